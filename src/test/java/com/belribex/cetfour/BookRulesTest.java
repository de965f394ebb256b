package com.belribex.cetfour;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

/**
 * Rules under the three lists that the job tests do not reach. Wrap and clamp need no test here:
 * the job tests already step over both ends of every list and book.
 */
public class BookRulesTest extends WordListTest {

	/** Write lock: a release on the same word keeps it; a jump to another word frees it. */
	@Test
	public void seekBarJumpFreesTheAddLock() {
		for (Kind k : KINDS) {
			Activity a = open(k.order);
			click(a, R.id.addNewWord);
			drag(a.findViewById(R.id.seekWord), 1);
			click(a, R.id.addNewWord);
			assertEquals(1, count(k));
			drag(a.findViewById(R.id.seekWord), 10);
			click(a, R.id.addNewWord);
			assertEquals(2, count(k));
			assertEquals(10, MainActivity.getNewWordId(2, k.type));
		}
	}

	/** Deleting the last slot leaves the new last on screen, not the word deleted. */
	@Test
	public void deleteOfTheLastSlotShowsTheNewLast() {
		for (Kind k : KINDS) {
			fill(k, 3);
			Activity r = open(k.review);
			click(r, R.id.nextWord);
			click(r, R.id.nextWord);
			click(r, R.id.addNewWord);
			assertSlot(r, k, 2, 2, 2);
		}
	}
}
