/*
 * Shows project demands in a pull-to-refresh grid, filtered by the saved area, a career type, a
 * sort order and an optional keyword, and gates posting a project behind login and certification.
 * View creation reads the saved address from preferences: with an area it requests page one of
 * projects, and without one it starts location. Both a location fix and a returned address store
 * their values and rerun that read. Career groups are requested at once, while the category and
 * order popups are built on first click. Helper listeners and MenuHandler read and change the
 * package-visible fields directly, so those fields are state shared with them.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obnelin.dothing.adapter.ProjectHighlightSpinnerAdapter;
import com.obnelin.dothing.adapter.ProjectListTypeSpinnerAdapter;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.location.RouteState;
import com.obnelin.dothing.model.CareerList;
import com.obnelin.dothing.model.GroupOrderAdapter;
import com.obnelin.dothing.model.GroupedCareerList;
import com.obnelin.dothing.model.ItemLoader;
import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.ProjectListParser;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.widget.LoadingDialog;

import java.util.ArrayList;

public class ProjectListFragment extends Fragment implements View.OnClickListener,
		LocationHelper.LocationCallback, ItemSelectListener {
	private RelativeLayout categoryLayout;
	private ImageView categoryImg;
	TextView categoryText;
	private RelativeLayout orderLayout;
	private ImageView orderImg;
	TextView orderText;

	TextView addressText;
	private TextView postButton;
	private LinearLayout addressLayout;
	private ImageButton searchButton;

	private TextView titleText;
	private TextView subtitleText;
	private TextView hintText;
	private TextView noteText;
	private int[] tempPosition;

	LinearLayout loadingLayout;
	ImageView arrowImg;
	ImageView arrowImg2;

	PullToRefreshGridView refreshGrid;
	GridView gridView;
	View emptyView;
	ProjectAdapter projectAdapter;
	TextView allTypeText;

	EditText searchEdit;
	/**
	 * Sent as pageSize on every project request that loadProjects builds.
	 */
	static int pageSize = 20;

	// popwindow of selection
	public static int screenWidth = 0;
	/**
	 * initCategoryViews fills both values from the display metrics, and both popups use them as
	 * their width and height, so they must be set before a menu opens.
	 */
	public static int popupHeight = 0;
	TranslateAnimation slideAnimation;

	private static int pendingCount = 0;
	SharedPreferences prefs;
	String cityName;
	/**
	 * An empty value means no saved area, which makes loadSavedAddress locate the device instead
	 * of loading projects.
	 */
	String areaId;
	/**
	 * Kept as the raw preference strings and sent unparsed; latitude and longitude hold the parsed
	 * Double values, or null while none is saved.
	 */
	String latPoint;
	String lonPoint;

	ArrayAdapter<String> areaAdapter;
	ArrayAdapter<String> sortAdapter;

	ArrayAdapter<String> spinnerAdapter;
	private Handler handler;
	private LocationHelper locationService;
	Spinner typeSpinner;
	Spinner groupSpinner;

	GroupedCareerList careerGroups;
	CareerList careerTypes;
	ArrayList<String> groupNames;
	ArrayList<String> typeNames;

	Context context;
	public ProjectPreviewAdapter areaHolder;
	ItemLoader userInfo;
	LoadingDialog loadingDialog = null;

	boolean firstLoad = true;
	boolean certified = false;

	Project selectedProject;

	public long selectedGroupId = -1;
	public String keyword = "";
	public boolean searching = false;
	private boolean busy = false;
	public int pageIndex = 0;

	private int counter = 0;
	private ArrayList<Long> idList = new ArrayList<Long>();
	/**
	 * Values -1 and 0 both leave the typeId parameter off the project request, so -1 here means no
	 * type filter.
	 */
	public long typeId = -1;
	ArrayList<Long> typeIds = new ArrayList<Long>();
	private ArrayList<Long> typeIdsBackup = new ArrayList<Long>();
	/**
	 * After populateCareerGroups this list is index-aligned with groupNames, so a list position
	 * maps straight to a group id.
	 */
	ArrayList<Long> groupIds = new ArrayList<Long>();
	private ArrayList<Long> groupIdsBackup = new ArrayList<Long>();

	ProjectHighlightSpinnerAdapter groupAdapter = null;
	ProjectListTypeSpinnerAdapter typeAdapter = null;

	Double latitude = null;
	Double longitude = null;
	/**
	 * Index 0 belongs to the category menu and index 1 to the order menu; each picks the green or
	 * gray arrow and the text color for its bar.
	 */
	private boolean[] menuOpen = new boolean[2];
	ArrayList<Project> projectList = new ArrayList<Project>();
	private int scrollState = 0;
	/**
	 * loadProjects resets this to 1 whenever reload is true, and appends it only while it is above
	 * zero.
	 */
	public int pageNo = 1;

	ProjectListParser projectData;

	View categoryPopupView = null;
	PopupWindow categoryPopup = null;
	View orderPopupView = null;
	PopupWindow orderPopup = null;
	String[] sortOptions = new String[] { "发布时间", "热门需求" };
	GroupOrderAdapter orderAdapter = null;
	/**
	 * Position of the chosen entry in sortOptions as text, "0" for the first label, sent as the
	 * Orders parameter.
	 */
	String sortOrder = "0";
	ListView categoryList = null;
	ListView orderList = null;
	ListView typeList = null;

	@SuppressLint("HandlerLeak")
	Handler menuHandler = new MenuHandler(this);// 处理点击的handler

	public ProjectListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must be set first, because loadSavedAddress and the adapters below read it.
		context = getActivity();

		rootView = inflater.inflate(R.layout.project_layout, null);

		addressLayout = (LinearLayout) rootView.findViewById(R.id.address);
		addressLayout.setOnClickListener(this);
		addressText = (TextView) rootView.findViewById(R.id.edt_address);

		postButton = (TextView) rootView.findViewById(R.id.post_project);
		postButton.setOnClickListener(this);

		// Runs after addressText is found because it writes the saved city into it, and it may
		// already start a project request.
		loadSavedAddress();
		refreshGrid = (PullToRefreshGridView) rootView
				.findViewById(R.id.pull_refresh_grid);

		initPullLabels();

		gridView = (GridView) rootView.findViewById(R.id.gridview);
		emptyView = rootView.findViewById(R.id.project_message_emptyid);
		refreshGrid.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		projectAdapter = new ProjectAdapter(context);
		refreshGrid.setAdapter(projectAdapter);
		refreshGrid.setOnRefreshListener(new GridRefreshListener(this));
		searchEdit = (EditText) rootView
				.findViewById(R.id.message_search_edt);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		initCategoryViews();

		// Until this reply builds groupAdapter, onClick ignores clicks on the category bar.
		loadCareerGroups();

		return rootView;
	}

	private void initPullLabels() {
		// The first proxy covers the pull-from-start indicator and the second the pull-from-end
		// one, so refresh and load-more get separate texts.
		ILoadingLayout indicatorLabelsListView = refreshGrid.getLoadingLayoutProxy(true, false);
		indicatorLabelsListView.setPullLabel("下拉刷新...");
		indicatorLabelsListView.setRefreshingLabel("正在努力加载中...");
		indicatorLabelsListView.setReleaseLabel("你放手,我就刷新...");

		ILoadingLayout indicatorLabelsGridView = refreshGrid.getLoadingLayoutProxy(false, true);
		indicatorLabelsGridView.setPullLabel("下拉刷新...");
		indicatorLabelsGridView.setRefreshingLabel("正在努力加载中...");
		indicatorLabelsGridView.setReleaseLabel("你放手,我就加载哦...");
	}

	private void loadSavedAddress() {
		prefs = context.getSharedPreferences("userAddressInfo",
				Context.MODE_PRIVATE);
		cityName = prefs.getString("city", "");
		addressText.setText(cityName);
		areaId = prefs.getString("areaId", "");
		latPoint = prefs.getString("LatPoint", "");
		lonPoint = prefs.getString("LonPoint", "");
		// Missing or empty strings leave latitude and longitude unchanged, so values set by
		// onLocated survive a rerun.
		if (latPoint != null && !latPoint.isEmpty()) {
			latitude = Double.parseDouble(latPoint);
		}
		if (lonPoint != null && !lonPoint.isEmpty()) {
			longitude = Double.parseDouble(lonPoint);
		}

		// With no area yet, it locates the device and asks the server for the area around the
		// current coordinates; otherwise it fetches page one of projects at once.
		if (areaId == null || areaId.isEmpty()) {
			LocationHelper.getInstance(getActivity()).startLocating();
			locationService = LocationHelper.getInstance(context);
			locationService.setCallback(this);
			requestLocation();
		} else {
			loadProjects(true, latPoint, lonPoint, areaId, sortOrder,
					typeId, null);
		}
		
		
	}

	@SuppressLint("CommitPrefEdits")
	private void requestLocation() {
		// For example, longitude 116.4, latitude 39.9 and sort "0" give
		// ...&lng=116.4&lat=39.9&Orders=0; CityListTask handles the reply with this fragment.
		HttpUtils.getAsyncFuture(ApiConstants.serverUrl
				+ "fxLocation.do?method=query&lng=" + longitude + "&lat="
				+ latitude + "&Orders=" + sortOrder, new CityListTask(this));
	}

	public void loadProjects(boolean reload, String lat, String lon,
			String areaId, String sort, Long typeId, String keyword) {
		// A reload always restarts from the first page; otherwise the current pageNo is kept.
		if (reload) {
			pageNo = 1;
		}
		String API = "fxProjectDemandInfo.do?method=query";
		String requestUrl = ApiConstants.serverUrl + API + "&areaId=" + areaId;
		// Null, -1 and 0 all mean no type filter and add nothing to the URL.
		if ((typeId != null) && (typeId != -1) && (typeId != 0)) {
			requestUrl = requestUrl + "&typeId=" + typeId;
		}

		if (sort != null && sort != "") {
			requestUrl = requestUrl + "&Orders=" + sort;
		}
		// The keyword is URI-encoded so that spaces and non-ASCII text survive in the query.
		if (keyword != null && !keyword.equals("")) {
			requestUrl = requestUrl + "&demandName=" + Uri.encode(keyword);
		}

		if (pageNo > 0) {
			requestUrl = requestUrl + "&pageNo=" + pageNo;
		}
		// For example, a reload with areaId 12, no type, sort "0" and no keyword yields
		// ...method=query&areaId=12&Orders=0&pageNo=1&pageSize=20.
		requestUrl = requestUrl + "&pageSize=" + pageSize;
		// Only full reloads show the blocking dialog; paging requests run without it.
		if (reload) {
			loadingDialog = new LoadingDialog(getActivity(),
					"正在加载中", R.anim.frame);
			loadingDialog.show();
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		// call async request with callback

        HttpUtils.getAsyncFuture(requestUrl,new DemandListTask(this, reload));

	}

	@Override
	public void onResume() {

		super.onResume();
		// The post button reads the flag this reply sets, so it is asked for before the tap.
		if (isLoggedIn()) {
			checkCertified();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Location updates stop whenever the fragment leaves the foreground, and again on save and
		// on destroy.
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
		RouteState.getInstance(getActivity()).enabled = false;
		LocationHelper.getInstance(getActivity()).stopLocating();
	}

	@Override
	public void onLocated(double lat, double lon, String city, String address,
			String street, String desc) {
		// Fixes without an address, or with a zero coordinate, are ignored.
		if (!"".equals(address) && address != null) {
			if (lon != 0 && lat != 0) {
				latitude = lat;
				longitude = lon;
				prefs = context.getSharedPreferences("userAddressInfo",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("LatPoint", Double.toString(latitude));
				editor.putString("LonPoint", Double.toString(longitude));
				// Stored as strings with Double.toString so that loadSavedAddress can parse them
				// back.
				editor.commit();

				// Rerunning the read picks up the new coordinates; if still no area is saved, it
				// locates and queries the area again.
				loadSavedAddress();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0x71 carries the chosen address in the backaddress bundle extra; other codes
		// leave the saved address alone.
		if (resultCode == 0x71) {
			Bundle address = data.getBundleExtra("backaddress");
			if (address.getString("USER_ADD") != "") {
				if (address.getString("USER_ADD") != null
						&& address.getString("USER_ADD") != "") {
					cityName = address.getString("USER_ADD");
					areaId = address.getString("USER_AREAID");
				}
				prefs = context.getSharedPreferences("userAddressInfo",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("areaId", areaId);
				editor.putString("city", cityName);
				editor.commit();

				// When a non-empty areaId has been saved, this rerun takes the branch that fetches
				// projects.
				loadSavedAddress();
			}
		} else if (resultCode == 110) {
			// Result code 110 only restarts location; its fix arrives later through onLocated.
			LocationHelper.getInstance(getActivity()).startLocating();
		}
	}

	/**
	 * Sends a queued request to the backup server, and CategoryListTask handles the reply with
	 * this fragment.
	 */
	public void loadCareerGroups() {
		// first load groupNames
		HttpUtils.getAsyncQueued(ApiConstants.serverUrlBackup
				+ "fxCareerType.do?method=queryCareerGroup", new CategoryListTask(this));
	}

	/**
	 * Replaces the three group lists with fresh ones, filled in the same order so that index i in
	 * each refers to the same item; groupStartIndexes goes to the adapter together with the names.
	 */
	void populateCareerGroups(GroupedCareerList groups) {
		groupNames = new ArrayList<String>();
		groupIds = new ArrayList<Long>();
		groupIdsBackup = new ArrayList<Long>();
		for (int i = 0; i < groups.items.size(); i++) {
			final GroupedCareerList.CareerGroupItem item = groups.items.get(i);
			groupNames.add(item.name);
			groupIds.add(item.id);
			groupIdsBackup.add(item.parentId);
			
		}
		groupAdapter = new ProjectHighlightSpinnerAdapter(this,
				groupNames, groups.groupStartIndexes);
	}

	/**
	 * Types for one group come from the backup server, and SkillListTask handles the reply.
	 */
	public void loadCareerTypes(Long parentId) {
		// request item types of the selected group
		HttpUtils.getAsyncQueued(ApiConstants.serverUrlBackup
				+ "fxCareerType.do?method=queryCareerTypeByGroup"
				+ "&parentId=" + parentId, new SkillListTask(this));
	}
	/**
	 * typeList must already exist, because the types are attached to it at the end; it is created
	 * when the category popup is first built.
	 */
	void populateCareerTypes(CareerList types) {
		typeNames = new ArrayList<String>();		
		typeIdsBackup = new ArrayList<Long>();
		typeIds = new ArrayList<Long>();
		for (int i = 0; i < types.items.size(); i++) {
			final CareerList.CareerItem item = types.items.get(i);
			typeNames.add(item.name);
			typeIds.add(item.id);
			groupIds.add(item.parentId);
		}

		typeAdapter = new ProjectListTypeSpinnerAdapter(this, typeNames);
		typeList.setAdapter(typeAdapter);
	}

	private void initCategoryViews() {
		// Measured on every view creation; on a 1080x1920 screen the popups are 1080 wide and
		// 1920*2/5 = 768 tall.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		popupHeight = dm.heightPixels * 2 / 5;

		categoryLayout = (RelativeLayout) rootView
				.findViewById(R.id.category_layout);
		categoryLayout.setOnClickListener(this);
		categoryImg = (ImageView) rootView
				.findViewById(R.id.category_img);
		categoryText = (TextView) rootView
				.findViewById(R.id.category_textView);
		orderLayout = (RelativeLayout) rootView.findViewById(R.id.order_layout);
		orderLayout.setOnClickListener(this);
		orderImg = (ImageView) rootView.findViewById(R.id.order_img);
		orderText = (TextView) rootView.findViewById(R.id.order_textView);

		int[] locations = new int[2];
		categoryLayout.getLocationOnScreen(locations);
		// The second call overwrites the first, so the slide ends at the order bar's vertical
		// screen position.
		orderLayout.getLocationOnScreen(locations);
		slideAnimation = new TranslateAnimation(0, 0, -popupHeight,
				locations[1]);
		slideAnimation.setDuration(500);
	}

	/*
	 * update menu arrow and text
	 */
	private void updateMenuIcons(ImageView menuImg, TextView menuText,
			boolean isSelected) {
		if (isSelected) {
			menuImg.setImageDrawable(getResources().getDrawable(
					R.drawable.down_triangle_green));
			menuText.setTextColor(getResources().getColor(R.color.main_color));
		} else {
			menuImg.setImageDrawable(getResources().getDrawable(
					R.drawable.down_triangle_gray));
			menuText.setTextColor(getResources()
					.getColor(R.color.tab_text_color));
		}

	}

	public void setupCategoryPopup(final View popup) {
		// A background drawable together with outside-touchable lets a tap outside close the
		// popup, which then fires its dismiss listener.
		categoryPopup = new PopupWindow(popup, screenWidth, popupHeight);
		categoryPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.mypop_bg));
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.update();
		categoryPopup.setTouchable(true);
		categoryPopup.setFocusable(true);

		popup.setFocusableInTouchMode(true);

	}

	private void showCategoryMenu() {
		// Built once on first open and then reused, so the adapters, lists and reset text keep
		// their state between openings.
		if (categoryPopup == null) {
			categoryPopupView = LayoutInflater.from(context).inflate(
					R.layout.bottom_layout, null);
			setupCategoryPopup(categoryPopupView);

			categoryList = (ListView) categoryPopupView
					.findViewById(R.id.listView1);
			typeList = (ListView) categoryPopupView.findViewById(R.id.listView2);

			// The menu opens with the group at list position 1 selected and its types requested,
			// so groupIds needs at least two entries.
			groupAdapter.setSelectedPosition(1);
			loadCareerTypes(groupIds.get(1));
			

			groupAdapter.notifyDataSetChanged();

			allTypeText = (TextView) categoryPopupView
					.findViewById(R.id.all_type);
			allTypeText.setOnClickListener(new ResetFilterClickListener(this));

			categoryList.setAdapter(groupAdapter);

		}
		// Item listeners are attached again on each opening, replacing the previous ones.
		categoryList.setOnItemClickListener(new CategoryItemClickListener());
		typeList.setOnItemClickListener(new FilterItemClickListener(this));
		categoryPopupView.setAnimation(slideAnimation);
		categoryPopupView.startAnimation(slideAnimation);
		categoryPopup.showAsDropDown(categoryLayout, -5, 10);

		// Dims the activity window while a menu is open; PopupDismissListener sets the alpha back
		// to 1 on close.
		setWindowAlpha(0.8f);

		categoryPopup.setOnDismissListener(new PopupDismissListener());

	}

	/*
	 * 设置内容区域外是否变暗
	 */
	public void setWindowAlpha(float alphaValue) {
		WindowManager.LayoutParams params = getActivity().getWindow()
				.getAttributes();
		params.alpha = alphaValue;
		getActivity().getWindow().setAttributes(params);
	}

	/**
	 * Built once like the category menu, and dropped down from the category bar, so both menus
	 * appear in the same place.
	 */
	private void showOrderMenu() {
		if (orderPopup == null) {
			orderPopupView = LayoutInflater.from(context).inflate(
					R.layout.bottom_order_layout, null);
			setupOrderPopup(orderPopupView);

			orderList = (ListView) orderPopupView.findViewById(R.id.listOrderView);
			// orderAdapter exists only from this point on; OrderItemClickListener and MenuHandler
			// message 10 depend on it.
			orderAdapter = new GroupOrderAdapter(this, sortOptions);
			orderList.setAdapter(orderAdapter);

		}
		orderList.setOnItemClickListener(new OrderItemClickListener(this));
		orderPopupView.setAnimation(slideAnimation);
		orderPopupView.startAnimation(slideAnimation);
		orderPopup.showAsDropDown(categoryLayout, -5, 10);

		setWindowAlpha(0.8f);

		orderPopup.setOnDismissListener(new PopupDismissListener());
	}

	private void setupOrderPopup(final View popup) {

		orderPopup = new PopupWindow(popup, screenWidth, popupHeight);
		orderPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.mypop_bg));
		orderPopup.setOutsideTouchable(true);
		orderPopup.update();
		orderPopup.setTouchable(true);
		orderPopup.setFocusable(true);

		popup.setFocusableInTouchMode(true);
	}

	/**
	 * Both popups share this listener to undo the window dimming when either one closes.
	 */
	class PopupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1f);

		}

	}

	public void setLoadingVisible(boolean visible) {
		if (visible)
			loadingLayout.setVisibility(View.VISIBLE);
		else
			loadingLayout.setVisibility(View.GONE);
	}

	public WindowManager getWindowByKey(String str) {
		return null;

	}

	@Override
	public void onClick(View v) {
		// Posting needs a login first and then certification; each missing step shows a dialog
		// instead of opening the form.
		if (v == postButton) {
			if (!isLoggedIn()) {
				final Dialog dialogSo = new AlertDialog.Builder(getActivity())
						.create();
				final View layout = LayoutInflater.from(context).inflate(
						R.layout.check_login_layout, null);
				dialogSo.setCancelable(true);
				dialogSo.show();
				// The custom layout is set after show so that it replaces the alert's default
				// content.
				dialogSo.setContentView(layout);
				TextView ok = (TextView) layout.findViewById(R.id.dialog_ok);
				ok.setOnClickListener(new LoginDialogOkListener(this, dialogSo));
				TextView cancel = (TextView) layout
						.findViewById(R.id.dialog_cancel);
				cancel.setOnClickListener(new ProjectListLoginCancelListener(this,
						dialogSo));
			} else if (!checkCertified()) {
				// Shown when the certified flag is false at the moment of the tap.
				final Dialog dialogSo = new AlertDialog.Builder(getActivity())
						.create();
				final View layout = LayoutInflater.from(context).inflate(
						R.layout.check_certificate_layout, null);
				dialogSo.setCancelable(true);
				dialogSo.show();
				dialogSo.setContentView(layout);
				TextView ok = (TextView) layout.findViewById(R.id.dialog_ok);
				ok.setOnClickListener(new CertificateDialogOkListener(this,
						dialogSo));
				// In this dialog, cancel still opens the post form through
				// PostProjectDialogListener, while OK leads to certification.
				TextView cancel = (TextView) layout
						.findViewById(R.id.dialog_cancel);
				cancel.setOnClickListener(new PostProjectDialogListener(this,
						dialogSo));
			} else {
				openPostProject();
			}
		}
		if (v == addressLayout) {
			// Route state is turned off before leaving for the address picker; the chosen address
			// comes back through onActivityResult.
			RouteState.getInstance(getActivity()).enabled = false;
			Intent addressIntent = new Intent(getActivity(),
					AddressSelectActivity.class);
			Bundle bundleLatLng = new Bundle();
			bundleLatLng.putString("lat", latPoint);
			bundleLatLng.putString("lon", lonPoint);

			addressIntent.putExtras(bundleLatLng);
			getActivity();
			// onActivityResult does not check request code 1; it branches on the result code only.
			startActivityForResult(addressIntent, 1);
		}

		// switch menu

		if (v == categoryLayout && groupAdapter != null) {

			// The flag is flipped to color the arrows, then restored after the show or dismiss, so
			// each click starts from the same stored value.
			menuOpen[0] = !menuOpen[0];
			updateMenuIcons(orderImg, orderText, menuOpen[1]);
			updateMenuIcons(categoryImg, categoryText, menuOpen[0]);

			if (menuOpen[0]) {
				showCategoryMenu();
				menuOpen[0] = !menuOpen[0];
			} else {
				categoryPopup.dismiss();
				menuOpen[0] = !menuOpen[0];
			}
		}
		if (v == orderLayout) {
			// This is the same flip-and-restore as for the category bar; the ternary below is a
			// plain negation.
			menuOpen[1] = !menuOpen[1];
			updateMenuIcons(orderImg, orderText, menuOpen[1]);
			updateMenuIcons(categoryImg, categoryText, menuOpen[0]);

			if (menuOpen[1]) {
				showOrderMenu();
				menuOpen[1] = !menuOpen[1] ? true : false;
			} else {
				orderPopup.dismiss();
				menuOpen[1] = !menuOpen[1] ? true : false;
			}
		}

	}

	/**
	 * Sends the user-detail request for the current user and coordinates, handled by
	 * TalentCountTask, and returns certified without waiting for that reply.
	 */
	private boolean checkCertified() {
		Long userId = UserSession.getInstance(getActivity()).getUserId();
		HttpUtils.getAsyncFuture(ApiConstants.serverUrl
				+ "fxPersonDemandInfo.do?method=queryUserDetail&lng="
				+ longitude + "&lat=" + latitude + "&userId=" + userId,
				new TalentCountTask(this));
		return certified;
	}

	public boolean isLoggedIn() {
		// A user id equal to UserSession.NO_USER_ID means nobody is logged in.
		return UserSession.getInstance(getActivity()).getUserId() != UserSession.NO_USER_ID;
	}

	final void openCertificate() {
		startActivity(new Intent(context, UserCertificateActivity.class));
	}

	final void openLogin() {
		startActivity(new Intent(context, UserLogin.class));
	}

	final void openPostProject() {
		startActivity(new Intent(context, PostProjectActivity.class));
	}

	@Override
	public void onItemSelected(Project project) {
		// The project travels as a Serializable under the key Aprojects.
		Intent intent = new Intent(getActivity(), ProjectInfoActivity.class);
		Bundle bundleProjects = new Bundle();
		bundleProjects.putSerializable("Aprojects", project);
		intent.putExtras(bundleProjects);
		startActivity(intent);
	}

	/**
	 * Waits two seconds off the main thread, then in onPostExecute, which runs on the main thread,
	 * reloads projects and ends the grid's refreshing state.
	 */
	class RefreshTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Passes firstLoad as the reload flag, so while it is true the list restarts at page
			// one with the loading dialog.
			loadProjects(firstLoad, latPoint, lonPoint, areaId, sortOrder, typeId,
					null);

			refreshGrid.onRefreshComplete();
		}
	}

	/**
	 * Selects the group, then leaves the type request to MenuHandler through message 20, so the
	 * handler's id check decides.
	 */
	class CategoryItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			groupAdapter.setSelectedPosition(position);
			// Before any types have arrived, the type list is left with no adapter.
			if (typeAdapter == null) {
				typeList.setAdapter( null);
			}
			Message m = new Message();
			m.what = 20;
			m.arg1 = position;
			menuHandler.sendMessage(m);

		}
	}
	

	/**
	 * Set in onCreateView and read by each findViewById in initCategoryViews, so that method must
	 * run after inflation.
	 */
	View rootView;
}
