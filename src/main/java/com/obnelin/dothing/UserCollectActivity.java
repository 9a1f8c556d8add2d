/*
 * Shows the user's collected talents in a pull-to-refresh list, loaded page by page from the
 * career collection query using the stored coordinates. loadTalents builds the GET URL and passes
 * the update flag to LoadCollectCallback. Refresh and load-more each wait two seconds on the
 * handler before their runnables run, and stopLoading ends both indicators. Selecting a talent
 * opens TalentsInfoActivity with it as a Serializable extra.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.TalentAdapter;
import com.obnelin.dothing.model.TalentSelectionCallback;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;

import java.util.ArrayList;

import me.maxwin.view.XListView;

public class UserCollectActivity extends Activity implements View.OnClickListener,TalentSelectionCallback,XListView.IXListViewListener  {
	
	/**
	 * Number of talents requested per page.
	 */
	static int pageSize=6;  //可改为公有变量
	private static int initialPage = 0;
	
	private ImageButton backButton;//返回按钮
	View emptyView;
	XListView listView;
	
	TalentAdapter adapter;
	ArrayList<Talent> talents = new ArrayList<Talent>();

	SharedPreferences prefs;
	private Handler handler;
	private int pageIndex = 0; 
	/**
	 * Page sent with the next request; loadTalents resets it to 1 when update is true and
	 * otherwise sends it unchanged.
	 */
	public  int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collect_layout);
		
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		listView = (XListView) findViewById(R.id.collect_List);
		emptyView = findViewById(R.id.collect_project_message_emptyid);

	    listView.setEmptyView(emptyView);
        // Hidden at start so the empty message does not show before the first page arrives.
        emptyView.setVisibility(View.GONE);
        listView.setPullLoadEnable(true);
        adapter = new TalentAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);

		handler = new Handler(); 
		loadTalents(true);
	}
	
	
	/**
	 * Builds the query with user id, coordinates and paging. For example, pageNo 2 adds
	 * "&pageNo=2&pageSize=6"; a pageNo of 0 or less leaves pageNo out.
	 */
	void loadTalents(final boolean update) {
		if(update){
			pageNo = 1;
		}	
		
		prefs = getSharedPreferences("userAddressInfo", MODE_PRIVATE);
		String latPoint = prefs.getString("LatPoint", "");
		String lonPoint = prefs.getString("LonPoint", "");
    	UserSession userSession = UserSession.getInstance(UserCollectActivity.this);
	    Long userId = userSession.getUserId();

		String url = ApiConstants.queryServerUrl + "fxCareerCollection.do?method=query"
				+ "&userId="+userId+"&lng=" + lonPoint	+ "&lat="
				+ latPoint;
		
		if (pageNo > 0) {
			url += "&pageNo=" + pageNo;
		}
		
		url += "&pageSize=" + pageSize;
		
		HttpUtils.getAsyncFuture(url, new LoadCollectCallback(this,update));
	}

	@Override
	public void onTalentSelected(Talent t) {
		Intent intent = new Intent(UserCollectActivity.this, TalentsInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("talents", t);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		if(view==backButton){
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// Delays the refresh work by 2000 ms through the handler created in onCreate.
		handler.postDelayed(new RefreshCollectRunnable(this), 2000);
	}
	
	/**
	 * Ends both the refresh and load-more indicators and labels the last refresh as "刚刚" ("just
	 * now").
	 */
	final void stopLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new LoadMoreCollectRunnable(this), 2000);
	}
	
}
