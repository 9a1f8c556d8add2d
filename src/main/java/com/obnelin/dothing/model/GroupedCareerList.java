/*
 * Flattens a JSON array of career groups, each holding a careerGroup object and an items array,
 * into one list where each group's header is followed by its children. groupStartIndexes records
 * the position of each header within items, and parseGrouped rebuilds both lists together.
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

/**
 * 保存分组类显示列表的数据bean。
 * 
 */
public class GroupedCareerList {
	public static class CareerGroupItem {
		public long id = 0;
		public long parentId = 0;
		public String name = "";
		public int status = 1;

		public static CareerGroupItem fromJson(JSONObject jo) {
			CareerGroupItem item = new CareerGroupItem();
			item.id = jo.optLong("id", -1);
			item.name = jo.optString("name", "");
			item.parentId = jo.optLong("parentId", -1);
			item.status = jo.optInt("status", 1);
			return item;
		}
	}

	public ArrayList<CareerGroupItem> items = new ArrayList<GroupedCareerList.CareerGroupItem>();
	public ArrayList<Integer> groupStartIndexes = new ArrayList<Integer>();
	ChangePensonalSection personalSection;
	PostProjectActivity projectActivity;
	ProjectListFragment projectHost;
	PostPersonalMessageSetion messageSection;
	TalentsFragment orderHost;

	public GroupedCareerList(ChangePensonalSection parent) {
		personalSection = parent;
	}

	public GroupedCareerList(TalentsFragment parent) {
		orderHost = parent;
	}

	public GroupedCareerList(PostProjectActivity parent) {
		projectActivity = parent;
	}

	public GroupedCareerList(ProjectListFragment parent) {
		projectHost = parent;
	}

	public GroupedCareerList(PostPersonalMessageSetion parent) {
		messageSection = parent;
	}

	/**
	 * A group without an items array counts as having no children instead of failing.
	 */
	private static JSONArray itemsOf(JSONObject group) {
		JSONArray arr = group.optJSONArray("items");
		return arr != null ? arr : new JSONArray();
	}

	public void parseGrouped(JSONArray ja) { // 有组分类的数据

		// A null or empty array leaves both lists as they were.
		if (ja != null && ja.length() > 0) {
			items = new ArrayList<GroupedCareerList.CareerGroupItem>();
			groupStartIndexes = new ArrayList<Integer>();
			int startIndex = 0, startPrev = 0, count = 0;
			for (int i = 0; i < ja.length(); i++) {
				try {
					CareerGroupItem item = CareerGroupItem.fromJson(ja
							.getJSONObject(i).getJSONObject("careerGroup"));
					items.add(item);
					for (int j = 0; j < itemsOf(ja.getJSONObject(i))
							.length(); j++) {
						CareerGroupItem subItem = CareerGroupItem.fromJson(itemsOf(ja
								.getJSONObject(i))
								.getJSONObject(j));
						items.add(subItem);
					}
					// Each start index is the previous one plus the previous group's child count
					// plus one for its header. With groups of 2 and 3 children the indexes are 0,
					// 3 and 7: 3 is 0+2+1 and 7 is 3+3+1.
					if (i <= 0) {
						startIndex = 0;
					}else{
						count = itemsOf(ja.getJSONObject(i-1)).length();  //获取上一父分类下的子分类个数
						startPrev += (count+1);				
						startIndex = startPrev;
					}
					groupStartIndexes.add(startIndex);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
