/*
 * Handles the reply to a collect request on NeedTalentInfoActivity: with status code 0 and success
 * it adds the shown user's id to favoriteIds, disables and relabels the collect button, shows a
 * toast and saves the list through ListStore. A local status marks failures: -1 means the server
 * refused and stays silent, -2 is an encoding error, -3 a JSON error and -4 anything else.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.util.ListStore;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class CollectNeedTask extends ResponseCallback {
	final NeedTalentInfoActivity activity;
	
	CollectNeedTask(NeedTalentInfoActivity a){
		activity = a;
	}

	@Override
	public void run() {
		int status = 0;
		if(getStatusCode() == 0){
			try{
				String result = new String(getResponse(), "UTF-8");
				JSONObject response = new JSONObject(result);
				boolean success = response.optBoolean("success");
				String message = response.optString("message");
				if(message == null){
					message = "";
				}
				
				response.optJSONObject("data");
				
				if(success){
					// The id is added before saveCollectList so that the saved list already holds
					// it.
					activity.favoriteIds.add(activity.userDetail.userId+"");
					activity.collectButton.setEnabled(false);
					Toast.makeText(activity, "收藏成功", 3000).show();
					activity.collectButton.setText("已收藏");
					ListStore.saveCollectList(activity, activity.favoriteIds);
				}else{
					status = -1;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				status = -2;
			} catch (JSONException e) {
				e.printStackTrace();
				status = -3;
			} catch (Exception e){
				status = -4;
			}
			
			// Values below -1 show the parse-error text followed by the numeric code, for example
			// the text and then -3 for bad JSON.
			if(status < -1){
				Toast.makeText(activity, activity.getString(R.string.error_parse_http) + "\n" + activity.getString(R.string.error_code) + status, 3000).show();
			}
		} else {
			Toast.makeText(activity, R.string.error_network, 3000).show();
			
		}
				
	}

}
