/*
 * Handles the response to submitting the personal-message form. On success it sets the UserSession
 * status to 1 and copies the form's sex, trimmed name and coordinates into the session. It then
 * closes the loading dialog and finishes the activity. On failure it closes the dialog and shows a
 * toast.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitInfoTask extends ResponseCallback {
    final PostPersonalMessageSetion section;
    private final LoadingDialog dialog;

    SubmitInfoTask(final PostPersonalMessageSetion postPersonalMessageSetion,
            final LoadingDialog a_dialog) {
        super();
        this.section = postPersonalMessageSetion;
        dialog = a_dialog;
    }

    @Override
    public void run() {
        final int statusCode = getStatusCode();
        if (statusCode == 0) {
            // errId records the outcome: 0 is success, -1 is a server refusal, and -2 to -4 are
            // decoding, JSON or other local failures.
            int errId = 0;
            try {
                final String content = new String(getResponse(), "UTF-8");
                final JSONObject resBody = new JSONObject(content);
                final boolean status = resBody.optBoolean("success");
                final String errMsg = resBody.optString("message");
                final JSONObject userInfo = resBody.optJSONObject("data");
                if (status) {
                    errId = 0;
                    Toast.makeText(section.getActivity(), "提交信息成功", 3000).show();
                    UserSession.getInstance(section.getActivity()).setStatus(1);
                    // sex must hold an integer string. Otherwise parseInt throws
                    // NumberFormatException, which is caught below as -4 after the status has
                    // already been set to 1.
                    UserSession.getInstance(section.getActivity()).setGender(
                            Integer.parseInt(section.sex));
                    UserSession.getInstance(section.getActivity()).setRealName(
                            section.nameEdit.getText().toString().trim());
                    UserSession.getInstance(section.getActivity()).setLocation(
                            section.latitude + "", section.longitude + "");

                    // Success ends the screen: the dialog is dismissed before the hosting activity
                    // is finished.
                    dialog.dismiss();
                    section.getActivity().finish();
                } else {
                    // On a server refusal the dialog is closed and the server message is shown.
                    errId = -1;
                    dialog.dismiss();
                    Toast.makeText(section.context, errMsg, 3000).show();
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
            // Local failures show the parse error toast with the code, for example -4 after a bad
            // sex value, and then close the dialog.
            if (errId < -1) {
                String errInfo = (String) (section.context.getString(R.string.error_parse_http)
                        + "\n"
                        + section.context.getString(R.string.error_code) + errId);
                Toast.makeText(section.context, errInfo, 3000).show();
                dialog.dismiss();
            }
        } else {
            // A non-zero status code closes the dialog first and then shows the network error
            // string.
            dialog.dismiss();
            Toast.makeText(section.context, section.context.getString(R.string.error_network),
                    3000).show();
        }
    }
}
