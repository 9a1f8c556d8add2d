// Stand-in for the AMap location SDK (com.amap.api.location), which cannot be had here: a device
// fix with the address Android's Geocoder gives for it (empty when it gives none).
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import com.amap.api.services.core.AMapException;

import java.util.Locale;

public class AMapLocation extends Location {
	private final Address address;

	AMapLocation(Location location, Address address) {
		super(location);
		this.address = address != null ? address : new Address(Locale.getDefault());
	}

	/** Error code 0: every fix handed on from the device is a success. */
	public AMapException getAMapException() {
		return new AMapException(0);
	}

	public String getAddress() {
		return address.getAddressLine(0);
	}

	public String getCity() {
		return address.getLocality();
	}

	public String getDistrict() {
		return address.getSubLocality();
	}

	public String getRoad() {
		return address.getThoroughfare();
	}

	public String getStreet() {
		return address.getSubThoroughfare();
	}

	/** Android's addresses have no area codes. */
	public String getAdCode() {
		return null;
	}

	public String getCityCode() {
		return null;
	}
}
