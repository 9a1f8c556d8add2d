/*
 * Lets the user rate an order with two star bars and a written remark, then posts them to the
 * server. onCreate reads the order from the orderItem intent extra and the area id from the
 * userAddressInfo preferences, while the rating listeners keep whole-number scores in creditScore
 * and careerScore. Publishing first validates the remark with checkContent, then buildParams
 * gathers the fields for an asynchronous post whose reply goes to EvaluateResponse.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.model.Order;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.util.MiscUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends Activity implements View.OnClickListener {	
	public static String TAG = "EvaluateActivity";
	public static final int REQUEST_CODE = 27;
	
	private ImageButton backButton;
	RatingBar creditRatingBar;
	RatingBar careerRatingBar;
	TextView publishButton;
	EditText detailEdit;
	Order orderItem;
	SharedPreferences prefs;
	
	String latPoint;
	String lonPoint;
	String areaId;
	/**
	 * Scores stay 0 until the user moves a bar, so an untouched bar is sent as 0.
	 */
	int creditScore = 0;
	int careerScore = 0;
	
	Double latitude = null;
	Double longitude = null;
	/**
	 * Set before the post so repeated taps on publish send one request; nothing in this class
	 * clears it.
	 */
	boolean submitting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.evaluate_layout);
		detailEdit = (EditText)findViewById(R.id.detail);		
		
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		creditRatingBar = (RatingBar)findViewById(R.id.crditScores);
		creditRatingBar.setOnRatingBarChangeListener(new CreditScoreListener());
		careerRatingBar = (RatingBar)findViewById(R.id.careerScores);
		careerRatingBar.setOnRatingBarChangeListener(new CareerScoreListener());
		publishButton = (TextView)findViewById(R.id.publish);
		publishButton.setOnClickListener(this);
		
		orderItem = (Order) getIntent().getSerializableExtra("orderItem");		
		prefs = getSharedPreferences("userAddressInfo", MODE_PRIVATE);
		latPoint =prefs.getString("LatPoint", "");
		lonPoint = prefs.getString("LonPoint", "");
		areaId = prefs.getString("areaId", "");
	}	
	
	private void submitEvaluation() {
		String url = ApiConstants.serverUrlBackup + "fxCreditRating.do?method=addRemark";
		
		String content = checkContent();
		// checkContent returns an empty string when the input is valid and error text otherwise,
		// so any text here blocks the post.
		if(!MiscUtils.isNullOrEmpty(content)) {
			showMessage(content);
		} else if(!submitting) {
			submitting=true;
			HttpUtils.postAsync(url, buildParams(), new EvaluateResponse(this));
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();		 		
		String userId = ""+UserSession.getInstance(this).getUserId();
		params.put("userId", userId);
		params.put("areaId", areaId);
		params.put("creditScores", creditScore+"");
		params.put("careerScores", careerScore+"");
		// orderItem must have arrived in the intent, or this line throws; remarkId carries the
		// order's userId.
		params.put("orderId", orderItem.id+"");
		params.put("remarkId", orderItem.userId+"");
		params.put("content", detailEdit.getText().toString().trim());  
		
		return params;
	}
	
	/**
	 * 用逗号连接列表中的字符串
	 * @param ids 要连接的字符串
	 * @return 连接结果，列表为null时返回null
	 */
    public static String joinWithComma(List<String> ids) {
        if (ids != null) {
        	StringBuilder restult = new StringBuilder();
        	// Stays false until the first element is written, so commas go only between elements;
        	// a list of a and b gives "a,b", and an empty list gives an empty string.
        	boolean first = false;
            for (String attr : ids) {
            	if (first) {
            		restult.append(",");
                } else {
                    first = true;
                }
            	restult.append(attr);
            }
            
    		return restult.toString();
        } else {
            return null;
        }
    }	
	
	public void showMessage(String message) {
		DialogHelper.showConfirm(this, message, null);
	}
	
	private String checkContent() {
		StringBuffer sb = new StringBuffer();
		String detail = detailEdit.getText().toString().trim();
		// The text is trimmed first, so a remark of only spaces counts as empty.
		if(detail.equals("")) {
			sb.append("未输入评价内容！\n");
		}
		
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		if(publishButton==v) {
			submitEvaluation();
		} else if(v==backButton){
			this.finish();
		}
	}
	
	class CreditScoreListener implements RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,	boolean fromUser) {
			// The float rating is truncated, e.g. 3.5 stars becomes 3; the value is read only when
			// buildParams runs.
			creditScore = (int) rating;
			String showText = "当前分数1="+rating;
			Log.i(TAG, showText);			
			System.out.println("当前分数="+rating);
		}
		
	}
	
	class CareerScoreListener implements RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,	boolean fromUser) {
			careerScore = (int) rating;
			String showText = "当前分数2="+rating;
			Log.i(TAG, showText);			
			System.out.println("当前分数="+rating);
		}
		
	}
}
