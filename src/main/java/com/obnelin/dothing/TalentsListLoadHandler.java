/*
 * Loads one page of comments into TalentsInfoActivity. With status 0 and a true success flag it
 * parses the data array into Comment objects, clears evaluateItems first when refresh is set, and
 * appends the page. It then decides whether pull-to-load-more stays on, and either refreshes the
 * adapter and resizes the list or shows the empty view. A false flag gives a toast, parse errors
 * are only printed, and a non-zero status is ignored.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.model.Comment;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TalentsListLoadHandler extends ResponseCallback {
    final TalentsInfoActivity activity;
    private final boolean refresh;
    TalentsListLoadHandler(TalentsInfoActivity activity,boolean refresh){
        this.activity=activity;
        this.refresh = refresh;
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
                    //加载评价
                    ArrayList<Comment> page = new ArrayList<Comment>();
                    // The page is built in full before evaluateItems is touched, so a bad element
                    // leaves the existing list and its refresh state unchanged.
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            page.add(Comment.fromJson(data.getJSONObject(i)));
                        }
                    }
                    if (refresh) {
                        activity.evaluateItems = new ArrayList<Comment>();
                    }
                    // oldSize is taken before this page's rows are appended.
                    int oldSize = activity.evaluateItems.size();
                    if (page.size() > 0) {
                        activity.evaluateItems.addAll(page);
                    }
                    int newSize = activity.evaluateItems.size();
                    // Load-more stays on only when the total is a whole number of pages and this
                    // reply added rows. For example, with pageSize 10, going from 10 to 20 enables
                    // it, while 10 to 15 or 20 to 20 disables it.
                    if (newSize % TalentsInfoActivity.pageSize == 0 || newSize % TalentsInfoActivity.pageSize >= TalentsInfoActivity.pageSize) {
                        if (newSize - oldSize == 0) {
                            activity.evaluateList.setPullLoadEnable(false);
                        } else {
                            activity.evaluateList.setPullLoadEnable(true);
                        }
                    } else {
                        activity.evaluateList.setPullLoadEnable(false);
                    }
                    // A non-empty list points the shared adapter at evaluateItems, notifies it and
                    // recalculates the list height with setListViewHeight. An empty one reattaches
                    // the adapter and sets evaluateEmptyView as the list's visible empty view.
                    if (activity.evaluateItems.size() != 0) {
                        activity.evaluateEmptyView.setVisibility(View.GONE);
                        for (int i = 0; i < activity.evaluateItems.size(); i++) {
                            activity.evaluateAdapter.items = activity.evaluateItems;
                        }
                        activity.evaluateAdapter.notifyDataSetChanged();
                        activity.setListViewHeight(activity.evaluateList);
                    } else {
                        activity.evaluateAdapter.items = activity.evaluateItems;
                        activity.evaluateList.setAdapter(activity.evaluateAdapter);
                        activity.evaluateEmptyView.setVisibility(View.VISIBLE);
                        activity.evaluateList.setEmptyView(activity.evaluateEmptyView);
                    }

                } else {
                    Toast.makeText(activity, R.string.evaluat_result, 1000).show();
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
