/*
 * Handles the reply to a verify-code request for the register screen. A zero status with a true
 * success flag starts a one-second countdown and saves the returned code with a timestamp. Any
 * other outcome dismisses the loading dialog and shows the failure toast.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterVerifyCodeCallback extends ResponseCallback {
    private final LoadingDialog dialog;
    final URegisterActivity      activity;

    RegisterVerifyCodeCallback(final URegisterActivity activity, final LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.getStatusCode() != 0) {
            this.dialog.dismiss();
            Toast.makeText(this.activity.context, this.activity.getString(R.string.user_getverify_failure), Toast.LENGTH_SHORT).show();
            return;
        }
        int errcode = 0;
        try {

            String response = new String(this.getResponse(), "UTF-8");
            JSONObject data = new JSONObject(response);
            final Boolean success = data.optBoolean("success");
            String msg = data.optString("message");
            if (msg == null) {
                msg = "";
            }                    
            if (success) {
                this.dialog.dismiss();
                // Each success makes a new Timer and task. The handler gets message 2 right away,
                // and the first tick runs one second later, then once per second.
                activity.timer = new Timer();
                activity.timerTask = new RegisterCountdownTask(activity);
                activity.handler.sendEmptyMessage(2);
                activity.timer.schedule(activity.timerTask, 1000L, 1000L);
                final Long now = Long.valueOf(System.currentTimeMillis());
                // The message field holds the code. It is kept both on the activity and in
                // UserSession as code#millis; for example, code 4821 at millis 5000 is stored as
                // 4821#5000.
                activity.verifyCode = msg;
                activity.savedSecret = now.toString();
                UserSession.getInstance(this.activity).setVerifyCode(String.valueOf(msg) + "#" + now);
                Toast.makeText(this.activity.context, this.activity.getString(R.string.user_getverify_success), 3000)
                        .show();
            } else {
                this.dialog.dismiss();
                errcode = -1;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errcode = -3;
        } catch (JSONException e) {
            e.printStackTrace();
            errcode = -4;
        } catch (Exception e) {
            e.printStackTrace();
            errcode = -5;
        }
        // The codes -1, -3, -4 and -5 all lead to the same toast, so the code only tells this
        // branch apart from success.
        if (errcode != 0) {
            this.dialog.dismiss();
            Toast.makeText(this.activity.context, this.activity.getString(R.string.user_getverify_failure), Toast.LENGTH_SHORT).show();
        }
    }

}
