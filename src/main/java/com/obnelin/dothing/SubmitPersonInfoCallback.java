/*
 * Handles the reply to the personal-info submit. On success it copies the form values into
 * UserSession and finishes the activity.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.widget.LoadingDialog;

import org.json.JSONObject;

/**
 * 修改个人信息的回复：成功时把表单的值存入 UserSession 并关闭页面。
 */
class SubmitPersonInfoCallback extends ResponseCallback {
	final ChangePensonalSection section;
	private final LoadingDialog dialog;

	SubmitPersonInfoCallback(ChangePensonalSection section, LoadingDialog dialog) {
		this.section = section;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// The dialog is dismissed before the status check, so it closes on every path.
		dialog.dismiss();
		if (getStatusCode() != 0) {
			Toast.makeText(section.context, section.context.getString(R.string.error_network), 3000).show();
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(getResponse(), "UTF-8"));
			if (json.optBoolean("success")) {
				Toast.makeText(section.context, "提交信息成功", 3000).show();
				UserSession session = UserSession.getInstance(section.getActivity());
				session.setStatus(1);
				// A sex value that is not a number makes parseInt throw. The catch then shows the
				// parse-error toast, after the success toast is already up.
				session.setGender(Integer.parseInt(section.sex));
				session.setRealName(section.nameInput.getText().toString().trim());
				// Coordinates are stored as strings; for example, a latitude of 30.5 becomes
				// "30.5".
				session.setLocation(section.latitude + "", section.longitude + "");
				section.getActivity().finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(section.context, section.context.getString(R.string.error_parse_http), 3000).show();
		}
	}
}
