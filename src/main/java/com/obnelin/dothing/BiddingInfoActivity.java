/*
 * Detail screen for one of the user's bids. The BidInfo extra "Bidding" supplies the project id;
 * the project detail is requested after the views are bound. bindData combines the loaded
 * project's fields with the bid's own price, so project must be assigned before it runs.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.network.HttpUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/*
 * 我的竞标详情界面
 */
public class BiddingInfoActivity extends Activity implements View.OnClickListener {
	
	private TextView nameView;

	private TextView cityView;

	private TextView categoryView;

	private TextView priceView;

	private TextView introView;

	private ImageButton backButton;

	private TextView validityView;

	Project project;

	BidInfo biddingRecord;
	ArrayList<Project> projects = new ArrayList<Project>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bidding_info_layout);
		biddingRecord=(BidInfo) getIntent().getSerializableExtra("Bidding");
		// bindViews runs before loadDetail, so the view references exist before any response is
		// handled.
		bindViews();
		loadDetail();
	}

	private void bindViews() {
		nameView = (TextView) findViewById(R.id.need_name);
		cityView = (TextView) findViewById(R.id.need_city);
		categoryView = (TextView) findViewById(R.id.need_category);
		priceView = (TextView) findViewById(R.id.price);
		validityView = (TextView) findViewById(R.id.need_message_validity);
		introView = (TextView) findViewById(R.id.need_introduce);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
	}

	final void bindData() {
		nameView.setText(project.demandName);
		cityView.setText(project.areaName);
		categoryView.setText(project.typeName);
		// The price comes from the bid record rather than the project, so the screen shows the
		// amount the user offered.
		priceView.setText(biddingRecord.biddingPrice);
		introView.setText(project.note);
		validityView
				.setText(BiddingInfoActivity.formatDate(project.time));
	}

	/**
	 * Converts epoch milliseconds to "yyyy-MM-dd HH:mm:ss" in the default time zone, the same
	 * pattern the other detail screens use.
	 */
	public static String formatDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time += 0;
		Date date = new Date(time);
		return format.format(date);
	}

	private void loadDetail() {
		String url = ApiConstants.serverUrl
				+ "fxProjectDemandInfo.do?method=queryProjectDetail"
				+ "&projectId=" + biddingRecord.projectId;
		HttpUtils.getAsync(url,
				new BiddingInfoLoadTask(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

}
