/*
 * Holds the multi-select career choices in static fields shared across the app: ids, checked image
 * views keyed by id text, and names. Getters return the live collections, so the adapter and
 * listener that use them edit the same objects. Setters swap in a new reference.
 */
package com.obnelin.dothing.model;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectionCache {
    private static ArrayList<Long> selectedIds = new ArrayList<Long>();
	static HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();
	static List<String> selectedNames = new ArrayList<String>();

    public static ArrayList<Long> getSelectedIds() {
        return selectedIds;
    }

    public static void setSelectedIds(ArrayList<Long> selectedIds) {
        SelectionCache.selectedIds = selectedIds;
    }

	public static List<String> getSelectedNames() {
		return selectedNames;
	}

	/**
	 * @param selectedNames
	 *            the selectedNames to set
	 */
	public static void setSelectedNames(List<String> selectedNames) {
		SelectionCache.selectedNames = selectedNames;
	}

	public static void setImageViews(HashMap<String, ImageView> imageViews) {
		SelectionCache.imageViews = imageViews;
	}

	public static HashMap<String, ImageView> getImageViews() {
		return SelectionCache.imageViews;
	}
}
