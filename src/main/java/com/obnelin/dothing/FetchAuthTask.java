/*
 * Reads the certification status from the server and records it on the talents fragment. The
 * request status must be 0 and the success flag true; then the first element of the data array is
 * parsed as a Talent, and an isVerification of 1 sets certified to true. Any other value, or an
 * empty or absent array, sets it to false. A false success flag shows a toast instead, and parse
 * errors are only printed.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the certification status.
 */
class FetchAuthTask extends ResponseCallback {
	final TalentsFragment fragment;
	FetchAuthTask(TalentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		
		// A nonzero status leaves certified as it was and shows nothing.
		if (this.getStatusCode() != 0) {
			return;
		}
		
		try {
			String content = new String(this.getResponse(), "UTF-8");
			JSONObject json = new JSONObject(content);
			Boolean success = json.optBoolean("success");
			String message = json.optString("message");
			
			if(message == null){
				message = "";
			}
			
			JSONArray jsonArray = json.optJSONArray("data");
			
			if(success){
				int i = 0;
				// Only index 0 is read; any further elements are ignored.
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject item = jsonArray.getJSONObject(0);
					Talent auth = Talent.fromJson(item);
					i = auth.isVerification;
				}
				
				if (i == 1) {
					fragment.certified = true;
				} else {
					fragment.certified = false;
				}
			}else{
				Toast.makeText(fragment.getActivity(),
						"获取认证信息失败", 3000).show();
			}
		} catch (UnsupportedEncodingException e) {
			// this should not happen
			e.printStackTrace();
			
		} catch (JSONException e) {
			e.printStackTrace();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
