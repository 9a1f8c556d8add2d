/*
 * Turns a JSON array of career records into a list of CareerItem objects held in items. Each
 * constructor stores exactly one host screen or fragment. parseItems is the only method that
 * changes the list, and it replaces the list on each non-empty call.
 */
package com.obnelin.dothing.model;

import com.obnelin.dothing.ChangePensonalSection;
import com.obnelin.dothing.PostPersonalMessageSetion;
import com.obnelin.dothing.PostProjectActivity;
import com.obnelin.dothing.ProjectListFragment;
import com.obnelin.dothing.TalentsFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareerList {
	
	/**
	 * One career entry. Its fields keep their initializer values until fromJson overwrites them.
	 */
	public static class CareerItem {
		public long id = 0;
		public String groupName = "";
		public long parentId = 0;
		public String name = "";
		public int status = 1;
		
		/**
		 * Missing keys fall back to -1 for both ids, "" for the texts and 1 for status. The parent
		 * id is read from the key parantId.
		 */
		public static CareerItem fromJson(JSONObject jo) {
			CareerItem item = new CareerItem();
			item.id = jo.optLong("id", -1);
			item.parentId = jo.optLong("parantId", -1);
			item.groupName = jo.optString("careerGroupName", "");
			item.name = jo.optString("name", "");
			item.status = jo.optInt("status", 1);
			return item;
		}
	}
	
	public ArrayList<CareerItem> items = new ArrayList<CareerList.CareerItem>();  
	ChangePensonalSection personalSection;
	PostProjectActivity projectActivity;
	ProjectListFragment projectHost;
	TalentsFragment orderHost;
	PostPersonalMessageSetion messageSection;
	
	public CareerList (ChangePensonalSection parent) {
		personalSection = parent;
	}
	
	public CareerList (TalentsFragment parent) {
		orderHost = parent;
	}
	
	public CareerList(PostProjectActivity parent) {
		projectActivity = parent; 
	}
	
	public CareerList(ProjectListFragment parent) {
		projectHost = parent;
	}
	public CareerList(PostPersonalMessageSetion parent) {
		messageSection = parent;
	}
	
	public void parseItems(JSONArray ja) {

		// A null or empty array leaves the current list untouched, so earlier results survive.
		// Otherwise a fresh list replaces the old one.
		if (ja != null && ja.length() > 0) {
			items  = new ArrayList<CareerItem>();
			for (int i = 0; i<ja.length(); i++) {
				try {
					CareerItem item = CareerItem.fromJson(ja.getJSONObject(i));
					items.add(item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
