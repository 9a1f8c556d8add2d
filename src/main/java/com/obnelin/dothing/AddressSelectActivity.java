/*
 * Screen for choosing an area. It fetches an area list from the server near the coordinate passed
 * in the launching intent and shows the names in a list; a tapped name is geocoded into pointLat
 * and pointLon. The locate button starts location through LocationHelper, whose onLocated callback
 * stores the fix and requests nearby areas. Area names and ids are kept in two parallel lists that
 * showCities rebuilds together. Leaving through the back button or the back key returns the search
 * box text and areaId in a "backaddress" bundle with result code 113.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.location.ToastUtil;
import com.obnelin.dothing.model.AddressListAdapter;
import com.obnelin.dothing.model.NameIdList;
import com.obnelin.dothing.network.HttpUtils;

import java.util.ArrayList;

public class AddressSelectActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener, LocationHelper.LocationCallback {
	ImageButton backButton;
	private EditText inputField;
	private ListView cityList;
	private MapView mapView;
	/**
	 * Bundle keys for values returned to the caller; only KEY_ADDRESS and KEY_AREA_ID are written
	 * by this class.
	 */
	public static final String KEY_LAT="USER_LAT";
	public static final String KEY_LON="USER_LON";
	public static final String KEY_ADDRESS="USER_ADD";
	public static final String KEY_AREA_ID="USER_AREAID";
	private AMap aMap;
	/**
	 * Last picked coordinate, written either by a successful geocode or by onLocated;
	 * loadNearbyAreas sends these as the query point.
	 */
	private double pointLat;
	private double pointLon;
	ImageButton locateButton = null;
	private String pendingText="";
	private GeocodeSearch geocodeSearch;
	private ProgressDialog progressDialog = null;
	private int requestState = 0;
	AutoCompleteTextView autoCompleteInput = null;
	private LocationManagerProxy locationManager = null;
	private PoiResult poiResult;
	private PoiSearch poiSearch;
	private PoiSearch.Query poiQuery;
	private LocationHelper locationHelper;
	private AMapLocation location;
	ListView resultList = null;
	AddressListAdapter cityAdapter = null;
	/**
	 * Parallel lists filled by showCities, so areaNames.get(i) and areaIds.get(i) come from the
	 * same NameIdList item; both stay null until the first list arrives.
	 */
	ArrayList<String> areaNames;
	ArrayList<String> areaIds;
	EditText searchInput;
	String latitude;//获取当前位置的纬度
	String longitude;//获取当前位置的经度
	SharedPreferences preferences;
	public Tip tip;
	String areaId;
	NameIdList areaResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_select);
		backButton= (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		locateButton=(ImageButton) findViewById(R.id.btn_loc_mine);
		locateButton.setOnClickListener(this);
		cityList = (ListView) findViewById(R.id.city_list);
		cityList.setOnItemClickListener(new AddressItemClickListener(this));
		searchInput=(EditText)findViewById(R.id.edt_search);
		searchInput.addTextChangedListener(new AddressSearchWatcher(this));
		mapView=(MapView)findViewById(R.id.map);
		// The MapView must receive savedInstanceState here, and each lifecycle method below
		// forwards the matching event to it.
		mapView.onCreate(savedInstanceState);
		// The coordinates arrive as strings under the extras "lat" and "lon", so the launching
		// intent must carry extras or getExtras() returns null here.
		latitude=getIntent().getExtras().getString("lat");
		longitude=getIntent().getExtras().getString("lon");
		initLocation();
		initGeocoder();
		// The first load passes false, so the list depends only on the caller's coordinate and not
		// on any search text.
		searchCities(false);
	}
	/**
	 * Area list query built from the caller's coordinate. When isAreaNameSearch is true, the
	 * search box text is appended as areaName, encoded for the query.
	 */
	void searchCities(boolean isAreaNameSearch){
		String url = ApiConstants.serverUrl+
				"fxLocation.do?method=queryList"+
				"&lng="+longitude+"&lat="+latitude;
		// areaName is only appended for non-empty text, so an empty search box gives the same
		// query as the initial load.
		if(isAreaNameSearch && searchInput.getText().toString()!=null && !searchInput.getText().toString().equals("")){
			url += "&areaName="+Uri.encode(searchInput.getText().toString());
		}
		// The request is asynchronous: this method returns before any result reaches the list.
		HttpUtils.getAsync(url,new AddressTalentLoadTask(this));
	}
	/**
	 * Both lists and the adapter are replaced rather than appended to, so each new result discards
	 * the previous one; an empty item list leaves the ListView empty.
	 */
	void showCities(NameIdList list){
		areaNames=new ArrayList<String>();
		areaIds=new ArrayList<String>();
		for(int index=0;index<list.items.size();index++){
			NameIdList.NameIdItem item=list.items.get(index);
			areaNames.add(item.name);
			areaIds.add(item.id);
		}
		cityAdapter=new AddressListAdapter(this, areaNames);
		cityList.setAdapter(cityAdapter);
	}
	private void initLocation(){
		locationHelper=LocationHelper.getInstance(this);
		locationHelper.setCallback(this);
	}
	private void initGeocoder(){
		geocodeSearch=new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this); 
		// The dialog is created once here and reused by showProgress and hideProgress for every
		// geocode request.
		progressDialog=new ProgressDialog(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes areaNames, which matches the adapter built from it in showCities; the
		// name is geocoded and also copied into the search box, and that text is what the back
		// action returns.
		geocodeAddress(areaNames.get(position).toString());
		searchInput.setText(areaNames.get(position).toString());		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates are stopped whenever the screen pauses; the locate button must be
		// pressed again to restart them.
		LocationHelper.getInstance(this).stopLocating();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	public void showProgress() {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在获取地址");
		progressDialog.show();
	}
	public void hideProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 按地址名称发起地理编码查询
	 */
	public void geocodeAddress(String text) {
		showProgress();
		GeocodeQuery query = new GeocodeQuery(text, "");// 第一个参数表示查询地址名称，第二个参数表示查询城市，此处不填，默认全国查找
		geocodeSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// The dialog is dismissed before any branch, so it closes on success and on every error
		// code alike.
		hideProgress();
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first geocode match is used; a name that matches several places takes
				// the coordinate of list entry 0.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				ToastUtil.showToast(this, address.getLatLonPoint()+"");
				pointLat = address.getLatLonPoint().getLatitude();
				pointLon = address.getLatLonPoint().getLongitude() ;
			} else {
				ToastUtil.showToast(this, R.string.no_result);
			}

		} else if (rCode == 27) {
			// Codes 27 and 32 each have their own error string; any other nonzero code is appended
			// to the generic text, so code 30 shows error_other followed by 30.
			ToastUtil.showToast(this, R.string.error_network_search);
		} else if (rCode == 32) {
			ToastUtil.showToast(this, R.string.error_key);
		} else {
			ToastUtil.showToast(this, getString(R.string.error_other) + rCode);
		}
	}
	

	@Override
	public void onClick(View v) {
		if (v == locateButton) {
			 // 启动定位
			LocationHelper.getInstance(this).startLocating();
			// Result code 110 is set while the activity stays open; a later exit through back
			// overwrites it with 113.
			this.setResult(110);
		} else if (v ==backButton){
			// Builds the same "backaddress" payload as onKeyDown: the current search text and the
			// areaId field.
			Intent trigerIntent=new Intent();
			Bundle data=new Bundle();
			data.putString(KEY_ADDRESS, searchInput.getText().toString());
			data.putString(KEY_AREA_ID, areaId);
			trigerIntent.putExtra("backaddress", data);
			setResult(113,trigerIntent);
			this.finish();
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring getRepeatCount() == 0 ignores auto-repeat events from a held key, so the
		// result is built once per press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent trigerIntent=new Intent();
			Bundle data=new Bundle();
			data.putString(KEY_ADDRESS, searchInput.getText().toString());
			data.putString(KEY_AREA_ID, areaId);
			trigerIntent.putExtra("backaddress", data);
			setResult(113,trigerIntent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLocated(double lat, double lon, String privince, String city,
			String district, String street) {
		// The located fix replaces any coordinate stored by an earlier geocode; the province,
		// city, district and street arguments are not used.
		pointLat=lat;
		pointLon=lon;
		loadNearbyAreas();
	}
	/**
	 * 加载附近地点
	 */
	private void loadNearbyAreas(){
		// Uses method=query with the picked point, unlike searchCities, which sends
		// method=queryList with the caller's coordinate; AddressSelectTask handles the response.
		String url = ApiConstants.serverUrl+
				"fxLocation.do?method=query"+
				"&lng="+pointLon+"&lat="+pointLat;
		HttpUtils.getAsync(url,new AddressSelectTask(this));
	}
}
