/*
 * Turns the color names held by the static MainActivity.myGetSetting into Android Color ints, with
 * one static method each for the word, sound and explanation text. Each method reads the current
 * name at call time, so a setting changed elsewhere takes effect on the next call. Display code
 * such as textViewSetText calls them after it sets the text.
 */
package com.belribex.cetfour.clazz;

import android.graphics.Color;

import com.belribex.cetfour.MainActivity;

public class SetMyColor {
	
	/**
	 * Package-private and empty; the class is used through its static methods.
	 */
	SetMyColor(){}
	
	
	/**
	 * Compares the name case-sensitively against eight known names. Any other name, such as "Red"
	 * with a capital, leaves the initial Color.BLUE, so blue is both an explicit choice and the
	 * fallback.
	 */
	public static int getWordColor(){
		int getColor=Color.BLUE;
		if(MainActivity.myGetSetting.getWordColor().equals("red")){
			getColor=Color.RED;
		}else if(MainActivity.myGetSetting.getWordColor().equals("white")){
			getColor=Color.WHITE;
		}else if(MainActivity.myGetSetting.getWordColor().equals("black")){
			getColor=Color.BLACK;
		}else if(MainActivity.myGetSetting.getWordColor().equals("blue")){
			getColor=Color.BLUE;
		}else if(MainActivity.myGetSetting.getWordColor().equals("cyan")){
			getColor=Color.CYAN;
		}else if(MainActivity.myGetSetting.getWordColor().equals("yellow")){
			getColor=Color.YELLOW;
		}else if(MainActivity.myGetSetting.getWordColor().equals("gray")){
			getColor=Color.GRAY;
		}else if(MainActivity.myGetSetting.getWordColor().equals("green")){
			getColor=Color.GREEN;
		}
		return getColor;
		
	}
	
	
/**
 * Same mapping as getWordColor, applied to the sound color name; for example "gray" gives
 * Color.GRAY and an unknown name gives blue.
 */
public static int getSoundColor(){
		
		int getColor=Color.BLUE;
		if(MainActivity.myGetSetting.getSoundColor().equals("red")){
			getColor=Color.RED;
		}else if(MainActivity.myGetSetting.getSoundColor().equals("white")){
			getColor=Color.WHITE;
		}else if(MainActivity.myGetSetting.getSoundColor().equals("black")){
			getColor=Color.BLACK;
		}else if(MainActivity.myGetSetting.getSoundColor().equals("blue")){
			getColor=Color.BLUE;
		}else if(MainActivity.myGetSetting.getSoundColor().equals("cyan")){
			getColor=Color.CYAN;
		}else if(MainActivity.myGetSetting.getSoundColor().equals("yellow")){
			getColor=Color.YELLOW;
		}else if(MainActivity.myGetSetting.getSoundColor().equals("gray")){
			getColor=Color.GRAY;
		}else if(MainActivity.myGetSetting.getSoundColor().equals("green")){
			getColor=Color.GREEN;
		}
		return getColor;
		
	}

/**
 * Same mapping, applied to the explanation color name; the default "cyan" returns Color.CYAN.
 */
public static int getExplainColor(){
	
	int getColor=Color.BLUE;
	if(MainActivity.myGetSetting.getExplainColor().equals("red")){
		getColor=Color.RED;
	}else if(MainActivity.myGetSetting.getExplainColor().equals("white")){
		getColor=Color.WHITE;
	}else if(MainActivity.myGetSetting.getExplainColor().equals("black")){
		getColor=Color.BLACK;
	}else if(MainActivity.myGetSetting.getExplainColor().equals("blue")){
		getColor=Color.BLUE;
	}else if(MainActivity.myGetSetting.getExplainColor().equals("cyan")){
		getColor=Color.CYAN;
	}else if(MainActivity.myGetSetting.getExplainColor().equals("yellow")){
		getColor=Color.YELLOW;
	}else if(MainActivity.myGetSetting.getExplainColor().equals("gray")){
		getColor=Color.GRAY;
	}else if(MainActivity.myGetSetting.getExplainColor().equals("green")){
		getColor=Color.GREEN;
	}
	return getColor;
	
	
}
}
