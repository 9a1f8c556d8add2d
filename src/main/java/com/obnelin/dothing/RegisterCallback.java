/*
 * Handles the server's reply to a registration request. The UTF-8 body is parsed as JSON,
 * "success" and "message" are read, and the registration activity shows a toast and a confirm
 * dialog. An error code tracks the outcome: 0 means success, -1 a failure reported by the server,
 * -2 a non-zero status, -3 a bad encoding and -4 bad JSON. Any code other than 0 or -1 adds a
 * generic failure dialog that carries the code.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends ResponseCallback {

    final URegisterActivity activity;

    RegisterCallback(final URegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts at -2 so that a non-zero status code, which skips parsing, still reaches the
        // generic failure dialog below.
        int errcode = -2;
        if (this.getStatusCode() == 0) {
            try {
                String response = new String(this.getResponse(), "UTF-8");
                JSONObject data = new JSONObject(response);
                final Boolean success = data.optBoolean("success");
                String msg = data.optString("message");
                if (msg == null) {
                    msg = "";
                }
                data.optJSONObject("data");
                // optBoolean yields false when "success" is missing or is not a boolean, so such
                // replies take the failure branch with code -1.
                if (success) {
                    Toast.makeText(activity.context, "注册成功" + msg, 5000).show();
                    this.activity.showConfirmDialog(true, this.activity.getString(R.string.register),
                            this.activity.getString(R.string.reg_success));
                    errcode = 0;
                } else {
                    Toast.makeText(activity.context, "注册失败" + msg, 5000).show();
                    this.activity.showConfirmDialog(false, this.activity.getString(R.string.register), msg);
                    errcode = -1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                errcode = -3;
            } catch (JSONException e) {
                e.printStackTrace();
                errcode = -4;
            }
        }
        if ((errcode != 0) && (errcode != -1)) {
            // 注册失败_错误码
            this.activity.showConfirmDialog(false, this.activity.getString(R.string.register),
                    String.valueOf(this.activity.getString(R.string.reg_failure)) + "#"
                            + this.activity.getString(R.string.failure_code) + errcode);
        }
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
    }
}
