/*
 * Shows important phrases one at a time, in saved order or at random, depending on the FLAG extra
 * of the launching intent. Phrase ids run from 1 to 315, and MainActivity supplies the text and
 * display settings. In order mode the id is saved under SAVE_PROGRESS after every move, so
 * reopening resumes there. The add button and the menu item both record the shown phrase as a new
 * word, counted under SUM_NEW_WORD.
 */
package com.belribex.cetfour.importantphrase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.belribex.cetfour.MainActivity;
import com.belribex.cetfour.R;
import com.belribex.cetfour.clazz.SetMyColor;
import com.umeng.analytics.MobclickAgent;

public class ImportantPhraseOrderRead extends Activity {

	private RelativeLayout orderviewLayout;

	/**
	 * Static, so they are reassigned by each onCreate; the listeners set up in findView use them
	 * after that.
	 */
	public static SharedPreferences.Editor editor;
	public static SharedPreferences preferences;
	private static final int maxNum_ImportantPhrase = 315;// 重点词组的最大数目
	/**
	 * Id of the phrase shown in order mode; it is 1-based to match the seek bar and the saved
	 * progress.
	 */
	private int currentId_ImportantPhrase = 1;

	private TextView displayWord = null;
	private TextView displaySound = null;
	private TextView displayExplain = null;
	private Button formerBtn = null;
	private Button nextWord = null;
	private Button soundBtn = null;
	private Button addNewWordBtn = null;
	/**
	 * Mode string from the intent. Any value other than the two checked modes shows no phrase and
	 * leaves previous and next doing nothing but animate.
	 */
	private String keyFlag = "";
	/**
	 * 0 while the shown phrase may still be added as a new word and 1 after it is added. Moving to
	 * another phrase resets it, so repeated taps on one phrase add it only once.
	 */
	private int writeLock = 0;
	private SeekBar seekWord = null;
	/**
	 * Id of the phrase shown in random mode, kept so that adding a new word uses the phrase on
	 * screen.
	 */
	private int randomId=0;

	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.orderview);
		orderviewLayout = (RelativeLayout) findViewById(R.id.orderviewLayout);
		orderviewLayout.setBackgroundResource(MainActivity.getBackgroundId());
		preferences = getSharedPreferences("FLAG_IMPORTANTPHRASE",
				MODE_PRIVATE);
		editor = preferences.edit();
		// Resumes order mode at the saved id, or at 1 on the first run.
		currentId_ImportantPhrase = preferences.getInt("SAVE_PROGRESS", 1);
		// Must be read before findView, which branches on keyFlag.
		keyFlag = getIntent().getStringExtra("FLAG");

		findView();
	}

	public void findView() {
		displayWord = (TextView) findViewById(R.id.displayWord);
		displaySound = (TextView) findViewById(R.id.displaySound);
		displayExplain = (TextView) findViewById(R.id.displayExplain);

		formerBtn = (Button) findViewById(R.id.formerWord);
		nextWord = (Button) findViewById(R.id.nextWord);
		seekWord = (SeekBar) findViewById(R.id.seekWord);
		seekWord.setMax(maxNum_ImportantPhrase);
		seekWord.setVisibility(View.VISIBLE);
		addNewWordBtn = (Button) findViewById(R.id.addNewWord);
		addNewWordBtn.setBackgroundResource(R.drawable.addbtn);
		addNewWordBtn.setVisibility(View.VISIBLE);

		// 词组没有发音按钮
		soundBtn = (Button) findViewById(R.id.soundBtn);
		soundBtn.setVisibility(View.GONE);

		if (keyFlag.equals("READ_IMPORTANTPHRASE")) {
			seekWord.setVisibility(View.VISIBLE);
			seekWord.setProgress(currentId_ImportantPhrase);
			textViewSetText(currentId_ImportantPhrase);
		} else if (keyFlag.equals("RANDOM_IMPORTANTPHRASE")) {
			// Math.random() is in [0,1), so this gives 1 to 315; for example 0.5 gives 158.5,
			// which is truncated to 158. Random mode has no position, so the seek bar is hidden.
			randomId = (int) (Math.random() * maxNum_ImportantPhrase + 1);
			seekWord.setVisibility(View.GONE);
			textViewSetText(randomId);
		}

		// 设置滚动条监听事件
		seekWord.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Fires for every change, including the setProgress calls made by the buttons, so
				// those changes show the toast too.
				MainActivity.showToast("第 " + progress + " 个词组");

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress 0 is not a phrase id, so dragging to the far left changes nothing.
				// Progress is saved only in order mode.
				if (seekBar.getProgress() > 0) {
					if (seekBar.getProgress() != currentId_ImportantPhrase) writeLock = 0;
					currentId_ImportantPhrase = seekBar.getProgress();

					textViewSetText(currentId_ImportantPhrase);

					if (keyFlag.equals("READ_IMPORTANTPHRASE")) {
						editor.putInt("SAVE_PROGRESS",
								currentId_ImportantPhrase);
						editor.commit();
					}

				}

			}

		});

		// 下一个
		nextWord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation alphaAnimation = AnimationUtils.loadAnimation(
						ImportantPhraseOrderRead.this, R.anim.alpha_action);
				nextWord.startAnimation(alphaAnimation);

				writeLock = 0;
				if (keyFlag.equals("READ_IMPORTANTPHRASE")) {
					currentId_ImportantPhrase++;

					// Wraps past the end: at 315, next gives 316, which resets to 1.
					if (currentId_ImportantPhrase > maxNum_ImportantPhrase) {
						currentId_ImportantPhrase = 1;
					}
					seekWord.setProgress(currentId_ImportantPhrase);
					editor.putInt("SAVE_PROGRESS",
							currentId_ImportantPhrase);
					editor.commit();
					textViewSetText(currentId_ImportantPhrase);
				} else if (keyFlag.equals("RANDOM_IMPORTANTPHRASE")) {
					randomId = (int) (Math.random() * maxNum_ImportantPhrase + 1);
					textViewSetText(randomId);
				}

			}

		});

		// 上一个
		formerBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation alphaAnimation = AnimationUtils.loadAnimation(
						ImportantPhraseOrderRead.this, R.anim.alpha_action);
				formerBtn.startAnimation(alphaAnimation);
				writeLock = 0;
				if (keyFlag.equals("READ_IMPORTANTPHRASE")) {
					currentId_ImportantPhrase--;
					// Wraps before the start: at 1, previous gives 0, which resets to 315.
					if (currentId_ImportantPhrase < 1) {
						currentId_ImportantPhrase = maxNum_ImportantPhrase;
					}
					seekWord.setProgress(currentId_ImportantPhrase);
					editor.putInt("SAVE_PROGRESS",
							currentId_ImportantPhrase);
					editor.commit();
					textViewSetText(currentId_ImportantPhrase);

				} else if (keyFlag.equals("RANDOM_IMPORTANTPHRASE")) {
					randomId = (int) (Math.random() * maxNum_ImportantPhrase + 1);
					textViewSetText(randomId);
				}

			}

		});

		// 添加生词的代码
		addNewWordBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Animation scaleAnimation = AnimationUtils.loadAnimation(
						ImportantPhraseOrderRead.this, R.anim.scale_action);
				addNewWordBtn.startAnimation(scaleAnimation);

				if (writeLock == 0) {
					// The stored total is incremented, passed with the phrase id to
					// MainActivity.updateNewWordId and then saved back; for example, a total of 4
					// becomes 5 for this phrase.
					int tempSum = preferences.getInt("SUM_NEW_WORD", 0);
					tempSum++;

					if (keyFlag.equals("READ_IMPORTANTPHRASE")) {
						MainActivity.updateNewWordId(tempSum,
								currentId_ImportantPhrase, "phrase");

					} else if (keyFlag.equals("RANDOM_IMPORTANTPHRASE")) {
						MainActivity.updateNewWordId(tempSum,
								randomId,"phrase");
					}

					editor.putInt("SUM_NEW_WORD", tempSum);
					editor.commit();
					writeLock = 1;
				}

			}

		});

	}

	// 加入生词菜单
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, 0, Menu.NONE, "添加生词");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// 加入生词
		case 0: {
			// Same steps as the add button, behind the same writeLock, so the menu and the button
			// together add a phrase at most once.
			if (writeLock == 0) {
				int tempSum = preferences.getInt("SUM_NEW_WORD", 0);
				tempSum++;
				if (keyFlag.equals("READ_IMPORTANTPHRASE")) {
					MainActivity.updateNewWordId(tempSum,
							currentId_ImportantPhrase, "phrase");
				} else if (keyFlag.equals("RANDOM_IMPORTANTPHRASE")) {
					MainActivity.updateNewWordId(tempSum,
							randomId,"phrase");
				}
				editor.putInt("SUM_NEW_WORD", tempSum);
				editor.commit();
				writeLock = 1;

			}

		}
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	public void textViewSetText(int currentId_ImportantPhrase) {

		// The explanation marks line breaks with '#', and each one becomes a newline, so "a#b"
		// shows on two lines. If anything in the loop throws, the raw string is shown instead.
		String tempStr = MainActivity.getExplain(currentId_ImportantPhrase,
				"phrase");
		String tempExplain = "";
		try {
			for (int i = 0; i < tempStr.length(); i++) {

				// 将#换成换行符
				if ('#' == tempStr.charAt(i)) {
					tempExplain += "\n";
				} else {
					tempExplain += tempStr.charAt(i);
				}
			}
		} catch (Exception e) {
			tempExplain = tempStr;
		}
		displayWord.setText("\n"
				+ MainActivity.getWord(currentId_ImportantPhrase, "phrase"));

		displaySound.setText("");// 重点词组没有音标
		displayExplain.setText(tempExplain + "\n");

		MainActivity.loadSettings();

		// Size and color are reapplied on every refresh, so a settings change shows on the next
		// phrase. The sound view is not styled because it is always empty here.
		displayWord.setTextSize(MainActivity.myGetSetting.getWordTextSize());
		displayExplain.setTextSize(MainActivity.myGetSetting
				.getExplainTextSize());

		displayWord.setTextColor(SetMyColor.getWordColor());
		displayExplain.setTextColor(SetMyColor.getExplainColor());

	}
	
	
	
	
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the activity with the slide-down transition.
		// Returning false leaves every key, back included, not marked as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
		
		}
		return false;
	}
	
	
	
	/** 页面统计UMENG **/

	public void onPause() {

		super.onPause();

		// Page statistics follow the lifecycle: the pause is reported here and the resume in
		// onResume.
		MobclickAgent.onPause(this);

	}

	protected void onResume() {

		super.onResume();

		MobclickAgent.onResume(this);

	}
	
	
}
