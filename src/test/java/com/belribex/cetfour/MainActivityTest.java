/*
 * Drives the main screen of the MainActivity that AppTest starts, checking the database copy, the
 * four ViewFlow pages and their title strip, the background drift, the drawer and exit dialog, and
 * the activity each page button starts. Touches are built as raw MotionEvents and sent by the
 * swipe and tap helpers, so ViewFlow's and MySlidingDrawer's own interception decides where they
 * go. startMain may be called again inside a test to model a second launch over the same storage.
 */
package com.belribex.cetfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.belribex.cetfour.importantphrase.ImportantPhraseOrderRead;
import com.belribex.cetfour.importantphrase.ReviewNewImportantPhrase;
import com.belribex.cetfour.importantview.ImportantOrderRead;
import com.belribex.cetfour.importantview.ReviewNewImportantWord;
import com.belribex.cetfour.iphonedialog.IphoneDialog;
import com.belribex.cetfour.orderview.OrderRead;
import com.belribex.cetfour.orderview.ReviewNewWord;
import com.belribex.cetfour.textreader.TextReaderNormal;
import com.belribex.cetfour.widget.ViewFlow;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

	@Test
	public void startCopiesDatabaseOnceAndShowsFourPages() {
		MainActivity activity = main;
		// The start is expected to have copied the database to CetFour/cetfour.db on external
		// storage and opened it as MainActivity.DB.
		File db = new File(Environment.getExternalStorageDirectory(), "CetFour/cetfour.db");
		assertTrue(db.exists());
		assertNotNull(MainActivity.DB);
		TextView title = activity.findViewById(R.id.viewflowindic);
		assertEquals("普通词汇", title.getText().toString());
		ViewFlow flow = activity.findViewById(R.id.viewflow);
		assertEquals(4, flow.getChildCount());

		// The background drifts one way for 25 s, then back.
		Animation drift = activity.findViewById(R.id.run_image).getAnimation();
		assertTrue(drift instanceof TranslateAnimation);
		// A one-second frame makes idleFor(26000) take 26 steps instead of thousands, which still
		// carries the clock past the first leg so a new animation object replaces the old.
		ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
		idleFor(26000);
		assertNotSame(drift, activity.findViewById(R.id.run_image).getAnimation());

		// From x 300 to 50 the finger moves by -250, beyond the touch slop, so ViewFlow snaps to
		// the next page: scrollX becomes one page width and onSwitched sets the second title.
		swipe(flow, 300, 50);
		assertEquals("重点单词", title.getText().toString());
		assertEquals(flow.getWidth(), flow.getScrollX());
		// The reverse move of +250 snaps back to page 0 and its title.
		swipe(flow, 50, 300);
		assertEquals("普通词汇", title.getText().toString());

		// A second start keeps the copied file, with what was saved in it.
		MainActivity.updateNewWordId(1, 7, "normal");
		// A new MainActivity starts within the same test, so slot 1 of the normal book must still
		// read 7 after it.
		startMain();
		assertEquals(7, MainActivity.getNewWordId(1, "normal"));
	}

	/**
	 * Down, two moves and up at y 100; the first move is already 125 pixels from the down point
	 * for either swipe here, so ViewFlow intercepts it and deltaX at release equals toX minus
	 * fromX.
	 */
	private static void swipe(ViewFlow flow, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 100, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void menuKeyTogglesDrawerAndBackAsksBeforeExit() {
		MainActivity activity = main;
		// Called straight on onKeyDown; each menu press flips the drawer between open and closed.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(SliderDrawerManager.mSlidingDrawer.isOpened());
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(SliderDrawerManager.mSlidingDrawer.isOpened());

		// Only a tap on the handle's icon opens the drawer, not one beside it on the handle.
		View icon = activity.findViewById(R.id.handler_icon);
		// The tap lands left of the icon's middle by half the icon's left offset in its parent;
		// with left 100 and width 40 the middle 120 moves to 70, outside the icon but on the
		// handle, so MySlidingDrawer passes on it.
		tap(icon, -icon.getLeft() / 2);
		idleFor(2000);
		assertFalse(SliderDrawerManager.mSlidingDrawer.isOpened());
		tap(icon, 0);
		idleFor(2000);
		assertTrue(SliderDrawerManager.mSlidingDrawer.isOpened());
		// With the drawer open, back only closes it and the activity keeps running.
		pressBack(activity);
		assertFalse(SliderDrawerManager.mSlidingDrawer.isOpened());
		assertFalse(activity.isFinishing());

		pressBack(activity);
		// The second back shows the exit dialog; its middle button was never given text, so it is
		// GONE, and the cancel button dismisses without finishing.
		IphoneDialog dialog = (IphoneDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定退出？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_no).getVisibility());
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		pressBack(activity);
		// The yes button is the positive one, and choosing it finishes the activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		assertTrue(activity.isFinishing());
	}

	/** Taps the middle of a view, moved sideways by dx. */
	private static void tap(View view, int dx) {
		// Coordinates come from the window and the events go to the root view, so every parent on
		// the way gets its chance to intercept.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + dx + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void pressBack(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void pageButtonsStartTheirScreens() {
		MainActivity activity = main;
		// Each row is a button id, the activity class its click starts and the FLAG extra
		// expected; null marks an intent without that extra, which getStringExtra then returns.
		Object[][] cases = {
				{ R.id.firstBtn, OrderRead.class, "READ_ORDER" },
				{ R.id.secondBtn, OrderRead.class, "RANDOM_ORDER" },
				{ R.id.thirdBtn, ReviewNewWord.class, null },
				{ R.id.firstBtnImp, ImportantOrderRead.class, "READ_IMPORTANT" },
				{ R.id.secondBtnImp, ImportantOrderRead.class, "RANDOM_IMPORTANT" },
				{ R.id.thirdBtnImp, ReviewNewImportantWord.class, null },
				{ R.id.fourBtnImp, ImportantPhraseOrderRead.class, "READ_IMPORTANTPHRASE" },
				{ R.id.fiveBtnImp, ImportantPhraseOrderRead.class, "RANDOM_IMPORTANTPHRASE" },
				{ R.id.sixBtnImp, ReviewNewImportantPhrase.class, null },
				{ R.id.firstBtnTest, TextReaderNormal.class, "anpai" },
				{ R.id.secondBtnTest, TextReaderNormal.class, "model" },
				{ R.id.thirdBtnTest, TextReaderNormal.class, "skill" } };
		for (Object[] c : cases) {
			activity.findViewById((Integer) c[0]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each loop step sees only
			// its own click.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
			assertEquals(c[2], intent.getStringExtra("FLAG"));
		}
	}
}
