/*
 * Keeps one shared, in-memory route state: the current point, a list of points, an enabled flag
 * and a type that starts at UNSET. Each setter writes into the single GeoPoint created along with
 * the instance.
 */
package com.obnelin.dothing.location;

import android.content.Context;

import java.util.ArrayList;

public class RouteState {

	public static final int UNSET = -99;
	public ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
	public boolean enabled = true;

	public GeoPoint point;
	public int type = -99;

	private static RouteState instance;
	
	public static synchronized RouteState getInstance(Context ctx){
		if(instance == null){
			instance = new RouteState();
			instance.point = new GeoPoint();
		}
		
		return instance;
	}

	public void setCoordinates(double latitude, double  longitude){
		
		this.point.latitude = latitude;
		this.point.longitude = longitude;
	}
	
	public void setAddress(String address, String adcode){
		point.address = address;
		point.adcode = adcode;
	}

	public void setLocation(double latitude, double longitude, String address, String adcode){
		this.point.latitude = latitude;
		this.point.longitude = longitude;
		this.point.address = address;
		// A null or empty adcode keeps the previously stored one, while the address is always
		// overwritten.
		if (adcode != null && !adcode.equals("")){
			this.point.adcode = adcode;
		}

	}
	public void savePoints(Context ctx){
		GeoPoint.listToJson(points);
	}
	
}
