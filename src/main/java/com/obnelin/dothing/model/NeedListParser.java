/*
 * Builds a list of Project objects from JSON, either appending to needs or replacing it.
 */
package com.obnelin.dothing.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NeedListParser {

	public ArrayList<Project> needs = new ArrayList<Project>();
	Context context;
	
	public NeedListParser(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * replaceAll starts a new list; otherwise items are appended. Any exception is logged, and the
	 * items added before it stay in the list.
	 */
	public synchronized  void parseNeeds(JSONArray ja, boolean replaceAll) {
		try {
		if (ja != null && ja.length() > 0) {
			if (replaceAll || needs == null) {
				needs = new ArrayList<Project>();
			}
			for (int i=0; i<ja.length(); i++){
				Project item = Project.fromJson(ja.getJSONObject(i));
				needs.add(item);
			}
		}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void parseNeedsJson(String json) {
		try {
			// The text must start with a JSON object holding a Needs array. Otherwise the
			// exception is logged and needs keeps its old value.
			JSONObject jr = (JSONObject) new JSONTokener(json).nextValue();
			JSONArray ja = jr.getJSONArray("Needs"); 
			if (ja != null && ja.length() > 0) {
				needs = new ArrayList<Project>();
				for (int i=0; i<ja.length(); i++){
					Project item = Project.fromJson(ja.getJSONObject(i));
					needs.add(item);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
