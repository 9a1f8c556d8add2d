/*
 * Loads the talent shown on UserOrderInfoActivity from the server's reply. Once the talent is
 * bound, it starts the dependent loads for photos and comments. Only the first element of the data
 * array is used. Failures are only printed; a server refusal is the only case that shows a toast.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TalentInfoLoadTask extends ResponseCallback {
    final UserOrderInfoActivity activity;

    TalentInfoLoadTask(UserOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (getStatusCode() == 0) {
            try {
                String responseJson = new String(getResponse(), "UTF-8");
                JSONObject rootJson = new JSONObject(responseJson);
                Boolean success = rootJson.optBoolean("success");
                String message = rootJson.optString("message");
                if (message == null) {
                    message = "";
                }
                JSONArray dataJson = rootJson.optJSONArray("data");
                if (success) {
                    if (dataJson != null) {
                        // A present array first resets userInfo to an empty Talent, so an empty
                        // array leaves that blank object in place with nothing bound.
                        activity.userInfo = new Talent();
                        if (dataJson.length() > 0) {
                            activity.userInfo = Talent.fromJson(dataJson.getJSONObject(0));
                            // The talent is bound before photos and comments are requested, and
                            // loadEvaluates(true) starts the comment list over.
                            activity.bindUserInfo();
                            activity.loadPhotos();
                            // 载入评论列表
                            activity.loadEvaluates(true);
                        }
                    }
                } else {
                    Toast.makeText(activity, "获取人才数据失败" + message, 3000).show();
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
}
