/*
 * Drives the demand screens through Robolectric against the in-process BackendServer that
 * AppTestBase starts. Each test first seeds data by calling the backend's query URLs directly. It
 * then opens the main screen, logged out or through login, moves to the 需求 tab and taps views as a
 * user would, waiting on the main looper while background requests answer. Screens the host would
 * start are built from the intent that the previous activity recorded, through next. Results are
 * checked on screen and again on the backend, through its query URLs or its Store. Names carry
 * System.nanoTime(), so searches match only this test's demands even though the backend is reset
 * only once per class.
 */
package com.obnelin.dothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.Store;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;
import com.obnelin.dothing.util.GoodDetailDialog;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The demands tab and the screens the host starts with extras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class DemandsJobsTest extends AppTestBase {

	@Test
	public void browseDemands() throws Exception {
		// The nanoTime suffix keeps this test's names apart from demands that other tests in the
		// class stored, so the searches below match only these.
		String tag = "浏览" + System.nanoTime();
		long posterId = userId(newUser());
		// Two sign-ups are added next, while the 20 other demands get none, so this one heads the
		// 热门需求 order and the 钢琴 filter checked below.
		long hot = post(posterId, tag + "热门", "&typeId=108");
		for (int i = 0; i < 2; i++) {
			backend("fxSignUpList.do?method=addSignUpList&projectId=" + hot + "&userId=" + userId(newUser()));
		}
		// Twenty demands plus the one above make 21 in the area, one more than the first page
		// holds, so the load-more step below has exactly one row left to fetch.
		for (int i = 0; i < 20; i++) {
			post(posterId, tag + "甲" + i, "&typeId=100");
		}
		ProjectListFragment tab = demandsTab(loggedOut());
		// The first page stops at 20 and shows the newest first, so 甲19 is on top and the older 热门
		// demand is left for the next page.
		assertEquals(20, tab.gridView.getAdapter().getCount());
		assertEquals(tag + "甲19", cell(tab, 0, R.id.project_name));
		assertEquals("日常保洁", cell(tab, 0, R.id.project_category));

		// A drag upward at the end of the grid loads the next page; that page holds only the
		// remaining demand, so the count passes 20 and the end-of-list toast shows.
		pull(tab, -1); // load more
		waitUntil(() -> tab.gridView.getAdapter().getCount() > 20);
		assertTrue(ShadowToast.showedToast("已加载全部"));
		// Refreshing starts again from the first page and drops the extra row, which brings the
		// count back to exactly 20.
		pull(tab, 1); // refresh
		waitUntil(() -> tab.gridView.getAdapter().getCount() == 20);

		tab.rootView.findViewById(R.id.category_layout).performClick();
		waitUntil(() -> tab.typeList.getAdapter() != null);
		// Choosing a category fills the type list from the backend, so the wait gives that request
		// time to answer before the type is chosen.
		click(tab.categoryList, 5); // 兴趣培训
		waitUntil(() -> tab.typeList.getAdapter().getCount() == 2);
		click(tab.typeList, 0); // 钢琴
		waitUntil(() -> !tab.loadingDialog.isShowing());
		assertEquals("钢琴", tab.categoryText.getText().toString());
		assertEquals(tag + "热门", cell(tab, 0, R.id.project_name));
		tab.rootView.findViewById(R.id.category_layout).performClick();
		// The all-types entry removes the type filter, which brings the newest demand, 甲19, back
		// to the top.
		tab.allTypeText.performClick();
		waitUntil(() -> !tab.loadingDialog.isShowing());
		assertEquals(tag + "甲19", cell(tab, 0, R.id.project_name));

		tab.rootView.findViewById(R.id.order_layout).performClick();
		click(tab.orderList, 1); // 热门需求
		waitUntil(() -> !tab.loadingDialog.isShowing());
		assertEquals("热门需求", tab.orderText.getText().toString());
		assertEquals(tag + "热门", cell(tab, 0, R.id.project_name));

		// search only types the text and waits until the loading dialog closes, so the counts
		// below are taken from the search result.
		search(tab, tag + "甲7");
		assertEquals(1, tab.gridView.getAdapter().getCount());
		assertEquals(tag + "甲7", cell(tab, 0, R.id.project_name));
		// A name that matches nothing leaves the grid empty, and the empty view is shown in its
		// place.
		search(tab, tag + "无");
		assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
	}

	@Test
	public void postDemand() throws Exception {
		String me = newUser(), name = "发布" + System.nanoTime();
		ProjectListFragment tab = demandsTab(login(me));
		tab.rootView.findViewById(R.id.post_project).performClick();
		// A user who is not certified gets a prompt first; its cancel button still goes on to the
		// form.
		dialogView(R.id.dialog_cancel).performClick(); // not certified: post all the same
		PostProjectActivity form = next(tab.getActivity(), PostProjectActivity.class);
		// The form loads its groups from the backend, and the fields are filled only after that
		// list has arrived.
		waitUntil(() -> form.groupListAdapter != null);
		((EditText) form.findViewById(R.id.project_name)).setText(name);
		((EditText) form.findViewById(R.id.detail_place)).setText("雁塔路1号");
		((EditText) form.findViewById(R.id.demand_con)).setText("打扫三室一厅");
		((Spinner) form.findViewById(R.id.spinner_unit)).setSelection(1); // /天
		// With unit position 1 (/天), the price 50 is sent as "50元/天", as the backend record below
		// shows.
		form.priceInput.setText("50");
		// A year in the future passes the form's validity check; postDemandGatesAndFormChecks
		// shows that a past date is refused.
		pickDate(form, 2040);
		// The fix at 108.94, 34.34 is turned into the city 西安市, which fills the form's required
		// city field.
		locate(form, 108.94, 34.34);
		assertEquals("西安市", form.cityView.getText().toString());
		form.workIntentionView.performClick();
		waitUntil(() -> form.careerTypeList.getAdapter() != null);
		click(form.careerTypeList, 1); // 深度保洁
		// With the form filled this way the backend stores demandSex "2", and the refreshed list
		// cell shows it as 不限.
		form.extraText.performClick();
		form.findViewById(R.id.publish_immediately).performClick();
		waitUntil(form::isFinishing);
		assertEquals("提交信息成功", ShadowToast.getTextOfLatestToast());

		// The user is new, so the only demand that the user query returns is the one just posted.
		JSONObject mine = new JSONObject(backend("fxProjectDemandInfo.do?method=query&userId=" + userId(me)))
				.getJSONArray("data").getJSONObject(0);
		assertEquals(name, mine.getString("demandName"));
		assertEquals("50元/天", mine.getString("price"));
		assertEquals("深度保洁", mine.getString("typeName"));
		assertEquals("2", mine.getString("demandSex"));
		// The tab still shows the list it loaded before posting, so a pull to refresh is needed
		// before the new demand appears at the top.
		pull(tab, 1);
		waitUntil(() -> !tab.loadingDialog.isShowing() && cell(tab, 0, R.id.project_name).equals(name));
		assertEquals("不限", cell(tab, 0, R.id.demand_sex));
	}

	/**
	 * The post button is gated in three steps. A logged-out user is sent to login, and an
	 * uncertified user is sent to the certificate screen. A certified user goes straight to the
	 * form, whose checks are then tried.
	 */
	@Test
	public void postDemandGatesAndFormChecks() throws Exception {
		ProjectListFragment out = demandsTab(loggedOut());
		out.rootView.findViewById(R.id.post_project).performClick();
		dialogView(R.id.dialog_ok).performClick();
		next(out.getActivity(), UserLogin.class);

		ProjectListFragment uncertified = demandsTab(login(newUser()));
		uncertified.rootView.findViewById(R.id.post_project).performClick();
		dialogView(R.id.dialog_ok).performClick();
		next(uncertified.getActivity(), UserCertificateActivity.class);

		String me = newUser();
		certify(userId(me));
		ProjectListFragment tab = demandsTab(login(me));
		// The certificate check answers in the background once the tab shows; tapping before
		// tab.certified is set would bring up the prompt instead of the form.
		waitUntil(() -> tab.certified); // asked when the screen shows, so the first tap posts
		tab.rootView.findViewById(R.id.post_project).performClick();
		PostProjectActivity form = next(tab.getActivity(), PostProjectActivity.class);

		pickDate(form, 2040);
		form.findViewById(R.id.publish_immediately).performClick();
		// Every missing field is reported in one alert, one line each, and price is among them
		// because the unit still asks for a number.
		assertEquals("未输入需求名称！\n请输入价格!\n未输入详细地址！\n未输入城市！\n未输入简介！\n", alertMessage());
		((Spinner) form.findViewById(R.id.spinner_unit)).setSelection(4); // 面议
		pickDate(form, 2001);
		// Runs the main looper's delayed posts before publishing again.
		pass(3000);
		form.findViewById(R.id.publish_immediately).performClick();
		// With a past date, the validity error is added after the field errors.
		assertEquals("未输入需求名称！\n未输入详细地址！\n未输入城市！\n未输入简介！\n有效期小于当前时间!\n", alertMessage());
	}

	/**
	 * A guest viewing the demand is sent to login when collecting its poster. A logged-in user
	 * sees the poster's profile and photo, collects the poster, and the collection is stored on
	 * the backend.
	 */
	@Test
	public void demandDetailAndPoster() throws Exception {
		String poster = newUser(), name = "详情" + System.nanoTime();
		long posterId = userId(poster);
		// The profile's userName 王师傅 is the name later shown on the poster screen and found in the
		// collection list.
		backend("fxPersonDemandInfo.do?method=addPersonInfo&typeId=100&age=30&userId=" + posterId + "&userName="
				+ enc("王师傅"));
		// This single image upload is why the photo grid below holds exactly one item.
		backend("fxDemandPersonImage.do?method=addImages&uploadImage=eA%3D%3D&userId=" + posterId);
		post(posterId, name, "&typeId=100&price=" + enc("30元/次"));
		// Opened without logging in, so collecting below meets the login prompt.
		ProjectInfoActivity guest = detail(Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get(), name);
		guest.findViewById(R.id.project_head).performClick();
		NeedTalentInfoActivity asGuest = next(guest, NeedTalentInfoActivity.class);
		waitUntil(() -> asGuest.userDetail != null);
		asGuest.collectButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		next(asGuest, UserLogin.class);

		ProjectInfoActivity detail = detail(login(newUser()), name);
		assertEquals(name, text(detail, R.id.need_name));
		assertEquals("30元/次", text(detail, R.id.price));
		assertEquals("西安市", text(detail, R.id.need_city));
		assertEquals("日常保洁", text(detail, R.id.need_category));
		// The bottom action bar shows for a user who did not post the demand;
		// signUpGateNegotiableAndOwnDemand checks that it is hidden for the poster.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.buttom_project_info).getVisibility());
		detail.findViewById(R.id.project_icon).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof GoodDetailDialog);

		detail.findViewById(R.id.project_head).performClick();
		NeedTalentInfoActivity who = next(detail, NeedTalentInfoActivity.class);
		waitUntil(() -> who.photoGrid.getAdapter() != null);
		assertEquals("王师傅", text(who, R.id.user_name));
		assertEquals(1, who.photoGrid.getAdapter().getCount());
		who.collectButton.performClick();
		// The button is disabled once the collect request succeeds, so the wait also covers the
		// backend write checked below.
		waitUntil(() -> !who.collectButton.isEnabled());
		assertEquals("已收藏", who.collectButton.getText().toString());
		assertTrue(backend("fxCareerCollection.do?method=query&userId=" + UserSession.getInstance(who).getUserId())
				.contains("王师傅"));
	}

	@Test
	public void signUpWithMyPrice() throws Exception {
		// The poster's price carries the unit 元/天; the apply screen reuses that unit for the
		// applicant's own price.
		String poster = newUser(), me = newUser(), name = "报名" + System.nanoTime();
		long id = post(userId(poster), name, "&price=" + enc("100元/天"));
		ProjectInfoActivity detail = detail(login(me), name);
		detail.findViewById(R.id.want_to_apply).performClick();
		GoToApplyActivity apply = next(detail, GoToApplyActivity.class);
		assertEquals("100元/天", text(apply, R.id.price));
		// The poster's unit is split off and shown next to the applicant's price field, so typing
		// 80 is stored as "80元/天".
		assertEquals("元/天", text(apply, R.id.my_price));
		((EditText) apply.findViewById(R.id.project_price)).setText("80");
		apply.findViewById(R.id.sure).performClick();
		waitUntil(apply::isFinishing);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertTrue(backend("fxSignUpList.do?method=query&userId=" + userId(me)).contains("\"price\":\"80元/天\""));
		assertTrue(backend("fxSignUpList.do?method=querySignUpUser&projectId=" + id).contains("80元/天"));
		// A new detail screen is built from the same intent, so it asks the backend again and now
		// finds the user's sign-up.
		ProjectInfoActivity again = Robolectric.buildActivity(ProjectInfoActivity.class, detail.getIntent()).setup().get();
		assertEquals("已报名", text(again, R.id.want_to_apply));
	}

	@Test
	public void signUpGateNegotiableAndOwnDemand() throws Exception {
		String poster = newUser(), me = newUser(), name = "面议" + System.nanoTime();
		// The price is sent with a leading space, and the backend keeps it as given, as the stored
		// sign-up below shows.
		long id = post(userId(poster), name, "&price=" + enc(" 面议"));
		ProjectInfoActivity out = detail(loggedOut(), name);
		out.findViewById(R.id.want_to_apply).performClick();
		dialogView(R.id.dialog_ok).performClick();
		next(out, UserLogin.class);

		ProjectInfoActivity detail = detail(login(me), name);
		// A negotiable demand skips the apply screen: the tap signs up at once with the demand's
		// own price, and the detail screen closes.
		detail.findViewById(R.id.want_to_apply).performClick();
		waitUntil(detail::isFinishing);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertTrue(backend("fxSignUpList.do?method=querySignUpUser&projectId=" + id).contains("\"price\":\" 面议\""));

		String listed = "原价" + System.nanoTime();
		long other = post(userId(poster), listed, "&price=" + enc("60元/次"));
		ProjectInfoActivity detail2 = detail(login(me), listed);
		detail2.findViewById(R.id.want_to_apply).performClick();
		GoToApplyActivity apply = next(detail2, GoToApplyActivity.class);
		// Confirming without typing a price signs up at the poster's listed price, 60元/次.
		apply.findViewById(R.id.sure).performClick();
		waitUntil(apply::isFinishing);
		assertTrue(backend("fxSignUpList.do?method=querySignUpUser&projectId=" + other).contains("\"price\":\"60元/次\""));

		ProjectInfoActivity own = detail(login(poster), name);
		// The poster's own demand hides the bottom bar, so there is no sign-up or report control
		// on it.
		assertEquals(View.GONE, own.findViewById(R.id.buttom_project_info).getVisibility());
	}

	@Test
	public void reportPoster() throws Exception {
		String name = "举报" + System.nanoTime();
		long posterId = userId(newUser());
		post(posterId, name, "");
		ProjectInfoActivity out = detail(loggedOut(), name);
		out.findViewById(R.id.report_complaints).performClick();
		dialogView(R.id.dialog_ok).performClick();
		next(out, UserLogin.class);

		String me = newUser();
		ProjectInfoActivity detail = detail(login(me), name);
		detail.findViewById(R.id.report_complaints).performClick();
		ReportComplaintsActivity report = next(detail, ReportComplaintsActivity.class);
		report.findViewById(R.id.publish).performClick();
		// An empty detail is refused in an alert before anything is sent.
		assertEquals("举报内容不能为空！\n", alertMessage());
		((Spinner) report.findViewById(R.id.spinner_reason)).setSelection(2); // 侵权
		((EditText) report.findViewById(R.id.detail)).setText("盗用照片");
		report.findViewById(R.id.publish).performClick();
		waitUntil(report::isFinishing);
		// The complaint just made is the last one in the backend's list.
		Store.Complaint c = SERVER.store().complaints.get(SERVER.store().complaints.size() - 1);
		assertEquals(posterId, c.userId);
		assertEquals(userId(me), c.reporterId);
		// The stored type is the reason's spinner position, 2 here.
		assertEquals(2, c.type);
		assertEquals("盗用照片", c.detail);
	}

	@Test
	public void bidOnDemand() throws Exception {
		String poster = newUser(), me = newUser(), name = "竞价" + System.nanoTime();
		// typeId 110 is shown as 平面设计, and the "单" unit goes with the 一口价 bidding type asserted
		// below.
		long posterId = userId(poster), id = post(posterId, name, "&typeId=110&price=" + enc("500元/单"));
		// Logging in sets the session that the bid is sent under; the bidding screen is then built
		// directly with the project parsed from the backend's detail JSON, the way the host passes
		// it.
		login(me);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiddingProjectInfoActivity.class)
				.putExtra("Bprojects", Project.fromJson(projectJson(id)));
		BiddingProjectInfoActivity bid = Robolectric.buildActivity(BiddingProjectInfoActivity.class, intent).setup().get();
		assertEquals(name, text(bid, R.id.need_name));
		assertEquals("平面设计", text(bid, R.id.need_category));
		assertEquals("一口价", text(bid, R.id.price_type));
		bid.findViewById(R.id.report).performClick();
		// The report screen receives the poster's id as a String extra.
		assertEquals("" + posterId, next(bid, ReportComplaintsActivity.class).getIntent().getStringExtra("userId"));
		((EditText) bid.findViewById(R.id.price)).setText("450元/单");
		bid.findViewById(R.id.want_to_apply).performClick();
		waitUntil(bid::isFinishing);
		assertEquals("竞价成功", ShadowToast.getTextOfLatestToast());
		// The bid is written to the demand's biddingPrice and also recorded as the user's sign-up.
		assertEquals("450元/单", projectJson(id).getString("biddingPrice"));
		assertTrue(backend("fxSignUpList.do?method=query&userId=" + userId(me)).contains("450元/单"));
	}

	@Test
	public void myBid() throws Exception {
		String name = "我的竞价" + System.nanoTime();
		long id = post(userId(newUser()), name, "&typeId=111");
		// Only the project id and the bid price are set; the screen loads the rest of the project
		// from the backend by that id.
		BidInfo mine = new BidInfo();
		mine.projectId = id;
		mine.biddingPrice = "800元/单";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiddingInfoActivity.class).putExtra("Bidding", mine);
		BiddingInfoActivity screen = Robolectric.buildActivity(BiddingInfoActivity.class, intent).setup().get();
		waitUntil(() -> screen.project != null);
		assertEquals(name, text(screen, R.id.need_name));
		assertEquals("网站开发", text(screen, R.id.need_category));
		// The price shown comes from the bid, not from the project.
		assertEquals("800元/单", text(screen, R.id.price));
	}

	@Test
	public void userProfileWorksAndRatings() throws Exception {
		long user = userId(newUser()), rater = userId(newUser());
		backend("fxPersonDemandInfo.do?method=addPersonInfo&typeId=106&age=25&userId=" + user + "&userName="
				+ enc("李老师") + "&workTime=" + enc("08:00-18:00一三五"));
		backend("fxDemandPersonImage.do?method=addImages&uploadImage=eA%3D%3D&userId=" + user);
		// The rater's remark on this user is the single evaluation the screen is expected to load.
		backend("fxCreditRating.do?method=addRemark&careerScores=4&creditScores=5&userId=" + rater + "&remarkId=" + user
				+ "&content=" + enc("讲得清楚"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderInfoActivity.class)
				.putExtra("orderuserId", "" + user);
		UserOrderInfoActivity screen = Robolectric.buildActivity(UserOrderInfoActivity.class, intent).setup().get();
		// Ratings and photos load in separate requests, so the wait needs both before checking
		// either.
		waitUntil(() -> screen.evaluateAdapter.getCount() == 1 && screen.photoAlbum.getAdapter() != null);
		assertEquals("李老师", text(screen, R.id.user_name));
		assertEquals("家教辅导", text(screen, R.id.user_career));
		assertEquals("08:00-18:00", text(screen, R.id.user_work_time));
		assertEquals(1, screen.photoAlbum.getAdapter().getCount());
		assertEquals("讲得清楚", screen.evaluateItems.get(0).content);
		screen.photoAlbum.performItemClick(null, 0, 0);
		next(screen, ShowTanlentPhotoActivity.class);
	}

	// ---- helpers ----

	/** Another user posts a demand in 西安 (610100); returns its id. */
	private static long post(long userId, String name, String more) throws Exception {
		// Area 610100 is the area that demandsTab saves, so every demand posted here shows in the
		// tab. The response's data field holds the new demand's id.
		return new JSONObject(backend("fxProjectDemandInfo.do?method=addProjectInfo&areaId=610100&userId=" + userId
				+ "&demandName=" + enc(name) + "&note=" + enc("简介") + more)).getLong("data");
	}

	/**
	 * No login happens first, and freshSession has already cleared the session, so this main
	 * screen is logged out.
	 */
	private static EnjoyEarnMoney loggedOut() {
		return Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
	}

	/** The 需求 tab of the main screen, its area (西安) chosen before (as the address screen saves it). */
	private static ProjectListFragment demandsTab(EnjoyEarnMoney main) {
		// The tab reads the saved area when it loads, so this must be written before the tab is
		// selected; commit writes at once rather than later.
		RuntimeEnvironment.getApplication().getSharedPreferences("userAddressInfo", 0).edit()
				.putString("areaId", "610100").putString("city", "西安市").commit();
		// Child 1 of the tab widget is the 需求 tab, added under the tag looked up below.
		main.tabHost.getTabWidget().getChildAt(1).performClick();
		waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("需求") != null);
		ProjectListFragment tab = (ProjectListFragment) main.getSupportFragmentManager().findFragmentByTag("需求");
		// The loading dialog is created by the tab's first load and then hidden, so this waits for
		// the first list to finish.
		waitUntil(() -> tab.loadingDialog != null && !tab.loadingDialog.isShowing());
		return tab;
	}

	private static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static JSONObject projectJson(long id) throws Exception {
		return new JSONObject(backend("fxProjectDemandInfo.do?method=queryProjectDetail&projectId=" + id))
				.getJSONArray("data").getJSONObject(0);
	}

	/** A certificate submitted and a talent profile published, as the user did before. */
	static void certify(long userId) throws Exception {
		// A talent profile and then an uploaded certificate together make the account count as
		// certified on the tab.
		backend("fxPersonDemandInfo.do?method=addPersonInfo&typeId=100&userName=x&userId=" + userId);
		backend("fxUserAuthentication.do?method=addUserAuthentication&uploadImageName=a.jpg&userId=" + userId);
	}

	/** Searches the 需求 tab for the demand and opens its cell. */
	private static ProjectInfoActivity detail(EnjoyEarnMoney main, String name) {
		ProjectListFragment tab = demandsTab(main);
		search(tab, name);
		// A cell view is built from the adapter and clicked; the started ProjectInfoActivity is
		// recorded on the main screen, not on the fragment.
		tab.gridView.getAdapter().getView(0, null, tab.gridView).performClick();
		return next(main, ProjectInfoActivity.class);
	}

	/** Sets the validity through the form's date-time picker. */
	private static void pickDate(PostProjectActivity form, int year) {
		form.dateInput.performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(year, 5, 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's handler may post to the main looper; idling runs that before the
		// form is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A position fix on the device, then the form's locate button. */
	private static void locate(PostProjectActivity form, double lng, double lat) {
		Location at = new Location(LocationManager.NETWORK_PROVIDER);
		at.setLongitude(lng);
		at.setLatitude(lat);
		at.setTime(System.currentTimeMillis());
		// The simulated fix reaches listeners through the main looper, which is idled next so the
		// fix is in place before the button asks for it.
		shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.btn_loc_mine).performClick();
		// Either toast ends the wait, so a city that is not open returns too; the caller checks
		// the city field itself.
		waitUntil(() -> ShadowToast.showedToast("查询城市成功") || ShadowToast.showedToast("当前城市未开通"));
	}

	private static void search(ProjectListFragment tab, String text) {
		((EditText) tab.rootView.findViewById(R.id.message_search_edt)).setText(text);
		waitUntil(() -> !tab.loadingDialog.isShowing());
	}

	private static String cell(ProjectListFragment tab, int position, int id) {
		// A fresh view from the adapter reflects the data at once without waiting for the grid's
		// layout.
		View v = tab.gridView.getAdapter().getView(position, null, tab.gridView);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void click(ListView list, int position) {
		// The position is passed as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Scrolls to the top (1) or the end (-1) of the grid and drags on: to refresh, or to load more. */
	private static void pull(ProjectListFragment tab, int direction) {
		// The grid must already rest at the matching end for the drag to count as refresh or load
		// more; pass(100) lets it settle there.
		tab.gridView.setSelection(direction > 0 ? 0 : tab.gridView.getAdapter().getCount() - 1);
		pass(100);
		long t = SystemClock.uptimeMillis();
		// With direction 1 the finger moves from y 400 to 700 (down, refresh); with -1 from 400 to
		// 100 (up, load more).
		float y0 = 400, y1 = 400 + direction * 300;
		for (int[] a : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1 },
				{ MotionEvent.ACTION_UP, 1 } }) {
			// Only ACTION_DOWN uses the start point y0; the move and the release both use the end
			// point y1.
			MotionEvent e = MotionEvent.obtain(t, t, a[0], 100, a[1] == 0 ? y0 : y1, 0);
			tab.refreshGrid.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
