/*
 * Builds a comment record from JSON. It copies text and id fields and splits the nested "genTime"
 * object into date parts. The note, source and genDisplay fields are not filled by fromJson.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Comment implements Serializable {
    /**
     * Text keys default to "" and numeric keys to 0. The JSON must contain a "genTime" object:
     * optJSONObject returns null otherwise, and the calls that follow use the result directly.
     */
    public static Comment fromJson(JSONObject json) {
        Comment ret = new Comment();
        ret.areaId = json.optString("areaId", "");
        ret.areaName = json.optString("areaName", "");
        ret.content = json.optString("content", "");
        ret.id = json.optLong("id");
        ret.remarkId = json.optLong("remarkId");
        ret.userId = json.optLong("userId");
        ret.userName = json.optString("userName", "");

        ret.remarkName = json.optString("remarkName", "");
        ret.image = json.optString("image", "");

        ret.creditScores = json.optInt("creditScores");
        ret.careerScores = json.optInt("careerScores");

        JSONObject genTime = json.optJSONObject("genTime");
        ret.genMonth = genTime.optString("month"); // 月
        ret.genDay = genTime.optString("day");
        ret.genYear = genTime.optString("year");
        ret.genNanos = genTime.optString("nanos");
        ret.genSeconds = genTime.optString("seconds");
        // Unlike the other date parts, "time" is kept as a long and is 0 when absent.
        ret.genTime = genTime.optLong("time");
        ret.genTimezoneOffset = genTime.optString("timezoneOffset");

        return ret;
    }

    public String areaId;
    public String areaName;
    public int careerScores;
    public int creditScores;
    public String content;
    public Long id;
    public Long remarkId;
    public String remarkName;
    public Long userId;
    public String userName;
    public String image;

    public String genMonth;
    public String genDay;
    public String note;
    public String source;
    public String genDisplay;

    public String genYear;
    public String genNanos;
    public String genSeconds;
    public long genTime;
    public String genTimezoneOffset;

}
