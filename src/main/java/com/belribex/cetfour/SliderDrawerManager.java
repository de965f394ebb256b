/*
 * Wires the main screen's sliding drawer and two word-lookup panels: one searches the
 * `cet_four_normal` table and the other searches `cet_four_important_word`. Each text field
 * refreshes a prefix-matched suggestion list on every edit by swapping in a new cursor adapter.
 * Pressing a search button looks up the exact typed word and shows its formatted explanation in a
 * dialog. The settings button opens `MySetting`. All queries go through the shared
 * `MainActivity.DB` database.
 */
package com.belribex.cetfour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.belribex.cetfour.adapter.MyCursorAdapter;
import com.belribex.cetfour.componments.MySlidingDrawer;
import com.belribex.cetfour.setting.MySetting;

public class SliderDrawerManager implements View.OnClickListener ,
	 SlidingDrawer.OnDrawerOpenListener ,SlidingDrawer.OnDrawerCloseListener {
	
	private Button btnSelectWord;
	private Button btnSelectWordImp;
	private AutoCompleteTextView actvWord;
	private AutoCompleteTextView actvWordImp;
	private Button settingBtn;

	private ImageButton mBtnHandle;
    /**
     * Static, so it holds the drawer found by whichever manager was constructed last.
     */
    public static MySlidingDrawer mSlidingDrawer;
	private Context context;
	private  View View_Inflate;
	
	/**
	 * All wiring happens here, so context must be a `MainActivity` whose layout is already set;
	 * the casts fail for any other Context.
	 */
	public SliderDrawerManager(Context context){
		this.context=context;
		initView();
	}
	
	public void initView(){
			mBtnHandle = (ImageButton) ((MainActivity)context).findViewById(R.id.handler_icon);
	        mSlidingDrawer = (MySlidingDrawer) ((MainActivity)context).findViewById(R.id.slidingDrawer);
	        mSlidingDrawer.setOnDrawerOpenListener(this);
	        mSlidingDrawer.setOnDrawerCloseListener(this);
	        mSlidingDrawer.setHandleId(R.id.handler_icon);
	        
	        btnSelectWord=(Button)((MainActivity)context).findViewById(R.id.btnSelectWord);
	        btnSelectWordImp=(Button)((MainActivity)context).findViewById(R.id.btnSelectWordImp);
	        actvWord=(AutoCompleteTextView)((MainActivity)context).findViewById(R.id.actvWord);
	        actvWordImp=(AutoCompleteTextView)((MainActivity)context).findViewById(R.id.actvWordImp);	        
	        
	        btnSelectWord.setOnClickListener(this);
	        btnSelectWordImp.setOnClickListener(this);
	        actvWord.addTextChangedListener(new normalWordListener());
	        actvWordImp.addTextChangedListener(new impWordListener());
	        
	        settingBtn=(Button)((MainActivity)context).findViewById(R.id.settingBtn);
	        settingBtn.setOnClickListener(this);
	}
	
	@Override
	public void onDrawerOpened() {
		// The handle image tracks drawer state: `handle_down` while open and `handle_up` while
		// closed.
		mBtnHandle.setImageResource(R.drawable.handle_down);	
	}

	@Override
	public void onDrawerClosed() {
		mBtnHandle.setImageResource(R.drawable.handle_up);
		
	}
	
	
	@Override
	public void onClick(View view) {
		int btn_id = view.getId();
		switch (btn_id) {
		
		case R.id.btnSelectWord:
			searchNormalWord();
			break;
			
		case R.id.btnSelectWordImp:
			searchImpWord();
			break;
			
		// This case has no break, so it continues into default, which only breaks.
		case R.id.settingBtn:
			// 设置按钮
			Intent intent = new Intent();
			intent.setClass(context, MySetting.class);
			context.startActivity(intent);
			((MainActivity)context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

			
		default:
			break;
		}		
	}
	// 搜索普通词，查询按钮
	private void searchNormalWord(){
		// The typed text is bound through `?`, so it is matched as an exact word.
		String sqlNormal = "select explain from cet_four_normal where word=?";
		Cursor cursorNormal = MainActivity.DB.rawQuery(sqlNormal, new String[]{actvWord.getText().toString()});
		String resultNormal = "无搜索内容匹配";
		// If several rows match, only the first is shown; with no rows the fallback message is
		// displayed.
		if(cursorNormal.getCount() > 0) {
			cursorNormal.moveToFirst();           //将结果集移动到起始位置
			String explainStr = cursorNormal.getString(cursorNormal.getColumnIndex("explain"));
			String resultStrI = "";
			// Each '#' in the stored explanation becomes a line break, so "a#b" displays as "a",
			// newline, "b".
			for(int i=0; i<explainStr.length(); i++)	{
				if('#' == explainStr.charAt(i))	{
					resultStrI += "\n";
				}
				else {
					resultStrI += explainStr.charAt(i);
				}
			}
			resultNormal = resultStrI;
		}		
		// The cursor is closed before the dialog is built, since the result is already copied into
		// a String.
		cursorNormal.close();
		 showDialog(resultNormal).show();
	}

	// 搜索重点词，选择按钮
	private void searchImpWord(){		
		String sqlImp  = "select  explain,instance from cet_four_important_word where word=?";
		Cursor cursorImp = MainActivity.DB.rawQuery(sqlImp, new String[]{actvWordImp.getText().toString()});
		String resultImp  = "无搜索内容匹配";
		if(cursorImp.getCount() > 0) {
			cursorImp.moveToFirst();
			String explainStr = cursorImp.getString(cursorImp.getColumnIndex("explain"));
			String instanceStr = cursorImp.getString(cursorImp.getColumnIndex("instance"));
			String resultStrI = "";
			for(int i=0; i<explainStr.length(); i++)	{
				if('#' == explainStr.charAt(i))	{
					resultStrI += "\n";
				}				
				else {
					resultStrI += explainStr.charAt(i);
				}
			}			
			String resultStrII = "";
			// Example sentences are '#'-separated and get a blank line between them, so "x#y"
			// becomes "x", blank line, "y". The explanation block and the examples block are then
			// joined with a blank line too.
			for(int i=0; i<instanceStr.length(); i++)	{
				if('#' == instanceStr.charAt(i))	{
					resultStrII += "\n\n";
				}
				else {
					resultStrII += instanceStr.charAt(i);
				}
			}
			resultImp = resultStrI + "\n\n" + resultStrII;
		}
		cursorImp.close();
		 showDialog(resultImp).show();
	}

	/**
	 * Builds the dialog but does not show it; callers call `show()`. A fresh view is inflated on
	 * each call and overwrites `View_Inflate`. The positive button has a null listener, so it only
	 * dismisses the dialog.
	 */
	private Dialog showDialog(String message){
		LayoutInflater inflater = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View_Inflate = inflater.inflate(R.layout.searchword_dialog, null);
		
		TextView searchWord = (TextView) View_Inflate.findViewById(R.id.searchWord);
		searchWord.setText(message);
	
		builder.setPositiveButton("确定", null);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("结果:");
		builder.setView(View_Inflate);
		return builder.create();
	}	
	
	/**
	 * Only `afterTextChanged` does work: it rebuilds the suggestion list from the field's full
	 * current text after each edit.
	 */
	private class normalWordListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void afterTextChanged(Editable editStr) {
			// Appending '%' turns the query into a prefix match, so "ab" becomes "ab%". Empty text
			// gives "%", which matches every word, and any '%' or '_' the user types also acts as
			// a wildcard.
			String[] selectionArgs = {editStr.toString() + "%"};
			// The word column is returned under the name `_id`, the column name Android cursor
			// adapters require.
			Cursor cursor = MainActivity.DB.rawQuery("select word as _id from cet_four_normal where word like ?", selectionArgs);
		    // The previous adapter's cursor is closed before it is replaced, so edits do not
		    // accumulate open cursors. On the first edit there is no adapter yet, and this step is
		    // skipped.
		    if (actvWord.getAdapter() != null) ((MyCursorAdapter) actvWord.getAdapter()).getCursor().close();
		    MyCursorAdapter cursorAdapter = new MyCursorAdapter(context, cursor, true);
		    actvWord.setAdapter(cursorAdapter);
		}
	}
	
	private class impWordListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void afterTextChanged(Editable editStr) {
			String[] selectionArgs = {editStr.toString() + "%"};
			// Same prefix lookup as the normal-word watcher, against the important-word table and
			// its own field.
			Cursor cursor = MainActivity.DB.rawQuery("select word as _id from cet_four_important_word where word like ?", selectionArgs);
		    if (actvWordImp.getAdapter() != null) ((MyCursorAdapter) actvWordImp.getAdapter()).getCursor().close();
		    MyCursorAdapter cursorAdapter = new MyCursorAdapter(context, cursor, true);
		    actvWordImp.setAdapter(cursorAdapter);
		}		
	}	

}
