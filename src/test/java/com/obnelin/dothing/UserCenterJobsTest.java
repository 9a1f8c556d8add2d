/*
 * Drives the user-centre tab under Robolectric with native graphics. It checks what a logged-out
 * user, a user without a profile and a user with a profile see, and the avatar and background
 * uploads through the pick-or-capture and crop round trip. It also covers favourites paging, the
 * share chooser, suggestion and certificate submission, and the full-screen photo viewers. Tests
 * reach the tab through center, act on views with the view-based helpers, answer started
 * activities with answer and crop, then check both the screen and the backend records read through
 * store and images. External storage is marked mounted before every test because crop writes its
 * pictures under the storage directory.
 */
package com.obnelin.dothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import backend.Store;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.photo.CertificatePhotoActivity;
import com.obnelin.dothing.photo.PhotoActivityTwo;
import com.obnelin.dothing.photo.PhotoFileHelper;
import com.obnelin.dothing.photo.PhotoFileUtils;
import com.obnelin.dothing.photo.ShowPhotoActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 个人中心: its panels, avatar and background, favourites, share, suggestion, certificate, and the photo viewers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterJobsTest extends AppTestBase {
	/**
	 * Runs before each test, so any storage-state check made by the photo code sees a mounted
	 * card.
	 */
	@Before
	public void sdcard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void panelsAndProfileGates() throws Exception {
		// Builds the main activity with nobody logged in, so only the no_login panel is visible.
		UserCenterFragment center = center(Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get());
		assertTrue(shown(center, R.id.no_login) && !shown(center, R.id.yes_login) && !shown(center, R.id.no_info));
		click(center, R.id.user_info);
		assertEquals("您好!你还尚未登录,只有登录后才能发布信息.", text(ShadowDialog.getLatestDialog(), android.R.id.message));

		// A fresh user with no published profile gets the no_info panel instead.
		center = center(login(newUser()));
		assertTrue(shown(center, R.id.no_info) && !shown(center, R.id.yes_login));
		click(center, R.id.user_info);
		assertEquals("您好!你还尚未发布个人信息,只有发布个人信息后才能查看.", text(ShadowDialog.getLatestDialog(), android.R.id.message));
		// The positive button of the no-profile dialog is expected to open the posting screen.
		button(DialogInterface.BUTTON_POSITIVE);
		next(center.getActivity(), FatherPostMessageActivity.class);

		// The profile, the red avatar and the blue background are posted to the backend before
		// login, so the centre has to fetch all three itself.
		String phone = newUser();
		profile(phone, "王小明");
		backend("fxDemandPersonImage.do?method=addUserImages&userId=" + userId(phone) + "&uploadImage=" + b64(Color.RED));
		backend("fxDemandPersonImage.do?method=uploadBackgroupImages&userId=" + userId(phone) + "&uploadImage=" + b64(Color.BLUE));
		UserCenterFragment c = center(login(phone));
		assertTrue(shown(c, R.id.yes_login) && !shown(c, R.id.no_info) && text(c, R.id.user).equals("王小明"));
		// Polls because the pictures arrive after the fragment is shown; shows compares only the
		// centre pixel, within a tolerance.
		waitUntil(() -> shows(c.headPortraitView.getDrawable(), Color.RED) && shows(c.backgroundView.getDrawable(), Color.BLUE));
	}

	@Test
	public void avatarAndBackground() throws Exception {
		String phone = newUser();
		profile(phone, "李四");
		UserCenterFragment center = center(login(phone));
		Activity main = center.getActivity();
		center.headPortraitView.performClick();
		// For the avatar the negative button leads to the gallery (ACTION_PICK), while for the
		// background the positive one leads to the camera.
		button(DialogInterface.BUTTON_NEGATIVE);
		answer(main, Intent.ACTION_PICK);
		crop(main, Color.RED);
		waitUntil(() -> "图片提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The session's portrait URL must end with the stored image name under /upload/, which
		// ties the toast to a real backend record.
		assertTrue(UserSession.getCurrent().getPortrait().endsWith("/upload/" + user(phone).portraitImage + ".jpg"));
		waitUntil(() -> shows(center.headPortraitView.getDrawable(), Color.RED));

		center.backgroundView.performClick();
		button(DialogInterface.BUTTON_POSITIVE);
		answer(main, MediaStore.ACTION_IMAGE_CAPTURE);
		crop(main, Color.BLUE);
		waitUntil(() -> "上传背景成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(UserSession.getCurrent().getBackgroundImage().endsWith("/upload/" + user(phone).backgroundImage + ".jpg"));
		waitUntil(() -> shows(center.backgroundView.getDrawable(), Color.BLUE));
	}

	@Test
	public void favouritesPageAndOpenTheTalent() throws Exception {
		String phone = newUser();
		// Seven favourites, each pointing at a fresh user's profile named 收藏0 to 收藏6, which is one
		// more than the first page holds.
		for (int i = 0; i < 7; i++) {
			backend("fxCareerCollection.do?method=addUserCollections&userId=" + userId(phone) + "&demendId=" + profile(newUser(), "收藏" + i));
		}
		UserCenterFragment center = center(login(phone));
		click(center, R.id.user_collect);
		UserCollectActivity screen = next(center.getActivity(), UserCollectActivity.class);
		// The first page shows six; a click on the first child of the list's last row loads the
		// next page, which has only one item.
		waitUntil(() -> screen.adapter.getCount() == 6);
		ListAdapter rows = screen.listView.getAdapter();
		((ViewGroup) rows.getView(rows.getCount() - 1, null, screen.listView)).getChildAt(0).performClick();
		pass(2000);
		waitUntil(() -> screen.adapter.getCount() == 7);
		assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
		// With seven favourites loaded, the list adapter's position 7 is expected to open 收藏0, the
		// first one stored.
		rows.getView(7, null, screen.listView).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(TalentsInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("收藏0", ((Talent) open.getSerializableExtra("talents")).realName);
	}

	@Test
	public void shareOpensTheChooser() {
		// Sharing needs no login: the chooser wraps an ACTION_SEND intent.
		UserCenterFragment center = center(Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get());
		click(center, R.id.share_friend);
		Intent chooser = shadowOf(center.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void suggestion() throws Exception {
		String phone = newUser();
		UserCenterFragment center = center(login(phone));
		click(center, R.id.more_reset);
		UserMoreActivity more = next(center.getActivity(), UserMoreActivity.class);
		click(more, R.id.Improve_suggestion);
		UserImproveSuggestionActivity screen = next(more, UserImproveSuggestionActivity.class);
		// Submitting with empty text only shows input_error0 in the status view.
		click(screen, R.id.submit_btn);
		assertEquals(screen.getString(R.string.input_error0), text(screen, R.id.improve_status));
		((EditText) screen.findViewById(R.id.improve_txt)).setText("希望增加夜间服务 & 周末服务");
		click(screen, R.id.submit_btn);
		waitUntil(screen::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提交改善建议成功"));
		assertTrue(store(s -> s.advices.stream().anyMatch(a -> a.userId == userId(phone) && a.content.equals("希望增加夜间服务 & 周末服务"))));
	}

	@Test
	public void certificate() throws Exception {
		String phone = newUser();
		UserCenterFragment center = center(login(phone));
		click(center, R.id.more_reset);
		UserMoreActivity more = next(center.getActivity(), UserMoreActivity.class);
		click(more, R.id.user_certificate);
		UserCertificateActivity screen = next(more, UserCertificateActivity.class);
		CertificatePhotoActivity.bitmaps.clear(); // as in a fresh process
		for (int i = 0; i < 7; i++) { // only six are taken
			// The cell at index bitmaps.size() is the add cell that follows the photos already
			// taken.
			tap(screen.photoGrid, screen.bitmaps.size());
			popup(R.id.item_popupwindows_Photo);
			answer(screen, Intent.ACTION_PICK);
			if (i < 6) {
				crop(screen, Color.GREEN);
				int n = i + 1;
				waitUntil(() -> screen.uploadNames.size() == n);
			}
		}
		// On the seventh round the gallery still opens, but no crop screen follows it.
		assertNull(shadowOf(screen).getNextStartedActivity());
		// imageUrls holds backend image ids as strings; the first one is kept to watch it being
		// deleted.
		long me = user(phone).id, first = Long.parseLong(screen.imageUrls.get(0));
		// Certificate images are stored with type 3.
		assertEquals(6, images(i -> i.userId == me && i.type == 3));
		// Deleting cell 0 must remove that image's backend row, which is why the test waits for
		// its count to reach zero.
		deletePhoto(screen.photoGrid, 0);
		waitUntil(() -> images(i -> i.id == first) == 0);
		tap(screen.photoGrid, 1);
		// After the delete, five photos remain and the viewer opens on the tapped cell, 1.
		viewer(next(screen, CertificatePhotoActivity.class), 5, 1);

		click(screen, R.id.publish_immediately);
		waitUntil(screen::isFinishing);
		// The certification sent on publish carries exactly the names still listed on the screen.
		Store.Certification sent = store(s -> s.certifications.stream().filter(c -> c.userId == me).findFirst().get());
		assertEquals(screen.uploadNames, sent.imageNames);
		assertEquals(5, sent.imageNames.size());
		freshSession(); // the app's next start reads the stored session
		assertEquals(me, UserSession.getInstance(more).getUserId().longValue());
		// A second attempt is refused with a toast and opens nothing.
		click(more, R.id.user_certificate);
		assertEquals("您已认证或正在认证", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void screensNothingOpens() throws Exception {
		String phone = newUser();
		profile(phone, "赵六");
		for (int color : new int[] { Color.RED, Color.GREEN }) {
			// Two work pictures, red then green, posted as type 0.
			backend("fxDemandPersonImage.do?method=addImages&type=0&userId=" + userId(phone) + "&uploadImage=" + b64(color));
		}
		// The talent is built from the first element of the query's data array, as the list
		// screens would pass it.
		Talent talent = Talent.fromJson(new JSONObject(backend("fxPersonDemandInfo.do?method=queryUserByUserId&userId="
				+ userId(phone))).getJSONArray("data").getJSONObject(0));
		Intent intent = new Intent().putExtra("talents", talent);
		UserMyInfoActivity info = Robolectric.buildActivity(UserMyInfoActivity.class, intent).setup().get();
		assertEquals(Arrays.asList("赵六", phone), Arrays.asList(text(info, R.id.user_name), text(info, R.id.user_phone)));

		TalentsInfoActivity works = Robolectric.buildActivity(TalentsInfoActivity.class, intent).setup().get();
		// TalentsInfoActivity fills the static ShowPhotoActivity.photoPaths; the viewer below
		// reads that list, so both pictures must be cached first.
		waitUntil(() -> ShowPhotoActivity.photoPaths.size() == 2
				&& ShowPhotoActivity.photoPaths.stream().allMatch(u -> works.photoAdapter.getCachedBitmap(u) != null));
		ShowPhotoActivity show = Robolectric.buildActivity(ShowPhotoActivity.class, new Intent().putExtra("IDONE", 1)).setup().get();
		// Opened on page 1, the viewer shows the second picture posted, the green one.
		assertTrue(shows(((ImageView) page(show)).getDrawable(), Color.GREEN));
		viewer(show, 2, 1);

		Bitmap b = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
		// PhotoActivityTwo takes its pictures from a static list, set here directly to three 9x9
		// bitmaps.
		PhotoActivityTwo.bitmaps = Arrays.asList(b, b.copy(b.getConfig(), false), b.copy(b.getConfig(), false));
		viewer(Robolectric.buildActivity(PhotoActivityTwo.class, new Intent().putExtra("IDTWO", 2)).setup().get(), 3, 2);
	}

	// ---- helpers (ProfileJobsTest uses them too) -------------------------------------------------

	static UserCenterFragment center(EnjoyEarnMoney main) {
		// Tab 3 is the user centre; idle lets the fragment transaction run before the lookup by
		// tag.
		main.tabHost.getTabWidget().getChildAt(3).performClick();
		idle();
		return (UserCenterFragment) main.getSupportFragmentManager().findFragmentByTag("个人中心");
	}

	/** A published talent profile of that user, as if posted earlier; returns its id. */
	static long profile(String phone, String name) throws Exception {
		// The returned data field is the new profile's id, which the favourites test uses as
		// demendId.
		return new JSONObject(backend("fxPersonDemandInfo.do?method=addPersonInfo&typeId=100&userId=" + userId(phone)
				+ "&userName=" + URLEncoder.encode(name, "UTF-8"))).getLong("data");
	}

	/** Reads the backend's records (as its request threads do, one at a time). */
	static long images(Predicate<Store.Image> which) {
		return store(s -> s.images.stream().filter(which).count());
	}

	/** The gallery (a picked image) or the camera (a shot into the file named) answers the screen. */
	static void answer(Activity a, String action) {
		// Idles first so that a pending activity start has happened before it is read.
		idle();
		Intent request = shadowOf(a).getNextStartedActivity();
		assertEquals(action, request.getAction());
		// The gallery and the camera both get the same content URI back as result data.
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	/** The crop screen writes a picture of that colour where the screen asked for it (/sdcard). */
	static void crop(Activity a, int color) throws Exception {
		idle();
		Intent request = shadowOf(a).getNextStartedActivity();
		// The crop request must write to the app's own output URI, given as
		// MediaStore.EXTRA_OUTPUT.
		assertEquals("com.android.camera.action.CROP", request.getAction());
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The two specific prefixes are replaced before the generic /sdcard/, otherwise they would
		// no longer match; for example /sdcard/onefmats/a.jpg becomes PhotoFileUtils.formatsDir
		// followed by a.jpg.
		File file = new File(out.getPath().replace("/sdcard/onefmats/", PhotoFileUtils.formatsDir)
				.replace("/sdcard/cerrtificatefmats/", PhotoFileHelper.storageDir)
				.replace("/sdcard/", Environment.getExternalStorageDirectory() + "/"));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), jpeg(color));
		// The same JPEG is also served through the content resolver, so the screen gets the
		// picture whether it reads the file or the URI.
		shadowOf(a.getContentResolver()).registerInputStream(out, new ByteArrayInputStream(jpeg(color)));
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
	}

	/** Taps a cell of a photo grid. */
	static void tap(GridView grid, int position) {
		// Builds the cell view fresh from the adapter and clicks it at that position with id 0.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	static void deletePhoto(GridView grid, int position) {
		// The cell's item_grida_bt view is its delete control.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_grida_bt).performClick();
	}

	/** A full-screen viewer opened on that page pages through all of them; a tap on a page closes it. */
	static void viewer(Activity v, int pages, int first) {
		ViewPager pager = (ViewPager) v.findViewById(R.id.viewpager);
		// Compares the count and the current page in one list, so a failure shows both.
		assertEquals(Arrays.asList(pages, first), Arrays.asList(pager.getAdapter().getCount(), pager.getCurrentItem()));
		// Walks from the last page down to page 0, so each page is visited and the pager ends on
		// page 0 for the closing tap.
		for (int i = pages - 1; i >= 0; i--) {
			pager.setCurrentItem(i, false);
			idle();
		}
		page(v).performClick();
		assertTrue(v.isFinishing());
	}

	/** The page a viewer shows now. */
	static View page(Activity v) {
		ViewPager pager = (ViewPager) v.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages are laid side by side, so the shown page is the one whose left edge equals the
			// scroll offset; for example, page 2 of width 480 has left 960 when scrollX is 960.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		// Reached when no child lines up with the scroll offset, such as before any page has been
		// laid out.
		throw new AssertionError("no page shown");
	}

	static void idle() {
		// Runs every task queued on the main looper, including posted callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void button(int which) {
		// Idles after the click so that whatever the button starts is queued as a started
		// activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	static void popup(int id) {
		// Clicks inside the most recently shown popup window, as the photo grid's add cell opens
		// one.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** The view of that id in an activity, fragment, dialog or view. */
	static View view(Object in, int id) {
		// Support-library fragments need their own branch because they do not extend
		// android.app.Fragment; anything not matched is cast to View and fails there if it is not
		// one.
		return in instanceof Activity ? ((Activity) in).findViewById(id)
				: in instanceof Fragment ? ((Fragment) in).getView().findViewById(id)
				: in instanceof android.support.v4.app.Fragment ? ((android.support.v4.app.Fragment) in).getView().findViewById(id)
				: in instanceof android.app.Dialog ? ((android.app.Dialog) in).findViewById(id) : ((View) in).findViewById(id);
	}

	static void click(Object in, int id) {
		view(in, id).performClick();
	}

	static String text(Object in, int id) {
		return ((TextView) view(in, id)).getText().toString();
	}

	static boolean shown(Object in, int id) {
		return view(in, id).getVisibility() == View.VISIBLE;
	}

	static byte[] jpeg(int color) {
		// A 40x40 picture of one colour, compressed as JPEG at quality 95.
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	static String b64(int color) throws Exception {
		// Standard Base64 can contain +, / and =, so the text is URL-encoded to keep + from being
		// read as a space in the query.
		return URLEncoder.encode(Base64.getEncoder().encodeToString(jpeg(color)), "UTF-8");
	}

	/** Whether the middle of the picture shows that colour. */
	static boolean shows(Drawable d, int color) {
		// A null or non-bitmap drawable counts as not showing the colour, so waitUntil keeps
		// polling.
		if (!(d instanceof BitmapDrawable)) {
			return false;
		}
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		// JPEG shifts colours slightly, so the channel differences are summed against a limit of
		// 90; for example, red decoded as (250, 3, 2) scores 5 + 3 + 2 = 10 and passes.
		return Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
				+ Math.abs(Color.blue(p) - Color.blue(color)) < 90;
	}
}
