/*
 * Dialog click handler that starts a phone call to the tel number of the activity's userInfo. It
 * builds an ACTION_CALL intent with a tel: URI and fires it whichever button was pressed.
 */
package com.obnelin.dothing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneListener implements DialogInterface.OnClickListener {
    final OrderFinderInfoActivity activity;

    CallPhoneListener(OrderFinderInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + activity.userInfo.tel));
        activity.startActivity(intent);
    }
}
