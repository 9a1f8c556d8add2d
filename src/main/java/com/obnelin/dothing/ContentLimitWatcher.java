/*
 * Limits an EditText to 200 characters and shows a toast when the limit is passed.
 * beforeTextChanged keeps a reference to the text, and afterTextChanged checks it against the
 * limit and trims the input.
 */
package com.obnelin.dothing;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

class ContentLimitWatcher implements TextWatcher {
	private boolean ready;

	private int selectionStart;

	private int selectionEnd;

	private CharSequence text;

	final EditText input;

	ContentLimitWatcher(EditText aInput) {
		input = aInput;
		ready = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		text = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = input.getSelectionStart();
		selectionEnd = input.getSelectionEnd();
		if (text.length() > 200) {
			Toast.makeText(input.getContext(), R.string.edit_content_limit,
					Toast.LENGTH_SHORT).show();
			// Deleting from selectionStart - 1 to selectionEnd removes the character before the
			// cursor. With the cursor at 201 and no selection, index 200 is dropped.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			// setText moves the cursor, so the saved start position is put back afterwards.
			input.setText(s);
			input.setSelection(tempSelection);
		}
	}
}
