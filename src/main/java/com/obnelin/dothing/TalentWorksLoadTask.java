/*
 * Handles the talent works reply for NeedTalentInfoActivity. With status code 0 and success it
 * resets talentItems. For a non-empty data array it appends each item's imageName to photoUrls,
 * fills the photo viewer's static bitmap list with one default icon per photo, attaches the grid
 * adapter and click listener, widens the grid and schedules a scroll before the next draw. An
 * empty array hides the scroll view and shows the uploading tip, while a missing array or a
 * refused reply gets a toast.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TalentWorksLoadTask extends ResponseCallback {
	final NeedTalentInfoActivity activity;
	
	TalentWorksLoadTask(NeedTalentInfoActivity a){
		activity = a;
	}

	@Override
	public void run() {
		Boolean successs = null;
		if(getStatusCode() == 0){
			try{
				String result = new String(getResponse(), "UTF-8");
				JSONObject response = new JSONObject(result);

				successs = response.optBoolean("success");
				String message = response.optString("message");
				if(message == null){
					message = "";
				}
				
				
				JSONArray retrievedData = response.optJSONArray("data");
				
				if(successs){
					activity.talentItems = new ArrayList<Object>();
					if(retrievedData != null){						
						if(retrievedData.length() > 0){
							// A new static list is made for each non-empty reply and gets one
							// placeholder per URL, in the same order.
							ShowTanlentPhotoActivity.bitmaps = new ArrayList<Bitmap>();
							for(int i = 0; i < retrievedData.length(); i++){
								// photoUrls is appended to, not reset; concatenating "" turns a
								// null imageName into the text null.
								activity.photoUrls.add(UserAreaRecord.fromJson(retrievedData.getJSONObject(i)).imageName+"");
								ShowTanlentPhotoActivity.bitmaps.add(BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_icon));
							}
							activity.photoGrid.setAdapter(activity.photoAdapter);
							activity.photoGrid.setOnItemClickListener(new WorkItemClickListener(this));
							
							// Each photo counts as 9.4 times density pixels, cut to an int. With
							// density 2.0 that is 18 px, so 5 URLs give 90 px, which is both the
							// grid width and the scroll target.
							int scrollPX = activity.photoUrls.size() * (int)(activity.density * 9.4F);
							activity.photoGrid.getLayoutParams().width = scrollPX;
							// The scroll waits for a pre-draw pass so that it happens after the
							// new width has been laid out.
							activity.imageScrollView.getViewTreeObserver().addOnPreDrawListener(new ScrollToPositionListener(this,scrollPX));
						}else{
							activity.imageScrollView.setVisibility(View.INVISIBLE);
							activity.uploadingTip.setVisibility(View.VISIBLE);
						}					
					}else{
						Toast.makeText(activity, "未获取到用户作品数据", Toast.LENGTH_LONG).show();
					}	
						
				}else{
					Toast.makeText(activity, "获取到用户作品数据失败"+message, Toast.LENGTH_LONG).show();
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e2){
				e2.printStackTrace();
			}
			
		}
	}

}
