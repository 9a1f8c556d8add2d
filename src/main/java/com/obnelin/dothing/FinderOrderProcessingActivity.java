/*
 * Shows one order passed in under the intent extra "RorderItem" and lets the worker act on it.
 * onCreate reads the order, fills the views from it in initViews, then setOrderStatus lights a
 * three-step progress strip and sets the bottom message by status code 0 to 3. Clicks open a
 * cancel-confirmation dialog, post an accept request, open the owner's profile or the order
 * detail, or return result 14 to the caller. Returning from request 13 with "whether_cancel" true
 * switches the page to the refused layout. The order field must be set before initViews, and
 * initViews must run before setOrderStatus.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelin.dothing.model.Order;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class FinderOrderProcessingActivity extends Activity implements
		View.OnClickListener {
	/**
	 * 订单的信息 这个地方的数据应该传过来
	 */

	Order orderItem;

	/**
	 * The cancel button opens a confirmation dialog, and the sure button posts the accept request.
	 */
	private TextView cancelOrderButton;
	private TextView sureOrderButton;
	private ImageButton backButton;

	private TextView needNameView;// 需求名称
	private TextView needAreaView;// 需求区域
	private TextView needIntentView;// 需求意向
	private TextView needPriceView;// 中标价格
	private TextView receiveNameView;// 接收者名称

	private TextView haveOrderText;// 订单已接手说明文字
	private TextView haveSingleText;// 订单已接手说明文字
	private TextView haveCompleteText;// 的订单完成了说明文字
	private TextView haveDeleteText;// 该订单已取消说明文字

	private ImageView haveOrderIcon;
	private ImageView haveSingleIcon;
	private ImageView haveCompleteIcon;
	private ImageView haveCancelIcon;

	private ImageView arrowRight;
	private ImageView arrowLeft;
	private TextView refuseReason;// 拒绝的理由

	private ImageView ownerLogo;// 雇主头像
	private ImageView sexIcon;// 用户性别
	private LinearLayout orderSendBottom;// 接收或者拒绝布局
	private LinearLayout cancelOrderView;// 取消订单布局
	private LinearLayout orderStatusView;// 订单状态布局
	private LinearLayout projectHead;// 项目雇主头像
	private LinearLayout lookNeedDetail;// 查看需求有详细

	private TextView orderSendWord;

	public static final int DEFAULT_FLAG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** 设置没有标题 **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.finder_order_processing_layout);

		// The caller must put a Serializable Order under this key, as
		// IamFinderFragment.onItemPicked does; if the extra is absent, the field reads in
		// initViews throw NullPointerException.
		orderItem = (Order) getIntent().getSerializableExtra("RorderItem");
		// This must run before setOrderStatus, because every branch there writes to view fields
		// that are assigned only in initViews.
		initViews();

		// 根据订单状态确定不同的显示状态
		setOrderStatus(orderItem.status);

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		needNameView = (TextView) this.findViewById(R.id.need_name);
		needAreaView = (TextView) this.findViewById(R.id.need_area);
		needIntentView = (TextView) this.findViewById(R.id.need_intent);
		needPriceView = (TextView) this.findViewById(R.id.need_price);
		refuseReason = (TextView) this.findViewById(R.id.refuse_reason);

		needNameView.setText(orderItem.projectName);
		needAreaView.setText(orderItem.unitName);
		needIntentView.setText(orderItem.projectName);
		needPriceView.setText(orderItem.price);

		orderSendBottom = (LinearLayout) this
				.findViewById(R.id.order_send_bottom);
		cancelOrderView = (LinearLayout) this.findViewById(R.id.cancel_order_view);
		orderStatusView = (LinearLayout) this.findViewById(R.id.order_status_view);
		projectHead = (LinearLayout) this.findViewById(R.id.project_head);
		projectHead.setOnClickListener(this);
		lookNeedDetail = (LinearLayout) this.findViewById(R.id.look_need_detail);
		lookNeedDetail.setOnClickListener(this);

		orderSendWord = (TextView) this.findViewById(R.id.order_send_word);

		haveOrderText = (TextView) this.findViewById(R.id.have_order_textview);
		haveSingleText = (TextView) this.findViewById(R.id.have_single_textview);
		haveCompleteText = (TextView) this
				.findViewById(R.id.have_complete_textview);
		haveDeleteText = (TextView) this.findViewById(R.id.have_delete_textview);

		haveOrderIcon = (ImageView) this.findViewById(R.id.have_order_icon);
		haveSingleIcon = (ImageView) this.findViewById(R.id.have_single_icon);
		haveCompleteIcon = (ImageView) this
				.findViewById(R.id.have_complete_icon);
		haveCancelIcon = (ImageView) this.findViewById(R.id.have_cancel_icon);

		arrowLeft = (ImageView) this.findViewById(R.id.direction_arrow_left);
		arrowRight = (ImageView) this.findViewById(R.id.direction_arrow_right);

		/** 取消订单按钮 **/
		cancelOrderButton = (TextView) this.findViewById(R.id.cancel_order);
		cancelOrderButton.setOnClickListener(this);

		/** 跟进订单按钮 **/
		sureOrderButton = (TextView) this.findViewById(R.id.sure_order);
		sureOrderButton.setOnClickListener(this);

		/** 显示雇主头像 **/
		ownerLogo = (ImageView) this.findViewById(R.id.owner_logo);
		ImageUtils.loadImage(this,ownerLogo, orderItem.ownerImage, 320);

		sexIcon = (ImageView) this.findViewById(R.id.sex);
		// Code 0 selects the boy icon and 1 the girl icon; any other value leaves whatever image
		// the layout gives the sex view.
		if (orderItem.ownerSex == 0) {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.boy));
		} else if (orderItem.ownerSex == 1) {
			sexIcon.setImageDrawable(getResources()
					.getDrawable(R.drawable.girl));
		}

		/** 雇主的名字 **/
		receiveNameView = (TextView) this.findViewById(R.id.recieve_name);
		receiveNameView.setText(orderItem.ownerName);

	}

	/**
	 * 根据订单状态改变订单状态区域状态 根据状态接收或者拒绝区域状态
	 */
	final void setOrderStatus(int status) {
		/** 已发布 **/
		if (status == 0) {
			// 说明文字变色
			haveOrderText.setTextColor(getResources().getColor(
					R.color.main_color));
			// Each branch sets only the views it names, so views it skips keep their layout or
			// earlier state. Status 0 leaves orderSendBottom and orderSendWord untouched, so the
			// layout's initial bottom area stays as it is.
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

			// 设置箭头
			arrowLeft.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_off));
			arrowRight.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_off));

			refuseReason.setVisibility(View.GONE);
		}
		/** 已接受 **/
		else if (status == 1) {
			// For status 1 the first two steps and the left arrow are on. The accept/refuse bar is
			// replaced by a fixed message.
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
			haveCompleteIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.have_complete_icon_off));

			arrowLeft.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_on));
			arrowRight.setImageDrawable(getResources().getDrawable(
					R.drawable.direction_arrow_off));

			orderSendBottom.setVisibility(View.GONE);
			orderSendWord.setVisibility(View.VISIBLE);

			refuseReason.setVisibility(View.GONE);

			orderSendWord.setText("祝您工作顺利");

		}
		/** 已完成 **/
		else if (status == 2) {
			// For status 2 all three steps and both arrows are on.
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

			orderSendBottom.setVisibility(View.GONE);
			orderSendWord.setVisibility(View.VISIBLE);

			refuseReason.setVisibility(View.GONE);

			orderSendWord.setText("恭喜您完成工作!别忘记向雇主索要好评哦!");

		}
		/** 已拒绝 **/
		else if (status == 3) {
			// For status 3 the whole progress strip is hidden rather than recoloured. Any status
			// code other than 0 to 3 matches no branch and changes nothing.
			orderStatusView.setVisibility(View.GONE);// 隐藏订单状态区域
			cancelOrderView.setVisibility(View.VISIBLE);// 显示拒绝理由区域

			orderSendBottom.setVisibility(View.GONE);
			orderSendWord.setVisibility(View.VISIBLE);
			refuseReason.setVisibility(View.VISIBLE);

			orderSendWord.setText("抱歉,订单已拒绝.");

			refuseReason.setVisibility(View.VISIBLE);
			// The reason is prefixed with "理由:". If this runs from onActivityResult, the text
			// written here is overwritten straight after with the reason returned by the child
			// screen.
			refuseReason.setText("理由:" + orderItem.returnReason);

		}

	}

	@Override
	public void onClick(View v) {

		/** 取消订单按钮触发事件 **/
		if (cancelOrderButton == v) {
			// Only the two buttons are set here; what happens after the user picks one lies in
			// NoOpClickListener and ConfirmCancelListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("温馨提示");
			builder.setMessage("您好!取消订单后,雇主将不能对您的工作给予评价.");
			builder.setNegativeButton("返回", new NoOpClickListener(this));
			builder.setPositiveButton("继续取消",
					new ConfirmCancelListener(this)).show();

			/** 确认接受按钮触发事件 **/
		} else if (sureOrderButton == v) {
			receiveOrder();
		} else if (v == backButton) {
			Intent orderListIntent = new Intent();
			// Result code 14 goes back with an empty intent. IamFinderFragment reloads its first
			// page whenever request 14 returns, whatever the result code.
			setResult(14, orderListIntent);
			finish();

			// 点击单位图标,跳转到当前项目雇主信息界面
		} else if (v == projectHead) {
			Intent it = new Intent(FinderOrderProcessingActivity.this,
					OrderSupplierInfoActivity.class);
			Bundle bundle = new Bundle();
			// Concatenating with "" turns the owner id into the string the profile screen reads
			// under "orderFinderId".
			bundle.putString("orderFinderId", orderItem.ownerId + "");
			it.putExtras(bundle);
			startActivity(it);
			// 点击查看需求详情跳转到订单详情界面
		} else if (v == lookNeedDetail) {
			Intent it = new Intent(FinderOrderProcessingActivity.this,
					FinderOrderDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("FindorderItem", orderItem);
			it.putExtras(bundle);
			startActivity(it);

		}
	}

	/**
	 * 监听返回键 关掉当前页面的同时 发送请求刷新这个页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			/** 采用startactivityforresult 从当前activity将值返回给其父类 **/
			Intent intent = new Intent();
			// The result is set before super.onKeyDown. The default back handling then finishes
			// the activity with it, so back and the back button report the same result.
			setResult(14, intent);
			// 发送刷新请求
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * get request params
	 * 
	 * @return
	 */
	private Map<String, String> getRequestParams() {
		// The accept request carries only the order id, as a string.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderItem.id + "");
		return params;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A child that finishes without a result intent delivers null here, and nothing changes.
		if (data != null) {
			switch (requestCode) {
			case 13: {

				// A missing flag counts as not cancelled, so the page stays as it was.
				boolean whether_cancel = data.getBooleanExtra("whether_cancel",
						false);
				String reason = data.getStringExtra("detail_reason");
				if (whether_cancel) {

					// 设置订单状态变为拒绝
					setOrderStatus(3);
					// A null or empty reason blanks the label. This also clears the "理由:" text
					// that setOrderStatus(3) built from orderItem.returnReason.
					if (reason != null && !reason.isEmpty())
						refuseReason.setText("理由:" + reason);
					else
						refuseReason.setText("");
				}
			}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 处理雇工接受订单 **/
	private void receiveOrder() {
		// The request goes to serverUrlBackup. Nothing on this screen changes here; any handling
		// of the reply is left to OrderAcceptResponse.
		HttpUtils.postAsync(ApiConstants.serverUrlBackup
				+ "fxCareerOrder.do?method=receiveOrder", getRequestParams(),
				new OrderAcceptResponse(this));
		
	}

}
