package com.obnelin.dothing;

/**
 * Async task that performs reload.
 */
class ReloadTask implements Runnable {
	final TalentsFragment fragment;
	ReloadTask(TalentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		// reload is basically just load the first page
		fragment.loadTalents(true, fragment.latPoint, fragment.lonPoint, fragment.areaId, fragment.sortOrder, fragment.selectedTypeId, null);
		
		fragment.refreshListView();
	}
}
