/*
 * Stores the project screen's gender code from its three radio buttons: "0", "1" or "2" for
 * boyRadio, girlRadio and noSexRadio. If none is checked, the code keeps its last value.
 */
package com.obnelin.dothing;

import android.widget.RadioGroup;

class PostProjectGenderCheckListener implements RadioGroup.OnCheckedChangeListener{
	
	final PostProjectActivity activity;
	
	PostProjectGenderCheckListener(PostProjectActivity aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(activity.boyRadio.isChecked()){
			activity.sexCode="0";
		}else if(activity.girlRadio.isChecked()){
			activity.sexCode="1";
		}else if(activity.noSexRadio.isChecked()){
			activity.sexCode="2";
		}
	}
}
