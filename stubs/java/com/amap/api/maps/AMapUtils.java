// Stand-in for the AMap map SDK (com.amap.api.maps), which cannot be had here: hands navigation on
// to any map app through a geo: link.
package com.amap.api.maps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;

public class AMapUtils {

	/** Throws when no app can show the place. */
	public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
		LatLng p = para.getTargetPoint();
		if (!view(context, "geo:" + p.latitude + "," + p.longitude + "?q=" + p.latitude + "," + p.longitude))
			throw new AMapException();
	}

	/** Opens the map app's page in the app store. */
	public static void getLatestAMapApp(Context context) {
		view(context, "market://details?id=com.autonavi.minimap");
	}

	private static boolean view(Context context, String uri) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
