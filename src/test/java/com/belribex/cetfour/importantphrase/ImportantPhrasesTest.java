package com.belribex.cetfour.importantphrase;

import com.belribex.cetfour.WordListTest;

import org.junit.Test;

/** Page 3: phrases, with no sound (ImportantPhraseOrderRead) and their book (ReviewNewImportantPhrase). */
public class ImportantPhrasesTest extends WordListTest {

	@Test
	public void inOrder() {
		readInOrder(PHRASE);
	}

	@Test
	public void atRandom() {
		readAtRandom(PHRASE);
	}

	@Test
	public void addToBook() {
		addToBook(PHRASE);
	}

	@Test
	public void reviewBook() {
		reviewBook(PHRASE);
	}
}
