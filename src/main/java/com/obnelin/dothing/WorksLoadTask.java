/*
 * Handles the reply listing a user's work images for UserOrderInfoActivity. On success, each
 * element's imageName is appended to photoUrls, and a placeholder bitmap for it goes into
 * ShowTanlentPhotoActivity's shared static bitmaps list. The photo grid then gets its adapter and
 * click listener, and its width is set from the photo count. A pre-draw listener then scrolls the
 * strip. A missing array or a server refusal shows a toast.
 */
package com.obnelin.dothing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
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

class WorksLoadTask extends ResponseCallback {
    final UserOrderInfoActivity activity;

    WorksLoadTask(UserOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (getStatusCode() == 0) {
            try {
                String responseJson = new String(getResponse(), "UTF-8");
                JSONObject rootJson = new JSONObject(responseJson);
                Boolean success = rootJson.optBoolean("success");
                String message = rootJson.optString("message");
                if (message == null) {
                    message = "";
                }
                JSONArray dataJson = rootJson.optJSONArray("data");

                if (success) {
                    Toast.makeText(activity, "注册成功" + message, 3000).show();
                    // evaluations is reset on every successful reply, even when the array turns
                    // out empty.
                    activity.evaluations = new ArrayList();
                    if (dataJson != null) {
                        if (dataJson.length() > 0) {
                            // The static list is replaced, not appended to, so it holds one
                            // placeholder per element of this reply only. photoUrls, by contrast,
                            // keeps any URLs it already had.
                            ShowTanlentPhotoActivity.bitmaps = new ArrayList<Bitmap>();
                            //循环把照片路径加到路径列表中去
                            for (int h = 0; h < dataJson.length(); h += 1) {
                                // The "" concatenation turns a null imageName into the text
                                // "null".
                                activity.photoUrls.add("" + UserAreaRecord.fromJson(dataJson.getJSONObject(h)).imageName + "");
                                Log.i("图片网址",UserAreaRecord.fromJson(dataJson.getJSONObject(h)).imageName);
                                //生成与图片数量相同的默认图
                                ShowTanlentPhotoActivity.bitmaps.add(BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_icon));
                            }
                            activity.photoAlbum.setAdapter(activity.photoAdapter);
                            activity.photoAlbum.setOnItemClickListener(new UserOrderWorkItemClickListener(WorksLoadTask.this));
                            // allNum counts every URL in photoUrls, including any from earlier
                            // replies.
                            int allNum = activity.photoUrls.size();
                            // The cast happens before the multiply: with dpUnit 3, 9.4 * 3 = 28.2
                            // truncates to 28, and 5 photos give 140 px.
                            int width = (int) (9.4f * activity.dpUnit) * allNum;
                            // 获取布局参数
                            LayoutParams params = activity.photoAlbum.getLayoutParams();
                            // 把宽度置为新值
                            params.width = width;

                            //滚动条恢复
                            ViewTreeObserver observer = activity.selectImgScroll.getViewTreeObserver();
                            // The new width is passed as the scroll x, so the strip is scrolled
                            // toward its right end on the next draw.
                            observer.addOnPreDrawListener(new UserOrderScrollRestoreListener(WorksLoadTask.this, width));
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
                // Only JSON errors are toasted; encoding and other failures are just printed.
                Toast.makeText(activity, "获取到用户作品数据失败", 3000).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
