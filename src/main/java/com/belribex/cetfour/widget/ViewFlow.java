/*
 * Shows the pages of its adapter side by side, one full-width page at a time. A horizontal swipe
 * moves to the next or previous page; the flow indicator hears of each switch and scroll.
 */
package com.belribex.cetfour.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

public class ViewFlow extends ViewGroup {

	private FlowIndicator mIndicator;
	/** Index of the page on screen. */
	private int mCurrentScreen = 0;
	/** X of the last down event, where a swipe started. */
	private float mDownX;
	private int mTouchSlop;

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Adds every page of the adapter at once, so their views can be looked up as soon as this
	 * returns.
	 */
	public void setAdapter(Adapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		mCurrentScreen = 0;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		scrollTo(mCurrentScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		}
		// Taken from the page's buttons once the finger has moved sideways.
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float deltaX = ev.getX() - mDownX;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int x = mCurrentScreen * getWidth() - (int) deltaX;
			scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * getWidth())), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A move to the left shows the next page, to the right the previous one.
			if (deltaX < -mTouchSlop) {
				snapToScreen(mCurrentScreen + 1);
			} else if (deltaX > mTouchSlop) {
				snapToScreen(mCurrentScreen - 1);
			} else {
				snapToScreen(mCurrentScreen);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		boolean switched = whichScreen != mCurrentScreen;
		mCurrentScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
		if (switched && mIndicator != null) {
			mIndicator.onSwitched(getChildAt(whichScreen), whichScreen);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}
}
