/*
 * Handles one page of sign-up candidates for the project shown in MyProjectInfoActivity. With
 * status code 0 and success it turns the data array into Candidate objects, replacing signUps on
 * refresh and appending otherwise. It then sets whether pull-to-load-more stays on and shows
 * either the list, fitted to its height, or the empty view. A missing data array or a refused
 * reply gets a toast, exceptions are only printed, and a non-zero status code is ignored.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.model.Candidate;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyProjectLoadTask extends ResponseCallback {
	final MyProjectInfoActivity activity;
	private final boolean refresh;
	
	MyProjectLoadTask(MyProjectInfoActivity a, boolean r){
		activity = a;
		refresh = r;
	}
	
	@Override
	public void run() {
		Boolean successs = null;
		String message;
		if(getStatusCode() == 0){
			try{
				String result = new String(getResponse(), "UTF-8");
				JSONObject response = new JSONObject(result);

				successs = response.optBoolean("success");
				message = response.optString("message");
				if(message == null){
					message = "";
				}				
				
				JSONArray retrievedData = response.optJSONArray("data");
				
				if(successs){
					if(refresh){
						activity.signUps = new ArrayList<Candidate>();
					}
					if(retrievedData != null){
						// This is counted after the optional reset, so a refresh compares against
						// 0.
						final int previousSize = activity.signUps.size();
						if(retrievedData.length() > 0){						
							for(int i = 0; i < retrievedData.length(); i++){
								activity.signUps.add(Candidate.fromJson(retrievedData.getJSONObject(i)));
							}
						}
						final int newSize = activity.signUps.size();
						// A partial page, or a reply that added nothing, turns load-more off. With
						// pageSize 10, a total of 15 stops it, while going from 10 to 20 keeps it
						// on.
						if(newSize % MyProjectInfoActivity.pageSize != 0 && newSize%MyProjectInfoActivity.pageSize < MyProjectInfoActivity.pageSize) {
							activity.listView.setPullLoadEnable(false);
						}else if(newSize - previousSize == 0){
							activity.listView.setPullLoadEnable(false);
						}else {
							activity.listView.setPullLoadEnable(true);
						}
						if(activity.signUps.size() != 0){
							activity.emptyView.setVisibility(View.GONE);
							for (int i = 0; i<activity.signUps.size(); i++){
								activity.adapter.setItemListener(activity);
								activity.adapter.items = activity.signUps;
							}
							activity.adapter.notifyDataSetChanged();
							// fitListHeight is called only on the non-empty branch, after the
							// adapter has been notified of the new items.
							activity.fitListHeight(activity.listView);
						}else{
							// On an empty list the adapter is set on the list view again and the
							// empty view is shown, with no height fitting.
							activity.adapter.items = activity.signUps;
							activity.listView.setAdapter(activity.adapter);
							activity.emptyView.setVisibility(View.VISIBLE);
						}							
					}else{
						Toast.makeText(activity, "未获取到用户", 1000).show();
					}
						
				}else{
					Toast.makeText(activity, "获取用户失败"+message, 3000).show();
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e2){
				e2.printStackTrace();
			}
			
		}
	}

}
