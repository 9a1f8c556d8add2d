/*
 * Processes the server reply for AppliedInfoActivity. When the status code is 0 it decodes the
 * body as UTF-8 JSON and reads "success", "message" and the "data" array. It parses each array
 * element with Project.fromJson into the activity, then calls bindView. Toasts report the problem
 * cases: a null "data" array, a false "success" (with the server message appended), and JSON or
 * other exceptions.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApplyInfoResponseHandler extends ResponseCallback {
    ApplyInfoResponseHandler(AppliedInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressLint("ShowToast")
    @Override
    public void run() {
        // A nonzero status code skips everything, so the activity gets neither a toast nor a
        // rebind.
        if (getStatusCode() == 0) {
            try {
                String responseContent = new String(getResponse(),
                        "UTF-8");
                JSONObject jsonObject = new JSONObject(responseContent);
                // A missing or non-boolean "success" reads as false and takes the failure-toast
                // branch.
                Boolean isSuccess = jsonObject.optBoolean("success");
                String message = jsonObject.optString("message");
                if (message == null) {
                    message = "";
                }
                JSONArray dataArr = jsonObject.optJSONArray("data");
                if (isSuccess) {
                    activity.projects = new ArrayList<Project>();
                    if (dataArr != null) {
                        int size = dataArr.length();
                        // An empty array leaves projects freshly reset, but it neither binds the
                        // view nor shows a toast.
                        if (size > 0) {
                            for (int i = 0; i < dataArr.length(); i++) {
                                // getJSONObject throws JSONException when an element is not an
                                // object, which lands in the catch that shows the failure toast.
                                activity.project = Project.fromJson(dataArr
                                        .getJSONObject(i));
                            }
                            activity.bindView();
                        }
                    } else {
                        Toast.makeText(activity, "未获取到需求数据", 1000).show();
                    }
                } else {
                    Toast.makeText(
                            activity,
                            "获取人才数据失败" + message,
                            Toast.LENGTH_LONG).show();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "获取人才数据失败", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "获取人才数据失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    final AppliedInfoActivity activity;
}
