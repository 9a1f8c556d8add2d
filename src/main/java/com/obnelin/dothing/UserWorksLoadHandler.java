/*
 * Loads a user's work images into TalentsInfoActivity's horizontal photo strip. With status 0 and
 * a true success flag it replaces projectList. For a non-empty data array it adds each
 * UserAreaRecord and its imageName to photoUrls, and fills ShowTanlentPhotoActivity.bitmaps with
 * one default icon per record. It then attaches the photo adapter and click listener to the grid,
 * widens the grid, shares the URL list and adapter with ShowPhotoActivity, and schedules a
 * one-time scroll. An empty array hides the strip and shows the upload view; parse errors toast a
 * failure, and a non-zero status is ignored.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.photo.ShowPhotoActivity;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserWorksLoadHandler extends ResponseCallback {
    final TalentsInfoActivity activity;
    UserWorksLoadHandler(TalentsInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        if (getStatusCode() == 0) {
            try {
                String json = new String(getResponse(), "UTF-8");
                JSONObject t = new JSONObject(json);
                Boolean success = t.optBoolean("success");
                String message = t.optString("message");
                if (message == null) {
                    message = "";
                }
                JSONArray data = t.optJSONArray("data");
                if (success) {
                    // projectList is replaced on every successful reply, even when data is missing
                    // or empty.
                    activity.projectList = new ArrayList<UserAreaRecord>();
                    if (data != null) {
                        if (data.length() > 0) {
                            // bitmaps starts fresh here while photoUrls is only appended to; the
                            // default icons sit at the same indexes as this reply's records.
                            ShowTanlentPhotoActivity.bitmaps=new ArrayList<Bitmap>();
                            for (int i = 0; i < data.length(); i++) {
                                activity.projectList.add(UserAreaRecord.fromJson(data.getJSONObject(i)));
                                activity.photoUrls.add(UserAreaRecord.fromJson(data.getJSONObject(i)).imageName+"");
                                ShowTanlentPhotoActivity.bitmaps.add(BitmapFactory.decodeResource(activity.getResources(),
                                        R.drawable.default_icon));
                            }
                            activity.selectImgGridView.setAdapter(activity.photoAdapter);
                            activity.selectImgGridView.setOnItemClickListener(new TalentsInfoWorkItemClickListener(this));
                            // Width is the URL count times gridSpacing × 9.4 truncated to int. For
                            // example, 3 URLs with gridSpacing 2 give 3 × 18 = 54, because 18.8
                            // truncates to 18.
                            int width = activity.photoUrls.size() * (int) (activity.gridSpacing * 9.4f);
                            android.view.ViewGroup.LayoutParams layoutParams = activity.selectImgGridView.getLayoutParams();
                            layoutParams.width = width;
                            // ShowPhotoActivity holds the same list object, so later additions to
                            // photoUrls show there too; its pictures come from this adapter's cache.
                            // The pre-draw listener then scrolls the strip to that width once.
                            ShowPhotoActivity.photoPaths = activity.photoUrls;
                            ShowPhotoActivity.bitmapUtils = activity.photoAdapter;
                            // 通过监听预绘制，实现横向滚动（ViewTreeObserver）
                            activity.photoScrollView.getViewTreeObserver()
                                    .addOnPreDrawListener(
                                            new TalentsInfoScrollOnPreDrawListener(this, width));
                        } else {
                            // INVISIBLE keeps the strip's layout space while the upload prompt is
                            // shown.
                            activity.photoScrollView.setVisibility(View.INVISIBLE);
                            activity.uploadingPictureView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(activity, "未获取到用户作品数据", 3000).show();
                    }
                } else {
                    Toast.makeText(activity, "获取到用户作品数据失败" + message, 3000).show();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON and other exceptions toast the failure without the server message; an
                // encoding error is only printed.
                Toast.makeText(activity, "获取到用户作品数据失败", 3000).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "获取到用户作品数据失败", 3000).show();
            }
        }
    }
}
