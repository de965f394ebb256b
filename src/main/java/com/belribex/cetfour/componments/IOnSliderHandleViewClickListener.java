/*
 * Declares one callback, onViewClick, which receives the clicked View.
 */
package com.belribex.cetfour.componments;

import android.view.View;

public interface IOnSliderHandleViewClickListener {

	public void onViewClick(View view);
}
