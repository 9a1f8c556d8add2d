/*
 * Holds one geographic point with coordinates, an address and an adcode, and converts points and
 * lists of points to and from org.json values. toJson and fromJson use the same keys, so a point
 * written by one is read back by the other.
 */
package com.obnelin.dothing.location;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoPoint implements Serializable{
	public double latitude = 0;
	public double longitude = 0;
	public String address;
	public String adcode;

	/**
	 * Address and adcode are stored under the keys geoAddress and geoAdcode, not their field
	 * names, and a JSONException is only printed.
	 */
	public JSONObject toJson(){
		JSONObject o = new JSONObject();
		
		try {
			o.put("latitude",latitude);
			o.put("longitude",longitude);
			o.put("geoAddress",address);
			o.put("geoAdcode",adcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return o;
		
	}
	
	public static GeoPoint fromJson(JSONObject o){
		GeoPoint p = new GeoPoint();
		
		p.latitude = o.optDouble("latitude",0);
		p.longitude = o.optDouble("longitude",0);
		p.address = o.optString("geoAddress","");
		p.adcode = o.optString("geoAdcode","");
		
		return p;
		
	}
	
	/**
	 * Entries that are not JSON objects are printed and skipped, so the list can be shorter than
	 * the array.
	 */
	public static ArrayList<GeoPoint> listFromJson(JSONArray arrays){
		ArrayList<GeoPoint> list = new ArrayList<GeoPoint>();
		for(int i=0;i<arrays.length();i++){
			JSONObject o = null;
			try {
				o = arrays.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(o != null){
				list.add(GeoPoint.fromJson(o));
			}
			
		}
		
		return list;
	}
	
	public static String listToJson(ArrayList<GeoPoint> list){
		JSONArray ars = new JSONArray();
		for(int i=0;i<list.size();i++){
			GeoPoint p = list.get(i);
			ars.put(p.toJson());
		}
		// An empty list yields an empty string rather than "[]".
		String jsonString = ars.length()==0?"":ars.toString();
		return jsonString;
	}
	
}
