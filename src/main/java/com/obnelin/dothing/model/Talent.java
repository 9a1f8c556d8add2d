/*
 * Converts a JSON object into a serializable talent record that TalentAdapter renders. beginTime,
 * endTime and genTime are optional nested objects, each split into year, month, day, seconds,
 * nanos, time and timezone offset fields. An absent object leaves its fields null or 0. Top-level
 * strings default to empty and numbers to 0, so distance and both score fields always hold a value
 * for the adapter's formatting.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Talent implements Serializable {
	
	public String typeId;
	public Long id;
	public long userId;
	public int age;
	public String areaName;
	public String address;
	public String career;
	public int careerScores;
	/**
	 * Like careerScores, drawn by TalentAdapter as 0 to 4 stars, with any other value shown as
	 * five stars.
	 */
	public int crditScores;
	/**
	 * TalentAdapter prints this in metres below 1000, in kilometres below 100000000, and as
	 * unlimited from there up.
	 */
	public Long distance;
	public String careerNames;
	public String portrait;
	public JSONObject extraJson2;
	public String extraText2;
	public String beginYear;
	public String beginMonth;
	public String beginDay;
	public String beginTimezoneOffset;
	public String beginSeconds;
	public String beginNanos;
	public long beginTime;
	public  JSONObject extraJson3;
	public String extraText3;
	public String endYear;
	public String endMonth;
	public String endDay;
	public String endTimezoneOffset;
	public String endSeconds;
	public String endNanos;
	public long endTime;
	public String note;

	public String price;
	public String qq;
	public String weiXin;
	public String realName;
	public String status;
	public String tel;
	public String userName;

	public String genYear;
	public String genMonth;
	public String genDay;
	public String genTimezoneOffset;
	public String genNanos;
	public String genSeconds;
	public String workTime;
	public String genTime;

	public long extraLong1;
	public String extraText1;
	public JSONObject extraJson1;

	public String sex;
	public String imageName;
	public String extraText4;
	public String extraText5;
	public String extraText6;

	/**
	 * TalentAdapter shows the certificate image only when this is 1.
	 */
	public int isVerification;

	public static Talent fromJson(JSONObject json) {
		Talent talent = new Talent();
		talent.id = json.optLong("id");
		talent.userId = json.optLong("userId");
		talent.age = json.optInt("age");
		talent.areaName = json.optString("areaName", "");
		talent.address = json.optString("address", "");
		talent.career = json.optString("career", "");
		talent.careerNames = json.optString("careerNames", "");
		talent.careerScores = json.optInt("careerScores", 0);
		talent.crditScores = json.optInt("crditScores", 0);
		// Defaults to 0L, so the adapter can unbox distance without a null check.
		talent.distance = json.optLong("distance", 0L);
		// typeId is read as text here, unlike the numeric typeId in Project.
		talent.typeId = json.optString("typeId", "");
		JSONObject jsonObject = json.optJSONObject("beginTime");
		if (jsonObject != null) {
			talent.beginMonth = jsonObject.optString("month", "");
			talent.beginDay = jsonObject.optString("day", "");
			talent.beginYear = jsonObject.optString("year", "");
			talent.beginNanos = jsonObject.optString("nanos", "");
			talent.beginSeconds = jsonObject.optString("seconds", "");
			// Begin and end times keep time as a long defaulting to 0, while genTime below keeps
			// it as a string.
			talent.beginTime = jsonObject.optLong("time", 0l);
			talent.beginTimezoneOffset = jsonObject.optString("timezoneOffset", "");
		}
		JSONObject jsonObject1 = json.optJSONObject("endTime");
		if (jsonObject1 != null) {
			talent.endMonth = jsonObject1.optString("month", "");
			talent.endDay = jsonObject1.optString("day", "");
			talent.endYear = jsonObject1.optString("year", "");
			talent.endNanos = jsonObject1.optString("nanos", "");
			talent.endSeconds = jsonObject1.optString("seconds", "");
			talent.endTime = jsonObject1.optLong("time", 0l);
			talent.endTimezoneOffset = jsonObject1.optString("timezoneOffset", "");
		}
		JSONObject jsonObject2 = json.optJSONObject("genTime");
		if (jsonObject2 != null) {
			// These reads give no fallback, so an absent key yields an empty string from
			// optString.
			talent.genMonth = jsonObject2.optString("month");
			talent.genDay = jsonObject2.optString("day");
			talent.genYear = jsonObject2.optString("year");
			talent.genNanos = jsonObject2.optString("nanos");
			talent.genSeconds = jsonObject2.optString("seconds");
			talent.genTime = jsonObject2.optString("time");
			talent.genTimezoneOffset = jsonObject2.optString("timezoneOffset");
		}
		talent.note = json.optString("note", "");
		talent.price = json.optString("price", "");
		talent.qq = json.optString("qq", "");
		talent.weiXin = json.optString("weiXin", "");
		talent.realName = json.optString("realName", "");
		talent.status = json.optString("status", "");
		talent.tel = json.optString("tel", "");
		talent.userName = json.optString("userName", "");
		talent.workTime = json.optString("workTime", "");
		talent.sex = json.optString("sex", "");
		talent.imageName = json.optString("imageName", "");
		// A missing isVerification becomes 0, which leaves TalentAdapter's certificate image
		// cleared.
		talent.isVerification = json.optInt("isVerification");
		talent.portrait = json.optString("portrait", "");
		return talent;
	}


}
