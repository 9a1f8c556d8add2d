/*
 * Lets the user sign up for a project at the listed price or at their own price. onCreate reads
 * projectId and price from the intent, the location from the "userAddressInfo" preferences and the
 * user id from UserSession. It shows the price, and beside the input only the price's unit.
 * Pressing sure posts the sign-up and makes the button unclickable. A delayed EnableClickRunnable
 * receives the button 3 seconds later.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.ListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoToApplyActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;// 返回按钮
	private TextView priceView;// 当前项目的价格
	private TextView myPriceView;
	private TextView sureButton;
	private EditText projectPriceInput;
	Long userId;
	String text;
	String price;
	// 地址信息相关
	SharedPreferences prefs;
	String latPoint;
	String lonPoint;
	String areaId;

	String projectId;
	List<String> areaList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		/** 设置没有标题 **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.goto_apply_layout);

		// Mode 0 is Context.MODE_PRIVATE. Each key read below falls back to "" when it was never
		// stored, so areaId can be sent as an empty string.
		prefs = getSharedPreferences("userAddressInfo", 0);
		latPoint = prefs.getString("LatPoint", "");
		lonPoint = prefs.getString("LonPoint", "");
		areaId = prefs.getString("areaId", "");
		// 获取userId
		userId = UserSession.getInstance(this).getUserId();
		// The empty list is kept when the store returns null, so areaList is never null.
		if (ListStore.loadApplyList(this) != null) {
			areaList = ListStore.loadApplyList(this);
		}
		/** 接收传递过来的项目编号和价格 **/
		projectId = getIntent().getStringExtra("projectId");
		price = getIntent().getStringExtra("price");

		priceView = (TextView) this.findViewById(R.id.price);
		myPriceView = (TextView) this.findViewById(R.id.my_price);
		projectPriceInput = (EditText) this.findViewById(R.id.project_price);

		sureButton = (TextView) this.findViewById(R.id.sure);
		sureButton.setOnClickListener(this);

		backButton = (ImageButton) this.findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		// 设置文本内容
		priceView.setText(price);
		// 去掉价格中的数字,只保留价格单位
		String numberWord = price.replaceAll("\\d+", "");
		myPriceView.setText(numberWord);

	}

	@Override
	public void onClick(View v) {
		if (v == sureButton) {
			// 提交报名
			submitApply();
			// The button is disabled right after the request is sent, so taps during the next 3000
			// ms do not post duplicate sign-ups.
			v.setClickable(false);
			new Handler().postDelayed(new EnableClickRunnable(this, v), 3000);
		} else if (v == backButton) {
			finish();
		}

	}

	/** 提交报名 **/
	private void submitApply() {
		HttpUtils.postAsync(ApiConstants.serverUrlBackup
				+ "fxSignUpList.do?method=addSignUpList", getRequestParams(),
				new SignUpResponse(this));
	}

	/**
	 * get request params
	 * 
	 * @return
	 */
	private Map<String, String> getRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId + "");
		params.put("areaId", areaId);
		params.put("projectId", projectId);
		String pricenew = projectPriceInput.getText().toString().trim();
		// An empty trimmed input sends the original price unchanged.
		if ("".equals(pricenew) || pricenew == null) {
			params.put("biddingPrice", price);
		} else {
			// 输入的价格加上原价格的单位
			String numberWord = price.replaceAll("\\d+", "");
			// The typed number takes the original unit. For example, input "250" with price "300元"
			// sends "250元".
			params.put("biddingPrice", pricenew + numberWord);
		}
		return params;
	}

}
