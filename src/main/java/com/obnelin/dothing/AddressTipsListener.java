/*
 * Turns AMap input-tip results into suggestions for an AutoCompleteTextView. When a callback
 * arrives with code 0, it collects each tip's name and installs a fresh adapter on the field.
 */
package com.obnelin.dothing;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

class AddressTipsListener implements Inputtips.InputtipsListener {
    final AutoCompleteTextView input;

    AddressTipsListener(AutoCompleteTextView keyWordEdit) {
        input = keyWordEdit;
    }

    @Override
    public void onGetInputtips(final List<Tip> inputTip, final int code) {
        // Only code 0 is handled. On any other code the method does nothing, so the field keeps
        // its current adapter and suggestions.
        if (code == 0) {
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < inputTip.size(); i++) {
                listString.add(inputTip.get(i).getName());
            }
            // The application context backs the adapter, and every successful callback replaces
            // the adapter rather than updating the old one.
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    input.getContext().getApplicationContext(), R.layout.poi_adress, listString);
            input.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }
}
