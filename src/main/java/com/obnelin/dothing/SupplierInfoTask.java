/*
 * Handles the reply carrying a supplier's profile for OrderSupplierInfoActivity. The first entry
 * of the data array becomes the activity's userInfo as a Talent. After that, bindUserInfo fills
 * the screen and loadPhotos starts fetching the works. A refused reply shows the server message,
 * and other failures are only logged.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SupplierInfoTask extends ResponseCallback {
    final OrderSupplierInfoActivity activity;

    SupplierInfoTask(OrderSupplierInfoActivity act) {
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
                    // If the array is empty, userInfo stays a blank Talent and nothing is bound or
                    // loaded.
                    activity.userInfo = new Talent();
                    if (datas.length() > 0) {
                        activity.userInfo = Talent.fromJson(datas.getJSONObject(0));
                        activity.bindUserInfo();
                        activity.loadPhotos();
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
