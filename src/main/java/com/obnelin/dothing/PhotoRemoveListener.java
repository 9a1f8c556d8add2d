package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.photo.PhotoActivity;

/** Implementation of {@link View.OnClickListener} to remove the image. */
class PhotoRemoveListener implements View.OnClickListener {
	final PostPersonalMessageSetion.PhotoGridAdapter adapter;

	private final int position;

	PhotoRemoveListener(PostPersonalMessageSetion.PhotoGridAdapter aAdapter, int pos) {
		adapter = aAdapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		// position is fixed when the row is bound. The same index is removed from five parallel
		// lists, which must stay the same length and order.
		PhotoActivity.bitmaps.remove(position);
		// The path is read to delete the file before that path is dropped from selectedPaths.
		adapter.activity.deleteImage(adapter.activity.selectedPaths.get(position));
		// The bitmap is recycled before its list entry is removed.
		adapter.activity.photoBitmaps.get(position).recycle();
		adapter.activity.selectedPaths.remove(position);
		adapter.activity.selectedTypeNames.remove(position);
		adapter.activity.photoBitmaps.remove(position);
		adapter.activity.cropPaths.remove(position);
		adapter.activity.refreshPhotoGrid();
	}
}
