/*
 * Opens the image dialog for one application row when its icon is tapped. It passes the row's user
 * image and project name to the adapter's showDetailDialog.
 */
package com.obnelin.dothing;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final MyApplyAdapter adapter;
    private final ApplyInfo item;

    ApplyClickListener(MyApplyAdapter adapter, ApplyInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.showDetailDialog(adapter.fragment, item.userImage, item.projectName);
    }
}
