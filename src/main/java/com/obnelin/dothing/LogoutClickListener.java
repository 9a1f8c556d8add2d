/*
 * Logout button handler: resets the session user ID to NO_USER_ID, zeroes the push count, opens
 * the login screen and dismisses the dialog it was given.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obnelin.dothing.model.UserSession;

class LogoutClickListener implements View.OnClickListener {

	final UserCenterFragment fragment;
	private final Dialog dialog;

	LogoutClickListener(final UserCenterFragment fragment, final Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		/*
		 * 清除缓存
		 */
		final UserSession userSession = UserSession.getInstance(this.fragment.getActivity());
		UserSession.resetUserId(UserSession.NO_USER_ID);
		UserSession.getInstance(this.fragment.getActivity()).setAppPushCount(0);
		final Intent intent = new Intent(this.fragment.getActivity(), UserLogin.class);
		this.fragment.getActivity().startActivity(intent);
		// The dialog is dismissed after the login screen starts; the fragment's activity is not
		// finished here.
		this.dialog.dismiss();
		
	}

}
