/*
 * Tests the four pages of the 信箱 tab through Robolectric, logged out and logged in, against the
 * shared backend. Each test seeds demands, sign-ups and photos through the helpers of
 * MailTestSupport, logs in and selects a page. It then waits on that page's adapter count before
 * reading rows. Detail screens are followed with next; after they finish, back returns to the main
 * screen and the page's list is checked again against the backend's new state. The local ListStore
 * list of applied projects is checked to stay in step with the backend.
 */
package com.obnelin.dothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.util.ListStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 信箱 tab (MyCenterFragment): its pages, my feed, my sign-ups, my demands. */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest extends MailTestSupport {

	@Test
	public void loggedOutEachPageOffersLogin() {
		// Logged out, all four pages are MainlNoLoginFragment, each with a login button that
		// starts UserLogin.
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		for (int i = 0; i < 4; i++) {
			MainlNoLoginFragment page = page(main, i);
			page.getView().findViewById(R.id.goto_login).performClick();
			assertEquals(UserLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void loggedInPagesThroughFourPages() throws Exception {
		EnjoyEarnMoney main = login(newUser());
		Class<?>[] pages = { MyInfoFragment.class, MyApplyFragment.class, MyNeedFragment.class, IamFinderFragment.class };
		// Going from the last page to the first checks that each page's class matches its index
		// and that the ViewPager follows the selection.
		for (int i = 3; i >= 0; i--) {
			assertEquals(pages[i], page(main, i).getClass());
			assertEquals(i, ((ViewPager) mail(main).getView().findViewById(R.id.vPager)).getCurrentItem());
		}
		assertEquals(IamSupplierActivity.class, orders(main, R.id.i_am_supplier).getClass());
	}

	@Test
	public void feedOfPushedCategories() throws Exception {
		String me = newUser(), tag = "feed" + System.nanoTime();
		long poster = idOf(newUser());
		// Sixteen pushed-type demands are one more than the feed's first page of 15, so load more
		// has exactly one row left to fetch.
		for (int i = 0; i < 16; i++) {
			demand(poster, tag + "-" + i, 115);
		}
		demand(poster, tag + "-other", 100);
		EnjoyEarnMoney main = login(me);
		// One push message per typeId, 115 and 114; the unread count shows 2, and only demands of
		// those types enter the feed.
		for (String type : new String[] { "115", "114" }) {
			new MyReceiver().onReceive(main, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"typeId\":\"" + type + "\"}"));
		}
		MyInfoFragment feed = page(main, 0);
		assertEquals("2", text(mail(main).getView(), R.id.message_amount));
		waitUntil(() -> feed.adapter.getCount() == 15);
		settle();
		// Newest first, so the last demand posted, -15, heads the first page.
		assertEquals(tag + "-15", text(row(feed.listView, 0), R.id.project_name));
		more(feed.listView);
		waitUntil(() -> feed.adapter.getCount() > 15);
		// names joins each row's text followed by a comma, so "-0," matches only the demand named
		// -0.
		assertTrue(names(feed.listView, R.id.project_name).contains(tag + "-0,"));
		assertFalse(names(feed.listView, R.id.project_name).contains(tag + "-other"));

		demand(poster, tag + "-new", 114);
		// The refresh button reloads the feed, so the -114 demand posted after login now heads it.
		feed.getView().findViewById(R.id.refresh).performClick();
		waitUntil(() -> "加载成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(tag + "-new", text(row(feed.listView, 0), R.id.project_name));
		row(feed.listView, 0).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ProjectInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(tag + "-new", ((Project) open.getSerializableExtra("Aprojects")).demandName);
		// After the two pushes and opening one row, the session's push count reads 1.
		assertEquals(1, UserSession.getInstance(main).getAppPushCount());
	}

	@Test
	public void cancelASignUp() throws Exception {
		String me = newUser(), tag = "apply" + System.nanoTime();
		long poster = idOf(newUser()), pid = demand(poster, tag, 103), keep = demand(poster, tag + "-keep", 104);
		signUp(idOf(me), keep);
		long signUp = signUp(idOf(me), pid);
		EnjoyEarnMoney main = login(me);
		MyApplyFragment applies = page(main, 1);
		waitUntil(() -> applies.adapter.getCount() == 2);
		// The sign-up made last is listed first.
		assertEquals(tag + "," + tag + "-keep,", names(applies.listView, R.id.need_name));
		row(applies.listView, 0).performClick();
		AppliedInfoActivity detail = next(main, AppliedInfoActivity.class);
		waitUntil(() -> text(detail, R.id.need_introduce).equals(tag + "-note"));
		assertEquals("road", text(detail, R.id.need_detail_city));
		// The applied project's id is also kept locally in ListStore, next to the backend's list.
		assertTrue(ListStore.loadApplyList(main).contains("" + pid));

		detail.findViewById(R.id.del_apply).performClick();
		waitUntil(detail::isFinishing);
		assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
		// The backend store is read under its lock, as AppTestBase.store does.
		synchronized (SERVER.store()) {
			assertFalse(SERVER.store().signUps.stream().anyMatch(s -> s.id == signUp));
		}
		assertFalse(ListStore.loadApplyList(main).contains("" + pid));
		assertTrue(ListStore.loadApplyList(main).contains("" + keep));
		// Returning to the main screen reloads the page, which now lists only the sign-up that was
		// kept.
		back(main);
		waitUntil(() -> applies.adapter.getCount() == 1);
		assertEquals(tag + "-keep,", names(applies.listView, R.id.need_name));
	}

	@Test
	public void myDemandItsApplicantsAndDeleteIt() throws Exception {
		String me = newUser(), tag = "need" + System.nanoTime();
		long pid = demand(idOf(me), tag, 106);
		// Eleven applicants are one more than the detail screen's first page of 10, which the load
		// more below must fetch.
		for (int i = 0; i < 11; i++) {
			signUp(idOf(newUser()), pid);
		}
		EnjoyEarnMoney main = login(me);
		MyNeedFragment needs = page(main, 2);
		waitUntil(() -> needs.adapter.getCount() == 1);
		assertEquals(tag, text(row(needs.listView, 0), R.id.releaseinfo_name));
		assertEquals("11", text(row(needs.listView, 0), R.id.num));
		row(needs.listView, 0).performClick();
		MyProjectInfoActivity project = next(main, MyProjectInfoActivity.class);
		waitUntil(() -> project.adapter.getCount() == 10);
		settle();
		more(project.listView);
		waitUntil(() -> project.adapter.getCount() == 11);

		project.findViewById(R.id.delect_need).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		waitUntil(project::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// After the delete, the backend's query for this user finds none of the user's demands.
		assertEquals(0, count("fxProjectDemandInfo.do?method=query&userId=" + idOf(me)));
		back(main);
		waitUntil(() -> needs.adapter.getCount() == 0);
		assertEquals(View.VISIBLE, needs.emptyView.getVisibility());
	}

	@Test
	public void projectUserInfoShowsTheDemandsPhotos() throws Exception {
		String tag = "photos" + System.nanoTime();
		long poster = idOf(newUser()), pid = demand(poster, tag, 108);
		photo(poster);
		photo(poster);
		Project project = Project.fromJson(new JSONObject(backend(
				"fxProjectDemandInfo.do?method=queryProjectDetail&projectId=" + pid)).getJSONArray("data").getJSONObject(0));
		ProjectUserInfoActivity screen = Robolectric.buildActivity(ProjectUserInfoActivity.class,
				new Intent().putExtra("projects", project)).setup().get();
		assertEquals(tag, text(screen, R.id.releaseinfo_name));
		assertEquals("报名用户", text(screen, R.id.apply_or_bidding_user));
		GridView grid = (GridView) screen.findViewById(R.id.photo_album);
		assertEquals(2, grid.getAdapter().getCount());
		// The grid is sized to its items: two photos make it exactly two columns wide.
		assertEquals(2 * grid.getColumnWidth(), grid.getLayoutParams().width);
		assertTrue(((String) grid.getAdapter().getItem(1)).endsWith(".jpg"));
	}
}
