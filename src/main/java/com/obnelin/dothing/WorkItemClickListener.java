/*
 * Grid click handler for talent works: it hides the soft keyboard when some view in the activity
 * has focus, then opens the photo viewer with the tapped position under the IDSHOW extra.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

class WorkItemClickListener implements AdapterView.OnItemClickListener {
	final TalentWorksLoadTask parent;
	WorkItemClickListener(TalentWorksLoadTask p){
		parent = p;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		InputMethodManager imm = (InputMethodManager) parent.activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		View focus = parent.activity.getCurrentFocus();
		// getCurrentFocus returns null when no view has focus, and then there is no window token
		// to hide the keyboard from.
		if(focus != null){
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
        
		Intent intent = new Intent(parent.activity, ShowTanlentPhotoActivity.class);
		// The position follows the same order as the static bitmap list and photoUrls filled by
		// TalentWorksLoadTask.
		intent.putExtra("IDSHOW", position);
		parent.activity.startActivity(intent);
	}

}
