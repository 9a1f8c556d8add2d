/*
 * Opens the category selection popup of the project posting screen. The first click inflates the
 * layout and creates a PopupWindow sized from the screen fields that closes on outside touches. It
 * stores the popup, its confirm text, its two lists and its selected-type view on the activity,
 * and later clicks reuse them. Every click then highlights group 1, loads that group's types,
 * wires the group and type list listeners and shows the popup centred over the clicked view.
 */
package com.obnelin.dothing;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

class OpenIntentDialogListener implements View.OnClickListener{
	
	final PostProjectActivity activity;
	
	OpenIntentDialogListener(PostProjectActivity aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.popupWindow == null) {
			activity.listHeader = activity.getLayoutInflater().inflate(
					R.layout.select_intent_dialog, null);
			activity.popupWindow = new PopupWindow(activity.listHeader,
					activity.screenWidth, activity.screenHeight);
			activity.popupWindow.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.mypop_bg));
			activity.popupWindow.setOutsideTouchable(true);
			activity.popupWindow.update();
			activity.popupWindow.setTouchable(true);
			activity.popupWindow.setFocusable(true);
			activity.listHeader.setFocusableInTouchMode(true);

			activity.extraText = (TextView) activity.listHeader.findViewById(R.id.sure_type);
			activity.extraText.setOnClickListener(new IntentDialogSureListener(this));
			activity.careerGroupList = (ListView) activity.listHeader.findViewById(R.id.intentlistView1);
			activity.careerTypeList = (ListView) activity.listHeader.findViewById(R.id.intentlistView2);
			activity.userCityView = (TextView) activity.listHeader.findViewById(R.id.selected_intent);

			activity.careerGroupList.setAdapter(activity.groupListAdapter);// listView列表显示adapter类型数据
		}
		activity.groupListAdapter.setSelectedPosition(1);
		// careerGroupIds must hold at least two entries, because index 1 is read here.
		activity.loadCareerTypes(activity.careerGroupIds.get(1));
		activity.groupListAdapter.notifyDataSetChanged();
		// Both list listeners are set on every open, replacing the ones from the last open.
		activity.careerGroupList.setOnItemClickListener(activity.new CareerTypeItemListener());// 设置大分类的监听事件
		activity.careerTypeList.setOnItemClickListener(new IntentItemClickListener(this));// 设置小分类的监听事件

		activity.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
}
