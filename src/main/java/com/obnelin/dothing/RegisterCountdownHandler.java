package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

/**
 * Timertask(RegisterCountdownTask) calls this handler to update the button's count down
 * text.
 */
class RegisterCountdownHandler extends Handler {
	final URegisterActivity activity;
	RegisterCountdownHandler(URegisterActivity activity) {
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
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText(activity.context
						.getString(R.string.verificode_get));
			} else {
				activity.getCodeButton.setText(activity.context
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
