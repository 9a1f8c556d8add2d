/*
 * Builds the work-intention popup lazily and shows it. The same listener also serves the popup's
 * confirm button, which it registers on itself when the popup is built. The two cases are told
 * apart by view id.
 */
package com.obnelin.dothing;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 工作意向弹窗：第一次点击时建好，之后重复使用。弹窗里的“确定”也由它处理。
 */
class ShowIntentPopupClickListener implements View.OnClickListener {
	final ChangePensonalSection section;

	ShowIntentPopupClickListener(ChangePensonalSection section) {
		this.section = section;
	}

	@Override
	public void onClick(View v) {
		// Confirm closes the popup only when the hint text is non-empty. Otherwise it keeps the
		// popup open and shows a toast.
		if (v.getId() == R.id.sure_type) {
			// 选了类型才关闭
			if (!section.hintView.getText().toString().equals("")) {
				section.popup.dismiss();
			} else {
				Toast.makeText(section.context, "您还未选择挑事类型", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (section.popup == null) {
			View view = section.getActivity().getLayoutInflater().inflate(R.layout.select_intent_dialog, null);
			section.popup = new PopupWindow(view, ChangePensonalSection.screenWidth, ChangePensonalSection.screenHeight);
			section.popup.setBackgroundDrawable(section.getResources().getDrawable(R.drawable.mypop_bg));
			section.popup.update();
			section.popup.setTouchable(true);
			section.popup.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.findViewById(R.id.sure_type).setOnClickListener(this);
			section.provinceList = (ListView) view.findViewById(R.id.intentlistView1);
			section.cityList = (ListView) view.findViewById(R.id.intentlistView2);
			// The hint is seeded from workIntentionView only when the popup is built. Later
			// openings keep whatever hint was last shown.
			section.hintView = (TextView) view.findViewById(R.id.selected_intent);
			section.hintView.setText(section.workIntentionView.getText());
			section.provinceList.setAdapter(section.groupAdapter);
		}
		// 每次打开都选中第 1 组并加载它的类别
		section.groupAdapter.setSelectedPosition(1);
		// groupIds must hold at least two entries, because index 1 is read on every opening.
		section.loadCareerTypes(section.groupIds.get(1), 1);
		section.groupAdapter.notifyDataSetChanged();
		// A new item-click listener replaces the old one on each opening.
		section.provinceList.setOnItemClickListener(section.new GroupItemClickListener());
		section.popup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
}
