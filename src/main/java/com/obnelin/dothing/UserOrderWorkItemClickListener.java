/*
 * Opens the photo viewer for a tapped work image. It first hides the soft keyboard if any view
 * holds focus, then starts ShowTanlentPhotoActivity with the tapped position under the IDSHOW
 * extra.
 */
package com.obnelin.dothing;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

class UserOrderWorkItemClickListener implements AdapterView.OnItemClickListener {
    final WorksLoadTask task;

    UserOrderWorkItemClickListener(WorksLoadTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 隐藏软键盘
        View focus = task.activity.getCurrentFocus();
        // getCurrentFocus is null when nothing is focused, and hiding the keyboard needs that
        // view's window token.
        if (focus != null) {
            ((InputMethodManager) (task.activity.getSystemService(task.activity.INPUT_METHOD_SERVICE)))
                    .hideSoftInputFromWindow(focus
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //跳转
        Intent intent = new Intent(task.activity, ShowTanlentPhotoActivity.class);
        // position is the tapped cell's 0-based index in the grid.
        intent.putExtra("IDSHOW", position);
        task.activity.startActivity(intent);

    }
}
