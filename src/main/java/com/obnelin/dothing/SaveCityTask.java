/*
 * Applies the city returned by the server to the talents fragment. On status 0, a successful
 * response and a non-empty data array, it reads the first element as a NamedItem and shows its
 * name in the address text. That item's stringId becomes the area id, both values are stored under
 * areaId and city in the private userAddressInfo preferences, and talents reload from the first
 * page for the new area. An unsuccessful response shows the server message as a long toast.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.obnelin.dothing.model.NamedItem;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SaveCityTask extends ResponseCallback {
	final TalentsFragment fragment;
	SaveCityTask(TalentsFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void run() {
		
		// A nonzero status leaves the current area and list untouched and shows nothing.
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
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						fragment.addressText.setText(NamedItem.fromJson(
								jsonArray.getJSONObject(0)).name);
						fragment.areaId = NamedItem.fromJson(jsonArray.getJSONObject(0)).stringId;
						// commit writes synchronously, so the area and city are persisted before
						// loadTalents is called.
						fragment.prefs = fragment.context.getSharedPreferences(
								"userAddressInfo", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = fragment.prefs.edit();
						editor.putString("areaId", fragment.areaId);
						editor.putString("city", NamedItem.fromJson(
								jsonArray.getJSONObject(0)).name);
						editor.commit();
						// refresh is true, so the list restarts from the first page with the area
						// just saved.
						fragment.loadTalents(true, fragment.latPoint, fragment.lonPoint, fragment.areaId, fragment.sortOrder, fragment.selectedTypeId, null);
					}
				}
			}else{
				Toast.makeText(fragment.getActivity(),
						message, Toast.LENGTH_LONG).show();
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
