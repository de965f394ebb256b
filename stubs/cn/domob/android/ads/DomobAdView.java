/*
 * Stand-in for the Domob ad banner, an ad service that can't be had here. It is an empty view
 * that loads and shows no ad, so it takes no room.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {

	public DomobAdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
