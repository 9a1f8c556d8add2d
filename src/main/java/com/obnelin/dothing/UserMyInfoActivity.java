/*
 * Shows one talent's profile. onCreate looks up the text, image, grid and layout views and reads a
 * Talent object from the launching intent's "talents" extra; bindData then copies that object's
 * fields into the text views. initViews must run before bindData because initViews is where the
 * talent field is assigned. The activity therefore expects to be started with that extra present.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelin.dothing.model.Talent;

public class UserMyInfoActivity extends Activity {

	private GridView photoAlbum;// 相册
	private TextView certificateView;// 是否通过认证
	private TextView nameView;//真实姓名
	private TextView phoneView;//电话
	private TextView qqView;//QQ
	private TextView careerView;//职业
	private TextView ageView;//年龄
	private TextView unitPriceView;//单价
	private TextView addressView;//地址--区
	private TextView workIntentionView;//工作意向
	private TextView workTimeView;//工作时间段
	private TextView messageValidityView;//信息有效日期
	private TextView introduceView;//个人介绍
	private TextView securityTradingView;//应用平台安全交易
	private LinearLayout callsLayout;//拨打电话
	private ImageView honestyGradeView;//诚实等级
	private ImageView skillRankView;//技能等级
	
	/**
	 * Assigned from the intent extra in initViews and read by bindData.
	 */
	Talent talent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_personal_info_layout);
		initViews();
		bindData();
	}

	private void initViews() {
		photoAlbum = (GridView) this.findViewById(R.id.photo_album);
		certificateView= (TextView) this.findViewById(R.id.user_certificate);
		nameView= (TextView) this.findViewById(R.id.user_name);
		phoneView= (TextView) this.findViewById(R.id.user_phone);
		qqView= (TextView) this.findViewById(R.id.user_qq);
		careerView= (TextView) this.findViewById(R.id.user_career);
		ageView= (TextView) this.findViewById(R.id.user_age);
		unitPriceView= (TextView) this.findViewById(R.id.user_unit_price);
		addressView= (TextView) this.findViewById(R.id.user_address);
		workIntentionView= (TextView) this.findViewById(R.id.user_work_intention);
		workTimeView= (TextView) this.findViewById(R.id.user_work_time);
		messageValidityView= (TextView) this.findViewById(R.id.user_message_validity);
		introduceView= (TextView) this.findViewById(R.id.user_introduce);
		securityTradingView= (TextView) this.findViewById(R.id.application_platform_security_trading);
		callsLayout=(LinearLayout)this.findViewById(R.id.making_calls);
		honestyGradeView=(ImageView)this.findViewById(R.id.user_honesty_grade);
		skillRankView=(ImageView)this.findViewById(R.id.user_skill_rank);
		
		 // Deserialized from the intent under the key "talents"; bindData reads its fields
		 // directly, so the launching code must supply it.
		 talent=(Talent) getIntent().getSerializableExtra("talents");
		
	}
	private void bindData(){
		nameView.setText(talent.realName);
		phoneView.setText(talent.tel);
		qqView.setText(talent.qq);
		// Age and price get unit suffixes appended to the raw values, so an age of 25 shows as 25岁
		// and a price of 80 as 80元.
		ageView.setText(talent.age+"岁");
		unitPriceView.setText(talent.price+"元");
		careerView.setText(talent.career);
		addressView.setText(talent.areaName);
		workIntentionView.setText(talent.careerNames);
		workTimeView.setText(talent.workTime);
		// The validity range is built as begin year.month.day, then two dashes, then end
		// year.month.day, joining each field's string form as stored.
		String date=talent.beginYear+"."+talent.beginMonth+"."+talent.beginDay+"--"+talent.endYear+"."+talent.endMonth+"."+talent.endDay;
		messageValidityView.setText(date);
		introduceView.setText(talent.note);
	}
}
