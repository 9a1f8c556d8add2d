// Stand-in for the AMap search SDK (com.amap.api.services), which cannot be had here.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
	final String locationName;

	/** The city ("" for the whole country) is left to the geocoder. */
	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
	}
}
