/*
 * Click handler tied to one map marker, fixed when it is built: each click hands that marker to
 * the section's navigateTo.
 */
package com.obnelin.dothing;

import android.view.View;

import com.amap.api.maps.model.Marker;

class MarkerClickListener implements View.OnClickListener {
	final ChangePensonalSection section;
	private final Marker marker;

	MarkerClickListener(ChangePensonalSection section, Marker marker) {
		this.section = section;
		this.marker = marker;
	}

	@Override
	public void onClick(View view) {
		section.navigateTo(marker);
	}
}
