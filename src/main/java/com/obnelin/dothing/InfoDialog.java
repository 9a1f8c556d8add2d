/*
 * Message dialog with a title, a message and one confirm button. The four-argument constructor
 * builds a non-cancelable dialog, inflates alert_info_dialog, fills both text views and gives the
 * button a DialogDismissClickListener holding the caller's dismiss listener. The three-argument
 * constructor sets no content, so its view fields stay null.
 */
package com.obnelin.dothing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

public class InfoDialog extends Dialog {

	TextView titleView;
	TextView messageView;
	Button confirmButton;
	
	protected InfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	protected InfoDialog(Context context, String title, String message, final DialogInterface.OnDismissListener listener) {
		super(context, false, (DialogInterface.OnCancelListener) null);
		setContentView(R.layout.alert_info_dialog);
		
		titleView = (TextView) findViewById(R.id.textView_title_mydialog);
		titleView.setText(title);
		
		messageView = (TextView) findViewById(R.id.textView_mydialog);
		messageView.setText(message);
		
		confirmButton = (Button) findViewById(R.id.button_back_mydialog);
		confirmButton.setOnClickListener(new DialogDismissClickListener(this, listener));
	}

}
