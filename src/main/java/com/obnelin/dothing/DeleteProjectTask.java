/*
 * Handles the server reply to a project delete from MyProjectInfoActivity and dismisses the
 * LoadingDialog for each outcome. With status code 0 it decodes UTF-8 JSON; on success it shows a
 * toast, dismisses the dialog and finishes the activity, while a refusal shows the server message.
 * A local status marks failures: -1 refused, -2 encoding, -3 JSON, -4 other.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteProjectTask extends ResponseCallback {
	private final LoadingDialog dialog;
	final MyProjectInfoActivity activity;
	
	DeleteProjectTask(MyProjectInfoActivity a, LoadingDialog d){
		activity = a;
		dialog = d;
	}

	@Override
	public void run() {
		
		int status;
		if(getStatusCode() == 0){
			try{
				String result = new String(getResponse(), "UTF-8");
				JSONObject response = new JSONObject(result);
				boolean saveSucceed = response.optBoolean("success");
				String message = response.optString("message");
				if(message == null){
					message = "";
				}
				response.optJSONObject("data");
				
				if(saveSucceed){
					status = 0;
					Toast.makeText(activity, "删除成功", 3000).show();
					dialog.dismiss();
					// Finishing the activity closes the screen of the project that was just
					// deleted.
					activity.finish();
				}else{
					Toast.makeText(activity, message, 3000).show();
					dialog.dismiss();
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
			
			// -1 is left out here because the refusal branch has already shown its toast and
			// dismissed the dialog.
			if(status < -1){
				dialog.dismiss();
				Toast.makeText(activity, activity.getString(R.string.error_parse_http) + "\n" + activity.getString(R.string.error_code) + status, 3000).show();
			}
		} else {
			dialog.dismiss();
			Toast.makeText(activity, R.string.error_network, 3000).show();
			
		}
				
	}

}
