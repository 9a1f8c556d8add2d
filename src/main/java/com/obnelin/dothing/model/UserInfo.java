/*
 * Holds a user's profile as sent in JSON, mapping server keys such as "passWord", "phoneMob",
 * "imageAli" and "backGroudImage" onto differently named fields. fromJson reads an already parsed
 * object. fromJsonString parses text first and returns an empty profile if the text is not a JSON
 * object. Both methods read the same keys in the same order, so a change to one needs the same
 * change in the other. UserSession rebuilds its cached profile from saved text through
 * fromJsonString.
 */
package com.obnelin.dothing.model;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserInfo {
    public String activation;
    public String aliImage;
    public String backgroundImage;
    public String birthday;
    public String email;
    public String feedConfig;
    /**
     * Filled from the same "gender" key as genderLabel, but read as a number.
     */
    public int gender;
    public int isAuthentication;
    public String lastIp;
    public String lastLogin;
    /**
     * Kept as text here, so a numeric 7 from the server becomes "7".
     */
    public String logins;
    public String mobilePhone;// phoneMob
    public String msnImage;
    public String outerId;
    public String password;/// passWord
    public Long point;
    public String portrait;
    public String realName;
    public String regTime;
    public String skypeImage;
    public String telephone;// phoneTel
    public String tencentImage;
    public int status;
    public Long userId;
    public String userName;
    public int vip;
    public String yahooImage;
    /**
     * Filled from the "ugrade" key as text rather than as a number.
     */
    public String grade; // 等级
    public String genderLabel;


    /**
     * Missing text keys give "" and missing numbers give 0. "gender" is read twice: 1 gives
     * genderLabel "1" and gender 1, while a non-numeric value such as "m" gives "m" and 0.
     * birthday, lastIp and email are also read a second time further down, and that later read is
     * the value kept.
     */
    public static UserInfo fromJson(JSONObject json) {
        UserInfo ret = new UserInfo();
        ret.activation = json.optString("activation", "");
        ret.email = json.optString("email", "");
        ret.userId = json.optLong("userId");
        ret.birthday = json.optString("birthday", "");
        ret.feedConfig = json.optString("feedConfig", "");
        ret.userName = json.optString("userName", "");
        ret.genderLabel = json.optString("gender", "");
        ret.aliImage = json.optString("imageAli", "");
        ret.msnImage = json.optString("imageMsn", "");
        ret.skypeImage = json.optString("imageSkype", "");
        ret.tencentImage = json.optString("imageTencent", "");
        ret.yahooImage = json.optString("imageYahoo", "");
        ret.lastIp = json.optString("lastIp", "");
        ret.lastLogin = json.optString("lastLogin", "");
        ret.logins = json.optString("logins", "");
        ret.outerId = json.optString("outerId", "");
        ret.password = json.optString("passWord", "");
        ret.mobilePhone = json.optString("phoneMob", "");
        ret.telephone = json.optString("phoneTel", "");
        // point is boxed from optLong with default 0, so it is 0L rather than null when absent.
        ret.point = json.optLong("point", 0);
        ret.regTime = json.optString("regTime", "");
        ret.grade = json.optString("ugrade", "");
        ret.vip = json.optInt("vip");

        ret.status = json.optInt("status");
        ret.gender = json.optInt("gender");
        // Stays 0 when "isAuthentication" is absent or not numeric.
        ret.isAuthentication = (json.optInt("isAuthentication"));
        ret.realName = json.optString("realName", "");
        ret.birthday = json.optString("birthday", "");
        ret.lastIp = json.optString("lastIp", "");
        // optString without a default still yields "" for a missing key, matching the earlier
        // read.
        ret.email = json.optString("email");
        
        ret.portrait = json.optString("portrait", "");
        // The server key is spelled "backGroudImage", the same key UserSession uses for its stored
        // background image.
        ret.backgroundImage = json.optString("backGroudImage", "");
        
        return ret;
    }

    /**
     * Reads exactly the same keys as fromJson. If the text cannot be parsed, the stack trace is
     * printed and a UserInfo is returned whose strings, userId and point are null and whose ints
     * are 0.
     */
    public static UserInfo fromJsonString(String jsonStr) {
        JSONTokener tokener = new JSONTokener(jsonStr);
        UserInfo ret = new UserInfo();
        try {
            JSONObject json = new JSONObject(tokener);

            ret.activation = json.optString("activation", "");
            ret.email = json.optString("email", "");
            ret.userId = json.optLong("userId");
            ret.birthday = json.optString("birthday", "");
            ret.feedConfig = json.optString("feedConfig", "");
            ret.userName = json.optString("userName", "");
            ret.genderLabel = json.optString("gender", "");
            ret.aliImage = json.optString("imageAli", "");
            ret.msnImage = json.optString("imageMsn", "");
            ret.skypeImage = json.optString("imageSkype", "");
            ret.tencentImage = json.optString("imageTencent", "");
            ret.yahooImage = json.optString("imageYahoo", "");
            ret.lastIp = json.optString("lastIp", "");
            ret.lastLogin = json.optString("lastLogin", "");
            ret.logins = json.optString("logins", "");
            ret.outerId = json.optString("outerId", "");
            ret.password = json.optString("passWord", "");
            ret.mobilePhone = json.optString("phoneMob", "");
            ret.telephone = json.optString("phoneTel", "");
            ret.point = json.optLong("point", 0);
            ret.regTime = json.optString("regTime", "");
            ret.grade = json.optString("ugrade", "");
            ret.vip = json.optInt("vip");

            ret.status = json.optInt("status");
            ret.gender = json.optInt("gender");
            ret.isAuthentication = (json.optInt("isAuthentication"));
            ret.realName = json.optString("realName", "");
            ret.birthday = json.optString("birthday", "");
            ret.lastIp = json.optString("lastIp", "");
            ret.email = json.optString("email");
            ret.portrait = json.optString("portrait", "");
            ret.backgroundImage = json.optString("backGroudImage", "");
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
