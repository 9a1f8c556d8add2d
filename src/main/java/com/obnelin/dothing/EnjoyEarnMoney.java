/*
 * Hosts the app's four main tabs and its pop-up dialogs. onCreate builds the tabs, registers a
 * receiver for pushed messages, starts the push library and sends an asynchronous version request,
 * in that order. initTabs fills fragments, which TabManager and showTab then share by index;
 * showTab hides every listed fragment and shows one, and onResume uses it to jump to tab 2 when
 * the session flag isYe is set. The static resumed flag tells other classes whether this activity
 * is between onResume and onPause. The back key opens a logout dialog instead of closing the
 * activity.
 */
package com.obnelin.dothing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obnelin.dothing.util2.AppUtils;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.icon.FragmentTabHost;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.model.VersionInfo;
import com.obnelin.dothing.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class EnjoyEarnMoney extends FragmentActivity implements View.OnClickListener {
	/**
	 * Static, so it is shared by every instance and readable from other classes; it is true only
	 * between onResume and onPause.
	 */
	public static boolean resumed = false;
	
	/**
	 * Entry i matches tabTitles[i] and tabIcons[i]; showTab and TabManager both read this list by
	 * the same index.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	TabManager tabController;
	FragmentTabHost  tabHost;
	Fragment talentsFragment;
	Fragment needFragment;
	Fragment mailFragment;
	Fragment ucenterFragment;
	Context context;

	//for receive custom msg from jpush server
	MessageReceiver messageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.obnelin.dothing.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	
	/**
	 * Holds the text built for the last pushed message; showReceivedMessage overwrites it each
	 * time, and the dialog itself shows only fixed strings.
	 */
	public static String lastMessage = "";
	/**
	 * Titles double as tab tags in initTabs, which indexes this array and tabIcons by fragment
	 * position, so both need at least as many entries as fragments.
	 */
	public static final String[] tabTitles = new String[]{"人才", "需求", "信箱", "个人中心"};
	private int tabIcons[] = new int[]{
			R.drawable.talents_tab_selector,			
			R.drawable.need_tab_selector,			
			R.drawable.mail_tab_selector,			
			R.drawable.ucenter_tab_selector
	};
	private LayoutInflater layoutInflater;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enjoy_earn_money);
		context = this;
		
		// initTabs must run before anything calls showTab, since showTab uses tabHost and
		// fragments; initServices then registers the receiver that onDestroy unregisters.
		initTabs();		
		initServices();
		checkVersion();

	}
	
	private void initTabs() {
		layoutInflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		
		talentsFragment = new TalentsFragment();
		needFragment = new ProjectListFragment();
		mailFragment = new MyCenterFragment();			
		ucenterFragment = new UserCenterFragment();
		fragments.add(talentsFragment);	
		fragments.add(needFragment);	
		fragments.add(mailFragment);
		fragments.add(ucenterFragment);		
		
		int fragSize = fragments.size();
		for(int i=0; i<fragSize; i++) {
			// Each tab's tag is its title and its indicator comes from createTabView; the tab host
			// is given the fragment's class, while the instances stay in fragments for TabManager
			// and showTab.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, fragments.get(i).getClass(), null);
			View view = tabHost.getTabWidget().getChildAt(i);
			view.setBackgroundResource(R.color.alpha_white); 
		}
		
		tabController = new TabManager(this, fragments, R.id.realtabcontent, tabHost);
		tabController.setListener(new TabSwitchListener(this));		
	}
	
	private View createTabView(int index) {
		View tabView = layoutInflater.inflate(R.layout.table_item_view, null);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.imageview);
        imageView.setImageResource(tabIcons[index]);
         
        TextView textView = (TextView) tabView.findViewById(R.id.textview);
        textView.setText(tabTitles[index]);
        // Only tab 0 starts with the main colour, as it is the tab shown first; the other labels
        // keep the layout's default colour.
        if(index==0) {
        	textView.setTextColor(MiscUtils.getColorStateList2(this, R.color.main_color));
        	 imageView.setImageResource(tabIcons[0]);
        }
        
        return tabView;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// While isYe is set, every resume switches to tab 2, the MyCenterFragment tab, even if
		// another tab was open.
		boolean isYe = UserSession.getInstance(this).isYe();
		if(isYe) {
			showTab(2);
		}
		
		resumed = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in registerMessageReceiver, so the receiver does not outlive
		// the activity.
		unregisterReceiver(messageReceiver);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Selects tab idx of the tab host, hides every fragment, then shows the one at idx. idx must be
	 * 0 to 3; any other value makes fragments.get throw before the default branch can add anything.
	 */
	public void showTab(int idx) {		
		tabHost.setCurrentTab(idx);
		// The manager is fetched on the first call and kept in fragmentManager for later ones.
		if (fragmentManager == null) {			
			fragmentManager = getSupportFragmentManager();
		}
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllTabs(transaction);
		switch (idx) {
			case 0:
				// initTabs fills fragments with four non-null instances, so the add branches run
				// only if an entry is later replaced by null.
				if(fragments.get(idx)==null) {
					transaction.add(R.id.realtabcontent, new TalentsFragment());
				} else {
					transaction.show(fragments.get(idx));
				}
				break;
			case 1:
				if(fragments.get(idx)==null) {
					transaction.add(R.id.realtabcontent, new ProjectListFragment());
				} else {
					transaction.show(fragments.get(idx));
				}
				break;
			case 2:
				if(fragments.get(idx)==null) {
					transaction.add(R.id.realtabcontent, new MyCenterFragment());
				} else {
					transaction.show(fragments.get(idx));
				}
				break;
			// Reached for idx 3, the UserCenterFragment tab.
			default:
				if(fragments.get(idx)==null) {
					transaction.add(R.id.realtabcontent, new UserCenterFragment());
				} else {
					transaction.show(fragments.get(idx));
				}
				break;
		}
		
		// None of the queued hides and shows take effect until this commit, and then they apply
		// together.
		transaction.commit();		
	}
	
	/**
	 * Queues a hide for each fragment in fragments on the caller's transaction; the caller commits
	 * it.
	 */
	private void hideAllTabs(FragmentTransaction transaction) {
		for(int i=0; i<fragments.size(); i++) {
			transaction.hide(fragments.get(i));
		}
		
	}

	@Override
	public void onClick(View v) {}
	
	public void checkVersion() {
		// The request runs asynchronously, so onCreate does not wait for it; the reply goes to
		// EarnMoneyResponse, which is given this activity.
		String path = ApiConstants.serverUrlBackup + "fxVersion.do?method=getVersions";
		HttpUtils.getAsync(path, new EarnMoneyResponse(EnjoyEarnMoney.this));
	}
	
	public void showVersionDialog(VersionInfo info) {
		MiscUtils.getVersionCode(EnjoyEarnMoney.this);
		MiscUtils.getVersionName(EnjoyEarnMoney.this);
		
		// Text is the new version number and name on one line, then the alert string; e.g. number
		// 5 and name 1.2 give the code label, 5, a tab, the name label, 1.2 and a newline,
		// followed by the alert.
		StringBuffer sb = new StringBuffer();  
        sb.append(getString(R.string.version_code_new) + info.versionNumber
        		+ "\t " + getString(R.string.version_name_new) + info.versionName+"\n");
        sb.append(getString(R.string.version_alert));
        
        Dialog dlg = new android.app.AlertDialog.Builder(EnjoyEarnMoney.this).create();
        View layout = LayoutInflater.from(context).inflate(R.layout.check_version_layout, null);
        dlg.setCancelable(true);  
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dlg.show();  
        dlg.setContentView(layout);
        
        TextView data_message = (TextView)layout.findViewById(R.id.version_data);
        data_message.setText(sb.toString());
        TextView confirm = (TextView)layout.findViewById(R.id.dialog_ok);
        confirm.setOnClickListener(new UpdateClickListener(EnjoyEarnMoney.this, info, dlg));        	
        
        TextView dialog_cancel = (TextView)layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new DismissDialogListener(EnjoyEarnMoney.this, dlg));
	}
	
	public void initServices() {
		AppUtils.setAlias(getApplicationContext(), "");
		String alias = AppUtils.getAlias(getApplicationContext());
		if(alias==null) {
			
		}
		getPackageName();
		AppUtils.initPush(getApplicationContext());
		
		// The receiver is registered before the push library is initialised; onDestroy unregisters
		// this instance.
		registerMessageReceiver();
		JPushInterface.init(getApplicationContext());
	}
		
	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 puts this receiver ahead of lower-priority ones when this action arrives
		// as an ordered broadcast.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(messageReceiver, filter);
	}
	
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored. Example: message hi with extras {} builds "message :
			// hi\nextras : {}\n"; when AppUtils.isNullOrEmpty accepts extras, only the first line
			// is kept.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String message = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + message + "\n");
				if (!AppUtils.isNullOrEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}				
				showReceivedMessage(context, showMsg.toString());
			}
		}
	}
	
	private void showReceivedMessage(Context context, String msg) {
		// The built text is kept only in lastMessage; the dialog shows the fixed alert_info title
		// and receive_order_msg text.
		lastMessage = msg;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.alert_info);
		builder.setMessage(R.string.receive_order_msg);
		AlertDialog mDialog = builder.create();
		mDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back, with repeat count 0, opens the logout dialog; super is
        // skipped for it, so the default back action does not run, while repeats of a held key go
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	showLogoutDialog();
            return false;
        }
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Built like showVersionDialog, shown first and then given the custom layout; OK goes to
	 * LogoutConfirmListener and cancel to CloseDialogListener, both holding dlg.
	 */
	private void showLogoutDialog() {
		Dialog dlg = new android.app.AlertDialog.Builder(EnjoyEarnMoney.this).create();
        View layout = LayoutInflater.from(context).inflate(R.layout.check_logout_layout, null);
        dlg.setCancelable(true);  
        dlg.show();  
        dlg.setContentView(layout);
        
        TextView dialog_ok = (TextView)layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new LogoutConfirmListener(EnjoyEarnMoney.this, dlg));  
        
        TextView dialog_cancel = (TextView)layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new CloseDialogListener(EnjoyEarnMoney.this, dlg));
	} 
}
