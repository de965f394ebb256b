/*
 * Dialog with a row of colour swatches, the given colour first; choosing one reports it through
 * OnColorChangedListener.colorChanged and closes the dialog.
 */
package com.belribex.cetfour.componments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private OnColorChangedListener mListener;
	private int[] mColors;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		// The given colour leads the row of ten swatches, so the current choice sits leftmost; if
		// it equals one of the fixed nine it simply appears twice.
		mColors = new int[] { initialColor, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
				Color.BLUE, Color.MAGENTA, Color.WHITE, Color.GRAY, Color.BLACK };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择颜色");
		LinearLayout row = new LinearLayout(getContext());
		// Each pass has its own final color, which the swatch's click listener captures.
		for (final int color : mColors) {
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is told before the dialog closes, so it must be non-null; the
					// colour reported is this swatch's own.
					mListener.colorChanged(color);
					dismiss();
				}
			});
			// Width 0 with weight 1 splits the row evenly: ten swatches each take a tenth of the
			// width at 96 pixels high.
			row.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1));
		}
		setContentView(row);
	}
}
