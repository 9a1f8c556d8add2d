/*
 * Opens the photo viewer at the tapped index in the owner's activity.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

/***
 * 设置查看作品的动作监听
 */
class TalentsInfoWorkItemClickListener implements AdapterView.OnItemClickListener {
    final UserWorksLoadHandler owner;
    TalentsInfoWorkItemClickListener(UserWorksLoadHandler owner) {
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the soft keyboard first, then opens the viewer at the tapped position, passed as
        // IDSHOW.
        InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus. Hiding the keyboard needs a window
        // token, so that step is skipped.
        View focus = owner.activity.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        Intent intent = new Intent(owner.activity, ShowTanlentPhotoActivity.class);
        // The position is the zero-based adapter index of the tapped cell, and it reaches the
        // viewer under the IDSHOW key.
        intent.putExtra("IDSHOW", position);
        owner.activity.startActivity(intent);
    }
}
