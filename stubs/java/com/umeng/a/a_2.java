// Stand-in for the UMeng share SDK (com.umeng), which cannot be had here: shares the app's name
// through Android's share chooser.
package com.umeng.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class a_2 {
	private final Context context;

	public a_2(Context context) {
		this.context = context;
	}

	/** The share panel. */
	public a_2 b() {
		return this;
	}

	/** The text to share. */
	public String c() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public void a(Activity activity, String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
