/*
 * Handles JPush broadcasts in two steps. It first scans the extras for JPushInterface.EXTRA_EXTRA;
 * when its digits form an id, it counts an unread push and adds that id to the serialized type id
 * list in the "userAddressInfo" preferences, the list MyInfoFragment reads to filter its query. It
 * then dispatches on the action: a registration id is saved to UserSession, a custom message is
 * re-broadcast as an app action with its text and any non-empty JSON extras, and an opened
 * notification sets a UserSession flag and starts EnjoyEarnMoney in a new task. Other actions are
 * only logged.
 */
package com.obnelin.dothing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnelin.dothing.util2.AppUtils;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.util.MiscUtils;

/**
 *Jpush接收服务器下发的消息，并进行处理。
 *
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private int retryLimit = 2;
	/**
	 * Static and reassigned on every matching broadcast, so it always holds the latest preferences
	 * handle.
	 */
	private static SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		List typeIdList = new ArrayList();
		// Read once before the key loop; a Bundle holds each key only once, so one broadcast
		// raises the count by at most one.
		int unreadCount = UserSession.getInstance(context).getAppPushCount();
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver1] onReceive - " + intent.getAction()
				+ ", extras: " + MyReceiver.bundleToString(bundle));
		Set set = bundle.keySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			String key;
			// For the key equal to JPushInterface.EXTRA_EXTRA with a non-null value: if its digits
			// form a non-empty id, the push count rises and the id joins the stored type list.
			// Otherwise only setRemind(true) is called.
			if ((key = (String) iterator.next()).equals(JPushInterface.EXTRA_EXTRA)) {
				if (bundle.getString(key) != null && bundle.getString(key) != "") {
					// Every digit in the string is kept in order, so {"typeId":"12"} yields "12"
					// and {"t":1,"u":2} yields "12" as well.
					String categoryId = extractDigits(bundle.getString(key));
					if (categoryId != "" && categoryId != null) {
						// An opened notification was already counted when it arrived.
						if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
							unreadCount++;
							UserSession.getInstance(context).setAppPushCount(unreadCount);
						}
						prefs = context.getSharedPreferences("userAddressInfo",
								Context.MODE_PRIVATE);
						// The stored list is loaded first so the new id is merged into it; when
						// nothing is stored or deserializing fails, the new empty list is used.
						String typeIdListObject = prefs.getString("typeIdList", "");
						if (!TextUtils.isEmpty(typeIdListObject)) {
							try {
								typeIdList = (List) MiscUtils
										.deserializeList(typeIdListObject);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Skips ids already present, so repeated pushes of one type leave a single
						// entry.
						if (!typeIdList.contains(categoryId)) {
							typeIdList.add(categoryId);
						}
						try {
							typeIdListObject = MiscUtils.serializeList(typeIdList);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("typeIdList", typeIdListObject);
							// commit writes synchronously, so the list is stored before onReceive
							// returns.
							editor.commit();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Skips the remind flag below, which is set only when no digit id was
						// found.
						continue;
					}
					UserSession.getInstance(context).setRemind(true);
		            continue;
				}
				UserSession.getInstance(context).setRemind(true);
			}
		}
		String MSG_ID = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		if (MSG_ID != null && MSG_ID !="") {
		Log.i("MSG_ID", MSG_ID);
		 }
		// This dispatch runs after the key loop, which updates the type list for every action and
		// the count for every action except the notification being opened.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver2] 接收Registration Id : " + regId);
			UserSession.getInstance(context).setRegistrationId(regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG,
					"[MyReceiver3] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			this.handleCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG,
					"[MyReceiver5] 接收到推送下来的通知的ID: "
							+ bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver6] 用户点击打开了通知");
			UserSession.getInstance(context).setYe(true);//进入首页调到赚钱页面
			Intent intent2 = new Intent(context, EnjoyEarnMoney.class);
			Bundle b = new Bundle();
			intent2.putExtras(b);
			// The context of a receiver is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent2);
	  	} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver7] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		}else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver8]" + intent.getAction()
					+ " connected state change to " + connected);
		}else {
			Log.d(TAG, "[MyReceiver9] Unhandled intent - " + intent.getAction());
		}
	}

	private void logMessage(Context context, Bundle bundle) {
		Log.i("JPush", " title : " + bundle.getString(JPushInterface.EXTRA_TITLE));
		Log.i("JPush", "message : " + bundle.getString(JPushInterface.EXTRA_ALERT));

	}

	/**
	 * Reads the notification id as an int and the connection flag as a boolean; every other key
	 * uses getString, which yields null for values that are not strings.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value11:"
						+ bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value22:"
						+ bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value33:"
						+ bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Strips every non-digit character; the two loops then split the result into single characters
	 * and join them back, so the digits-only string is returned. Input without digits gives "".
	 */
	private static String extractDigits(String str) {
		List idList = new ArrayList();
		String categoryId = "";
		String regEx = "[^0-9]"; // 只要数字，其它都替代成空
		Pattern p = Pattern.compile(regEx);
		categoryId = p.matcher(str).replaceAll("");
		for (int i = 0; i < categoryId.length(); i++) {
			idList.add(categoryId.substring(i, i + 1));
		}
		categoryId = "";
		for (int i = 0; i < idList.size(); i++) {
			categoryId += idList.get(i);
		}
		return categoryId;
	}

	/**
	 * The extras are attached only when they parse as a JSON object with at least one key; a parse
	 * failure is swallowed and the message is still sent, as an implicit broadcast to whatever
	 * receivers match the action.
	 */
	private void handleCustomMessage(Context context, Bundle bundle) {
		Log.i("isForeground",EnjoyEarnMoney.resumed+"");
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Intent messageIntent = new Intent(
					"com.obnelin.dothing.MESSAGE_RECEIVED_ACTION");
			messageIntent.putExtra("message", message);
			if (!AppUtils.isNullOrEmpty(extras)) {
				try {
					JSONObject jsonObject = new JSONObject(extras);
					if (jsonObject != null && jsonObject.length() > 0) {
						messageIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {
				}
			}
			context.sendBroadcast(messageIntent);
	}
}
