// Stand-in for the AMap map SDK (com.amap.api.maps.model), which cannot be had here.
package com.amap.api.maps.model;

public class NaviPara {
	private LatLng target;

	public void setTargetPoint(LatLng target) {
		this.target = target;
	}

	public LatLng getTargetPoint() {
		return target;
	}

	/** A geo: link carries no route style. */
	public void setNaviStyle(int style) {
	}
}
