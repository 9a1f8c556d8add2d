package com.obnelin.dothing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Store;

import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.network.ResponseCallback;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the 信箱 tab's job tests share: set-up through the backend and the host's part. */
abstract class MailTestSupport extends AppTestBase {
	private static final AtomicInteger LOADS = new AtomicInteger();

	/** Counts the requests of the pool the app's list loaders use (HttpUtils.getAsyncFuture). */
	@Before
	public void countLoads() throws Exception {
		Field pool = HttpUtils.class.getDeclaredField("cachedExecutor");
		pool.setAccessible(true);
		pool.set(null, new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
			@Override
			public void execute(Runnable task) {
				LOADS.incrementAndGet();
				super.execute(task);
			}

			@Override
			protected void afterExecute(Runnable task, Throwable t) {
				LOADS.decrementAndGet();
			}
		});
	}

	/** Runs the main looper until every request of the app's list loaders has been answered. */
	static void settle() {
		do {
			waitUntil(() -> LOADS.get() == 0);
		} while (LOADS.get() > 0);
	}

	/** Runs the main looper until the app's posts sent so far have been answered (they go out one by one). */
	static void drainPosts() {
		boolean[] answered = { false };
		HttpUtils.postAsync(SERVER.baseUrl() + "none", new java.util.HashMap<String, String>(), new ResponseCallback() {
			@Override
			public void run() {
				answered[0] = true;
			}
		});
		waitUntil(() -> answered[0]);
	}

	/** Opens the 信箱 tab of the main screen. */
	static MyCenterFragment mail(EnjoyEarnMoney main) {
		main.tabHost.getTabWidget().getChildAt(2).performClick();
		waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(EnjoyEarnMoney.tabTitles[2]) != null);
		return (MyCenterFragment) main.getSupportFragmentManager().findFragmentByTag(EnjoyEarnMoney.tabTitles[2]);
	}

	/** Opens the 信箱 tab and its page 0-3 (我的信息, 我的应答, 我的需求, 我的订单) by its header. */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T page(EnjoyEarnMoney main, int index) {
		MyCenterFragment mail = mail(main);
		mail.getView().findViewById(new int[] { R.id.my_info, R.id.my_apply, R.id.my_need, R.id.my_order }[index])
				.performClick();
		waitUntil(() -> true);
		return (T) mail.fragments.get(index);
	}

	/** The 我的订单 page as worker (i_am_finder) or employer (i_am_supplier). */
	static Fragment orders(EnjoyEarnMoney main, int role) {
		page(main, 3);
		MyCenterFragment mail = mail(main);
		mail.getView().findViewById(role).performClick();
		waitUntil(() -> true);
		return mail.fragments.get(3);
	}

	static long idOf(String phone) {
		synchronized (SERVER.store()) {
			return SERVER.store().users.stream().filter(u -> u.userName.equals(phone)).findFirst().get().id;
		}
	}

	static Store.Order order(long id) {
		synchronized (SERVER.store()) {
			return SERVER.store().orders.stream().filter(o -> o.id == id).findFirst().get();
		}
	}

	/** The data of a successful reply of the backend. */
	static long data(String reply) throws Exception {
		JSONObject json = new JSONObject(reply);
		assertTrue(reply, json.getBoolean("success"));
		return json.getLong("data");
	}

	static int count(String query) throws Exception {
		return new JSONObject(backend(query)).getJSONArray("data").length();
	}

	static long demand(long userId, String name, int type) throws Exception {
		return data(backend("fxProjectDemandInfo.do?method=addProjectInfo&userId=" + userId + "&demandName=" + name
				+ "&typeId=" + type + "&price=300&demandAddress=road&note=" + name + "-note"));
	}

	static long signUp(long userId, long projectId) throws Exception {
		return data(backend("fxSignUpList.do?method=addSignUpList&userId=" + userId + "&projectId=" + projectId));
	}

	/** The employer posts a demand, the worker signs up and the employer orders it; returns the order. */
	static long hire(long employer, long worker, String name) throws Exception {
		long pid = demand(employer, name, 111), signUp = signUp(worker, pid);
		return data(backend("fxCareerOrder.do?method=addCareerOrder&userId=" + employer + "&ownerId=" + worker
				+ "&projectId=" + pid + "&userSignUpId=" + signUp));
	}

	static void profile(long userId, String name) throws Exception {
		data(backend("fxPersonDemandInfo.do?method=addPersonInfo&userId=" + userId + "&userName="
				+ URLEncoder.encode(name, "UTF-8") + "&typeId=110&age=30&qq=qq-" + userId + "&weiXin=wx-" + userId));
	}

	static void photo(long userId) throws Exception {
		data(backend("fxDemandPersonImage.do?method=addImages&type=0&userId=" + userId + "&uploadImage=AAEC"));
	}

	/** The user comes back to the main screen from a screen opened over it. */
	static void back(Activity main) {
		Instrumentation host = InstrumentationRegistry.getInstrumentation();
		host.callActivityOnPause(main);
		host.callActivityOnResume(main);
		waitUntil(() -> true);
	}

	/** Hands the result of a finished screen to the screen that started it, as the host does. */
	static void result(Activity from, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		waitUntil(() -> true);
	}

	/** Taps the positive button of the dialog on screen. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
	}

	/** Pulls a list down and lets go, then lets its refresh run. */
	static void pull(ListView list) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
		}
		pass(2000);
	}

	/** Taps a list's footer (查看更多) and lets its loading run. */
	static void more(ListView list) {
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		pass(2000);
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** The texts of one view of each row of a list, each followed by a comma. */
	static String names(ListView list, int id) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			sb.append(text(row(list, i), id)).append(',');
		}
		return sb.toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
