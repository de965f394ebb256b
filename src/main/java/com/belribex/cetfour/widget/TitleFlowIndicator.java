/*
 * Title strip above a ViewFlow: shows the title of the page on screen, taken from its
 * TitleProvider, and follows each switch.
 */
package com.belribex.cetfour.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TitleFlowIndicator extends TextView implements FlowIndicator {

	private TitleProvider mTitleProvider;

	public TitleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the first page's title, the page a ViewFlow opens on. */
	public void setTitleProvider(TitleProvider provider) {
		mTitleProvider = provider;
		setText(provider.getTitle(0));
	}

	@Override
	public void setViewFlow(ViewFlow view) {
	}

	@Override
	public void onSwitched(View view, int position) {
		setText(mTitleProvider.getTitle(position));
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
	}
}
