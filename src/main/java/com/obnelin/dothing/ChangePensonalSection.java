/*
 * Edits an existing person listing: onCreateView reads a Talent from the activity intent, fills
 * the form with it, and wires the map, location, address tips, career selection and photo strip.
 * Photo URLs from the server sit in photoPaths and are downloaded by BitmapLoadTask into the same
 * index of photoBitmaps and ChangePhotoActivity.bitmaps, so those lists must stay aligned. New
 * photos go camera or gallery, then crop, then Base64 upload, and the strip holds at most 20.
 * Selected career ids, names and icon views live in SelectionCache's shared lists, which
 * setupWorkIntention merges into and buildSubmitParams reads back when the form is POSTed.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiSearch;
import com.obnelin.dothing.common.InputUtils;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.location.ToastUtil;
import com.obnelin.dothing.widget.LoadingDialog;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.model.CareerList;
import com.obnelin.dothing.model.ChildItemAdapter;
import com.obnelin.dothing.model.GroupedCareerList;
import com.obnelin.dothing.model.SelectionCache;
import com.obnelin.dothing.model.SpinnerMenuAdapter;
import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.photo.BitmapUtils;
import com.obnelin.dothing.photo.ChangePhotoActivity;
import com.obnelin.dothing.photo.PhotoFileUtils;
import com.obnelin.dothing.util.ImageUtils;
import com.obnelin.dothing.util.MiscUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Fragment that is also the text watcher for the address field, the click handler for the save,
 * publish and locate views, the map info window adapter, the geocode listener and the
 * LocationHelper callback, so each of those events lands in a method of this class.
 */
@SuppressLint("NewApi")
public class ChangePensonalSection extends Fragment implements
		TextWatcher, View.OnClickListener, AMap.InfoWindowAdapter, GeocodeSearch.OnGeocodeSearchListener,
		LocationHelper.LocationCallback {
	// 照相相关
	private static final int REQUEST_CAMERA = 0;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
	 * must stay distinct.
	 */
	static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CROP = 2;
	private static final int REQUEST_SPARE = 3;
	/**
	 * Static, so every instance shares the size that setupWorkIntention last read from the display
	 * metrics.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Taken once from SelectionCache when the class loads; setupWorkIntention adds to this list
	 * and hands it back to SelectionCache.
	 */
	private static ArrayList<Long> selectedTypeIds = SelectionCache.getSelectedIds();
	SharedPreferences prefs;
	String uri;
	String path;
	String areaId;
	Context context;
	private View rootView; // 缓存Fragment view

/***************声明变量******************/	
	EditText noteInput;					//输入备注
	EditText nameInput;					//输入人名
	private EditText qqInput;//qq号
	private EditText weixinInput;//微信号
	private EditText extraInput;
	private EditText ageInput;			//输入年龄
	EditText priceInput;				//输入价格
	private EditText dateMessageInput;
	private RadioGroup genderGroup;
	private RadioButton boyButton;
	private RadioButton girlButton;
	private ImageView saveButton;		//保存按钮
	// 地址相关搜索
	private PoiSearch.Query poiQuery;// Poi查询条件类
	private PoiSearch poiSearch;
	private LinearLayout locateMineButton;//定位地址
	private LocationHelper mLocationHelper;
	private AMapLocation lastLocation;
	// 地理编码
	private GeocodeSearch geocodeSearch;
	TextView addressView;
	private int pageIndex;
	private ImageButton clearButton;
	private Button publishButton;
	private LruCache<String, Bitmap> bitmapCache;
	private HashSet<BitmapLoadTask> runningTasks;
	private int unusedWidth;
	private int unusedHeight;
	String unitText;
	private TextView remainingCountView;
	private float dpSize;
	private PhotoGridAdapter photoAdapter;
    HorizontalScrollView photoScrollView;
    GridView photoGrid;
    private Uri pirUri;
	private HorizontalScrollView typeScrollView;
	private GridView typeGrid;
	private BitmapLoadTask loadTask;
	private BitmapLoadTask pendingTask;
    String unitlistStr;
	EditText validDateInput;//有效期
	private Spinner unitSpinner;
	private List<String> unitList;
	private ArrayAdapter<String> unitAdapter;
    AutoCompleteTextView addressInput;
	private MapView mapView;
	private AMap aMap;
	Talent personItem;
	protected Context appContext;
	public Tip selectedTip;
	double latitude;
	double longitude;
	public TextView workIntentionView;
	PopupWindow popup;
	TranslateAnimation animationOpen;
	public TextView hintView;
	GroupedCareerList careerGroups;
	ArrayList<String> groupNames;
	CareerList careerTypes;
	ArrayList<String> typeNames;
	String emptyText = "";
	/**
	 * Shared by uploadImage and deleteImage; each call replaces it with a new dialog, so only the
	 * latest one is referenced here.
	 */
	LoadingDialog uploadDialog = null;
	/**
	 * Sent as the "type" parameter of every image upload.
	 */
	int selectedPosition = 0;
	ArrayList<UserAreaRecord> demandItems = new ArrayList<UserAreaRecord>();
	/**
	 * Server image URLs; the bitmap for photoPaths[i] goes into photoBitmaps[i] and
	 * ChangePhotoActivity.bitmaps[i].
	 */
	ArrayList<String> photoPaths = new ArrayList<String>();
	ArrayList<String> imageNames = new ArrayList<String>();
	/**
	 * Bitmaps shown in the strip; the grid, onActivityResult and the remaining-count label all
	 * treat 20 as the limit.
	 */
	public List<Bitmap> photoBitmaps = new ArrayList<Bitmap>();
    /**
     * Crop output file paths in request order; the REQUEST_CROP result decodes only the last
     * entry.
     */
    public List<String> fryPaths = new ArrayList<String>();
	private String tempPath = "";
	private String searchKeywordText = "";
	private ProgressDialog progressDialog = null;
	/**
	 * Reset to 0 by each searchPoi call and also passed to the PhotoGridAdapter constructor.
	 */
	private int pageNum = 0;// POI搜索的页码
	private LocationManagerProxy locationManager = null;
	private Handler handler = new Handler();
	View infoView = null;
	private String cityKeyword = "";
	ListView provinceList = null;
	ListView cityList = null;
	SpinnerMenuAdapter groupAdapter = null;
	ArrayList<Long> groupIds = new ArrayList<Long>();
	private ArrayList<Long> groupParentIds = new ArrayList<Long>();
	private ArrayList<Long> typeIds = new ArrayList<Long>();
    /**
     * Joined with commas into the "ImageName" submit parameter.
     */
    public List<String> uploadedImageNames = new ArrayList<String>();
	private ArrayList<Long> typeParentIds = new ArrayList<Long>();
	ChildItemAdapter typeAdapter = null;
    public long selectedId = -1;
	/**
	 * Recomputed from the boy button in buildSubmitParams, so its initial value is never sent.
	 */
	String sex = "0";
	private boolean firstLoad = true;
	Double longitudeValue = null;
	Double latitudeValue = null;
	/**
	 * This list and the map below are SelectionCache's shared objects, so additions made here are
	 * seen by its other users.
	 */
	List<String> workTypes = SelectionCache.getSelectedNames();
	HashMap<String, ImageView> imageViewCache = SelectionCache.getImageViews();
	@SuppressLint("HandlerLeak")
	Handler careerHandler = new ChangePersonalHandler(this);
	
	/**
	 * The order below matters: bindViews finds the views that later steps use, and initMap
	 * attaches the address watcher before the address text is set. initUnitSpinner, the address
	 * line and setupWorkIntention read personItem without a null check, so the intent must carry
	 * "crrpersonItemData".
	 */
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		context = getActivity();
		appContext = getActivity();
		// Inflated with no parent, so the layout's root layout params are not applied.
		rootView = inflater.inflate(R.layout.change_pensonal_info, null);

		mapView = (MapView) rootView.findViewById(R.id.map);// get the mapView
		// MapView needs the fragment's lifecycle forwarded; onResume, onPause, onSaveInstanceState
		// and onDestroy below do the rest.
		mapView.onCreate(savedInstanceState);
		

		// 获取传过来的personItem
		if (getActivity().getIntent().getSerializableExtra("crrpersonItemData") != null) {
			personItem = (Talent) getActivity().getIntent().getSerializableExtra("crrpersonItemData");
		}
		
		// 获取发布的地址
		prefs= getActivity().getSharedPreferences("userAddressInfo", Context.MODE_PRIVATE);
		// Falls back to "" when no area was saved; the value goes unchanged into both upload and
		// submit parameters.
		areaId = prefs.getString("areaId", "");
		// 获取坐标
		if (UserSession.getInstance(getActivity()).getLatitude() != null && UserSession.getInstance(getActivity()).getLatitude() != "") {
			
			// Starting coordinates; a geocode result or a location fix overwrites them later.
			longitude = UserSession.getInstance(getActivity()).getLongitudeValue();
			latitude = UserSession.getInstance(getActivity()).getLatitudeValue();
		}
		
		

		bindViews();
		initDateField();
		initUnitSpinner();
		initPhotoViews();
		loadPersonImages();
		initGeocoder();
	    initMap();
	    // The watcher from bindLocationViews is already attached, so this setText fires
	    // onTextChanged and requests input tips. bindLocationViews read the field before this
	    // line, so its POI search runs only if the layout itself supplied text.
	    addressInput.setText(personItem.address);
		loadCareerGroups();
		setupWorkIntention();
		return rootView;
	}

	/**
	 * 初始化界面
	 */
	private void bindViews() {
		// Looked up in the host activity's layout, not rootView, so that activity must contain
		// this view.
		saveButton = (ImageView) getActivity().findViewById(R.id.save_change_buttom);
		saveButton.setOnClickListener(this);
		noteInput = (EditText) rootView.findViewById(R.id.intro);
	    nameInput = (EditText) rootView.findViewById(R.id.personal_name);
	    qqInput = (EditText) rootView.findViewById(R.id.qq_num);
	    weixinInput = (EditText) rootView.findViewById(R.id.weixin_num);
	    ageInput = (EditText) rootView.findViewById(R.id.personal_age);
	    priceInput = (EditText) rootView.findViewById(R.id.personal_price);
	    dateMessageInput = (EditText) rootView.findViewById(R.id.inputDate_message);
	    genderGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
	    boyButton = (RadioButton) rootView.findViewById(R.id.boy);
	    girlButton = (RadioButton) rootView.findViewById(R.id.girl);
		publishButton = (Button) rootView.findViewById(R.id.publish_immediately);
		publishButton.setOnClickListener(this);
		addressInput = (AutoCompleteTextView) rootView.findViewById(R.id.keyWord);
		remainingCountView = (TextView) rootView.findViewById(R.id.surplus_amount);
		noteInput.addTextChangedListener(new ContentLimitWatcher(noteInput));

		// The fields are filled only when the intent carried a Talent.
		if (personItem != null) {
			noteInput.setText(personItem.note);
			nameInput.setText(personItem.realName);
			qqInput.setText(personItem.qq);
			weixinInput.setText(personItem.weiXin);
			// Concatenating with "" turns the numeric age into text.
			ageInput.setText(personItem.age + "");
			// Only the digits of the stored price are kept, e.g. "120元/天" shows as "120"; the unit
			// is restored separately by initUnitSpinner.
			priceInput.setText(extractDigits(personItem.price));
			// endTime is epoch milliseconds, shown as yyyy年MM月dd日.
			dateMessageInput.setText(formatDate(personItem.endTime));
			// A sex of "0" checks the boy button and anything else checks girl. The submitted sex
			// follows the checked button.
			if (personItem.sex.equals("0")) {
				boyButton.setChecked(true);
			} else {
				girlButton.setChecked(true);
			}
		}
	}
	/**
	 * Deletes every non-digit character with a regex, then rebuilds the string one character at a
	 * time, which yields the same text. Decimal points are dropped too: "12.5元" gives "125", and
	 * input with no digits gives "".
	 */
	private String extractDigits(String unitlistStr) {
		List<String> resultString = new ArrayList<String>();
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(unitlistStr);
		String strigTre = m.replaceAll("");
		for (int k = 0; k < strigTre.length(); k++) {
			resultString.add(strigTre.substring(k, k + 1));
		}
		String dd = "";
		for (int i = 0; i < resultString.size(); i++) {
			dd += resultString.get(i);

		}
		return dd;
	}
	
	/**
	 * Removes the digits 0 to 9, "元" and spaces, leaving just the unit, e.g. "120元/天" becomes "/天"
	 * and " 面议" becomes "面议", which can then be matched against unitList. replaceAll takes
	 * regexes, but each pattern here is a literal character.
	 */
	private String removeDigitsAndSpaces(String text) {
	    String cleaned = text;
	    for (int i = 0; i < 10; i++) {
	        cleaned = cleaned.replaceAll(String.valueOf(i), "");
	    }
	    cleaned = cleaned.replaceAll("元", "");
	    return cleaned.replaceAll(" ", "");
	}
	
	/**
	 * Formats epoch milliseconds in the default time zone as yyyy年MM月dd日; 0 gives the epoch date
	 * in that zone.
	 */
	public static String formatDate(long value) {
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"yyyy年MM月dd日");
		long l = 0;
		l += value;
		Date date = new Date(l);
		return formatter.format(date);
	}
	
	/**
	 * 加载技能分类标签
	 */
	public void loadCareerGroups() {
		// Queued asynchronous GET; LoadWorksCallback receives the response.
		String url = ApiConstants.serverUrlBackup + "fxCareerType.do?method=queryCareerGroup";
		HttpUtils.getAsyncQueued(url, new LoadWorksCallback(this));
	}


	/**
	 * Rebuilds three lists that share an index, so groupNames[i], groupIds[i] and
	 * groupParentIds[i] describe the same group. groupStartIndexes is handed to the adapter
	 * unchanged.
	 */
	void populateGroups(GroupedCareerList groupList) {
		groupNames = new ArrayList<String>();
		groupIds = new ArrayList<Long>();
		groupParentIds = new ArrayList<Long>();
		for (int i = 0; i < groupList.items.size(); i++) {
			GroupedCareerList.CareerGroupItem item = groupList.items.get(i);
			groupNames.add(item.name);
			groupIds.add(item.id);
			groupParentIds.add(item.parentId);
		}
		groupAdapter = new SpinnerMenuAdapter(this, groupNames, groupList.groupStartIndexes);
	}

	
	public void loadCareerTypes(Long parentId, int position) {
		// parentId is appended directly to the query, and position travels with the callback so it
		// knows which group the types belong to.
		String url = ApiConstants.serverUrlBackup + "fxCareerType.do?method=queryCareerTypeByGroup&parentId=" + parentId;
		HttpUtils.getAsyncQueued(url, new LoadImagesCallback(this, position));
	}

	/**
	 * Same three-list pattern as populateGroups for the types of one group. The new adapter is
	 * installed on cityList at once, so cityList must already be assigned when the response
	 * arrives.
	 */
	void populateTypes(CareerList typeList, int selectedGroup) {
		typeNames = new ArrayList<String>();
		typeIds = new ArrayList<Long>();
		typeParentIds = new ArrayList<Long>();
		for (int i = 0; i < typeList.items.size(); i++) {
			CareerList.CareerItem careerItem = typeList.items.get(i);
			typeNames.add(careerItem.name);
			typeIds.add(careerItem.id);
			typeParentIds.add(careerItem.parentId);
		}
		typeAdapter = new ChildItemAdapter(this, typeNames, selectedGroup,
				typeIds);
		cityList.setAdapter(typeAdapter);
	}

	
	/**
	 * Merges the listing's saved careers into the shared selection. Each comma-separated typeId
	 * entry must parse as a long: an empty typeId yields one empty entry and Long.parseLong
	 * throws.
	 */
	private void setupWorkIntention() {
		if (personItem != null) {
		    String[] typeIds = personItem.typeId.split("\\,");
		    for (int i = 0; i < typeIds.length; i++) {
		    	// The contains check keeps each id only once when the page is opened again with
		    	// the same shared list.
		    	if (!selectedTypeIds.contains(Long.parseLong(typeIds[i]))) {
		    		selectedTypeIds.add(Long.parseLong(typeIds[i]));
		    	}
		    	// A 30x30 placeholder icon is created for each id but is stored only when no view
		    	// is cached under that id's string key.
		    	ImageView imageCache = new ImageView(context);
		        imageCache.setLayoutParams(new FrameLayout.LayoutParams(30, 30));	 
		        if (imageViewCache.containsKey(Long.parseLong(typeIds[i]) + "") != true) {
		        	imageViewCache.put(Long.parseLong(typeIds[i]) + "", imageCache);
		        }
		    }
		    SelectionCache.setSelectedIds(selectedTypeIds);
		    SelectionCache.setImageViews(imageViewCache);
		    
		    // Names are deduplicated the same way, so the shared name list grows only with new
		    // names.
		    String[] careerNames = personItem.careerNames.split("\\,");
		    for (int i = 0; i < careerNames.length; i++) {
		    	if (!workTypes.contains(careerNames[i])) {
		    		workTypes.add(careerNames[i]);
		    	}	    	
		    }
		    SelectionCache.setSelectedNames(workTypes);
		}
		
		// The screen size is read through the hosting Activity's window manager into the static
		// fields.
		DisplayMetrics dm = new DisplayMetrics();
		
		Activity a = (Activity) context;
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
			
		workIntentionView = (TextView) rootView.findViewById(R.id.work_intention);
	    if (personItem.careerNames != null && personItem.careerNames != "") {
	    	workIntentionView.setText(personItem.careerNames);
	    }
		// Tapping the intention text opens the career picker through ShowIntentPopupClickListener.
		workIntentionView.setOnClickListener(new ShowIntentPopupClickListener(this));
	}
    
	/**
	 * 地理编码
	 */
	private void initGeocoder() {
		// 定位
		mLocationHelper = LocationHelper.getInstance(context);
		// LocationHelper is a shared instance, so this registration is what routes fixes to
		// onLocated.
		mLocationHelper.setCallback(this);
		// 搜索
		geocodeSearch = new GeocodeSearch(context);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	/**
	 * 将地址转换为经纬度坐标
	 * 
	 * @param addName
	 */
	public void geocodeAddress(String addName) {
		// The city argument is "", so the query is not limited to a city; the result arrives
		// asynchronously in onGeocodeSearched.
		GeocodeQuery query = new GeocodeQuery(addName, "");
		geocodeSearch.getFromLocationNameAsyn(query);
	}

	/**
	 * 显示Progress框。
	 */
	public void showGeocodingProgress() {
		// progressDialog is created only in showSearchProgress, which must have run before this is
		// called.
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在获取地址");
		progressDialog.show();
	}
    /*
     * 地理编码返回结果
     */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Any open progress dialog is dismissed first, whatever the result code.
		dismissProgress();
		// Only code 0 is treated as success, and then only the first address is used. 27 and 32
		// each show their own message, and any other code is shown appended to the generic error.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);	
			    latitude = address.getLatLonPoint().getLatitude();
			    longitude = address.getLatLonPoint().getLongitude();
			} else {
				ToastUtil.showToast(context, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showToast(context, R.string.error_network_search);
		} else if (rCode == 32) {
			ToastUtil.showToast(context, R.string.error_key);
		} else {
			ToastUtil.showToast(context, getString(R.string.error_other) + rCode);
		}		
	}
	
	/**
	 * 隐藏Progress框。
	 */
	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
	}

	@Override
	public void onLocated(double latitude, double longitude, String poiname,
			String province, String city, String district) {
		// A fix replaces the coordinates and the address text; that setText also triggers
		// onTextChanged and a tips request.
		this.latitude = latitude;
		this.longitude = longitude;
		addressInput.setText(poiname);
	}
	
	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// The null check makes bindLocationViews run only once, on the first call.
		if (aMap == null) {
			aMap = mapView.getMap();
			bindLocationViews();
		}
	}
    
	/**
	 * 绑定显示地址的控件,设置自动提示
	 */
	private void bindLocationViews() {
		// From here on, every edit of the address field goes through onTextChanged.
		addressInput.addTextChangedListener(this); // 添加监听
		locateMineButton = (LinearLayout) rootView.findViewById(R.id.btn_loc_mine);
		locateMineButton.setOnClickListener(this);
		aMap.setInfoWindowAdapter(this);
		
		searchKeywordText = InputUtils.getText(addressInput);
		// An empty field skips the POI search; anything else starts one.
		if ("".equals(searchKeywordText)) {
		}
		else {
			searchPoi();
		}
	}
	
	/**
	 * 搜索关键词对应的POI点
	 */
	private void searchPoi() {
		// Shows the progress dialog, then starts page 0 of the keyword search with 10 results per
		// page.
		showSearchProgress();
		pageNum = 0;
		// 设置查询条件
		poiQuery = new PoiSearch.Query(searchKeywordText, "", "");
		// 设置每页的结果数
		poiQuery.setPageSize(10);
		// 设置页码
		poiQuery.setPageNum(pageNum);
		// 构造PoiSearch对象
		poiSearch = new PoiSearch(context, poiQuery);
		// 调用PoiSearch的异步搜索方法
		poiSearch.searchPOIAsyn();
	}
	

	
	private void showSearchProgress() {
		// 初始化查询Progress条

		if (progressDialog == null)
			progressDialog = new ProgressDialog(context);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		// Not cancelable, so the user cannot dismiss it while a search runs.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在搜索:\n" + searchKeywordText);

		progressDialog.show();
	}

	private void hideSearchProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// 更改之前的状态：start 开始的位置，count一共多少个，after增加多少个
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change to the address text, each time with a new Inputtips and city "" (no
		// city limit).
		String newText = s.toString().trim();// 输入的字符串

		// AddressTipsListener is given the field so the returned tips can be shown against it.
		Inputtips inputTips = new Inputtips(context,
				new AddressTipsListener(addressInput));
		try {
			inputTips.requestInputtips(newText, "");
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		// A fresh view is inflated for each marker, filled with its title and snippet.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.poikeywordsearch_uri, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(marker.getTitle());

		TextView snippet = (TextView) view.findViewById(R.id.snippet);
		snippet.setText(marker.getSnippet());

		ImageButton button = (ImageButton) view
				.findViewById(R.id.start_amap_app);
		// 调起高德地图app
		button.setOnClickListener(new MarkerClickListener(this, marker));

		return view;
	}
	
    /**
     * 调起高德地图app
     */
    public void navigateTo(Marker marker) {
        NaviPara naviPara = new NaviPara();
        naviPara.setTargetPoint(marker.getPosition());
        // The style value is passed to NaviPara unchanged.
        naviPara.setNaviStyle(4);
        try {
            AMapUtils.openAMapNavi(naviPara, appContext.getApplicationContext());
        } catch (com.amap.api.maps.AMapException e) {
            AMapUtils.getLatestAMapApp(appContext.getApplicationContext());
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}
	

	
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop whenever the fragment leaves the foreground; onSaveInstanceState
		// and onDestroy stop them as well.
		LocationHelper.getInstance(getActivity()).stopLocating();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LocationHelper.getInstance(getActivity()).stopLocating();
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
		LocationHelper.getInstance(getActivity()).stopLocating();
	}


	public void loadPersonImages() {
		Long userId = UserSession.getInstance(getActivity()).getUserId();
		// type is fixed at 0 in the query, and the response goes to LoadUserWorksCallback.
		String url = ApiConstants.serverUrl + "fxDemandPersonImage.do?method=query&userId=" + userId + "&type=" + 0;
		HttpUtils.getAsyncFuture(url, new LoadUserWorksCallback(this));
	}
	
	/**
	 * loadImageRange installs a small count-bounded cache, and right after that it is replaced by
	 * BitmapMemoryCache sized at a sixth of maxMemory, e.g. 16,777,216 for a 96 MiB heap. Tasks
	 * that finish later write into whichever cache is current at that point.
	 */
	final void reloadImages() {
		loadImageRange(0, photoBitmaps.size());
		
		final int cacheSize = ((int)Runtime.getRuntime().maxMemory()) / 6;
		bitmapCache = new BitmapMemoryCache(this, cacheSize);
	}
	
	/**
	 * Only the first bitmap for a URL is kept. It is called from the background thread in
	 * loadBitmap, and LruCache's methods are synchronized.
	 */
	public void cacheBitmap(String url, Bitmap bitmap) {
		Bitmap peeked = getCachedBitmap(url);
		if (peeked == null) {
			bitmapCache.put(url, bitmap);
		}
	}
	
	public Bitmap getCachedBitmap(String url) {
		return bitmapCache.get(url);
	}
	
	private void loadImageRange(int start, int count) {
		// Bounded to one entry per path. LruCache rejects a max size of 0, so photoPaths must be
		// non-empty.
		bitmapCache = new LruCache<String, Bitmap>(photoPaths.size());
		runningTasks = new HashSet<BitmapLoadTask>();
		
		// Index i must exist in photoPaths, photoBitmaps and ChangePhotoActivity.bitmaps. The
		// first exception stops the whole loop, so later paths are not loaded.
		int end = start + count;
		for (int i = start; i < end; ++i) {
			try {
				String filename = photoPaths.get(i);
                Log.i("", photoPaths.size() + "");
				Bitmap cached = getCachedBitmap(filename);
				// On a miss, a task is started and tracked so cancelLoads can reach it; on a hit,
				// both bitmap lists are filled at once.
				if (cached == null) {
					BitmapLoadTask task = new BitmapLoadTask();
					runningTasks.add(task);
					task.execute(filename);
				} else {
					if (cached != null) {
						photoBitmaps.set(i, cached);
                        ChangePhotoActivity.bitmaps.set(i, cached);
						refreshPhotoGrid();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}
	

	/**
	 * doInBackground downloads and caches on a worker thread; onPostExecute then writes the result
	 * into the lists on the UI thread.
	 */
	class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
		private String imageUrl;

		@Override
		protected Bitmap doInBackground(String... params) {
			return loadBitmap(params);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			onBitmapLoaded(result);
		}
		
		protected Bitmap loadBitmap(String... params) {
			final Bitmap bitmap;
			// The URL is kept so onBitmapLoaded can find its slot again later.
			imageUrl = params[0];
			bitmap = downloadBitmap(params[0]);
			if (bitmap != null) {
				cacheBitmap(params[0], bitmap);
			}
			return bitmap;
		}
		
		protected void onBitmapLoaded(Bitmap bitmap) {
			super.onPostExecute(bitmap);
	        // The slot is found by URL, so with a duplicate path only the first matching slot is
	        // updated, and a photo deleted meanwhile has none.
	        int index = photoPaths.indexOf(imageUrl);
	        if (bitmap != null && index >= 0) {
	            photoBitmaps.set(index, bitmap);
                ChangePhotoActivity.bitmaps.set(index, bitmap);
	        }
			refreshPhotoGrid();
			// Finished tasks leave the set, so it holds only loads still in progress.
			runningTasks.remove(this);
		}
	}
	
	/**
	 * cancel(false) lets a running download finish, but a cancelled AsyncTask does not run
	 * onPostExecute, so its slot stays unfilled. The set is cleared either way.
	 */
	public void cancelLoads() {
		if (runningTasks != null) {
			for(BitmapLoadTask task : runningTasks) {
				task.cancel(false);
			}
			runningTasks.clear();
		}
	}
	
	private Bitmap downloadBitmap(String path) {
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		Bitmap bitmap = null;
		try {
			final URL url = new URL(path);
			
			urlConnection = (HttpURLConnection) url.openConnection();
			
			// Connect and read time out after 5 s and 10 s. Any failure, or data decodeStream
			// cannot read, leaves the result null.
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			
			in = urlConnection.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return bitmap;
	}
	
	/**
	 * 初始化图片浏览
	 */
	private void initPhotoViews() {
		// R.dimen.dp in pixels, the base unit for the grid's column width and the crop corner
		// size.
		dpSize = getResources().getDimension(R.dimen.dp);

		photoScrollView = (HorizontalScrollView) rootView.findViewById(R.id.sel_img_hscrollView_one);
		photoGrid = (GridView) rootView.findViewById(R.id.personal_photo_album_scroll_gview);
	    // The transparent selector hides the default highlight on tapped cells.
	    photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * 刷新显示发布页图片栏
	 */
	final void refreshPhotoGrid() {
		// A new adapter is built on every refresh instead of notifying the old one.
		photoAdapter = new PhotoGridAdapter(context, pageNum, photoPaths, photoGrid);
		
		// One extra column holds the add button while fewer than 20 photos are shown. Each column
		// is (int)(dpSize*9.4) pixels, so with dpSize 2.0 a column is 18 and three photos give 4
		// columns and 72 pixels.
		int size = photoBitmaps.size() < 20 ? photoBitmaps.size() + 1 : photoBitmaps.size();
		ViewGroup.LayoutParams params = photoGrid.getLayoutParams();
		params.width = (int) (dpSize * 9.4f) * size;
		photoGrid.setLayoutParams(params);
		photoGrid.setColumnWidth((int) (dpSize * 9.4f));
		photoGrid.setStretchMode(GridView.NO_STRETCH);
		photoGrid.setNumColumns(size);
		photoGrid.setAdapter(photoAdapter);

		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		// A new pre-draw listener is added on every refresh, carrying the newly computed width.
		photoScrollView.getViewTreeObserver().addOnPreDrawListener(
				new PhotoScrollRestoreListener(photoScrollView, params.width));
	}
	
	/**
	 * Reads photoBitmaps straight from the enclosing fragment, so it always reflects the current
	 * list.
	 */
	public class PhotoGridAdapter extends BaseAdapter {
        final ChangePensonalSection section = ChangePensonalSection.this;
        private LayoutInflater inflater;
        private int selectedIndex;
        private boolean selectionMode;

        public PhotoGridAdapter(Context context, int index, ArrayList<String> paths, GridView gridView) {
            selectedIndex = 0;
            inflater = LayoutInflater.from(context);
        }

        public boolean isSelectionMode() {
            return selectionMode;
        }

        public void setSelectionMode(boolean selectionMode) {
            this.selectionMode = selectionMode;
        }

        /**
         * Matches the column count in refreshPhotoGrid: size+1 below 20, else 20.
         */
        public int getCount() {
            return ChangePensonalSection.this.photoBitmaps.size() < 20 ? ChangePensonalSection.this
                    .photoBitmaps.size() + 1 : ChangePensonalSection.this.photoBitmaps
                    .size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder = null;
            // Recycled cells reuse the holder kept in their tag, so each layout is inflated and
            // looked up only once.
            if (convertView == null) {
                holder = new GridViewHolder();
                convertView = inflater.inflate(R.layout.item_published_grida, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.deleteButton = (Button) convertView.findViewById(R.id.item_grida_bt);

                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }

           
            
            // The position just past the last photo is the add button, which has no delete
            // control.
            if (position == ChangePensonalSection.this.photoBitmaps.size()) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.add_images));
                holder.deleteButton.setVisibility(View.GONE);
                if (position == 20) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                Bitmap sourceBitmap = ChangePensonalSection.this.photoBitmaps.get(position);
                holder.imageView.setImageBitmap(sourceBitmap);
                // The listener captures the position at bind time; a later refresh builds new
                // listeners for the shifted positions.
                holder.deleteButton.setOnClickListener(new DeletePhotoClickListener(this, position));
            }

            // Shows the free slots, e.g. 3 photos gives "17".
            remainingCountView.setText(String.valueOf(20 - ChangePensonalSection.this.photoBitmaps
                    .size()));
            return convertView;
        }

        public class GridViewHolder {
            public ImageView imageView;
            public Button deleteButton;
        }
    }

	class GroupItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
			// Marks the clicked group, and empties the type list if no types have been loaded yet.
			groupAdapter.setSelectedPosition(position);
			if (typeAdapter == null) {
				cityList.setAdapter(null);
			}
			Message message = new Message();
			// The handler receives message 40 with the group position in arg1.
			message.what = 40;
			message.arg1 = position;
			careerHandler.sendMessage(message);
		}
	}

	public void openCamera() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可以用，可用进行存储
			String state = Environment.getExternalStorageState();
			File file = null;
			String pathString = Environment.getExternalStorageDirectory()
					.getPath() + "/tempImage/";
			// The file is created only when external storage is mounted; otherwise no capture is
			// started.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File path = new File(pathString);// 文件夹路径
				if (!path.exists()) {
					path.mkdirs();
				}
				file = new File(pathString + System.currentTimeMillis()
						+ ".JPEG");
			}
			if (file != null) {
				// pirUri is kept so the REQUEST_CAMERA result can crop the same file.
				tempPath = file.getPath();
				pirUri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, pirUri);
				startActivityForResult(intent, REQUEST_CAMERA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CAMERA:
			// Camera and gallery results lead to a crop only while fewer than 20 photos are shown.
			if (photoBitmaps.size() < 20) {
				if (resultCode == Activity.RESULT_OK) {
					cropImage(pirUri);	
			    }
			}
			break;

		case REQUEST_GALLERY: {
			if (photoBitmaps.size() < 20) {
					if (resultCode == Activity.RESULT_OK && (data != null)) {
					Uri selectedImageUri = data.getData();
					if (selectedImageUri != null) {
						cropImage(selectedImageUri);
					}
				}
			}
			break;
		}
		case REQUEST_CROP: {
			// The crop is read from the last fryPaths entry, sent as Base64, and added to both
			// lists. ChangePhotoActivity.bitmaps gets the decoded original and photoBitmaps gets
			// the BitmapUtils.roundedBitmap copy.
			if (resultCode == Activity.RESULT_OK && (data != null)) {
				// 设置图片

				Bitmap photo = BitmapUtils.decodeFile(fryPaths.get(fryPaths.size() - 1));
		    	String ImageBase64 = ImageUtils.toBase64(photo);
		        uploadImage(selectedPosition, ImageBase64);									// 上传图片
		        ChangePhotoActivity.bitmaps.add(photo);
				Bitmap resizedBitmap = BitmapUtils.roundedBitmap(1024, 1024, photo, (int) (1.6f * dpSize));
				photoBitmaps.add(resizedBitmap);

				refreshPhotoGrid();
			}
			break;
		}
		}
	}

	/**
	 * The output path is appended to fryPaths before the crop starts, and the REQUEST_CROP branch
	 * decodes the last entry, so one crop must finish before another begins. EXTRA_OUTPUT is given
	 * as a literal sdcard path while fryPaths uses PhotoFileUtils.formatsDir; both must name the
	 * same file for the decode to find the crop.
	 */
	private void cropImage(Uri uri) {
		try {
			// Names are timestamps to the second, so two crops in the same second share a file.
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String filename = timeStampFormat.format(new java.util.Date());
			if (!PhotoFileUtils.existsInFormatsDir("")) {
				// 得到文件夹路径、名称
				PhotoFileUtils.createDir("");
			}
			fryPaths.add(PhotoFileUtils.formatsDir + filename + ".JPEG");
			Uri pirUri = Uri.parse("file:///sdcard/onefmats" + "/"  + filename + ".JPEG");
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// Asks for a square 1024 by 1024 crop.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 1024);
			intent.putExtra("outputY", 1024);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, pirUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
			// With return-data false, the crop is written to EXTRA_OUTPUT and not returned in the
			// intent, which is why the REQUEST_CROP branch reads a file.
			intent.putExtra("return-data", false);
			startActivityForResult(intent, REQUEST_CROP);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	final void deleteImage(String imageId) {
		 String serverUrl = ApiConstants.serverUrlBackup + "fxDemandPersonImage.do?method=delUserImage";
		// The loading dialog stays up during the POST and cannot be dismissed by touching outside
		// it; DeleteImageCallback receives the response.
		uploadDialog = new LoadingDialog(getActivity(),"正在删除...", R.anim.frame);
		uploadDialog.show();
		uploadDialog.setCanceledOnTouchOutside(false);
		HttpUtils.postAsync(serverUrl, buildDeleteParams(imageId), new DeleteImageCallback(this));
	}
	
	private Map<String, String> buildDeleteParams(String imageId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", imageId);
		return params;
	}

	private void uploadImage(final int position, final String path) {
		 String serverUrl = ApiConstants.serverUrlBackup + "fxDemandPersonImage.do?method=addImages";
		uploadDialog = new LoadingDialog(getActivity(), "正在上传...", R.anim.frame);
		uploadDialog.show();
		uploadDialog.setCanceledOnTouchOutside(false);
		// The Base64 text goes in the body, with selectedPosition as the type; UploadImageCallback
		// receives the response.
		Map<String, String> params = buildUploadParams(position, path);
		HttpUtils.postAsync(serverUrl, params, new UploadImageCallback(this));
	}
	
	private Map<String, String> buildUploadParams(int position, String path) {
		Map<String, String> map = new HashMap<String, String>();
		Long userId = UserSession.getInstance(getActivity()).getUserId();
		map.put("uploadImage", path);// 图片内容
		map.put("userId", "" + userId);// 用户ID
		// The image name is sent as the fixed value "jpeg".
		map.put("uploadImageName", "jpeg");
		map.put("areaId", areaId);				//地区id
		map.put("type", position+"");
		return map;
	}
	
	/**
	 * 提交人才
	 */
	private void submitPerson() {
		String url = ApiConstants.serverUrlBackup + "fxPersonDemandInfo.do?method=addPersonInfo";
		// A non-empty message lists every problem and only shows a dialog; no request is sent
		// until it comes back empty.
		String message = validateForm();
		if (!MiscUtils.isNullOrEmpty(message)) {
			showAlert(message);
		} else {
			final LoadingDialog loadingDialog = new LoadingDialog(getActivity(),"正在保存...", R.anim.frame);
	    	loadingDialog.show();
		    Map<String, String> params = buildSubmitParams();
			HttpUtils.postAsync(url, params, new SubmitPersonInfoCallback(this, loadingDialog));
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private Map<String, String> buildSubmitParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserSession.getInstance(getActivity()).getUserId() + "");
		params.put("areaId", areaId);// 设置区域Id
		params.put("weiXin", weixinInput.getText().toString().trim());	//微信
		params.put("userName", nameInput.getText().toString().trim());
		params.put("address", addressInput.getText().toString().trim() + "");// 地址确定
		params.put("age", ageInput.getText().toString().trim() + "");// 年龄确定
		// unitText must be set by now, either by initUnitSpinner or by the spinner listener. "面议"
		// is sent as " 面议"; any other unit gives e.g. "120" + "元" + "/天" = "120元/天", the form that
		// extractDigits and removeDigitsAndSpaces split again on load.
		if (unitText.equals("面议")) {
			params.put("price", " " + unitText);
		} else {
			params.put("price", priceInput.getText().toString().trim() + "元" + unitText);// 价格确定
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String CurrentTime = sdf.format(new java.util.Date());
		params.put("genTime", CurrentTime + "");
		params.put("beginTime", CurrentTime + "");// 开始时间
		// A yyyy年MM月dd日 date becomes yyyy-MM-dd.
		params.put("endTime", validDateInput.getText().toString().trim().replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "")+ "");// 有效时间
		params.put("note", noteInput.getText().toString().trim() + "");// 备注
		params.put("status", 1 + "");
		// The geocode answer arrives asynchronously, so the check just below still sees 0 in this
		// call. The toast is then shown and this submission has no lng or lat.
		if (latitude == 0) {
			geocodeAddress(personItem.address);
		}
		if (latitude != 0) {
			params.put("lng", longitude + "");// 经度
			params.put("lat", latitude + "");// 纬度	
		} else {
			Toast.makeText(context, "定位失败", 3000).show();
		}
		params.put("isPerson", "0");
		
		params.put("qq", qqInput.getText().toString().trim() + "");//qq号
		// The checked radio button decides the sex sent: boy gives "0" and anything else "1".
		sex = boyButton.isChecked() ? "0" : "1";
		params.put("sex", sex);			//性别，默认为0
		params.put("ImageName", joinNames(uploadedImageNames));
	    String ids = "";
		ArrayList<Long> typeIds = SelectionCache.getSelectedIds();
		// The ids are joined with commas and the trailing comma is cut off; an empty selection
		// gives "".
		for (int j = 0; j < typeIds.size(); j++) {
			ids += typeIds.get(j).toString() + ",";
		}
		ids = ids.length() > 0 ? ids.substring(0, ids.length() - 1) : ids;
		params.put("typeId", ids);
		return params;
	}
	
	/**
	 * null returns null, an empty list "", and ["a","b"] gives "a,b".
	 */
	public static String joinNames(List<String> list) {
	    String resultString = null;  
        if (list == null) {  
            return resultString;  
        }  
        StringBuilder sb = new StringBuilder();  
        int i = 0;  
        for (String cid : list) {  
            if (i != 0) {  
                sb.append(",");  
            } else {  
                i = 1;  
            }  
            sb.append(cid);  
        }  
        return resultString = sb.toString();  
    }
	
	public void showAlert(final String messages) {
		DialogHelper.showChangeSectionDialog(this, messages, null);
	}
	
	private String validateForm() {
		// Each failed check adds one line, so an empty result means the form is valid.
		StringBuffer buffer = new StringBuffer();
		if (nameInput.getText().toString().trim().equals("")) {
			buffer.append("未输入用户名！\n");
		}
		if (qqInput.getText().toString().trim().equals("")) {
			buffer.append("未输入qq号！\n");
		}
		if (addressInput.getText().toString().trim().equals("")) {
			buffer.append("未输入地址！\n");
		}
		if (ageInput.getText().toString().trim().equals("")) {
			buffer.append("未输入年龄!\n");
		}
		// A price is required unless the unit is "面议".
		if (!unitText.equals("面议") && priceInput.getText().toString().trim().equals("")) {
			buffer.append("请输入价格!\n");
		}
		if (validDateInput.getText().toString().trim().equals("")) {
			buffer.append("请输入有效期!\n");
		}
		if (workIntentionView.getText().toString().trim().equals("")) {
			buffer.append("请选择淘事意向!\n");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String CurrentTime = sdf.format(new java.util.Date());
    	// Today as an eight-digit yyyyMMdd int.
    	int Date=Integer.valueOf(CurrentTime);
    	// Stripping 年, 月 and 日 from a yyyy年MM月dd日 date leaves an eight-digit yyyyMMdd number that
    	// orders like the date, so it can be compared with today as an int. The same day gives 0
    	// and passes. An empty field has its message above and counts as today here.
    	int Ls=validDateInput.getText().toString().trim().equals("") ? Date : Integer.valueOf(validDateInput.getText().toString().trim().replaceAll("年", "").replaceAll("月", "").replaceAll("日", ""));
    	
		if(Ls-Date<0){
			buffer.append("有效期小于当前时间!\n");
		}
		return buffer.toString();
	}
	
	/**
	 * 初始化单位
	 */
	private void initUnitSpinner() {
		unitSpinner = (Spinner) rootView.findViewById(R.id.spinner_unit); // 从布局文件中获取单位下拉列表框

		// The unit order here is the spinner's order, and getPosition below matches against these
		// exact strings.
		unitList = new ArrayList<String>();
		unitList.add("/小时");
		unitList.add("/天");
		unitList.add("/次");
		unitList.add("/单");
		unitList.add("面议");

			
		unitAdapter = new ArrayAdapter<String>(context,R.layout.message_unit_layout, unitList);
		unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		unitSpinner.setAdapter(unitAdapter);  //设置适配器
	
		if ((personItem.price != null && !"".equals(personItem.price))) {
			
	        // The stored price minus its digits, "元" and spaces must equal one entry exactly. With
	        // no match, getPosition returns -1, and the spinner keeps its default while unitText
	        // stays unset.
	        int position = unitAdapter.getPosition(removeDigitsAndSpaces(personItem.price));
	        if (position >= 0) {
	        unitSpinner.setSelection(position, true);
	        unitText = (String) unitSpinner.getItemAtPosition(position);
	        }
	        
	        // "面议" means there is no numeric price, so the field is emptied and disabled.
	        if (removeDigitsAndSpaces(personItem.price).equals("面议")) {
	        	priceInput.setText("");
	        	priceInput.setHint("");
	        	priceInput.setEnabled(false);
	        } else {
	        	priceInput.setEnabled(true);
	        }
		} 
		
		// The listener is attached after the initial selection is applied.
		unitSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
	}
	
	private void initDateField() {
        
		// Same id as dateMessageInput, so this is the same view. The date bindViews wrote is what
		// validateForm and buildSubmitParams read.
		validDateInput = (EditText) rootView.findViewById(R.id.inputDate_message);
		validDateInput.setOnClickListener(new PickerClickListener(this));
	}
	@SuppressWarnings("unused")
	private void styleEditText(View view){
		if (view instanceof EditText) {
			((EditText) view).setTextSize(35);
			((EditText) view).setTextColor(Color.parseColor("#000000"));
		}
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		if (view == locateMineButton) {
			// Starts a location request; the fix comes back in onLocated. Result code 110 is also
			// set on the host activity.
			LocationHelper.getInstance(getActivity()).startLocating();
			getActivity().setResult(110);
		}
		if (view == saveButton) {

			// After submitting, the view stays unclickable for 3 s until ResetClickableRunnable
			// runs, so repeated taps cannot send the form twice in that window.
			submitPerson();
			view.setClickable(false);
			new Handler().postDelayed(new ResetClickableRunnable(this, view), 3000);// 3s后卡片可点击
		}
		if (view == publishButton) {
			submitPerson();
			view.setClickable(false);
			new Handler().postDelayed(new ResetClickableRunnable(this, view), 3000);// 3s后卡片可点击
		}
	}

	/**
	 * The popup fills the screen and is shown from the constructor, so creating one displays it at
	 * once. The BitmapDrawable background lets touches outside it dismiss it.
	 */
	public class PhotoPickerPopup extends PopupWindow {
		final ChangePensonalSection section = ChangePensonalSection.this;

		public PhotoPickerPopup(Context context, View parent) {
			View view = View.inflate(context,
					R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// The three buttons go to the camera, album and cancel listeners, each given this
			// popup.
			bt1.setOnClickListener(new ConfirmDialogClickListener(this));
			bt2.setOnClickListener(new PhotoAlbumListener(this));
			bt3.setOnClickListener(new DialogCancelListener(this));
		}
	}
	
	// 监听返回键的事件
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press is consumed (repeat count 0); a held key's repeats return
		// false and are left to the caller.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return false;
	}
	

}
