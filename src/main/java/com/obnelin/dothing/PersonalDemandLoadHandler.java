/*
 * Fills TalentsInfoActivity's personal demand lists from a server reply. With status 0, a true
 * success flag and a data array, it replaces orderList, idList and nameList with fresh lists. It
 * adds one DemandItem per array element, with its id and name, and then rebuilds tagsArray from
 * nameList. A missing array or a false flag gives a toast, parse errors are only printed, and a
 * non-zero status is ignored.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.model.DemandItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalDemandLoadHandler extends ResponseCallback {
    final TalentsInfoActivity activity;
    PersonalDemandLoadHandler(TalentsInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        if (getStatusCode() == 0) {
            try {
                String json = new String(getResponse(), "UTF-8");
                JSONObject t = new JSONObject(json);
                Boolean success = t.optBoolean("success");
                String message = t.optString("message");
                if (message == null) {
                    message = "";
                }
                JSONArray data = t.optJSONArray("data");
                if (success) {
                    //个人需求
                    if (data != null) {
                        // All four fields are reset before parsing. A JSON error part way through
                        // leaves the lists holding only the elements read so far, and tagsArray
                        // empty.
                        activity.orderList = new ArrayList<DemandItem>();
                        activity.idList = new ArrayList<>();
                        activity.nameList = new ArrayList<>();
                        activity.tagsArray = new String[0];
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                // The three lists each gain one entry per element in the same
                                // order, so index i refers to the same demand in each.
                                activity.orderList.add(DemandItem.fromJson(data.getJSONObject(i)));
                                activity.idList.add(DemandItem.fromJson(data.getJSONObject(i)).id);
                                activity.nameList.add(DemandItem.fromJson(data.getJSONObject(i)).name);
                            }
                        }
                        // tagsArray mirrors nameList in order. An empty array gives a
                        // zero-length tagsArray.
                        activity.tagsArray = activity.nameList.toArray(new String[activity.nameList.size()]);
                    } else {
                        Toast.makeText(activity, "未获取到个人需求数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "获取个人项目数据失败" + message, Toast.LENGTH_LONG).show();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
