/*
 * Handles the reply carrying a user's profile for OrderFinderInfoActivity. The first entry of the
 * data array becomes the activity's userInfo as a Talent. The loader then runs fillUserInfo,
 * loadPhotos and loadCreditRating(true) in that order, so ratings start fresh for this user. A
 * refused reply shows the server message, and other failures are only logged.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载人才数据的callback
 */
class TalentDataLoader extends ResponseCallback {
    final OrderFinderInfoActivity activity;

    TalentDataLoader(OrderFinderInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // A non-zero status returns silently, leaving userInfo as it was.
        if (getStatusCode() != 0) {
            return;
        }
        try {
            String json = new String(getResponse(), "UTF-8");
            JSONObject jo = new JSONObject(json);
            Boolean success = jo.optBoolean("success");
            String message = jo.optString("message");
            if (message == null) {
                message = "";
            }
            JSONArray datas = jo.optJSONArray("data");
            if (success) {
                if (datas != null) {
                    // If the array is empty, userInfo stays a blank Talent and none of the
                    // follow-up loads start.
                    activity.userInfo = new Talent();
                    if (datas.length() > 0) {
                        activity.userInfo = Talent.fromJson(datas.getJSONObject(0));
                        activity.fillUserInfo();
                        activity.loadPhotos();
                        // The true flag makes the rating load replace any list kept from earlier.
                        activity.loadCreditRating(true);
                    }
                }
            } else {
                Toast.makeText(activity, "获取人才数据失败" + message, 30000).show();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
