// Stand-in for the AMap search SDK (com.amap.api.services), which cannot be had here: hands the
// search on to Android's Geocoder and answers on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private final Context context;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Code 0 with the places found (maybe none), or 27 when the geocoder cannot be reached. */
	public void getFromLocationNameAsyn(GeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(() -> {
			List<GeocodeAddress> found = new ArrayList<>();
			int code = 0;
			try {
				List<Address> addresses = new Geocoder(context).getFromLocationName(query.locationName, 5);
				if (addresses != null)
					for (Address a : addresses)
						if (a.hasLatitude() && a.hasLongitude())
							found.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
			} catch (Exception e) {
				code = 27;
			}
			listener.onGeocodeSearched(new GeocodeResult(found), code);
		});
	}
}
