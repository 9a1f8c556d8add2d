/*
 * Shows one project demand passed in the intent under "Aprojects" and lets a logged-in visitor
 * report it, open the poster's profile or portrait, or sign up. onResume re-reads the session
 * user, the project and the stored apply list, then rebinds every view, so changes made on another
 * screen appear on return. Projects priced " 面议" are signed up directly by POST, and others open
 * GoToApplyActivity. Owners get no bottom action bar, and visitors who are not logged in get a
 * login prompt instead.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.ImageUtils;
import com.obnelin.dothing.util.ListStore;
import com.obnelin.dothing.util.ScreenUtil;
import com.obnelin.dothing.util.GoodDetailDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectInfoActivity extends Activity implements View.OnClickListener{
	
	Project project;//当前展示的需求
	
	private TextView applyView;//立即报名
	private TextView complaintsView;//举报
	private TextView userNameView;
	private TextView needNameView;
	private TextView needCityView;
	private TextView categoryView;
	private TextView priceView;
	private TextView introduceView;
	private TextView validityView;
	private TextView detailCityView;
	private LinearLayout headLayout;
	private ImageView iconView;
	private ImageView sexIcon;
	private ImageButton backButton;
	private TextView demandSexView;//需求性别限定
	Double latitude = null;
	Double longitude = null;
	SharedPreferences prefs;
	private Long userId = null;
	
	private LinearLayout bottomLayout, extraLayout;

	String savedLat, savedLon, savedAreaId;
	
	List<String> appliedNames = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.project_info_main_layout);
		prefs = getSharedPreferences("userAddressInfo", Context.MODE_PRIVATE);
		savedLat = prefs.getString("LatPoint", "");
		savedLon = prefs.getString("LonPoint", "");
		savedAreaId = prefs.getString("areaId", "");
		userId = UserSession.getInstance(this).getUserId();
	}
	@Override
	protected void onResume() {
		 userId = UserSession.getInstance(this).getUserId();
		 initViews();
		 super.onResume();
	}
	private void initViews() {
		// The extra must be present, because bindProject reads the project's fields without a null
		// check.
		project = (Project) getIntent().getSerializableExtra("Aprojects");
		// Without a stored list, appliedNames keeps its previous contents, which start as an empty
		// list.
		if(ListStore.loadApplyList(this)!=null){
			appliedNames = ListStore.loadApplyList(this);
		}
		
		bottomLayout = (LinearLayout) findViewById(R.id.buttom_project_info);
		userNameView = (TextView)findViewById(R.id.user);
		
		needNameView = (TextView)findViewById(R.id.need_name);
		demandSexView=(TextView)findViewById(R.id.demand_sex);
		needCityView = (TextView)findViewById(R.id.need_city);
		categoryView = (TextView)findViewById(R.id.need_category);//需求类型
		validityView =(TextView) findViewById(R.id.need_message_validity);//有效期
		detailCityView = (TextView)findViewById(R.id.need_detail_city);//详细城市
		headLayout = (LinearLayout)findViewById(R.id.project_head);
		headLayout.setOnClickListener(this); //头像布局
		iconView = (ImageView)findViewById(R.id.project_icon);
		iconView.setOnClickListener(this);//头像
		sexIcon = (ImageView)findViewById(R.id.sex);
		priceView = (TextView)findViewById(R.id.price);
		introduceView = (TextView)findViewById(R.id.need_introduce);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		applyView = (TextView)findViewById(R.id.want_to_apply);//立即报名
		complaintsView = (TextView) findViewById(R.id.report_complaints);
		applyView.setOnClickListener(this);
		complaintsView.setOnClickListener(this);
		bindProject();
	}
	private void bindProject(){
		ImageUtils.loadImage(this, iconView, project.portrait,320);
		needNameView.setText(project.demandName);
		needCityView.setText(project.areaName);
		categoryView.setText(project.typeName);//需求类型
		userNameView.setText(project.userName);
		
		if(project.demandAddress==null||project.demandAddress.length()==0){
			detailCityView.setText("无详细地址");
		}else{
			detailCityView.setText(project.demandAddress);//项目地点
		}
		
		// Poster gender codes: 0 shows the boy icon, 1 shows the girl icon, and any other value
		// leaves the icon unchanged.
		if (project.sex == 0) {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.boy));
		} else if (project.sex == 1) {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.girl));
		}
		
		// demandSex must be non-null because equals is called on it. "0" and "1" limit the demand
		// to one gender, and anything else shows no restriction.
		if(project.demandSex.equals("0")){
			demandSexView.setText("限男性");
		}else if(project.demandSex.equals("1")){
			demandSexView.setText("限女性");
		}else{
			demandSexView.setText("不限");
		}
		priceView.setText(project.price);//显示单位或面议
		introduceView.setText(project.note);
		// A time of 0 means the demand has no validity time.
		if(project.time != 0){
			validityView.setText(formatTime(project.time));
		}else{
			validityView.setText("暂无需求时间");
		}
		// The apply list stores project ids as strings, so the id is converted with ""+ before the
		// lookup.
		if(appliedNames.contains(""+project.id)){
			applyView.setText("已报名");
			applyView.setEnabled(false);
		}
		//自己发布的需求不显示底部操作栏
		if(UserSession.getInstance(this).getUserId().longValue() == project.userId.longValue()){
        	bottomLayout.setVisibility(View.GONE);  
        }
	}
	
	public static String formatTime(long time){
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// time is taken as epoch milliseconds and formatted in the device's default time zone.
		return sdf.format(new Date(0+time));
	}
	@Override
	public void onClick(View v) {
		if (complaintsView == v) {
			if(isNotOwner()){
				Intent intent = new Intent(this,ReportComplaintsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("userId", ""+project.userId); //需求者ID
				bundle.putString("reporterId", ""+userId);//举报者
				intent.putExtras(bundle);//放置数据
				startActivity(intent);//跳转
			}else{
		       showLoginDialog();//表示需要登陆，弹一个对话框
			}
		} else if (applyView == v) {
			if(isNotOwner()){
				Log.i("projectId", ""+project.id);
				// Needs an exact match, including the leading space written by PostProjectActivity
				// for negotiable prices.
				if(project.price.equals(" 面议")){//面议时直接报名
					signUpForProject();//无需输入价格，直接报名
					v.setClickable(false); //限制不能再次点击
					new Handler().postDelayed(new SignUpEnableClickRunnable(this,v), 3000); //3秒后恢复点击
				}else{
					Intent intent = new Intent(this,GoToApplyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("projectId", ""+project.id);//需求ID
					bundle.putString("price",""+project.price);//需求原始价格
					intent.putExtras(bundle);//放置数据
					startActivity(intent);//跳转到立即报名
				}
			}else{
				showLoginDialog();
			}
		} else if(backButton == v){
			finish();
		} else if(iconView == v){
			showMessageDialog(this,project.imageName,project.portrait); //查看原图
		} else if(headLayout == v){
			Intent intent = new Intent(this, NeedTalentInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderuserId", ""+project.userId); //需求者ID
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	//提示登陆窗口...
	private void showLoginDialog(){
		// show() runs before setContentView because an AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		Dialog dialog = new AlertDialog.Builder(this).create();
		View view =LayoutInflater.from(this).inflate(R.layout.check_login_post_layout,null);
		dialog.setCancelable(true);
		dialog.show();
		dialog.setContentView(view);
		TextView ok = (TextView) view.findViewById(R.id.dialog_ok);//登陆
		ok.setOnClickListener(new ProjectInfoLoginConfirmListener(this,dialog));//点击事件响应--跳转到登陆界面
		TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);//取消
		cancel.setOnClickListener(new ProjectInfoLoginCancelListener(this,dialog));//取消对话框...
	}
	final void goToLogin() {
		Intent intent = new Intent(this,UserLogin.class);
		startActivity(intent);
	}
	public boolean isNotOwner(){
		// Returns true whenever a user is logged in; it does not compare the user with the
		// project's poster.
		if(UserSession.getInstance(this).getUserId()==UserSession.NO_USER_ID){
			return false;
		}else{//登录了！
			return true;
		}
	}
	public void showMessageDialog(Context context,String content,String url) {
		int widthPixels = ScreenUtil.getScreenWidth(context); 
		GoodDetailDialog gd = new GoodDetailDialog(context, url);
		gd.show();
		Window dialogWindow = gd.getWindow();
		// On a 1080-pixel-wide screen the portrait dialog becomes 980 by 980.
		dialogWindow.setLayout(widthPixels-100,widthPixels-100);
	}
	
	//面议需求直接提交报名
	private void signUpForProject() {
		HttpUtils.postAsync(ApiConstants.serverUrl + "fxSignUpList.do?" + "method=addSignUpList", buildSignUpParams(), new SignUpCallback(this));
	}
	private Map<String,String> buildSignUpParams(){
		Map<String, String> params = new HashMap<String, String>();
		// userId is the value read in the latest onResume, so a login made on another screen is
		// picked up on return.
		params.put("userId", "" +userId ); //传入userId
		params.put("areaId", savedAreaId);
		params.put("projectId", "" + project.id);
		// The bid uses the same " 面议" text as the project's price, since no price is entered for
		// negotiable demands.
		params.put("biddingPrice", " 面议");
		return params;
	}
}
