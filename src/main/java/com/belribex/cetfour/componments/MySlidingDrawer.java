/*
 * SlidingDrawer for the main layout whose handle reacts only to touches on one view inside it,
 * named by setHandleId; a touch elsewhere on the handle neither opens nor closes the drawer.
 */
package com.belribex.cetfour.componments;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

public class MySlidingDrawer extends SlidingDrawer {

	/** Id of the view inside the handle that takes the touches; 0 leaves the whole handle. */
	private int mHandleId = 0;

	public MySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandleId(int handleId) {
		mHandleId = handleId;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		View handleView = getHandle().findViewById(mHandleId);
		if (handleView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			// The view's bounds inside the drawer: its place in the handle plus the handle's own.
			Rect rect = new Rect();
			handleView.getHitRect(rect);
			rect.offset(getHandle().getLeft(), getHandle().getTop());
			if (!rect.contains((int) event.getX(), (int) event.getY())) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
