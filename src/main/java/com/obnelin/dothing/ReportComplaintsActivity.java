/*
 * Lets the user report another user. It takes the reported user's id from the launching Intent and
 * offers four fixed reasons in a spinner. On a publish tap it checks that the detail text is not
 * blank, then asynchronously posts the reporter id, detail, type and reported id to the server.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.util.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportComplaintsActivity extends Activity implements
		OnClickListener {

	private ImageButton backButton;
	private EditText detailInput;
	private TextView publishView;
	int reportType;
	String selectedReason;
	private String reportedUserId;
	private Spinner reasonSpinner;
	private List<String> reasons;
	private ArrayAdapter<String> reasonAdapter;
	Project project;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.report_complaints_layout);
		initViews();
		initReasons();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		detailInput = (EditText) findViewById(R.id.detail);
		publishView = (TextView) findViewById(R.id.publish);
		publishView.setOnClickListener(this);

		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();

		// The Intent must carry extras with a "userId" string, which is sent unchanged as the
		// reported user's id.
		reportedUserId = bundle.getString("userId");
	}

	// 初始化举报理由
	private void initReasons() {
		reasonSpinner = (Spinner) findViewById(R.id.spinner_reason);
		reasons = new ArrayList<String>();
		reasons.add("虚假信息");
		reasons.add("疑似黄赌毒");
		reasons.add("侵权");
		reasons.add("其他");
		reasonAdapter = new ArrayAdapter<String>(this, R.layout.message_unit_layout, reasons);
		// 下拉列表样式
		reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		reasonSpinner.setAdapter(reasonAdapter);
		// The listener is handed this activity; buildParams sends reportType as it stands at
		// submit time, and that field starts at 0.
		reasonSpinner.setOnItemSelectedListener(new ComplaintSpinnerListener(this));
	}

	private void submitReport() {
		String url = ApiConstants.serverUrlBackup
				+ "fxCareerAccusations.do?method=addCareerAccusations";
		String checkinput = null;

		checkinput = checkInput();
		// checkInput returns an empty string when the input passes, so any text it returns is an
		// error to show instead of sending.
		if (!MiscUtils.isNullOrEmpty(checkinput)) {
			showMessage(checkinput);
		} else {
			HttpUtils.postAsync(url, buildParams(), new ReportComplaintsTask(this));
		}
	}

	public void showMessage(String msg) {
		DialogHelper.showConfirm(this, msg, null);
	}

	private String checkInput() {
		StringBuffer buf = new StringBuffer();
		// Trimming makes a detail of only spaces count as empty, though buildParams sends the
		// untrimmed text.
		if (detailInput.getText().toString().trim().equals("")) {
			buf.append("举报内容不能为空！\n");
		}
		return buf.toString();
	}

	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The reporter id comes from the current UserSession and is turned into a string by
		// concatenation.
		params.put("reporterId", "" + UserSession.getInstance(this).getUserId());
		params.put("detail", detailInput.getText().toString());
		params.put("type", reportType + "");
		params.put("userId", reportedUserId);
		return params;
	}

	@Override
	public void onClick(View v) {
		// These are two separate checks rather than else-if, but a view can match at most one of
		// them.
		if (publishView == v) {
			submitReport();
		}
		if (backButton == v) {
			finish();
		}
	}
}
