// Stand-in for the AMap search SDK (com.amap.api.services), which cannot be had here.
package com.amap.api.services.help;

import android.location.Address;

public class Tip {
	private final Address address;

	Tip(Address address) {
		this.address = address;
	}

	public String getName() {
		String line = address.getAddressLine(0);
		return line != null ? line : address.getFeatureName();
	}

	public String getDistrict() {
		return address.getSubLocality();
	}

	/** Android's addresses have no area codes. */
	public String getAdcode() {
		return null;
	}
}
