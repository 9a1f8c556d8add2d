/*
 * Handles the reply to a project request for BiddingInfoActivity. On success it rebuilds the
 * activity's project fields from the data array and calls bindData to show them. A missing data
 * array gets a toast, while an empty one leaves the screen unchanged. A server refusal or a
 * parsing failure is also reported by toast, except an encoding failure, which is only printed.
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

class BiddingInfoLoadTask extends ResponseCallback {
    final BiddingInfoActivity activity;

    BiddingInfoLoadTask(BiddingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ShowToast")
    public void run() {
        // A non-zero status is ignored without any message.
        if (getStatusCode() == 0) {
            try {
                String responseJson = new String(getResponse(), "UTF-8");
                JSONObject rootJson = new JSONObject(responseJson);
                Boolean success = rootJson.optBoolean("success");
                String message = rootJson.optString("message");
                if (message == null) {
                    message = "";
                }
                JSONArray dataJson = rootJson.optJSONArray("data");
                if (success) {
                    // 重置项目列表
                    activity.projects = new ArrayList();

                    if (dataJson != null) {
                        if (dataJson.length() > 0) {
                            for (int i = 0; i < dataJson.length(); ++i) {
                                // Each pass overwrites activity.project, so after the loop it
                                // holds the project built from the last array element.
                                // activity.projects stays the empty list created above.
                                activity.project = Project.fromJson(dataJson.getJSONObject(i));
                            }

                            // bindData runs only when at least one element was parsed, so it
                            // always follows an assignment of activity.project.
                            activity.bindData();
                        }
                    } else {
                        Toast.makeText(activity, "未获取到需求数据", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(activity, "获取人才数据失败" + message, Toast.LENGTH_LONG).show();

                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "解析需求数据失败", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "解析需求数据失败", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
