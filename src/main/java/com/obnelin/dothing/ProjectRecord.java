/*
 * A serializable record of one project, built from a JSON object by fromJson. Top-level values are
 * copied with opt getters, so missing keys give 0 or an empty string. beginTime, endTime and
 * genTime must be nested objects whose month, day, year, nanos, seconds, time and timezoneOffset
 * are copied into fields with matching prefixes.
 */
package com.obnelin.dothing;

import java.io.Serializable;

import org.json.JSONObject;

public class ProjectRecord implements Serializable{
	/**
	 * Boxed, but fromJson always sets id, typeId and userId from optLong, so a missing key gives
	 * 0, not null.
	 */
	public Long id;
	public String title;
	
    public String areaCode, areaName, biddingPrice, demandName, note, price, status, typeName;
    public long signUpCount;
    /**
     * fromJson fills this from optInt, so values read there are whole numbers; 2.7 in the JSON
     * becomes 2.0.
     */
    public double priceType;
    
    public String beginMonth, beginDay, beginYear, beginNanos, beginSeconds, beginTimezoneOffset;
    public long beginTime;
    public String endMonth, endDay, endYear, endNanos, endSeconds, endTimezoneOffset;
    public long endTime;
    /**
     * genTime is kept as a string, while beginTime and endTime are longs.
     */
    public String genMonth, genDay, genYear, genNanos, genSeconds, genTime, genTimezoneOffset;
    
    public String imageName;
    public Long typeId;
    
    public String userName, bidRemark, contactName, contactPhone, ownerAddress, ownerPhone, extraNote, portrait;
    public Long userId;
    /**
     * title, areaCode, bidRemark, the contact and owner fields, extraNote, detailJson and
     * extraJson are not set by fromJson and stay null.
     */
    public JSONObject detailJson, extraJson;

    public static ProjectRecord fromJson(JSONObject jsonObject) {
		ProjectRecord info = new ProjectRecord();
		info.typeId = jsonObject.optLong("typeId");
		info.id = jsonObject.optLong("id");
		info.userId = jsonObject.optLong("userId");
        info.userName = jsonObject.optString("userName", "");
		info.areaName = jsonObject.optString("areaName", "");
        info.biddingPrice = jsonObject.optString("biddingPrice", "");
        info.demandName = jsonObject.optString("demandName", "");
        info.note = jsonObject.optString("note", "");
        info.price = jsonObject.optString("price", "");
        info.priceType = jsonObject.optInt("priceType");
        // No default is given, but optString still yields an empty string for a missing key.
        info.status = jsonObject.optString("status");
        info.typeName = jsonObject.optString("typeName", "");
        // optJSONObject returns null for a missing or non-object beginTime, so the reads below
        // need that key to hold an object; the same holds for endTime and genTime.
        JSONObject beginJson = jsonObject.optJSONObject("beginTime");
        info.beginMonth = beginJson.optString("month");
        info.beginDay = beginJson.optString("day");
        info.beginYear = beginJson.optString("year");
        info.beginNanos = beginJson.optString("nanos");
        info.beginSeconds = beginJson.optString("seconds");
        info.beginTime = beginJson.optLong("time");
        info.beginTimezoneOffset = beginJson.optString("timezoneOffset");
        JSONObject endJson = jsonObject.optJSONObject("endTime");
        info.endMonth = endJson.optString("month");
        info.endDay = endJson.optString("day");
        info.endYear = endJson.optString("year");
        info.endNanos = endJson.optString("nanos");
        info.endSeconds = endJson.optString("seconds");
        info.endTime = endJson.optLong("time");
        info.endTimezoneOffset = endJson.optString("timezoneOffset");
        JSONObject genJson = jsonObject.optJSONObject("genTime");
        info.genMonth = genJson.optString("month");
        info.genDay = genJson.optString("day");
        info.genYear = genJson.optString("year");
        info.genNanos = genJson.optString("nanos");
        info.genSeconds = genJson.optString("seconds");
        info.genTime = genJson.optString("time");
        info.genTimezoneOffset = genJson.optString("timezoneOffset");
        info.imageName = jsonObject.optString("imageName", "");
        info.signUpCount = jsonObject.optLong("signUpCount");
        info.portrait = jsonObject.optString("portrait", "");
		return info;
	}

}
