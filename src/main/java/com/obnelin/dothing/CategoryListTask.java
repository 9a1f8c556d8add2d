/*
 * Network callback that, on status 0, decodes the UTF-8 body as JSON. When the success flag is
 * true, it builds a GroupedCareerList from the data array, stores it on the fragment and has the
 * fragment populate its category groups. The new list is stored before parsing, so a parse error
 * leaves it set but unpopulated. Decoding and parsing errors only print a stack trace, and a
 * non-zero status or a false flag changes nothing.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.GroupedCareerList;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryListTask extends ResponseCallback {

	final ProjectListFragment fragment;
	CategoryListTask(ProjectListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (getStatusCode() == 0) {
			try {
				String resp = new String(getResponse(), "UTF-8");
				JSONObject json = new JSONObject(resp);
				Boolean success = json.optBoolean("success");
				String msg = json.optString("message");
				if(msg == null)
					msg = "";
				
				JSONArray data = json.optJSONArray("data");
				if (success) {
					fragment.careerGroups = new GroupedCareerList(fragment);
					fragment.careerGroups.parseGrouped(data);
					fragment.populateCareerGroups(fragment.careerGroups);
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} 
	}
}
