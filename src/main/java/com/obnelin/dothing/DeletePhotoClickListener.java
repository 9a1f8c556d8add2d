package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.photo.ChangePhotoActivity;

/** Removes the photo at position from the server and from the section's parallel lists. */
class DeletePhotoClickListener implements View.OnClickListener {
	final ChangePensonalSection.PhotoGridAdapter adapter;
	private final int position;

	DeletePhotoClickListener(ChangePensonalSection.PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ChangePensonalSection section = adapter.section;
		ChangePhotoActivity.bitmaps.remove(position);
		// imageNames holds the image ids the server deletes by.
		section.deleteImage(section.imageNames.get(position));
		section.photoBitmaps.get(position).recycle();
		section.imageNames.remove(position);
		section.uploadedImageNames.remove(position);
		section.photoBitmaps.remove(position);
		// photoPaths holds only the loaded photos, under the same paths that begin fryPaths.
		section.photoPaths.remove(section.fryPaths.get(position));
		section.fryPaths.remove(position);
		section.refreshPhotoGrid();
	}
}
