/*
 * Positive button of the post-your-information prompt in UserCenterFragment; a click hands off to
 * the fragment's gotoPostMessage screen launch.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;

class GoToPostMessageListener implements android.content.DialogInterface.OnClickListener {
    final UserCenterFragment fragment;

    GoToPostMessageListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.gotoPostMessage();
    }
}
