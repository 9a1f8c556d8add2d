/*
 * Network callback for the city lookup. On status 0 and a true success flag it walks the data
 * array. For each entry it shows a city name in the fragment's address text and saves the entry's
 * id as areaId in the userAddressInfo preferences. It then reloads projects with the fragment's
 * current location, sort and type. A false flag shows a toast with the server message, while a
 * non-zero status does nothing and parse errors only print a stack trace.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.obnelin.dothing.model.NamedItem;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityListTask extends ResponseCallback {

	final ProjectListFragment fragment;
	CityListTask(ProjectListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	@SuppressLint("ShowToast")
	public void run() {
		if (getStatusCode() == 0) {
			try {
				String resp = new String(getResponse(), "UTF-8");
				JSONObject json = new JSONObject(resp);
				Boolean success = json.optBoolean("success");
				String msg = json.optString("message");
				if (msg == null)
					msg = "";

				JSONArray data = json.optJSONArray("data");
				
				if (success) {
					if (data != null && data.length() > 0) {
						
						// Each entry runs its own save and reload, and the text always shows entry
						// 0's name, so with three entries areaId and the stored preference end
						// with the third entry's id.
						for (int i = 0; i < data.length(); i++) {
							
							fragment.addressText.setText(NamedItem.fromJson(data.getJSONObject(0)).name);
							fragment.areaId = NamedItem.fromJson(data.getJSONObject(i)).stringId;
							fragment.prefs = fragment.context.getSharedPreferences("userAddressInfo", fragment.context.MODE_PRIVATE);
							fragment.prefs.edit().putString("areaId", fragment.areaId).commit();
							fragment.loadProjects(true,
									fragment.latPoint, fragment.lonPoint, fragment.areaId, fragment.sortOrder, fragment.typeId, null);
						}
					}

				} else {
					Toast.makeText(fragment.getActivity(), "获取城市失败" + msg, 3000).show();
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
