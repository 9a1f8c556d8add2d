// Stand-in for the AMap search SDK (com.amap.api.services), which cannot be had here. The app sets
// no listener for its results, so no search is made.
package com.amap.api.services.poisearch;

import android.content.Context;

public class PoiSearch {
	public static class Query {
		public Query(String query, String category, String city) {
		}

		public void setPageSize(int size) {
		}

		public void setPageNum(int num) {
		}
	}

	public PoiSearch(Context context, Query query) {
	}

	public void searchPOIAsyn() {
	}
}
