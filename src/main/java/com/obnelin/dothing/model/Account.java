/*
 * Maps a user account between JSON and a serializable Java object. fromJson reads an already
 * parsed JSONObject. fromJsonString parses text first and returns a default account if parsing
 * fails. toJson writes back the same set of keys that fromJsonString reads, so its output can be
 * loaded again with fromJsonString. Fields that none of these methods touch, such as city or
 * token, are never filled or written here.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Account implements Serializable {

    private static final long serialVersionUID = 1L;
    public String userName, password, email, activation, avatar, city, mobile, tel, phone, realName, extra, note, address, birthday, qq,token;
    public Long userId;
    public long createdAt, updatedAt, lastLoginAt, loginCount, point, grade;
    /**
     * Starts at 0 and stays 0 after parsing when the "vip" key is absent, because optInt falls
     * back to 0.
     */
    public int vip = 0;
    public int status = 0;
    public int gender = 0;
    public boolean male;

    /**
     * Missing keys fall back to the opt defaults: "" for text and 0 for numbers. As a result no
     * field set here is null, and userId becomes 0L rather than null when "userId" is absent.
     */
    public static Account fromJson(JSONObject json) {
        Account account = new Account();
        account.userId = json.optLong("userId");
        account.userName = json.optString("userName");
        account.password = json.optString("password");
        account.status = json.optInt("status");
        account.vip = json.optInt("vip");
        // The server key "logins" feeds loginCount. It is read as an int and widened to long.
        account.loginCount = json.optInt("logins");
        account.email = json.optString("email");
        // "gender" is read twice. Here it becomes the boolean male, where any non-zero value such
        // as 2 gives true. It is read again below as the raw int.
        account.male = toBoolean(json.optInt("gender"));
        account.realName = json.optString("realName");
        account.activation = json.optString("activation");
        account.birthday=json.optString("birthday","");
        account.point=json.optInt("point",0);
        account.grade=json.optInt("ugrade",0);
        account.gender=json.optInt("gender",0); 
        return account;
    }
    
    /**
     * Only 0 maps to false; every other value, negatives included, maps to true.
     */
    public static boolean toBoolean(int num) {
        return num != 0;
    }

    /**
     * Reads the same keys as fromJson but does not set male. If the text is not a JSON object, the
     * stack trace is printed and an account with null strings, null userId and zero numbers is
     * returned.
     */
    public static Account fromJsonString(String jsonStr) {
        JSONTokener tokener = new JSONTokener(jsonStr);
        Account ret = new Account();
        try {
            JSONObject json = new JSONObject(tokener);
            ret.userId = json.optLong("userId");
            ret.userName = json.optString("userName");
            ret.password = json.optString("password");
            ret.vip = json.optInt("vip");
            ret.status = json.optInt("status");
            ret.loginCount = json.optInt("logins");
            ret.email = json.optString("email");
            ret.realName = json.optString("realName");
            ret.activation = json.optString("activation");
            ret.birthday=json.optString("birthday","");
            ret.point=json.optInt("point",0);
            ret.grade=json.optInt("ugrade",0);
            ret.gender=json.optInt("gender",0); 
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * If a JSONException occurs, the object built so far is still returned as text.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("password", password);
            json.put("status", status);
            json.put("vip", vip);
            json.put("logins", loginCount);
            json.put("birthday", userName);
            json.put("email",email);
            json.put("realName",realName);
            json.put("activation",activation);
            // put replaces any value already stored under a key, so the output carries this
            // birthday field under "birthday".
            json.put("birthday",birthday);
            json.put("point",point);
            json.put("ugrade", grade);
            json.put("gender",gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
