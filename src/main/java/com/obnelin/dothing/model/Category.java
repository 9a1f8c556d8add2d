/*
 * Builds a serializable category from JSON; a missing id, parentId or status becomes 0, and a
 * missing name becomes an empty string.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Category implements Serializable{
	
	public long id;
	public long parentId;
	public String name;
	public int status;
	
	public static Category fromJson(JSONObject json){
		
		Category category=new Category();
		category.id=json.optLong("id");
		category.parentId=json.optLong("parentId");
		category.name=json.optString("name", "");
		category.status=json.optInt("status");
		
		return category;
	}

}
