/*
 * Stand-in for the Umeng update agent, an outside service that can't be had here. It asks no
 * server and so never finds an update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}
}
