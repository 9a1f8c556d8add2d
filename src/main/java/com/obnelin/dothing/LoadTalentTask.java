/*
 * Handles the response that loads the talent profile shown in PensonalSection. The first element
 * of the data array becomes the section's personInfo. After that, the save button is enabled and
 * fillUserInfo fills the form.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadTalentTask extends ResponseCallback {
    final PensonalSection section;

    LoadTalentTask(final PensonalSection pensonalSection) {
        super();
        this.section = pensonalSection;
    }

    @Override
    public void run() {
        // A non-zero status code is ignored without any message.
        if (getStatusCode() == 0) {
            try {
                final String content = new String(getResponse(), "UTF-8");
                final JSONObject resBody = new JSONObject(content);
                final Boolean status = resBody.optBoolean("success");
                String errMsg = resBody.optString("message");
                if (errMsg == null) {
                    errMsg = "";
                }
                final JSONArray data = resBody.optJSONArray("data");
                if (status) {
                    if (data != null) {
                        // personInfo is reset to an empty Talent whenever data is present. An
                        // empty array therefore leaves a blank profile, while the save button and
                        // form keep their previous state.
                        section.personInfo = new Talent();
                        if (data.length() > 0) {
                            section.personInfo = Talent.fromJson(data.getJSONObject(0));
                            section.saveChangeButton.setEnabled(true);
                            section.fillUserInfo();
                        }

                    }
                } else {
                    // A server refusal shows a long toast with the server's message appended.
                    Toast.makeText(section.getActivity(), "获取人才数据失败" + errMsg, Toast.LENGTH_LONG).show();
                } // status
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            }

        }
    }
}
