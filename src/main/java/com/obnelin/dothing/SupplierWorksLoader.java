/*
 * Handles the list of a supplier's works. Each returned entry's image name is appended to the
 * activity's photoUrls. A default icon goes at the matching index of the static
 * ShowTanlentPhotoActivity.bitmaps list, which the photo viewer reads. The grid then gets its
 * adapter, a tap listener and a width sized to photoUrls. A one-shot pre-draw listener scrolls the
 * strip to that width. An empty array hides the strip and shows the uploading text instead.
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
class SupplierWorksLoader extends ResponseCallback {
    final OrderSupplierInfoActivity activity;

    SupplierWorksLoader(OrderSupplierInfoActivity act) {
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
                activity.photoItems = new ArrayList<>();
                if (datas != null) {
                    // 将数据解析出来，加入到LIST中
                    if (datas.length() > 0) {
                        // 加载图片
                        ShowTanlentPhotoActivity.bitmaps = new ArrayList<Bitmap>();
                        for (int i = 0; i < datas.length(); i++) {
                            // 对获取到的图片文件名存入LIST
                            activity.photoUrls.add(UserAreaRecord.fromJson(datas.getJSONObject(i)).imageName + "");
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                                    R.drawable.default_icon);
                            ShowTanlentPhotoActivity.bitmaps.add(bitmap);
                        }
                        activity.photoGrid.setAdapter(activity.photoAdapter);
                        activity.photoGrid.setOnItemClickListener(new SupplierWorksItemClickListener(this));
                        // Each tile gets (int)(dpUnit * 9.4) pixels, truncated before multiplying.
                        // For example, dpUnit 3.0 gives 28 pixels per tile, so 5 photos make the
                        // grid 140 pixels wide.
                        int width = activity.photoUrls.size()
                                * (int) (activity.dpUnit * 9.4f);
                        activity.photoGrid.getLayoutParams().width = width;
                        ViewTreeObserver vto = activity.photoScrollView.getViewTreeObserver();
                        // The scroll waits for the next draw so it runs after the grid has been
                        // laid out at its new width.
                        vto.addOnPreDrawListener(new SupplierWorksPreDrawListener(this, width));
                    } else {
                        activity.photoScrollView.setVisibility(View.INVISIBLE);
                        activity.uploadingText.setVisibility(View.VISIBLE);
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
            Toast.makeText(activity, "获取到用户作品数据失败", 3000).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "获取到用户作品数据失败", 3000).show();
        }
    }
}
