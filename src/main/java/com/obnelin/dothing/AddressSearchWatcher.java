package com.obnelin.dothing;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the area list by the search box text after every change.
 */
class AddressSearchWatcher implements TextWatcher {
	final AddressSelectActivity activity;

	AddressSearchWatcher(AddressSelectActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.searchCities(true);
	}
}
