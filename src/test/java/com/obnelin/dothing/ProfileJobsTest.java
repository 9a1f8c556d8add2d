/*
 * Covers the talent profile screens: posting a profile through the post form, the gates of the 人才
 * post button, the form's input checks, and viewing and editing a published profile, each with its
 * photo viewer. A Robolectric shadow answers the app's Geocoder calls with one known place, and
 * fix reports a position at that place, so address suggestions and locate-me give fixed results.
 * Before each test, freshProcess clears the static state that the app keeps across screens. The
 * helpers seed profiles and photos on the backend, open the screens from the user center, and read
 * the stored person back to compare it with what was typed. Many small helpers come from
 * UserCenterJobsTest's static import.
 */
package com.obnelin.dothing;

import static com.obnelin.dothing.UserCenterJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import backend.Store;

import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.model.SelectionCache;
import com.obnelin.dothing.model.SelectionStore;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.photo.ChangePhotoActivity;
import com.obnelin.dothing.photo.PhotoActivity;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My talent profile: post it, view it, edit it, with their photo viewers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ProfileJobsTest.HostGeocoder.class)
public class ProfileJobsTest extends AppTestBase {
	/**
	 * The only address the geocoder knows; tests type it, or part of it, and compare shown and
	 * stored addresses with it.
	 */
	static final String PLACE = "北京市东城区天安门广场";

	/** The device's geocoder: it knows one place, found by any part of its name, and any point is there. */
	@Implements(Geocoder.class)
	public static class HostGeocoder {
		/**
		 * A new Address on each call, with the same coordinates that fix reports; the stored
		 * latitude of 39.9 is checked against them.
		 */
		static Address place() {
			Address a = new Address(Locale.CHINA);
			a.setAddressLine(0, PLACE);
			a.setLocality("北京市");
			a.setLatitude(39.9);
			a.setLongitude(116.39);
			return a;
		}

		@Implementation
		protected void getFromLocationName(String name, int max, double lowerLeftLat, double lowerLeftLng,
				double upperRightLat, double upperRightLng, Geocoder.GeocodeListener l) {
			// Any non-empty part of PLACE finds it: 天安门 gives the place and 火星基地 gives an empty
			// list. The empty check is needed because every string contains the empty string.
			l.onGeocode(!name.isEmpty() && PLACE.contains(name) ? Arrays.asList(place()) : Collections.emptyList());
		}

		@Implementation
		protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener l) {
			// Reverse lookup returns the place for any point, so locate-me always fills in PLACE.
			l.onGeocode(Arrays.asList(place()));
		}
	}

	/** The app keeps these for its process; each test starts as a new process would. */
	@Before
	public void freshProcess() throws Exception {
		// The photo tile refuses to open while storage is not mounted; postFormChecks flips this
		// to removed to see the refusal.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The helper's static instance field is set to null by reflection, so a location helper
		// from an earlier test is not reused.
		Field helper = LocationHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
		// The selection stores and PhotoActivity.bitmaps are static collections that outlive the
		// screens, so choices from an earlier test would show up in the next form.
		SelectionStore.getSelectedIds().clear();
		SelectionStore.getSelectedNames().clear();
		SelectionStore.getImageViews().clear();
		SelectionCache.getSelectedIds().clear();
		SelectionCache.getSelectedNames().clear();
		SelectionCache.getImageViews().clear();
		PhotoActivity.bitmaps.clear();
	}

	@Test
	public void postMyProfile() throws Exception {
		// The name takes the phone's characters from index 7 on, so it differs from user to user
		// and can be found in the talent list.
		String phone = newUser(), name = "张" + phone.substring(7);
		FatherPostMessageActivity post = post(phone);
		PostPersonalMessageSetion form = form(post);
		type(post, R.id.personal_name, name);
		type(post, R.id.qq_num, "12345");
		type(post, R.id.personal_age, "30");
		type(post, R.id.personal_price, "50");
		type(post, R.id.intro, "认真负责");
		click(post, R.id.girl);

		// Two photos are uploaded and the first is deleted, which removes that image id from the
		// store; the one left opens the viewer from tile 0.
		addPhoto(form, Color.RED);
		addPhoto(form, Color.GREEN);
		long removed = Long.parseLong(form.selectedPaths.get(0));
		deletePhoto(form.photoGrid, 0);
		waitUntil(() -> images(i -> i.id == removed) == 0);
		tap(form.photoGrid, 0);
		viewer(next(post, PhotoActivity.class), 1, 0);

		// Choosing the first two types of the first group fills the field with their names joined
		// by a comma.
		form.workIntentionView.performClick();
		waitUntil(() -> form.careerTypeAdapter2 != null);
		form.careerTypeAdapter2.getView(0, null, form.careerTypeList).performClick();
		form.careerTypeAdapter2.getView(1, null, form.careerTypeList).performClick();
		click(form.popupView, R.id.sure_type);
		assertEquals("日常保洁,深度保洁", form.workIntentionView.getText().toString());

		// idle lets the geocoder's answer reach the suggestion list, whose first entry is PLACE.
		type(post, R.id.keyWord, "天安门");
		idle();
		assertEquals(PLACE, form.keyWordEdit.getAdapter().getItem(0));
		type(post, R.id.keyWord, PLACE);
		form.dateEdit.performClick();
		button(DialogInterface.BUTTON_NEGATIVE); // 取消 empties the date
		// Publishing with the date emptied is refused with a dialog message.
		form.publishButton.performClick();
		idle();
		assertEquals("请输入有效期!\n", UserCenterJobsTest.text(ShadowDialog.getLatestDialog(), android.R.id.message));
		form.dateEdit.performClick();
		button(DialogInterface.BUTTON_POSITIVE);
		pass(3000);
		form.publishButton.performClick();
		waitUntil(post::isFinishing);
		Store.Person p = person(phone);
		// Typed values come back in the stored form: the girl button gives sex "1", price 50
		// becomes 50元/小时, the two types become ids 100 and 101, and the latitude comes from the
		// geocoder.
		assertEquals(Arrays.asList(name, "12345", 30, "1", "50元/小时", "认真负责", PLACE, Arrays.asList(100L, 101L), "1", 39.9),
				Arrays.asList(p.realName, p.qq, p.age, p.sex, p.price, p.note, p.address, p.typeIds, p.status, p.lat));
		// One stored image name remains, the deleted upload being gone.
		assertEquals(Arrays.asList(form.selectedTypeNames, 1), Arrays.asList(p.imageNames, p.imageNames.size()));
		assertEquals(1, UserSession.getCurrent().getStatus());
		freshSession(); // the app's next start reads the stored session
		// After a fresh session read, the stored user id and gender 1 (from girl) are what the app
		// would start with.
		assertEquals(Arrays.asList(userId(phone), 1), Arrays.asList(UserSession.getInstance(post).getUserId(),
				UserSession.getInstance(post).getGender()));

		// A new main screen with a position reported loads the talent list, which must now include
		// the new profile's name.
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		TalentsFragment talents = (TalentsFragment) main.getSupportFragmentManager().findFragmentByTag("人才");
		fix();
		waitUntil(() -> talents.talentsItems.stream().anyMatch(t -> t.realName.equals(name)));
	}

	@Test
	public void postButtonGates() throws Exception {
		// The gates in order: signed out leads to login; a new user can go to the certificate
		// screen or skip it and post; a user with a profile is sent to the info screen.
		gate(Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get(), R.id.dialog_ok, UserLogin.class);
		gate(login(newUser()), R.id.dialog_ok, UserCertificateActivity.class);
		gate(login(newUser()), R.id.dialog_cancel, FatherPostMessageActivity.class);
		String phone = newUser();
		profile(phone, "钱七");
		gate(login(phone), R.id.dialog_ok, UserInfoActivity.class);

		String certified = newUser();
		// The profile and certificate are made on the backend after login, so only a screen that
		// asks again learns of them.
		login(certified); // then, on another device, a profile and a certificate
		DemandsJobsTest.certify(userId(certified));
		EnjoyEarnMoney main = Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
		TalentsFragment talents = (TalentsFragment) main.getSupportFragmentManager().findFragmentByTag("人才");
		waitUntil(() -> talents.certified); // asked when the screen shows, so the first tap posts
		click(talents, R.id.post_message);
		next(main, FatherPostMessageActivity.class);
	}

	@Test
	public void postFormChecks() throws Exception {
		FatherPostMessageActivity post = post(newUser());
		PostPersonalMessageSetion form = form(post);
		// A string of 200 copies of 字, the intro's limit; a 201st character inserted at the end is
		// dropped with the limit toast.
		String text = new String(new char[200]).replace('\0', '字');
		type(post, R.id.intro, text);
		form.introEdit.setSelection(200);
		form.introEdit.getText().insert(200, "多");
		assertEquals(text, form.introEdit.getText().toString());
		assertEquals(post.getString(R.string.edit_content_limit), ShadowToast.getTextOfLatestToast());

		form.workIntentionView.performClick();
		// Confirming with nothing chosen shows a toast; the types must then finish loading before
		// they are tapped.
		click(form.popupView, R.id.sure_type);
		assertEquals("您还未选择挑事类型", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> form.careerTypeAdapter2 != null);
		ListAdapter first = form.careerTypeAdapter2;
		// Three types in the first group and three in the third group are tapped; only five are
		// kept, with a toast on the sixth, and the field lists those five in tap order.
		for (int i = 0; i < 3; i++) {
			first.getView(i, null, form.careerTypeList).performClick();
		}
		form.careerGroupList.performItemClick(null, 2, 0);
		waitUntil(() -> form.careerTypeAdapter2 != first);
		for (int i = 0; i < 3; i++) {
			form.careerTypeAdapter2.getView(i, null, form.careerTypeList).performClick();
		}
		assertEquals("您已选择五项意向", ShadowToast.getTextOfLatestToast());
		assertEquals("日常保洁,深度保洁,保姆月嫂,搬家搬运,家电维修", form.workIntentionView.getText().toString());

		// A past date is accepted into the field in yyyy年MM月dd日 form and is only refused on
		// publish.
		form.dateEdit.performClick();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		((DatePicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.datepicker)).updateDate(
				yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(yesterday.getTime()), form.dateEdit.getText().toString());

		// An unknown place makes publishing stop with the no_result toast.
		type(post, R.id.keyWord, "火星基地");
		form.publishButton.performClick();
		idle();
		assertEquals(post.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
		// Locate-me plus a reported position fills in PLACE; the field is then emptied so that the
		// address check fails.
		click(post, R.id.btn_loc_mine);
		fix();
		assertEquals(PLACE, form.keyWordEdit.getText().toString());
		type(post, R.id.keyWord, "");
		pass(3000);
		form.publishButton.performClick();
		// Every empty or invalid field adds a line, in this order, to one dialog message.
		assertEquals("未输入用户名！\n未输入qq号！\n未输入地址！\n未输入年龄!\n请输入价格!\n有效期小于当前时间!\n",
				UserCenterJobsTest.text(ShadowDialog.getLatestDialog(), android.R.id.message));

		// With storage removed, tapping the photo tile gives a toast and opens nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tap(form.photoGrid, 0);
		assertEquals("sdcard已拔出，不能选择照片", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Twenty uploads fill the grid: 20 tiles, 0 left, and 20 images stored for the user.
		for (int i = 0; i < 20; i++) {
			addPhoto(form, Color.RED);
		}
		long uid = UserSession.getCurrent().getUserId();
		assertEquals(Arrays.asList(20, "0", 20L), Arrays.asList(form.photoGrid.getAdapter().getCount(),
				text(post, R.id.surplus_amount), images(i -> i.userId == uid)));
		post.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // leaving deletes the uploads never submitted
		assertTrue(post.isFinishing());
		waitUntil(() -> images(i -> i.userId == uid) == 0);
		// A second user checks that the back button, like the back key, deletes uploads that were
		// never submitted.
		FatherPostMessageActivity second = post(newUser());
		addPhoto(form(second), Color.RED);
		long other = UserSession.getCurrent().getUserId();
		click(second, R.id.back_btn);
		assertTrue(second.isFinishing());
		waitUntil(() -> images(i -> i.userId == other) == 0);
	}

	@Test
	public void viewMyInfo() throws Exception {
		// A published profile plus one remark from another user; the info screen shows the stored
		// values with units added, such as 30岁, and 证件暂未认证 while no certificate exists.
		String phone = published();
		backend("fxCreditRating.do?method=addRemark&careerScores=4&creditScores=5&content=good&remarkId=" + userId(phone)
				+ "&userId=" + userId(newUser()));
		UserInfoActivity info = info(center(login(phone)));
		PensonalSection section = (PensonalSection) info.getFragmentManager().findFragmentByTag("User_Info");
		waitUntil(() -> section.saveChangeButton.isEnabled() && section.evaluateAdapter.getCount() == 1
				&& section.photoUrls.size() == 2);
		assertEquals(Arrays.asList("孙八", "54321", "30岁", "80元/天", "日常保洁,深度保洁", "证件暂未认证", "good"),
				Arrays.asList(text(info, R.id.user_name), text(info, R.id.user_qq), text(info, R.id.user_age),
						text(info, R.id.user_unit_price), text(info, R.id.user_work_intention),
						text(info, R.id.user_certificate), section.evaluateAdapter.items.get(0).content));
		click(info, R.id.application_platform_security_trading);
		assertEquals("此功能暂未开通", ShadowToast.getTextOfLatestToast());
		// Photo 1 of 2 opens the viewer at that photo.
		section.photoAlbumGrid.performItemClick(null, 1, 0);
		viewer(next(info, ShowTanlentPhotoActivity.class), 2, 1);
	}

	@Test
	public void editMyInfo() throws Exception {
		String phone = published();
		UserCenterFragment center = center(login(phone));
		UserInfoActivity info = info(center);
		PensonalSection section = (PensonalSection) info.getFragmentManager().findFragmentByTag("User_Info");
		waitUntil(() -> section.saveChangeButton.isEnabled());
		section.saveChangeButton.performClick();
		ChangeInfoFather change = next(info, ChangeInfoFather.class);
		idle();
		ChangePensonalSection form = (ChangePensonalSection) change.getFragmentManager().findFragmentByTag("ChangeInfoFather");
		// The edit form downloads both stored photos and fills each field; the price field shows
		// 80, taken from the stored 80元/天.
		waitUntil(() -> form.photoBitmaps.size() == 2);
		assertEquals(Arrays.asList("孙八", "54321", "30", "80", PLACE, "日常保洁,深度保洁", true),
				Arrays.asList(text(change, R.id.personal_name), text(change, R.id.qq_num), text(change, R.id.personal_age),
						text(change, R.id.personal_price), text(change, R.id.keyWord), text(change, R.id.work_intention),
						((RadioButton) change.findViewById(R.id.girl)).isChecked()));

		type(change, R.id.personal_age, "31");
		// Tile 2 is the add tile after the two photos, so picking and cropping adds a third image
		// name; the first is then deleted from the store.
		tap(form.photoGrid, 2);
		popup(R.id.item_popupwindows_Photo);
		answer(change, Intent.ACTION_PICK);
		crop(change, Color.BLUE);
		waitUntil(() -> form.imageNames.size() == 3);
		long removed = Long.parseLong(form.imageNames.get(0));
		deletePhoto(form.photoGrid, 0);
		waitUntil(() -> images(i -> i.id == removed) == 0);
		tap(form.photoGrid, 1);
		viewer(next(change, ChangePhotoActivity.class), 2, 1);

		// An empty name and an emptied date each add a line to the refusal message.
		type(change, R.id.personal_name, "");
		click(change, R.id.inputDate_message);
		button(DialogInterface.BUTTON_NEGATIVE);
		click(change, R.id.save_change_buttom);
		assertEquals("未输入用户名！\n请输入有效期!\n", UserCenterJobsTest.text(ShadowDialog.getLatestDialog(), android.R.id.message));
		click(change, R.id.inputDate_message);
		button(DialogInterface.BUTTON_POSITIVE);
		type(change, R.id.personal_name, "孙八八");
		pass(3000);
		click(change, R.id.save_change_buttom);
		waitUntil(change::isFinishing);
		Store.Person p = person(phone);
		// The stored person gets the new name and age, keeps sex "1" and holds the form's uploaded
		// image names.
		assertEquals(Arrays.asList("孙八八", 31, "1", form.uploadedImageNames), Arrays.asList(p.realName, p.age, p.sex, p.imageNames));
		UserInfoActivity again = info(center);
		waitUntil(() -> "31岁".equals(text(again, R.id.user_age)));
		((PensonalSection) again.getFragmentManager().findFragmentByTag("User_Info")).saveChangeButton.performClick();
		ChangeInfoFather back = next(again, ChangeInfoFather.class);
		// The menu key leaves the edit screen open; only back closes it.
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(back.isFinishing());
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.isFinishing());
	}

	// ---- helpers -------------------------------------------------------------------------------

	static FatherPostMessageActivity post(String phone) {
		// The post form is reached from the user center's goto_post_info button after logging in.
		UserCenterFragment center = center(login(phone));
		click(center, R.id.goto_post_info);
		return next(center.getActivity(), FatherPostMessageActivity.class);
	}

	static PostPersonalMessageSetion form(FatherPostMessageActivity post) {
		// idle lets the form fragment attach; the wait for its group adapter makes sure the type
		// groups have loaded before a test uses them.
		idle();
		PostPersonalMessageSetion form = (PostPersonalMessageSetion) post.getFragmentManager().findFragmentByTag("User_Info");
		waitUntil(() -> form.careerGroupAdapter2 != null);
		return form;
	}

	/** Add tile, album, the gallery's pick and the crop; waits until the upload answered. */
	static void addPhoto(PostPersonalMessageSetion form, int color) throws Exception {
		// The add tile sits right after the photo bitmaps, hence its index; the wait ends when the
		// upload's path has joined selectedPaths.
		int n = form.selectedPaths.size() + 1;
		tap(form.photoGrid, form.photoBitmaps.size());
		popup(R.id.item_popupwindows_Photo);
		answer(form.getActivity(), Intent.ACTION_PICK);
		crop(form.getActivity(), color);
		waitUntil(() -> form.selectedPaths.size() == n);
	}

	/** The user taps into a field and types. */
	static void type(Activity a, int id, String text) {
		EditText field = (EditText) a.findViewById(id);
		// Focus comes first, as with a user's tap, before the text changes.
		field.requestFocus();
		field.setText(text);
	}

	/** A user who published a profile with two work photos (a girl, two skills), as if earlier. */
	static String published() throws Exception {
		String phone = newUser();
		// Typed on the backend with a far end date, so the profile stays valid; the two photos
		// make a two-image album.
		backend("fxPersonDemandInfo.do?method=addPersonInfo&typeId=100,101&qq=54321&age=30&sex=1&endTime=2099-01-01&userId="
				+ userId(phone) + "&userName=" + enc("孙八") + "&price=" + enc("80元/天") + "&address=" + enc(PLACE));
		for (int color : new int[] { Color.RED, Color.GREEN }) {
			backend("fxDemandPersonImage.do?method=addImages&type=0&userId=" + userId(phone) + "&uploadImage=" + b64(color));
		}
		return phone;
	}

	static Store.Person person(String phone) {
		long id = userId(phone);
		return store(s -> s.persons.stream().filter(x -> x.userId == id).findFirst().get());
	}

	static UserInfoActivity info(UserCenterFragment center) {
		// The center is resumed before the tap that opens the info screen.
		center.onResume();
		click(center, R.id.user_info);
		UserInfoActivity info = next(center.getActivity(), UserInfoActivity.class);
		idle();
		return info;
	}

	/** The 人才 post button's prompt for this session; its button opens the given screen. */
	static void gate(EnjoyEarnMoney main, int button, Class<? extends Activity> opens) {
		// Taps the post button and then the given button of the prompt dialog that appears.
		click(main.getSupportFragmentManager().findFragmentByTag("人才"), R.id.post_message);
		click(ShadowDialog.getLatestDialog(), button);
		next(main, opens);
	}

	/** The device reports a position fix (at the place the geocoder knows). */
	static void fix() {
		// The reported time is now, and the coordinates equal those of place(), so reverse lookup
		// gives PLACE.
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(39.9);
		l.setLongitude(116.39);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(l);
		idle();
	}
}
