/*
 * Hosts a four-tab personal center: a ViewPager of child fragments under four tab headers, with a
 * sliding cursor image that marks the active tab. onCreateView finds the views and computes the
 * cursor geometry. It then fills the pager with either four signed-in pages or four no-login
 * placeholders, depending on whether the session holds a user id. Tab header clicks only move the
 * pager; TabPageChangeListener then recolours the old and new headers, animates the cursor and
 * records the new index in currentPage, which the click handler also reads. Clicking the finder or
 * supplier block swaps the fourth page and rebuilds the adapter.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnelin.dothing.model.UserSession;

import java.util.ArrayList;

public class MyCenterFragment extends Fragment implements OnClickListener {

	private int cursorOffset = 0;// 动画图片偏移量
	private int currentPage = 0;// 当前页卡编号

	/**
	 * Shared with the pager adapter by reference; index 3 is replaced in place when a role block
	 * is clicked, so that swap needs at least four entries.
	 */
	public ArrayList<Fragment> fragments;
	Context context;
	public int tabIndex;
	private ImageView cursor;// 动画图片
	private TextView infoNameText, applyNameText, needNameText, orderNameText;// 页卡头标
	private LinearLayout infoLayout, applyLayout, needLayout, orderLayout;
	private ImageView infoIcon, applyIcon, needIcon, orderIcon;
	private LinearLayout orderHintLayout; // orderNameText下面的小红点
	LinearLayout showOrHintLayout; // 点击我的订单恢复小红点
	private RelativeLayout finderLayout, supplierLayout;
	private ImageView supplierTriangle, finderTriangle;
	LinearLayout remindRedLayout;
	private LinearLayout redAccountLayout; // 我的消息数n，红色圆背景
	private TextView messageAmountText; // 我的消息数
	private ViewPager mPager;// 页卡内容
	/**
	 * Set only by setupNoLoginPages; the signed-in path and the role-block clicks create adapters
	 * without storing them here.
	 */
	MyFragmentPagerAdapter pagerAdapter;// MyFragmentPagerAdapter适配器
	private int cursorBitmapWidth;// 动画图片宽度
	Intent intent;
	View rootView;
	Fragment infoFragment;
	Fragment applyFragment;
	Fragment needFragment;
	Fragment finderFragment;
	Fragment supplierFragment;
	Fragment noLoginFragment1;
	Fragment noLoginFragment2;
	Fragment noLoginFragment3;
	Fragment noLoginFragment4;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mail_layout, null);
		UserSession.getInstance(getActivity()).setYe(false);
		// initViews must run before initCursor, which styles the icons and titles it finds, and
		// initCursor before the page setup, because TabPageChangeListener reads the cursor offset
		// and width when it is built.
		initViews();
		initCursor();
		if (hasAccountType()) {// 已经登陆

			setupLoggedInPages();
		} else {
			// 点击“订单”，提示登录
			setupNoLoginPages();

		}
		return rootView;
	}

	// ==========判断是否有账户类型准确判断
	public boolean hasAccountType() {
		// Read fresh from the session on every call, so the fourth tab's styling in onPageSelected
		// follows the current sign-in state.
		return (UserSession.getInstance(getActivity()).getUserId() == UserSession.NO_USER_ID ? false
				: true);
	}

	private void initViews() {
		infoLayout = (LinearLayout) rootView.findViewById(R.id.my_info);
		applyLayout = (LinearLayout) rootView.findViewById(R.id.my_apply);
		needLayout = (LinearLayout) rootView.findViewById(R.id.my_need);
		orderLayout = (LinearLayout) rootView.findViewById(R.id.my_order);
		infoIcon = (ImageView) rootView.findViewById(R.id.my_info_icon);
		applyIcon = (ImageView) rootView.findViewById(R.id.my_apply_icon);
		needIcon = (ImageView) rootView.findViewById(R.id.my_need_icon);
		orderIcon = (ImageView) rootView.findViewById(R.id.my_order_icon);

		infoNameText = (TextView) rootView.findViewById(R.id.my_info_name);
		applyNameText = (TextView) rootView.findViewById(R.id.my_apply_name);
		needNameText = (TextView) rootView.findViewById(R.id.my_need_name);
		orderNameText = (TextView) rootView.findViewById(R.id.my_order_name);

		// 我的订单
		orderHintLayout = (LinearLayout) rootView
				.findViewById(R.id.show_or_hint_order);

		// 恢复我的订单小红点
		showOrHintLayout = (LinearLayout) rootView
				.findViewById(R.id.show_or_hint);
		// showOrHintLayout and the two role blocks share this fragment's onClick, which tells them
		// apart by view identity.
		showOrHintLayout.setOnClickListener(this);

		// 我是
		finderLayout = (RelativeLayout) rootView.findViewById(R.id.i_am_finder);
		supplierLayout = (RelativeLayout) rootView
				.findViewById(R.id.i_am_supplier);
		finderLayout.setOnClickListener(this);
		supplierLayout.setOnClickListener(this);
		supplierTriangle = (ImageView) rootView
				.findViewById(R.id.supplier_block_triangle);
		finderTriangle = (ImageView) rootView
				.findViewById(R.id.finder_block_triangle);

		// Each header only moves the pager to its index; highlighting and the cursor move happen
		// in TabPageChangeListener when the page changes.
		infoLayout.setOnClickListener(new TabClickListener(0));
		applyLayout.setOnClickListener(new TabClickListener(1));
		needLayout.setOnClickListener(new TabClickListener(2));
		orderLayout.setOnClickListener(new TabClickListener(3));

		remindRedLayout = (LinearLayout) rootView.findViewById(R.id.remind_red);

		messageAmountText = (TextView) rootView
				.findViewById(R.id.message_amount);
		redAccountLayout = (LinearLayout) rootView
				.findViewById(R.id.red_account);

		// The message badge starts hidden, and onResume shows it when the push count is positive.
		redAccountLayout.setVisibility(View.GONE);
		messageAmountText.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		int pushCount = UserSession.getInstance(context).getAppPushCount();
		boolean isRemind = UserSession.getInstance(getActivity()).isRemind();
		// A count of 3, for example, shows the red circle with the text "3"; zero or a negative
		// count hides both badge views.
		if (pushCount > 0) {
			redAccountLayout.setVisibility(View.VISIBLE);
			messageAmountText.setVisibility(View.VISIBLE);
			messageAmountText.setText(pushCount + "");
		} else {
			redAccountLayout.setVisibility(View.GONE);
			messageAmountText.setVisibility(View.GONE);
		}
		// The remind flag is read from the session on every resume, so the dot follows it each
		// time the fragment returns to the front.
		if (isRemind) {
			remindRedLayout.setVisibility(View.VISIBLE);
		} else {
			remindRedLayout.setVisibility(View.GONE);
		}

		super.onResume();

	}

	// 未登录
	private void setupNoLoginPages() {

		mPager = (ViewPager) rootView.findViewById(R.id.vPager);
		// Four separate MainlNoLoginFragment instances fill the four tabs, so tab indices match
		// the signed-in layout.
		fragments = new ArrayList<Fragment>();
		noLoginFragment1 = new MainlNoLoginFragment();
		noLoginFragment2 = new MainlNoLoginFragment();
		noLoginFragment3 = new MainlNoLoginFragment();
		noLoginFragment4 = new MainlNoLoginFragment();

		fragments.add(noLoginFragment1);
		fragments.add(noLoginFragment2);
		fragments.add(noLoginFragment3);
		fragments.add(noLoginFragment4);

		// MyFragmentPagerAdapter：适配器(非主要适配器)
		pagerAdapter = new MyFragmentPagerAdapter(this.getChildFragmentManager(),
				fragments);
		mPager.setAdapter(pagerAdapter);
		mPager.setCurrentItem(currentPage);// 设置打开页卡1
		mPager.setOnPageChangeListener(new TabPageChangeListener());
	}

	private void setupLoggedInPages() { // ViewPager加载视图
		mPager = (ViewPager) rootView.findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		infoFragment = new MyInfoFragment();
		applyFragment = new MyApplyFragment();
		needFragment = new MyNeedFragment();
		finderFragment = new IamFinderFragment();
		// Order fixes the tab mapping: 0 MyInfoFragment, 1 MyApplyFragment, 2 MyNeedFragment, 3
		// IamFinderFragment, matching the TabClickListener indices and the cases in
		// onPageSelected.
		fragments.add(infoFragment);
		fragments.add(applyFragment);
		fragments.add(needFragment);
		fragments.add(finderFragment);

		// MyFragmentPagerAdapter：适配器
		mPager.setAdapter(new MyFragmentPagerAdapter(this.getChildFragmentManager(),
				fragments));
		mPager.setCurrentItem(currentPage);// 设置打开页卡1
		mPager.setOnPageChangeListener(new TabPageChangeListener());

	}

	/**
	 * 初始化动画
	 */
	private void initCursor() {
		cursor = (ImageView) rootView.findViewById(R.id.cursor);

		// The drawable is decoded only to read its width, which the slot geometry depends on.
		cursorBitmapWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.account_num_bg).getWidth();// 获取图片宽度
		// BitmapFactory.decodeResource:将Resource解码为表示位图的对象

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// getWindowManager():管理器
		// getDefaultDisplay():信息的显示
		// getMetrics：获取屏幕信息
		int screenWidth = dm.widthPixels;// 获取分辨率宽度
		// Centers the cursor in the first quarter of the screen using integer division: with a
		// 1080-pixel screen and a 60-pixel image, 1080 / 4 = 270 and (270 - 60) / 2 = 105.
		cursorOffset = (screenWidth / 4 - cursorBitmapWidth) / 2;

		Matrix mat = new Matrix();
		mat.postTranslate(cursorOffset, 0);// 设置动画初始位置
		cursor.setImageMatrix(mat);// 将动画图片的w值设置为偏移量
		// currentPage starts at 0 but keeps its value if the view is recreated on the same
		// fragment instance, so the matching tab is highlighted and the cursor is animated out to
		// it; one tab step is cursorOffset * 2 + cursorBitmapWidth, 270 pixels in the example
		// above.
		if (currentPage == 0) {
			infoIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.my_info_icon_on));
			infoNameText.setTextColor(getResources().getColor(
					R.color.main_color));
			// The order hint dot is shown here only for the fourth tab.
			orderHintLayout.setVisibility(View.GONE);
		} else if (currentPage == 1) {
			applyIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.my_apply_icon_on));
			applyNameText.setTextColor(getResources()
					.getColor(R.color.main_color));
			orderHintLayout.setVisibility(View.GONE);
			Animation anim1 = new TranslateAnimation(cursorOffset,// 起始位置
					cursorOffset * 2 + cursorBitmapWidth, 0, 0);
			anim1.setFillAfter(true);// True:图片停在动画结束位置
			anim1.setDuration(500);// 动画持续时间
			cursor.startAnimation(anim1);
		} else if (currentPage == 2) {
			needIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.my_need_icon_on));
			needNameText.setTextColor(getResources()
					.getColor(R.color.main_color));
			orderHintLayout.setVisibility(View.GONE);
			Animation anim1 = new TranslateAnimation(cursorOffset,// 起始位置
					(cursorOffset * 2 + cursorBitmapWidth) * 2, 0, 0);
			anim1.setFillAfter(true);// True:图片停在动画结束位置
			anim1.setDuration(500);// 动画持续时间
			cursor.startAnimation(anim1);
		} else if (currentPage == 3) {
			// 在上放初始化就加载，“我”的订单页默认一开始为“我是寻带”
			// 点击后，重新加载
			orderIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.my_order_icon_on));
			orderNameText.setTextColor(getResources().getColor(
					R.color.main_color));
			orderHintLayout.setVisibility(View.VISIBLE);
			Animation anim1 = new TranslateAnimation(cursorOffset,// 起始位置
					(cursorOffset * 2 + cursorBitmapWidth) * 3, 0, 0);
			anim1.setFillAfter(true);// True:图片停在动画结束位置
			anim1.setDuration(500);// 动画持续时间
			cursor.startAnimation(anim1);
		}
	}

	/**
	 * 头标点击监听 1
	 */
	public class TabClickListener implements OnClickListener {
		private int index = 0;

		public TabClickListener(int i) {
			index = i; // 接收参数
		}

		@Override
		public void onClick(View v) {
			// Selecting the page triggers TabPageChangeListener.onPageSelected, which does the
			// visual switch.
			mPager.setCurrentItem(index);
		}
	}

	@Override
	public void onClick(View view) {

		if (view == showOrHintLayout) {

			// The hint dot is toggled only while the fourth tab is current: visible becomes gone,
			// and invisible or gone becomes visible.
			if (currentPage == 3) { // 我的订单
				// 点击以后恢复可见
				if (orderHintLayout.getVisibility() == View.VISIBLE) {
					orderHintLayout.setVisibility(View.GONE);// GONE:不保留占位
				} else if (orderHintLayout.getVisibility() == View.INVISIBLE) {
					orderHintLayout.setVisibility(View.VISIBLE);// 为显示
				} else if (orderHintLayout.getVisibility() == View.GONE) {
					orderHintLayout.setVisibility(View.VISIBLE);// 为显示
				}
			}
		} else if (view == finderLayout) {

			supplierTriangle.setVisibility(View.GONE);
			finderTriangle.setVisibility(View.VISIBLE);

			// Removing and re-adding at index 3 twice leaves a single IamFinderFragment there, and
			// the list length stays four.
			finderFragment = new IamFinderFragment();
			fragments.remove(3);
			fragments.add(3, finderFragment);
			fragments.remove(3);
			fragments.add(3, finderFragment);
			mPager.refreshDrawableState();
			// A fresh adapter over the edited list makes the pager rebuild its pages, and
			// setCurrentItem then returns it to the tab recorded in currentPage.
			mPager.setAdapter(new MyFragmentPagerAdapter(this
					.getChildFragmentManager(), fragments));
			mPager.setCurrentItem(currentPage);

		} else if (view == supplierLayout) {

			supplierTriangle.setVisibility(View.VISIBLE);
			finderTriangle.setVisibility(View.GONE);

			// The supplier page takes index 3 the same way, and the pager is rebuilt on a fresh
			// adapter so that it shows it.
			supplierFragment = new IamSupplierActivity();
			fragments.remove(3);
			fragments.add(3, supplierFragment);
			mPager.setAdapter(new MyFragmentPagerAdapter(this
					.getChildFragmentManager(), fragments));
			mPager.setCurrentItem(currentPage);
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class TabPageChangeListener implements OnPageChangeListener {

		/**
		 * These are computed once, when the listener is created, from the values initCursor set;
		 * with the earlier example, one = 105 * 2 + 60 = 270, two = 540 and three = 810, one step
		 * per tab.
		 */
		int one = cursorOffset * 2 + cursorBitmapWidth;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		int three = one * 3;// 页卡1 -> 页卡4 偏移量

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// Each case lights up the newly selected tab, dims the tab named by currentPage and
			// slides the cursor from that tab's x to the new one; currentPage is updated only
			// after the switch, so here it still names the previous tab.
			switch (position) {

			case 0:
				infoIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.my_info_icon_on));
				infoNameText.setTextColor(getResources().getColor(
						R.color.main_color));
				if (currentPage == 1) { // 当前在：我的应答
					applyIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_apply_icon_off));
					applyNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					// Moving from the second tab back to the first slides the cursor from x = one
					// (270 in the example) to 0.
					Animation anim = new TranslateAnimation(one, 0, 0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				} else if (currentPage == 2) { // 当前在：我的需求
					needIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_need_icon_off));
					needNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(two, 0, 0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				} else if (currentPage == 3) { // 当前在：我的订单
					// Leaving the fourth tab hides the order hint dot.
					orderHintLayout.setVisibility(View.GONE);// GONE:不保留占位
					orderIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_order_icon_off));
					orderNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(three, 0, 0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				}
				break;
			case 1:
				applyIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.my_apply_icon_on));
				applyNameText.setTextColor(getResources().getColor(
						R.color.main_color));
				if (currentPage == 0) {// 当前在：我的信息
					infoIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_info_icon_off));
					infoNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(cursorOffset, one,
							0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				} else if (currentPage == 2) { // 当前在：我的需求
					needIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_need_icon_off));
					needNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(two, one, 0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				} else if (currentPage == 3) { // 当前在：我的订单
					orderHintLayout.setVisibility(View.GONE);// GONE:不保留占位
					orderIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_order_icon_off));
					orderNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(three, one, 0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				}
				break;
			case 2:
				needIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.my_need_icon_on));
				needNameText.setTextColor(getResources().getColor(
						R.color.main_color));
				if (currentPage == 0) { // 当前在：我的信息
					infoIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_info_icon_off));
					infoNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(cursorOffset, two,
							0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				} else if (currentPage == 1) { // 当前在：我的应答
					applyIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_apply_icon_off));
					applyNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(one, two, 0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				} else if (currentPage == 3) { // 当前在：我的订单
					orderHintLayout.setVisibility(View.GONE);// GONE:不保留占位
					orderIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_order_icon_off));
					orderNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(three, two, 0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				}
				break;
			case 3:

				// When signed in, the fourth tab also shows the order hint dot; when signed out,
				// the dot is hidden and the order title is disabled.
				if (hasAccountType()) {
					// 在上放初始化就加载，“我”的订单页默认一开始为“我是寻带”
					// 点击后，重新加载
					orderIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_order_icon_on));
					orderNameText.setTextColor(getResources().getColor(
							R.color.main_color));
					orderHintLayout.setVisibility(View.VISIBLE);
				} else {
					orderIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_order_icon_on));
					orderNameText.setTextColor(getResources().getColor(
							R.color.main_color));
					orderHintLayout.setVisibility(View.GONE);// GONE:不保留占位
					orderNameText.setEnabled(false);
				}

				if (currentPage == 0) { // 当前在：我的信息
					infoIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_info_icon_off));
					infoNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(cursorOffset, three,
							0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				} else if (currentPage == 1) { // 当前在：我的应答
					applyIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_apply_icon_off));
					applyNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(one, three, 0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				} else if (currentPage == 2) { // 当前在：我的需求
					needIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.my_need_icon_off));
					needNameText.setTextColor(getResources().getColor(
							R.color.text_gray));
					Animation anim = new TranslateAnimation(two, three, 0, 0);// 平移动画
					anim.setFillAfter(true);// True:图片停在动画结束位置
					anim.setDuration(400);// 动画持续时间
					cursor.startAnimation(anim);
				}
				break;
			}
			// Recorded last, so the next selection and the showOrHint click know which tab was
			// active.
			currentPage = position;
		}
	}
}
