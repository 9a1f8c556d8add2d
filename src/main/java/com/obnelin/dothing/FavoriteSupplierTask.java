/*
 * Handles the server response to marking a supplier as a favorite from OrderSupplierInfoActivity.
 * On success it adds the supplier's user id to the activity's collected ids and disables and
 * relabels the collect button. It then passes the updated list to ListStore.saveCollectList.
 * Failures are reported by toast on the activity.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.util.ListStore;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteSupplierTask extends ResponseCallback {
    final OrderSupplierInfoActivity activity;

    FavoriteSupplierTask(final OrderSupplierInfoActivity orderSupplierInfoActivity) {
        this.activity = orderSupplierInfoActivity;
    }

    @Override
    public void run() {
        final int statusCode = getStatusCode();
        // errId records the outcome: 0 is success, -1 is a server refusal that shows no toast, and
        // -2 to -4 are decoding, JSON or other local failures.
        int errId = 0;
        if (statusCode == 0) {
            try {
                final String content = new String(getResponse(), "UTF-8");
                final JSONObject resBody = new JSONObject(content);
                final boolean status = resBody.optBoolean("success");
                final String errMsg = resBody.optString("message");
                final JSONObject data = resBody.optJSONObject("data");
                if (status) {
                    // The id is added before the list is saved, so the saved list already contains
                    // this supplier. The button is disabled so it cannot start a second request.
                    activity.collectedIds.add(String.valueOf(this.activity.userInfo.userId));
                    activity.collectButton.setEnabled(false);
                    Toast.makeText(this.activity, "收藏成功", 3000).show();
                    this.activity.collectButton.setText("已收藏");
                    ListStore.saveCollectList(this.activity, activity.collectedIds);
                } else {
                    errId = -1;
                }

            } catch (final UnsupportedEncodingException e) {
                e.printStackTrace();
                errId = -2;
            } catch (final JSONException e) {
                e.printStackTrace();
                errId = -3;
            } catch (final Exception e) {
                errId = -4;
            }

            // Only local failures show the parse error toast with the code appended. For example,
            // a body that is not JSON ends with -3.
            if (errId < -1) {
                String errInfo = this.activity.getString(R.string.error_parse_http) + "\n" + this.activity.getString(R.string.error_code) + errId;
                Toast.makeText(this.activity, errInfo, 3000).show();
            }

        } else {
            // Any non-zero status code shows the network error string, leaving the collected ids
            // and the button unchanged.
            Toast.makeText(this.activity, R.string.error_network, 3000).show();
        }
    }
}
