/*
 * Parses the JSON reply to a delete request made from AppliedInfoActivity and turns the result
 * into toasts and changes to the activity's state. Each failure is folded into one code r: -1 when
 * the server refuses, and -2 to -4 for encoding, JSON or other failures. Only codes -2 to -4 add
 * the generic parse-error toast.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.util.ListStore;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response to deleting an application. On success the project id is removed from
 * appliedProjectIds, the list is saved and the screen closes.
 */
class ApplyDeleteTask extends ResponseCallback {
    final AppliedInfoActivity activity;

    ApplyDeleteTask(AppliedInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only status 0 reads the body; any other status shows just the network error toast.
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

                    Toast.makeText(activity, message, 3000).show();
                    // The Long id is turned into text before removal, e.g. 42 becomes "42", so the
                    // list is searched for a string entry equal to it.
                    activity.appliedProjectIds.remove(activity.appliedRecord.projectId + "");
                    // The list is saved before finish() so the stored copy already lacks the id
                    // once the screen closes.
                    ListStore.saveApplyList(activity,activity.appliedProjectIds);
                    activity.finish();


                } else {
                    Toast.makeText(activity, message, 3000).show();
                    r = -1;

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

            // Example: a malformed body sets r to -3, so the toast ends with the error-code label
            // followed by -3. An r of -1 skips this toast, because the server message was already
            // shown.
            if (r < -1) {
                Toast.makeText(activity,
                        activity.getString(R.string.error_parse_http) + "\n" + activity.getString(R.string.error_code) + r, 3000).show();
            }

        } else {
            Toast.makeText(activity,
                    R.string.error_network , 3000).show();
        }
    }
}
