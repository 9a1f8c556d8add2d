/*
 * Runs a form for posting a personal service listing: contact fields, age, gender, price with a
 * unit, an expiry date, an intro, an address backed by an AMap map view, a work-intention line and
 * a strip of up to 20 photos. onCreateView reads areaId from the "userAddressInfo" preferences,
 * then builds each part of the form and starts the career-group request. Each photo goes from the
 * camera or album to a crop activity. The cropped file is base64-uploaded at once, and its bitmap
 * is added to the grid. Publishing geocodes the typed address when longitude is still 0, and
 * otherwise validates and posts the form directly. The back button and the back key send a delete
 * request for each id in selectedPaths.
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.obnelin.dothing.adapter.CheckListAdapter;
import com.obnelin.dothing.widget.LoadingDialog;
import com.obnelin.dothing.common.InputUtils;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.location.ToastUtil;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.model.SelectionStore;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.photo.BitmapUtils;
import com.obnelin.dothing.photo.PhotoActivity;
import com.obnelin.dothing.photo.PhotoFileUtils;
import com.obnelin.dothing.util.MiscUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "NewApi", "InflateParams" })
public class PostPersonalMessageSetion extends Fragment implements TextWatcher, View.OnClickListener,
		AMap.InfoWindowAdapter, GeocodeSearch.OnGeocodeSearchListener, LocationHelper.LocationCallback {
	
	// 屏幕宽、高
	public static int screenWidth =0;
	public static int screenHeight =0;
	
	private LocationHelper locationHelper;
	SharedPreferences userPrefs;
	private final static int REQUEST_CAPTURE = 0; // 拍照
	final static int REQUEST_PICK = 1; // 相册选择图片
	private final static int REQUEST_CROP = 2; // 结果
	private final static int REQUEST_EXTRA = 3; // 功能扩展
	// Sent as the "type" parameter of each photo upload; it starts as REQUEST_CAPTURE, 0.
	private static int pickerRequest = REQUEST_CAPTURE;// 图片来源标识

	private View rootView;
	// 地图
	private MapView mapView;
	EditText introEdit; // 简介

	EditText nameEdit; // 用户名
	private EditText qqEdit; // qq号
	private EditText weixinEdit; // 微信
	AutoCompleteTextView keyWordEdit;
	private EditText ageEdit;// 年龄
	EditText priceEdit;// 价格
	EditText dateEdit;// 失效日期
	private EditText areaEdit;
	private TextView dateText, surplusText;
	private Spinner unitSpinner;// 价格单位 下拉框
	private RadioGroup sexGroup;
	RadioButton boyRadio;
	private RadioButton girlRadio;
	String priceUnit;
	private ImageButton backButton;
	private ArrayAdapter<String> unitAdapter;// 单位下拉适配器
	private List<String> unitList;
	private LinearLayout mineLocationLayout;// 定位
	Context context;
	private AMap aMap;
	private GeocodeSearch geocodeSearch;

	private AMapLocation lastLocation;
	private LocationManagerProxy locationProxy = null;
	private Handler handler = new Handler();
	private boolean located = false;
	public Tip selectedTip;
	
	Button publishButton;//立即发布
	
	public TextView areaNameView;

	public TextView workIntentionView;//工作意向的TextView
	TextView workIntentionText;
	// Comma-joined selected work-intention names, built by initWorkIntention and shown in
	// workIntentionView.
	String workIntentionNames = "";
	String note = "";
	com.obnelin.dothing.model.CareerList careerTypeResult;
	com.obnelin.dothing.model.GroupedCareerList careerGroupResult;
	PopupWindow popupWindow =  null;
	View emptyView = null;
	com.obnelin.dothing.adapter.GroupListAdapter careerGroupAdapter = null;
	CheckListAdapter careerTypeAdapter = null;
	ListView careerGroupList = null;
	ListView careerTypeList = null;
	ArrayList<String> careerGroupNames;
	ArrayList<String> careerTypeNames;
	// Upload bookkeeping below: photoBitmaps drives the grid and is capped at 20 by
	// onActivityResult, and cropPaths gets one entry per crop started, in order.
	List<String> photoPaths = new ArrayList<String>();
	private ProgressDialog progressDialog = null;// 搜索时进度条

	// ******** 选择照片 ************//
	GridView photoGrid;// 图片容器
	HorizontalScrollView photoScrollView;// 图片滚动容器
	private PhotoGridAdapter photoAdapter;
	private int photoCount;
	private float dpScale;
	View popupView = null;
	private String tempName = "";
	PopupWindow popupWindow2 = null;
	public List<Bitmap> photoBitmaps = new ArrayList<Bitmap>(); // gridview图片对象集合
	public List<String> selectedPaths = new ArrayList<String>(); // 已上传图片的id
	// The crop result handler always reads the last entry, so it relies on cropImage appending
	// just before it launches the crop.
	public List<String> cropPaths = new ArrayList<String>(); // 裁剪过的图片路径
	private Uri photoUri;
	private String currentPhotoPath = "";

	PopupWindow cameraPopup;
	// groupIds and groupTypeIds run parallel to careerGroupNames: index i in each list describes
	// the same group.
	ArrayList<Long> groupIds = new ArrayList<Long>();
	private ArrayList<Long> groupTypeIds = new ArrayList<Long>();
	com.obnelin.dothing.adapter.PersonalSpinnerAdapter careerGroupAdapter2 = null;
	private ArrayList<Long> typeIds = new ArrayList<Long>();//存放职业类别BeanId
	public List<String> selectedTypeNames = new ArrayList<String>();
	private ArrayList<Long> typeParentIds = new ArrayList<Long>();

	com.obnelin.dothing.adapter.CheckableItemAdapter careerTypeAdapter2 = null;
	public long selectedId = -1;
	TranslateAnimation slideAnimation;
	// Sent unchanged as the "sex" parameter; it starts as "0".
	String sex = "0";
	Double latitudeObj = null;
	Double longitudeObj = null;
	
	// Read from preferences in onCreateView, and "" if the key is absent; sent with every upload
	// and with the post.
	String areaId;
	
	String cityName;
	String areaName;

	// Today's date in the yyyy年MM月dd日 form, set as the default expiry by initDatePicker.
	String dateText2 = "";
	
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new PostMessageHandler(PostPersonalMessageSetion.this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both context and appContext hold the host activity; startNavigation uses appContext's
		// application context.
		context=getActivity();
		appContext = context;
		rootView = inflater.inflate(R.layout.personal_message_post_layout, null);
		// Preferences under the name "userAddressInfo"; only areaId is read from them.
		userPrefs=getActivity().getSharedPreferences("userAddressInfo", Context.MODE_PRIVATE);
		areaId=userPrefs.getString("areaId", "");
		
		mapView = (MapView) rootView.findViewById(R.id.map);
		// The MapView must get the saved state here, before initMap calls getMap; onResume,
		// onPause and onDestroy below forward the rest of the lifecycle to it.
		mapView.onCreate(savedInstanceState);
		
		introEdit = (EditText) rootView.findViewById(R.id.intro);
		introEdit.addTextChangedListener(new ContentLimitWatcher(introEdit));
		
		// initViews must run before initGallery, because the grid adapter writes the
		// remaining-photo count into surplusText. initLocation registers this fragment as the
		// location callback before initMap assigns keyWordEdit, which onLocated writes to.
		initViews();
		initDatePicker();
		initUnitSpinner();
		initLocation();
		initMap();
		initGallery();

		// Asynchronous request; the groups arrive later through PersonalSectionLoadTask.
		loadCareerGroups();
		initWorkIntention();

		return rootView;
	}
	

	
	private void initViews(){
		// Looked up in the host activity's layout rather than rootView, so that activity must
		// contain back_btn.
		backButton = (ImageButton) getActivity().findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		weixinEdit=(EditText) rootView.findViewById(R.id.weixin_num);
		nameEdit = (EditText) rootView.findViewById(R.id.personal_name);
		qqEdit = (EditText) rootView.findViewById(R.id.qq_num);
		ageEdit = (EditText) rootView.findViewById(R.id.personal_age);
		priceEdit = (EditText) rootView.findViewById(R.id.personal_price);
		dateText = (TextView) rootView.findViewById(R.id.inputDate_message);
		
		surplusText=(TextView)rootView.findViewById(R.id.surplus_amount);
		publishButton=(Button) rootView.findViewById(R.id.publish_immediately);
		publishButton.setOnClickListener(this);
		
		sexGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
		boyRadio=(RadioButton) rootView.findViewById(R.id.boy);
		girlRadio=(RadioButton) rootView.findViewById(R.id.girl);
		sexGroup.setOnCheckedChangeListener(new PostPersonalGenderCheckListener(PostPersonalMessageSetion.this));
	}
		
	private void initGallery(){
		// Pixel size of one R.dimen.dp unit; each photo column is (int)(9.4 × dpScale) pixels
		// wide.
		dpScale = getResources().getDimension(R.dimen.dp);
		photoScrollView = (HorizontalScrollView) rootView.findViewById(R.id.sel_img_hscrollView_one);
		photoGrid = (GridView) rootView.findViewById(R.id.personal_photo_album_scroll_gview);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refreshPhotoGrid();
	}
	
	// Rebuilds the adapter and sizes the grid to one row wide enough for every column, so the
	// enclosing HorizontalScrollView can scroll. An extra "add" column appears while there are
	// fewer than 20 photos.
	final void refreshPhotoGrid() {
		photoAdapter = new PhotoGridAdapter(context);
		photoAdapter.setSelectedPosition(0);
		// With 3 photos: column = 4. With dpScale 10: (int)94 × 4 = 376 px wide. With 20 photos:
		// column = 20 and there is no add tile.
		int column = photoBitmaps.size() < 20 ? photoBitmaps.size() + 1 : photoBitmaps.size();
		ViewGroup.LayoutParams params = photoGrid.getLayoutParams();
		params.width = (int) (9.4f * dpScale) * column;
		photoGrid.setLayoutParams(params);
		photoGrid.setColumnWidth((int) (9.4f * dpScale));
		photoGrid.setStretchMode(GridView.NO_STRETCH);
		photoGrid.setNumColumns(column);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoPickListener(
				PostPersonalMessageSetion.this));
		// Passes the new width to a pre-draw listener on the scroll view; a new listener is added
		// on every refresh.
		ViewTreeObserver vto = photoScrollView.getViewTreeObserver();
		vto.addOnPreDrawListener(new PhotoScrollRestoreListener(photoScrollView,
				params.width));
	}
	

	// The camera writes to a file named by the current time in milliseconds under /tempImage/ on
	// external storage. The path and Uri are kept in fields because the REQUEST_CAPTURE result is
	// cropped from photoUri, not from the returned Intent.
	public void takePhoto() {
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			String state = Environment.getExternalStorageState();
			File provider;
			File tempDir = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/tempImage/");
			// When external storage is not mounted, no camera is started and nothing is recorded.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				if (!tempDir.exists()) {
					tempDir.mkdirs();
				}
				provider = new File(
						tempDir.toString() + '/' + System.currentTimeMillis()
								+ ".JPEG");
			} else {
				return;
			}

			if (provider != null) {
				currentPhotoPath = provider.getPath();
				photoUri = Uri.fromFile(provider);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, REQUEST_CAPTURE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            屏幕透明度0.0-1.0 1表示完全不透明
	 */
	public void setWindowAlpha(float bgAlpha) {
		// Dims the whole activity window. PhotoPickerPopup sets 0.8 when shown, and
		// PopupDismissListener restores 1.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Capture and pick results are cropped only while fewer than 20 photos exist. Both start a
		// REQUEST_CROP activity, whose result is handled in the third case.
		switch (requestCode) {
		case REQUEST_CAPTURE:
			if (photoBitmaps.size() < 20) {
				if (resultCode == Activity.RESULT_OK) {
					cropImage(photoUri);
				}
			} 
			break;

		case REQUEST_PICK:
			if (photoBitmaps.size() < 20) {
				if (resultCode == Activity.RESULT_OK && data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						cropImage(uri);
					}
				}
			}
			break;
		case REQUEST_CROP:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Decodes the path that cropImage appended last, since the crop writes to a file
				// (return-data is false) rather than returning the image in data.
				Bitmap bm = BitmapUtils.decodeFile(cropPaths
						.get(cropPaths.size() - 1));
				String upload = com.obnelin.dothing.util.ImageUtils.toBase64(bm);
				uploadImage(pickerRequest,upload);
				// The same bitmap is appended to the grid list and to PhotoActivity's static list.
				photoBitmaps.add(bm);
				PhotoActivity.bitmaps.add(bm);
				bm = BitmapUtils.roundedBitmap(1024, 1024, bm,(int) (1.6f * dpScale));
				// Rebuilding shows the new tile and, through getView, lowers the remaining count.
				refreshPhotoGrid();
			}
			break;
		default:
			break;
		}
	}

	// Records the output path in cropPaths before the crop starts, so onActivityResult can find
	// the file. It asks for a square 1024×1024 JPEG written to cropUri.
	private void cropImage(Uri uri) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String date = dateFormat.format(new Date());
			// An IOException from these PhotoFileUtils calls is printed, and then nothing is
			// appended and no crop starts.
			if (!PhotoFileUtils.existsInFormatsDir("")) {
				PhotoFileUtils.createDir("");
			}
			cropPaths.add(PhotoFileUtils.formatsDir + date + ".JPEG");
			Uri cropUri = Uri.parse("file:///sdcard/onefmats/" + date + ".JPEG");

			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 1024);
			intent.putExtra("outputY", 1024);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("return-data", false);
			startActivityForResult(intent, REQUEST_CROP);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//加载职业类别Group
	public void loadCareerGroups() {
		// Queued GET request whose response is handled by PersonalSectionLoadTask, which gets this
		// fragment.
		HttpUtils.getAsyncQueued(ApiConstants.serverUrlBackup
				+ "fxCareerType.do?method=queryCareerGroup",
				new PersonalSectionLoadTask(this));
		
	}
	
	// Replaces the three parallel lists from results.items in order; an empty result leaves them
	// empty. The new PersonalSpinnerAdapter also receives groupStartIndexes and is not attached to
	// any list here.
	void fillCareerGroups(com.obnelin.dothing.model.GroupedCareerList results) {
		careerGroupNames = new ArrayList<String>();
		groupIds = new ArrayList<Long>();
		groupTypeIds = new ArrayList<Long>();
		for (int i = 0; i < results.items.size(); i++) {
			com.obnelin.dothing.model.GroupedCareerList.CareerGroupItem item = results.items.get(i);
			careerGroupNames.add(item.name);
			groupIds.add(item.id);
			groupTypeIds.add(item.parentId); 
		}
		careerGroupAdapter2 = new com.obnelin.dothing.adapter.PersonalSpinnerAdapter(PostPersonalMessageSetion.this,
				careerGroupNames, results.groupStartIndexes);
		
	}
	
    // parentId is appended into the query string as text, so a null Long appears as "null".
    // position travels with the task to the response handler.
    public void loadCareerTypes(Long parentId, final int position) {
        HttpUtils.getAsyncQueued(ApiConstants.serverUrlBackup + "fxCareerType.do?method=queryCareerTypeByGroup&parentId="+parentId,
                                    new PersonalSectionPhotoLoadTask(this, position));
        
    }
	
	// Rebuilds names, ids and parent ids in matching order and sets a fresh CheckableItemAdapter
	// on careerTypeList, which must already be assigned.
	void fillCareerTypes(com.obnelin.dothing.model.CareerList results, int groupId) {
		careerTypeNames = new ArrayList<String>();
		typeIds = new ArrayList<Long>();
		typeParentIds = new ArrayList<Long>();
		for (int i = 0; i < results.items.size(); i++) {
			com.obnelin.dothing.model.CareerList.CareerItem item = results.items.get(i);
			careerTypeNames.add(item.name);
			typeIds.add(item.id);
            typeParentIds.add(item.parentId);
		}
		careerTypeAdapter2 = new com.obnelin.dothing.adapter.CheckableItemAdapter(PostPersonalMessageSetion.this,
				careerTypeNames, groupId, typeIds);
		careerTypeList.setAdapter(careerTypeAdapter2);
	}
	
	/**
	 * 初始化界面显示的自己的手动选择工作意向栏
	 */
	private void initWorkIntention() {
		// Stores the screen size in the static fields, then joins SelectionStore's names. For
		// example, ["A","B"] becomes "A,B," and then "A,B" after the trailing comma is cut. An
		// empty selection stays "".
		DisplayMetrics dm = new DisplayMetrics();
	    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
        for(int i = 0; i < SelectionStore.getSelectedNames().size(); i++) {
            workIntentionNames += SelectionStore.getSelectedNames().get(i) + ",";
        }
        if(workIntentionNames.length() > 0) {
        	workIntentionNames = workIntentionNames.substring(0,workIntentionNames.length()-1);
        }
        
        workIntentionView = (TextView)rootView.findViewById(R.id.work_intention);     
        workIntentionView.setText(workIntentionNames);
        // Tapping the line opens the intention dialog through IntentDialogOpener.
        workIntentionView.setOnClickListener(new IntentDialogOpener(this));
	}
	
	/**
	 * 初始化价格单位 下拉选择框
	 * 
	 */
	private void initUnitSpinner() {
		// Five units. validateInput and buildPostParams both compare priceUnit with "面议", the last
		// entry, to make the price field optional.
		unitSpinner = (Spinner) rootView.findViewById(R.id.spinner_unit);
		unitList = new ArrayList<String>();
		unitList.add("/小时");
		unitList.add("/天");
		unitList.add("/次");
		unitList.add("/单");
		unitList.add("面议");
		unitAdapter = new ArrayAdapter<String>(context,
				R.layout.message_unit_layout,unitList);
		unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 设置下拉列表的风格
		unitSpinner.setAdapter(unitAdapter);// 将适配器添加到下拉列表上
		unitSpinner.setOnItemSelectedListener(new PersonalPriceSpinnerListener(PostPersonalMessageSetion.this)); // 添加监听器
	}

	/**
	 * 初始化定位类
	 */
	private void initLocation() {
		// LocationHelper is a shared instance; this fragment registers itself as its callback, and
		// onDestroy clears that.
		locationHelper = LocationHelper.getInstance(context);
		locationHelper.setCallback(this);
		geocodeSearch = new GeocodeSearch(context);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}
	
	// Both stay 0 until onLocated or a successful geocode sets them. onClick treats longitude 0 as
	// "no coordinates yet".
	double latitude = 0;
	double longitude = 0;
	/**
	 * 响应地理编码
	 */
	public void geocodeAddress(String addressName) {
		// Geocodes with an empty city argument; the answer arrives in onGeocodeSearched.
		GeocodeQuery query = new GeocodeQuery(addressName, "");
		geocodeSearch.getFromLocationNameAsyn(query);
	}
	
    /**
     * 显示进度框
     */
    public void showGeocodingProgress() {
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在获取地址");
        progressDialog.show();
    }
	
	/**
	 * 地址转换回调函数
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// On code 0 with at least one address, the first match's coordinates are stored and the
		// post is submitted. Code 27 shows the error_network_search text, 32 shows error_key, and
		// any other code is shown after error_other.
		dismissProgress();
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				latitude = address.getLatLonPoint().getLatitude();
				longitude = address.getLatLonPoint().getLongitude();
				
				// This is the only route from a publish click with longitude 0 to submitPost.
				submitPost();
				
			} else {
				ToastUtil.showToast(context, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showToast(context, R.string.error_network_search);
		} else if (rCode == 32) {
			ToastUtil.showToast(context, R.string.error_key);
		} else {
			ToastUtil.showToast(context, getString(R.string.error_other)+ rCode);
		}
	}

	/**
	 * 关闭进度框 
	 */
	public void dismissProgress() {
		// progressDialog is shared with the POI search progress, so this closes whichever of the
		// two is showing.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 逆转经纬度 回调函数
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {

	}

	/**
	 * 获取定位
	 */
	@Override
	public void onLocated(double latitude, double longitude, String locationMse,
			String province, String city, String district) {
		// Setting the text fires onTextChanged, which requests input tips for the located address.
		this.latitude = latitude;
		this.longitude = longitude;
		keyWordEdit.setText(locationMse);

	}

	// ****************************** 地图初始化开始 ************** //
	/**
	 * 初始化地图
	 */
	private void initMap() {

		// The null check makes the map and keyword search set up only once per fragment instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			initKeywordSearch();
		}
	}
	
	private void initKeywordSearch() {
		keyWordEdit = (AutoCompleteTextView)rootView.findViewById(R.id.keyWord);
		keyWordEdit.addTextChangedListener(this);// 添加文本监听器
		mineLocationLayout = (LinearLayout)rootView.findViewById(R.id.btn_loc_mine);
		mineLocationLayout.setOnClickListener(this);

		aMap.setInfoWindowAdapter(this);
		// A POI search runs here only when the field already holds text at setup.
		searchKeyword = InputUtils.getText(keyWordEdit); // 获取输入的关键字
		if (!"".equals(searchKeyword)) {
			searchPois(); // 进行poi搜索
		}
	}
	
	private String searchKeyword = "";
	private int searchPage = 0;// 第一页从 0 开始
	private PoiSearch.Query poiQuery;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	
	// Always restarts at page 0 with up to 10 results per page, and searches asynchronously.
	private void searchPois() {
		showSearchProgress();
		searchPage = 0;
		poiQuery = new PoiSearch.Query(searchKeyword, "", "");// poi搜索关键字
		poiQuery.setPageSize(10);//设置每页最多返回多少条poi项目
		poiQuery.setPageNum(searchPage);//设置查第一页
		poiSearch = new PoiSearch(context, poiQuery);
		poiSearch.searchPOIAsyn();// 异步查询
	}

	/**
	 * 显示进度框进行搜索
	 */
	private void showSearchProgress() {
		// Creates the dialog lazily; the geocoding callback dismisses the same instance.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在搜索:\n" + searchKeyword);
		progressDialog.show();
	}

	/**
	 * 关闭进度框 
	 */
	private void dismissSearchProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 输入提示
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each edit sends a new input-tips request for the trimmed text with an empty city; the
		// suggestions go to an AddressTipsListener bound to keyWordEdit.
		String newText = s.toString().trim();
		Inputtips inputTips = new Inputtips(context, new AddressTipsListener(
				keyWordEdit));
		try {
			inputTips.requestInputtips(newText, "");// 输入提示接口
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	
	@Override
	public View getInfoWindow(Marker marker) {
		// Builds the whole info window from the marker's title and snippet. The button in it hands
		// the marker to startNavigation through PostPersonalMarkerClickListener.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.poikeywordsearch_uri, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(marker.getTitle());

		TextView snippet = (TextView) view.findViewById(R.id.snippet);
		snippet.setText(marker.getSnippet());
		ImageButton button = (ImageButton) view
				.findViewById(R.id.start_amap_app);
		// 调起高德地图app
		button.setOnClickListener(new PostPersonalMarkerClickListener(this, marker));

		return view;
	}

	/**
	 * 调起高德地图导航功能，如果没安装高德地图，会进入异常，可以在异常中处理，调起高德地图app的下载页面
	 */
	public void startNavigation(Marker marker) {

		// 构造导航参数
		NaviPara naviPara = new NaviPara();
		// 设置终点位置
		naviPara.setTargetPoint(marker.getPosition());
		// 设置导航策略
		naviPara.setNaviStyle(4);

		// 调起高德地图导航
		try {
			// The target is the marker's position; appContext is set in onCreateView.
			AMapUtils.openAMapNavi(naviPara, appContext.getApplicationContext());
		} catch (com.amap.api.maps.AMapException e) {

			// 如果没安装会进入异常，调起下载页面
			AMapUtils.getLatestAMapApp(appContext.getApplicationContext());

		}

	}
	
	protected Context appContext;

	// ************** 地图初始化结束 **************

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop whenever the fragment pauses; the publish flow falls back to
		// geocoding if no fix arrived.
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
		// Clearing the callback on the shared helper keeps it from calling onLocated on this
		// destroyed fragment.
		LocationHelper.getInstance(getActivity()).stopLocating();
		LocationHelper.getInstance(getActivity()).setCallback(null);
		mapView.onDestroy();

	}

	/**
	 * 初始化截止时间
	 */
	private void initDatePicker() {// 设置默认时间
		// Uses the same view id as dateText in initViews, so both fields refer to this one view.
		// The default text, today in yyyy年MM月dd日, is the form that validateInput and
		// buildPostParams parse.
		dateEdit = (EditText) rootView.findViewById(R.id.inputDate_message);
		dateText2 = (new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
		dateEdit.setText(dateText2);
		dateEdit.setOnClickListener(new ShowDatePickerClickListener(
				PostPersonalMessageSetion.this));
	}

	/**
	 * 上传照片
	 * @param id
	 * @param upload
	 */
	private void uploadImage(int id, String upload) {
		// 初始化参数
		String urlString = ApiConstants.serverUrlBackup + "fxDemandPersonImage.do?method=addImages";
		// The dialog cannot be closed by an outside touch and is handed to UploadPhotoTask along
		// with this fragment.
		LoadingDialog progress = new LoadingDialog(getActivity(), "正在上传...",
				R.anim.frame);
		progress.show();
		progress.setCanceledOnTouchOutside(false);
		// 向服务端发送信息
		HttpUtils.postAsync(urlString, buildUploadParams(id, upload), new UploadPhotoTask(this, progress));
	}

	/**
	 * 为上传照片的请求配置参数
	 * @param imgID
	 * @param image
	 */
	private Map<String, String> buildUploadParams(int imgID,String image) {
		Map<String, String> params = new HashMap<String, String>();
		// 获取用户id
		Long userId = UserSession.getInstance(getActivity()).getUserId();
		// 添加请求参数
		params.put("uploadImage", image);
		// A null user id is sent as the text "null".
		params.put("userId", userId + "");
		params.put("uploadImageName", "jpeg");
		params.put("areaId", areaId);
		// Carries pickerRequest, passed in by onActivityResult.
		params.put("type", imgID + "");
		return params;
	}
	
	private void submitPost() {
		// A non-empty validation message is shown through submitForm and nothing is sent.
		// Otherwise the form is posted with a saving dialog given to SubmitInfoTask.
		String urlString = ApiConstants.serverUrlBackup + "fxPersonDemandInfo.do?method=addPersonInfo";
		String errorMse = validateInput();
		if (!MiscUtils.isNullOrEmpty(errorMse)) {
			submitForm(errorMse);
		} else {
			LoadingDialog progress = new LoadingDialog(getActivity(), "正在保存...",
					R.anim.frame);
			progress.show();
			progress.setCanceledOnTouchOutside(false);
			HttpUtils.postAsync(urlString, buildPostParams(), new SubmitInfoTask(this, progress));
		}
	}
	
	/**
	 * 用于提交的表单验证
	 */	
	private String validateInput() {
		// Collects every failed check, one per line, so the user sees all problems at once; ""
		// means the form is valid.
		StringBuffer errorMesg = new StringBuffer();
		if (nameEdit.getText().toString().trim().equals("")) {
			errorMesg.append("未输入用户名！\n");
		}
		if (qqEdit.getText().toString().trim().equals("")) {
			errorMesg.append("未输入qq号！\n");
		}
		if (keyWordEdit.getText().toString().trim().equals("")) {
			errorMesg.append("未输入地址！\n");
		}
		if (ageEdit.getText().toString().trim().equals("")) {
			errorMesg.append("未输入年龄!\n");
		}
		// With the "面议" unit, the price may be left empty.
		if (!priceUnit.equals("面议")) {
				if (priceEdit.getText().toString().trim().equals("")) {
					errorMesg.append("请输入价格!\n");
				}
		}
		if (dateEdit.getText().toString().trim().equals("")) {
			errorMesg.append("请输入有效期!\n");
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		// The date text is yyyy年MM月dd日, so removing 年, 月 and 日 leaves yyyyMMdd digits. Integer
		// order then matches date order, and today passes because the difference is 0. An empty
		// field has its message above and counts as today here.
		int todayDate = Integer.valueOf(dateFormat.format(new Date()));
		int endTime = dateEdit.getText().toString().trim().equals("") ? todayDate : Integer.valueOf(dateEdit.getText().toString().trim().replaceAll("年", "")
				.replaceAll("月", "").replaceAll("日", ""));
		if ((endTime - todayDate) < 0) {
			errorMesg.append("有效期小于当前时间!\n");
		}
		return errorMesg.toString();
	}
	
	@SuppressLint("SimpleDateFormat")
	private Map<String, String> buildPostParams() {
		// Price example: "50" with "/天" becomes "50元/天", and the "面议" unit sends " 面议". The expiry
		// yyyy年MM月dd日 becomes yyyy-MM-dd. genTime and beginTime are both today.
		Map<String, String> params = new HashMap<String, String>();
		
		Long userId = UserSession.getInstance(getActivity()).getUserId();
		params.put("userId", userId + "");
		params.put("areaId", areaId);
		
		params.put("weiXin", weixinEdit.getText().toString().trim());
		params.put("userName", nameEdit.getText().toString().trim());
		params.put("address", keyWordEdit.getText().toString().trim() + "");
		params.put("age", ageEdit.getText().toString().trim() + "");
		
		if (priceUnit.equals("面议")) {
			params.put("price", " " + priceUnit);
		} else {
			params.put("price", priceEdit.getText().toString().trim() + "元" + priceUnit);
		}
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate=dateFormat.format(new Date());
		params.put("genTime", nowDate + "");
		params.put("beginTime", nowDate + "");
		params.put("endTime", dateEdit.getText().toString().trim().replaceAll("年", "-")
				.replaceAll("月", "-").replaceAll("日", ""));
		params.put("note", introEdit.getText().toString().trim() + "");
		params.put("status", "1");
		// Both coordinates are 0 if neither location nor geocoding has set them.
		params.put("lng", longitude + "");
		params.put("lat", latitude + "");
		params.put("isPerson", "0");

		params.put("qq", qqEdit.getText().toString().trim() + "");
		params.put("sex", sex);
		params.put("ImageName", joinWithComma(selectedTypeNames));
		String tempIdStr = "";
		// Example: ids [3, 7] become "3,7,", then "3,7" after the last comma is cut; no ids give
		// "".
		ArrayList<Long> tempIds = SelectionStore.getSelectedIds();
		for(int i = 0; i < tempIds.size(); i++) {
			tempIdStr += tempIds.get(i).toString() +",";
		}
		if(tempIdStr.length() > 0) {
			tempIdStr = tempIdStr.substring(0,tempIdStr.length() - 1);
		}
		params.put("typeId", tempIdStr);

		return params;
	}
	// A null list returns null, an empty list returns "", and ["a","b"] returns "a,b"; the comma
	// goes before every item except the first.
	public static String joinWithComma(List<String> lists){
		if(lists!=null){
			 boolean isStart=true;
			 StringBuilder sb=null;
			 sb=new StringBuilder();
			 for (String str : lists) {
			  if(!isStart){
			   sb.append(",");
			  }else{
			   isStart=false;
			  }
			  sb.append(str);
			 }
			 return sb.toString();
		}
		return null;
	}
	
	/**
	 * 显示一个提示对话框，用于表单验证
	 */	
	public void submitForm(String mesg) {
		// Shows the message in a dialog from DialogHelper, with null as the third argument.
		DialogHelper.showSectionDialog(PostPersonalMessageSetion.this,
				mesg, null);
	}
	
	/**
	 * 照片删除
	 * @param sreviceIamge
	 */
	final void deleteImage(String sreviceIamge) {
		// 初始化参数
		String urlString = ApiConstants.serverUrlBackup + "fxDemandPersonImage.do?method=delUserImage";
		// 向服务端发送信息
		HttpUtils.postAsync(urlString, buildDeleteParams(sreviceIamge), new DeletePhotoTask(this));
	}

	/**
	 * 照片删除请求提交的参数组装
	 * @param sb
	 */
	private Map<String, String> buildDeleteParams(String sb) {
		// The image id is sent as the only parameter, "id".
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", sb);
		return params;
	}

	/**
	 * 照片选择的按钮
	 *
     */
	public class PhotoPickerPopup extends PopupWindow {
		/**
		 * Creating an instance shows it at once: full-screen at the bottom of parent, with the
		 * window dimmed to 0.8.
		 */
		final PostPersonalMessageSetion activity = PostPersonalMessageSetion.this;
		public PhotoPickerPopup(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			setWidth(WindowManager.LayoutParams.FILL_PARENT);
			setHeight(WindowManager.LayoutParams.FILL_PARENT);
			// A background drawable is set so that outside touches can dismiss the popup, which
			// then restores the window alpha.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button camera = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button photo = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button cancel = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			// 跳转到拍照窗口
			camera.setOnClickListener(new DialogConfirmListener(this));
			// 跳转到相册
			photo.setOnClickListener(new PhotoAlbumListener(this));
			// 取消按钮
			cancel.setOnClickListener(new DialogCancelListener(this));
			setWindowAlpha(0.8f);
			setOnDismissListener(new PopupDismissListener());
		}
	}
	
	// Shows each bitmap in photoBitmaps, then a trailing add tile while there are fewer than 20.
	public class PhotoGridAdapter extends BaseAdapter {
		final PostPersonalMessageSetion activity = PostPersonalMessageSetion.this;

		/**
		 * Only stored and returned by the accessors below.
		 */
		private boolean deleteMode;
		/**
		 * Starts at -1; refreshPhotoGrid sets it to 0 on each new adapter.
		 */
		private int selectedPosition = -1;

		private LayoutInflater inflater; // 视图容器

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isDeleteMode() {
			return deleteMode;
		}

		public void setDeleteMode(boolean deleteMode) {
			this.deleteMode = deleteMode;
		}

		@Override
		public int getCount() {
			// Same rule as the column count in refreshPhotoGrid: size + 1 below 20, otherwise
			// exactly 20.
			return photoBitmaps.size() < 20 ? photoBitmaps.size() + 1
					: photoBitmaps.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			this.selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoViewHolder holder;
			if (convertView == null) {
				holder = new PhotoViewHolder();
				convertView = inflater.inflate(
						R.layout.item_published_grida, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.deleteButton = (Button) convertView
						.findViewById(R.id.item_grida_bt);
				convertView.setTag(holder);
			} else {
				holder = (PhotoViewHolder) convertView.getTag();
			}

			// The index just past the last bitmap is the add tile, drawn from
			// R.drawable.add_images with its delete button hidden.
			if (position == photoBitmaps.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_images));
				holder.deleteButton.setVisibility(View.GONE);
				if (position == 20) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(photoBitmaps.get(position));
				// Each real photo's delete button gets a PhotoRemoveListener bound to that
				// position.
				holder.deleteButton.setOnClickListener(new PhotoRemoveListener(this, position));
			}
			// Remaining slots, 20 minus the current photo count; with 3 photos it shows "17".
			surplusText.setText(20-photoBitmaps.size()+"");
			return convertView;
		}

		public class PhotoViewHolder {
			public ImageView 	imageView;
			public Button 		deleteButton;
		}
	}

    @Override
	public void onClick(View v) {
    	// Starts a location fix, whose result arrives in onLocated, and sets the host activity's
    	// result code to 110.
    	if (v == mineLocationLayout) {
			LocationHelper.getInstance(context).startLocating();
			((Activity) context).setResult(110);
		}

		// 立即发布
		if (v == publishButton) {
			// A zero longitude means no fix or geocode yet, so the typed address is geocoded first
			// and onGeocodeSearched submits. Otherwise the stored coordinates are posted directly.
			if (longitude == 0) {
				geocodeAddress(keyWordEdit.getText().toString().trim());
			} else {
				submitPost();
			}
			// The button stays unclickable for 3000 ms, until ResetClickableRunnable runs.
			v.setClickable(false);
			// 防止多次点击
			new Handler().postDelayed(new ResetClickableRunnable(this, v), 3000);
		}

        // 删除未提交的而选择的图片
		if(v==backButton) {
			// Sends a delete request for each uploaded image id before finishing the activity; the
			// requests are asynchronous.
			if (!selectedPaths.isEmpty()) {
				for (int i = 0; i < selectedPaths.size(); i++) {

					deleteImage(selectedPaths.get(i));
				}
			}
			getActivity().finish();
		}
	}

	// On the first back-key event (repeat count 0), it sends a delete request for each uploaded
	// image and returns true. Any other key or repeat returns false.
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (!selectedPaths.isEmpty()) {
				for (int i = 0; i < selectedPaths.size(); i++) {
					deleteImage(selectedPaths.get(i));
				}
			}
			return true;
		} else {
			return false;
		}
	}

	// 选中职业组并通知 handler
	class CareerGroupClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Marks the group as selected and empties the type list while no type adapter exists.
			// It then posts what 40 with the position to uiHandler.
			careerGroupAdapter2.setSelectedPosition(position);
			if (careerTypeAdapter2 == null) {
				careerTypeList.setAdapter(null);
			}
			Message message = new Message();
			message.what = 40;
			message.arg1 = position;
			uiHandler.sendMessage(message);
		}
	}
	
	class PopupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Restores full opacity that setWindowAlpha(0.8f) lowered when PhotoPickerPopup
			// opened.
			setWindowAlpha(1f);
		}
	}
}
