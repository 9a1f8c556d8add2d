/*
 * Handles the server's reply to completing an order in SupplierOrderProcessingActivity. With
 * network status 0 it parses the body as UTF-8 JSON. On success it parses message as an int and
 * passes it to updateStatus, then calls updateStatus(2). It then shows the third bottom bar and
 * toasts that the order is done.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCompleteHandler extends ResponseCallback {
    final SupplierOrderProcessingActivity activity;
    OrderCompleteHandler(SupplierOrderProcessingActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        if (getStatusCode() == 0) {
            // ret codes: -1 the server refused (no toast), -2 encoding, -3 JSON, -4 anything else,
            // including a message that is not an integer. Only codes below -1 show the error
            // toast.
            int ret = 0;
            try {
                String json = new String(getResponse(), "UTF-8");
                JSONObject t = new JSONObject(json);
                boolean success = t.optBoolean("success");
                String message = t.optString("message");
                if (message == null) {message = "";}

                JSONObject data = t.optJSONObject("data");
                if (success){
                    activity.updateStatus(Integer.parseInt(message));
                    activity.updateStatus(2);
                    activity.orderSendBottom3.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "订单完成", 3000).show();
                }else {
                    ret= -1;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                ret=-2;
            } catch (JSONException e) {
                e.printStackTrace();
                ret=-3;
            }catch (Exception e){
                ret=-4;
            }
            if(ret<-1)
                Toast.makeText(activity, activity.getString(R.string.error_parse_http) + "\n" + activity.getString(R.string.error_code) + ret, 3000).show();

        } else {
            // Any non-zero network status shows only the generic network error toast.
            Toast.makeText(activity, R.string.error_network, 3000).show();
        }
    }
}
