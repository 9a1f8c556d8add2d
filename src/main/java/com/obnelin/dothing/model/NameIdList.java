/*
 * Parses a JSON array of name and id pairs into items, keeping both values as strings. Each
 * constructor stores one host object. parseItems replaces the list only when it is given a
 * non-empty array.
 */
package com.obnelin.dothing.model;

import com.obnelin.dothing.AddressSelectActivity;
import com.obnelin.dothing.ChangePensonalSection;
import com.obnelin.dothing.PostPersonalMessageSetion;
import com.obnelin.dothing.PostProjectActivity;
import com.obnelin.dothing.ProjectListFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameIdList {
	
	public static class NameIdItem {
		public String name;
		public String id;
		
		/**
		 * Missing keys give empty strings, and a numeric id is kept as its text form.
		 */
		public static NameIdItem fromJson(JSONObject jo) {
			NameIdItem item = new NameIdItem();
			item.name = jo.optString("name", "");
			item.id = jo.optString("id", "");
			return item;
		}
	}
	
	public ArrayList<NameIdItem> items = new ArrayList<NameIdItem>();  
	ChangePensonalSection personalSection;
	PostProjectActivity projectActivity;
	AddressSelectActivity addressActivity;
	PostPersonalMessageSetion messageSection;
	ProjectListFragment projectHost;
	
	public NameIdList(ChangePensonalSection personal) {
		personalSection = personal;
	}
	public NameIdList (PostProjectActivity parent) {
		projectActivity = parent;
	}
	public NameIdList (AddressSelectActivity parent) {
		addressActivity = parent;
	}
	public NameIdList (PostPersonalMessageSetion parent) {
		messageSection = parent;
	}
	public NameIdList (ProjectListFragment parent) {
		projectHost = parent;
	}

	
	public void parseItems(JSONArray ja) {

		// Null or empty input keeps the previous list.
		if (ja != null && ja.length() > 0) {
			items  = new ArrayList<NameIdItem>();
			for (int i = 0; i<ja.length(); i++) {
				try {
					NameIdItem item = NameIdItem.fromJson(ja.getJSONObject(i));
					items.add(item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
