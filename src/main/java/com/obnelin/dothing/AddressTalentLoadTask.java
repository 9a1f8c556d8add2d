/*
 * Handles the server reply to an area request made from AddressSelectActivity. With a status code
 * of 0 it decodes the body as UTF-8 JSON, reads success, message and the data array, and on
 * success builds a NameIdList from that array, stores it in the activity's areaResult and asks the
 * activity to show it. A false success shows a toast with the server message appended, and any
 * other status code changes nothing on screen.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.obnelin.dothing.model.NameIdList;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressTalentLoadTask extends ResponseCallback {
	 final AddressSelectActivity activity;
		
	AddressTalentLoadTask(AddressSelectActivity a){
		activity = a;
	}

	@SuppressLint("ShowToast")
	@Override
	public void run() {
		Boolean success = null;
		String message;
		if(getStatusCode() == 0){
			try{
				String result = new String(getResponse(), "UTF-8");
				JSONObject response = new JSONObject(result);
				success = response.optBoolean("success");
				message = response.optString("message");
				if(message == null){
					message = "";
				}
				
				// A missing or non-array data key gives null here, which skips the display step
				// without any toast.
				JSONArray retrievedData = response.optJSONArray("data");
				
				
				if(success){
					if(retrievedData != null){
						if(retrievedData.length() > 0){						
							for(int i = 0; i < retrievedData.length(); i++){
								activity.areaResult = new NameIdList(activity);
								activity.areaResult.parseItems(retrievedData);
								activity.showCities(activity.areaResult);	
							}
						}
					}	
				}else{
					Toast.makeText(activity, "获取人才数据失败"+message, 3000).show();
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				// Only a JSON parse failure gets a toast; encoding and other exceptions are only
				// printed.
				Toast.makeText(activity, "获取人才数据失败", 3000).show();
			}catch(Exception e2){
				e2.printStackTrace();
			}
			
		}
	}

}
