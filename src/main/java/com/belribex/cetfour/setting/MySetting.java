/*
 * Settings screen: background, text sizes and colours of the reading screens, kept in the default
 * preferences that MainActivity reads as "com.belribex.cetfour_preferences".
 */
package com.belribex.cetfour.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.belribex.cetfour.R;

public class MySetting extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
	}
}
