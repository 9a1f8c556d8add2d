/*
 * Handles the response to a photo upload from PostPersonalMessageSetion. On success the data
 * string is appended to selectedPaths and the message to selectedTypeNames, so both lists grow
 * together. Every branch dismisses the loading dialog, and failures other than a server refusal
 * are reported by toast.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class UploadPhotoTask extends ResponseCallback {
    final PostPersonalMessageSetion section;
    private final LoadingDialog dialog;

    UploadPhotoTask(final PostPersonalMessageSetion postPersonalMessageSetion,
            final LoadingDialog a_dialog) {
        super();
        this.section = postPersonalMessageSetion;
        this.dialog = a_dialog;
    }

    @Override
    public void run() {
        final int statusCode = getStatusCode();
        if (statusCode == 0) {
            int errId = 0;
            try {
                final String content = new String(getResponse(), "UTF-8");
                final JSONObject resBody = new JSONObject(content);
                final boolean status = resBody.optBoolean("success");
                final String message = resBody.optString("message");
                // errMsg is never null, so the success branch always appends a string to
                // selectedTypeNames.
                final String errMsg = message == null ? "" : message;
                // optString gives "" when data is absent, so a success without data appends an
                // empty path.
                final String data = resBody.optString("data");
                final JSONObject talentInfo = resBody.optJSONObject("data");
                if (status) {
                    errId = 0;
                    Toast.makeText(section.getActivity(), "图片提交成功", 3000).show();
                    // Both adds happen together, so lists that start the same length stay
                    // index-matched.
                    section.selectedPaths.add(data);
                    section.selectedTypeNames.add(errMsg);
                    dialog.dismiss();
                } else {
                    errId = -1;
                    dialog.dismiss();
                }
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
                errId = -2;
            } catch (final JSONException e) {
                e.printStackTrace();
                errId = -3;
            } catch (final Exception e) {
                errId = -4;
            }
            // Local failures show the parse error toast; a body that is not JSON, for example,
            // adds code -3. A server refusal (-1) closes the dialog without any message.
            if (errId < -1) {
                String errInfo = (String) (section.context.getString(R.string.error_parse_http)
                        + "\n"
                        + section.context.getString(R.string.error_code) + errId);
                Toast.makeText(section.context, errInfo, 3000).show();
            }
            // This dismiss runs after every response with status 0, so the exception branches also
            // close the dialog, even when it was already dismissed above.
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Toast.makeText(section.context, section.context.getString(R.string.error_network),
                    3000).show();
        }
    }
}
