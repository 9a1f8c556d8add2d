/*
 * Turns a JSON object into a serializable project record, splitting an optional nested demandTime
 * object into date parts. Most text fields default to an empty string and most numbers to 0 when
 * absent. Without demandTime, its string parts stay null and time stays 0.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Project implements Serializable{
	
	public String areaId;
	public Long typeId;
	public Long id;
	public Long userId;
	public Long sex;
	public String areaName;
	public String biddingPrice;
	public String demandName;
	public String demandAddress;
	public String note;
	public String price;
	public double priceType;
	public String userName;
	public String status;
	public String typeName;
	public String imageName;
	public long signUpCount;
	public String portrait;
	public String demandSex;
	public JSONObject demandTime;
	public String month;
	public String day;
	public long time;
	public String seconds;
	public String nanos;
	public String timezoneOffset;
	public String year;
	public String extraX;
	
	public String extraY;
	public String extraD;
	public String extraE;
	public String extraF;
	public String extraG;
	public String extraH;
	public String extraI;
	public String extraJ;
	public String extraK;
	public long extraL;
	public String extraM;
	
	public static Project fromJson(JSONObject json){
		Project task=new Project();
		
		task.areaId=json.optString("areaId","");
		task.typeId=json.optLong("typeId");
		task.id=json.optLong("id");
		task.userId=json.optLong("userId");
		// A missing sex becomes 0L; typeId, id and userId likewise box the 0 that optLong returns
		// for absent keys.
		task.sex=json.optLong("sex",0L);

		
		task.userName=json.optString("userName","");
		task.areaName=json.optString("areaName","");
		task.biddingPrice=json.optString("biddingPrice","");
		task.demandName=json.optString("demandName","");
		task.demandAddress=json.optString("demandAddress","");
		task.note=json.optString("note","");
		task.price=json.optString("price","");
		// priceType is a double but is read with optInt, so a JSON value of 2.7 is stored as 2.0.
		task.priceType=json.optInt("priceType");
		task.status=json.optString("status");
		task.typeName=json.optString("typeName","");
		task.imageName=json.optString("imageName","");
		task.signUpCount=json.optLong("signUpCount");
		
		task.portrait=json.optString("portrait","");
		// Falls back to "2" rather than an empty string when demandSex is absent.
		task.demandSex=json.optString("demandSex","2");
		JSONObject jsonObject=json.optJSONObject("demandTime");
		if(jsonObject!=null){
			task.month=jsonObject.optString("month","");
			task.day=jsonObject.optString("day","");
			task.year=jsonObject.optString("year","");
			task.nanos=jsonObject.optString("nanos", "");
			task.seconds=jsonObject.optString("seconds", "");
			// time is the only demandTime part kept as a number; the other parts are copied as
			// strings.
			task.time=jsonObject.optLong("time", 0l);
			task.timezoneOffset=jsonObject.optString("timezoneOffset","");
		}
		
		
		return task;
		
	}

}
