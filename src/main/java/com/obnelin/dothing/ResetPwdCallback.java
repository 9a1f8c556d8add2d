/*
 * Handles the server's reply to a password change. The UTF-8 body is parsed as JSON; a true
 * "success" stores the new password in UserSession and shows the activity's success view, and
 * anything else shows a failure toast with the message. An error code of 0 means success, -1 a
 * failure reported by the server, and -2 to -4 an encoding, JSON or other error. Only codes below
 * -1 raise the parse-error toast, and a non-zero status code shows nothing.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPwdCallback extends ResponseCallback {
    final UResetPwdActivity activity;

    /**
     * Kept from construction and saved to the session only after the server reports success.
     */
    private final String newPassword;

    ResetPwdCallback(final UResetPwdActivity activity, String newPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        int errcode = 0;
        if (this.getStatusCode() == 0) {
            try {
                String response = new String(this.getResponse(), "UTF-8");
                JSONObject data = new JSONObject(response);
                final boolean success = data.optBoolean("success");
                String msg = data.optString("message");
                if (msg == null) {
                    msg = "";
                }
                data.optJSONObject("data");
                if (success) {
                    UserSession.setPassword(this.newPassword);
                    activity.showSuccess();
                } else {
                    Toast.makeText(activity.context, this.activity.context.getString(R.string.upwd_alter_fail) + "\n" + msg, 3000)
                            .show();
                    errcode = -1;
                }
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
                errcode = -2;
            } catch (final JSONException e) {
                e.printStackTrace();
                errcode = -3;
            } catch (Exception e) {
                errcode = -4;
            }
            if (errcode < -1) {
                Toast.makeText(this.activity.context,
                        String.valueOf(this.activity.context.getString(R.string.error_parse_http)) + "\n"
                                + this.activity.context.getString(R.string.error_code) + errcode, 3000).show();
            }
        }
    }
}
