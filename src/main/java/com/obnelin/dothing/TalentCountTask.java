/*
 * Network callback that sets the fragment's certified flag from the first talent in the data
 * array. The flag is true only when that talent's isVerification is 1, and false for any other
 * value or when the array is missing or empty. A false success flag shows a toast with the server
 * message and leaves the flag as it was; a non-zero status or a parse error also leaves it
 * unchanged.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TalentCountTask extends ResponseCallback {

	final ProjectListFragment fragment;
	TalentCountTask(ProjectListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (getStatusCode() == 0) {
			try {
				String resp = new String(getResponse(), "UTF-8");
				JSONObject json = new JSONObject(resp);
				Boolean success = json.optBoolean("success");
				String msg = json.optString("message");
				if(msg == null)
					msg = "";
				
				JSONArray data = json.optJSONArray("data");
				if (success) {
					if(data != null && data.length() > 0){
						
						if(Talent.fromJson(data.getJSONObject(0)).isVerification == 1){
							fragment.certified = true;
						}else{
							fragment.certified = false;
						}
					}else{
						fragment.certified = false;
					}
				} else {
					Toast.makeText(fragment.getActivity(), "获取人才数据失败" + msg, 3000).show();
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
