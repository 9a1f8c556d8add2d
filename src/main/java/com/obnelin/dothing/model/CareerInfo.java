/*
 * Maps a JSON object into a serializable record holding an address, a user name, a career and a
 * time split into separate parts. Top-level strings default to empty when absent, and a missing id
 * becomes 0.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CareerInfo implements Serializable {
	
public	String address;
public	String userName;
public	String genYear;
public	String genMonth;
public	JSONObject genTime;
public	String genDate;
public	String genDay;
public	String genHour;
public	String genMinutes;
public	String genSeconds;
public	String career;
public	String genTimeValue;
public	String genNanos;
public	String genTimezoneOffset;
public	Long	id;

	public static CareerInfo fromJson(JSONObject json){
		CareerInfo info=new CareerInfo();
		// optLong returns 0 for a missing or non-numeric id, so id is never null after fromJson.
		info.id=json.optLong("id");
		info.address=json.optString("address","");
		info.career=json.optString("career","");
		info.userName=json.optString("userName","");
		// genTime is optional; without it the date parts stay unset. Only month, day and year use plain keys; the
		// other parts use gen-prefixed keys.
		JSONObject jsonObject=json.optJSONObject("genTime");
		if(jsonObject==null) return info;
		// optString without a fallback yields an empty string when a key is absent, so the genTime
		// parts are never null once genTime is present.
		info.genMonth=jsonObject.optString("month");
		info.genDay=jsonObject.optString("day");
		info.genYear=jsonObject.optString("year");
		info.genTimezoneOffset=jsonObject.optString("gentimezoneOffset");
		info.genTimeValue=jsonObject.optString("gentime");
		info.genSeconds=jsonObject.optString("genseconds");
		info.genNanos=jsonObject.optString("gennanos");
		info.genMinutes=jsonObject.optString("genminutes");
		info.genHour=jsonObject.optString("genhour");
		info.genDate=jsonObject.optString("gendate");
		
		return info;
	}
	

}
