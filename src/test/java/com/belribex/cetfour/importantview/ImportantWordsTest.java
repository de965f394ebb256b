package com.belribex.cetfour.importantview;

import com.belribex.cetfour.WordListTest;

import org.junit.Test;

/** Page 2: important words with examples (ImportantOrderRead) and their book (ReviewNewImportantWord). */
public class ImportantWordsTest extends WordListTest {

	@Test
	public void inOrder() {
		readInOrder(IMPORTANT);
	}

	@Test
	public void atRandom() {
		readAtRandom(IMPORTANT);
	}

	@Test
	public void addToBook() {
		addToBook(IMPORTANT);
	}

	@Test
	public void reviewBook() {
		reviewBook(IMPORTANT);
	}
}
