/*
 * Shows the profile of a demand's poster. onCreate binds the views and reads the poster's id from
 * the intent, then loadUserInfo requests the profile, passing the reply to NeedTalentInfoLoadTask.
 * bindUserData and loadPhotos both read userDetail, so they must run only after it is set.
 * GridImageAdapter shows photoUrls, downloads each missing image once into a memory cache, and
 * copies each loaded bitmap into ShowTanlentPhotoActivity.bitmaps at the same index. The collect
 * button either asks a logged-out user to log in or posts a collection request.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;
import com.obnelin.dothing.util.ListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 需求者信息: the poster of a demand (extra "orderuserId"), his works and a collect button.
 */
@SuppressLint("NewApi")
public class NeedTalentInfoActivity extends Activity implements View.OnClickListener {
	/**
	 * Stays null until the profile arrives. Both collect branches of onClick check it, so a tap
	 * before then does nothing.
	 */
	Talent userDetail;
	String orderUserId;
	/**
	 * Holds collected user ids as strings, matched against "" + userDetail.userId.
	 */
	List<String> favoriteIds = new ArrayList<String>();
	ArrayList<Object> talentItems = new ArrayList<Object>();
	/**
	 * Backs photoAdapter. An index here is also the index the adapter updates in
	 * ShowTanlentPhotoActivity.bitmaps.
	 */
	ArrayList<String> photoUrls = new ArrayList<String>();

	private TextView nameText;
	private ImageView sexIcon;
	private TextView ageText;
	private TextView addressText;
	private TextView intentionText;
	private TextView validityText;
	private TextView introduceText;
	private TextView certificateText;
	private ImageButton backButton;
	TextView collectButton;
	View uploadingTip;
	HorizontalScrollView imageScrollView;
	GridView photoGrid;
	GridImageAdapter photoAdapter;
	float density;
	Dialog loginDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.need_talent_info_layout);
		// The stored list replaces the empty default only when one exists, so favoriteIds is never
		// null.
		if (ListStore.loadCollectList(this) != null) {
			favoriteIds = ListStore.loadCollectList(this);
		}
		uploadingTip = findViewById(R.id.whether_uploading_picture);
		uploadingTip.setVisibility(View.GONE);
		certificateText = (TextView) findViewById(R.id.user_certificate);
		nameText = (TextView) findViewById(R.id.user_name);
		sexIcon = (ImageView) findViewById(R.id.sex);
		ageText = (TextView) findViewById(R.id.user_age);
		addressText = (TextView) findViewById(R.id.user_address);
		intentionText = (TextView) findViewById(R.id.user_work_intention);
		validityText = (TextView) findViewById(R.id.user_message_validity);
		introduceText = (TextView) findViewById(R.id.user_introduce);
		collectButton = (TextView) findViewById(R.id.collect);
		collectButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		// getExtras() requires the intent to carry extras.
		orderUserId = getIntent().getExtras().getString("orderuserId");

		density = getResources().getDimension(R.dimen.dp);
		imageScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
		photoGrid = (GridView) findViewById(R.id.photo_album);
		photoAdapter = new GridImageAdapter(this, 0, photoUrls, photoGrid);
		// Columns are 9.4 times the dp dimension wide, and NO_STRETCH keeps them at that width.
		photoGrid.setColumnWidth((int) (density * 9.4f));
		photoGrid.setStretchMode(GridView.NO_STRETCH);
		loadUserInfo();
	}

	private void loadUserInfo() {
		SharedPreferences prefs = getSharedPreferences("userAddressInfo", 0);
		// Missing preference keys are sent as empty parameter values.
		String url = ApiConstants.serverUrl + "fxPersonDemandInfo.do?method=queryUserByUserId"
				+ "&lng=" + prefs.getString("LonPoint", "") + "&lat=" + prefs.getString("LatPoint", "")
				+ "&areaId=" + prefs.getString("areaId", "") + "&userId=" + orderUserId;
		HttpUtils.getAsyncFuture(url, new NeedTalentInfoLoadTask(this));
	}

	final void bindUserData() {
		nameText.setText(userDetail.realName);
		// A sex other than "0" or "1" leaves the icon as it is.
		if ("0".equals(userDetail.sex)) {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.boy));
		} else if ("1".equals(userDetail.sex)) {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.girl));
		}
		ageText.setText("" + userDetail.age + "岁");
		addressText.setText(userDetail.address);
		intentionText.setText(userDetail.careerNames);
		// Any isVerification other than 0 or 1 leaves the certificate text unchanged.
		if (userDetail.isVerification == 0) {
			certificateText.setText(R.string.certificate_false);
		} else if (userDetail.isVerification == 1) {
			certificateText.setText(R.string.certificate_true);
		}
		validityText.setText(OrderSupplierInfoActivity.formatDate(userDetail.endTime));
		introduceText.setText(userDetail.note);
		// A user who is already collected gets a disabled button, so the request cannot be sent
		// again.
		if (favoriteIds.contains("" + userDetail.userId)) {
			collectButton.setText("已收藏");
			collectButton.setEnabled(false);
		} else {
			collectButton.setText("收藏");
		}
	}

	public void loadPhotos() {
		// Reads userDetail.userId, so the profile must be loaded first.
		String url = ApiConstants.serverUrl + "fxDemandPersonImage.do?method=query"
				+ "&userId=" + userDetail.userId + "&type=" + 0;
		HttpUtils.getAsyncFuture(url, new TalentWorksLoadTask(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == collectButton && userDetail != null && !UserSession.getInstance(this).isLoggedIn()) {
			showLoginDialog();
		} else if (v.getId() == R.id.dialog_ok) {
			loginDialog.dismiss();
			startActivity(new Intent(this, UserLogin.class));
			// After opening the login screen, this activity closes.
			finish();
		} else if (v.getId() == R.id.dialog_cancel) {
			loginDialog.dismiss();
		} else if (v == collectButton && userDetail != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", "" + UserSession.getInstance(this).getUserId());
			// The request sends userDetail.id, while the collected check uses userDetail.userId.
			params.put("demendId", "" + userDetail.id);
			HttpUtils.postAsync(ApiConstants.serverUrlBackup + "fxCareerCollection.do?method=addUserCollections",
					params, new CollectNeedTask(this));
		}
	}

	/** The login prompt that TalentsInfoActivity's 收藏 shows. */
	private void showLoginDialog() {
		loginDialog = new AlertDialog.Builder(this).create();
		View loginView = LayoutInflater.from(this).inflate(R.layout.check_login_post_layout, null);
		loginDialog.show();
		loginDialog.setContentView(loginView);
		// The buttons are looked up in loginView, the layout set as the dialog's content.
		loginView.findViewById(R.id.dialog_ok).setOnClickListener(this);
		loginView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
	}

	/**
	 * 作品列表: shows each cached photo, or the default icon while it downloads.
	 */
	public class GridImageAdapter extends ArrayAdapter<String> {
		private LruCache<String, Bitmap> memoryCache;
		private HashSet<String> loading = new HashSet<String>();

		public GridImageAdapter(Context context, int resource, ArrayList<String> objects, GridView grid) {
			super(context, resource, objects);
			// The cache capacity is one sixth of the maximum heap, cast to int.
			memoryCache = new BitmapRowBytesCache(this, (int) Runtime.getRuntime().maxMemory() / 6);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String url = getItem(position);
			View view = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.gridview_item, null);
			ImageView photo = (ImageView) view.findViewById(R.id.imageView);
			// The tag lets a finished download find the cell that still shows this url.
			photo.setTag(url);
			Bitmap bitmap = memoryCache.get(url);
			if (bitmap != null) {
				photo.setImageBitmap(bitmap);
			} else {
				photo.setImageResource(R.drawable.default_icon);
				// add returns false when the url is already present. URLs are never removed, so
				// each url is fetched at most once per adapter.
				if (loading.add(url)) {
					new BitmapLoadTask().execute(url);
				}
			}
			return view;
		}

		class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
			private String url;

			@Override
			protected Bitmap doInBackground(String... params) {
				// The url is kept so that onPostExecute can cache the bitmap and find its cell.
				url = params[0];
				try {
					byte[] data = HttpUtils.fetchBytes(url);
					// decodeByteArray returns null for data it cannot decode, and that null is
					// skipped later.
					return BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed or undecodable download leaves the default icon in place.
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				// indexOf finds the first match, so with duplicate urls only the first index is
				// updated.
				int pos = photoUrls.indexOf(url);
				if (pos >= 0 && ShowTanlentPhotoActivity.bitmaps.size() > pos) {
					ShowTanlentPhotoActivity.bitmaps.set(pos, bitmap);
				}
				// Returns null when no visible cell carries this url, for example when the cell
				// has been reused for another url.
				ImageView photo = (ImageView) photoGrid.findViewWithTag(url);
				if (photo != null) {
					photo.setImageBitmap(bitmap);
				}
			}
		}
	}
}
