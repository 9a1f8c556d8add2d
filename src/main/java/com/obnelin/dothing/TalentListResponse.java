/*
 * Handles a page of orders for the finder list. On a zero status with success true, it empties
 * orderList when refresh is set and appends an Order for each element of the data array. It then
 * decides whether pull-to-load stays on and shows either the list or the empty view. Failures are
 * only printed, and success false changes nothing.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.view.View;

import com.obnelin.dothing.model.Order;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TalentListResponse extends ResponseCallback {
	final IamFinderFragment fragment;
	
	private final boolean refresh;
	
	TalentListResponse(IamFinderFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void run() {
		if (getStatusCode() == 0) {
			try {
				String jsonResponse = new String(getResponse(),
						"UTF-8");

				JSONObject json = new JSONObject(jsonResponse);
				Boolean ret = json.optBoolean("success");
				String message = json.optString("message");
				if (message == null)
					message = "";

				JSONArray jsonArr = json.optJSONArray("data");
				if (ret) {
					// Without refresh the new page is appended to the orders already held.
					if (refresh) {
						fragment.orderList = new ArrayList<Order>();
					}
					
					// When data is not an array the views stay as they were, though a refresh has
					// already emptied orderList.
					if (jsonArr != null) {
						// Size before this page, compared below to see whether the page added
						// anything.
						int lastSize = fragment.orderList.size();
						if (jsonArr.length() > 0) {
							for (int i = 0; i < jsonArr.length(); i++) {
								Order order = Order
										.fromJson(jsonArr.getJSONObject(i));
								fragment.orderList.add(order);
							}
						}

						// Loading stays on only when the size is a whole number of pages and this
						// reply added items. With a page size of 10, 25 items turn it off, as does
						// staying at 30; growing from 20 to 30 keeps it on.
						int count = fragment.orderList.size();
						// 不足一页或没有新数据时关闭上拉加载
						if (count % IamFinderFragment.pageSize != 0
								&& count % IamFinderFragment.pageSize < IamFinderFragment.pageSize) {
							fragment.listView
									.setPullLoadEnable(false);
						} else if (count - lastSize == 0) {
							fragment.listView.setPullLoadEnable(false);
						} else {
							fragment.listView.setPullLoadEnable(true);
							}
						if (fragment.orderList.size() != 0) {
							fragment.emptyView.setVisibility(View.GONE);
							for (int j = 0; j < fragment.orderList.size(); j++) {
								fragment.adapter.setListener(fragment);
								fragment.adapter.items = fragment.orderList;
							}
							fragment.adapter.notifyDataSetChanged();
						} else {
							// With no orders, the adapter is set on the list again and the empty
							// placeholder is shown.
							fragment.adapter.items = fragment.orderList;
							fragment.listView.setAdapter(fragment.adapter);
							
							fragment.emptyView.setVisibility(View.VISIBLE);
						}
					}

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
