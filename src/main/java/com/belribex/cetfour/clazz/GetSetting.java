/*
 * Holds the text sizes and color names used to show a word, its sound line and its explanation,
 * through plain getters and setters. The constructor seeds the defaults: sizes 20, 18 and 18, and
 * colors yellow, green and cyan.
 */
package com.belribex.cetfour.clazz;

public class GetSetting {
	private int wordTextSize;

	private int soundTextSize;

	private int explainTextSize;
	
	private String wordColor;
	
	private String soundColor;
	
	private String explainColor;
	
	
	
	
	
	
	/**
	 * Each default color name is one of the names SetMyColor matches, so the defaults map to real
	 * colors rather than to its blue fallback.
	 */
	public GetSetting() {
		super();
		wordTextSize = 20;
		soundTextSize = 18;
		explainTextSize = 18;
		wordColor = "yellow";
		soundColor = "green";
		explainColor = "cyan";
		
	}
	public void setWordTextSize(int wordTextSize) {
		this.wordTextSize = wordTextSize;
	}
	public int getWordTextSize() {
		return wordTextSize;
	}
	public void setSoundTextSize(int soundTextSize) {
		this.soundTextSize = soundTextSize;
	}
	public int getSoundTextSize() {
		return soundTextSize;
	}
	public void setExplainTextSize(int explainTextSize) {
		this.explainTextSize = explainTextSize;
	}
	public int getExplainTextSize() {
		return explainTextSize;
	}
	public void setWordColor(String wordColor) {
		this.wordColor = wordColor;
	}
	public String getWordColor() {
		return wordColor;
	}
	public void setSoundColor(String soundColor) {
		this.soundColor = soundColor;
	}
	public String getSoundColor() {
		return soundColor;
	}
	public void setExplainColor(String explainColor) {
		this.explainColor = explainColor;
	}
	public String getExplainColor() {
		return explainColor;
	}
	
	
}
