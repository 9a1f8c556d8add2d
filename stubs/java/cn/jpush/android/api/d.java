// Stand-in for the JPush push SDK (cn.jpush.android.api), which cannot be had here: no push
// connection, a registration id made once per install, and the push broadcast names.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class d {
	public static final String b = "cn.jpush.android.intent.REGISTRATION";
	public static final String f_3 = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String h_2 = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String F = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String a = "cn.jpush.android.intent.CONNECTION";
	public static final String m_2 = "cn.jpush.android.REGISTRATION_ID";
	public static final String u = "cn.jpush.android.MESSAGE";
	public static final String x = "cn.jpush.android.EXTRA";
	public static final String y = "cn.jpush.android.NOTIFICATION_ID";
	public static final String l = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String r = "cn.jpush.android.MSG_ID";
	public static final String p = "cn.jpush.android.TITLE";
	public static final String t = "cn.jpush.android.ALERT";

	/** Debug mode, init, resume and pause: there is no push connection to set up or report to. */
	public static void a(boolean debug) {
	}

	public static void a(Context context) {
	}

	public static void h(Context context) {
	}

	public static void i(Context context) {
	}

	/** This install's registration id. */
	public static String e(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		String id = prefs.getString("registrationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registrationId", id).commit();
		}
		return id;
	}
}
