package com.obnelin.dothing;

import android.os.Message;

import java.util.TimerTask;

/**
 * Executed after 1 second, send a message to CountdownHandler to update the
 * button text.
 */
class CountdownTask extends TimerTask {
	final UForgetPwdActivity activity;

	CountdownTask(UForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

}
