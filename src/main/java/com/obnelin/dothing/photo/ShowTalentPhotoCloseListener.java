package com.obnelin.dothing.photo;

import android.view.View;

/**
 * Click handler that finishes the ShowTanlentPhotoActivity enclosing the given pager adapter,
 * reached through adapter.getActivity().
 */
class ShowTalentPhotoCloseListener implements View.OnClickListener {

    final com.obnelin.dothing.photo.ShowTanlentPhotoActivity.ShowTalentPagerAdapter adapter;

    ShowTalentPhotoCloseListener( com.obnelin.dothing.photo.ShowTanlentPhotoActivity.ShowTalentPagerAdapter showtalentpageradapter)
    {
        super();
        adapter = showtalentpageradapter;
    }

    public void onClick(View view)
    {
        // Close the activity that owns the pager adapter
        adapter.getActivity().finish();
    }
}
