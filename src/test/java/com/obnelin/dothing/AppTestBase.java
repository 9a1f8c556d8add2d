package com.obnelin.dothing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.obnelin.dothing.model.UserSession;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared by the job tests: one backend stand-in per Robolectric sandbox, on a free port of this
 * machine, with the app's setting pointed at it before the app reads it; and the host's part of
 * moving between screens.
 */
abstract class AppTestBase {
	static final BackendServer SERVER = BackendServer.start(0);

	static {
		System.setProperty("fxgl.server", SERVER.baseUrl());
	}

	/** Each test class starts on an empty backend, so what other classes stored can't change its lists. */
	@BeforeClass
	public static void freshBackend() {
		SERVER.reset();
	}

	@Before
	public void freshSession() throws Exception {
		Field instance = UserSession.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Calls the backend stand-in directly (for what another user did before the test). */
	static String backend(String query) throws Exception {
		try (InputStream in = new URL(SERVER.baseUrl() + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A new account on the backend; returns its phone number (the password is "pw123"). */
	static String newUser() throws Exception {
		String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
		backend("member.do?method=registerUser&userName=" + phone + "&passWord=pw123");
		return phone;
	}

	/** Reads the backend stand-in's state under its lock. */
	static <T> T store(Function<Store, T> read) {
		synchronized (SERVER.store()) {
			return read.apply(SERVER.store());
		}
	}

	/** The backend's record of an account. */
	static Store.User user(String phone) {
		return store(s -> s.users.stream().filter(u -> u.userName.equals(phone)).findFirst().get());
	}

	static long userId(String phone) {
		return user(phone).id;
	}

	/** A value for a query string (the app's client sends non-ASCII text percent-encoded). */
	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Logs in through the app's login screen, as a user does; returns the main screen it opens. */
	static EnjoyEarnMoney login(String phone) {
		UserLogin screen = Robolectric.buildActivity(UserLogin.class).setup().get();
		((EditText) screen.findViewById(R.id.uname)).setText(phone);
		((EditText) screen.findViewById(R.id.upwd)).setText("pw123");
		screen.findViewById(R.id.ulogin_submit).performClick();
		waitUntil(() -> UserSession.getInstance(screen).getUserId() != UserSession.NO_USER_ID.longValue());
		waitUntil(() -> shadowOf(screen).getNextStartedActivity() != null || screen.isFinishing());
		return Robolectric.buildActivity(EnjoyEarnMoney.class).setup().get();
	}

	/** Runs the main looper until the condition holds (background requests answer meanwhile). */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on by the given time, firing delayed posts. */
	static void pass(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Starts the activity that the given one started last, the way the host would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
