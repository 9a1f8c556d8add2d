/*
 * Loads talent categories into TalentsInfoActivity. With status 0 and a true success flag it makes
 * a new intoPostItems list and a new TalentCategoryAdapter. For a non-empty data array it fills
 * the list with Category objects, registers the activity as the item-select listener, points the
 * adapter at the list and notifies it. A missing array, a false flag or a parse error shows a
 * toast.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.model.Category;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TalentsLoadHandler extends ResponseCallback {
    final TalentsInfoActivity activity;
    TalentsLoadHandler(TalentsInfoActivity activity){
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
                    activity.intoPostItems = new ArrayList<Category>();
                    // The adapter field is replaced even when the array is empty or missing, and
                    // in that case no items are assigned to it here.
                    activity.intoPostAdapter = new TalentCategoryAdapter(activity);
                    if (data != null ) {
                        if(data.length()>0) {
                            for (int i = 0; i < data.length(); i++) {
                                activity.intoPostItems.add(Category.fromJson(data.getJSONObject(i)));
                            }
                            for (int i = 0; i < activity.intoPostItems.size(); i++) {
                                activity.intoPostAdapter.setItemSelectListener(activity);
                                activity.intoPostAdapter.items = activity.intoPostItems;
                            }
                            activity.intoPostAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(activity, "未获取到人才数据", 3000).show();
                    }

                } else {
                    Toast.makeText(activity, "获取人才数据失败" + message, 3000).show();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                // JSON and other exceptions show the failure toast without a message, while the
                // encoding error caught above is only printed.
                e.printStackTrace();
                Toast.makeText(activity, "获取人才数据失败", 3000).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "获取人才数据失败", 3000).show();
            }
        }
    }
}
