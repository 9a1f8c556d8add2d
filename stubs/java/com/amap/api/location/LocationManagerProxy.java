// Stand-in for the AMap location SDK (com.amap.api.location), which cannot be had here: hands on
// to Android's LocationManager (network provider, plus GPS once enabled).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the AMap SDK, which takes its location source from the provider argument, this stub
 * ignores that argument. It always asks Android's LocationManager for network fixes and adds GPS
 * only after setGpsEnable(true). Addresses come from Android's Geocoder, and are null when it
 * fails or finds nothing.
 */
public class LocationManagerProxy {
	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, List<LocationListener>> listeners = new HashMap<>();
	private boolean gps;
	private long minTime;
	private float minDistance;

	private LocationManagerProxy(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		this.minTime = minTime;
		this.minDistance = Math.max(minDistance, 0);
		request(listener, LocationManager.NETWORK_PROVIDER);
		if (gps)
			request(listener, LocationManager.GPS_PROVIDER);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		requestLocationData(provider, minTime, minDistance, listener);
	}

	public void setGpsEnable(boolean enable) {
		if (enable && !gps)
			for (AMapLocationListener listener : new ArrayList<>(listeners.keySet()))
				request(listener, LocationManager.GPS_PROVIDER);
		gps = enable;
	}

	private void request(AMapLocationListener listener, String provider) {
		if (!manager.getAllProviders().contains(provider))
			return;
		LocationListener forward = location -> listener.onLocationChanged(new AMapLocation(location, address(location)));
		listeners.computeIfAbsent(listener, k -> new ArrayList<>()).add(forward);
		manager.requestLocationUpdates(provider, minTime, minDistance, forward, Looper.getMainLooper());
	}

	private Address address(Location location) {
		try {
			List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		List<LocationListener> forwards = listeners.remove(listener);
		if (forwards != null)
			for (LocationListener forward : forwards)
				manager.removeUpdates(forward);
	}

	public void destroy() {
		for (AMapLocationListener listener : new ArrayList<>(listeners.keySet()))
			removeUpdates(listener);
	}

	public void destory() {
		destroy();
	}
}
