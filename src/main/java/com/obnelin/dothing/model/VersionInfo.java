/*
 * Holds app version details read from JSON. versionUrl falls back to ApiConstants.apkDownloadUrl
 * both as the field default and when the "versionUrl" key is absent. versionId uses -1 to mark a
 * missing id.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.obnelin.dothing.ApiConstants;

public class VersionInfo implements Serializable {
    public long versionId = -1;
    public String versionName = "";
    public String versionNumber = "";
    public String versionUrl = ApiConstants.apkDownloadUrl;
    public String note = "";

    public static VersionInfo fromJson(JSONObject json) {
        VersionInfo ret = new VersionInfo();
        ret.versionId = json.optLong("id", -1);
        ret.versionName = json.optString("versionName", "");
        // The version number is read from the key "versionNo".
        ret.versionNumber = json.optString("versionNo", "");
        ret.versionUrl = json.optString("versionUrl", ApiConstants.apkDownloadUrl);
        ret.note =  json.optString("note", "");
        return ret;
    }
}
