/*
 * Handles the response listing a talent's works for PensonalSection. For each record it appends
 * the parsed record to evaluateItems, its image name to photoUrls, and a default_icon placeholder
 * to ShowTanlentPhotoActivity's static bitmap list. It then attaches the photo adapter and item
 * click listener to the grid and sets the grid width from the URL count. Last, it schedules a
 * scroll of the surrounding scroll view to that width before the next draw.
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

class LoadWorksTask extends ResponseCallback {
    final PensonalSection section;

    LoadWorksTask(final PensonalSection pensonalSection) {
        super();
        this.section = pensonalSection;
    }

    @Override
    public void run() {
        final int statusCode = getStatusCode();
        if (statusCode == 0) {
            try {
                final String content = new String(getResponse(), "UTF-8");
                final JSONObject resBody = new JSONObject(content);
                final Boolean success = resBody.optBoolean("success");
                String errMsg = resBody.optString("message");
                if (errMsg == null) {
                    errMsg = "";
                }
                final JSONArray data = resBody.optJSONArray("data");
                if (success) {

                    // evaluateItems is replaced on every successful response, while photoUrls is
                    // only appended to.
                    section.evaluateItems = new ArrayList<UserAreaRecord>();
                    // A missing data array leaves the grid and views untouched after this reset.
                    if (data != null) {
                        if (data.length() > 0) {
                            // The static bitmap list is recreated only when records exist, and
                            // gets one default_icon placeholder per record.
                            ShowTanlentPhotoActivity.bitmaps = new ArrayList<Bitmap>();
                            for (int i = 0; i < data.length(); i++) {
                                section.evaluateItems
                                        .add(UserAreaRecord.fromJson(data.getJSONObject(i)));
                                // Each record is parsed a second time to read imageName.
                                // Concatenating "" turns a null name into the string "null".
                                section.photoUrls.add(UserAreaRecord.fromJson(
                                        data.getJSONObject(i)).imageName
                                        + "");
                                ShowTanlentPhotoActivity.bitmaps.add(BitmapFactory.decodeResource(
                                        section.getResources(), R.drawable.default_icon));
                            }
                            section.photoAlbumGrid.setAdapter(section.photoAdapter);
                            section.photoAlbumGrid.setOnItemClickListener(new PensonalWorkItemClickListener(this));

                            // The cast truncates each unit, so 5 URLs at density 2.0 give 5 *
                            // (int) 18.8 = 5 * 18 = 90 pixels.
                            int scrollX = section.photoUrls.size()
                                    * ((int) (9.4f * section.density));
                            section.photoAlbumGrid.getLayoutParams().width = scrollX;
                            // Waiting for a pre-draw pass makes the scroll happen after the new
                            // width is laid out. The listener removes itself after one use.
                            section.selectImgScrollView.getViewTreeObserver().addOnPreDrawListener(
                                    new ScrollOnPreDrawListener(this, scrollX));

                        } else {
                            // An empty array shows the uploading-picture text. It hides the scroll
                            // view with INVISIBLE, so the view still keeps its layout space.
                            section.uploadingPictureText.setVisibility(View.VISIBLE);
                            section.selectImgScrollView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(section.getActivity(), "获取到用户作品数据失败" + errMsg, 3000).show();
                }
            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (final JSONException e) {
                e.printStackTrace();
                Toast.makeText(section.getActivity(), "获取到用户作品数据失败", 3000).show();
            } catch (final Exception e) {
                e.printStackTrace();
                // A section that has left its screen has no activity to show the toast on.
                if (section.getActivity() != null) {
                    Toast.makeText(section.getActivity(), "获取到用户作品数据失败", 3000).show();
                }
            }
        }
    }
}
