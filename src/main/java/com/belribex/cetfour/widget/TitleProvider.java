/*
 * Supplies a title string for a given position index.
 */
package com.belribex.cetfour.widget;

public interface TitleProvider {
	
	String getTitle(int position);
}
