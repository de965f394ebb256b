/*
 * Pages through a saved list of phrases, numbered from 1 up to a count kept in the
 * "FLAG_IMPORTANTPHRASE" preferences, and lets the user delete the one on screen. onCreate reads
 * the count and closes at once if it is zero; otherwise findView wires the previous, next and
 * delete buttons. Each button changes index or the list and then calls textViewSetText to redraw.
 * The count in SUM_NEW_WORD and the stored preference must stay in step: a delete lowers both,
 * while navigation uses only the in-memory copy. writeLock blocks a second delete until the user
 * moves to another entry.
 */
package com.belribex.cetfour.importantphrase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belribex.cetfour.MainActivity;
import com.belribex.cetfour.R;
import com.belribex.cetfour.clazz.SetMyColor;
import com.umeng.analytics.MobclickAgent;

public class ReviewNewImportantPhrase extends Activity{
	
	/**
	 * Cached copy of the preference "SUM_NEW_WORD"; it is the upper bound for index, which
	 * navigation keeps in 1..SUM_NEW_WORD.
	 */
	private int SUM_NEW_WORD = 0; // 生词总数量
	
	private TextView displayWord = null; // 显示生词
	private TextView displaySound = null; // 音标
	private TextView displayExplain = null; // 显示释义
	private Button formerBtn = null; // 上一个词
	private Button nextWord = null; // 下一个词
	private TextView displayNewWordSum = null; // 显示生词总数
	private Button soundBtn=null;  // 读音按钮
	private Button addNewWordBtn=null;  // 删除生词按钮
	/**
	 * 1-based position in the saved list, passed to MainActivity.getNewWordId to find the id of
	 * the phrase to show.
	 */
	private int index=1; // 生词显示的id
	
	private  int writeLock=0; // 写状态，防止重复删除
	
	private RelativeLayout orderviewLayout; // 背景布局
	
	/**
	 * Public static, so both fields are reassigned each time this activity is created; the editor
	 * writes to the same "FLAG_IMPORTANTPHRASE" file.
	 */
	public static SharedPreferences preferences = null; // 存放生词数量标志
	public static SharedPreferences.Editor editor = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.orderview);
		
		
		preferences = this.getSharedPreferences("FLAG_IMPORTANTPHRASE", Context.MODE_PRIVATE);
		editor = preferences.edit();
		
		SUM_NEW_WORD = preferences.getInt("SUM_NEW_WORD", 0);
		
		// With no saved phrases the views are never wired and the activity finishes, so findView
		// never looks up slot 1 of an empty list.
		if(SUM_NEW_WORD==0){
			MainActivity.showToast("生词本中没有生词哦~");
			finish();
		}else{
			orderviewLayout = (RelativeLayout) findViewById(R.id.orderviewLayout);
	        orderviewLayout.setBackgroundResource(MainActivity.getBackgroundId());
	        
			findView();
		}
	}
	
	public void findView(){
		
		displayWord=(TextView)findViewById(R.id.displayWord);
		displaySound=(TextView)findViewById(R.id.displaySound);
		displayExplain=(TextView)findViewById(R.id.displayExplain);
		formerBtn=(Button)findViewById(R.id.formerWord);
		nextWord=(Button)findViewById(R.id.nextWord);
		
		
		displayNewWordSum=(TextView)findViewById(R.id.displayNewWordSum);
		displayNewWordSum.setVisibility(View.VISIBLE);
		addNewWordBtn=(Button)findViewById(R.id.addNewWord);
		addNewWordBtn.setVisibility(View.VISIBLE);
		addNewWordBtn.setBackgroundResource(R.drawable.delete);
		
		soundBtn=(Button)findViewById(R.id.soundBtn);
		
		// The first entry is drawn at index 1 before the listeners are attached.
		textViewSetText(MainActivity.getNewWordId(index,"phrase"));
		
		soundBtn.setVisibility(View.GONE);
		
		addNewWordBtn.setOnClickListener(new Button.OnClickListener() { // 删除生词
			public void onClick(View v) {
				Animation scaleAnimation= AnimationUtils.loadAnimation(ReviewNewImportantPhrase.this,R.anim.scale_action);
				addNewWordBtn.startAnimation(scaleAnimation);
				
				// The count is read again from preferences rather than taken from the field. The
				// id at the last position is then copied into the current position, so the list
				// stays packed from 1 and the count only has to drop by one. For example, with 5
				// entries and index 2, the id in slot 5 goes into slot 2 and the count becomes 4.
				if(writeLock==0){ // 防止重复删除
					//SP操作
					
					SUM_NEW_WORD = preferences.getInt("SUM_NEW_WORD", 0);
				
					// 用最后一个生词覆盖当前生词
					int tempId = MainActivity.getNewWordId(SUM_NEW_WORD,"phrase");
						
					// Only a successful update lowers the count; on failure nothing is written and
					// writeLock stays 0, so the user can try again.
					if(MainActivity.updateNewWordId(index, tempId,"phrase")){
						SUM_NEW_WORD--;
						// At zero the count is saved and the activity leaves; otherwise the index,
						// kept within the new count, is redrawn.
						if(SUM_NEW_WORD<=0){
							SUM_NEW_WORD=0;
							editor.putInt("SUM_NEW_WORD", SUM_NEW_WORD);
							editor.commit();
							MainActivity.showToast("生词本中没有生词哦~");
							ReviewNewImportantPhrase.this.finish(); // 退出
						}else{
							MainActivity.showToast("成功删除该生词!");
							index = Math.min(index, SUM_NEW_WORD);
							textViewSetText(MainActivity.getNewWordId(index,"phrase"));
						}
						
						editor.putInt("SUM_NEW_WORD", SUM_NEW_WORD);
						editor.commit();
						
						// Set after a delete so that a repeated tap cannot remove the entry that
						// has just moved into this slot; the next and previous handlers clear it.
						writeLock=1;
					}else{
						MainActivity.showToast("未成功删除");
					}
					
				}
			}
		});
		
		
		// 下一个生词
		nextWord.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Animation alphaAnimation= AnimationUtils.loadAnimation(ReviewNewImportantPhrase.this,R.anim.alpha_action);
				nextWord.startAnimation(alphaAnimation);
				
				if(SUM_NEW_WORD>0){
					index++;
					writeLock=0;  // 切换到下一个词是，把写锁置0
					// The list clamps instead of wrapping: past the end, index stays at
					// SUM_NEW_WORD and the same entry is redrawn with a toast.
					if(index>SUM_NEW_WORD){
						MainActivity.showToast("这是最后一个啦!");
						index = SUM_NEW_WORD;
					}
						
					textViewSetText(MainActivity.getNewWordId(index,"phrase"));
					
				}else{
					MainActivity.showToast("生词本中没有生词哦~");
					ReviewNewImportantPhrase.this.finish(); // 退出
				}
			}
		});
		
		// 上一个单词
		formerBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Animation alphaAnimation= AnimationUtils.loadAnimation(ReviewNewImportantPhrase.this,R.anim.alpha_action);
				formerBtn.startAnimation(alphaAnimation);
				
				if(SUM_NEW_WORD>0){
					index--;
					writeLock=0;  // 切换到上一个词时，把写锁置0
					// Same clamp at the start, which holds index at 1.
					if(index<1){
						MainActivity.showToast("这是第一个啦!");
						index=1;
					}
						
					textViewSetText(MainActivity.getNewWordId(index,"phrase"));
					
				}else{
					MainActivity.showToast("生词本中没有生词哦~");
					ReviewNewImportantPhrase.this.finish(); // 退出
				}
			}
		});
	}
	
	// 设置显示内容
	public void textViewSetText(int id){
			
			// The explanation uses '#' as a line separator, and each '#' becomes a newline, so
			// "a#b" shows on two lines. If the loop throws, the raw string is shown unchanged.
			String tempStr=MainActivity.getExplain(id,"phrase");
			String resultStr="";
			
			try {
				for(int i=0;i<tempStr.length();i++){
					if('#'==tempStr.charAt(i)){
						resultStr+="\n";
					}else{
						resultStr+=tempStr.charAt(i);
					}
				}
			} catch (Exception e) {
				resultStr=tempStr;
			}
			
			// 显示生词总数
			displayNewWordSum.setText("当前为第 "+index+" 个生词 "+"总个数有："+SUM_NEW_WORD+"\n");
			
			displayWord.setText(MainActivity.getWord(id,"phrase"));
			displaySound.setText(""); // 音标显示
			displayExplain.setText(resultStr+"\n");
			
			
			MainActivity.loadSettings();
			
			// Size and colour are read again from MainActivity.myGetSetting and SetMyColor on
			// every redraw, so changes there show on the next entry.
			displayWord.setTextSize(MainActivity.myGetSetting.getWordTextSize());
			displayNewWordSum.setTextSize(MainActivity.myGetSetting.getSoundTextSize());
			displayExplain.setTextSize(MainActivity.myGetSetting.getExplainTextSize());
			
			displayWord.setTextColor(SetMyColor.getWordColor());
			displayExplain.setTextColor(SetMyColor.getExplainColor());
			displayNewWordSum.setTextColor(SetMyColor.getExplainColor());
			
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) finishes with the slide animation; every key
		// returns false, so default handling still follows.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics session tracking, paired with the call in onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
