/*
 * Lets a user compose a project demand and publish it, while also tracking the device location for
 * a city lookup. onCreate starts AMap location updates, schedules a 12-second check through run(),
 * fills the price-unit spinner and requests career groups. AMap fixes land in latitude and
 * longitude, which the locate button needs before it can query the city service. applyCareerGroups
 * and applyCareerTypes rebuild parallel name and id lists from server results. Publishing runs
 * validateInput, then buildSubmitParams, then an async POST.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.obnelin.dothing.adapter.PostProjectHighlightSpinnerAdapter;
import com.obnelin.dothing.adapter.ProjectSpinnerAdapter;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.location.ToastUtil;
import com.obnelin.dothing.model.CareerList;
import com.obnelin.dothing.model.GroupedCareerList;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.MiscUtils;
import com.obnelin.dothing.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostProjectActivity extends Activity implements View.OnClickListener,AMapLocationListener,Runnable{
	
	private ImageButton backButton;
	private EditText projectNameInput;
	TextView cityView;
	private EditText detailPlaceInput;
	EditText priceInput; //项目预算
	EditText dateInput; //有效期
	private TextView publishButton;
	private EditText demandNoteInput;
	private LinearLayout locateMineButton; //定位当前位置
	TextView extraText,workIntentionView;
	Double latitude;
	Double longitude;
	SharedPreferences prefs;
	String lastCity;
	TextView userCityView;
	/**
	 * Read from the "userAddressInfo" preferences in onCreate; of the three, only savedAreaId is
	 * sent, as areaId on submit.
	 */
	String savedLat,savedLon,savedAreaId;
	private RadioGroup genderGroup;
	RadioButton boyRadio,girlRadio,noSexRadio; //性别选项
	private LocationManagerProxy locationProxy = null;
	private Handler uiHandler = new Handler();
	private TextView locationStatusText;
	private AMapLocation lastLocation;
	TranslateAnimation translateAnimation;
	String defaultCode = "0";
	/**
	 * Sent unchanged as typeId in buildSubmitParams, so -1 reaches the server if nothing assigns a
	 * type first.
	 */
	public long typeId = -1; //默认类型ID
	String dateText = "",emptyText = "";
	View listHeader = null;
	ListView careerGroupList = null;
	ListView careerTypeList = null;
	ArrayList<Long> careerTypeIds = new ArrayList<Long>();
	private ArrayList<Long> careerTypeParentIds = new ArrayList<Long>();
	ArrayList<Long> careerGroupIds = new ArrayList<Long>(); //职业ID组 
	private ArrayList<Long> careerGroupValues = new ArrayList<Long>(); //职业父亲ID组 
	PostProjectHighlightSpinnerAdapter groupListAdapter = null;
	ProjectSpinnerAdapter typeListAdapter = null;
	GroupedCareerList careerGroupResult;
	CareerList careerTypeResult;
	private Spinner unitSpinner;
	private ArrayAdapter<String> unitAdapter;
	ArrayList<String> careerGroupNames;
	ArrayList<String> careerTypeNames;
	ArrayAdapter<String> careerGroupAdapter;
	ArrayAdapter<String> careerTypeAdapter;
	private List<String> unitList;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	PopupWindow popupWindow;
	/**
	 * Has no initializer, yet validateInput and buildSubmitParams both call equals on it, so a
	 * unit must be selected through the spinner listener before publish is pressed.
	 */
	String priceUnit ; //价格单位
	String demandName,demandNote,cityName;
	/**
	 * Starts as "2", matching the no-restriction radio button that initViews checks, and "2" is
	 * also the value sent when sexCode is null.
	 */
	String sexCode = "2";
	Double pendingLatitude = null;
	Double pendingLongitude = null;
	String pendingText = "";
	String sexText = ""; //选中的职业类型名
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new ProjectHandler(this);
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.project_post_layout);
		prefs = getSharedPreferences("userAddressInfo", Context.MODE_PRIVATE);
		savedLat = prefs.getString("LatPoint", "");
		savedLon = prefs.getString("LonPoint", "");
		savedAreaId = prefs.getString("areaId", "");
		// The proxy keeps this activity as its listener until stopLocation removes it and clears
		// the field.
		locationProxy = LocationManagerProxy.getInstance(this);
		/*
		 * 每隔2000ms发起一次定位请求，位置变化超过10米时回调
		 */
		locationProxy.requestLocationUpdates("lbs", 2000, 10, this);
		/*
		 * 12秒后执行一次run()，若仍未定位成功则停止定位
		 */
		uiHandler.postDelayed(this, 12000);
		initViews();
		unitSpinner = (Spinner) findViewById(R.id.spinner_unit);
        unitList = new ArrayList<String>();
        unitList.add("/小时");
        unitList.add("/天");
        unitList.add("/次");
        unitList.add("/单");
        unitList.add("面议");
        unitAdapter = new ArrayAdapter<String>(this, R.layout.message_unit_layout,
                unitList);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new ProjectPriceSpinnerListener(this));
		resetDefaultCode();
        initDisplayAndIntention(); //初始化screenWidth等参数
		loadCareerGroups();
	}
    public void loadCareerGroups(){
		String url = ApiConstants.serverUrl + "fxCareerType.do?" + "method=queryCareerGroup";
		// The request is queued, and the load task is given this activity.
		HttpUtils.getAsyncQueued(url, new ProjectSectionLoadTask(this));
	}
    /**
     * All three lists are replaced rather than appended to, so index i in each one describes the
     * same group item, and an empty result leaves them empty.
     */
    void applyCareerGroups(GroupedCareerList result){
		careerGroupNames = new ArrayList<String>();
		careerGroupIds = new ArrayList<Long>();
		careerGroupValues= new ArrayList<Long>();

		for(int i=0; i<result.items.size(); ++i) {
			GroupedCareerList.CareerGroupItem item = result.items.get(i);
			careerGroupNames.add(item.name);
			careerGroupIds.add(item.id);
			careerGroupValues.add(item.parentId);
		}

		groupListAdapter = new PostProjectHighlightSpinnerAdapter(this,careerGroupNames,result.groupStartIndexes);
	}
    public void loadCareerTypes(Long parentId){
		// parentId is appended as-is, so a null id is sent as the text "null".
		String url = ApiConstants.serverUrl + "fxCareerType.do?" + "method=queryCareerTypeByGroup" + "&parentId=" + parentId;
		HttpUtils.getAsyncQueued(url, new ProjectPhotoLoadTask(this));
	}
    /**
     * Index i in careerTypeNames and careerTypeIds refers to the same item, and the new adapter
     * replaces whatever the type list showed.
     */
    void applyCareerTypes(CareerList result){
		careerTypeNames = new ArrayList<String>();
		careerTypeIds = new ArrayList<Long>();
		careerTypeParentIds = new ArrayList<Long>();

		for(int i=0; i<result.items.size(); ++i) {
			CareerList.CareerItem item = result.items.get(i);
			careerTypeNames.add(item.name);
			careerTypeIds.add(item.id);
			careerGroupIds.add(item.parentId);
		}

		typeListAdapter = new ProjectSpinnerAdapter(this,careerTypeNames);
		careerTypeList.setAdapter(typeListAdapter);

	}
    //职业分组列表项被选中之后,通过Handler加载该分组下的职业类型
	class CareerTypeItemListener implements
    		AdapterView.OnItemClickListener {
    	@Override
    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The type list is emptied before the new load, so types from the previous group do
			// not stay visible while the new ones arrive.
			groupListAdapter.setSelectedPosition(position);
			careerTypeList.setAdapter(null); //清空类型列表
    		Message msg = new Message();
            msg.what = 20;
    		msg.arg1 = position;
    		messageHandler.sendMessage(msg); //加载分类
    	}
    }
	private void initDisplayAndIntention(){
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);                    
        // Static, so every instance shares the last measured display size.
        PostProjectActivity.screenWidth = dm.widthPixels;
        PostProjectActivity.screenHeight = dm.heightPixels;
        workIntentionView = (TextView) findViewById(R.id.work_intention);
		workIntentionView.setOnClickListener(new OpenIntentDialogListener(this));
	}
	private void resetDefaultCode(){
        defaultCode = "0";
	}
    public void initViews(){
        projectNameInput = (EditText) findViewById(R.id.project_name);
        cityView = (TextView) findViewById(R.id.project_city);
        priceInput = (EditText)findViewById(R.id.project_price);
        demandNoteInput = (EditText)findViewById(R.id.demand_con);
        detailPlaceInput = (EditText)findViewById(R.id.detail_place);
        InputMethodManager imm = (InputMethodManager) getApplicationContext()  
            .getSystemService(Context.INPUT_METHOD_SERVICE);  
        // toggleSoftInput flips the keyboard's current state rather than forcing it shown or
        // hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘显示状态
        
        
        publishButton = (TextView) findViewById(R.id.publish_immediately);
        publishButton.setOnClickListener(this);
        dateInput = (EditText)findViewById(R.id.inputDate_message);//形如yyyy年MM月dd日 HH:mm
        // validateInput and buildSubmitParams both strip this exact pattern, so the field text
        // must keep this shape.
        SimpleDateFormat sdf = new  SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        dateText = sdf.format(new Date());
        dateInput.setText(dateText);
        locateMineButton = (LinearLayout)findViewById(R.id.btn_loc_mine);
        locateMineButton.setOnClickListener(this);
        
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        dateInput.setOnClickListener(new AttachClickListener(this));
        genderGroup = (RadioGroup) findViewById(R.id.radioGroup);
        boyRadio = (RadioButton) findViewById(R.id.boy);
        girlRadio =(RadioButton) findViewById(R.id.girl);
        noSexRadio = (RadioButton) findViewById(R.id.no_sex);
        noSexRadio.setChecked(true); //默认不限性别
        genderGroup.setOnCheckedChangeListener(new PostProjectGenderCheckListener(this));
    }
    //提交项目信息
    private void submitProject() {
		String url = ApiConstants.serverUrl + "fxProjectDemandInfo.do?" + "method=addProjectInfo";
		Log.i("url", url);
		String warnText = validateInput(); //有提示文本时不提交
		// validateInput returns an empty string when every check passes; any warning text blocks
		// the request.
		if(!MiscUtils.isNullOrEmpty(warnText)) {
			showMessage(warnText);
		} else {
			//提交内容...
			LoadingDialog submitDialog = new LoadingDialog(this,"正在提交...",R.anim.frame);
			submitDialog.show();
			submitDialog.setCanceledOnTouchOutside(false);
			// The loading dialog is handed to the submit task along with this activity.
			HttpUtils.postAsync(url, buildSubmitParams(), new PostProjectSubmitTask(this,submitDialog));
		}
	}
    @SuppressLint({ "SimpleDateFormat", "ShowToast" })
	private Map<String, String> buildSubmitParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + UserSession.getInstance(this).getUserId());
		// 地区代码
		params.put("areaId", savedAreaId);
		params.put("demandName",projectNameInput.getText().toString());//需求名称--必填
		params.put("demandAddress", detailPlaceInput.getText().toString());//详细地址
		params.put("priceType", "0");
		// A price of "100" with unit "/天" is sent as "100元/天".
		if(!priceUnit.equals("面议")){
			params.put("price", priceInput.getText().toString() + "元" + priceUnit);
		}else{
			// The leading space is part of the value; ProjectInfoActivity matches " 面议" exactly
			// when it decides on direct sign-up.
			params.put("price", " 面议");
		}
		params.put("note",demandNoteInput.getText().toString()); //简介--必填
		params.put("genTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// Turns "yyyy年MM月dd日 HH:mm" into "yyyy-MM-dd HH:mm", and ":00" is then added for seconds.
		String setTime = dateInput.getText().toString().trim().replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
		params.put("demandTime", setTime+":00");//有效时间
		params.put("typeId", "" + typeId); //类型
		if(sexCode!=null && sexCode!="") {
			params.put("sex",""+sexCode);//性别要求
		} else {
			params.put("sex", "2");
		}
		return params;
	}
	public void showMessage(String message) {
		DialogHelper.showConfirm(this, message, null);
	}
	private String validateInput() {
		StringBuffer buffer = new StringBuffer();
		// These fields are overwritten on every validation, so they hold the last submitted form
		// values.
		demandName = projectNameInput.getText().toString();//需求名称
		cityName= cityView.getText().toString();//城市
		demandNote = demandNoteInput.getText().toString();

		if(demandName.equals("")) {
			buffer.append("未输入需求名称！\n");
		}
		// A price is only required when the unit is not the negotiable option.
		if(!priceUnit.equals("面议")){
			if(priceInput.getText().toString().trim().equals("")){
				buffer.append("请输入价格!\n");
			}
		}
		if(detailPlaceInput.getText().toString().trim().equals("")){
			buffer.append("未输入详细地址！\n");
		}
		if(cityName.equals("")) {
			buffer.append("未输入城市！\n");
		}
		if(demandNote.equals("")) {
			buffer.append("未输入简介！\n");
		}
		//验证时间
		SimpleDateFormat sdf = new  SimpleDateFormat("yyyyMMddHHmmss");
		// The current time is packed into one 14-digit number whose digits run from year down to
		// second.
		long millis  = Long.valueOf(sdf.format(new Date()));
		String setTime = dateInput.getText().toString().trim().replaceAll("年", "").replaceAll("月", "")
				.replaceAll("日", "").replaceAll(" ", "").replaceAll(":", "");//去掉日期分隔符
		// Removing the separators and appending "00" gives the same 14-digit shape, for example
		// yyyyMMddHHmm becomes yyyyMMddHHmm00, so a numeric comparison follows time order. Text in
		// any other format makes Long.valueOf throw.
		long termTimeMillis = Long.valueOf(setTime+"00");
		long value = termTimeMillis-millis;
		// A validity time equal to the current minute gives 0 and passes; only earlier times are
		// rejected.
		if(value < 0){
			buffer.append("有效期小于当前时间!\n");
		}
		return buffer.toString();
	}
	@Override
	public void onClick(View v) {
		if (v == publishButton) {
			submitProject();
			// The button is disabled right after submitting and passed to a runnable posted on a
			// fresh Handler 3000 ms later, which limits repeated taps.
			v.setClickable(false);
			new Handler().postDelayed(new PublishEnableClickRunnable(this,v), 3000);
		}
		if (v == locateMineButton) {
			locateUser();
		}
		if(v == backButton){
			finish();
		}
	}
	private void locateUser(){
		// latitude and longitude stay null until the first fix, so no query is sent before then.
		if (latitude == null || longitude == null) {
			ToastUtil.showToast(PostProjectActivity.this, "尚未获取到当前位置，请稍后再试");
			return;
		}
		// The query sends longitude before latitude, as lng and lat.
		String url = ApiConstants.locationServerUrl + "fxLocation.do?" + "method=query" + "&lng=" + longitude + "&lat=" + latitude;
		LoadingDialog queryingDialog = new LoadingDialog(this,"正在定位...",R.anim.frame);
		queryingDialog.show();
		queryingDialog.setCanceledOnTouchOutside(false);
		HttpUtils.getAsyncFuture(url, new CityQueryTask(this,queryingDialog));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Updates stop on every pause, and onResume does not request them again.
		stopLocation();//停止定位
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		LocationHelper helper = LocationHelper.getInstance(this);
		helper.stopLocating();
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		LocationHelper helper = LocationHelper.getInstance(this);
		helper.stopLocating();
	}
	/**
	 * 停止定位
	 */
	private void stopLocation() {
		// Safe to call more than once: the null check skips the proxy calls, and the field is
		// cleared in either case.
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destory();
		}
		locationProxy = null;
	}
	
	@Override
	public void onLocationChanged(Location arg0) {
		
	}
	public void onProviderDisabled(String arg0) {
	}
	public void onProviderEnabled(String arg0) {
	}
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Setting lastLocation here is what makes the 12-second check in run() leave location
		// updates running.
		if (location != null) {
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			lastLocation = location;
			latitude = geoLat;
			longitude = geoLng;
			
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				String cityCode = locBundle.getString("citycode");
				String desc = locBundle.getString("desc");
			}
		}
	}
	@Override
	public void run() {
		// Only acts if no fix has arrived; the status text is optional and is not assigned in this
		// class.
		if (lastLocation == null) {
			//定位失败
			ToastUtil.showToast(PostProjectActivity.this, "12秒内还没有定位成功，停止定位");
			if (locationStatusText != null) {
				locationStatusText.setText("12秒内还没有定位成功，停止定位");
			}
			stopLocation();
		}	
	}
}
