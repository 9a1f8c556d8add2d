/*
 * Has the same static holder shape as SelectionCache, but its ids, image views and names are
 * separate fields, so writes to one holder never reach the other. Getters hand out the live
 * collections and setters replace the references; nothing here copies or clears them.
 */
package com.obnelin.dothing.model;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectionStore {

	static HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();
	static List<String> selectedNames = new ArrayList<String>();

	/**
	 * 保存选中的组分类ID的数组。
	 */
    private static ArrayList<Long> selectedIds = new ArrayList<Long>();

    public static ArrayList<Long> getSelectedIds() {
        return selectedIds;
    }

    public static void setSelectedIds(ArrayList<Long> selectedIds) {
        SelectionStore.selectedIds = selectedIds;
    }

    public static List<String> getSelectedNames() {
		return selectedNames;
	}

	/**
	 * @param selectedNames
	 *            the selectedNames to set
	 */
	public static void setSelectedNames(List<String> selectedNames) {
		SelectionStore.selectedNames = selectedNames;
	}

	public static void setImageViews(HashMap<String, ImageView> imageViews) {
		SelectionStore.imageViews = imageViews;
	}

	public static HashMap<String, ImageView> getImageViews() {
		return SelectionStore.imageViews;
	}

}
