// Stand-in for the AMap map SDK (com.amap.api.maps.model), which cannot be had here.
package com.amap.api.maps.model;

public class Marker {
	private final String title, snippet;
	private final LatLng position;

	public Marker(String title, String snippet, LatLng position) {
		this.title = title;
		this.snippet = snippet;
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLng getPosition() {
		return position;
	}
}
