package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

/**
 * Timertask(CountdownTask) calls this handler to update the button's count down
 * text.
 */
class CountdownHandler extends Handler {
	final UForgetPwdActivity activity;
	CountdownHandler(UForgetPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.countdown++;
			if (activity.countdown > 60) {
				// time up
				activity.timer.cancel();
				activity.timer = null;
				activity.verifyCodeButton.setEnabled(true);
				activity.verifyCodeButton.setText(activity
						.getString(R.string.verificode_get));
			} else {
				activity.verifyCodeButton.setText(activity
						.getString(R.string.verificode_time)
						.toString()
						.replace("#", 60 - activity.countdown + ""));
			}
			break;
		case 2:
			// new request, reset the count down.
			activity.countdown = 0;
			break;
		}
		super.handleMessage(msg);
	}
}
