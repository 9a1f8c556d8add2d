/*
 * Click handler that leaves the guide: it starts HelloWorld and then finishes GuideActivity, so
 * back does not return to the guide.
 */
package com.obnelin.dothing;

import android.content.Intent;
import android.view.View;

class GuideClickListener implements View.OnClickListener {
	final GuideActivity activity;
	
	GuideClickListener(GuideActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				HelloWorld.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
