package com.obnelin.dothing;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search box of the talents tab (by user name) and of the demands tab (by demand name): reloads
 * the list from page 1 with the typed text after every change.
 */
class SearchTextWatcher implements TextWatcher {
	final TalentsFragment talents;
	final ProjectListFragment projects;

	SearchTextWatcher(TalentsFragment fragment) {
		talents = fragment;
		projects = null;
	}

	SearchTextWatcher(ProjectListFragment fragment) {
		talents = null;
		projects = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if (text.length() == 0) {
			text = null;
		}
		if (talents != null) {
			talents.loadTalents(true, talents.latPoint, talents.lonPoint, talents.areaId,
					talents.sortOrder, talents.selectedTypeId, text);
		} else {
			projects.loadProjects(true, projects.latPoint, projects.lonPoint, projects.areaId,
					projects.sortOrder, projects.typeId, text);
		}
	}
}
