/*
 * Shows one of 577 fixed entries of the "important" list at a time, either in saved order or at
 * random, chosen by the "FLAG" intent extra ("READ_IMPORTANT" or "RANDOM_IMPORTANT"). onCreate
 * loads the saved position from the "FLAG_IMPORTANT" preferences and starts text-to-speech.
 * findView then draws the first entry and wires the seek bar, the previous, next and speak
 * buttons, and the add button. In order mode, each move updates currentId_Important, the seek bar
 * and the saved "SAVE_PROGRESS" value together; random mode only replaces randomId. Both the add
 * button and the options menu append the current entry to a list counted by "SUM_NEW_WORD",
 * guarded by writeLock.
 */
package com.belribex.cetfour.importantview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belribex.cetfour.MainActivity;
import com.belribex.cetfour.R;
import com.belribex.cetfour.clazz.SetMyColor;
import com.belribex.cetfour.clazz.SingletonClass;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

// 重点词顺序读 / 随机读
public class ImportantOrderRead extends Activity {

	/**
	 * Highest valid id: ids run from 1 to 577, and the seek bar maximum is set to this value.
	 */
	private static final int maxNum_Important = 577;// 重点词总数

	private TextToSpeech mSpeech;

	private RelativeLayout orderviewLayout;

	/**
	 * Position in order mode, shared with the seek bar and the saved progress; random mode leaves
	 * it alone and uses randomId.
	 */
	private int currentId_Important = 1; // 当前重点词id
	
	private TextView displayWord = null;
	private TextView displaySound = null;
	private TextView displayExplain = null;
	private Button formerBtn = null;
	private Button nextWord = null;
	private Button soundBtn = null;

	private Button addNewWordBtn=null; // 添加生词
	
	/**
	 * Compared with equals against the two mode strings throughout; any other value draws nothing
	 * at start, and next, previous and speak then only animate.
	 */
	private String keyFlag = ""; // 记录下进入哪个界面
	
	private SeekBar seekWord = null;

	/**
	 * Set to 1 after the entry on screen is added; moving to another resets it, so each displayed
	 * entry can be added once.
	 */
	private int writeLock = 0;// 如果为1表示已添加

	private int randomId = 0; // 随机显示的id
	
	public static SharedPreferences preferences = null;
	public static SharedPreferences.Editor editor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.orderview);

		orderviewLayout = (RelativeLayout) findViewById(R.id.orderviewLayout);
		orderviewLayout.setBackgroundResource(MainActivity.getBackgroundId());
		preferences = this.getSharedPreferences("FLAG_IMPORTANT",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		
		// Defaults to 1 on first run; only order mode writes this key back.
		currentId_Important = preferences.getInt("SAVE_PROGRESS", 1);

		keyFlag = getIntent().getStringExtra("FLAG");

		InitSound();

		findView();

		
	}
	
	public void findView() {
		SingletonClass.initDomobAdView(this);
		
		displayWord = (TextView) findViewById(R.id.displayWord);
		displaySound = (TextView) findViewById(R.id.displaySound);
		displayExplain = (TextView) findViewById(R.id.displayExplain);
		formerBtn = (Button) findViewById(R.id.formerWord);
		nextWord = (Button) findViewById(R.id.nextWord);
		
		seekWord = (SeekBar) findViewById(R.id.seekWord);
		seekWord.setMax(maxNum_Important);
		seekWord.setVisibility(View.VISIBLE);
		
		addNewWordBtn = (Button) findViewById(R.id.addNewWord); // 添加到生词本
		addNewWordBtn.setVisibility(View.VISIBLE);
		addNewWordBtn.setBackgroundResource(R.drawable.addbtn); // 为按钮设置背景
				
		soundBtn = (Button) findViewById(R.id.soundBtn); // 朗读按钮

		// Order mode resumes at the saved id and moves the seek bar to match.
		if (keyFlag.equals("READ_IMPORTANT")) {
			seekWord.setVisibility(View.VISIBLE);
			seekWord.setProgress(currentId_Important);
			textViewSetText(currentId_Important);
			
		} else if (keyFlag.equals("RANDOM_IMPORTANT")) {
			seekWord.setVisibility(View.GONE);
			
			// Math.random() is in [0,1), so the result runs from 1 to 577; for example, 0.5 gives
			// 289.5, which the cast cuts to 289.
			randomId = (int) (Math.random() * maxNum_Important + 1);
			textViewSetText(randomId);
		}

		/* 拖动进度条的事件监听器 */
		seekWord.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// fromUser is not checked, so the toast also appears when the next and previous
				// buttons call setProgress.
				MainActivity.showToast("第 " + progress + " 个单词");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress 0 is skipped because ids start at 1; the entry changes only when the
				// drag ends, not on every step.
				if (seekBar.getProgress() > 0) {
					if (seekBar.getProgress() != currentId_Important) writeLock = 0;
					currentId_Important = seekBar.getProgress();
					textViewSetText(currentId_Important);
					
					if (keyFlag.equals("READ_IMPORTANT")) {
						editor.putInt("SAVE_PROGRESS", currentId_Important);
						editor.commit();
					}
				}
			}
		});

		soundBtn.setOnClickListener(new Button.OnClickListener() { // 实现读音
					public void onClick(View v) {
						Animation scaleAnimation = AnimationUtils.loadAnimation(
								ImportantOrderRead.this, R.anim.scale_action);
						soundBtn.startAnimation(scaleAnimation);

						if (keyFlag.equals("READ_IMPORTANT")) {
							// With QUEUE_FLUSH a new tap cuts off any speech still playing; the
							// spoken text is the word for the id shown in the current mode.
							mSpeech.speak(MainActivity.getWord(currentId_Important,"important"), TextToSpeech.QUEUE_FLUSH, null);
						} else if (keyFlag.equals("RANDOM_IMPORTANT")) {
							mSpeech.speak(MainActivity.getWord(randomId,"important"), TextToSpeech.QUEUE_FLUSH, null);
						}
					}
				});

		// 下一个单词
		nextWord.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Animation alphaAnimation = AnimationUtils.loadAnimation(
						ImportantOrderRead.this, R.anim.alpha_action);
				nextWord.startAnimation(alphaAnimation);

				writeLock = 0; // 切换到下一个词是，把写锁置0
				if (keyFlag.equals("READ_IMPORTANT")) {
					currentId_Important++;
					
					// Moving past the last id wraps to 1, and the previous button wraps 1 back to
					// 577, so the list loops in both directions.
					if (currentId_Important > maxNum_Important){ 
						currentId_Important = 1;
					}
					
					seekWord.setProgress(currentId_Important);
					editor.putInt("SAVE_PROGRESS", currentId_Important);
					editor.commit();
					
					textViewSetText(currentId_Important);
					
				} else if (keyFlag.equals("RANDOM_IMPORTANT")) {
					// Each pick is independent, so random mode can show the same id twice in a
					// row.
					randomId = (int) (Math.random() * maxNum_Important + 1);
					textViewSetText(randomId);
				}
			}
		});

		// 上一个单词
		formerBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Animation alphaAnimation = AnimationUtils.loadAnimation(
						ImportantOrderRead.this, R.anim.alpha_action);
				formerBtn.startAnimation(alphaAnimation);

				writeLock = 0;// 切换到上一个词时，把写锁置0
				if (keyFlag.equals("READ_IMPORTANT")) {
					currentId_Important--;
					if (currentId_Important < 1){
						currentId_Important = maxNum_Important;
					}
					
					seekWord.setProgress(currentId_Important);
					editor.putInt("SAVE_PROGRESS", currentId_Important);
					editor.commit();
					
					textViewSetText(currentId_Important);
				} else if (keyFlag.equals("RANDOM_IMPORTANT")) {
					randomId = (int) (Math.random() * maxNum_Important + 1);
					textViewSetText(randomId);
				}
			}
		});

		addNewWordBtn.setOnClickListener(new Button.OnClickListener(){ // 添加到生词本
            public void onClick(View v) {
            	Animation scaleAnimation= AnimationUtils.loadAnimation(ImportantOrderRead.this,R.anim.scale_action);
            	addNewWordBtn.startAnimation(scaleAnimation);
            	
            	if(writeLock==0){ // 防止重复添加
            		// The new entry takes the slot one past the current count; for example, a
            		// count of 3 stores the id in slot 4 and saves 4, so slots stay numbered from
            		// 1 with no gaps.
            		int sum = preferences.getInt("SUM_NEW_WORD", 0);
            		sum++;
            		MainActivity.showToast("已添加生词!");
            		
            		if (keyFlag.equals("READ_IMPORTANT")) {
    					MainActivity.updateNewWordId(sum, currentId_Important,"important");
            		} else if (keyFlag.equals("RANDOM_IMPORTANT")) {
            			MainActivity.updateNewWordId(sum, randomId,"important");
            		}
            			
            		editor.putInt("SUM_NEW_WORD", sum);
            		editor.commit();
            		
            		writeLock=1;
            	}
            }
        });
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, 0, Menu.NONE, "添加生词");
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) { 
    	switch(item.getItemId()){
    	case 0:
    		// Same append as the add button but without the toast; item id 0 is the single entry
    		// added in onCreateOptionsMenu.
    		if(writeLock==0){ // 防止重复添加
    			int sum = preferences.getInt("SUM_NEW_WORD", 0);
        		sum++;
        		
        		if (keyFlag.equals("READ_IMPORTANT")) {
					MainActivity.updateNewWordId(sum, currentId_Important,"important");
        		} else if (keyFlag.equals("RANDOM_IMPORTANT")) {
        			MainActivity.updateNewWordId(sum, randomId,"important");
        		}
        		
        		editor.putInt("SUM_NEW_WORD", sum);
        		editor.commit();
        		
        		writeLock=1;
        	}
    		break;
    	default:
    		break;
    	}
		return super.onOptionsItemSelected(item);  
    }

	/**
	 * The engine starts asynchronously, and the English language is set only inside onInit after a
	 * SUCCESS status; a missing or unsupported language is only logged.
	 */
	public void InitSound() {
		mSpeech = new TextToSpeech(ImportantOrderRead.this,
				new TextToSpeech.OnInitListener() {
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							int result = mSpeech.setLanguage(Locale.ENGLISH);

							if (result == TextToSpeech.LANG_MISSING_DATA
									|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
								Log.i("unable to read", "unable to read");
							}
						}
					}
				});
	}

	public void textViewSetText(int id) {

		// Both the explanation and the example text use '#' for line breaks, but only this first
		// loop is guarded, falling back to the raw text if it throws.
		String tempStr = MainActivity.getExplain(id,"important");
		String resultStr = "";

		try {
			for (int i = 0; i < tempStr.length(); i++) {
				if ('#' == tempStr.charAt(i)) {
					resultStr += "\n";
				} else {
					resultStr += tempStr.charAt(i);
				}
			}
		} catch (Exception e) {
			resultStr = tempStr;
		}

		String tempStrI = MainActivity.getInstance(id,"important");
		String resultStrI = "";

		for (int i = 0; i < tempStrI.length(); i++) {
			if ('#' == tempStrI.charAt(i)) {
				resultStrI += "\n";
			} else {
				resultStrI += tempStrI.charAt(i);
			}
		}

		displayWord.setText(MainActivity.getWord(id,"important") + "\t\t");
		
		// The phonetic text, wrapped in slashes, and the explanation share displaySound, which
		// loads the font from assets/fonts/times.ttf on every redraw; the example text goes to
		// displayExplain.
		displaySound.setText("\n"+"/ "+MainActivity.getSound(id,"important")+" /"+"\n\n"+resultStr);
        Typeface mFace = Typeface.createFromAsset(getAssets(), "fonts/times.ttf");
        displaySound.setTypeface(mFace);
        
		displayExplain.setText("\n"+resultStrI + "\n");

		MainActivity.loadSettings();

		// Size and colour settings are applied again on every redraw, so changes show on the next
		// entry.
		displayWord.setTextSize(MainActivity.myGetSetting.getWordTextSize()); // 单词字体的设置
		displaySound.setTextSize(MainActivity.myGetSetting.getSoundTextSize());
		displayExplain.setTextSize(MainActivity.myGetSetting
				.getExplainTextSize());
		
		displayWord.setTextColor(SetMyColor.getWordColor());
		displaySound.setTextColor(SetMyColor.getSoundColor());
		displayExplain.setTextColor(SetMyColor.getExplainColor());
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes with the slide animation; the method returns false
		// for every key, so default handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the text-to-speech engine that InitSound created in onCreate.
		mSpeech.shutdown();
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
