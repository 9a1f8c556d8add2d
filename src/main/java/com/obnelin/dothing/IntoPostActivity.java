/*
 * Collects a new order from a form and posts it to the server. onCreate starts AMap location
 * updates and posts this activity as a 12-second timeout that stops locating if no fix has
 * arrived. Fixes fill latitude and longitude, which the locate button sends to a city query. The
 * publish button runs validateInput, then either shows the collected errors or posts the fields
 * from buildOrderParams, and disables itself for a while. Both validation and submission call
 * unit.equals, so unit must be set before publishing.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.location.ToastUtil;
import com.obnelin.dothing.model.Category;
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

public class IntoPostActivity extends Activity implements View.OnClickListener, AMapLocationListener, Runnable{
	EditText timeInput;
	private EditText descriptionInput;
	private EditText placeInput;
	TextView cityText;
	private ImageButton backButton;
	private EditText demandNameInput;
	private RelativeLayout rootLayout;
	private TextView titleText;
	private LinearLayout locateButton;
	private Category postItem;
	EditText priceInput;	
	/**
	 * initViews replaces this with the current time in the same 年/月/日 pattern, which validateInput
	 * and buildOrderParams both parse.
	 */
	String timeDefault= "2013年9月3日 14:44";	
	
	// Location data
	Double cachedLatitude = null;
	Double cachedLongitude = null;
	/**
	 * Set from the last fix in onLocationChanged; null until the first fix arrives.
	 */
	Double latitude;
	Double longitude;

	/**
	 * Read from the userAddressInfo preferences and sent unchanged as areaId; empty when never
	 * stored.
	 */
	String areaId;   
	SharedPreferences prefs;
	private String noteText;
	private String userId;
	private Spinner unitSpinner;
	String unit;
	private ArrayAdapter<String> unitAdapter;
	private List<String> unitNames;
	private TextView publishButton;
	
	String latPoint;
	String lonPoint;
	//定位类
	private LocationManagerProxy locationProxy = null;
	private AMapLocation location;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intopost_layout);
		
		prefs = getSharedPreferences("userAddressInfo", Context.MODE_PRIVATE);
		latPoint = prefs.getString("LatPoint", "");
		lonPoint = prefs.getString("LonPoint", "");
		areaId = prefs.getString("areaId", "");
		
	   locationProxy=LocationManagerProxy.getInstance(this);	
        // Requests AMap fixes from its lbs provider with a 2000 ms interval and a 10 m distance
        // threshold, delivered to onLocationChanged(AMapLocation).
        locationProxy.requestLocationUpdates("lbs", 2000, 10,this);
       
        // This activity is the Runnable: run() fires after 12 s and stops locating if no fix has
        // been stored.
        timeoutHandler.postDelayed(this, 12000);
        
		initViews();
		initUnitSpinner();
	}
	
	private void initUnitSpinner() {
	unitSpinner = (Spinner) findViewById(R.id.spinner_unit);			
	unitNames = new ArrayList<String>();   
	unitNames.add("/小时");  
	unitNames.add("/天");  
	unitNames.add("/次");  
	unitNames.add("/单");
	// validateInput and buildOrderParams compare unit against this exact negotiable-price text.
	unitNames.add("面议");
	
	
	//将可选内容与ArrayAdapter连接起来  
	  unitAdapter = new ArrayAdapter<String>(  
				IntoPostActivity.this,  
				R.layout.message_unit_layout, unitNames);   
	  unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    
	//将adapter 添加到spinner中  
	unitSpinner.setAdapter(unitAdapter);           
	unitSpinner.setOnItemSelectedListener(new IntoPostUnitSelectedListener(this));

	}
	
	private void initViews() {
		// postItem supplies typeId when the order is built, so this extra must be present before
		// publishing.
		postItem = (Category)getIntent().getSerializableExtra("IntoPostItem");
		userId = getIntent().getStringExtra("IntoPostUserId");
		demandNameInput = (EditText)findViewById(R.id.project_name);
		titleText = (TextView)findViewById(R.id.title_txt);
		timeInput = (EditText) findViewById(R.id.detail_time);
		priceInput = (EditText) findViewById(R.id.project_price);
		locateButton = (LinearLayout)findViewById(R.id.btn_loc_mine);	
		cityText = (TextView) findViewById(R.id.project_city);
		publishButton = (TextView) findViewById(R.id.publish_immediately);
		publishButton.setOnClickListener(this);
		descriptionInput = (EditText) findViewById(R.id.detailed_description);
		placeInput = (EditText) findViewById(R.id.detail_place);
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);

		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

		// Prefills the current minute with zero-padded fields, which validateInput relies on when
		// it strips the separators into digits.
		timeDefault = format.format(new Date());

		timeInput.setText(timeDefault);
		
		timeInput.setOnClickListener(new ShowPickerClickListener(this));
	}

	public void onClick(View v) {
		if (v == locateButton) {
			locateMine();
		} else
		if (v == backButton) {
			finish();
		} else	
		if (v == publishButton) {
			submitOrder();
			// The button is disabled right after submitting, and EnableClickableTask is posted
			// with it 3000 ms later; taps in between do not reach onClick. This also happens when
			// validation fails.
			v.setClickable(false);
			new Handler().postDelayed(new EnableClickableTask(this, v), 3000);
		}
	}

	private void submitOrder() {
		String url 	= ApiConstants.serverUrlBackup + "fxCareerOrder.do?method=addCareerOrderForPerson";

		// An empty string means every check passed. Any other text is a newline-separated list
		// shown in a single dialog.
		String errors = validateInput();
		//未输入错误信息则表示可以提交表单了。
		if (!MiscUtils.isNullOrEmpty(errors)) {
            showError(errors);				

		} else {
			// The dialog goes to PostSubmitCallback and cannot be cancelled by touching outside
			// it.
			final LoadingDialog dialog = new LoadingDialog(this, "正在提交...", R.anim.frame);
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			
			HttpUtils.postAsync(url, buildOrderParams(), new PostSubmitCallback(this, dialog));
		}
	}

	@SuppressLint("SimpleDateFormat") private Map<String, String> buildOrderParams() {

		Map<String, String> params = new HashMap<String, String>();			

		Long ownerId = UserSession.getInstance(this).getUserId();

		params.put("userId", userId);
		params.put("ownerId", "" + ownerId);
		params.put("areaId", areaId);
		params.put("demandName", demandNameInput.getText().toString());

		// The negotiable unit sends a space plus the unit text and ignores the price field.
		// Otherwise the price and unit are joined, e.g. 50 with /天 becomes 50元/天.
		if (unit.equals("面议")) {
             params.put("price", " " + unit);
		} else {
		params.put("price", priceInput.getText().toString().trim() + "元" + unit);
		}
		
		params.put("note", descriptionInput.getText().toString().trim() + "");
		params.put("typeId", postItem.id + "");
		params.put("demandAddress", placeInput.getText().toString().trim() + "");    

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		format.format(new Date()); 

		String myDate = timeInput.getText().toString().trim(); 
		// Turns yyyy年MM月dd日 HH:mm into yyyy-MM-dd HH:mm, and the next step appends :00 for the
		// seconds.
		String myDatetime =	myDate.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");

		//时间选择格式更改成提交时所需时间格式(增加秒数)
		params.put("demandTime", myDatetime + ":00");

		return params;
	}

	public void showError(String error) {

		DialogHelper.showConfirm(this, error, (DialogInterface.OnClickListener)null);

	}

	/**
	 * Runs every check and appends each failure with a trailing newline, so all problems appear
	 * together.
	 */
	private String validateInput() {
		StringBuffer errorInfo = new StringBuffer();
		
		if (demandNameInput.getText().toString().trim().equals("")) {
			errorInfo.append("未输入需求名！\n");	
		}
		
		if (descriptionInput.getText().toString().trim().equals("")) { 
			errorInfo.append("未输入简介！\n");
		}

		if (placeInput.getText().toString().trim().equals("")) {
			errorInfo.append("未输入地址！\n");
		}
                    
		// A price is required only when the unit is not the negotiable one.
		if (!unit.equals("面议")) {
		if (priceInput.getText().toString().trim().equals("")) {
			errorInfo.append("请输入价格!\n");
		}}
		
		if (timeInput.getText().toString().trim().equals("")) {
			errorInfo.append("请输入需求时间!\n");
		}

		if (cityText.getText().toString().trim().equals("")) {
			errorInfo.append("未定位城市!\n");
		}	
		
		// Both times become yyyyMMddHHmmss numbers, so numeric order matches time order. The clock
		// supplies now; the input is stripped of 年, 月, 日, spaces and colons and given 00 seconds.
		// Because of those 00 seconds, a time in the current minute is rejected once the clock is
		// past second 00. An empty time becomes 0 and fails here too. Text that is not all digits
		// after stripping makes Long.valueOf throw NumberFormatException.
		SimpleDateFormat simpledate = new SimpleDateFormat("yyyyMMddHHmmss");  
		String myDatetimevalue = simpledate.format(new Date()); 
		long result = Long.valueOf(myDatetimevalue);
		String myDateStr = timeInput.getText().toString().trim();
		String valid_date =	myDateStr.replaceAll("年","").replaceAll("月","").replaceAll("日","").replaceAll(" ","").replaceAll(":",""); 
		String inputTime = valid_date + "00";
		long inputDate = Long.valueOf(inputTime);
		long valid_time = inputDate - result;
		
		if (valid_time < 0) {
			errorInfo.append("有效期小于当前时间!\n");
		}
				
		return errorInfo.toString();
	}
	
	private void locateMine() {
		// Before the first fix both coordinates are null, and string concatenation puts the text
		// null into the query.
		String url 	= 
			ApiConstants.serverUrl +
			"fxLocation.do?method=query" +
			"&lng=" + longitude +
			"&lat=" + latitude;
		
		final LoadingDialog dialog = new LoadingDialog(this, "正在定位...", R.anim.frame);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		// CityQueryCallback receives the loading dialog along with this activity.
		HttpUtils.getAsyncFuture(url, new CityQueryCallback(this, dialog));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Updates end when the activity leaves the foreground, and onResume does not request them
		// again.
		stopLocating();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LocationHelper.getInstance(this).stopLocating();
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocationHelper.getInstance(this).stopLocating();
	}

	/**
	 * Removes this listener and destroys the proxy, then clears the field. Later calls, including
	 * the one from run(), therefore do nothing.
	 */
	private void stopLocating() {
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destory();
		}
		locationProxy = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		
	}
	
	@Override
	public void onProviderEnabled(String provider) {
		
	 }
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
		
	}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		
		//定位返回接口
		if (location != null) {
			// Storing the fix also tells run() that locating succeeded.
			this.location =location;
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			
			Bundle bd=location.getExtras();
			if (bd != null) {
				bd.getString("citycode");
				bd.getString("desc");
			}
		
		}
		
	}
	
	/**
	 * Created as a field initializer, so it exists before onCreate posts the timeout to it.
	 */
	private Handler timeoutHandler = new Handler();

	@Override
	public void run() {
		// Acts only when no fix was stored within 12 s; once a fix arrives, updates continue until
		// onPause.
		if (location == null) {
			ToastUtil.showToast(this, "12秒内还没有定位成功，停止定位");
			stopLocating();
		}
	}
}
