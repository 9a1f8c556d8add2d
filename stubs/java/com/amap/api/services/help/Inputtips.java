// Stand-in for the AMap search SDK (com.amap.api.services), which cannot be had here: suggests the
// places Android's Geocoder finds for the keyword, answering on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int code);
	}

	private final Context context;
	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Code 0 with the places found (maybe none), or 27 when the geocoder cannot be reached. */
	public void requestInputtips(String keyword, String city) throws AMapException {
		new Handler(Looper.getMainLooper()).post(() -> {
			List<Tip> tips = new ArrayList<>();
			int code = 0;
			try {
				List<Address> addresses = new Geocoder(context).getFromLocationName(keyword, 10);
				if (addresses != null)
					for (Address a : addresses)
						tips.add(new Tip(a));
			} catch (Exception e) {
				code = 27;
			}
			listener.onGetInputtips(tips, code);
		});
	}
}
