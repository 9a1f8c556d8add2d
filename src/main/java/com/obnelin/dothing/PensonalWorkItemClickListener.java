/*
 * Opens ShowTanlentPhotoActivity for a tapped work in the grid, passing the tapped position as the
 * IDSHOW extra. If any view holds focus, it first hides the soft keyboard.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

class PensonalWorkItemClickListener implements AdapterView.OnItemClickListener {
    final LoadWorksTask owner;

    PensonalWorkItemClickListener(final LoadWorksTask loadWorksTask) {
        owner = loadWorksTask;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {

        // The input method service comes from the section's activity, while the focused view is
        // looked up through section.context cast to Activity. That context must therefore be an
        // Activity.
        InputMethodManager imm = (InputMethodManager) owner.section.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏输入框
        View focus = ((Activity) owner.section.context).getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        Intent intent = new Intent(owner.section.context, ShowTanlentPhotoActivity.class);
        intent.putExtra("IDSHOW", position);

        // The launch goes through the section's own startActivity, so the section must still be
        // attached to its activity.
        owner.section.startActivity(intent);
    }
}
