/*
 * Holds one need record read from JSON, with helpers that copy its main values into an existing
 * item or a new one.
 */
package com.obnelin.dothing.model;

import org.json.JSONObject;

public class NeedItem {
	public long needId;
	public String needName;
	public String job;
	public String detail;
	public String defaultImage;
	public double outsourcingPrice;
	public String remark;
	
	/**
	 * A missing string key gives "", a missing needId gives 0 and a missing outsourcing_price
	 * gives NaN. detail and remark are not read here.
	 */
	public static NeedItem fromJson(JSONObject jo) {
		NeedItem item = new NeedItem();
		item.needId = jo.optLong("needId");
		item.needName = jo.optString("needName");
		item.job = jo.optString("job");
		item.defaultImage = jo.optString("defaultImage");
		item.outsourcingPrice = jo.optDouble("outsourcing_price");
		return item;
	}
	
	/**
	 * Copies the id, name, price and image; job is left as it was.
	 */
	public void copyFrom(NeedItem item) {
		
		
			this.needId = item.needId;
			needName = item.needName;
		outsourcingPrice = item.outsourcingPrice;
		defaultImage = item.defaultImage; 
	}
	
	public static NeedItem copy(NeedItem item) {
		NeedItem ni = new NeedItem();
		ni.needId = new Long(item.needId);
		ni.needName = new String(item.needName);
		ni.outsourcingPrice = new Double(item.outsourcingPrice);
		ni.defaultImage = new String(item.defaultImage);
		return ni;
	}
}
