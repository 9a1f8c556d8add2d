/*
 * Advances the fragment's page number by one, then requests that page with refresh false and the
 * current location, area, sort and type filters before refreshing the list view.
 */
package com.obnelin.dothing;

/**
 * Async task that loads the next page.
 */
class NextPageTask implements Runnable {
	final TalentsFragment fragment;
	NextPageTask(TalentsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		
		fragment.pageNo++;
		fragment.loadTalents(false, fragment.latPoint, fragment.lonPoint, fragment.areaId, fragment.sortOrder, fragment.selectedTypeId, null);
		fragment.refreshListView();
	}
}
