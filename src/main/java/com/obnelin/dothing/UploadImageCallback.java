/*
 * Handles an image upload reply by recording the two returned identifiers.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import org.json.JSONObject;

/**
 * 作品上传的回复：data 是图片id（删除时用），message 是图片名（提交时的 ImageName）。
 */
class UploadImageCallback extends ResponseCallback {
	final ChangePensonalSection section;

	UploadImageCallback(ChangePensonalSection section) {
		this.section = section;
	}

	@Override
	public void run() {
		// Dismissed first, so the upload dialog closes on every path.
		section.uploadDialog.dismiss();
		if (getStatusCode() != 0) {
			Toast.makeText(section.context, section.context.getString(R.string.error_network), 3000).show();
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(getResponse(), "UTF-8"));
			// A false success flag shows nothing and records nothing.
			if (json.optBoolean("success")) {
				Toast.makeText(section.context, "图片提交成功", 3000).show();
				section.imageNames.add(json.optString("data"));
				// Both lists get one entry per successful upload, so the same index in each refers
				// to the same image.
				section.uploadedImageNames.add(json.optString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(section.context, section.context.getString(R.string.error_parse_http), 3000).show();
		}
	}
}
