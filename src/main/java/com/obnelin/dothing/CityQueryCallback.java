/*
 * Handles the city lookup response for IntoPostActivity. It decodes the body as UTF-8 JSON. When
 * success is true it writes a city name into cityText; otherwise it shows a failure toast that
 * adds the server message. Every path, including a non-zero status and parse errors, dismisses the
 * loading dialog.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.model.NamedItem;
import com.obnelin.dothing.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityQueryCallback  extends ResponseCallback {
	CityQueryCallback(IntoPostActivity intoPostActivity, LoadingDialog ld) {
		this.activity = intoPostActivity;
		this.loadingDialog = ld;
	}

	final IntoPostActivity	activity;
	private final LoadingDialog	loadingDialog;

	@Override
	@SuppressLint("ShowToast")
	public void run()
	{
		if (getStatusCode() != 0)
		{
			loadingDialog.dismiss();
			Toast.makeText(activity, "获取城市失败", 3000).show();
			return;
		}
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

					if (data != null)
					{
						if (data.length() > 0)
						{
							// Each pass writes the name of element 0, so the field shows the first
							// entry however many are returned.
							for (int i = 0; i < data.length(); i++)
							{
								activity.cityText.setText(NamedItem.fromJson(data.getJSONObject(0)).name);

							}
							Toast.makeText(activity, "查询城市成功", 3000).show();	
						} else{
							// An empty array and a missing one both lead to the same
							// city-not-available toast.
							Toast.makeText(activity, "当前城市未开通", 3000).show();	 
						}
					}else{
						Toast.makeText(activity, "当前城市未开通", 3000).show();	 
					}
					loadingDialog.dismiss();
				}
				else
				{
					// Dismissed here as well as after the success branch, because that later call
					// is skipped on this path.
					loadingDialog.dismiss();
					Toast.makeText(activity, "获取城市失败" + message, 3000).show();
				}

			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				loadingDialog.dismiss();
				Toast.makeText(activity, "获取城市失败", 3000).show();
				

			}
			catch (JSONException e)
			{
				e.printStackTrace();
				loadingDialog.dismiss();
				Toast.makeText(activity, "获取城市失败", 3000).show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				loadingDialog.dismiss();
				Toast.makeText(activity, "获取城市失败", 3000).show();

			}

		}

	}}
