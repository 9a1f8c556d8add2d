/*
 * Drives the app's screens from launch through the main screen's jobs: guide and splash timing,
 * the no-network retry dialogs, tab switching, the exit prompt, the update download started at
 * launch or by hand, push broadcasts, the asset pages, the hotline call and cache clearing. Each
 * test builds an activity, acts on its views, lets time go by with pass or waitUntil, and takes
 * the activity it started with next. It then checks views, dialogs, toasts and shadowed system
 * services. Version tests set the fxgl.versionNo and fxgl.versionName system properties before the
 * main screen starts, and clearVersion removes them after each test.
 */
package com.obnelin.dothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.model.VersionInfo;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start, the main screen and the app-wide jobs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestBase {

	/**
	 * System properties belong to the whole JVM, so a version left set here would change what the
	 * next test's main screen is offered.
	 */
	@After
	public void clearVersion() {
		System.clearProperty("fxgl.versionNo");
		System.clearProperty("fxgl.versionName");
	}

	/** The first launch shows the guide after 1 s, a later one goes straight to the splash. */
	@Test
	public void firstRunGuideThenSplash() {
		App app = Robolectric.buildActivity(App.class).setup().get();
		// The 900 ms and then 100 ms steps fall on either side of the 1 s delay: nothing may start
		// before it, and the guide must start at it.
		pass(900);
		assertNull(shadowOf(app).getNextStartedActivity());
		pass(100);
		GuideActivity guide = next(app, GuideActivity.class);
		// App finishes once it hands over, so it does not stay behind the guide.
		assertTrue(app.isFinishing());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_container);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, guide.findViewById(R.id.start_app).getVisibility()); // the first page's
		// Turning to the last of the three pages (index 2) must select the third dot and reveal
		// the start button; 500 ms pass before the checks.
		pager.setCurrentItem(2);
		pass(500);
		assertEquals(R.drawable.ic_show_dot_sel,
				shadowOf(((ImageView) guide.findViewById(R.id.iv_dot_3)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.start_app).getVisibility());
		// Back must leave the guide open; the start button is what moves on.
		guide.onBackPressed();
		assertFalse(guide.isFinishing());
		guide.findViewById(R.id.start_app).performClick();
		next(guide, HelloWorld.class);
		assertTrue(guide.isFinishing());

		// A second launch in the same test is no longer the first one, so after the same 1 s the
		// App goes straight to the splash.
		App later = Robolectric.buildActivity(App.class).setup().get();
		pass(1000);
		next(later, HelloWorld.class);
	}

	/** Splash: with a network the splash opens the main screen after 3 s, as a new task. */
	@Test
	public void splashOpensMainScreen() {
		HelloWorld splash = Robolectric.buildActivity(HelloWorld.class).setup().get();
		// 2900 ms plus 100 ms bracket the splash's 3 s delay in the same way.
		pass(2900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		pass(100);
		// peek leaves the intent queued, so next can still take it afterwards.
		Intent intent = shadowOf(splash).peekNextStartedActivity();
		// Only these two flags are masked out and compared; other flags on the intent are allowed.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		next(splash, EnjoyEarnMoney.class);
		assertTrue(splash.isFinishing());
	}

	/** Splash: no network asks; retry checks again (at most 5 times), No closes the splash. */
	@Test
	public void splashWithoutNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default network info is kept so it can be put back for the retry that must succeed.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the splash shows its network dialog as soon as it is set up.
		shadowOf(cm).setActiveNetworkInfo(null);
		HelloWorld splash = Robolectric.buildActivity(HelloWorld.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.chk_network_dlgtitle), shadowOf(dialog).getTitle());
		// Positive is the retry: with the network still missing it shows a new dialog, which
		// assertNotSame proves.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, again);
		shadowOf(cm).setActiveNetworkInfo(network);
		// The check now passes, so after the 3 s splash delay the main screen starts.
		click(again, DialogInterface.BUTTON_POSITIVE);
		pass(3000);
		next(splash, EnjoyEarnMoney.class);

		shadowOf(cm).setActiveNetworkInfo(null);
		splash = Robolectric.buildActivity(HelloWorld.class).setup().get();
		// Each of the MAX_RETRY taps on retry while offline must find the splash still open, and
		// the last one closes it; after one tap fewer it is still open.
		for (int i = 0; i < HelloWorld.MAX_RETRY; i++) {
			assertFalse(splash.isFinishing());
			click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		}
		assertTrue(splash.isFinishing());
		splash = Robolectric.buildActivity(HelloWorld.class).setup().get();
		// A fresh splash offline, and the negative button closes it at once.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
	}

	/** Main screen: each tab shows its fragment on a tap and is the one marked. */
	@Test
	public void mainScreenTabs() {
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		// shown[j] is the fragment class expected under tab j, in tab order.
		Class<?>[] shown = { TalentsFragment.class, ProjectListFragment.class, MyCenterFragment.class,
				UserCenterFragment.class };
		// The walk visits each tab and then returns to tab 0, so it also checks that a tab shows
		// again after the others.
		for (int i : new int[] { 0, 1, 2, 3, 0 }) {
			tab(main, i);
			for (int j = 0; j < 4; j++) {
				Fragment f = main.getSupportFragmentManager().findFragmentByTag(EnjoyEarnMoney.tabTitles[j]);
				// For tab i exactly one fragment, the one tagged with tab i's title, is of its
				// class and visible; a missing fragment counts as not shown.
				assertEquals(i == j, shown[j].isInstance(f) && f.isVisible());
				TextView label = (TextView) main.tabHost.getTabWidget().getChildAt(j).findViewById(R.id.textview);
				assertEquals(EnjoyEarnMoney.tabTitles[j], label.getText().toString());
				// The selected label uses main_color and the other three text_gray_dd.
				assertEquals(main.getResources().getColor(i == j ? R.color.main_color : R.color.text_gray_dd),
						label.getCurrentTextColor());
			}
		}
	}

	/** Exit: Back asks; Cancel stays, OK leaves. A held key (repeat) asks no second time. */
	@Test
	public void backAsksBeforeLeaving() {
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		// A plain Back press opens the exit dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// changeTimeRepeat with repeat count 1 makes the same press look like an auto-repeat from
		// a held key; the latest dialog must still be the first one.
		main.dispatchKeyEvent(KeyEvent.changeTimeRepeat(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1));
		assertSame(dialog, ShadowDialog.getLatestDialog());
		dialog.findViewById(R.id.dialog_cancel).performClick();
		// Cancel closes the dialog and keeps the main screen.
		assertFalse(dialog.isShowing() || main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second Back press opens a new prompt, and its OK finishes the main screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertTrue(main.isFinishing());
	}

	/** Update on start: a newer server version: UpdateActivity downloads and installs it; Back asks to cancel. */
	@Test
	public void updateOnStart() {
		// The download is written to external storage, so the mounted state is set first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Version 2 with this package name is what the main screen's launch check must offer.
		System.setProperty("fxgl.versionNo", "2");
		System.setProperty("fxgl.versionName", "dothing-2.apk");
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		// The version check answers later, so the test waits for the dialog instead of expecting
		// it at once.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.version_data)).getText().toString().contains("dothing-2.apk"));
		dialog.findViewById(R.id.dialog_ok).performClick();
		// OK on the update dialog opens UpdateActivity from the main screen.
		UpdateActivity update = next(main, UpdateActivity.class);
		// A started activity here means the download finished and the install intent went out.
		waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
		Intent install = shadowOf(update).getNextStartedActivity();
		// The package named by fxgl.versionName must land under download/ on external storage as a
		// non-empty file.
		File apk = new File(Environment.getExternalStorageDirectory(), "download/dothing-2.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk).toString(), install.getData().toString());
		assertTrue(apk.length() > 0);
		// The progress label must read 100 followed by the percent string.
		assertEquals("100" + update.getString(R.string.percent), update.percentView.getText().toString());
		// Positive first, then negative: the first answer to the cancel question must keep the
		// screen open and the second must finish it; in the other order the screen would already
		// be finishing.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(update.getString(R.string.version_down_cancel_msg), shadowOf(ask).getMessage());
			click(ask, button);
			assertEquals(button == DialogInterface.BUTTON_NEGATIVE, update.isFinishing());
		}

		// A version URL that names no package file makes UpdateActivity show version_down_error as
		// soon as it is set up.
		VersionInfo noApk = new VersionInfo();
		noApk.versionUrl = SERVER.baseUrl() + "dothing";
		UpdateActivity bad = Robolectric.buildActivity(UpdateActivity.class,
				new Intent().putExtra("version", noApk)).setup().get();
		assertEquals(bad.getString(R.string.version_down_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// The download fails (the package is not there): the user is told, not left waiting.
		noApk.versionUrl = SERVER.baseUrl() + "gone.apk";
		UpdateActivity failed = Robolectric.buildActivity(UpdateActivity.class,
				new Intent().putExtra("version", noApk)).setup().get();
		// String.valueOf lets a null message compare as unequal while the test waits for the
		// failure dialog.
		waitUntil(() -> failed.getString(R.string.version_new_error)
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	/** Update by hand (个人中心 → More → check update): a newer one opens UpdateActivity, else "latest". */
	@Test
	public void manualUpdateCheck() {
		// Version 3 is newer, so the launch check shows its dialog first, and Cancel dismisses it
		// before the manual path is tried.
		System.setProperty("fxgl.versionNo", "3");
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog onStart = ShadowDialog.getLatestDialog();
		onStart.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(onStart.isShowing());
		UserMoreActivity more = more(main);
		more.findViewById(R.id.update_version).performClick();
		// The manual check answers with a dialog of its own; waiting for one other than onStart
		// keeps the launch dialog from being read.
		waitUntil(() -> ShadowDialog.getLatestDialog() != onStart);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// The VersionInfo handed to UpdateActivity must carry the server's number 3.
		assertEquals("3", ((VersionInfo) next(more, UpdateActivity.class).getIntent()
				.getSerializableExtra("version")).versionNumber);

		// With version 1 the manual check finds nothing newer and answers with a toast instead of
		// a dialog.
		System.setProperty("fxgl.versionNo", "1");
		more.findViewById(R.id.update_version).performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	/** Push: the push broadcasts reach MyReceiver: registration, custom message, opened notification. */
	@Test
	public void pushMessages() {
		Application app = RuntimeEnvironment.getApplication();
		// After the registration broadcast the id must be stored in UserSession.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-i7"));
		pass(0);
		assertEquals("reg-i7", UserSession.getInstance(app).getRegistrationId());

		// The controller is kept so this main screen can be destroyed at the end.
		ActivityController<EnjoyEarnMoney> started = Robolectric.buildActivity(EnjoyEarnMoney.class).setup();
		EnjoyEarnMoney main = started.get();
		// A custom message with typeId 12 in its extras must open the receive_order_msg alert on
		// the open main screen, be kept in lastMessage and raise the push count to 1.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "hello").putExtra(JPushInterface.EXTRA_EXTRA, "{\"typeId\":\"12\"}"));
		pass(0);
		assertEquals(main.getString(R.string.receive_order_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(EnjoyEarnMoney.lastMessage.contains("hello") && EnjoyEarnMoney.lastMessage.contains("12"));
		assertEquals(1, UserSession.getInstance(app).getAppPushCount());

		// A notification counts once, when it arrives, not again when it is opened.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"typeId\":\"7\"}"));
		// Received plus opened for the same notification takes the count from 1 to 2, not 3.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"typeId\":\"7\"}"));
		pass(0);
		assertEquals(2, UserSession.getInstance(app).getAppPushCount());
		// Opening a notification with empty extras starts an activity from the application
		// context; that intent then builds a new main screen.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
		pass(0);
		Intent open = shadowOf(app).getNextStartedActivity();
		ActivityController<EnjoyEarnMoney> reopened = Robolectric.buildActivity(EnjoyEarnMoney.class, open).setup();
		EnjoyEarnMoney opened = reopened.get();
		// That intent lands on tab 2, whose fragment shows the push count 2 and both red markers.
		assertEquals(2, opened.tabHost.getCurrentTab());
		View mail = opened.getSupportFragmentManager().findFragmentByTag(EnjoyEarnMoney.tabTitles[2]).getView();
		assertEquals("2", ((TextView) mail.findViewById(R.id.message_amount)).getText().toString());
		assertEquals(View.VISIBLE, mail.findViewById(R.id.red_account).getVisibility());
		assertEquals(View.VISIBLE, mail.findViewById(R.id.remind_red).getVisibility());

		// Closed main screens show no more messages.
		started.pause().stop().destroy();
		// With both main screens destroyed, a late message must add no dialog to those already
		// shown.
		reopened.pause().stop().destroy();
		int shown = ShadowDialog.getShownDialogs().size();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "late"));
		pass(0);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	/** The agreement (register link, More) and about pages from the assets, with the "demo" bridge. */
	@Test
	public void agreementAndAbout() throws Exception {
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		// Login, then register, then its agreement link reaches the same agreement page as the
		// More screen.
		login.findViewById(R.id.uer_register).performClick();
		next(login, URegisterActivity.class).findViewById(R.id.agrement).performClick();
		assertPage("userAgreement.html");

		UserMoreActivity more = more(Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get());
		more.findViewById(R.id.user_agreement).performClick();
		assertPage("userAgreement.html");
		// The about page uses the same dialog type, and its back button must dismiss it.
		more.findViewById(R.id.about_us).performClick();
		Dialog about = assertPage("about_our.html");
		about.findViewById(R.id.back_btn).performClick();
		assertFalse(about.isShowing());
	}

	/** Hotline: More → hotline → OK calls the service number. */
	@Test
	public void hotline() {
		UserMoreActivity more = more(Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get());
		// Positive on the hotline dialog starts the call.
		more.findViewById(R.id.customer_hotline).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number comes from the ucenter_service_phone string.
		assertEquals("tel:" + more.getString(R.string.ucenter_service_phone), call.getDataString());
	}

	/** Clear cache: More → clear cache kills the packages of processes below service importance and counts them. */
	@Test
	public void clearCache() {
		UserMoreActivity more = more(Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get());
		ActivityManager am = (ActivityManager) more.getSystemService(Context.ACTIVITY_SERVICE);
		// Three processes: fg at foreground, svc at service and one cached process holding two
		// packages, bg1 and bg2.
		shadowOf(am).setProcesses(Arrays.asList(process(RunningAppProcessInfo.IMPORTANCE_FOREGROUND, "fg"),
				process(RunningAppProcessInfo.IMPORTANCE_SERVICE, "svc"),
				process(RunningAppProcessInfo.IMPORTANCE_CACHED, "bg1", "bg2")));
		more.findViewById(R.id.wipe_cache).performClick();
		// The expected count 2 is the two packages of the cached process; fg and svc, at
		// foreground and service importance, are left alone.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("清除2进程"));
		// The shadow reports the last package killed, so bg2 after bg1 shows the packages go in
		// list order.
		assertEquals("bg2", shadowOf(am).getBackgroundPackage());
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		pass(0);
	}

	/**
	 * The first package also names the process, and the pid is fixed at 1.
	 */
	private static RunningAppProcessInfo process(int importance, String... packages) {
		RunningAppProcessInfo info = new RunningAppProcessInfo(packages[0], 1, packages);
		info.importance = importance;
		return info;
	}

	/**
	 * Tab i is tapped through its tab widget child, as a user would.
	 */
	private static void tab(EnjoyEarnMoney main, int i) {
		main.tabHost.getTabWidget().getChildAt(i).performClick();
		pass(0);
	}

	/** 个人中心 → More, as the user gets there. */
	private static UserMoreActivity more(EnjoyEarnMoney main) {
		// Tab 3 is the user centre, whose more_reset button opens UserMoreActivity.
		tab(main, 3);
		main.getSupportFragmentManager().findFragmentByTag(EnjoyEarnMoney.tabTitles[3]).getView()
				.findViewById(R.id.more_reset).performClick();
		return next(main, UserMoreActivity.class);
	}

	/** The shown AgreementDialog loads the asset page and offers the bridge to its scripts. */
	private static Dialog assertPage(String page) throws Exception {
		// Both asset pages open in an AgreementDialog, so the latest dialog is checked for that
		// type and for being on screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
		WebView web = (WebView) dialog.findViewById(R.id.webview);
		assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The page scripts reach the app through the interface registered as demo.
		assertTrue(shadowOf(web).getJavascriptInterface("demo") != null);
		return dialog;
	}
}
