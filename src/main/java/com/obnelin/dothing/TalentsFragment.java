/*
 * Shows a paged, pull-to-refresh list of nearby talents, filtered by career category and sorted by
 * a chosen order, and gates posting behind login, account status and certification. onCreateView
 * binds the views, then loadSavedAddress either loads the list from the coordinates and area id
 * saved in the userAddressInfo preferences or starts location; onLocated stores the fix and calls
 * loadSavedAddress again. Career groups are fetched at start. The category popup is built on first
 * open and fetches categories through MainHandler. Network replies go to task objects that receive
 * this fragment.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnelin.dothing.adapter.HighlightSpinnerAdapter;
import com.obnelin.dothing.adapter.SpinnerMenuAdapter;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.location.RouteState;
import com.obnelin.dothing.model.CareerList;
import com.obnelin.dothing.model.CareerList.CareerItem;
import com.obnelin.dothing.model.TalentsGroupOrderAdapter;
import com.obnelin.dothing.model.GroupedCareerList;
import com.obnelin.dothing.model.GroupedCareerList.CareerGroupItem;
import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.TalentAdapter;
import com.obnelin.dothing.model.TalentSelectionCallback;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.widget.LoadingDialog;

import java.util.ArrayList;

import me.maxwin.view.XListView;

public class TalentsFragment extends Fragment implements View.OnClickListener,
		TalentSelectionCallback, LocationHelper.LocationCallback,
		XListView.IXListViewListener {

	/**
	 * Location strings mirrored from the userAddressInfo preferences; latPoint and lonPoint go
	 * into the talent and user-detail URLs as lat and lng.
	 */
	String city;
	String areaId;
	String latPoint;
	String lonPoint;
	/**
	 * Runs the delayed refresh and load-more tasks; onDestroyView clears everything pending on it
	 * so those tasks cannot run after the views are gone.
	 */
	private Handler handler;
	TextView addressText;
	private TextView postButton;
	private LinearLayout addressLayout;
	private LocationHelper locationHelper;
	SharedPreferences prefs;
	Context context;
	View rootView;

	LinearLayout loadingLayout;
	XListView talentsList;
	EditText searchEdit;

	GroupedCareerList groupData;

	CareerList categoryData;

	/**
	 * Rebuilt as new lists on every showGroups or showCategories call, so older adapters keep
	 * pointing at the previous lists.
	 */
	ArrayList<String> groupNames;
	ArrayList<String> categoryNames;
	ArrayAdapter<String> groupNameAdapter;
	ArrayAdapter<String> categoryNameAdapter;

	/**
	 * Replaced with a new dialog on each reset load in loadTalents; stays null until the first
	 * one.
	 */
	LoadingDialog progressDialog = null;
	/**
	 * Each id list runs parallel to its name list: index i in names, ids and parent ids always
	 * describes the same item.
	 */
	ArrayList<Long> categoryIds = new ArrayList<Long>();
	private ArrayList<Long> categoryParentIds = new ArrayList<Long>();
	ArrayList<Long> groupIds = new ArrayList<Long>();
	private ArrayList<Long> groupParentIds = new ArrayList<Long>();

	/**
	 * Static, so every instance sends the same page size with each talent query.
	 */
	static int pageSize = 20;

	View categoryView = null;
	View orderView = null;

	private RelativeLayout categoryLayout;
	private RelativeLayout orderLayout;
	private ImageView categoryImg;
	private ImageView orderImg;
	TextView categoryText;
	TextView orderText;
	/**
	 * Sort choices handed to TalentsGroupOrderAdapter for the sort popup.
	 */
	String[] orderLabels = { "距离最近", "价格最低", "专业等级最高", "诚信星级最高" };

	/**
	 * Sent as the Orders parameter; null or an empty string leaves it off the URL.
	 */
	String sortOrder = "0";

	ListView groupList = null;
	ListView orderList = null;
	ListView categoryList = null;

	HighlightSpinnerAdapter groupAdapter = null;
	TalentsGroupOrderAdapter orderAdapter = null;
	SpinnerMenuAdapter categoryAdapter = null;

	PopupWindow categoryPopup = null;
	PopupWindow orderPopup = null;

	/**
	 * Index 0 tracks the category dropdown and index 1 the sort dropdown; onClick flips an entry,
	 * acts on it, then flips it back.
	 */
	private boolean[] dropdownOpen = new boolean[2];

	/**
	 * Static sizes set in initViews and used by both popups; popupHeight is two fifths of the
	 * screen height, so 1920 px gives 768 px.
	 */
	public static int screenWidth = 0;
	public static int popupHeight = 0;
	TranslateAnimation slideAnimation;
	TextView allTypeText;

	/**
	 * -1 means no type filter; loadTalents also drops typeId from the URL for 0 or null.
	 */
	public long selectedTypeId = -1;

	/**
	 * Written only by onLocated, and only for a fix with a city and non-zero coordinates.
	 */
	Double latitude = null;
	Double longitude = null;

	/**
	 * Returned as-is by checkCertification, which never writes it; it only starts the request
	 * whose task receives this fragment.
	 */
	boolean certified = false;

	ArrayList<Talent> talentsItems = new ArrayList<Talent>();

	/**
	 * One-based page number; reset loads put it back to 1 and only positive values are sent.
	 */
	public int pageNo = 1;

	/**
	 * Gets message 20 from CategoryItemClickListener with the tapped group position in arg1.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new MainHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("AAAAAAAAAA____onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity; initViews casts it to Activity to read display metrics.
		this.context = getActivity();

		rootView = inflater.inflate(R.layout.talents_layout, null);
		addressLayout = (LinearLayout) rootView.findViewById(R.id.address);
		addressLayout.setOnClickListener(this);
		addressText = (TextView) rootView.findViewById(R.id.edt_address);
		searchEdit = (EditText) rootView
				.findViewById(R.id.message_search_edt);
		// The watcher gets this fragment, so search handling can reach its fields.
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		postButton = (TextView) rootView.findViewById(R.id.post_message);
		postButton.setOnClickListener(this);
		talentsList = (XListView) rootView.findViewById(R.id.talents_list);
		// Hidden at start; the view stays invisible until something else shows it.
		emptyView = rootView.findViewById(R.id.talents_message_emptyid);

		emptyView.setVisibility(View.GONE);

		// Load-more is off at first, so onLoadMore fires only once it has been enabled.
		talentsList.setPullLoadEnable(false);
		talentsAdapter = new TalentAdapter(this.context);
		talentsList.setAdapter(talentsAdapter);
		talentsList.setXListViewListener(this);
		handler = new Handler();

		// addressText must already be bound, since loadSavedAddress writes the saved city into it
		// and may start a talent load straight away.
		loadSavedAddress();

		loadCareerGroups();
		// Binds the category and sort bars; onClick compares against these views, so it must run
		// before any tap.
		initViews();

		return rootView;
	}

	View emptyView;

	@SuppressLint({ "InlinedApi", "InflateParams" })
	@SuppressWarnings({ "unused" })
	private void loadSavedAddress() {

		prefs = context.getSharedPreferences("userAddressInfo",
				Context.MODE_PRIVATE);

		areaId = prefs.getString("areaId", "");
		city = prefs.getString("city", "");

		// The city from preferences is shown only when present; an empty value leaves the current
		// text in place.
		if (city != null && city != "") {
			addressText.setText(city);

		}

		latPoint = prefs.getString("LatPoint", "");
		lonPoint = prefs.getString("LonPoint", "");

		// A location fix is needed when no area id is saved, the area id is "0.0", or no latitude
		// is saved; otherwise the saved values drive a reset load.
		if ("".equals(areaId) || areaId == null || "0.0".equals(areaId) || "".equals(latPoint)
				|| latPoint == null) {
			LocationHelper.getInstance(getActivity()).startLocating();
			locationHelper = LocationHelper.getInstance(this.context);
			locationHelper.setCallback(this);
		} else {
			// First page with the current sort and type filter, and no user-name filter.
			loadTalents(true, latPoint, lonPoint, areaId, sortOrder,
					selectedTypeId, null);
		}

	}

	/**
	 * Sends the current latitude and longitude fields to the location query; SaveCityTask receives
	 * this fragment to act on the reply.
	 */
	private void queryLocation() {
		String fullUrl = ApiConstants.serverUrl
				+ "fxLocation.do?method=query" + "&lng=" + longitude
				+ "&lat=" + latitude;
		HttpUtils.getAsyncFuture(fullUrl, new SaveCityTask(this));
	}

	/**
	 * Uses the backup server address and the queued request form, unlike the talent queries.
	 */
	public void loadCareerGroups() {
		String fullUrl = ApiConstants.serverUrlBackup
				+ "fxCareerType.do?method=queryCareerGroup";
		HttpUtils.getAsyncQueued(fullUrl, new LoadTalentsTask(this));
	}

	/**
	 * Fills the three parallel group lists in server order and makes a new groupAdapter, which
	 * also gets groupStartIndexes; the category dropdown is enabled only once this adapter exists.
	 */
	void showGroups(GroupedCareerList groupData) {
		groupNames = new ArrayList<String>();
		groupIds = new ArrayList<Long>();
		groupParentIds = new ArrayList<Long>();

		for (int i = 0; i < groupData.items.size(); i++) {
			CareerGroupItem ci = groupData.items.get(i);
			groupNames.add(ci.name);
			groupIds.add(ci.id);
			groupParentIds.add(ci.parentId);
		}

		this.groupAdapter = new HighlightSpinnerAdapter(this, groupNames,
				groupData.groupStartIndexes);
	}

	/**
	 * parentId comes from groupIds, either group 1 on first popup open or the tapped group through
	 * MainHandler.
	 */
	public void loadCategories(Long parentId) {
		String fullUrl = ApiConstants.serverUrlBackup
				+ "fxCareerType.do?method=queryCareerTypeByGroup"
				+ "&parentId=" + parentId;
		HttpUtils.getAsyncQueued(fullUrl, new LoadCategoriesTask(this));
	}

	/**
	 * Needs categoryList, which exists only after showCategoryPopup has inflated the popup layout
	 * for the first time.
	 */
	void showCategories(CareerList categoryData) {
		categoryNames = new ArrayList<String>();

		categoryParentIds = new ArrayList<Long>();
		categoryIds = new ArrayList<Long>();
		for (int i = 0; i < categoryData.items.size(); i++) {
			CareerItem ci = categoryData.items.get(i);
			categoryNames.add(ci.name);
			categoryIds.add(ci.id);
			Log.i(ci.name, ci.id + "");
			categoryParentIds.add(ci.parentId);
		}

		categoryAdapter = new SpinnerMenuAdapter(this, categoryNames);
		categoryList.setAdapter(categoryAdapter);
	}

	/**
	 * 初始化控件
	 **/
	private void initViews() {
		// Sizes come from the default display of the host activity's window manager.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		popupHeight = dm.heightPixels * 2 / 5;
		categoryLayout = (RelativeLayout) rootView
				.findViewById(R.id.category_layout);
		categoryLayout.setOnClickListener(this);
		categoryImg = (ImageView) rootView.findViewById(R.id.category_img);
		categoryText = (TextView) rootView
				.findViewById(R.id.category_textView);
		orderLayout = (RelativeLayout) rootView.findViewById(R.id.order_layout);
		orderLayout.setOnClickListener(this);
		orderImg = (ImageView) rootView.findViewById(R.id.order_img);
		orderText = (TextView) rootView.findViewById(R.id.order_textView);
		// The second call overwrites the first, so location holds the sort bar's position, and its
		// y becomes the end offset of the slide.
		int[] location = new int[2];
		categoryLayout.getLocationOnScreen(location);
		orderLayout.getLocationOnScreen(location);
		slideAnimation = new TranslateAnimation(0.0f, 0.0f, -popupHeight,
				location[1]);
		slideAnimation.setDuration(500);

	}

	/**
	 * True paints the arrow green and the text in the main color, false paints both gray; the
	 * return is the negated state, which callers here ignore.
	 */
	@SuppressWarnings("deprecation")
	private Boolean updateArrowStyle(ImageView imageView, TextView textView,
			boolean state) {
		if (state) {
			imageView.setImageDrawable(getResources().getDrawable(
					R.drawable.down_triangle_green));
			textView.setTextColor(getResources().getColor(R.color.main_color));
		} else {
			imageView.setImageDrawable(getResources().getDrawable(
					R.drawable.down_triangle_gray));
			textView.setTextColor(getResources().getColor(
					R.color.tab_text_color));
		}
		if (!state) {
			state = true;
		} else {
			state = false;
		}
		return state;
	}

	/**
	 * 初始化分类弹窗列表
	 **/
	@SuppressWarnings("deprecation")
	public void initCategoryPopup(View popupWindow) {
		categoryPopup = new PopupWindow(popupWindow, screenWidth, popupHeight);
		categoryPopup.getHeight();
		categoryPopup
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.mypop_bg));
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.update();
		categoryPopup.setTouchable(true);
		categoryPopup.setFocusable(true);
		popupWindow.setFocusableInTouchMode(true);

	}

	public WindowManager findWindowManager(String serviceName) {
		return null;

	}

	/**
	 * Dims or restores the whole activity window: 0.8 while a popup is open, then back to 1
	 * through WindowAlphaResetListener.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * 弹出分类缩选窗口
	 **/
	private void showCategoryPopup() {
		// First open only: inflates the layout, preselects group position 1 and loads its
		// categories, so groupIds must hold at least two entries or get(1) throws.
		if (categoryPopup == null) {
			// 加载弹窗
			categoryView = LayoutInflater.from(context).inflate(
					R.layout.bottom_layout, null);
			initCategoryPopup(categoryView);
			groupList = (ListView) categoryView.findViewById(R.id.listView1);
			categoryList = (ListView) categoryView.findViewById(R.id.listView2);
			groupAdapter.setSelectedPosition(1);
			this.loadCategories(groupIds.get(1));
			groupAdapter.notifyDataSetChanged();
			allTypeText = (TextView) categoryView.findViewById(R.id.all_type);
			allTypeText.setOnClickListener(new TalentsResetFilterClickListener(this));
			groupList.setAdapter(groupAdapter);

		}

		// Listeners and the slide animation are reapplied on every open, not just the first.
		groupList.setOnItemClickListener(new CategoryItemClickListener());
		categoryList.setOnItemClickListener(new TalentsFilterItemClickListener(this));
		categoryView.setAnimation(slideAnimation);
		categoryView.startAnimation(slideAnimation);
		categoryPopup.showAsDropDown(categoryLayout, -5, 10);
		setWindowAlpha(0.8f);
		categoryPopup
				.setOnDismissListener(new WindowAlphaResetListener());
	}

	/**
	 * 弹出排序选择窗口
	 * **/
	private void showOrderPopup() {
		// Built once and reused; later opens only reattach the listener and replay the animation.
		if (orderPopup == null) {
			// 加载弹窗
			orderView = LayoutInflater.from(context).inflate(
					R.layout.bottom_order_layout, null);
			initOrderPopup(orderView);
			orderList = (ListView) orderView.findViewById(R.id.listOrderView);
			orderAdapter = new TalentsGroupOrderAdapter(this, orderLabels);
			orderList.setAdapter(orderAdapter);
		}
		orderList.setOnItemClickListener(new SortItemClickListener(this));
		orderView.setAnimation(slideAnimation);
		orderView.startAnimation(slideAnimation);
		// Anchored to the category bar with the same offsets, so both popups drop from the same
		// place.
		orderPopup.showAsDropDown(categoryLayout, -5, 10);
		setWindowAlpha(0.8f);
		orderPopup.setOnDismissListener(new WindowAlphaResetListener());
	}

	/**
	 * 初始化排序选择的列表
	 **/
	@SuppressWarnings("deprecation")
	private void initOrderPopup(View popupWindow) {
		orderPopup = new PopupWindow(popupWindow, screenWidth, popupHeight);
		orderPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.mypop_bg));
		orderPopup.setOutsideTouchable(true);
		orderPopup.update();
		orderPopup.setTouchable(true);
		orderPopup.setFocusable(true);
		popupWindow.setFocusableInTouchMode(true);

	}

	@Override
	public void onDestroyView() {
		// Drops pending ReloadTask and NextPageTask posts before the list view is torn down.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The post button reads the flag this reply sets, so it is asked for before the tap.
		if (isLoggedIn()) {
			checkCertification();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Location stops whenever the fragment pauses, and is started again only by
		// loadSavedAddress or a 110 result.
		LocationHelper.getInstance(getActivity()).stopLocating();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LocationHelper.getInstance(getActivity()).stopLocating();
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared route flag, as the address tap also does before leaving.
		RouteState.getInstance(getActivity()).enabled = false;
		LocationHelper.getInstance(getActivity()).stopLocating();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked: 113 carries a chosen address under "backaddress", which
		// is saved and fed back through loadSavedAddress; 110 restarts location.
		if (resultCode == 113) {
			Bundle b = data.getBundleExtra("backaddress");
			if (b.getString("USER_ADD") != "") {
				if (b.getString("USER_ADD") != null
						&& b.getString("USER_ADD") != "") {
					city = b.getString("USER_ADD");
					areaId = b.getString("USER_AREAID");
				}

				prefs = context.getSharedPreferences("userAddressInfo",
						Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = prefs.edit();
				// Both keys are written even if USER_ADD was empty, so the previous city and
				// areaId are saved again.
				editor.putString("areaId", areaId);
				editor.putString("city", city);
				editor.commit();
				loadSavedAddress();
			}
		} else if (resultCode == 110) {
			LocationHelper.getInstance(getActivity()).startLocating();
		}
	}

	/**
	 * Builds the query step by step: reset with lat "30.1", lon "120.2", area "5", order "0", type
	 * -1 and no user gives ...&lng=120.2&lat=30.1&areaId=5&Orders=0&pageNo=1&pageSize=20.
	 */
	public void loadTalents(boolean reset, String LatPoint, String LonPoint,
			String areaId, String Orders, Long typeId, String userName) {
		String fullUrl = ApiConstants.serverUrl
				+ "fxPersonDemandInfo.do?method=query" + "&lng="
				+ LonPoint + "&lat=" + LatPoint
				+ "&areaId=" + areaId;

		if (reset) {
			pageNo = 1;
		}

		// typeId is unboxed for the -1 and 0 comparisons, so it is compared by value.
		if (typeId != null && typeId != -1 && typeId != 0) {
			fullUrl += "&typeId=" + typeId.toString();
		}

		if (Orders != null && Orders != "")
			fullUrl += "&Orders=" + Orders.toString();

		// The user name is URL-encoded, since it may hold characters not allowed in a query.
		if (userName != null && !userName.equals(""))
			fullUrl += "&userName=" + Uri.encode(userName.toString());

		if (pageNo > 0)
			fullUrl += "&pageNo=" + pageNo;
		fullUrl += "&pageSize=" + pageSize;

		// Only reset loads show the loading dialog; page loads rely on the list's own footer.
		if (reset) {
			progressDialog = new LoadingDialog(this.getActivity(), "正在加载中",
					R.anim.frame);
			progressDialog.show();
			// 设置点击屏幕以外的地方,对话框不消失
			progressDialog.setCanceledOnTouchOutside(false);

		}

		// The callback receives the reset flag, so it can tell a fresh list from an appended page.
		HttpUtils.getAsyncFuture(fullUrl, new TalentListCallback(this, reset));

	}

	public void setLoadingHidden(boolean hidden) {
		if (hidden)
			loadingLayout.setVisibility(View.GONE);
		else
			loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Checks run in a fixed order: login first, then account status 1, then certification, and
		// only a user who passes all three goes straight to posting.
		if (v == postButton) {
			if (!this.isLoggedIn()) {
				// not logged in

				Dialog dialog = new AlertDialog.Builder(getActivity()).create();
				// 获取dialog布局
				View contentView = LayoutInflater.from(this.context).inflate(
						R.layout.check_login_layout, null);

				dialog.setCancelable(true);

				// setContentView comes after show(), since AlertDialog builds its own content when
				// shown and would otherwise replace the custom layout.
				dialog.show();

				dialog.setContentView(contentView);

				TextView okText = (TextView) contentView
						.findViewById(R.id.dialog_ok);

				TextView cancelText = (TextView) contentView
						.findViewById(R.id.dialog_cancel);

				okText.setOnClickListener(new TalentsLoginDialogOkListener(this,
						dialog));

				cancelText.setOnClickListener(new LoginDialogCancelListener(
						this, dialog));

			} else if (Long.valueOf(UserSession.getInstance(getActivity())
					.getStatus()) == 1) {
				Dialog dialog = new AlertDialog.Builder(getActivity()).create();
				// 获取dialog布局
				View contentView = LayoutInflater.from(this.context).inflate(
						R.layout.status_info_layout, null);

				dialog.setCancelable(true);

				dialog.show();

				dialog.setContentView(contentView);

				TextView okText = (TextView) contentView
						.findViewById(R.id.dialog_ok);

				TextView cancelText = (TextView) contentView
						.findViewById(R.id.dialog_cancel);

				okText.setOnClickListener(new StatusDialogOkListener(this,
						dialog));
				cancelText.setOnClickListener(new StatusDialogCancelListener(
						this, dialog));

			} else if (!checkCertification()) {

				Dialog dialog = new AlertDialog.Builder(getActivity()).create();
				// 获取dialog布局
				View contentView = LayoutInflater.from(this.context).inflate(
						R.layout.check_certificate_layout, null);

				dialog.setCancelable(true);

				dialog.show();

				dialog.setContentView(contentView);

				TextView okText = (TextView) contentView
						.findViewById(R.id.dialog_ok);

				TextView cancelText = (TextView) contentView
						.findViewById(R.id.dialog_cancel);

				okText.setOnClickListener(new CertificationDialogOkListener(
						this, dialog));
				// The cancel text also opens the post screen, through PostDialogOkListener, before
				// closing the dialog.
				cancelText.setOnClickListener(new PostDialogOkListener(this,
						dialog));

			} else {
				openPostMessage();
			}
		}

		if (v == addressLayout) {
			RouteState.getInstance(getActivity()).enabled = false;
			// Sends the current coordinates; the reply arrives in onActivityResult, which checks
			// the result code, not request code 1.
			Intent intent = new Intent(getActivity(), AddressSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("lat", latPoint);
			bundle.putString("lon", lonPoint);
			intent.putExtras(bundle);
			getActivity();
			startActivityForResult(intent, 1);
		}

		// Ignored until showGroups has created groupAdapter, since the popup's group list needs
		// it.
		if (v == categoryLayout && groupAdapter != null) {
			dropdownOpen[0] = !dropdownOpen[0];
			updateArrowStyle(categoryImg, categoryText, dropdownOpen[0]);
			// The other bar's arrow is repainted from its own stored state, so only one dropdown
			// looks active.
			updateArrowStyle(orderImg, orderText, dropdownOpen[1]);
			if (dropdownOpen[0]) {
				showCategoryPopup();
			} else {
				categoryPopup.dismiss();
			}
			dropdownOpen[0] = !dropdownOpen[0];
		}

		if (v == orderLayout) {
			dropdownOpen[1] = !dropdownOpen[1];
			updateArrowStyle(orderImg, orderText, dropdownOpen[1]);
			updateArrowStyle(categoryImg, categoryText, dropdownOpen[0]);
			if (dropdownOpen[1]) {
				showOrderPopup();
			} else {
				orderPopup.dismiss();
			}
			dropdownOpen[1] = !dropdownOpen[1];
		}
	}

	/**
	 * Queries the user's detail with the saved coordinates and session user id; FetchAuthTask
	 * receives this fragment to handle the reply.
	 */
	private boolean checkCertification() {
		Long userId = UserSession.getInstance(getActivity()).getUserId();

		String fullUrl = ApiConstants.serverUrl
				+ "fxPersonDemandInfo.do?method=queryUserDetail" + "&lng="
				+ lonPoint + "&lat=" + latPoint
				+ "&userId=" + userId;
		HttpUtils.getAsyncFuture(fullUrl, new FetchAuthTask(this));

		return certified;
	}

	protected void openUserInfo() {
		Intent intent = new Intent(getActivity(), UserInfoActivity.class);
		startActivity(intent);
	}

	public boolean isLoggedIn() {
		UserSession userSession = UserSession.getInstance(getActivity());
		// Logged in means the session user id differs from the NO_USER_ID marker.
		if (userSession.getUserId() != UserSession.NO_USER_ID) {
			return true;
		}
		return false;
	}

	final void openLogin() {
		Intent intent = new Intent(context, UserLogin.class);
		startActivity(intent);
	}

	final void openPostMessage() {
		Intent intent = new Intent(context, FatherPostMessageActivity.class);
		startActivity(intent);
	}

	final void openCertification() {
		Intent intent = new Intent(context, UserCertificateActivity.class);
		startActivity(intent);
	}

	@Override
	public void onTalentSelected(Talent talent) {
		Intent intent = new Intent(getActivity(), TalentsInfoActivity.class);
		Bundle bundle = new Bundle();

		// Talent travels as a Serializable extra under "talents", so the detail screen must read
		// that key.
		bundle.putSerializable("talents", talent);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	TalentAdapter talentsAdapter;

	/**
	 * Highlights the tapped group and clears the category list so stale categories vanish, then
	 * lets MainHandler decide whether to fetch new ones.
	 */
	class CategoryItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			groupAdapter.setSelectedPosition(position);
			categoryList.setAdapter(null);

			Message msg = new Message();
			msg.what = 20;
			msg.arg1 = position;
			messageHandler.sendMessage(msg);

		}

	}

	class WindowAlphaResetListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			setWindowAlpha(1f);
		}

	}

	/**
	 * ReloadTask runs two seconds later on handler and is dropped if the view is destroyed first.
	 */
	@Override
	public void onRefresh() {
		handler.postDelayed(new ReloadTask(this), 2000);

	}

	/**
	 * Stops both the pull-down and load-more indicators and stamps the refresh time.
	 */
	final void refreshListView() {
		talentsList.stopRefresh();
		talentsList.stopLoadMore();
		talentsList.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new NextPageTask(this), 2000);
	}

	@Override
	public void onLocated(double latitude, double longitude, String province,
			String city, String district, String street) {

		// A fix counts only with a non-empty city and non-zero coordinates; the passed city
		// shadows the field, so the field updates only when loadSavedAddress rereads preferences.
		if (!"".equals(city) && city != null && longitude != 0 && latitude != 0) {
			this.latitude = latitude;
			this.longitude = longitude;

			prefs = context.getSharedPreferences("userAddressInfo",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString("LatPoint", Double.toString(this.latitude));
			editor.putString("LonPoint", Double.toString(this.longitude));
			editor.putString("city", city);
			editor.commit();
		}
		// Runs even when the fix was rejected; areaId is not written here, so with none saved
		// loadSavedAddress starts location again.
		queryLocation();
		loadSavedAddress();
	}

}
