/*
 * Handles the talent detail reply for NeedTalentInfoActivity. With status code 0, success and a
 * data array, it resets userDetail to an empty Talent. If the array has entries it parses the
 * first one into userDetail, binds it to the screen and then starts loading the talent's photos. A
 * refused reply shows the server message in a toast, and exceptions are only printed.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NeedTalentInfoLoadTask extends ResponseCallback {
	final NeedTalentInfoActivity activity;
	
	NeedTalentInfoLoadTask(NeedTalentInfoActivity a){
		activity = a;
	}

	@Override
	public void run() {
		Boolean successs = null;
		if(getStatusCode() == 0){
			try{
				String result = new String(getResponse(), "UTF-8");
				JSONObject response = new JSONObject(result);

				successs = response.optBoolean("success");
				String message = response.optString("message");
				if(message == null){
					message = "";
				}
				
				
				JSONArray retrievedData = response.optJSONArray("data");
				
				if(successs){
					if(retrievedData != null){
						activity.userDetail = new Talent();
						if(retrievedData.length() > 0){
							// Only index 0 is read, so any further entries are ignored.
							activity.userDetail = Talent.fromJson(retrievedData.getJSONObject(0));
							activity.bindUserData();
							//接着加载用户作品
							activity.loadPhotos();
						}
											
					}			
						
				}else{
					Toast.makeText(activity, "获取人才数据失败"+message, 3000).show();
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
