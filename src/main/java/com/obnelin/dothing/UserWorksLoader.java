/*
 * Handles the list of a user's works for OrderFinderInfoActivity. The image names from the data
 * array are collected first. Each is then appended to photoUrls, with a default icon at the
 * matching index of the static ShowTanlentPhotoActivity.bitmaps list that the photo viewer reads.
 * The album grid gets its adapter, a tap listener and a width sized to photoUrls, and a one-shot
 * pre-draw listener scrolls it to that width. An empty array hides the strip and shows the
 * uploading text. Every failure ends in the same toast.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置作品
 */
class UserWorksLoader extends ResponseCallback {
    final OrderFinderInfoActivity activity;

    UserWorksLoader(OrderFinderInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (getStatusCode() != 0) {
            return;
        }
        try {
            String json = new String(getResponse(), "UTF-8");
            JSONObject jo = new JSONObject(json);
            Boolean success = jo.optBoolean("success");
            String message = jo.optString("message");
            if (message == null) {
                message = "";
            }
            JSONArray datas = jo.optJSONArray("data");
            if (success) {
                // 用来存储数据
                activity.evaluationItems = new ArrayList<>();
                if (datas != null) {
                    // 将数据解析出来，加入到LIST中
                    if (datas.length() > 0) {
                        // The names are parsed in full before the shared bitmap list is replaced,
                        // so a bad entry throws before bitmaps is touched.
                        ArrayList<String> names = new ArrayList<String>();
                        for (int i = 0; i < datas.length(); i++) {
                            // Concatenating "" turns a null imageName into the text "null" rather
                            // than throwing.
                            names.add(UserAreaRecord.fromJson(datas.getJSONObject(i)).imageName + "");
                        }
                        // 加载图片
                        ShowTanlentPhotoActivity.bitmaps = new ArrayList<Bitmap>();
                        for (int i = 0; i < datas.length(); i++) {
                            // 对获取到的图片文件名存入LIST
                            activity.photoUrls.add(names.get(i));
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                                    R.drawable.default_icon);
                            ShowTanlentPhotoActivity.bitmaps.add(bitmap);
                        }
                        activity.photoAlbum.setAdapter(activity.photoAdapter);
                        activity.photoAlbum.setOnItemClickListener(new WorksItemClickListener(this));
                        // Each tile gets (int)(dpSize * 9.4) pixels, truncated before multiplying.
                        // For example, dpSize 2.0 gives 18 pixels per tile, so 4 photos make the
                        // album 72 pixels wide.
                        int width = activity.photoUrls.size()
                                * (int) (activity.dpSize * 9.4f);
                        activity.photoAlbum.getLayoutParams().width = width;
                        ViewTreeObserver vto = activity.selectImgScrollView.getViewTreeObserver();
                        // The scroll waits for the next draw so it runs after the album has been
                        // laid out at its new width.
                        vto.addOnPreDrawListener(new WorksPreDrawListener(this, width));
                    } else {
                        activity.selectImgScrollView.setVisibility(View.INVISIBLE);
                        activity.whetherUploadingPictureText.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(activity, "未获取到用户作品数据", 3000).show();
                }
            } else {
                Toast.makeText(activity, "获取到用户作品数据失败" + message, 3000).show();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Toast.makeText(activity, "获取到用户作品数据失败", 3000).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "获取到用户作品数据失败", 3000).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "获取到用户作品数据失败", 3000).show();
        }
    }
}
