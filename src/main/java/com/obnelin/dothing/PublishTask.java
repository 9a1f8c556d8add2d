/*
 * Handles the server reply to a publish request on OrderFinderInfoActivity, using toasts only.
 * Success shows a confirmation and a refused request shows a generic failure. Decoding, JSON or
 * other errors set -2, -3 or -4 and show the parse-error text with that code. A non-zero status
 * shows the network error instead.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class PublishTask extends ResponseCallback {
    final OrderFinderInfoActivity activity;

    PublishTask(OrderFinderInfoActivity act) {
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
                    errnum = 0;
                    // Success alone picks this toast; the message and data fields do not affect
                    // what is shown.
                    Toast.makeText(activity, "发布成功", 3000).show();
                } else {
                    Toast.makeText(activity, "请求失败", 3000).show();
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
            // Only codes -2 to -4 reach this toast, since -1 already showed its own message and 0
            // means success.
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
