package com.belribex.cetfour.orderview;

import com.belribex.cetfour.WordListTest;

import org.junit.Test;

/** Page 1: normal words (OrderRead) and their new-word book (ReviewNewWord). */
public class NormalWordsTest extends WordListTest {

	@Test
	public void inOrder() {
		readInOrder(NORMAL);
	}

	@Test
	public void atRandom() {
		readAtRandom(NORMAL);
	}

	@Test
	public void addToBook() {
		addToBook(NORMAL);
	}

	@Test
	public void reviewBook() {
		reviewBook(NORMAL);
	}
}
