package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import org.json.JSONObject;

/**
 * 作品删除的回复：成功时提示，关闭“正在删除”对话框。
 */
class DeleteImageCallback extends ResponseCallback {
	final ChangePensonalSection section;

	DeleteImageCallback(ChangePensonalSection section) {
		this.section = section;
	}

	@Override
	public void run() {
		// The dialog is dismissed first so that it closes on every path, including a failed
		// request and a parse error.
		section.uploadDialog.dismiss();
		if (getStatusCode() != 0) {
			Toast.makeText(section.context, section.context.getString(R.string.error_network), 3000).show();
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(getResponse(), "UTF-8"));
			// A reply whose success is false shows no toast at all.
			if (json.optBoolean("success")) {
				Toast.makeText(section.context, "删除图片成功", 3000).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(section.context, section.context.getString(R.string.error_parse_http), 3000).show();
		}
	}
}
