/*
 * Shows the category selection popup of the personal message screen. On the first click it
 * inflates the popup layout and creates a PopupWindow sized from the screen's width and height
 * fields. It stores the popup, its two lists, the confirm text and the selected-name view on the
 * screen, and later clicks reuse them. Each click then selects the group at index 1, loads its
 * types, refreshes the adapter, attaches a new group click listener and centres the popup over the
 * clicked view.
 */
package com.obnelin.dothing;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

class IntentDialogOpener implements View.OnClickListener{
	
	final PostPersonalMessageSetion activity;
	
	IntentDialogOpener(PostPersonalMessageSetion aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onClick(final View v) {
		if(activity.cameraPopup==null){
			activity.popupView = activity.getActivity()
					.getLayoutInflater()
					.inflate(R.layout.select_intent_dialog, null);
			activity.cameraPopup = new PopupWindow(activity.popupView,
					activity.screenWidth, activity.screenHeight);
			activity.cameraPopup.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.mypop_bg));
			activity.cameraPopup.update();
			activity.cameraPopup.setTouchable(true);
			activity.cameraPopup.setFocusable(true);
			activity.popupView.setFocusableInTouchMode(true);
			
			activity.workIntentionText=(TextView) activity.popupView.findViewById(R.id.sure_type);
			activity.workIntentionText.setOnClickListener(new IntentDialogConfirmListener(this));
			activity.careerGroupList=(ListView) activity.popupView.findViewById(R.id.intentlistView1);//大分类
			activity.careerTypeList=(ListView) activity.popupView.findViewById(R.id.intentlistView2);//小分类
			activity.areaNameView=(TextView) activity.popupView.findViewById(R.id.selected_intent);
			activity.areaNameView.setText(activity.workIntentionNames);
			activity.careerGroupList.setAdapter(activity.careerGroupAdapter2);
		}
		activity.careerGroupAdapter2.setSelectedPosition(1);
		// Index 1 is used both for the highlighted row and for the group whose types load.
		// groupIds therefore needs at least two entries before the first click.
		activity.loadCareerTypes(activity.groupIds.get(1),1);
		activity.careerGroupAdapter2.notifyDataSetChanged();
		activity.careerGroupList.setOnItemClickListener(activity.new CareerGroupClickListener());// 设置大分类的监听事件
		activity.cameraPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
}
