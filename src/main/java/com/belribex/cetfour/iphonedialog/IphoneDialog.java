/*
 * AlertDialog drawn from the iphone_dialog layout: a title, a message and up to three buttons.
 * setButton, setButton2 and setButton3 fill dialog_yes, dialog_no and dialog_cancel, reported as
 * the positive, neutral and negative button; a click calls the listener and dismisses the
 * dialog, and a button never set stays hidden.
 */
package com.belribex.cetfour.iphonedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belribex.cetfour.R;

public class IphoneDialog extends AlertDialog {

	private static final int[] buttonIds = { R.id.dialog_yes, R.id.dialog_no, R.id.dialog_cancel };
	private static final int[] whichButtons = { BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE };

	private CharSequence mTitle;
	private CharSequence mMessage;
	private CharSequence[] mButtonTexts = new CharSequence[3];
	private OnClickListener[] mListeners = new OnClickListener[3];

	public IphoneDialog(Context context) {
		super(context);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
	}

	@Override
	public void setMessage(CharSequence message) {
		mMessage = message;
	}

	@Override
	public void setButton(CharSequence text, OnClickListener listener) {
		setButtonAt(0, text, listener);
	}

	@Override
	public void setButton2(CharSequence text, OnClickListener listener) {
		setButtonAt(1, text, listener);
	}

	@Override
	public void setButton3(CharSequence text, OnClickListener listener) {
		setButtonAt(2, text, listener);
	}

	private void setButtonAt(int index, CharSequence text, OnClickListener listener) {
		mButtonTexts[index] = text;
		mListeners[index] = listener;
	}

	/** Builds the view from the layout in place of AlertDialog's own. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.iphone_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(mTitle);
		((TextView) findViewById(R.id.dialog_message)).setText(mMessage);
		for (int i = 0; i < buttonIds.length; i++) {
			Button button = (Button) findViewById(buttonIds[i]);
			if (mButtonTexts[i] == null) {
				button.setVisibility(View.GONE);
				continue;
			}
			final int index = i;
			button.setText(mButtonTexts[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListeners[index] != null) {
						mListeners[index].onClick(IphoneDialog.this, whichButtons[index]);
					}
					dismiss();
				}
			});
		}
	}
}
