/*
 * Drives the account screens under Robolectric against the test backend, covering login,
 * registration, forgot and change password, and logout. Each test builds or navigates to
 * activities, fills EditTexts with type, clicks views, then waits for an alert message or toast
 * before asserting. alertOf, message and press all use ShadowAlertDialog's static record of the
 * latest alert, so alertOf resets it before each click and message() sees only dialogs raised
 * after that. LoadingDialog instances are ignored, so a progress dialog is never taken as the
 * answer. Users, posted data and sent SMS codes are read back from SERVER.store() to build both
 * valid and invalid input.
 */
package com.obnelin.dothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.util.ListStore;
import com.obnelin.dothing.widget.LoadingDialog;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: log in, register, forgot password, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

	@Test
	public void logInFromUserCenterSyncsMyListsAndShowsMe() throws Exception {
		String phone = newUser(), other = newUser();
		long me = user(phone).id, poster = user(other).id;
		// Takes the first stored career type at level 2; get() throws if there is none, which
		// fails the test before any screen opens.
		long type = SERVER.store().careers.values().stream().filter(c -> c.level == 2).findFirst().get().id;
		// The project is posted by the other user; its id comes back in the reply's data field and
		// is what the apply list must hold after login.
		String project = data(backend("fxProjectDemandInfo.do?method=addProjectInfo&demandName=i8&userId=" + poster));
		backend("fxSignUpList.do?method=addSignUpList&userId=" + me + "&projectId=" + project);
		// Two person ads are made: one by the poster, which the user then collects, and one by the
		// user named i8me, which is the name the center is expected to show.
		String person = data(backend("fxPersonDemandInfo.do?method=addPersonInfo&userName=i8&typeId=" + type
				+ "&userId=" + poster));
		backend("fxPersonDemandInfo.do?method=addPersonInfo&userName=i8me&typeId=" + type + "&userId=" + me);
		// The collection is made on the ad id, yet the collect list is later expected to hold the
		// poster's user id.
		backend("fxCareerCollection.do?method=addUserCollections&userId=" + me + "&demendId=" + person);

		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		View center = userCenter(main);
		assertEquals(View.VISIBLE, center.findViewById(R.id.no_login).getVisibility());
		center.findViewById(R.id.goto_login).performClick();
		UserLogin login = next(main, UserLogin.class);
		submitLogin(login, phone, "pw123");
		// Waiting on all three conditions keeps the asserts below from reading lists that have not
		// been stored yet.
		waitUntil(() -> login.isFinishing() && ListStore.loadApplyList(login) != null
				&& ListStore.loadCollectList(login) != null);
		assertEquals(me, UserSession.getInstance(login).getUserId().longValue());
		// A non-empty registrationId on the server-side user shows the login sent the push id.
		assertFalse(user(phone).registrationId.isEmpty());
		assertEquals(Arrays.asList(project), ListStore.loadApplyList(login));
		assertEquals(Arrays.asList(String.valueOf(poster)), ListStore.loadCollectList(login));
		// After login the main screen opens again, and the center now hides the logged-out panel
		// and shows the user's name and number.
		center = userCenter(next(login, EnjoyEarnMoney.class));
		assertEquals(View.GONE, center.findViewById(R.id.no_login).getVisibility());
		assertEquals(View.VISIBLE, center.findViewById(R.id.yes_login).getVisibility());
		assertEquals("i8me", ((TextView) center.findViewById(R.id.user)).getText().toString());
		assertEquals(phone, ((TextView) center.findViewById(R.id.phone_num)).getText().toString());
	}

	@Test
	public void logInRefusesEmptyFieldsMissingPushIdAndWrongPassword() throws Exception {
		String phone = newUser();
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		View submit = login.findViewById(R.id.ulogin_submit);
		// the push service has not registered this install yet
		login.getSharedPreferences("jpush", 0).edit().putString("registrationId", "").commit();
		type(login, R.id.uname, phone);
		type(login, R.id.upwd, "pw123");
		// With an empty push id the login is refused first, even though both fields are filled.
		assertEquals(login.getString(R.string.login_jpush_error), alertOf(submit));
		// Removing the key, rather than leaving it empty, is what lets the later attempts get past
		// the push id check.
		login.getSharedPreferences("jpush", 0).edit().remove("registrationId").commit();
		type(login, R.id.upwd, "");
		assertEquals(login.getString(R.string.login_isnull), alertOf(submit));
		// An empty password and an empty name give the same login_isnull message.
		type(login, R.id.uname, "");
		type(login, R.id.upwd, "pw123");
		assertEquals(login.getString(R.string.login_isnull), alertOf(submit));
		type(login, R.id.uname, phone);
		type(login, R.id.upwd, "wrong");
		// A wrong password shows the server's reason in an alert plus a failure toast, and no user
		// id is stored in the session.
		assertEquals("登录失败:密码错误", alertOf(submit));
		assertEquals(login.getString(R.string.login_failure), ShadowToast.getTextOfLatestToast());
		assertEquals(UserSession.NO_USER_ID, UserSession.getInstance(login).getUserId());
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		login.findViewById(R.id.uer_register).performClick();
		URegisterActivity reg = next(login, URegisterActivity.class);
		// Builds an 11-digit number starting with 137: the cast gives 0 to 89999998, plus 10000000
		// always makes an 8-digit suffix, for example 0 gives 13710000000.
		String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
		type(reg, R.id.uname_edt, phone);
		View code = reg.findViewById(R.id.verifycode_btn), submit = reg.findViewById(R.id.user_reg_forget_sumbit);
		code.performClick();
		// The code button is disabled at once; waiting for the 59-second label shows the countdown
		// has started.
		assertFalse(code.isEnabled());
		waitUntil(() -> "59秒后重新获取".equals(((TextView) code).getText().toString()));
		assertEquals(reg.getString(R.string.user_getverify_success), ShadowToast.getTextOfLatestToast());
		((CheckBox) reg.findViewById(R.id.beijing)).setChecked(true);
		type(reg, R.id.upwd_edt, "reg&777");
		type(reg, R.id.upwd_edt_retry, "reg&777");
		// A code with a leading x cannot equal the stored one, so this checks the wrong-code
		// alert.
		type(reg, R.id.verifycode_edt, "x" + SERVER.store().smsCodes.get(phone));
		assertEquals(reg.getString(R.string.user_chk_uverif_dmsg1), alertOf(submit));
		type(reg, R.id.verifycode_edt, SERVER.store().smsCodes.get(phone));
		// Success shows both an alert and a toast; the negative button then closes the register
		// screen.
		assertEquals(reg.getString(R.string.reg_success), alertOf(submit));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(reg.isFinishing());
		// The server-side user holds the password exactly as typed, & included.
		assertEquals("reg&777", user(phone).passWord);
		assertLogsIn(phone, "reg&777");
	}

	@Test
	public void registerRefusesBadForms() throws Exception {
		String taken = newUser();
		URegisterActivity reg = Robolectric.buildActivity(URegisterActivity.class).setup().get();
		View code = reg.findViewById(R.id.verifycode_btn), submit = reg.findViewById(R.id.user_reg_forget_sumbit);
		// An empty number and the malformed 2345 give two different messages from the code button.
		assertEquals(reg.getString(R.string.user_chk_uname_dmsg2), alertOf(code));
		type(reg, R.id.uname_edt, "2345");
		assertEquals(reg.getString(R.string.user_chk_uname_dmsg1), alertOf(code));
		// Submit checks the agreement box before anything else, so with it unchecked only a toast
		// appears.
		submit.performClick();
		assertEquals("您还没有阅读用户协议,请您先阅读后再注册", ShadowToast.getTextOfLatestToast());
		((CheckBox) reg.findViewById(R.id.beijing)).setChecked(true);
		// Once the box is checked, the malformed number is refused at submit as well.
		assertEquals(reg.getString(R.string.user_chk_uname_dmsg1), alertOf(submit));
		// An already registered number still gets an SMS code; the refusal only comes from the
		// server at submit.
		type(reg, R.id.uname_edt, taken);
		code.performClick();
		waitUntil(() -> reg.getString(R.string.user_getverify_success).equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.verifycode_edt, SERVER.store().smsCodes.get(taken));
		// Empty passwords and mismatched ones give the same message.
		assertEquals(reg.getString(R.string.user_chk_upwd_dmsg1), alertOf(submit));
		type(reg, R.id.upwd_edt, "a1");
		type(reg, R.id.upwd_edt_retry, "a2");
		assertEquals(reg.getString(R.string.user_chk_upwd_dmsg1), alertOf(submit));
		type(reg, R.id.upwd_edt_retry, "a1");
		// The server's reason appears alone in the alert and after a prefix in the toast, and the
		// screen stays open.
		assertEquals("该手机号已注册", alertOf(submit));
		assertEquals("注册失败该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void forgotPasswordResetsBySmsAndNewPasswordWorks() throws Exception {
		String phone = newUser();
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		login.findViewById(R.id.upwd_forget).performClick();
		UForgetPwdActivity forget = next(login, UForgetPwdActivity.class);
		View submit = forget.findViewById(R.id.user_reg_forget_sumbit);
		// Submitting with no number gives the same message the register screen's code button
		// gives.
		assertEquals(forget.getString(R.string.user_chk_uname_dmsg2), alertOf(submit));
		type(forget, R.id.uname_edt, phone);
		forget.findViewById(R.id.verifycode_btn).performClick();
		waitUntil(() -> forget.getString(R.string.user_getverify_success).equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.verifycode_edt, "x");
		assertEquals(forget.getString(R.string.user_chk_uverif_dmsg1), alertOf(submit));
		type(forget, R.id.verifycode_edt, SERVER.store().smsCodes.get(phone));
		// A valid code opens the reset screen instead of showing an alert, so this waits for a
		// started activity rather than using alertOf.
		submit.performClick();
		waitUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);
		UResetPwdActivity reset = next(forget, UResetPwdActivity.class);
		// The forgot flow has already stored the session with the user's current password, and
		// passes that password in the pass extra too.
		UserSession session = UserSession.getInstance(reset);
		assertEquals(user(phone).id, session.getUserId().longValue());
		assertEquals(user(phone).passWord, session.getPassword());
		assertEquals(user(phone).passWord, reset.getIntent().getStringExtra("pass"));
		View change = reset.findViewById(R.id.upwd_alert_submit);
		// The reset screen checks empty and mismatched new passwords itself; both messages end in
		// a newline.
		assertEquals("未输入新密码！\n", alertOf(change));
		type(reset, R.id.upwd_alet_upwd_new, "new888");
		type(reset, R.id.upwd_alet_upwd_retry, "new889");
		assertEquals("您两次输入的新密码不一致！\n", alertOf(change));
		type(reset, R.id.upwd_alet_upwd_retry, "new888");
		assertEquals(reset.getString(R.string.upwd_alter_success), alertOf(change));
		// The neutral button closes the screen after success; the new password must then log in.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(reset.isFinishing());
		assertLogsIn(phone, "new888");
	}

	@Test
	public void userCenterAsksLoggedOutUserToLogIn() {
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		View center = userCenter(main);
		// For a logged-out user both reset_pwd and log_out show an alert whose positive button
		// leads to the login screen.
		assertEquals("您好!你还尚未登录,只有登录后才能修改.", alertOf(center.findViewById(R.id.reset_pwd)));
		press(DialogInterface.BUTTON_POSITIVE);
		next(main, UserLogin.class);
		assertEquals("您好!你还尚未登录,无法退出登录.", alertOf(center.findViewById(R.id.log_out)));
		press(DialogInterface.BUTTON_POSITIVE);
		next(main, UserLogin.class);
	}

	@Test
	public void changePasswordFromUserCenter() throws Exception {
		String phone = newUser();
		EnjoyEarnMoney main = login(phone);
		userCenter(main).findViewById(R.id.reset_pwd).performClick();
		UserResetPwdActivity change = next(main, UserResetPwdActivity.class);
		View submit = change.findViewById(R.id.upwd_alert_submit);
		assertEquals("未输入新密码！\n", alertOf(submit));
		type(change, R.id.upwd_alet_upwd_new, "chg999");
		type(change, R.id.upwd_alet_upwd_retry, "chg990");
		assertEquals("您两次输入的新密码不一致！\n", alertOf(submit));
		type(change, R.id.upwd_alet_upwd_retry, "chg999");
		// A wrong old password is reported through a toast, not an alert, so toasts are reset and
		// then counted.
		type(change, R.id.upwd_alet_upwd_old, "nope");
		ShadowToast.reset();
		submit.performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(change.getString(R.string.upwd_alter_fail) + "\n原密码错误", ShadowToast.getTextOfLatestToast());
		type(change, R.id.upwd_alet_upwd_old, "pw123");
		assertEquals(change.getString(R.string.upwd_alter_success), alertOf(submit));
		press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(change.isFinishing());
		freshSession(); // the app's next start reads the stored session
		assertEquals(userId(phone), UserSession.getInstance(change).getUserId().longValue());
		assertLogsIn(phone, "chg999");
	}

	@Test
	public void logOutFromUserCenter() throws Exception {
		EnjoyEarnMoney main = login(newUser());
		userCenter(main).findViewById(R.id.log_out).performClick();
		// The logout confirm is a custom dialog, so its dialog_ok view is clicked instead of an
		// alert button.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals(UserSession.NO_USER_ID, UserSession.getInstance(main).getUserId());
		// Logout removes the stored userName from UserData as well as clearing the session.
		assertFalse(main.getSharedPreferences("UserData", 0).contains("userName"));
		next(main, UserLogin.class);
	}

	/**
	 * Returns the reply's data field as text, whatever its JSON type; throws if the field is
	 * absent.
	 */
	private static String data(String reply) throws Exception {
		return new JSONObject(reply).get("data").toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Opens the 个人中心 tab of the main screen and returns its view. */
	private static View userCenter(EnjoyEarnMoney main) {
		// Child 3 is the fourth tab; its fragment is looked up by the 个人中心 tag and polled until it
		// has been added after the click.
		main.tabHost.getTabWidget().getChildAt(3).performClick();
		waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("个人中心") != null);
		return main.getSupportFragmentManager().findFragmentByTag("个人中心").getView();
	}

	private static void submitLogin(UserLogin screen, String phone, String password) {
		type(screen, R.id.uname, phone);
		type(screen, R.id.upwd, password);
		screen.findViewById(R.id.ulogin_submit).performClick();
	}

	/** Logs in on a new login screen, which closes on success. */
	private static void assertLogsIn(String phone, String password) {
		// A fresh screen carries no state from earlier attempts, and resetting alerts first means
		// any message seen here comes from this login.
		UserLogin screen = Robolectric.buildActivity(UserLogin.class).setup().get();
		ShadowAlertDialog.reset();
		submitLogin(screen, phone, password);
		// Stops on either success or an alert, and a failure alert's text becomes the assertion
		// message.
		waitUntil(() -> screen.isFinishing() || message() != null);
		assertTrue(message(), screen.isFinishing());
		assertEquals(user(phone).id, UserSession.getInstance(screen).getUserId().longValue());
	}

	/** Clicks the view and returns the message of the alert that follows (once the backend answered). */
	private static String alertOf(View button) {
		// Both resets run before the click, so message() cannot return an older alert and toast
		// checks afterwards see only this click's toasts.
		ShadowAlertDialog.reset();
		ShadowToast.reset();
		button.performClick();
		// Polling is needed because a click may first show a LoadingDialog, which message() treats
		// as no answer yet.
		waitUntil(() -> message() != null);
		return message();
	}

	/** Presses a button of the latest alert (its click is handled on the main looper). */
	private static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		pass(0);
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// If the alert has no message, String.valueOf turns the null into the text "null", so
		// waiting still ends.
		return dialog == null || dialog instanceof LoadingDialog ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}
