package com.belribex.cetfour;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app as a user does. The main screen's background drifts back and forth forever, so
 * animation frames run only when a test lets time pass; otherwise every idle of the main looper
 * would follow that animation without end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected MainActivity main;

	@Before
	public void startMain() {
		ShadowChoreographer.setPaused(true);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One frame lays the screen out.
		idleFor(1);
	}

	/** Clicks a button of the main screen and starts the screen it asks for. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(int buttonId) {
		main.findViewById(buttonId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		try {
			Class<T> target = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(target, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets time pass frame by frame, so that animations run as they would on a device. */
	protected static void idleFor(long millis) {
		Duration frame = ShadowChoreographer.getFrameDelay();
		for (long t = 0; t < millis; t += frame.toMillis()) {
			shadowOf(Looper.getMainLooper()).idleFor(frame);
		}
	}

	/** After a frame of layout, each view has a height and lies inside the window's content view. */
	protected static void assertOnScreen(Activity a, int... ids) {
		idleFor(1);
		Rect screen = new Rect();
		a.findViewById(android.R.id.content).getGlobalVisibleRect(screen);
		for (int id : ids) {
			View v = a.findViewById(id);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			Rect box = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
			assertTrue(a.getResources().getResourceEntryName(id) + " at " + box + " on " + screen,
					v.getHeight() > 0 && screen.contains(box));
		}
	}
}
