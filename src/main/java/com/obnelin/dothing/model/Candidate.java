/*
 * Holds one candidate entry built from a JSON object. Its creation time is flattened from a nested
 * "genTime" object into separate text fields. fromJson is the only code here that fills it, and it
 * leaves the genTime JSONObject field null.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Candidate implements Serializable {
    public Long id;
    public Long userId;
    public String address;
    public String career;
    public String careerNames;
    public String userName;
    public int careerScores;
    public int creditScores;//信用分
    public Long distance;
    public Long signUpId;
    public int verified;
    public String portrait;
    public String price;
    public String genDate;
    public String genDay;
    public String genHour;
    public String genMinutes;
    public String genMonth;
    public String genNanos;
    public String genSeconds;
    public String genTimeText;
    public String genTimezoneOffset;
    public String genYear;
    public JSONObject genTime;

    /**
     * Missing keys fall back to defaults: text becomes "" and numbers 0. id and userId come out as
     * 0L rather than null.
     */
    public static Candidate fromJson(JSONObject json) {
        Candidate ret = new Candidate();
        ret.id = json.optLong("id");
        ret.userId = json.optLong("userId");
        ret.address = json.optString("address", "");
        ret.career = json.optString("career", "");
        ret.careerNames = json.optString("careerNames", "");

        ret.userName = json.optString("userName", "");
        ret.careerScores = json.optInt("careerScores", 0); //评分
        // The credit score is read from the key "crditScores". A payload that only carries
        // "creditScores" leaves this at 0.
        ret.creditScores = json.optInt("crditScores", 0);//信用分
        ret.distance = json.optLong("distance", 0);
        ret.signUpId = json.optLong("signUpId", 0);
        // The "isVerification" number is stored in verified and is 0 when absent.
        ret.verified = json.optInt("isVerification");
        ret.portrait = json.optString("portrait", "");
        ret.price = json.optString("price", "");

        // An absent or non-object "genTime" is replaced by an empty object, so every gen field
        // below becomes "" instead of failing.
        JSONObject genTime = json.optJSONObject("genTime");
        if (genTime == null) genTime = new JSONObject();

        ret.genMonth = genTime.optString("month"); // 月
        ret.genDay = genTime.optString("day");
        ret.genYear = genTime.optString("year");
        // Apart from month, day and year, these inner keys carry a "gen" prefix such as
        // "genseconds". A genTime object that uses plain names like "seconds" leaves these fields
        // empty.
        ret.genTimezoneOffset = genTime.optString("gentimezoneOffset");
        ret.genTimeText = genTime.optString("gentime");
        ret.genSeconds = genTime.optString("genseconds");
        ret.genNanos = genTime.optString("gennanos");
        ret.genMinutes = genTime.optString("genminutes");
        ret.genHour = genTime.optString("genhour");
        ret.genDate = genTime.optString("gendate");

        return ret;
    }
}
