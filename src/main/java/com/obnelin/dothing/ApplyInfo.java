/*
 * Serializable record of one application, filled from a server JSON object by parse. Text fields
 * get "" when their key is missing and numeric ones get 0. The date parts come from the nested
 * genTime object. parse does not set timeExtra, timeExtraTwo or raw, so they stay null.
 */
package com.obnelin.dothing;

import java.io.Serializable;

import org.json.JSONObject;

public class ApplyInfo implements Serializable{

    public String areaId;
    public String areaName;
    public Long id;
    public long userId;
    public String userName;
    public Long projectId;
    public String projectName;
    public String type;
    public String price;
    public String userImage;
    public String month;
    public String day;
    public String year;
    public String nanos;
    public String timezoneOffset;
    public String seconds;
    /**
     * Read as epoch milliseconds by MyApplyAdapter.formatDate.
     */
    public long time;
    public String timeExtra;
    public String timeExtraTwo;
    public JSONObject raw;

    public static ApplyInfo parse(JSONObject json) {
        ApplyInfo info = new ApplyInfo();
        info.areaId = json.optString("areaId", "");
        info.areaName = json.optString("areaName", "");
        // optLong yields 0 for a missing key, so id and projectId are never null after parse even
        // though they are boxed.
        info.id = json.optLong("id");
        info.userId = json.optLong("userId");
        info.projectId = json.optLong("projectId");
        info.projectName = json.optString("projectName");
        info.userName = json.optString("userName");
        info.type = json.optString("type");
        info.price = json.optString("price");
        info.userImage =json.optString("userImage");
        // genTime must be a JSON object: otherwise optJSONObject returns null and the next line
        // throws NullPointerException.
        JSONObject mGenTime = json.optJSONObject("genTime");
        info.month = mGenTime.optString("month");
        info.day = mGenTime.optString("day");
        info.year = mGenTime.optString("year");
        info.nanos = mGenTime.optString("nanos");
        info.seconds    = mGenTime.optString("seconds");
        info.time = mGenTime.optLong("time");
        info.timezoneOffset = mGenTime.optString("timezoneOffset");
        return  info;

    }

}
