/*
 * Stand-in for the Umeng analytics agent, an outside service that can't be had here. It keeps
 * the calls the app makes and records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
