/*
 * Network callback that, on status 0 and a true success flag, builds a CareerList from the data
 * array. It stores the list on the fragment as careerTypes and has the fragment populate its type
 * choices. The list is stored before parsing, so a parse error leaves it set but unpopulated.
 * Errors only print stack traces, and a non-zero status or a false flag changes nothing.
 */
package com.obnelin.dothing;

import com.obnelin.dothing.model.CareerList;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SkillListTask extends ResponseCallback {

	final ProjectListFragment fragment;
	SkillListTask(ProjectListFragment fragment) {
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
					fragment.careerTypes = new CareerList(fragment);
					fragment.careerTypes.parseItems(data);
					fragment.populateCareerTypes(fragment.careerTypes);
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
