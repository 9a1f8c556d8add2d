/*
 * Keeps a list of Project objects filled from JSON arrays, either appending to it or replacing it.
 * Parse failures are printed and swallowed, leaving whatever had been added before the failure.
 */
package com.obnelin.dothing.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProjectListParser {
	
	public ArrayList<Project> projects=new ArrayList<Project>();
	

	
	Context context;

	public ProjectListParser(Context context) {
		this.context=context;
	}
	

	
	public synchronized void loadProjects(JSONArray array,boolean refresh){
		
		
		try{
			// A null or empty array returns before the refresh check, so even refresh=true keeps
			// the old list.
			if(array==null||array.length()<=0){
				
				
				return;
			}
			if(refresh||projects==null){
				projects=new ArrayList<Project>();
			}
			for(int i=0;i<array.length();i++){
				Project project=Project.fromJson(array.getJSONObject(i));
				projects.add(project);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void parseProjects(String string){
		try{
			JSONObject jObject=(JSONObject)new JSONTokener(string).nextValue();
			// Expects a top-level object holding a Projects array; a missing key or text that is
			// not an object throws, and the exception is caught below.
			JSONArray array=jObject.getJSONArray("Projects");
			
			if(array==null||array.length()<=0){

                return;
            }
			
			
			projects=new ArrayList<Project>();
			for(int i=0;i<array.length();i++){
				Project project=Project.fromJson(array.getJSONObject(i));
				projects.add(project);
            }
			
			
			
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

}
