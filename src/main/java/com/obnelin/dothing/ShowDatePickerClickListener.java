/*
 * On each click, builds a new date-only picker on the section's activity with dateText2, then
 * shows it for dateEdit.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.util.DateOnlyPickerDialog;

class ShowDatePickerClickListener implements View.OnClickListener {
    final PostPersonalMessageSetion section;

    ShowDatePickerClickListener(PostPersonalMessageSetion postPersonalMessageSetion) {
        section = postPersonalMessageSetion;
    }

    @Override
    public void onClick(final View view) {
        DateOnlyPickerDialog dateTimePicKDialog = new DateOnlyPickerDialog(
                section.getActivity(), section.dateText2);
        dateTimePicKDialog.showDialog(section.dateEdit);
    }
}
