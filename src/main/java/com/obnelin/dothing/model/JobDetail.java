/*
 * Turns a job detail JSON object into flat public fields. It also reads three nested time objects
 * (beginTime, endTime, genTime), splitting each into month, day, year, nanos, seconds, time and
 * timezone offset. Each missing time object is replaced with an empty one, so absent times yield
 * "" and 0 rather than an exception. The display, raw and label fields, along with rawJson and
 * jsonPayload, are not filled here.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class JobDetail implements Serializable {
    /**
     * Text fields default to "" when their key is absent. status and tel use optString without a
     * default, which also gives "". The Long fields default to 0L rather than null.
     */
    public static JobDetail fromJson(JSONObject json) {
        JobDetail ret = new JobDetail();

        ret.age = json.optString("age", "");
        ret.areaName = json.optString("areaName", "");
        ret.career = json.optString("career", "");
        ret.careerNames = json.optString("careerNames", "");
        ret.careerScores = json.optLong("careerScores");
        // The credit score comes from the key "crditScores". A payload that only has
        // "creditScores" leaves this at 0.
        ret.creditScores=json.optLong("crditScores");
        // Distance is kept as text here, so a numeric 12 arrives as "12".
        ret.distance = json.optString("distance", "");
        ret.id = json.optLong("id");
        // verified holds the "isVerification" number and is 0 when absent.
        ret.verified = json.optLong("isVerification");
        ret.note = json.optString("note", "");
        ret.price = json.optString("price", "");
        ret.qq = json.optString("qq", "");
        ret.realName = json.optString("realName", "");
        ret.sex = json.optString("sex", "");
        ret.status = json.optString("status");
        ret.tel = json.optString("tel");
        ret.userId = json.optLong("userId");
        ret.userName = json.optString("userName", "");
        ret.workTime = json.optString("workTime", "");
        ret.portrait=json.optString("portrait", "");

        // An absent or non-object "beginTime" becomes an empty object, so each begin field is ""
        // and beginTime is 0.
        JSONObject beginTime = json.optJSONObject("beginTime") != null ? json.optJSONObject("beginTime") : new JSONObject();
        ret.beginMonth = beginTime.optString("month"); // 月
        ret.beginDay = beginTime.optString("day");
        ret.beginYear = beginTime.optString("year");
        ret.beginNanos = beginTime.optString("nanos");
        ret.beginSeconds = beginTime.optString("seconds");
        // Begin and end "time" are read as long values, while the genTime "time" below is kept as
        // a string. For example, {"time":1500} gives beginTime 1500 but genTime "1500".
        ret.beginTime = beginTime.optLong("time");
        ret.beginTimezoneOffset = beginTime.optString("timezoneOffset");

        // Handles a missing "endTime" the same way as beginTime: the end fields become "" and
        // endTime becomes 0.
        JSONObject endTime = json.optJSONObject("endTime") != null ? json.optJSONObject("endTime") : new JSONObject();
        ret.endMonth = endTime.optString("month"); // 月
        ret.endDay = endTime.optString("day");
        ret.endYear = endTime.optString("year");
        ret.endNanos = endTime.optString("nanos");
        ret.endSeconds = endTime.optString("seconds");
        ret.endTime = endTime.optLong("time");
        ret.endTimezoneOffset = endTime.optString("timezoneOffset");

        // A missing "genTime" likewise leaves every gen field as "", including genTime itself.
        JSONObject genTime = json.optJSONObject("genTime") != null ? json.optJSONObject("genTime") : new JSONObject();
        ret.genMonth = genTime.optString("month"); // 月
        ret.genDay = genTime.optString("day");
        ret.genYear = genTime.optString("year");
        ret.genNanos = genTime.optString("nanos");
        ret.genSeconds = genTime.optString("seconds");
        ret.genTime = genTime.optString("time");
        ret.genTimezoneOffset = genTime.optString("timezoneOffset");

        return ret;
    }

    public String age;
    public String areaName;
    public String career;
    public String careerNames;
    public Long careerScores;
    public Long creditScores;
    public String distance;
    public Long id;
    public Long verified;
    public String note;
    public String price;
    public String qq;
    public String realName;
    public String sex;
    public String status;
    public String tel;
    public Long userId;
    public String userName;
    public String workTime;
    public String portrait;

 
    public JSONObject rawJson;

    public String beginDay;
    public String beginDisplay;
    public String beginMonth;
    public String beginNanos;
    public String beginRaw;
    public String beginSeconds;
    public long beginTime;
    public String beginTimezoneOffset;
    public String beginYear;
    public String endDay;
    public String endDisplay;
    public String endLabel;
    public String endMonth;
    public String endNanos;
    public String endRaw;
    public String endSeconds;
    public long endTime;
    public String endTimezoneOffset;
    public String endYear;
    public String genDay;
    public String genDisplay;
    public String genMonth;
    public String genNanos;
    public String genRaw;
    public String genSeconds;
    public String genTime;
    public String genTimezoneOffset;
    public String genYear;
    public JSONObject jsonPayload;

}
