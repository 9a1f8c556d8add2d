/*
 * Shows the details of one of the user's own projects, received as the "projects" extra, above a
 * list of the candidates who signed up for it. onCreate reads the location and area from the
 * "userAddressInfo" preferences, fills the detail views through initViews, sets up the list and
 * starts loadSignUps for page 1, whose MyProjectLoadTask receives this activity. The delete button
 * opens a confirm dialog whose button listeners receive this activity and the dialog;
 * deleteProject posts the project id and hands the reply, along with its loading dialog, to
 * DeleteProjectTask. Choosing a candidate opens OrderFinderInfoActivity with the candidate,
 * project, sign-up and user ids as strings.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnelin.dothing.model.Candidate;
import com.obnelin.dothing.model.DataSelectionCallback;
import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.util.ImageUtils;
import com.obnelin.dothing.widget.LoadingDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MyProjectInfoActivity extends Activity implements OnClickListener,
		DataSelectionCallback, XListView.IXListViewListener {
	Project project;
	XListView listView;
	View emptyView;
	BiddingAdapter adapter;
	ArrayList<Candidate> signUps = new ArrayList<Candidate>();
	ArrayList<UserAreaRecord> bids = new ArrayList<UserAreaRecord>();
	ArrayList<String> items = new ArrayList<String>();
	SharedPreferences prefs;
	String latitude;
	String longitude;
	TextView titleText;
	String areaId;
	/**
	 * Ten rows per sign-up page, smaller than the fifteen used by the project lists.
	 */
	static int pageSize = 10;
	Double latitudeValue = null;
	Double longitudeValue = null;
	/**
	 * Reset to 1 by loadSignUps when reset is true and sent only while above zero.
	 */
	public int pageNo = 1;
	private int offsetCount = 0;
	String emptyText = "";
	private ImageButton backButton;
	private TextView deleteButton;
	private Handler handler;
	private ImageView iconView;
	private TextView userNameText;
	private TextView nameText;
	private TextView cityText;
	private TextView categoryText;
	private TextView spareText;
	private TextView validityText;
	private TextView priceText;
	private TextView introText;
	private LinearLayout headLayout;
	private HorizontalScrollView scrollView;
	private GridView gridView;
	private String pendingText;
	private float ratio;
	private TextView sexText;
	private TextView cityDetailText;

	private static int counter = 0;
	Talent manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_project_info_layout);
		
		prefs = this.getSharedPreferences("userAddressInfo",
				Context.MODE_PRIVATE);
		latitude = prefs.getString("LatPoint", "");
		longitude = prefs.getString("LonPoint", "");
		areaId = prefs.getString("areaId", "");
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_txt);
		
		// The caller must put a Project under "projects"; initViews and the title read its fields
		// straight away.
		project = (Project) (this
				.getIntent().getSerializableExtra("projects"));
		
		// Must run after project is read, since it copies the project's fields into the views.
		initViews();
		
		listView = (XListView) findViewById(R.id.my_bidding_list);
		emptyView = findViewById(R.id.release_project_bidding_empty);
		emptyView.setVisibility(View.GONE);
		// Load-more is switched off for the sign-up list, unlike the fragments' lists.
		listView.setPullLoadEnable(false);
		adapter = new BiddingAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		handler = new Handler();
		titleText.setText(project.demandName);
		// Always requests page 1, with the project id passed as text.
		loadSignUps(true,"" + project.id);//把项目的id传过去
	}
	private void initViews() {
		userNameText = (TextView) findViewById(R.id.user);
		
		deleteButton = (TextView) findViewById(R.id.delect_need);
		deleteButton.setOnClickListener(this);
		
        sexText = (TextView) findViewById(R.id.demand_sex);//性别需求
		
		nameText = (TextView) findViewById(R.id.need_name);
		
		cityText = (TextView) findViewById(R.id.need_city);

		categoryText = (TextView) findViewById(R.id.need_category);
		
		validityText = (TextView) findViewById(R.id.need_message_validity);
		
		cityDetailText = (TextView) findViewById(R.id.need_detail_city);
		headLayout = (LinearLayout) findViewById(R.id.project_head);
		headLayout.setOnClickListener(this);
		iconView = (ImageView) findViewById(R.id.project_icon);
		iconView.setOnClickListener(this);
		
		priceText = (TextView) findViewById(R.id.price);

		introText = (TextView) findViewById(R.id.need_introduce);

		
		nameText.setText(project.demandName);
		// A null or empty address shows the placeholder text instead.
		if (project.demandAddress != null&&!"".equals(project.demandAddress)) {
			cityDetailText.setText(project.demandAddress);
		} else {
			cityDetailText.setText("暂无");
		}
		cityText.setText(project.areaName);
		categoryText.setText(project.typeName);
		userNameText.setText(project.userName);
		// demandSex must be non-null: "0" selects the male-only label, "1" the female-only label,
		// and any other value the no-restriction label.
		if (project.demandSex.equals("0")) {
			sexText.setText("限男性");
		}else if(project.demandSex.equals("1")){
			sexText.setText("限女性");
		}else{
			sexText.setText("不限");
		}
		
		ImageUtils.loadImage(this, iconView, project.portrait, 320);
		
		// A null or empty price shows the same placeholder as the address.
		if (project.price != null&&!"".equals(project.price)) {
			priceText.setText(project.price);
		}else{
			priceText.setText("暂无");
		}
		introText.setText(project.note);
		// project.time is treated as epoch milliseconds and shown through formatDate.
		validityText.setText(formatDate(project.time));
	}
	 /**
	  * Formats epoch milliseconds in the device's default time zone as year, month and day, two
	  * spaces, then 24-hour hours, minutes and seconds; java.sql.Date extends java.util.Date, so
	  * SimpleDateFormat accepts it.
	  */
	 public static String formatDate(long time) {
		String formatter = "yyyy年MM月dd日  HH:mm:ss";
		SimpleDateFormat df = new SimpleDateFormat(formatter);
		return df.format(new Date(time + 0));
	}
	/**
	 * For project 7 with no stored location the URL carries
	 * projectId=7&lat=&lng=&pageNo=1&pageSize=10, because the preferences default to empty
	 * strings.
	 */
	final void loadSignUps(boolean reset, String pid) {
		if (reset) {
			this.pageNo = 1;
		}
		String url = ApiConstants.serverUrl
				+ "fxSignUpList.do?method=querySignUpUser&projectId=" + pid
				+ "&lat=" + this.latitude + "&lng=" + this.longitude;
		// Logged before the paging parameters are added, so the log shows only the project and
		// location part.
		Log.i("", url);//最后项目id传到url中
		if (this.pageNo > 0) {
			url = url + "&pageNo=" + this.pageNo;
		}
		url = url + "&pageSize=" + MyProjectInfoActivity.pageSize;
		HttpUtils.getAsyncFuture(url, new MyProjectLoadTask(this, reset));

	}

	 /**
	  * Sets the list height to the sum of the row heights plus the dividers between rows: rows of
	  * 40, 50 and 60 with a divider of 2 give 150 + 2 × 2 = 154. Each row is built fresh by the
	  * adapter and measured with unspecified limits in both directions.
	  */
	 public void fitListHeight(ListView list) {
	        ListAdapter adapter = list.getAdapter();
	        if (adapter != null) {

	            int allHeight = 0;

	            int len = adapter.getCount();

	            for (int i = 0; i < len; i++) {
	                View temp = adapter.getView(i, null, list);
	                temp.measure(0, 0);
	                allHeight += temp.getMeasuredHeight();// 得到所有条目高度和
	            }

	            ViewGroup.LayoutParams luParams = list.getLayoutParams();
	            int dividerHeight = list.getDividerHeight(); 
	            luParams.height = allHeight
	                    + (dividerHeight * (adapter.getCount() - 1));;
	            list.setLayoutParams(luParams);
	        }
	    }
		@Override
		public void onClick(View view) {
			if (view == backButton) {
				finish();
			} else if (view == deleteButton) {
				// The custom layout is set after show(), because an AlertDialog installs its own
				// content when first shown and would otherwise replace it.
				final Dialog dlg = new AlertDialog.Builder(this).create();
				View reset_view = LayoutInflater.from(this).inflate(
						R.layout.del_myproject_layout, null);
				dlg.setCancelable(true);
				dlg.show();
				dlg.setContentView(reset_view);
				TextView qr1 = (TextView) reset_view.findViewById(R.id.dialog_ok);
				// Both listeners receive this activity and the dialog, so they can close it and
				// act on this activity.
				qr1.setOnClickListener(new ConfirmDialogListener(this, dlg));
				TextView qx1 = (TextView) reset_view.findViewById(R.id.dialog_cancel);
				qx1.setOnClickListener(new MyProjectDeleteCancelListener(this, dlg));
			}
		}
		
		/**
		 * The loading dialog is local to this method, so DeleteProjectTask receives it and is the
		 * only holder that can dismiss it.
		 */
		final void deleteProject() {
			String url = ApiConstants.serverUrl + "fxProjectDemandInfo.do?method=delProject";
			LoadingDialog loadingDialog = new LoadingDialog(this,
					"正在删除...", R.anim.frame);
			loadingDialog.show();
			loadingDialog.setCanceledOnTouchOutside(false);
			HttpUtils.postAsync(url, buildDeleteParams(),
					new DeleteProjectTask(this, loadingDialog));
			
		}
		
		private Map<String, String> buildDeleteParams() {
			Map<String, String> params = new HashMap<String, String>();
			// The id is sent as a form field in the POST body rather than in the URL.
			params.put("projectId", "" + project.id);//拿到要删除的project的id参数
			return params;
		}
	@Override
	public void onRefresh() {

		// MyProjectRefreshTask runs two seconds later on the main thread.
		handler.postDelayed(new MyProjectRefreshTask(this), 2000);
	}

	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// Posted like a refresh, although load-more is switched off for this list in onCreate.
		handler.postDelayed(new MyProjectLoadMoreTask(this), 2000);
	}

	@Override
	public void onSelected(Candidate can) {
		Intent makeOrderIntent = new Intent(this,
				OrderFinderInfoActivity.class);
		Bundle options = new Bundle();
		// The candidate's own id goes under "orderSupplierId"; all four values are turned into
		// strings with "" +.
		options.putString("orderSupplierId", "" + can.id);
		options.putString("project_Id", "" + project.id);//在projectInfo里拿到自定义的project中的id值，传下去。
		options.putString("signUpId", "" + can.signUpId);
		options.putString("user_Id", "" + can.userId);
		makeOrderIntent.putExtras(options);
		startActivity(makeOrderIntent);
	}

}
