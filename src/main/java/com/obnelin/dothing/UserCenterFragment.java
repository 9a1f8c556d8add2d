/*
 * Shows the user-center page in one of three states: logged out, logged in with status 1, or
 * logged in with another status. Taps on its views lead to login prompts, other screens, sharing,
 * a logout confirmation, or an image change. refreshUserInfo runs from onCreateView and onResume;
 * it re-reads UserSession, re-finds the views and registers this fragment as their click listener,
 * and onClick depends on those view fields. An image change runs as a chain: a chooser dialog, an
 * activity result, a crop into tempImageUri, a decode to a Bitmap, Base64 encoding, and an async
 * POST whose handler updates UserSession and the view.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.ImageUtils;
import com.obnelin.dothing.widget.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class UserCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * Fixed file URI that both crop intents write to through EXTRA_OUTPUT and that both
	 * crop-result handlers decode, so the avatar and background crops share one file.
	 */
	private static final String TEMP_IMAGE_PATH = "file:///sdcard/temp.jpg";
	public static final int REQUEST_CODE_FIRST = 1;
	public static final int REQUEST_CODE_SECOND = 23;
	public static final int REQUEST_CODE_THIRD = 24;

	/**
	 * Recreated on every refreshUserInfo call and used only when the share-friend view is tapped.
	 */
	com.umeng.a.a_2 shareHelper;
	Context context;
	private LinearLayout noLoginLayout;
	private RelativeLayout loggedInLayout;
	private LinearLayout noInfoLayout;
	View rootView;
	SharedPreferences prefs;
	LoadingDialog loadingDialog;
	View userInfoView;
	View resetPwdView;
	View shareFriendView;
	ImageView headPortraitView;
	private TextView postInfoView;
	private TextView gotoLoginView;
	private TextView userNameView;
	private ImageView sexView;
	private TextView phoneView;
	private TextView pointView;
	ImageView backgroundView;
	/**
	 * latPoint, lonPoint and areaId come from the "userAddressInfo" preferences in onCreateView,
	 * each an empty string when unset; areaId is sent with every image upload.
	 */
	String latPoint;
	String lonPoint;
	String areaId;
	View logOutView;
	View userCollectView;
	Uri tempImageUri = Uri.parse(TEMP_IMAGE_PATH);
	Double latitude = null;
	Double longitude = null;
	/**
	 * Status read from UserSession in refreshUserInfo: 1 selects the full profile and any other
	 * value the no-info path, both in the layout switch and in onClick.
	 */
	Long userType;
	/**
	 * Gender from UserSession: 0 shows the boy icon, 1 the girl icon, and any other value leaves
	 * the icon unchanged.
	 */
	int sex;
	View moreResetView;

	/** 上传类型 2=修改用户头像,4=修改背景 * */
	private static int AVATAR_UPLOAD_TYPE = 2;
	private static int BACKGROUND_UPLOAD_TYPE = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity is captured here, before refreshUserInfo runs; image loading, the goto
		// methods and both upload handlers read this field.
		context = getActivity();
		rootView = inflater.inflate(R.layout.user_center_section, null);
		prefs = getActivity().getSharedPreferences("userAddressInfo", 0);
		latPoint = prefs.getString("LatPoint", "");
		lonPoint = prefs.getString("LonPoint", "");
		areaId = prefs.getString("areaId", "");
		loggedInLayout = (RelativeLayout) rootView.findViewById(R.id.yes_login);
		noLoginLayout = (LinearLayout) rootView.findViewById(R.id.no_login);
		noInfoLayout = (LinearLayout) rootView.findViewById(R.id.no_info);
		// All three layouts start hidden so that refreshUserInfo shows exactly one of them.
		noLoginLayout.setVisibility(View.GONE);
		noInfoLayout.setVisibility(View.GONE);
		loggedInLayout.setVisibility(View.GONE);
		refreshUserInfo();
		return rootView;
	}

	@Override
	public void onResume() {
		refreshUserInfo();
		super.onResume();
	}

	/**
	 * Runs from both onCreateView and onResume, so coming back from the login or edit screens
	 * redraws with fresh session data. Each call re-finds the views and re-registers this fragment
	 * as their click listener.
	 */
	private void refreshUserInfo() {
		userType = UserSession.getInstance(getActivity()).getStatus();
		sex = UserSession.getInstance(getActivity()).getGender();
		backgroundView = (ImageView) rootView
				.findViewById(R.id.main_bg_picture);
		backgroundView.setOnClickListener(this);
		// Not logged in shows noLoginLayout and disables the background view so it ignores taps.
		// Logged in with status 1 shows loggedInLayout, and status 2 shows noInfoLayout. Both
		// logged-in cases enable the background view.
		if (!isLoggedIn()) {
			noLoginLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
			noInfoLayout.setVisibility(View.GONE);
			backgroundView.setEnabled(false);
		} else {
			if (userType.longValue() == 1L) {
				loggedInLayout.setVisibility(View.VISIBLE);
				noLoginLayout.setVisibility(View.GONE);
				noInfoLayout.setVisibility(View.GONE);
				backgroundView.setEnabled(true);
			} else {
				noInfoLayout.setVisibility(View.VISIBLE);
				noLoginLayout.setVisibility(View.GONE);
				loggedInLayout.setVisibility(View.GONE);
				backgroundView.setEnabled(true);
			}
		}
		sexView = (ImageView) rootView.findViewById(R.id.sex);
		if (sex == 0) {
			sexView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.boy_shadow));
		}
		if (sex == 1) {
			sexView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.girl_shadow));
		}
		headPortraitView = (ImageView) rootView
				.findViewById(R.id.head_portraits);
		userNameView = (TextView) rootView.findViewById(R.id.user);
		phoneView = (TextView) rootView.findViewById(R.id.phone_num);
		pointView = (TextView) rootView.findViewById(R.id.point);
		String portraitUrl = UserSession.getInstance(getActivity())
				.getPortrait();
		// Portrait and background are reloaded from the URLs in UserSession, which the upload
		// handlers overwrite on success.
		ImageUtils.loadCircleImage(context, headPortraitView, portraitUrl, 320);
		String backgroundUrl = UserSession.getInstance(getActivity())
				.getBackgroundImage();
		ImageUtils.loadImageWithBg(context, backgroundView, backgroundUrl, 320);
		gotoLoginView = (TextView) rootView.findViewById(R.id.goto_login);
		gotoLoginView.setOnClickListener(this);
		postInfoView = (TextView) rootView.findViewById(R.id.goto_post_info);
		postInfoView.setOnClickListener(this);
		String realName = UserSession.getInstance(getActivity()).getRealName();
		String phone = UserSession.getInstance(getActivity()).getUserName();
		Long point = UserSession.getInstance(getActivity()).getPoint();
		userNameView.setText(realName);
		phoneView.setText(phone);
		// String concatenation turns a null point into the text "null" rather than throwing.
		pointView.setText(point + "");

		userInfoView = rootView.findViewById(R.id.user_info);
		resetPwdView = rootView.findViewById(R.id.reset_pwd);
		shareFriendView = rootView.findViewById(R.id.share_friend);
		logOutView = rootView.findViewById(R.id.log_out);
		userCollectView = rootView.findViewById(R.id.user_collect);
		moreResetView = rootView.findViewById(R.id.more_reset);
		headPortraitView.setOnClickListener(this);
		userInfoView.setOnClickListener(this);
		resetPwdView.setOnClickListener(this);
		shareFriendView.setOnClickListener(this);
		logOutView.setOnClickListener(this);
		userCollectView.setOnClickListener(this);
		moreResetView.setOnClickListener(this);
		shareHelper = new com.umeng.a.a_2(getActivity());
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by identity against the view fields assigned in refreshUserInfo, so a tap
		// from any other view does nothing.
		if (v == userInfoView) {
			// Three outcomes: not logged in offers a login, status 1 opens the profile, and any
			// other status offers to post personal information first.
			if (!isLoggedIn()) {
				// 提示登陆；
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("温馨提示");// 设置标题
				builder.setMessage("您好!你还尚未登录,只有登录后才能发布信息.");// 内容项内容
				builder.setNegativeButton("暂不登录",
						new NotLoginCancelListener(this));
				builder.setPositiveButton("立即登录",
						new ProfileLoginListener(this)).show();
			} else if (userType.longValue() == 1L) {
				Intent intent = new Intent(getActivity(), UserInfoActivity.class);
				getActivity().startActivity(intent);
			} else {
				// 提示用户发布信息；
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("温馨提示");// 设置标题
				builder.setMessage("您好!你还尚未发布个人信息,只有发布个人信息后才能查看.");// 内容项内容
				builder.setNegativeButton("暂不查看", new CancelViewListener(this));
				builder.setPositiveButton("立即发布", new GoToPostMessageListener(this))
						.show();
			}
		} else if (v == resetPwdView) {
			// Logged-out users get a login prompt; logged-in users go straight to the password
			// screen.
			if (!isLoggedIn()) {
				// 提示登陆；
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("温馨提示");// 设置标题
				builder.setMessage("您好!你还尚未登录,只有登录后才能修改.");// 内容项内容
				builder.setNegativeButton("暂不登录",
						new CancelLoginListener(this));
				builder.setPositiveButton("立即登录",
						new ResetPwdLoginListener(this)).show();
			} else {
				// 修改密码
				Intent intent = new Intent(getActivity(),
						UserResetPwdActivity.class);
				getActivity().startActivity(intent);
			}
		} else if (v == shareFriendView) {
			shareHelper.b().a(getActivity(),
					shareHelper.c());
		} else if (v == logOutView) {
			if (!isLoggedIn()) {
				// 提示登陆；
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("温馨提示");// 设置标题
				builder.setMessage("您好!你还尚未登录,无法退出登录.");// 内容项内容
				builder.setNegativeButton("暂不登录", new CancelLogoutListener(this));
				builder.setPositiveButton("立即登录", new LogoutLoginListener(this))
						.show();
			} else {
				// The custom layout is set after show(), because AlertDialog installs its own
				// layout when first shown and would replace a layout set earlier.
				Dialog dialog = new AlertDialog.Builder(getActivity())
						.create();
				View view = LayoutInflater.from(context).inflate(
						R.layout.no_login_layout, null);
				dialog.setCancelable(true);
				dialog.show();
				dialog.setContentView(view);
				TextView okBtn = (TextView) view.findViewById(R.id.dialog_ok);
				okBtn.setOnClickListener(new LogoutClickListener(this, dialog));
				TextView cancelBtn = (TextView) view
						.findViewById(R.id.dialog_cancel);
				cancelBtn.setOnClickListener(new DismissDialogListener(this, dialog));
			}
		} else if (v == userCollectView) {
			Intent intent = new Intent(getActivity(), UserCollectActivity.class);
			getActivity().startActivity(intent);
		} else if (v == moreResetView) {
			Intent intent = new Intent(getActivity(), UserMoreActivity.class);
			getActivity().startActivity(intent);
		} else if (v == headPortraitView) {
			showAvatarDialog();
		} else if (v == postInfoView) {
			gotoPostMessage();
		} else if (v == gotoLoginView) {
			gotoLogin();
		} else if (v == backgroundView) {
			showBackgroundDialog();
		}
	}

	/**
	 * Package-private so the dialog listeners in this package can call these; both start screens
	 * from the context captured in onCreateView.
	 */
	final void gotoPostMessage() {
		startActivity(new Intent(context, FatherPostMessageActivity.class));
	}

	final void gotoLogin() {
		startActivity(new Intent(context, UserLogin.class));
	}

	/**
	 * Read fresh from UserSession on each call, so a login or logout elsewhere takes effect at the
	 * next check.
	 */
	public boolean isLoggedIn() {
		return (UserSession.getInstance(getActivity()).getUserId() != UserSession.NO_USER_ID);
	}

	/**
	 * 显示更改头像的对话框
	 */
	private void showAvatarDialog() {
		// Each button gets a listener holding this fragment, and the chosen image comes back
		// through onActivityResult.
		new AlertDialog.Builder(getActivity())
				.setTitle("设置头像")
				.setNegativeButton("本地", new AvatarLocalListener(this))
				.setPositiveButton("拍照", new AvatarCameraListener(this)).show();

	}

	/**
	 * 显示更改背景的对话框
	 */
	private void showBackgroundDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("设置背景")
				.setNegativeButton("本地", new BackgroundLocalListener(this))
				.setPositiveButton("拍照", new BackgroundCameraListener(this)).show();

	}

	/**
	 * Avatar: 4 (picked image) or 5 (camera file) go to a crop, and the crop returns as 3 for
	 * upload. Background: 6 (picked image) or 7 (camera file) go to a crop that returns as 8.
	 * Cases 5 and 7 crop the fixed camera file only when resultCode is RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 3 to 8 each have a case; any other code only reaches the super call.
		switch (requestCode) {
		case 4:// 选择图片后裁切头像
			if (data != null && resultCode == Activity.RESULT_OK
					&& data.getData() != null)
				cropAvatar(data.getData());
			break;
		// Only resultCode is checked because the image is read from a fixed file on external
		// storage, not from data.
		case 5:
			if (resultCode == Activity.RESULT_OK)
				cropAvatar(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory() + "/tsercamera.jpeg")));
			break;
		// A non-null intent and RESULT_OK are required; the image itself comes from tempImageUri.
		case 3:// 处理裁切过后的头像
			if (data != null && resultCode == Activity.RESULT_OK && tempImageUri != null)
				handleAvatarResult(data);
			break;

		case 6:// 从本地选择背景获取图片选择后处理
			if (data != null && resultCode == Activity.RESULT_OK
					&& data.getData() != null) {
				cropBackground(data.getData());
			}
			break;
		case 7: // 裁切拍照得到的图片
			if (resultCode == Activity.RESULT_OK)
				cropBackground(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory() + "/tsercamera.jpeg")));
			break;
		// Same conditions as case 3; the cropped background is likewise read from tempImageUri.
		case 8:// 处理裁切过后的背景
			if (data != null && resultCode == Activity.RESULT_OK && tempImageUri != null)
				handleBackgroundResult(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opening through the ContentResolver handles both file and content URIs. The result is null
	 * if the file is missing or BitmapFactory cannot decode it. The stream is closed either way,
	 * and close failures are only logged.
	 */
	private Bitmap decodeUri(Uri uri) {
		InputStream in = null;
		try {
			in = getActivity().getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 裁剪头像
	 */
	public void cropAvatar(Uri uri) {
		// With return-data false and EXTRA_OUTPUT set, the crop app writes the 500x500 JPEG to
		// tempImageUri instead of returning it in the intent, which is why handleAvatarResult
		// decodes that file. The result arrives as request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		this.startActivityForResult(intent, 3);
	}

	/**
	 * 裁剪背景
	 */
	public void cropBackground(Uri uri) {
		// The 8:5 aspect matches the output size: 1280/8 = 160 = 800/5. As with cropAvatar, the
		// image goes to tempImageUri, and the result arrives as request code 8.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 8);
		intent.putExtra("aspectY", 5);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 1280);
		intent.putExtra("outputY", 800);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		this.startActivityForResult(intent, 8);
	}

	/**
	 * 处理裁切头像后的bitmap
	 */
	private void handleAvatarResult(Intent data) {
		// Non-null extras are required even though the image is read from tempImageUri; if either
		// check fails, no upload and no loading dialog start.
		if (data.getExtras() != null) {
			Bitmap headPhoto = decodeUri(tempImageUri);
			if (headPhoto == null)
				return;
			// The Base64 string travels as the uploadImage parameter of addUserImage's POST.
			String avatarBase64 = ImageUtils.toBase64(headPhoto);
			addUserImage(AVATAR_UPLOAD_TYPE, avatarBase64);
		}
	}

	/**
	 * 处理裁切背景后的bitmap
	 */
	private void handleBackgroundResult(Intent data) {
		if (data.getExtras() != null) {
			Bitmap headPhoto = decodeUri(tempImageUri);
			if (headPhoto == null)
				return;
			// The decoded bitmap is shown right away as a preview; on success,
			// BackgroundUploadResponseHandler loads the server copy into the same view.
			BitmapDrawable drawable = new BitmapDrawable(headPhoto);
			backgroundView.setBackground(drawable);
			String backgroundBase64 = ImageUtils.toBase64(headPhoto);
			uploadBackground(BACKGROUND_UPLOAD_TYPE, backgroundBase64);
		}
	}

	/**
	 * The URL is ApiConstants.serverUrlBackup with the method path appended. The handler, not this
	 * method, dismisses the loading dialog in each of its outcome branches.
	 */
	private void uploadBackground(int type, String backgroundBase64) {
		String method = "fxDemandPersonImage.do?method=uploadBackgroupImages";
		String url = String.valueOf(ApiConstants.serverUrlBackup).concat(method);
		LoadingDialog loadingDialog = new LoadingDialog(getActivity(), "正在加载中",
				R.anim.frame);
		loadingDialog.show();
		loadingDialog.setCanceledOnTouchOutside(false); // 点击加载框以外的区域
		HttpUtils.postAsync(url,
				buildUploadBackgroundParams(type, backgroundBase64),
				new BackgroundUploadResponseHandler(this, loadingDialog));

	}

	/**
	 * Same flow as uploadBackground, but with a different method path and
	 * ImageUploadResponseHandler, which saves the returned portrait address.
	 */
	private void addUserImage(int type, String imageBase64) {
		String method = "fxDemandPersonImage.do?method=addUserImages";
		String url = String.valueOf(ApiConstants.serverUrlBackup).concat(method);
		LoadingDialog loadingDialog = new LoadingDialog(getActivity(), "正在加载中",
				R.anim.frame);
		loadingDialog.show();
		loadingDialog.setCanceledOnTouchOutside(false); // 点击加载框以外的区域
		HttpUtils.postAsync(url, buildAddImageParams(type, imageBase64),
				new ImageUploadResponseHandler(this, loadingDialog));
	}

	@SuppressWarnings("boxing")
	private Map<String, String> buildAddImageParams(int type, String avatarBase64) {
		Map<String, String> params = new HashMap<>();
		Long userId = UserSession.getInstance(getActivity()).getUserId();
		params.put("uploadImage", avatarBase64);
		params.put("userId", userId + "");
		params.put("uploadImageName", "jpeg");
		params.put("areaId", this.areaId);
		params.put("type", type + "");
		return params;
	}

	@SuppressWarnings("boxing")
	private Map<String, String> buildUploadBackgroundParams(int type,
			String backgroundBase64) {
		Map<String, String> params = new HashMap<>();
		Long userId = UserSession.getInstance(getActivity()).getUserId();
		params.put("uploadImage", backgroundBase64);
		params.put("userId", userId + "");
		params.put("uploadImageName", "jpeg");
		params.put("areaId", this.areaId);
		params.put("type", type + "");
		return params;
	}

}
