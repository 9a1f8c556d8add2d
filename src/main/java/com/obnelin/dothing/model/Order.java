/*
 * Serializable order record filled by fromJson from one JSON object. Flat keys are copied first,
 * then each of four optional nested time objects fills its own group of date-part fields. Only
 * fromJson sets fields here, and any field it does not read keeps its Java default.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Order implements Serializable {
	public Long id;// 订单id
	public long userId;
	public long personId;
	public long ownerPersonId;
	public String areaId;
	public Long ownerSex;
	public Long userSex;
	public String orderNo;// 订单号
	public String ownerId;
	public String ownerName;
	public int status;// 订单状态
	public String unitName;
	public String userName;
	public Long careerScores;
	public Long creditScores;
	public String price;
	public String projectName;
	public JSONObject addTimeObject;
	public String addYear, addMonth, addDay;
	public String addHours, addMinutes;
	public String addNanos, addSeconds;
	public long addTimestamp;
	public String addTimezoneOffset;
	public long cancelTimestamp;
	public String cancelYear, cancelMonth, cancelDay;
	public String cancelHours, cancelMinutes;
	public String cancelNanos, cancelSeconds;
	public long cancelDate;
	public String cancelTimezoneOffset;
	public String finishDate;
	public String finishMonth, finishDay;
	public String finishHours, finishMinutes;
	public String finishYear;
	public String finishNanos, finishSeconds;
	public long finishTimestamp;
	public String finishTimezoneOffset;
	public String receiveDate;
	public String receiveMonth, receiveDay;
	public String receiveHours, receiveMinutes;
	public String receiveYear;
	public String receiveNanos, receiveSeconds;
	public long receiveTimestamp;
	public String receiveTimezoneOffset;
	public String userImage;
	public String ownerImage;
	public String returnReason;
	public Long projectId; // 项目Id

	public static Order fromJson(JSONObject jo) {
		Order order = new Order();
		// optLong without a default yields 0 for a missing key, so an absent id, userId or
		// projectId becomes 0 rather than null, even in the Long fields.
		order.id = jo.optLong("id");
		order.userId = jo.optLong("userId");
		order.projectId = jo.optLong("projectId");
		order.ownerPersonId = jo.optLong("ownerPersonId");

		order.personId = jo.optLong("personId");
		order.areaId = jo.optString("areaId", "");
		order.orderNo = jo.optString("orderNo", "");
		order.ownerId = jo.optString("ownerId", "");
		order.ownerName = jo.optString("ownerName", "");
		// A missing status gives 0, and each missing text key gives an empty string.
		order.status = jo.optInt("status", 0);
		order.unitName = jo.optString("unitName", "");
		order.userName = jo.optString("userName", "");
		// Sexes and scores also default to 0 when absent, so a missing value looks the same as a
		// real zero.
		order.ownerSex = jo.optLong("ownerSex", 0);
		order.userSex = jo.optLong("userSex", 0);
		order.careerScores = jo.optLong("careerScores", 0);
		order.creditScores = jo.optLong("creditScores", 0);
		// Price is kept as text; a numeric JSON value becomes its string form, e.g. 12.5 gives
		// "12.5".
		order.price = jo.optString("price", "");
		order.projectName = jo.optString("projectName", "");
		order.returnReason = jo.optString("returnReason", "");
		order.userImage = jo.optString("userImage", "");
		order.ownerImage = jo.optString("ownerImage", "");

		// Each time object is optional. When it is absent, its string fields stay null and its
		// timestamp stays 0. The time key goes into the timestamp; hours, minutes and
		// addTimeObject are not set.
		JSONObject jt = jo.optJSONObject("addTime");
		if (jt != null) {
			order.addMonth = jt.optString("month");
			order.addDay = jt.optString("day");
			order.addYear = jt.optString("year");
			order.addNanos = jt.optString("nanos");
			order.addSeconds = jt.optString("seconds");
			order.addTimestamp = jt.optLong("time");
			order.addTimezoneOffset = jt.optString("timezoneOffset");
		}

		// The cancel time value goes into cancelTimestamp; cancelDate is not read.
		jt = jo.optJSONObject("cancelTime");
		if (jt != null) {
			order.cancelMonth = jt.optString("month");
			order.cancelDay = jt.optString("day");
			order.cancelYear = jt.optString("year");
			order.cancelNanos = jt.optString("nanos");
			order.cancelSeconds = jt.optString("seconds");
			order.cancelTimestamp = jt.optLong("time");
			order.cancelTimezoneOffset = jt.optString("timezoneOffset");
		}

		// Same layout as addTime; finishDate is not set.
		jt = jo.optJSONObject("finishTime");
		if (jt != null) {
			order.finishMonth = jt.optString("month");
			order.finishDay = jt.optString("day");
			order.finishYear = jt.optString("year");
			order.finishNanos = jt.optString("nanos");
			order.finishSeconds = jt.optString("seconds");
			order.finishTimestamp = jt.optLong("time");
			order.finishTimezoneOffset = jt.optString("timezoneOffset");
		}

		// Same layout as addTime; receiveDate is not set.
		jt = jo.optJSONObject("receiveTime");
		if (jt != null) {
			order.receiveMonth = jt.optString("month");
			order.receiveDay = jt.optString("day");
			order.receiveYear = jt.optString("year");
			order.receiveNanos = jt.optString("nanos");
			order.receiveSeconds = jt.optString("seconds");
			order.receiveTimestamp = jt.optLong("time");
			order.receiveTimezoneOffset = jt.optString("timezoneOffset");
		}
		return order;
	}
}
