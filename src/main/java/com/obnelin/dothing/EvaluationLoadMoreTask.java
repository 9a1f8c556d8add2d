/*
 * Applies one page of comments from the server to UserOrderInfoActivity's evaluation list, either
 * replacing the list (refresh) or appending to it. After adding the page, it uses the list size
 * and the page size to decide whether pull-to-load-more stays enabled. It then hands the list to
 * the adapter and shows or hides the empty view. Parsing failures are only printed.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.model.Comment;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EvaluationLoadMoreTask extends ResponseCallback {
    final UserOrderInfoActivity activity;
    /**
     * True starts the list over with this page; false appends the page to the existing items.
     */
    private final boolean refresh;

    EvaluationLoadMoreTask(UserOrderInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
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
                    if (refresh) {
                        // 重置评价列表
                        activity.evaluateItems = new ArrayList();
                    }

                    // 记录插入之前的项目条目数
                    int beforeInsertCount = activity.evaluateItems.size();

                    // A missing data array makes dataJson null, so this call throws and the
                    // generic catch below swallows it.
                    if (dataJson.length() > 0) {
                        // beforeInsertCount holds the size before this page, so an empty page
                        // makes the second end-of-list test see no new items.
                        beforeInsertCount = activity.evaluateItems.size();

                        for (int i = 0; i < dataJson.length(); ++i) {
                            activity.evaluateItems.add(Comment.fromJson(dataJson.getJSONObject(i)));
                        }
                    }

                    // 记录插入之后的绑定条目数
                    int afterInsertCount = activity.evaluateItems.size();


                    //当项目总数除以每页显示数不等于0时
                    if ((afterInsertCount % activity.pageSize) != 0
                            && (afterInsertCount % activity.pageSize) < activity.pageSize) {
                        // Reached when the total is not a whole number of pages, meaning the last
                        // page was short. For example, pageSize 10 and 25 items give remainder 5,
                        // so loading stops.
                        Toast.makeText(activity, "已加载全部", 3000).show();
                        activity.evaluateList.setPullLoadEnable(false);
                    } else if ((afterInsertCount - beforeInsertCount) == 0) {
                        // Reached when the total is a whole number of pages but this reply added
                        // nothing, e.g. 20 items both before and after. There is then nothing
                        // further to fetch.
                        Toast.makeText(activity, "已加载全部", 3000).show();
                        activity.evaluateList.setPullLoadEnable(false);
                    } else {
                        // A full page was added, e.g. 10 items before and 20 after with pageSize
                        // 10, so another page may exist.
                        activity.evaluateList.setPullLoadEnable(true);
                    }


                    //判断列表是否为空
                    if (activity.evaluateItems.size() != 0) {
                        activity.emptyView.setVisibility(View.GONE);
                        for (int i = 0; i < activity.evaluateItems.size(); i++) {
                            // The adapter then shares the same list object as evaluateItems, so
                            // later appends reach it before the next notifyDataSetChanged.
                            activity.evaluateAdapter.items = activity.evaluateItems;
                        }
                        // Notifying first lets the height recomputation that follows see the
                        // updated row count.
                        activity.evaluateAdapter.notifyDataSetChanged();
                        //重新计算列表高度
                        activity.setListViewHeight(activity.evaluateList);
                    } else {
                        // With no comments, the adapter is attached afresh with the empty list and
                        // the empty view is shown in its place.
                        activity.evaluateAdapter.items = activity.evaluateItems;
                        activity.evaluateList.setAdapter(activity.evaluateAdapter);
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A server refusal keeps the current list and only shows the server message.
                    Toast.makeText(activity, "获取需求评价失败" + message, 1000).show();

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
