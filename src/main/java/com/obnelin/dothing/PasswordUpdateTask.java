/*
 * Handles the server's reply to a password change from UserResetPwdActivity. On success the new
 * password is saved into UserSession and the activity's success dialog is shown. A refusal shows a
 * failure toast with the server message. Decoding or JSON errors add a generic toast with error
 * code -2, -3 or -4.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordUpdateTask extends ResponseCallback {
    final UserResetPwdActivity activity;
    /**
     * The new password the request carried, kept so it is stored only once the server confirms the
     * change.
     */
    private final String password;

    PasswordUpdateTask(UserResetPwdActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        // A non-zero status produces no message at all.
        if (getStatusCode() == 0) {
            int r = 0;

            try {
                String responseJson = new String(getResponse(), "UTF-8");
                JSONObject rootJson = new JSONObject(responseJson);

                boolean success = rootJson.optBoolean("success");
                String message = rootJson.optString("message");
                if (message == null) {
                    message = "";
                }
                rootJson.optJSONObject("data");

                if (success) {
                    //保存密码
                    UserSession.setPassword(password);

                    activity.showSuccessDialog();
                } else {
                    r = -1;
                    Toast.makeText(activity.context, activity.context.getString(R.string.upwd_alter_fail)
                            + "\n" + message, 3000).show();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                r = -2;
            } catch (JSONException e) {
                e.printStackTrace();
                r = -3;
            } catch (Exception e) {
                r = -4;
            }

            if (r < -1) {
                Toast.makeText(activity.context,
                        activity.context.getString(R.string.error_parse_http) + "\n" + activity.context.getString(R.string.error_code) + r, 3000).show();
            }
        }
    }
}
