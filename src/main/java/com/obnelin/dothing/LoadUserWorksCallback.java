/*
 * Loads the user's already uploaded works into the section's parallel lists. Each record appends
 * its name and its id to four section lists and two default-icon bitmaps, one for the section and
 * one for the new static viewer list. Images are reloaded only when there are records, and the
 * grid is refreshed on every path.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.photo.ChangePhotoActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已上传作品的回复：每张图先用默认图占位，再按地址下载。图片id（删除用）和名字（提交用）与图片同序。
 */
class LoadUserWorksCallback extends ResponseCallback {
	final ChangePensonalSection section;

	LoadUserWorksCallback(ChangePensonalSection section) {
		this.section = section;
	}

	@Override
	public void run() {
		if (getStatusCode() == 0) {
			try {
				JSONObject json = new JSONObject(new String(getResponse(), "UTF-8"));
				JSONArray data = json.optJSONArray("data");
				if (json.optBoolean("success") && data != null) {
					// A new static list replaces the viewer's bitmaps, so its indices follow this
					// reply's order.
					ChangePhotoActivity.bitmaps = new ArrayList<Bitmap>();
					for (int i = 0; i < data.length(); i++) {
						UserAreaRecord record = UserAreaRecord.fromJson(data.getJSONObject(i));
						// Both photoPaths and fryPaths receive the same image name.
						section.photoPaths.add(record.imageName);
						section.fryPaths.add(record.imageName);
						section.imageNames.add(record.id + "");
						section.uploadedImageNames.add(record.imageName);
						// Each decodeResource call yields its own bitmap, so recycling the
						// section's copy leaves the viewer's copy intact.
						section.photoBitmaps.add(BitmapFactory.decodeResource(section.getResources(), R.drawable.default_icon));
						ChangePhotoActivity.bitmaps.add(BitmapFactory.decodeResource(section.getResources(), R.drawable.default_icon));
					}
					// An empty cache size is not allowed, so images are only loaded when there are some.
					if (data.length() > 0) {
						section.reloadImages();
					}
				}
			} catch (Exception e) {
				// Parse errors are only printed, and the grid is still refreshed below.
				e.printStackTrace();
			}
		}
		// 没有作品时也显示“添加”格子
		section.refreshPhotoGrid();
	}
}
