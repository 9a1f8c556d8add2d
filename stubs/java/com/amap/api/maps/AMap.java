// Stand-in for the AMap map SDK (com.amap.api.maps), which cannot be had here.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.Marker;

public class AMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	/** This map draws no markers, so no info window is ever asked for. */
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}
}
