/*
 * Launches the App activity and follows the activities the app starts, one screen at a time, until
 * it reaches EnjoyEarnMoney, and fails if that takes more than five screens. Each screen goes
 * through show, which prints its class and draws its decor view into a PNG named with the running
 * count in shots. Between screens the test polls up to 100 times, 100 ms apart, for the next
 * started intent and builds that activity from it. On the guide it turns to the last page and taps
 * the start button itself.
 */
package com.obnelin.dothing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric stands for the Android host. This starts the backend stand-in
 * (AppTestBase), launches the launcher Activity App, follows the activities the app itself starts
 * until the main screen, prints each screen's class and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(App.class).setup().get();
		// i caps the walk at five screens, and a screen left null after polling ends it, which
		// leads to the error below.
		for (int i = 0; screen != null && i < 5; i++) {
			show(screen);
			if (screen instanceof EnjoyEarnMoney) {
				pass(3000);
				show(screen);
				return;
			}
			Activity current = screen;
			screen = null;
			for (int t = 0; t < 100 && screen == null; t++) {
				pass(100);
				Intent intent = shadowOf(current).getNextStartedActivity();
				if (intent != null) {
					screen = (Activity) Robolectric.buildActivity(
							Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
							.setup().get();
				} else if (current instanceof GuideActivity) {
					((ViewPager) current.findViewById(R.id.vp_guide_container)).setCurrentItem(2);
					pass(500);
					current.findViewById(R.id.start_app).performClick();
				}
			}
		}
		throw new AssertionError("the main screen did not open");
	}

	private static int shots;

	private static void show(Activity screen) throws Exception {
		System.out.println("screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		// Math.max keeps both sizes at least 1, since a bitmap cannot be created with a width or
		// height of 0, which a view not yet laid out reports.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(
				new File(dir, (++shots) + "-" + screen.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
