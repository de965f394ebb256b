/*
 * Puts the ad banner into a screen's domobAdViewLayout.
 */
package com.belribex.cetfour.clazz;

import android.app.Activity;
import android.view.ViewGroup;

import cn.domob.android.ads.DomobAdView;

import com.belribex.cetfour.R;

public class SingletonClass {

	/**
	 * Call after the content view is set; the banner goes into the group found by
	 * domobAdViewLayout, and a screen without that id throws a NullPointerException here.
	 */
	public static void initDomobAdView(Activity activity) {
		ViewGroup adLayout = (ViewGroup) activity.findViewById(R.id.domobAdViewLayout);
		adLayout.addView(new DomobAdView(activity));
	}
}
