/*
 * Handles the reply that lists the career groups. When the status is 0 and success is set, it
 * parses data into a new GroupedCareerList on the section and hands it to populateGroups.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.GroupedCareerList;
import com.obnelin.dothing.network.ResponseCallback;

import org.json.JSONObject;

/**
 * 职业分组列表的回复：解析后填入工作意向弹窗的分组列表
 */
class LoadWorksCallback extends ResponseCallback {
	final ChangePensonalSection section;

	LoadWorksCallback(ChangePensonalSection section) {
		this.section = section;
	}

	@Override
	public void run() {
		// A failed request changes nothing and shows nothing.
		if (getStatusCode() != 0)
			return;
		try {
			JSONObject json = new JSONObject(new String(getResponse(), "UTF-8"));
			if (json.optBoolean("success")) {
				section.careerGroups = new GroupedCareerList(section);
				section.careerGroups.parseGrouped(json.optJSONArray("data"));
				section.populateGroups(section.careerGroups);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
