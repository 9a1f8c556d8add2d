/*
 * Handles a page of ratings from the server for OrderFinderInfoActivity. Each entry of the data
 * array becomes a Comment, and the refresh flag decides whether they replace or extend the
 * activity's ratingList. The size before and after then decides whether pull-to-load-more stays
 * enabled. Finally either the list or the empty view is shown. A refused reply shows a toast with
 * the server message, while parsing errors are only logged.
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

/**
 * 加载评价
 */
class DemandEvaluationLoader extends ResponseCallback {
	final OrderFinderInfoActivity activity;
	/**
	 * True replaces the list with a fresh one; false appends the new page to what is already
	 * loaded.
	 */
	private final boolean refresh;

	DemandEvaluationLoader(OrderFinderInfoActivity act, boolean refresh) {
		this.activity = act;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		if (getStatusCode() != 0) {
			return;
		}
		try {
			String json = new String(getResponse(), "UTF-8");
			JSONObject jo = new JSONObject(json);
			Boolean success = jo.optBoolean("success");
			String message = jo.optString("message");
			if (message == null) {
				message = "";
			}
			JSONArray datas = jo.optJSONArray("data");

			int total = 0;

			if (success) {
				/*
				 * 如果是刷新，重新加载所有数据 如果是加载更多，则在现有数据上面追加
				 */
				if (refresh) {
					activity.ratingList = new ArrayList<Comment>();
				}
				// This is the size before this page's rows are added, used below to detect a reply
				// that added nothing.
				total = activity.ratingList.size();
				// A missing data array leaves datas null, so this throws and the catch only logs
				// it, after any refresh reset has already run.
				if (datas.length() > 0) {
					for (int i = 0; i < datas.length(); i++) {
						activity.ratingList.add(Comment
								.fromJson(datas.getJSONObject(i)));
					}

				}
				int newTotal = activity.ratingList.size();
				// A size that is not a multiple of pageSize means the last page came back short.
				// For example, with a page size of 10, a total of 25 disables loading. A total of
				// 20 keeps loading on only if this reply added rows.
				if (newTotal % OrderFinderInfoActivity.pageSize != 0
						&& newTotal % OrderFinderInfoActivity.pageSize < OrderFinderInfoActivity.pageSize) {
					activity.evaluateList.setPullLoadEnable(false);
				} else if (newTotal - total == 0) {
					activity.evaluateList.setPullLoadEnable(false);
				} else {
					activity.evaluateList.setPullLoadEnable(true);
				}
				if (activity.ratingList.size() != 0) {
					activity.evaluateEmptyView.setVisibility(View.GONE);
					for (int i = 0; i < activity.ratingList.size(); i++) {
						activity.evaluateAdapter.items = activity.ratingList;
					}
					activity.evaluateAdapter.notifyDataSetChanged();
					// setListViewHeight runs after notifyDataSetChanged so the list is sized to
					// the rows it now holds.
					activity.setListViewHeight(activity.evaluateList);
				} else {
					activity.evaluateAdapter.items = activity.ratingList;
					activity.evaluateList.setAdapter(activity.evaluateAdapter);
					activity.evaluateEmptyView.setVisibility(View.VISIBLE);
					activity.evaluateList.setEmptyView(activity.evaluateEmptyView);
				}
			} else {
				Toast.makeText(activity, "获取需求评价失败" + message, 1000)
						.show();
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
