/*
 * Shows one order on the supplier side. The order arrives as a Serializable extra; initViews fills
 * the project, price and employer fields, and updateStatus turns the status code into a three-step
 * progress row and one of the bottom action bars. Taps can cancel the order through a confirmation
 * dialog, ask the server to finish it, open evaluation for a result, or open the employer's or the
 * need's detail screen. onActivityResult moves the screen to the refused state when a request-13
 * result reports a cancel, and to the completed state when the evaluation result reports one.
 * initViews must run before updateStatus, which uses the views it looks up.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class SupplierOrderProcessingActivity extends Activity implements
		OnClickListener {

	com.obnelin.dothing.model.Order orderItem;
	private ImageButton backButton;
	private TextView needName, needArea, needIntent, needPrice;
	private LinearLayout orderSendBottom1, orderSendBottom2;
	LinearLayout orderSendBottom3;
	private LinearLayout cancelOrderView, orderStatusView;

	private TextView cancelOrder, completeOrder, evaluateOrder;

	private TextView haveOrderText, haveSingleText, haveCompleteText,
			haveDeleteText, orderSendWord;
	private ImageView haveOrderIcon, haveSingleIcon, haveCompleteIcon,
			haveCancelIcon, arrowRight, arrowLeft;
	private ImageView ownerLogo, sexIcon;
	private TextView receiveName, refuseReason;
	private LinearLayout projectHead, lookNeedDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.supplier_order_processing_layout);
		Intent i = getIntent();
		// Both initViews and updateStatus read orderItem, so it is taken from the "NorderItem"
		// extra before either runs.
		orderItem = (com.obnelin.dothing.model.Order) i.getSerializableExtra("NorderItem");
		initViews();
		updateStatus(orderItem.status);
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		needName = (TextView) findViewById(R.id.need_name);
		needArea = (TextView) findViewById(R.id.need_area);
		needIntent = (TextView) findViewById(R.id.need_intent);
		needPrice = (TextView) findViewById(R.id.need_price);
		refuseReason = (TextView) findViewById(R.id.refuse_reason);
		needName.setText(orderItem.projectName);
		needArea.setText(orderItem.unitName);
		// needIntent shows the project name too, the same field as needName.
		needIntent.setText(orderItem.projectName);
		needPrice.setText(orderItem.price);
		orderSendBottom1 = (LinearLayout) findViewById(R.id.order_send_bottom1);
		orderSendBottom2 = (LinearLayout) findViewById(R.id.order_send_bottom2);
		orderSendBottom3 = (LinearLayout) findViewById(R.id.order_send_bottom3);
		cancelOrderView = (LinearLayout) findViewById(R.id.cancel_order_view);
		orderStatusView = (LinearLayout) findViewById(R.id.order_status_view);

		projectHead = (LinearLayout) findViewById(R.id.project_head);
		projectHead.setOnClickListener(this);
		lookNeedDetail = (LinearLayout) findViewById(R.id.look_need_detail);
		lookNeedDetail.setOnClickListener(this);
		orderSendWord = (TextView) findViewById(R.id.order_send_word);
		// 状态text
		haveOrderText = (TextView) findViewById(R.id.have_order_textview);
		haveSingleText = (TextView) findViewById(R.id.have_single_textview);
		haveCompleteText = (TextView) findViewById(R.id.have_complete_textview);
		haveDeleteText = (TextView) findViewById(R.id.have_delete_textview);
		// icon
		haveOrderIcon = (ImageView) findViewById(R.id.have_order_icon);
		haveSingleIcon = (ImageView) findViewById(R.id.have_single_icon);
		haveCompleteIcon = (ImageView) findViewById(R.id.have_complete_icon);
		haveCancelIcon = (ImageView) findViewById(R.id.have_cancel_icon);
		arrowLeft = (ImageView) findViewById(R.id.direction_arrow_left);
		arrowRight = (ImageView) findViewById(R.id.direction_arrow_right);

		cancelOrder = (TextView) findViewById(R.id.cancel_order);
		cancelOrder.setOnClickListener(this);
		completeOrder = (TextView) findViewById(R.id.complete_order);
		completeOrder.setOnClickListener(this);
		evaluateOrder = (TextView) findViewById(R.id.evaluate_order);
		evaluateOrder.setOnClickListener(this);
		// 雇主头像和资料
		ownerLogo = (ImageView) findViewById(R.id.owner_logo);
		ImageUtils.loadImage(this, ownerLogo, orderItem.userImage, 320);
		sexIcon = (ImageView) findViewById(R.id.sex);
		// A userSex of 0 shows the boy icon and 1 the girl icon; any other value leaves the icon
		// set in the layout.
		if (orderItem.userSex == 0) {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.boy));
		} else if (orderItem.userSex == 1) {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.girl));
		}
		receiveName = (TextView) findViewById(R.id.recieve_name);
		receiveName.setText(orderItem.userName);
	}

	// 状态修改
	final void updateStatus(int status) {
		// Status 0 lights only the first step and shows bar 1. Status 1 lights two steps and the
		// left arrow and shows bar 2. Status 2 lights all three steps and both arrows and hides
		// every bar. Status 3 swaps the progress row for the cancel view. Other values change
		// nothing.
		if (status == 0) {
			haveOrderText.setTextColor(getResources().getColor(
					R.color.main_color));
			haveOrderIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_order_icon_on));
			haveSingleText.setTextColor(getResources().getColor(
					R.color.main_bg_color));
			haveSingleIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_single_icon_off));
			haveCompleteText.setTextColor(getResources().getColor(
					R.color.main_bg_color));
			haveCompleteIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_complete_icon_off));
			arrowLeft.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_off));
			arrowRight.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_off));
			orderSendBottom1.setVisibility(View.VISIBLE);
			orderSendBottom2.setVisibility(View.GONE);
			orderSendBottom3.setVisibility(View.GONE);
			orderSendWord.setVisibility(View.GONE);
			refuseReason.setVisibility(View.GONE);
		} else if (status == 1) {
			haveOrderText.setTextColor(getResources().getColor(
					R.color.main_color));
			haveOrderIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_order_icon_on));
			haveSingleText.setTextColor(getResources().getColor(
					R.color.main_color));
			haveSingleIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_single_icon_on));
			haveCompleteText.setTextColor(getResources().getColor(
					R.color.main_bg_color));
			arrowLeft.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_on));
			arrowRight.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_off));
			haveCompleteIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_complete_icon_off));
			orderSendBottom1.setVisibility(View.GONE);
			orderSendBottom2.setVisibility(View.VISIBLE);
			orderSendBottom3.setVisibility(View.GONE);
			orderSendWord.setVisibility(View.GONE);
			refuseReason.setVisibility(View.GONE);
		} else if (status == 2) {
			haveOrderText.setTextColor(getResources().getColor(
					R.color.main_color));
			haveOrderIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_order_icon_on));
			haveSingleText.setTextColor(getResources().getColor(
					R.color.main_color));
			haveSingleIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_single_icon_on));
			haveCompleteText.setTextColor(getResources().getColor(
					R.color.main_color));
			haveCompleteIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_complete_icon_on));
			arrowLeft.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_on));
			arrowRight.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_on));
			orderSendBottom1.setVisibility(View.GONE);
			orderSendBottom2.setVisibility(View.GONE);
			orderSendBottom3.setVisibility(View.GONE);
			orderSendWord.setVisibility(View.GONE);
			refuseReason.setVisibility(View.GONE);
		} else if (status == 3) {// 已经拒单
			orderStatusView.setVisibility(View.GONE);
			cancelOrderView.setVisibility(View.VISIBLE);
			orderSendBottom1.setVisibility(View.GONE);
			orderSendBottom2.setVisibility(View.GONE);
			orderSendBottom3.setVisibility(View.GONE);

			orderSendWord.setVisibility(View.VISIBLE);
			orderSendWord.setText("抱歉,订单已拒绝.");
			refuseReason.setVisibility(View.VISIBLE);
			// onActivityResult may replace this text right after calling here, using the reason
			// returned by the cancel flow.
			refuseReason.setText("理由:" + orderItem.returnReason);
		}
	}

	@Override
	public void onClick(View v) {
		// Cancelling happens only through the positive button; both button listeners are given
		// this activity, and the chained show() displays the dialog at once.
		if (cancelOrder == v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("温馨提示");
			builder.setMessage("您好!取消订单后,雇主将不能对您的工作给予评价.");
			builder.setNegativeButton("返回", new NoOpDialogListener(this));
			builder.setPositiveButton("继续取消",
					new CancelOrderDialogListener(this)).show();
		} else if (completeOrder == v) {
			requestFinishOrder();
		} else if (evaluateOrder == v) {
			// Request code 27 ties the EvaluateActivity result to the case 27 branch in
			// onActivityResult.
			Intent i = new Intent(this, EvaluateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderItem", orderItem);
			i.putExtras(bundle);
			startActivityForResult(i, 27);
		} else if (v == backButton) {
			finish();
		} else if (v == projectHead) {
			Intent intent = new Intent(this, OrderFinderInfoActivity.class);
			Bundle bundle = new Bundle();
			// The employer's id is passed as a string under "orderSupplierId".
			bundle.putString("orderSupplierId", orderItem.userId + "");
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v == lookNeedDetail) {
			Intent intent = new Intent(this, FinderOrderDetailActivity.class);
			Bundle bundle = new Bundle();
			// The whole order is passed to the detail screen under "FindorderItem".
			bundle.putSerializable("FindorderItem", orderItem);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data Intent skips both cases, and resultCode is not checked, so only the extras
		// decide what changes.
		if (data != null) {
			switch (requestCode) {
			// 执行到该程序点时将取消订单的理由返回
			case 13:
				boolean whetherCancel = data.getBooleanExtra("whether_cancel",
						false);
				String refuseDetail = data.getStringExtra("detail_reason");
				if (whetherCancel) {
					// updateStatus(3) first writes the order's stored returnReason; the lines
					// below then replace it with the returned reason, or clear it when none came
					// back.
					updateStatus(3);
					if (refuseDetail != null && !refuseDetail.equals("")) {
						refuseReason.setText("理由:" + refuseDetail);
					} else {
						refuseReason.setText("");
					}
				}
				break;
			case 27:
				boolean whetherEvaluate = data.getBooleanExtra(
						"whether_evaluate", false);
				if (whetherEvaluate) {
					// A positive evaluation result moves the screen to status 2, which lights all
					// three steps and hides the action bars.
					updateStatus(2);
				}
			}
			;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void requestFinishOrder() {
		// The only parameter is the order id, and the server reply is handled by
		// OrderCompleteHandler, which receives this activity.
		HttpUtils.postAsync(ApiConstants.serverUrlBackup
				+ "fxCareerOrder.do?method=finishOrder", buildParams(),
				new OrderCompleteHandler(this));
	}

	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", "" + orderItem.id);
		return params;
	}
}
