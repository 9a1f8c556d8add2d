/*
 * Parses a JSON array of items into a list of Item values held by the loader.
 */
package com.obnelin.dothing.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemLoader {
	
	Context context;

	public ArrayList<Item> items = new ArrayList<ItemLoader.Item>();

	public ItemLoader(Context context) {
		this.context = context;
	}
	
	public void loadItems(JSONArray jsonArray){

		// A null or empty array leaves the previous items in place; otherwise a new list replaces
		// them, and entries that are not objects are skipped.
		if(jsonArray==null || jsonArray.length()<=0){
			return ;
		}
		
		items = new ArrayList<Item>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject o = null;
			try {
				o = jsonArray.getJSONObject(i);
				Item it = Item.fromJson(o);
				items.add(it);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
    static public class Item {
    	
    	public  long id = 0;
    	public  String name = "";
    	public  String note = "";
    	public  int seqNo = 1;
    	public  int status = 1;

    	
    	static public Item fromJson(JSONObject o){
    		
    		Item item = new Item();
    		// A missing id becomes -1, unlike the field default of 0; a missing seqNo or status
    		// becomes 1.
    		item.id = o.optLong("id",-1);
    		item.name = o.optString("name","");
    		item.note = o.optString("note","");
    		item.seqNo = o.optInt("seqNo",1);
    		item.status = o.optInt("status",1);
    		return item;
    		
    	}
    }
}
