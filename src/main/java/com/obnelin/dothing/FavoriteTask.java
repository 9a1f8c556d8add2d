/*
 * Handles the server reply to a favorite request for the shown user. On success the user's id
 * joins the activity's collectIds, and the collect button is disabled and relabelled. The list is
 * then saved through saveCollectList. Failures become an error number: -1 for a refused request,
 * which shows nothing, and -2, -3 and -4 for decoding, JSON and other errors. A non-zero status
 * shows the network error instead.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteTask extends ResponseCallback {
    final OrderFinderInfoActivity activity;

    FavoriteTask(OrderFinderInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        int errnum = 0;
        if (getStatusCode() == 0) {
            try {
                String json = new String(getResponse(), "UTF-8");
                JSONObject jo = new JSONObject(json);
                boolean success = jo.optBoolean("success");
                String message = jo.optString("message");
                if (message == null)
                    message = "";
                JSONObject data = jo.optJSONObject("data");
                if (success) {
                    // 将此用户加入到我的收藏中
                    activity.collectIds
                            .add(new StringBuilder(String.valueOf(activity.userInfo.userId)).toString());
                    activity.collectButton.setEnabled(false);
                    Toast.makeText(activity, "收藏成功", 3000).show();
                    activity.collectButton.setText("已收藏");
                    // 保存数据
                    activity.saveCollectList();
                } else {
                    errnum = -1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                errnum = -2;
            } catch (JSONException e) {
                e.printStackTrace();
                errnum = -3;
            } catch (Exception e) {
                // This catch does not log, so the -4 code in the toast is the only trace of the
                // failure.
                errnum = -4;
            }
            // Only codes below -1 reach this toast, so a server refusal (-1) and success (0) show
            // nothing here.
            if (errnum < -1)
                Toast.makeText(
                        activity,
                        activity.getString(R.string.error_parse_http) + "\n" + activity.getString(R.string.error_code)
                                + errnum, 3000).show();
        } else {
            Toast.makeText(activity, R.string.error_network, 3000).show();
        }
    }
}
