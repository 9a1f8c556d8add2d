/*
 * Handles taps in the personal message screen's photo grid. It first hides the soft keyboard if a
 * view holds focus, then compares the tapped position with the number of photos. The cell just
 * past the last photo opens the photo picker popup when external storage is mounted, and any other
 * cell opens PhotoActivity for that photo.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnelin.dothing.photo.PhotoActivity;

class PhotoPickListener implements AdapterView.OnItemClickListener {
	final PostPersonalMessageSetion activity;

	PhotoPickListener(PostPersonalMessageSetion aActivity) {
		activity = aActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InputMethodManager imm = (InputMethodManager) activity.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = ((Activity) activity.context).getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// With three photos, positions 0 to 2 are photos and position 3 is the trailing cell that
		// opens the picker.
		if (position == activity.photoBitmaps.size()) {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				activity.new PhotoPickerPopup(activity.context,
						activity.photoGrid);
			} else {
				Toast.makeText(activity.getActivity().getApplicationContext(),
						"sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
			}
		} else {
			Intent intent = new Intent(activity.context, PhotoActivity.class);
			intent.putExtra("IDONE", position);
			activity.startActivity(intent);
		}
	}
}
