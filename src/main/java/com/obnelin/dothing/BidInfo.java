/*
 * Serializable record of one bid, built from a server JSON object by parse, with biddingPrice as
 * its price field. Missing strings become "" and missing numbers 0. Every genTime part is copied
 * as text except time, which is read as a long.
 */
package com.obnelin.dothing;

import java.io.Serializable;

import org.json.JSONObject;

public class BidInfo implements Serializable{

    public Long id;
    public Long projectId;
    public String projectName;
    public long userId;
    public String userName;
    public String areaId;
    public String areaName;
    public String biddingPrice;
    public String userImage;
    public String month;
    public String day;
    public String year;
    public String nanos;
    public String timezoneOffset;
    public String seconds;
    public long time;
    public String timeExtra;
    public String timeExtraTwo;
    public String type;
    /**
     * parse leaves raw, timeExtra and timeExtraTwo null.
     */
    public JSONObject raw;


    public static BidInfo parse(JSONObject json) {
        BidInfo info = new BidInfo();
        // Missing ids come back from optLong as 0, so the boxed Long fields are never null after
        // parse.
        info.id = json.optLong("id");
        info.projectId = json.optLong("projectId");
        info.projectName = json.optString("projectName", "");
        info.userId = json.optLong("userId");
        info.areaId = json.optString("areaId", "");
        info.areaName = json.optString("areaName", "");
        info.biddingPrice = json.optString("biddingPrice");
        info.type = json.optString("type");
        info.userName = json.optString("userName");
        info.userImage =json.optString("userImage");
        // genTime must be present as an object, or optJSONObject returns null and the following
        // reads throw NullPointerException.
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
