/*
 * Tests the talents tab, the talent detail screen and the location jobs against SERVER. Each test
 * seeds the backend with talent, rate and backend calls, and sets the area either with savedArea
 * in the userAddressInfo preferences or with a simulated location reading that DeviceGeocoder
 * names. It then builds the main screen and drives it through searches, list taps and the address
 * screen. Lists are read with rows, which turns adapter items into the text label gives, and
 * tapped with pick, while waitUntil covers backend answers that arrive later. The LocationHelper
 * singleton is reset before each test, and the statics DeviceGeocoder.city and asked carry state
 * from one helper to the next.
 */
package com.obnelin.dothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.model.Category;
import com.obnelin.dothing.model.Comment;
import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.maxwin.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The talents tab and the location jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TalentsJobsTest.DeviceGeocoder.class)
public class TalentsJobsTest extends AppTestBase {

	/** The device's geocoder: names the city the test has put the device in. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Set by locate before each simulated reading; it is static because Robolectric creates
		 * the shadow, so the test cannot hand it a value directly.
		 */
		static String city;

		/**
		 * Whatever the coordinates and max, one Address is returned with city as its locality; a
		 * null city gives an address with no city name, as hireTalent uses.
		 */
		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			Address a = new Address(Locale.CHINA);
			a.setLocality(city);
			return Collections.singletonList(a);
		}
	}

	/** A 1x1 image, as a work photo is uploaded (base64). */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	/** The app's location helper is a singleton that keeps the first screen's context: each test has new screens. */
	@Before
	public void freshLocator() throws Exception {
		// The field is cleared by reflection so the next screen that asks for a locator gets a new
		// one bound to its own context.
		Field instance = LocationHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** A fix of the device (as the location manager of that context hands it on) near a city. */
	private static void locate(Context where, double lng, double lat, String city) {
		// city is set before the reading goes out so that the geocoding it triggers gets this
		// name.
		DeviceGeocoder.city = city;
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLongitude(lng);
		fix.setLatitude(lat);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// The reading goes to the LocationManager of the given context, so it reaches the
		// listeners registered through that context: main for the tabs, the form in hireTalent.
		shadowOf((LocationManager) where.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		pass(0);
	}

	/**
	 * Talents, comments and categories give their real name, content or name; anything else, such
	 * as a plain string, gives String.valueOf.
	 */
	private static String label(Object item) {
		return item instanceof Talent ? ((Talent) item).realName
				: item instanceof Comment ? ((Comment) item).content
				: item instanceof Category ? ((Category) item).name : String.valueOf(item);
	}

	/** The rows a list shows (its adapter's items, headers and footers left out). */
	private static List<String> rows(ListView list) {
		// A list whose adapter is not set yet gives an empty list, so waitUntil can poll it early.
		List<String> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) != null) {
				out.add(label(a.getItem(i)));
			}
		}
		return out;
	}

	/** Taps the row that shows the given text. */
	private static void pick(ListView list, String name) {
		ListAdapter a = list.getAdapter();
		// The first row whose label equals name is tapped on a freshly made row view, so its own
		// click listener runs if it has one, and otherwise the list's item click with position and
		// id both i.
		for (int i = 0; i < a.getCount(); i++) {
			if (a.getItem(i) != null && name.equals(label(a.getItem(i)))) {
				View row = a.getView(i, null, list);
				if (!row.performClick()) {
					list.performItemClick(row, i, i);
				}
				return;
			}
		}
		// The error lists the rows that were there instead.
		throw new AssertionError("no row " + name + " in " + rows(list));
	}

	/**
	 * One touch event at x 10 and the given y, with down and event times 0.
	 */
	private static void touch(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	/** The area a previous session saved (so the tabs do not locate). */
	private static void savedArea(String areaId, String city, String lat, String lng) {
		// commit writes at once, so the screen built next reads the area; lat and lng are stored
		// as strings under LatPoint and LonPoint.
		RuntimeEnvironment.getApplication().getSharedPreferences("userAddressInfo", 0).edit().putString("areaId", areaId)
				.putString("city", city).putString("LatPoint", lat).putString("LonPoint", lng).commit();
	}

	private static void rate(long rater, long rated, int career, int credit, String content) throws Exception {
		// content goes in unencoded; the tests pass empty or plain ASCII text.
		backend("fxCreditRating.do?method=addRemark&userId=" + rater + "&remarkId=" + rated + "&careerScores=" + career
				+ "&creditScores=" + credit + "&content=" + content);
	}

	/** Another user publishes a talent profile; returns the user's id. */
	private static long talent(String name, String areaId, String more) throws Exception {
		// Each talent belongs to a new user; name is URL-encoded, areaId is not, and more is
		// appended as is, so it must start with &.
		String phone = newUser();
		long id = userId(phone);
		backend("fxPersonDemandInfo.do?method=addPersonInfo&userId=" + id + "&userName=" + enc(name) + "&areaId="
				+ areaId + more);
		return id;
	}

	/** From the main screen: searches the talents tab for a name and opens that talent's detail. */
	private static TalentsInfoActivity openTalent(EnjoyEarnMoney main, String name) {
		TalentsFragment tab = talentsTab(main);
		tab.searchEdit.setText(name);
		// The search reaches the backend, so the list is polled until the name appears.
		waitUntil(() -> rows(tab.talentsList).contains(name));
		pick(tab.talentsList, name);
		TalentsInfoActivity info = next(main, TalentsInfoActivity.class);
		// The detail is treated as ready once intoPostAdapter is set.
		waitUntil(() -> info.intoPostAdapter != null);
		return info;
	}

	/**
	 * The intent the address bar started; back replays it so the result answers the request that
	 * was made.
	 */
	private static Intent asked;

	/** Taps a tab's address bar; returns the area screen it opens. */
	private static AddressSelectActivity areaScreen(EnjoyEarnMoney main, Fragment tab) {
		tab.getView().findViewById(R.id.address).performClick();
		// peek keeps the intent queued for next while it is remembered for back.
		asked = shadowOf(main).peekNextStartedActivity();
		return next(main, AddressSelectActivity.class);
	}

	/** The host hands the finished area screen's result back to the tab. */
	private static void back(EnjoyEarnMoney main, Activity screen) {
		assertTrue(screen.isFinishing());
		// receiveResult hands the area screen's code and data to main as the answer to asked.
		shadowOf(main).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static TalentsFragment talentsTab(EnjoyEarnMoney main) {
		// Fragments are found by tab title, and this tag is the talents tab's.
		return (TalentsFragment) main.getSupportFragmentManager().findFragmentByTag("人才");
	}

	@Test
	public void pickArea() throws Exception {
		// Two talents in areas 440300 and 330100 let each choice of city show a different list.
		talent("深圳张三", "440300", "&typeId=100&price=50");
		talent("杭州李四", "330100", "&typeId=100&price=50");
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		TalentsFragment tab = talentsTab(main);
		// The first reading names 深圳市, so the tab loads that city's talents.
		locate(main, 114.06, 22.54, "深圳市");
		waitUntil(() -> rows(tab.talentsList).contains("深圳张三"));
		assertEquals("深圳市", tab.addressText.getText().toString());

		AddressSelectActivity pick = areaScreen(main, tab);
		ListView cities = (ListView) pick.findViewById(R.id.city_list);
		// All areas the server knows are listed before the search narrows them.
		waitUntil(() -> rows(cities).size() == SERVER.store().areas.size());
		((EditText) pick.findViewById(R.id.edt_search)).setText("杭");
		// Typing 杭 leaves a single city.
		waitUntil(() -> rows(cities).equals(Collections.singletonList("杭州市")));
		pick(cities, "杭州市");
		back(main, pick);
		waitUntil(() -> rows(tab.talentsList).contains("杭州李四"));
		assertEquals("杭州市", tab.addressText.getText().toString());

		AddressSelectActivity locating = areaScreen(main, tab);
		// btn_loc_mine locates again; the screen finishes itself once the new city is known, and
		// back returns it.
		locating.findViewById(R.id.btn_loc_mine).performClick();
		locate(main, 121.47, 31.23, "上海市");
		waitUntil(locating::isFinishing);
		back(main, locating);
		assertEquals("上海市", tab.addressText.getText().toString());

		// The needs tab has its own address bar and keeps its own choice.
		main.tabHost.getTabWidget().getChildAt(1).performClick();
		pass(0);
		ProjectListFragment needs = (ProjectListFragment) main.getSupportFragmentManager().findFragmentByTag("需求");
		AddressSelectActivity pick2 = areaScreen(main, needs);
		ListView cities2 = (ListView) pick2.findViewById(R.id.city_list);
		waitUntil(() -> rows(cities2).contains("北京市"));
		pick(cities2, "北京市");
		back(main, pick2);
		assertEquals("北京市", needs.addressText.getText().toString());
	}

	@Test
	public void needsTabLocatesItself() throws Exception {
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		main.tabHost.getTabWidget().getChildAt(1).performClick();
		pass(0);
		ProjectListFragment needs = (ProjectListFragment) main.getSupportFragmentManager().findFragmentByTag("需求");
		// With no saved area the needs tab locates on its own, and the geocoded city ends up as
		// areaId 420100 in the preferences.
		locate(main, 114.31, 30.59, "武汉市");
		waitUntil(() -> "武汉市".equals(needs.addressText.getText().toString()));
		assertEquals("420100", main.getSharedPreferences("userAddressInfo", 0).getString("areaId", ""));
	}

	@Test
	public void browseTalents() throws Exception {
		// Five named talents in area 510100, each seeded to lead one order or filter: coordinates
		// equal to the saved area point, price 10, a career score of 5, a credit score of 5, and
		// the other type, 117.
		talent("成都近", "510100", "&typeId=100&price=90&lng=104.1&lat=30.6");
		talent("成都廉", "510100", "&typeId=100&price=10&lng=104.5&lat=30.9");
		long pro = talent("成都 专", "510100", "&typeId=100&price=60");
		long honest = talent("成都信", "510100", "&typeId=100&price=70");
		talent("成都婚", "510100", "&typeId=117&price=80");
		// 16 more bring the area to 21 talents, one past the first page of 20 the list is expected
		// to show.
		for (int i = 0; i < 16; i++) {
			talent("成都人" + i, "510100", "&typeId=100&price=50");
		}
		// The rater lives in another area, 440100, so it stays out of this list.
		long rater = talent("成都评", "440100", "&typeId=100");
		// pro gets career 5 and credit 1 and honest the reverse, so the two rating orders put
		// different talents first.
		rate(rater, pro, 5, 1, "");
		rate(rater, honest, 1, 5, "");
		savedArea("510100", "成都市", "30.6", "104.1");
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		TalentsFragment tab = talentsTab(main);
		XListView list = tab.talentsList;
		waitUntil(() -> rows(list).size() == 20);

		ListAdapter a = list.getAdapter();
		// The last adapter position is the footer, whose first child is the 查看更多 text that loads
		// the next page.
		TextView more = (TextView) ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
		assertEquals("查看更多", more.getText().toString());
		more.performClick();
		pass(2000);
		waitUntil(() -> rows(list).size() > 20);
		// Loading the rest must end with the update_all toast.
		assertEquals(main.getString(R.string.update_all), ShadowToast.getTextOfLatestToast());

		// A 22nd talent added after loading must show up after the pull below.
		talent("成都新", "510100", "&typeId=100&price=50");
		// Down at y 10, then move and up at y 400: a downward drag of 390 px starts the list's
		// refresh.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_UP, 400);
		pass(2000);
		waitUntil(() -> rows(list).contains("成都新"));

		String[] firsts = { "成都近", "成都廉", "成都 专", "成都信" };
		for (int k = 1; k <= 4; k++) { // ends on the first sort, which is also the initial order
			// k from 1 to 4 gives i = 1, 2, 3, 0, so each label is tried once and the first order
			// comes last.
			int i = k % 4;
			tab.getView().findViewById(R.id.order_layout).performClick();
			pick(tab.orderList, tab.orderLabels[i]);
			String first = firsts[i];
			// Only rows starting with 成都 are compared, and the first of them must be the talent
			// seeded to lead this order.
			waitUntil(() -> first.equals(rows(list).stream().filter(n -> n.startsWith("成都")).findFirst().orElse("")));
			assertEquals(tab.orderLabels[i], tab.orderText.getText().toString());
		}

		tab.getView().findViewById(R.id.category_layout).performClick();
		// The category panel loads its lists, and 日常保洁 shows before any group is picked.
		waitUntil(() -> rows(tab.categoryList).contains("日常保洁"));
		assertTrue(rows(tab.groupList).containsAll(Arrays.asList("生活服务", "家政保洁", "摄影跟拍")));
		pick(tab.groupList, "摄影跟拍");
		waitUntil(() -> rows(tab.categoryList).contains("婚礼跟拍"));
		pick(tab.categoryList, "婚礼跟拍");
		// 婚礼跟拍 keeps 成都婚 and drops 成都近, whose type is 100.
		waitUntil(() -> rows(list).contains("成都婚") && !rows(list).contains("成都近"));
		assertEquals("婚礼跟拍", tab.categoryText.getText().toString());
		tab.getView().findViewById(R.id.category_layout).performClick();
		tab.allTypeText.performClick();
		// 全部 lifts the filter, and the list is back to its first page of 20.
		waitUntil(() -> rows(list).size() == 20);
		assertEquals("全部", tab.categoryText.getText().toString());

		tab.searchEdit.setText("成都 专");
		// The search returns the one matching name, space included.
		waitUntil(() -> rows(list).equals(Collections.singletonList("成都 专")));
		tab.searchEdit.setText("无此人");
		waitUntil(() -> tab.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(Collections.emptyList(), rows(list));
		// The store is shared with the server's threads, so it is changed under its lock; the null
		// is removed in finally so later tests get a readable store.
		synchronized (SERVER.store()) {
			SERVER.store().persons.add(null); // a record the backend cannot read: it answers a failure
		}
		try {
			tab.searchEdit.setText("成都");
			waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取人才数据失败服务器内部错误"));
		} finally {
			synchronized (SERVER.store()) {
				SERVER.store().persons.remove(null);
			}
		}
	}

	@Test
	public void talentDetail() throws Exception {
		// Types 100 and 108, price, address, note, age and sex all appear on the detail; the
		// expected line joins them with |, and the types read 日常保洁,钢琴.
		long id = talent("详情王五", "440100", "&typeId=100,108&price=" + enc("80元/小时") + "&address=" + enc("天河路1号")
				+ "&note=" + enc("擅长保洁") + "&age=30&sex=1");
		// Three work photos are uploaded as type 0 for this user.
		for (int i = 0; i < 3; i++) {
			backend("fxDemandPersonImage.do?method=addImages&type=0&userId=" + id + "&uploadImage=" + enc(PNG));
		}
		long rater = talent("详情评", "440100", "&typeId=100");
		// Six ratings, r1 to r6, from one rater; the first page is expected to show five, newest
		// first.
		for (int i = 1; i <= 6; i++) {
			rate(rater, id, 4, 3, "r" + i);
		}
		savedArea("440100", "广州市", "23.13", "113.26");
		TalentsInfoActivity info = openTalent(Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get(), "详情王五");
		assertEquals("详情王五|30岁|80元/小时|天河路1号|日常保洁,钢琴|擅长保洁",
				String.join("|", text(info, R.id.user_name), text(info, R.id.user_age), text(info, R.id.user_unit_price),
						text(info, R.id.user_address), text(info, R.id.user_work_intention), text(info, R.id.user_introduce)));
		// A visitor sees bottom_talents; the owner, checked at the end, does not.
		assertEquals(View.VISIBLE, info.findViewById(R.id.bottom_talents).getVisibility());

		GridView works = (GridView) info.findViewById(R.id.photo_album);
		// Three children in the grid means all three photos are laid out.
		waitUntil(() -> works.getAdapter() != null && works.getChildCount() == 3);
		for (int i = 1; i < 3; i++) { // the three photos lie side by side
			assertEquals(works.getChildAt(0).getTop(), works.getChildAt(i).getTop());
			assertTrue(works.getChildAt(i).getLeft() > works.getChildAt(i - 1).getLeft());
		}
		// Tapping the second photo opens the viewer at index 1 of 3.
		works.performItemClick(works.getAdapter().getView(1, null, works), 1, 1);
		ShowTanlentPhotoActivity photo = next(info, ShowTanlentPhotoActivity.class);
		ViewPager pager = (ViewPager) photo.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		XListView ratings = info.evaluateList;
		waitUntil(() -> rows(ratings).size() == 5);
		// r6, the last added, comes first.
		assertEquals("r6", rows(ratings).get(0));
		ListAdapter a = ratings.getAdapter();
		((ViewGroup) a.getView(a.getCount() - 1, null, ratings)).getChildAt(0).performClick();
		// The footer's load then adds the sixth rating.
		pass(2000);
		waitUntil(() -> rows(ratings).size() == 6);

		String phone;
		synchronized (SERVER.store()) {
			// The talent's login phone is read from the store under its lock.
			phone = SERVER.store().users.stream().filter(u -> u.id == id).findFirst().get().userName;
		}
		// Logged in as that talent, the same detail hides bottom_talents.
		TalentsInfoActivity own = openTalent(login(phone), "详情王五");
		assertEquals(View.GONE, own.findViewById(R.id.bottom_talents).getVisibility());
	}

	@Test
	public void favouriteTalent() throws Exception {
		talent("收藏赵六", "420100", "&typeId=100&price=50");
		long other = talent("收藏钱七", "420100", "&typeId=100&price=50");
		savedArea("420100", "武汉市", "30.59", "114.31");
		TalentsInfoActivity info = openTalent(Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get(), "收藏赵六");
		// Collecting while logged out asks to log in; OK opens UserLogin and closes the detail.
		info.collectView.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals(UserLogin.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertTrue(info.isFinishing());

		// A new logged-in user; me is its id for the backend checks.
		EnjoyEarnMoney main = login(newUser());
		long me = UserSession.getInstance(main).getUserId();
		TalentsInfoActivity mine = openTalent(main, "收藏赵六");
		mine.collectView.performClick();
		// The label turns to 已收藏 once the backend has answered.
		waitUntil(() -> "已收藏".equals(mine.collectView.getText().toString()));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The backend's collection for me must hold the talent, and reopening the detail shows it
		// collected.
		assertTrue(backend("fxCareerCollection.do?method=query&userId=" + me).contains("收藏赵六"));
		assertEquals("已收藏", text(openTalent(main, "收藏赵六"), R.id.collect));

		main.tabHost.getTabWidget().getChildAt(3).performClick();
		pass(0);
		main.getSupportFragmentManager().findFragmentByTag("个人中心").getView().findViewById(R.id.user_collect).performClick();
		UserCollectActivity favourites = next(main, UserCollectActivity.class);
		// The favourites page lists exactly that talent.
		waitUntil(() -> rows(favourites.listView).equals(Collections.singletonList("收藏赵六")));
		// Back on the main screen, a talent's photo opens on it, not on the closed favourites page.
		favourites.findViewById(R.id.back_btn).performClick();
		TalentsFragment tab = talentsTab(main);
		tab.talentsAdapter.getView(0, null, tab.talentsList).findViewById(R.id.talent_portrait).performClick();
		// The portrait dialog's base context must be main, not the favourites page closed just
		// before.
		assertSame(main, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());

		long person;
		synchronized (SERVER.store()) {
			person = SERVER.store().persons.stream().filter(p -> p.userId == other).findFirst().get().id;
		}
		// The collection is made directly on the backend, so the detail screen opened next has not
		// seen it yet.
		backend("fxCareerCollection.do?method=addUserCollections&userId=" + me + "&demendId=" + person); // on another device
		TalentsInfoActivity again = openTalent(main, "收藏钱七");
		again.collectView.performClick();
		// Collecting again is refused with 已经收藏, and the label stays 收藏.
		waitUntil(() -> "已经收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("收藏", again.collectView.getText().toString());
	}

	private static String submit(IntoPostActivity form) {
		// Taps publish, waits 3 s and returns the latest alert message as text; validation errors
		// come back in one message, one per line.
		form.findViewById(R.id.publish_immediately).performClick();
		pass(3000);
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void hireTalent() throws Exception {
		// A talent offering types 100 and 108 in area 610100.
		long worker = talent("下单孙八", "610100", "&typeId=100,108&price=50");
		savedArea("610100", "西安市", "34.34", "108.94");
		TalentsInfoActivity info = openTalent(login(newUser()), "下单孙八");
		info.findViewById(R.id.in_to_post).performClick();
		// The hire list shows the talent's two types by name, in order.
		assertEquals(Arrays.asList("日常保洁", "钢琴"), rows(info.intoPostList));
		pick(info.intoPostList, "钢琴");
		IntoPostActivity form = next(info, IntoPostActivity.class);
		// The time field is emptied so its error joins the others.
		form.timeInput.setText("");
		// An empty form yields seven errors in one message, each ending in a newline.
		assertEquals("未输入需求名！\n未输入简介！\n未输入地址！\n请输入价格!\n请输入需求时间!\n未定位城市!\n有效期小于当前时间!\n",
				submit(form));

		((EditText) form.findViewById(R.id.project_name)).setText("打扫新房");
		((EditText) form.findViewById(R.id.detailed_description)).setText("三室一厅");
		((EditText) form.findViewById(R.id.detail_place)).setText("雁塔路2号");
		form.timeInput.setText("2020年01月01日 10:00");
		Spinner unit = (Spinner) form.findViewById(R.id.spinner_unit);
		// Unit index 4 disables the price, so the price error goes away; left are the missing city
		// and the fixed time set above, which is already past.
		unit.setSelection(4);
		pass(0);
		assertTrue(!form.priceInput.isEnabled());
		assertEquals("未定位城市!\n有效期小于当前时间!\n", submit(form));

		// A reading with no city name: the geocoder returns no locality, and the form reports
		// 当前城市未开通.
		locate(form, 10, 10, null);
		form.findViewById(R.id.btn_loc_mine).performClick();
		waitUntil(() -> "当前城市未开通".equals(ShadowToast.getTextOfLatestToast()));
		pass(2000);
		// A second reading inside 西安市 sets the form's city.
		locate(form, 108.95, 34.35, "西安市");
		form.findViewById(R.id.btn_loc_mine).performClick();
		waitUntil(() -> "西安市".equals(form.cityText.getText().toString()));

		form.timeInput.performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Next year keeps the chosen time ahead of now; month 0 is January in DatePicker and shows
		// as 01.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(year, 0, 15);
		((TimePicker) picker.findViewById(R.id.timepicker)).setHour(9);
		((TimePicker) picker.findViewById(R.id.timepicker)).setMinute(30);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pass(0);
		assertEquals(year + "年01月15日 09:30", form.timeInput.getText().toString());
		// Unit 0 enables the price again, and 80 with it is stored as 80元/小时.
		unit.setSelection(0);
		pass(0);
		form.priceInput.setText("80");
		form.findViewById(R.id.publish_immediately).performClick();
		waitUntil(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The worker's orders on the backend must hold the name, price with unit, type, place and
		// area id.
		String orders = backend("fxCareerOrder.do?method=query&userId=" + worker); // the talent's orders
		for (String shown : new String[] { "打扫新房", "80元/小时", "钢琴", "雁塔路2号", "610100" }) {
			assertTrue(shown, orders.contains(shown));
		}
	}
}
