/*
 * Keeps the signed-in user's session in one process-wide instance backed by the "UserData"
 * SharedPreferences file. getInstance must be called with a Context before any other member. It
 * opens the preferences, loads the stored values once, and caches both the instance and the
 * preferences in static fields that the setters and saveUser dereference directly. Each setter
 * updates the in-memory field and then writes the same value under its key with a synchronous
 * commit, so the next process start reloads it. The instance setters write to the shared instance
 * rather than to this, so calling them through any reference changes the singleton.
 */
package com.obnelin.dothing.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class UserSession {
    String userName;
    /**
     * Static, so the password belongs to the class rather than to the session object; getPassword
     * simply returns this shared value.
     */
    static String password;
    /**
     * Sentinel stored when no user is saved. isLoggedIn treats it as logged out.
     */
    public static final Long NO_USER_ID = -99L;

    public static final int STATE_LOGGED_IN = 1;

    private static UserSession instance;

    Long userId = NO_USER_ID;
    /**
     * Set only inside getInstance and null before that, which is why every setter depends on
     * getInstance having run.
     */
    private static SharedPreferences spf; // sp文件
    String registrationId = "";
    boolean isFirstIn = false;
    boolean remind = false;
    int appUsedCount = 0;
    int appPushCount = 0;
    boolean ye = false;
    int gender = 0;
    String realName;
    String portrait;
    String backgroundImage;
    int status = 0;
    Long point;
    /**
     * Loaded from "animtimer" with -1 meaning absent. No method here writes it.
     */
    long animationTimer = -1;

    int isAuthentication;
    /**
     * Coordinates are kept as text, "0" by default, and turned into numbers by getLatitudeValue
     * and getLongitudeValue.
     */
    String latitude = "0";
    String longitude = "0";

    ArrayList<String> stringList = null;

    /**
     * DEFAULT_VERIFY_CODE is a compile-time constant, so using it before its declaration still
     * yields "-1".
     */
    public String verifyCode = DEFAULT_VERIFY_CODE;
    public static final String DEFAULT_VERIFY_CODE = "-1";
    public UserInfo userInfo;

    /**
     * Returns null until getInstance has run once.
     */
    public static UserSession getCurrent() {
        return instance;
    }

    /**
     * Synchronized, so two simultaneous first calls cannot both build the instance. Only the first
     * call reads preferences; later calls ignore the context and return the cached object. Mode 0
     * is the private file mode.
     */
    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            spf = context.getSharedPreferences("UserData", 0);

            SharedPreferences.Editor editor = spf.edit();

            instance = new UserSession();
            instance.userId = spf.getLong("userId", NO_USER_ID);
            instance.userName = spf.getString("userName", null);
            instance.realName = spf.getString("realName", null);
            instance.portrait = spf.getString("portrait", null);
            instance.backgroundImage = spf.getString("backGroudImage", null);
            instance.point = spf.getLong("point", 0L);
            password = spf.getString("pw", null);
            instance.registrationId = spf.getString("registrationId", "");
            instance.userInfo = null;
            instance.verifyCode = spf.getString("verifyCode", DEFAULT_VERIFY_CODE);

            instance.isFirstIn = spf.getBoolean("isFirstIn", false);
            instance.appUsedCount = spf.getInt("appUsedCount", 0);
            instance.appPushCount = spf.getInt("appPushCount", 0);
            instance.remind = spf.getBoolean("remind", false);
            instance.ye = spf.getBoolean("ye", false);
            // Gender is stored under the key "sex", the same key saveUser and setGender write.
            instance.gender = spf.getInt("sex", 0);
            instance.isAuthentication = spf.getInt("isAuthentication", 0);
            instance.status = spf.getInt("status", 0);
            instance.latitude = spf.getString("latitude", "0");
            instance.longitude = spf.getString("longitude", "0");
            // The profile is rebuilt only when the stored text is non-empty. Text that cannot be
            // parsed still yields a UserInfo with null and zero fields.
            String jsonStr = spf.getString("userinfodata", "");
            if (jsonStr != null && !jsonStr.equals("")) {
                instance.userInfo = UserInfo.fromJsonString(jsonStr);
            }
            instance.animationTimer = spf.getLong("animtimer", -1);
        }

        return instance;
    }

    // 保存用户信息
    public synchronized static void saveUser(Long userId2, String userName2, String password2, String portrait2, String backGroudImage, String realName2, int status2, Long point2, int sex,
                                             int isAthentication) {
        // Requires getInstance to have run. All ten values are written in one commit. point is
        // persisted only when non-null, so after a null point2 the next getInstance reloads the
        // previously stored point, or 0 if none was stored.
        instance.userId = userId2;
        instance.userName = userName2;
        UserSession.password = password2;
        instance.portrait = portrait2;
        instance.backgroundImage = backGroudImage;
        instance.realName = realName2;
        instance.status = status2;
        instance.point = point2;
        instance.gender = sex;
        instance.isAuthentication = isAthentication;
        SharedPreferences.Editor editor = spf.edit();

        editor.putLong("userId", userId2);
        editor.putString("userName", userName2);
        editor.putString("portrait", portrait2);
        editor.putString("backGroudImage", backGroudImage);
        // password was just set from password2 above, so the stored "pw" equals password2.
        editor.putString("pw", password);
        editor.putString("realName", realName2);
        editor.putInt("status", status2);
        if (point2 != null) {
            editor.putLong("point", point2);
        }
        editor.putInt("isAuthentication", isAthentication);
        editor.putInt("sex", sex);

        // commit writes synchronously; its success flag is not used here.
        editor.commit();

    }

    public String getUserName() {
        return userName;
    }

    /**
     * Static and dereferences instance and spf, so getInstance must have run first.
     */
    public static synchronized void setUserName(String userName) {
        instance.userName = userName;

        SharedPreferences.Editor editor = spf.edit();
        editor.putString("userName", userName);
        editor.commit();
    }

    public String getPassword() {
        return password;
    }

    public static synchronized void setPassword(String pw) {
        password = pw;

        SharedPreferences.Editor editor = spf.edit();
        editor.putString("pw", pw);
        editor.commit();
    }

    /**
     * Same pattern as setUserName: memory first, then a single-key commit.
     */
    public static void setUserId(Long userId2) {
        instance.userId = userId2;

        SharedPreferences.Editor editor = spf.edit();
        editor.putLong("userId", userId2);
        editor.commit();
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Widens the int status to long.
     */
    public long getStatus() {
        return status;
    }

    public void setStatus(int status) {
        instance.status = status;

        SharedPreferences.Editor editor = spf.edit();
        // stored as int so that getInstance can read it back with getInt
        editor.putInt("status", instance.status);
        editor.commit();
    }

    public synchronized void setRegistrationId(String registrationId) {
        instance.registrationId = registrationId;
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("registrationId", registrationId);
        editor.commit();
    }

    /**
     * Reads the preferences rather than the field, so it returns the last committed id, or "" if
     * none was stored.
     */
    public String getRegistrationId() {
        String Id = spf.getString("registrationId", "");
        return Id;
    }

    /**
     * Updates memory only. Nothing in this class writes "userinfodata", so this profile is not
     * restored on the next start by this call.
     */
    public synchronized void setUserInfo(UserInfo user) {
        instance.userInfo = user;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Parses the stored text. Any failure, such as "abc" or null, gives 0.0.
     */
    public double getLatitudeValue() {
        double ret = 0;
        try {
            ret = Double.parseDouble(latitude);
        } catch (Exception ex) {
            ret = 0.0d;
        }
        return ret;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Same parsing as the latitude value, with any failure mapped to 0.0.
     */
    public double getLongitudeValue() {
        double ret = 0;
        try {
            ret = Double.parseDouble(longitude);
        } catch (Exception ex) {
            ret = 0.0d;
        }
        return ret;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Both coordinates go into one commit so the stored pair always matches.
     */
    public synchronized void setLocation(String lati, String longi) {
        instance.latitude = lati;
        instance.longitude = longi;

        SharedPreferences.Editor editor = spf.edit();
        editor.putString("latitude", instance.latitude);
        editor.putString("longitude", instance.longitude);
        editor.commit();
    }

    public Long getPoint() {
        return point;
    }

    /**
     * Written under "point", which getInstance reads back with default 0.
     */
    public void setPoint(Long point) {
        instance.point = point;

        SharedPreferences.Editor editor = spf.edit();
        editor.putLong("point", point);
        editor.commit();
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        instance.gender = gender;

        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("sex", gender);
        editor.commit();
    }

    public int getAuthentication() {
        return isAuthentication;
    }

    public void setAuthentication(int auth) {
        instance.isAuthentication = auth;

        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("isAuthentication", auth);
        editor.commit();
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String name) {
        instance.realName = name;

        SharedPreferences.Editor editor = spf.edit();
        editor.putString("realName", instance.realName);
        editor.commit();
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        instance.portrait = portrait;

        SharedPreferences.Editor editor = spf.edit();
        editor.putString("portrait", instance.portrait);
        editor.commit();
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String urlByImageId) {
        instance.backgroundImage = urlByImageId;
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("backGroudImage", instance.backgroundImage);

        editor.commit();
    }

    public int getAppPushCount() {
        return appPushCount;
    }

    public void setAppPushCount(int appPushCount) {
        instance.appPushCount = appPushCount;
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("appPushCount", instance.appPushCount);
        editor.commit();
    }

    public boolean isYe() {
        return ye;
    }

    public void setYe(boolean ye) {
        instance.ye = ye;
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean("ye", instance.ye);
        editor.commit();
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        instance.remind = remind;
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean("remind", instance.remind);
        editor.commit();
    }

    /**
     * Clears every key in "UserData" and then stores only userId. On the next start every other
     * value falls back to its default, while the in-memory fields other than userId keep their
     * values until then.
     */
    public static synchronized void resetUserId(Long userId) {
        instance.userId = userId;
        SharedPreferences.Editor editor = spf.edit();
        editor.clear();
        editor.putLong("userId", userId);
        editor.commit();
    }

    /**
     * Only positive ids count. For example, 42 gives true, while the sentinel -99 and 0 both give
     * false.
     */
    public boolean isLoggedIn() {
        return userId != -99 && userId > 0;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        instance.verifyCode = verifyCode;
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("verifyCode", verifyCode);
        editor.commit();
    }

    public int getAppUsedCount() {
        return appUsedCount;
    }

    /**
     * Returns the commit result, which is true when the value was written.
     */
    public synchronized boolean setAppUsedCount(int appUsedCount) {
        instance.appUsedCount = appUsedCount;
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("appUsedCount", instance.appUsedCount);
        return editor.commit();
    }

    public boolean isFirstIn() {
        return isFirstIn;
    }

    public synchronized void setFirstIn(boolean isFirstIn) {
        instance.isFirstIn = isFirstIn;
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean("isFirstIn", instance.isFirstIn);
        editor.commit();
    }

}
