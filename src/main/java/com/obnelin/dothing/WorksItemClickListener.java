/*
 * Opens the photo viewer for a tapped tile of the user works album. It first hides the soft
 * keyboard of any focused view. It then starts ShowTanlentPhotoActivity with the tapped position
 * under "IDSHOW". That position matches the index of the placeholder UserWorksLoader put in
 * ShowTanlentPhotoActivity.bitmaps.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

class WorksItemClickListener implements AdapterView.OnItemClickListener {
	final UserWorksLoader loader;

	WorksItemClickListener(UserWorksLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		InputMethodManager imm = (InputMethodManager) loader.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		View focus = loader.activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so the keyboard step is skipped.
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Intent intent = new Intent(loader.activity,
				ShowTanlentPhotoActivity.class);
		intent.putExtra("IDSHOW", arg2);
		loader.activity.startActivity(intent);
	}
}
