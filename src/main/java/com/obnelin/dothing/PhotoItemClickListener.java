/*
 * Handles taps on the photo grid of the personal info section. It first hides the soft keyboard if
 * any view has focus. The cell at the position just past the last photo bitmap is the add cell: if
 * external storage is mounted it opens the photo picker popup, otherwise it shows a toast. Any
 * other cell opens the photo change screen for that index.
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

import com.obnelin.dothing.photo.ChangePhotoActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final ChangePensonalSection section;

    PhotoItemClickListener(ChangePensonalSection section) {
        this.section = section;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position,
            long id) {

        // Casting the section context to Activity requires the section to live in one. The focused
        // view supplies the window token that the keyboard is hidden from.
        View focus = ((Activity) section.context).getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) section.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The position equal to the bitmap count is the add cell. With 3 photos, position 3 picks
        // a new photo and positions 0 to 2 open existing ones.
        if (position == section.photoBitmaps.size()) {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                // Creating the popup is all that is done here; the instance is not kept.
                section.new PhotoPickerPopup(section.context, section.photoGrid);
            } else {
                Toast.makeText(section.getActivity().getApplicationContext(),
                        "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Intent intent = new Intent(section.context, ChangePhotoActivity.class);
            // The tapped index goes in extra IDTHREE so the change screen knows which photo to
            // edit.
            intent.putExtra("IDTHREE", position);
            section.startActivity(intent);
        }
    }
}
