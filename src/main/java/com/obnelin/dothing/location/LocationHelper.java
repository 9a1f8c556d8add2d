/*
 * Wraps the AMap location SDK to get one location fix and hand it to a LocationCallback. A caller
 * gets the shared instance, sets the callback, then calls startLocating. The SDK reports to
 * onLocationChanged(AMapLocation), which on the first successful fix with nonzero coordinates
 * calls the callback and then stopLocating, destroying the manager. The next startLocating creates
 * a new manager, so the helper can be reused for another fix.
 */
package com.obnelin.dothing.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class LocationHelper implements AMapLocationListener {

	LocationCallback callback;
	 private LocationManagerProxy locationManager; 
	 private AMapLocation lastLocation;
	 double longitude;
	 double latitude;
	 private Context context;

	 private static LocationHelper instance;
	 
	 /**
	  * Lazily creates one shared helper; the context from the first call is kept and later
	  * contexts are ignored.
	  */
	 public static LocationHelper getInstance(Context ctx){
		 
		 if(instance==null){
			 instance = new LocationHelper(ctx);
		 }
		 
		 
		 return instance;
	 }
	 
	private LocationHelper(Context context) {
		super();
		this.context = context;
		ensureManager();
	}

	public void ensureManager(){

		 if(this.locationManager==null){
			 createManager();
		 }
	}
	
	private void createManager(){

		 this.locationManager = LocationManagerProxy.getInstance(this.context);
	}
	
	public void setCallback(LocationCallback callback){
		this.callback = callback;
	}
	
	public static interface LocationCallback{
		
		 public void onLocated(double latitude, double longitude, 
				 String formattedAddress, String city, String district, 
				 String adcode);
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
	public void onLocationChanged(AMapLocation amapLocation) {
		  if (amapLocation != null) {
              if (amapLocation != null
                      && amapLocation.getAMapException().getErrorCode() == 0) {
                  // 定位成功，读取相关信息

                  latitude = amapLocation.getLatitude();
                  longitude = amapLocation
                          .getLongitude();
                  String formattedAddress = amapLocation.getAddress();
                  String city = amapLocation.getCity();
                  String district = amapLocation.getDistrict();
                  String road = amapLocation.getRoad();
                  String street  =amapLocation.getStreet();
                  String adcode  =amapLocation.getAdCode();
                  String cityCode  =amapLocation.getCityCode();

                  
                  //结束定位
                  if(latitude!=0 && longitude!=0){
                      // A fix with either coordinate exactly 0 is not reported and updates keep
                      // coming, so latitude 31.2 with longitude 0 waits for the next fix.
                      // Otherwise the callback must already be set, and updates stop after this
                      // one report.
                      callback.onLocated(latitude, longitude, formattedAddress, city, district, adcode);
                      this.stopLocating();
                  }
              } else {
                  // Error code 0 means success; any other code is only logged, and locating
                  // continues.
                  Log.i("AMapException@@Location ERR:",amapLocation.getAMapException().getErrorCode()+"");

              }
          }
	}
	 /**
	  * Both branches register this helper as the listener and turn GPS on; the null branch first
	  * recreates the manager that stopLocating discarded.
	  */
	 public void startLocating(){  
	        if(locationManager == null){  
	            locationManager =LocationManagerProxy
	            .getInstance(context);
	            locationManager.requestLocationData(
	                    "lbs", 12000, -1, this);
	            locationManager.setGpsEnable(true);
	        }else{  
	            locationManager.requestLocationData(
	                    "lbs", 12000, -1, this);
	            locationManager.setGpsEnable(true);
	        }  
	          
	    }  	 
	 
	 /**
	  * Unregisters, destroys and drops the manager, so the next startLocating builds a new one.
	  */
	 public void stopLocating(){  
	        if(locationManager != null){  
	            locationManager.removeUpdates(this);
	            locationManager.destroy();
	        }  
	        locationManager = null;  
	    }  
}
