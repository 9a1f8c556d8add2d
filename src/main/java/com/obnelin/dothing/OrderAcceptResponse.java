/*
 * Handles the reply to accepting an order. On a zero status with success true, it reads the new
 * order status from the message field, passes it to the activity and toasts a confirmation.
 * Decoding, JSON or other failures show a generic error with code -2, -3 or -4, and a non-zero
 * status shows the network error.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class OrderAcceptResponse extends ResponseCallback {
	final FinderOrderProcessingActivity activity;
	
	OrderAcceptResponse(FinderOrderProcessingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (getStatusCode() == 0) {
			int op = 0;
			try {
				String jsonResponse = new String(getResponse(),
						"UTF-8");

				JSONObject json = new JSONObject(jsonResponse);
				Boolean ret = json.optBoolean("success");
				String message = json.optString("message");
				if (message == null)
					message = "";

				JSONObject jsonNew = json.optJSONObject("data");
				if (ret) {
					op = 0;
					// A message that is not a whole number, such as "ok", throws
					// NumberFormatException. That is caught below as op -4, and no status is set
					// and no confirmation is shown.
					activity.setOrderStatus(Integer.parseInt(message));
					Toast.makeText(activity, "订单接收成功",
							3000).show();
				} else {
					op = -1;
				}
			} catch (UnsupportedEncodingException e) {
				op = -2;
				e.printStackTrace();

			} catch (JSONException e) {
				op = -3;
				e.printStackTrace();
			} catch (Exception e) {
				op = -4;
			}

			if (op < -1) {
				Toast
						.makeText(
								activity,
								activity.getString(R.string.error_occurred)
										+ "\n"
										+ activity.getString(R.string.error_programerror)
										+ op, 3000).show();
			}
		} else {
			Toast.makeText(activity,
					R.string.error_network, 3000).show();
		}
	}
}
