/*
 * Handles the server's reply to a favorite request for the talent shown in TalentsInfoActivity.
 * With network status 0 it decodes the body as UTF-8 JSON. A true success flag adds the talent's
 * userId to favoriteIds, disables and relabels the collect button, and saves the list through
 * ListStore. A false flag or a parse error shows a toast, and a non-zero status shows the network
 * error toast.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.util.ListStore;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteHandler extends ResponseCallback {
    final TalentsInfoActivity activity;
    FavoriteHandler(TalentsInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        if (getStatusCode() == 0) {
            // ret codes: 0 ok, -1 the server refused (already-favorited toast), -2 bad encoding,
            // -3 bad JSON, -4 any other exception; only codes below -1 get the parse-error toast
            // with the code appended.
            int ret = 0;
            try {
                String json = new String(getResponse(), "UTF-8");
                JSONObject t = new JSONObject(json);
                boolean success = t.optBoolean("success");
                String message = t.optString("message");
                if (message == null) {
                    message = "";
                }
                JSONObject data = t.optJSONObject("data");
                if (success) {
                    // The id is stored as text by joining it with an empty string.
                    activity.favoriteIds.add(activity.talentInfo.userId+"");
                    activity.collectView.setEnabled(false);
                    Toast.makeText(activity, "收藏成功", 3000).show();
                    activity.collectView.setText("已收藏");
                    // The save runs after the add, so the stored list includes the new id.
                    ListStore.saveCollectList(activity,activity.favoriteIds);
                } else {
                    ret = -1;
                    Toast.makeText(activity, "已经收藏", 3000).show();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                ret = -2;
            } catch (JSONException e) {
                e.printStackTrace();
                ret = -3;
            } catch (Exception e) {
                ret = -4;
            }
            if (ret < -1)
                Toast.makeText(activity, activity.getString(R.string.error_parse_http) + "\n" + activity.getString(R.string.error_code) + ret, 3000).show();
        } else {
            Toast.makeText(activity, R.string.error_network, 3000).show();
        }
    }
}
