/*
 * Serializable area record filled by fromJson from one JSON object. An optional genTime object
 * supplies its month, day and year as strings.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserAreaRecord implements Serializable {
	public Long id;
	public String areaId;
	public String type;
	public long userId;
	public String areaName;
	public String imageName;
	public JSONObject genTime;
	public String status;
	public String month;
	public String day;
	public String year;
	public String remark;
	public String note;
	public String userName;

	public static UserAreaRecord fromJson(JSONObject jo) {
		UserAreaRecord record = new UserAreaRecord();

		// A missing id becomes 0 and missing text keys become empty strings. The area id comes
		// from the lower-case key areaid.
		record.id = jo.optLong("id");
		record.userId = jo.optLong("userId");
		record.areaName = jo.optString("areaName", "");
		record.areaId = jo.optString("areaid", "");
		record.status = jo.optString("status","");
		record.userName = jo.optString("userName", "");
		record.type = jo.optString("type","");
		record.imageName = jo.optString("imageName","");
		
		// Without genTime, month, day and year stay null. remark, note and genTime itself are not
		// set here.
		JSONObject jt = jo.optJSONObject("genTime");
		if (jt != null) {
			record.month = jt.optString("month");
			record.day = jt.optString("day");
			record.year = jt.optString("year");
			record.month = jt.optString("month");
			record.day = jt.optString("day");
			record.year = jt.optString("year");
		}
		
		return record;
	}
}
