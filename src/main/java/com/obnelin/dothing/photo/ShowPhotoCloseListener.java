package com.obnelin.dothing.photo;

import android.view.View;

/**
 * Click handler that finishes the activity enclosing the given pager adapter, reached through
 * adapter.getActivity().
 */
class ShowPhotoCloseListener implements View.OnClickListener {

    final com.obnelin.dothing.photo.ShowPhotoActivity.ShowPhotoPagerAdapter adapter;

    ShowPhotoCloseListener( com.obnelin.dothing.photo.ShowPhotoActivity.ShowPhotoPagerAdapter showphotopageradapter)
    {
        super();
        adapter = showphotopageradapter;
    }

    public void onClick(View view)
    {
        // Close the activity that owns the pager adapter
        adapter.getActivity().finish();
    }
}
