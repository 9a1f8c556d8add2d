/*
 * Shows the details of the project behind an order received as the FindorderItem intent extra.
 * onCreate binds the views, and loadDetail requests that project by projectId asynchronously,
 * handing this activity to OrderDetailResponse. populateViews then fills the views from
 * projectDetail, which must be non-null when it runs and is not assigned by this class.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.model.Order;
import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.util.ImageUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FinderOrderDetailActivity extends Activity implements View.OnClickListener {
	
	private ImageButton backButton;
	private TextView nameText;
	private TextView cityText;
	private TextView categoryText;
	private TextView validityText;
	private TextView introduceText;
	private TextView userText;
	private TextView priceText;
	private TextView detailCityText;
	private TextView demandSexText;
	private ImageView sexIcon;
	private ImageView projectIcon;
	
	private ImageButton actionButton;
	Order orderItem;
	Project projectDetail;
	
	ArrayList<Project> needDetails = new ArrayList<Project>();	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.finder_order_detail_layout);		
		// The extra must be present, since loadDetail reads orderItem.projectId straight after the
		// views are bound.
		orderItem = (Order)getIntent().getSerializableExtra("FindorderItem");
		
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		nameText = (TextView)findViewById(R.id.need_name);
		demandSexText=(TextView)findViewById(R.id.demand_sex);
		cityText = (TextView)findViewById(R.id.need_city);
		categoryText = (TextView)findViewById(R.id.need_category);
		validityText = (TextView)findViewById(R.id.need_message_validity);
		sexIcon = (ImageView)findViewById(R.id.sex);
		projectIcon = (ImageView)findViewById(R.id.project_icon);
		priceText = (TextView)findViewById(R.id.price);
		userText=(TextView)findViewById(R.id.user);
		introduceText = (TextView)findViewById(R.id.need_introduce);
		detailCityText=(TextView)findViewById(R.id.need_detail_city);		
		
		loadDetail();
		
	}
	
	private void loadDetail() {
		String path = ApiConstants.serverUrl + "fxProjectDemandInfo.do?method=queryProjectDetail" + "&projectId=" + orderItem.projectId;	
		HttpUtils.getAsyncFuture(path, new OrderDetailResponse(this));
	}
	
	protected void populateViews() {
		userText.setText(projectDetail.userName);
		nameText.setText(projectDetail.demandName);
		cityText.setText(projectDetail.areaName);
		categoryText.setText(projectDetail.typeName);
		detailCityText.setText(projectDetail.demandAddress);
		// demandSex is a string code: "0" shows men only, "1" women only, and any other value
		// unrestricted; a null demandSex throws here.
		if(projectDetail.demandSex.equals("0")){
			demandSexText.setText("限男性");
		}else if(projectDetail.demandSex.equals("1")){
			demandSexText.setText("限女性");
		}else{
			demandSexText.setText("不限");
		}
		priceText.setText(projectDetail.price);		
		validityText.setText(formatDate(projectDetail.time));
		introduceText.setText(projectDetail.note);
		ImageUtils.loadImage(this, projectIcon, projectDetail.portrait, 320);
		// sex is numeric, unlike demandSex: 0 sets the boy icon, 1 the girl icon, and any other
		// value leaves the layout's icon.
		if(projectDetail.sex == 0){
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.boy));
		}else if(projectDetail.sex == 1){
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.girl));
		}
		
	}
	
	/**
	 * time is milliseconds since 1970 UTC, formatted in the device's default time zone; e.g. 0
	 * gives 1970-01-01 00:00:00 on a UTC device. A new formatter per call avoids sharing
	 * SimpleDateFormat, which is not thread-safe.
	 */
	public static String formatDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(time));
	}	

	@Override
	public void onClick(View v) {
		if(v==backButton) {
			this.finish();
		}
	}
}
