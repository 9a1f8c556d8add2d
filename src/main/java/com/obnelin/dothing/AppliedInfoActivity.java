/*
 * Detail screen for one sign-up record. The ApplyInfo passed as extra "Applied" supplies the
 * project id, and the project detail is then fetched asynchronously. bindView fills the views from
 * the project field, so project must be set before bindView is called. The header opens the
 * publisher's profile once project exists, and the delete text posts a cancel request for the
 * record id, then disables itself for three seconds.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.ImageUtils;
import com.obnelin.dothing.util.ListStore;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 报名项目详情界面
 */
public class AppliedInfoActivity extends Activity implements View.OnClickListener {
	private TextView nameView;
	private TextView userView;
	private TextView cityView;
	private TextView deleteView;
	private TextView categoryView;
	private TextView priceView;
	private TextView validityView;
	private TextView introView;
	private ImageButton backButton;
	private TextView detailCityView;
	private TextView sexView;
	/**
	 * Starts empty and is replaced only when ListStore returns a non-null list.
	 */
	List<String> appliedProjectIds = new ArrayList<String>();
	private LinearLayout headLayout;
	private ImageView projectIcon;
	private ImageView sexIcon;
	Project project;
	ApplyInfo appliedRecord;
	ArrayList<Project> projects = new ArrayList<Project>();
	ProjectPreviewAdapter detailHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.applied_info_layout);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		appliedRecord = (ApplyInfo) getIntent().getSerializableExtra("Applied");
		if (ListStore.loadApplyList(this) != null) {
			appliedProjectIds = ListStore.loadApplyList(this);
		}
		nameView = (TextView) findViewById(R.id.need_name);
		cityView = (TextView) findViewById(R.id.need_city);
		deleteView = (TextView) findViewById(R.id.del_apply);
		sexView = (TextView) findViewById(R.id.demand_sex);
		deleteView.setOnClickListener(this);
		categoryView = (TextView) findViewById(R.id.need_category);
		validityView = (TextView) findViewById(R.id.need_message_validity);
		headLayout = (LinearLayout) findViewById(R.id.project_head);
		headLayout.setOnClickListener(this);
		sexIcon = (ImageView) findViewById(R.id.sex);
		projectIcon = (ImageView) findViewById(R.id.project_icon);
		priceView = (TextView) findViewById(R.id.price);
		userView = (TextView) findViewById(R.id.user);
		introView = (TextView) findViewById(R.id.need_introduce);
		detailCityView = (TextView) findViewById(R.id.need_detail_city);
		// The detail request is sent last, after every view reference has been assigned.
		loadDetail();

	}

	private void loadDetail() {
		String url = ApiConstants.serverUrl
				+ "fxProjectDemandInfo.do?method=queryProjectDetail"
				+ "&projectId=" + appliedRecord.projectId;
		HttpUtils.getAsync(url, new ApplyInfoResponseHandler(this));
	}

	/**
	 * Requires a non-null project. demandSex is compared as a string ("0" male only, "1" female
	 * only, anything else unrestricted); sex is an int, where 0 and 1 pick an icon and any other
	 * value leaves the icon unchanged.
	 */
	final void bindView() {
		userView.setText(project.userName);
		nameView.setText(project.demandName);
		cityView.setText(project.areaName);
		categoryView.setText(project.typeName);
		detailCityView.setText(project.demandAddress);
		priceView.setText(project.price);
		validityView.setText(AppliedInfoActivity.formatDate(project.time));
		introView.setText(project.note);
		if (project.demandSex.equals("0")) {
			sexView.setText("限男性");
		} else if (project.demandSex.equals("1")) {
			sexView.setText("限女性");
		} else {
			sexView.setText("不限");
		}
		ImageUtils.loadImage(this, projectIcon, project.portrait, 320);
		if (project.sex == 0) {
			sexIcon.setImageDrawable(this.getResources().getDrawable(
					R.drawable.boy));
		} else if (project.sex == 1) {
			sexIcon.setImageDrawable(this.getResources().getDrawable(
					R.drawable.girl));
		}
	}

	/**
	 * Formats epoch milliseconds in the device's default time zone; for example, 0 gives
	 * "1970-01-01 00:00:00" on a device set to UTC. A new formatter is built on each call, so no
	 * SimpleDateFormat instance is shared between calls.
	 */
	public static String formatDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time += 0;
		Date date = new Date(time);
		return format.format(date);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == headLayout && project != null) {
			Intent intentUser = new Intent(this, NeedTalentInfoActivity.class);
			Bundle d = new Bundle();
			d.putString("orderuserId", project.userId + "");
			intentUser.putExtras(d);
			startActivity(intentUser);
		} else if (v == deleteView) {
			cancelSignUp();
			// Disabling the view stops repeated cancel posts from quick taps; the runnable posted
			// for 3000 ms later is given the same view.
			v.setClickable(false);
			Handler handler = new Handler();
			handler.postDelayed(new CancelSignUpEnableClickRunnable(this, v), 3000);
		}

	}

	/**
	 * 取消报名
	 * */
	private void cancelSignUp() {
		String url = ApiConstants.serverUrl
				+ "fxSignUpList.do?method=cancelSignUpList";
		Map<String, String> params = buildCancelParams();
		HttpUtils.postAsync(url, params, new ApplyDeleteTask(this));
	}

	/**
	 * Only signUpId is sent, which is the record's id converted to a string.
	 */
	private Map<String, String> buildCancelParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("signUpId", appliedRecord.id + "");
		return params;
	}
}
