/*
 * Handles a page of collected talents. A refresh starts a new list, each JSON item is appended
 * through Talent.fromJson, and the list size then decides whether pull-to-load-more stays enabled.
 * The adapter is pointed at the activity's list and redrawn, or the empty view is shown when the
 * list is empty.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadCollectCallback extends ResponseCallback {

	final UserCollectActivity activity;
	private final boolean refresh;

	LoadCollectCallback(final UserCollectActivity activity,
			final boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		if (this.getStatusCode() == 0) {
			try {
				String response = new String(this.getResponse(), "UTF-8");
				JSONObject jo = new JSONObject(response);

				Boolean success = jo.optBoolean("success");
				String strMessage = jo.optString("message");
				if (strMessage == null) {
					strMessage = "";
				}
				JSONArray data = jo.optJSONArray("data");

				if (success == true) {
					// A refresh replaces the list before counting, so the page replaces earlier
					// data instead of extending it.
					if (this.refresh) {
						this.activity.talents = new ArrayList<Talent>();
					}
					if (data != null) {
						final int preCount = this.activity.talents.size();
						if (data.length() > 0) {
							for (int i = 0; i < data.length(); i++) {
								Talent talent = Talent.fromJson(data
										.getJSONObject(i));
								this.activity.talents.add(talent);
							}
						}
						// addCount is the new total size, not the number added by this call.
						final int addCount = this.activity.talents.size();

						// A total that is not a multiple of pageSize means the last page came back
						// short; with a page size of 10, a total of 23 stops loading, while 20
						// falls through to the next check.
						if (addCount % UserCollectActivity.pageSize != 0
								&& addCount % UserCollectActivity.pageSize < UserCollectActivity.pageSize) {

							this.activity.listView.setPullLoadEnable(false);
							Toast.makeText(this.activity, "已加载全部", Toast.LENGTH_LONG).show();

						} else if (addCount - preCount == 0) {
							this.activity.listView.setPullLoadEnable(false);
							Toast.makeText(this.activity, "已加载全部", Toast.LENGTH_LONG).show();
						} else {
							this.activity.listView.setPullLoadEnable(true);
						}
						if (this.activity.talents.size() != 0) {
							this.activity.emptyView.setVisibility(View.GONE);
							for (int i = 0; i < this.activity.talents.size(); i++) {
								this.activity.adapter
										.setTalentSelectionListener(this.activity);
								this.activity.adapter.talents = this.activity.talents;

							}
							this.activity.adapter.notifyDataSetChanged();
						} else {
							
							// With no items the adapter is reattached with the empty list and the
							// empty view is shown.
							this.activity.adapter.talents = this.activity.talents;
							this.activity.listView.setAdapter(this.activity.adapter);
							this.activity.emptyView.setVisibility(View.VISIBLE);
						}
					} else {
						Toast.makeText(this.activity, "未获取到个人需求数据",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this.activity, "获取个人项目数据失败"
							+ strMessage, Toast.LENGTH_LONG).show();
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
