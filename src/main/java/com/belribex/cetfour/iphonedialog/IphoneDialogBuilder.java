/*
 * Takes dialog settings through the usual AlertDialog.Builder methods but applies each one
 * straight to an IphoneDialog made in the constructor, not to the base builder. Every setter
 * returns this for chaining, and create hands back that same dialog, so repeated create calls
 * share one instance.
 */
package com.belribex.cetfour.iphonedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class IphoneDialogBuilder extends AlertDialog.Builder
{

	private IphoneDialog dialog;
	private Context context;

	public IphoneDialogBuilder(Context context)
	{
		super(context);
		dialog = new IphoneDialog(context);
		this.context = context;
	}

	// 设置提示语
	public IphoneDialogBuilder setMessage(int messageId)
	{
		// Resource-id overloads resolve the string through the stored context, then make the same
		// dialog call as the text overloads.
		dialog.setMessage(context.getResources().getString(messageId));
		return this;
	}

	public IphoneDialogBuilder setMessage(CharSequence message)
	{
		dialog.setMessage(message);
		return this;
	}

	// 设置提示框标题
	public IphoneDialogBuilder setTitle(int titleId)
	{
		dialog.setTitle(context.getResources().getString(titleId));
		return this;
	}

	public IphoneDialogBuilder setTitle(CharSequence title)
	{
		dialog.setTitle(title);
		return this;
	}

	public IphoneDialogBuilder setPositiveButton(int textId,
			DialogInterface.OnClickListener listener)
	{
		// Positive maps to setButton, neutral to setButton2 and negative to setButton3.
		dialog.setButton(context.getResources().getString(textId), listener);
		return this;
	}

	public IphoneDialogBuilder setPositiveButton(CharSequence text,
			DialogInterface.OnClickListener listener)
	{
		dialog.setButton(text, listener);
		return this;
	}

	public IphoneDialogBuilder setNeutralButton(int textId,
			DialogInterface.OnClickListener listener)
	{
		dialog.setButton2(context.getResources().getString(textId), listener);
		return this;
	}

	public IphoneDialogBuilder setNeutralButton(CharSequence text,
			DialogInterface.OnClickListener listener)
	{
		dialog.setButton2(text, listener);
		return this;
	}

	public IphoneDialogBuilder setNegativeButton(int textId,
			DialogInterface.OnClickListener listener)
	{
		dialog.setButton3(context.getResources().getString(textId), listener);
		return this;
	}

	public IphoneDialogBuilder setNegativeButton(CharSequence text,
			DialogInterface.OnClickListener listener)
	{
		dialog.setButton3(text, listener);
		return this;
	}

	/**
	 * Returns the instance built up so far; none of the base builder's state is used.
	 */
	public IphoneDialog create()
	{
		return dialog;
	}
}
