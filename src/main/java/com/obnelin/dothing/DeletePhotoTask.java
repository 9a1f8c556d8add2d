/*
 * Handles the server response to a photo delete request for the personal-message section.
 * ResponseCallback supplies the status code and raw response bytes. run decodes them as UTF-8 JSON
 * and reports the outcome with toasts on the section's activity or context.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class DeletePhotoTask extends ResponseCallback {
    final PostPersonalMessageSetion section;

    DeletePhotoTask(final PostPersonalMessageSetion postPersonalMessageSetion) {
        super();
        this.section = postPersonalMessageSetion;

    }

    @Override
    public void run() {
        final int statusCode = getStatusCode();
        // A non-zero status code is shown as the network error string, and the body is not read.
        if (statusCode == 0) {
            // errId records the outcome: 0 is success, -1 means the server answered success false,
            // and -2 to -4 are decoding, JSON or other local failures.
            int errId = 0;
            try {
                final String content = new String(getResponse(), "UTF-8");
                final JSONObject resBody = new JSONObject(content);
                final boolean status = resBody.optBoolean("success");
                final String errMsg = resBody.optString("message");
                final JSONObject data = resBody.optJSONObject("data");
                if (status) {
                    errId = 0;
                    Toast.makeText(section.getActivity(), "删除图片成功", 3000).show();
                } else {
                    errId = -1;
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
            // Only local failures get a toast here. A malformed body, for example, shows
            // error_parse_http, a newline, error_code and then -3. A server refusal (-1) shows
            // nothing.
            if (errId < -1) {
                String errInfo = (String) (section.context.getString(R.string.error_parse_http)
                        + "\n"
                        + section.context.getString(R.string.error_code) + errId);
                Toast.makeText(section.context, errInfo, 3000).show();
            }
        } else {
            Toast.makeText(section.context, section.context.getString(R.string.error_network),
                    3000).show();
        }
    }

}
