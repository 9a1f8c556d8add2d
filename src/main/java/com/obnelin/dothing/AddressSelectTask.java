/*
 * Handles the server reply to an area lookup. On success the first entry of the data array
 * supplies both a name and an area id. The name goes into the activity's search box, and the id
 * and name are stored in the "userAddressInfo" preferences. Both are then returned to the calling
 * screen with result code 113, and the activity finishes. A refused reply shows the server
 * message, and any decoding or parsing error shows a generic failure toast.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.obnelin.dothing.model.NamedItem;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressSelectTask extends ResponseCallback {
	final AddressSelectActivity activity;

	AddressSelectTask(AddressSelectActivity act) {
		this.activity = act;
	}

	@Override
	@SuppressLint("ShowToast")
	public void run() {
		// Only a status code of 0 is handled; any other code returns without any feedback.
		if (getStatusCode() == 0) {
			try {
				String json = new String(getResponse(), "UTF-8");
				JSONObject jo = new JSONObject(json);
				Boolean success = jo.optBoolean("success");
				String message = jo.optString("message");
				if (message == null)
					message = "";
				// optJSONArray yields null when "data" is missing or is not an array, and the
				// check below then leaves the activity unchanged.
				JSONArray datas = jo.optJSONArray("data");
				if (success) {
					if (datas != null && datas.length() > 0) {
						// Each pass reads element 0 and ends by calling finish(), so the first
						// entry alone decides the result however many arrive.
						for (int i = 0; i < datas.length(); i++) {
							activity.searchInput.setText(NamedItem.fromJson(datas.getJSONObject(0)).name);
							activity.areaId = NamedItem.fromJson(datas.getJSONObject(0)).stringId;

							// 将得到的areaID传递给上个页面
							activity.preferences = activity.getSharedPreferences("userAddressInfo", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = activity.preferences.edit();// 获取编辑器
							editor.putString("areaId", activity.areaId);
							editor.putString("city", NamedItem.fromJson(datas.getJSONObject(0)).name);
							// commit() writes synchronously, so areaId and city are stored before
							// the result is set and the activity finishes.
							editor.commit();// 提交修改
							Intent intent = new Intent();
							Bundle b = new Bundle();// 新建包裹
							b.putString("USER_ADD", NamedItem.fromJson(datas.getJSONObject(0)).name);// 将包裹放入内容数据
							b.putString("USER_AREAID", activity.areaId);// 将包裹放入内容数据
							// The name and id travel inside a bundle under the "backaddress"
							// extra, not as top-level extras, so a receiver must unwrap the bundle
							// first.
							intent.putExtra("backaddress", b);// 将包裹放入意图实例
							activity.setResult(113, intent);
							activity.finish();
						}
					}
				} else {
					Toast.makeText(activity, message, 3000).show();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Toast.makeText(activity, "获取地区数据失败", Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity, "获取地区数据失败", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "获取地区数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
