/*
 * Lets the user return an order. The Order arrives as extra "canlorderItem", and publishing posts
 * its id with the typed reason to the cancelOrder endpoint. The submitting flag stops a second
 * post from being started while it is set.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnelin.dothing.model.Order;
import com.obnelin.dothing.network.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 退单
 */
public class CancelOrderActivity extends Activity implements View.OnClickListener {
	public static final int cancelRequestCode=13;
	private ImageButton backButton;
	private TextView publishView;
	EditText reasonInput;
	/**
	 * Set to true just before the request is sent; while it is true, publish taps return without
	 * posting.
	 */
	boolean submitting=false;
	Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cancel_order_layout);
		order=(Order)getIntent().getSerializableExtra("canlorderItem");
		backButton= (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		reasonInput=(EditText)findViewById(R.id.detail_reason);
		publishView=(TextView)findViewById(R.id.publish);
		publishView.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v==backButton){
			finish();
		}else if(v==publishView){
			if(submitting){
				return;
			}
			submitting=true;
			submitCancel();
		}

	}
	private void submitCancel(){
		String url=ApiConstants.serverUrl+
				"fxCareerOrder.do?method=cancelOrder";
		Map<String, String> params = buildCancelParams();
		HttpUtils.postAsync(url, params, new CancelOrderCallback(this));
	}
	private Map<String, String> buildCancelParams(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", order.id+"");
		// The reason is sent exactly as typed; an empty box sends "".
		params.put("returnReason", reasonInput.getText().toString());
		return params;
	}
	
}
