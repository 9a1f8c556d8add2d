package com.obnelin.dothing;

import android.os.Message;

import java.util.TimerTask;

/**
 * Executed after 1 second, send a message to RegisterCountdownHandler to update the
 * button text.
 */
class RegisterCountdownTask extends TimerTask {
	final URegisterActivity activity;

	RegisterCountdownTask(URegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

}
