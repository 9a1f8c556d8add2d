/*
 * Handles the reply that lists the career types of one group. When the status is 0 and success is
 * set, it parses data into a new CareerList on the section and fills the type list for the stored
 * position.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.CareerList;
import com.obnelin.dothing.network.ResponseCallback;

import org.json.JSONObject;

/**
 * 某个职业分组下的职业类别的回复：解析后填入工作意向弹窗的类别列表
 */
class LoadImagesCallback extends ResponseCallback {
	final ChangePensonalSection section;
	private final int position;

	LoadImagesCallback(ChangePensonalSection section, int position) {
		this.section = section;
		this.position = position;
	}

	@Override
	public void run() {
		// A failed request returns silently, and parse errors are only printed.
		if (getStatusCode() != 0)
			return;
		try {
			JSONObject json = new JSONObject(new String(getResponse(), "UTF-8"));
			if (json.optBoolean("success")) {
				section.careerTypes = new CareerList(section);
				section.careerTypes.parseItems(json.optJSONArray("data"));
				section.populateTypes(section.careerTypes, position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
