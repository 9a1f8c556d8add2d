/*
 * Reacts only to message 40, whose arg1 is an index into the section's group ids. All other
 * message codes are ignored.
 */
package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

class ChangePersonalHandler extends Handler {
    final ChangePensonalSection section;

    ChangePersonalHandler(ChangePensonalSection section) {
        this.section = section;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 40: {
            // Only a group whose id is 7 or more loads career types and redraws the group list.
            // Lower ids leave the screen as it is.
            if (section.groupIds.get(msg.arg1) >= 7) {
                section.loadCareerTypes(section.groupIds.get(msg.arg1),
                        msg.arg1);
                section.groupAdapter.notifyDataSetChanged();
            }
        }
            break;

        default:
           break;
        }
    }
}
