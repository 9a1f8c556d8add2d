/*
 * Handles messages for PostPersonalMessageSetion. Only what 0x28 is acted on, and its arg1 is an
 * index into the section's groupIds.
 */
package com.obnelin.dothing;

import android.os.Handler;
import android.os.Message;

class PostMessageHandler extends Handler {
    final PostPersonalMessageSetion section;

    PostMessageHandler(final PostPersonalMessageSetion postPersonalMessageSetion) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // and messages are handled there.
        super();
        this.section = postPersonalMessageSetion;
    }

    @Override
    public void handleMessage(final Message msg) {

        switch (msg.what) {
            case 0x28: {
                // Career types load only for group ids of 7 or more. For example, arg1 2 with
                // groupIds [3, 5, 9] loads group 9 at index 2, while smaller ids do nothing.
                if (section.groupIds.get(msg.arg1) >= 7L) {
                    section.loadCareerTypes(
                            section.groupIds.get(msg.arg1), msg.arg1);
                    section.careerGroupAdapter2.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
