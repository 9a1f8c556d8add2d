/*
 * Stores the personal screen's gender code on every radio change: "0" when boyRadio is checked and
 * "1" in any other state.
 */
package com.obnelin.dothing;

import android.widget.RadioGroup;

class PostPersonalGenderCheckListener implements RadioGroup.OnCheckedChangeListener{
	
	final PostPersonalMessageSetion activity;
	
	PostPersonalGenderCheckListener(PostPersonalMessageSetion aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(activity.boyRadio.isChecked()){
			activity.sex="0";
		}else {
			activity.sex="1";
		}
	}
}
