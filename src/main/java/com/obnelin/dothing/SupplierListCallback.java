/*
 * Applies one page of orders to IamSupplierActivity. When success is true, it can swap in a new
 * orderList, appends each parsed Order, and decides whether pull-to-load-more stays enabled. It
 * then refreshes the adapter or shows the empty view. A missing data array shows the server
 * message. A false success, a non-zero status or an exception gets no toast.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.model.Order;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SupplierListCallback extends ResponseCallback
{
    private final boolean clearList;
	final IamSupplierActivity	activity;

	SupplierListCallback(IamSupplierActivity iamSupplierActivity, boolean clearList)
	{
		this.activity = iamSupplierActivity;
		this.clearList=clearList;
	}

	@Override
	@SuppressLint("ShowToast")
	public void run()
	{
		if (getStatusCode() == 0)
		{
			try
			{
				String result = new String(getResponse(), "UTF-8");
				JSONObject json = new JSONObject(result);
				Boolean success = json.optBoolean("success");
				String message = json.optString("message");
				if (message == null)
				{
					message = "";
				}
				JSONArray data = json.optJSONArray("data");

				if (success)
				{
					// A new list replaces the old one, so the adapter keeps showing the old list
					// until items is set again below.
					if(clearList){
						activity.orderList=new ArrayList<Order>();
					}

					if (data != null)
					{
 						int oldSize=activity.orderList.size();
						if (data.length() > 0)
						{
							for (int i = 0; i < data.length(); i++)
							{
								Order item = Order.fromJson(data.getJSONObject(i));
								activity.orderList.add(item);
							}
						} 
						
						int newSize=activity.orderList.size();
						// A partly filled page means no more data. If pageSize were 10, then 25
						// items gives 25 % 10 = 5, and load-more is turned off.
						if( (newSize%(IamSupplierActivity.pageSize)!=0) && newSize%IamSupplierActivity.pageSize<IamSupplierActivity.pageSize  ){
							activity.listView.setPullLoadEnable(false);
	 					}else if(newSize-oldSize==0){
							activity.listView.setPullLoadEnable(false);
 						} else{
							activity.listView.setPullLoadEnable(true);
						}
						if(activity.orderList.size()!=0){
							activity.emptyView.setVisibility(View.GONE);
							// Each pass sets the same listener and list; the single notify
							// afterwards redraws the rows.
							for (int i = 0; i < activity.orderList.size(); i++)
							{
								activity.adapter.setListener(activity);
								activity.adapter.items= activity.orderList;
							}
 							activity.adapter.notifyDataSetChanged();
						}else{
							// For an empty list the adapter is set on the list view again instead
							// of being notified, and then the empty placeholder is shown.
							activity.adapter.items= activity.orderList;
							activity.listView.setAdapter(activity.adapter);
							activity.emptyView.setVisibility(View.VISIBLE);
								
						}
					}else{
						Toast.makeText(activity.getActivity(), message, Toast.LENGTH_LONG).show();
					}

				}

			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();

			}

		}

	}
}
