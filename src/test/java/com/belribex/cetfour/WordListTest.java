package com.belribex.cetfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The steps the three word lists share: normal words, important words and phrases each have an
 * order screen (in order or at random) and a review screen for their own new-word book.
 */
public abstract class WordListTest extends AppTest {

	/** One list: its three page buttons, its book type, preferences and table. */
	protected static final class Kind {
		final int order, random, review;
		final String type, prefs, table;

		Kind(int order, int random, int review, String type, String prefs, String table) {
			this.order = order;
			this.random = random;
			this.review = review;
			this.type = type;
			this.prefs = prefs;
			this.table = table;
		}
	}

	protected static final Kind NORMAL = new Kind(R.id.firstBtn, R.id.secondBtn, R.id.thirdBtn,
			"normal", "FLAG_NORMAL", "cet_four_normal");
	protected static final Kind IMPORTANT = new Kind(R.id.firstBtnImp, R.id.secondBtnImp, R.id.thirdBtnImp,
			"important", "FLAG_IMPORTANT", "cet_four_important_word");
	protected static final Kind PHRASE = new Kind(R.id.fourBtnImp, R.id.fiveBtnImp, R.id.sixBtnImp,
			"phrase", "FLAG_IMPORTANTPHRASE", "cet_four_phrase");
	protected static final Kind[] KINDS = { NORMAL, IMPORTANT, PHRASE };

	/** From 1, previous and next wrap at both ends; the seek bar jumps; the place is kept. */
	protected void readInOrder(Kind k) {
		int max = (int) DatabaseUtils.longForQuery(MainActivity.DB, "SELECT max(_id) FROM " + k.table, null);
		Activity a = open(k.order);
		assertOnScreen(a, R.id.displayWord, R.id.nextWord);
		assertShows(a, k, 1);
		click(a, R.id.formerWord);
		assertShows(a, k, max);
		a = open(k.order);
		assertShows(a, k, max);
		click(a, R.id.nextWord);
		assertShows(a, k, 1);
		SeekBar bar = a.findViewById(R.id.seekWord);
		drag(bar, 0);
		assertShows(a, k, 1);
		drag(bar, 10);
		assertShows(a, k, 10);
		a = open(k.order);
		assertShows(a, k, 10);
		assertSpeaksOrHidesSound(a, k);
	}

	/** Each word drawn is a real one, shown whole, spoken and added as shown. */
	protected void readAtRandom(Kind k) {
		Activity a = open(k.random);
		assertShows(a, k, shownId(a, k));
		((TextView) a.findViewById(R.id.displayWord)).setText(""); // next must draw again
		click(a, R.id.nextWord);
		int id = shownId(a, k);
		assertShows(a, k, id);
		assertSpeaksOrHidesSound(a, k);
		click(a, R.id.addNewWord);
		assertEquals(id, MainActivity.getNewWordId(1, k.type));
	}

	/** The add button and menu item 0 share one lock: a word goes into the next slot once. */
	protected void addToBook(Kind k) {
		Activity a = open(k.order);
		assertEquals(R.drawable.addbtn, addButtonIcon(a));
		click(a, R.id.addNewWord);
		shadowOf(a).clickMenuItem(0);
		click(a, R.id.nextWord);
		shadowOf(a).clickMenuItem(0);
		click(a, R.id.addNewWord);
		assertEquals(2, count(k));
		assertEquals(1, MainActivity.getNewWordId(1, k.type));
		assertEquals(2, MainActivity.getNewWordId(2, k.type));
	}

	/** Empty book closes; else slot 1 first, steps clamp, delete moves the last in, then closes. */
	protected void reviewBook(Kind k) {
		Activity r = open(k.review);
		assertEquals("生词本中没有生词哦~", ShadowToast.getTextOfLatestToast());
		assertTrue(r.isFinishing());
		fill(k, 3);
		r = open(k.review);
		assertEquals(R.drawable.delete, addButtonIcon(r));
		assertSlot(r, k, 1, 1, 3);
		assertSpeaksOrHidesSound(r, k);
		click(r, R.id.formerWord);
		assertSlot(r, k, 1, 1, 3);
		for (int i = 0; i < 3; i++)
			click(r, R.id.nextWord);
		assertSlot(r, k, 3, 3, 3);
		click(r, R.id.formerWord);
		click(r, R.id.formerWord);
		click(r, R.id.addNewWord);
		click(r, R.id.addNewWord);
		assertSlot(r, k, 1, 3, 2);
		click(r, R.id.formerWord);
		click(r, R.id.addNewWord);
		assertSlot(r, k, 1, 2, 1);
		click(r, R.id.formerWord);
		click(r, R.id.addNewWord);
		assertTrue(r.isFinishing());
		assertEquals(0, count(k));
	}

	/** Adds entries 1..n to the book with the order screen's add button. */
	protected void fill(Kind k, int n) {
		Activity a = open(k.order);
		for (int i = 0; i < n; i++) {
			click(a, R.id.addNewWord);
			click(a, R.id.nextWord);
		}
	}

	protected int count(Kind k) {
		return main.getSharedPreferences(k.prefs, 0).getInt("SUM_NEW_WORD", 0);
	}

	/** The review screen shows entry id in the given slot of a book of count entries. */
	protected void assertSlot(Activity r, Kind k, int slot, int id, int count) {
		assertShows(r, k, id);
		assertEquals("当前为第 " + slot + " 个生词 总个数有：" + count,
				text(r, R.id.displayNewWordSum).trim());
		assertEquals(count, count(k));
	}

	/** Word, then phonetic, explanation and examples as the list has them, '#' as line breaks. */
	protected static void assertShows(Activity a, Kind k, int id) {
		assertEquals(MainActivity.getWord(id, k.type), text(a, R.id.displayWord).trim());
		String shown = text(a, R.id.displaySound) + text(a, R.id.displayExplain);
		String[] parts = { k == PHRASE ? "" : "/ " + MainActivity.getSound(id, k.type) + " /",
				MainActivity.getExplain(id, k.type), k == IMPORTANT ? MainActivity.getInstance(id, k.type) : "" };
		int at = 0;
		for (String part : parts) {
			at = shown.indexOf(part.replace('#', '\n'), at);
			assertTrue(id + ": " + shown, at >= 0);
			at += part.length();
		}
	}

	/** Words are spoken as shown; phrases have no sound button. */
	protected static void assertSpeaksOrHidesSound(Activity a, Kind k) {
		View sound = a.findViewById(R.id.soundBtn);
		if (k == PHRASE) {
			assertEquals(View.GONE, sound.getVisibility());
		} else {
			sound.performClick();
			assertEquals(text(a, R.id.displayWord).trim(),
					shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		}
	}

	/** The id of the word shown, from the table; fails if no entry has it. */
	protected static int shownId(Activity a, Kind k) {
		String word = text(a, R.id.displayWord).trim();
		String sql = "SELECT _id FROM " + k.table + " WHERE word=?";
		try (Cursor c = MainActivity.DB.rawQuery(sql, new String[] { word })) {
			assertTrue(word, c.moveToFirst());
			return c.getInt(0);
		}
	}

	/** A user's drag: touch, move, release. */
	protected static void drag(SeekBar bar, int progress) {
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		l.onStopTrackingTouch(bar);
	}

	/** The add button's icon: addbtn on the order screens, delete on the review screens. */
	protected static int addButtonIcon(Activity a) {
		return shadowOf(a.findViewById(R.id.addNewWord).getBackground()).getCreatedFromResId();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
