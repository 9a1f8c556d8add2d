/*
 * Serializable demand record built from JSON. A missing id becomes 0 and a missing demandName
 * becomes an empty name.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DemandItem implements Serializable {
	public Long id;
	public String name;
	
	public static DemandItem fromJson(JSONObject jo) {
		DemandItem demand = new DemandItem();
		
		demand.id = jo.optLong("id");
		demand.name = jo.optString("demandName", "");
		return demand;
	}
}
