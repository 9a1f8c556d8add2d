/*
 * Bidding screen for one project. The Project arrives as extra "Bprojects" and is shown by
 * bindData. The apply button posts the typed price with the user id, the saved areaId and the
 * project id. The report button opens ReportComplaintsActivity for the project owner's user id.
 * Saved coordinates and areaId are read from the "userAddressInfo" preferences, and only areaId is
 * sent.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/*
 * 竞标界面
 */
public class BiddingProjectInfoActivity extends Activity implements
		View.OnClickListener {

	private TextView nameView;

	private TextView cityView;

	private TextView categoryView;

	private TextView priceTypeView;

	private TextView introView;

	private TextView applyView;

	private TextView validityView;

	private ImageButton backButton;

	private TextView userCertView;
	Project project;

	private EditText priceInput;
	private TextView titleView;
	private TextView hintView;
	private TextView badgeView;
	private TextView noteView;
	private TextView reportView;
	String lat;
	String lon;
	String areaId;
	SharedPreferences prefs;
	Double latitude = null;
	Double longitude = null;
	private TextView footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bidding_project_info_layout);
		// Missing preference keys default to empty strings, so areaId is sent as "" when nothing
		// was saved.
		prefs = getSharedPreferences("userAddressInfo", Context.MODE_PRIVATE);
		lat = prefs.getString("LatPoint", "");
		lon = prefs.getString("LonPoint", "");
		areaId = prefs.getString("areaId", "");
		bindViews();
		bindData();
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.need_name);
		cityView = (TextView) findViewById(R.id.need_city);
		categoryView = (TextView) findViewById(R.id.need_category);
		validityView = (TextView) findViewById(R.id.need_message_validity);
		priceTypeView = (TextView) findViewById(R.id.price_type);
		userCertView = (TextView) findViewById(R.id.user_certificate);
		introView = (TextView) findViewById(R.id.need_introduce);
		applyView = (TextView) findViewById(R.id.want_to_apply);
		applyView.setOnClickListener(this);
		reportView = (TextView) findViewById(R.id.report);
		reportView.setOnClickListener(this);
		priceInput = (EditText) findViewById(R.id.price);
		// project is read here inside bindViews, so bindViews must run before bindData, which
		// dereferences it.
		project = (Project) getIntent().getSerializableExtra("Bprojects");
	}

	private void bindData() {
		nameView.setText(project.demandName);
		cityView.setText(project.areaName);
		categoryView.setText(project.typeName);
		// priceType is compared as a double: 1.0 labels the project as bidding, 0.0 as fixed
		// price, and any other value leaves the label empty.
		String s = "";
		s = project.priceType == 1.0 ? "竞价" : s;
		s = project.priceType == 0.0 ? "一口价" : s;
		priceTypeView.setText(s);
		validityView.setText(formatDate(project.time));
		introView.setText(project.note);
	}

	public static String formatDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time + 0);
		return format.format(date);
	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, not else-ifs; the three views are distinct, so a tap
		// matches at most one of them.
		if (reportView == v) {
			Intent reportIntent = new Intent(this,
					ReportComplaintsActivity.class);
			Bundle d1 = new Bundle();
			d1.putString("userId", project.userId + "");
			reportIntent.putExtras(d1);
			startActivity(reportIntent);
		}

		// 判断v是否等于报名按钮
		if (applyView == v) {
				// 提交报名请求
				submitApply();
				// 将v标记为不可以点击状态
				v.setClickable(false);
				// 3秒后执行一次
				Handler handler = new Handler();
				handler.postDelayed(new ClickReenabler(this, v), 3000);
		}
		// 判断v是否等于返回
		if (backButton == v) {
			finish();
		}

	}

	// 提交报名
	private void submitApply() {
		// This request goes to serverUrlBackup, while the other requests shown go to serverUrl.
		String url = ApiConstants.serverUrlBackup
				+ "fxBiddingList.do?method=addBiddingList";
		Map<String, String> params = buildApplyParams();
		HttpUtils.postAsync(url, params, new BiddingSubmitCallback(this));
	}

	private Map<String, String> buildApplyParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", UserSession.getInstance(this).getUserId() + "");
		params.put("areaId", areaId);
		params.put("projectId", project.id + "");
		// biddingPrice is the raw text of the input, sent without parsing; an empty field sends
		// "".
		params.put("biddingPrice", priceInput.getText().toString());
		return params;
	}

}
