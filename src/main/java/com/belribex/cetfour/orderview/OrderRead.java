/*
 * Shows one entry of the "normal" word list at a time, either stepping through ids 1..4050 in
 * sequence or drawing random ids, depending on the FLAG extra in the launching intent. For a given
 * id, the word, phonetic and explanation come from MainActivity, and the screen restyles them with
 * the current size and color settings. Buttons step between words, speak the word through
 * TextToSpeech, and append the word to a new-word list. That list is kept as numbered slots, with
 * its count in the FLAG_NORMAL preferences. onCreate must load the saved position, the mode and
 * the speech engine before findView builds the screen and wires the listeners.
 */
package com.belribex.cetfour.orderview;

import android.app.Activity;
import android.content.Intent;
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

public class OrderRead extends Activity {

	private RelativeLayout orderviewLayout;
	/**
	 * Static and reassigned in every onCreate, so the listeners and the menu handler share the
	 * FLAG_NORMAL preferences that ReviewNewWord also opens. SAVE_PROGRESS holds the sequential
	 * position and SUM_NEW_WORD the number of filled new-word slots.
	 */
	public static SharedPreferences.Editor editor;
	/**
	 * Highest word id, so ids run from 1 to this value. The seek bar's max is set to it, so a
	 * progress value maps straight to an id.
	 */
	private static final int maxNum_Normal = 4050;
	public static SharedPreferences preferences;

	/**
	 * Position in READ_ORDER mode, restored from SAVE_PROGRESS in onCreate and written back after
	 * every step. It defaults to 1 when nothing has been saved.
	 */
	private int currentId_Order = 1;

	private TextView displayWord = null;
	private TextView displaySound = null;
	private TextView displayExplain = null;

	private Button formerBtn = null;
	private Button nextWord = null;
	private Button soundBtn = null;
	private Button addNewWordBtn = null;

	/**
	 * Mode taken from the FLAG extra, either READ_ORDER or RANDOM_ORDER; with any other value
	 * findView fills no text.
	 */
	private String keyFlag = "";
	private SeekBar seekWord = null;
	private int writeLock = 0;// 锁，防止重复加入生词本
	private TextToSpeech mSpeech;
	/**
	 * Id on screen in RANDOM_ORDER mode; the sound and add handlers read it instead of
	 * currentId_Order in that mode.
	 */
	private int randomId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.orderview);
		orderviewLayout = (RelativeLayout) findViewById(R.id.orderviewLayout);
		orderviewLayout.setBackgroundResource(MainActivity.getBackgroundId());
		preferences = getSharedPreferences("FLAG_NORMAL",
				Activity.MODE_PRIVATE);
		editor = preferences.edit();
		// Read before findView, which uses it to place the seek bar and show the first word.
		currentId_Order = preferences.getInt("SAVE_PROGRESS", 1);
		
		Intent intent = getIntent();
		// Must be set before findView, since every branch there and in the listeners compares
		// against it.
		keyFlag = intent.getStringExtra("FLAG");
		// Creates the speech engine that soundBtn uses and onDestroy shuts down.
		InitSound();
		findView();
	}

	public void findView() {
		SingletonClass.initDomobAdView(this);
		addNewWordBtn = (Button) findViewById(R.id.addNewWord);
		addNewWordBtn.setBackgroundResource(R.drawable.addbtn);
		addNewWordBtn.setVisibility(View.VISIBLE);
		/* initial */
		displayWord = (TextView) findViewById(R.id.displayWord);
		displaySound = (TextView) findViewById(R.id.displaySound);
		displayExplain = (TextView) findViewById(R.id.displayExplain);
		formerBtn = (Button) findViewById(R.id.formerWord);
		nextWord = (Button) findViewById(R.id.nextWord);
		seekWord = (SeekBar) findViewById(R.id.seekWord);
		seekWord.setMax(maxNum_Normal);
		seekWord.setVisibility(View.VISIBLE);
		soundBtn = (Button) findViewById(R.id.soundBtn);

		if (keyFlag.equals("READ_ORDER")) {
			seekWord.setProgress(currentId_Order);
			seekWord.setVisibility(View.VISIBLE);
			textViewSetText(currentId_Order);
		} else if (keyFlag.equals("RANDOM_ORDER")) {
			// Math.random() lies in [0,1), so this always yields 1..4050: 0.0 gives 1, and 0.9999
			// gives 4049.6 + 1, truncated to 4050.
			randomId = (int) ((Math.random() * maxNum_Normal) + 1);
			seekWord.setVisibility(View.GONE);
			textViewSetText(randomId);
		}

		seekWord.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only reports the position while dragging; the word itself is loaded on release.
				MainActivity.showToast("第 " + progress + " 个单词");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				// Progress 0 is skipped because word ids start at 1.
				if (progress > 0) {
					if (progress != currentId_Order) writeLock = 0;
					currentId_Order = seekBar.getProgress();
					textViewSetText(currentId_Order);
					// Only sequential mode saves the position; in random mode the bar is hidden.
					if (keyFlag.equals("READ_ORDER")) {
						editor.putInt("SAVE_PROGRESS", currentId_Order);
						editor.commit();
					}
				}
			}
		});
		soundBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation scaleAnimation = AnimationUtils.loadAnimation(
						OrderRead.this, R.anim.scale_action);
				soundBtn.startAnimation(scaleAnimation);	
				if (keyFlag.equals("READ_ORDER")) {
					mSpeech.speak(MainActivity.getWord(currentId_Order,
							"normal"), TextToSpeech.QUEUE_FLUSH, null);
				} else if (keyFlag.equals("RANDOM_ORDER")) {
					mSpeech.speak(MainActivity.getWord(randomId, "normal"),
							TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		});
		nextWord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation alphaAnimation = AnimationUtils.loadAnimation(
						OrderRead.this, R.anim.alpha_action);
				nextWord.startAnimation(alphaAnimation);
				// Moving to another word re-arms the add button, so that word can be added once.
				writeLock = 0;
				if (keyFlag.equals("READ_ORDER")) {
					currentId_Order++;
					// Wraps past the end: at 4050 the next press gives 4051, which resets to 1.
					if (currentId_Order > maxNum_Normal)
						currentId_Order = 1;
					// Keeps the seek bar in step with button navigation.
					seekWord.setProgress(currentId_Order);
					editor.putInt("SAVE_PROGRESS", currentId_Order);
					editor.commit();
					textViewSetText(currentId_Order);
				} else if (keyFlag.equals("RANDOM_ORDER")) {
					randomId = (int) ((Math.random() * maxNum_Normal) + 1);
					textViewSetText(randomId);
				}
			}
		});
		formerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation alphaAnimation = AnimationUtils.loadAnimation(
						OrderRead.this, R.anim.alpha_action);
				formerBtn.startAnimation(alphaAnimation);
				writeLock = 0;
				if (keyFlag.equals("READ_ORDER")) {
					currentId_Order--;
					// Wraps below the start: at 1 the previous press gives 0, which becomes 4050.
					if (currentId_Order < 1)
						currentId_Order = maxNum_Normal;
					seekWord.setProgress(currentId_Order);
					editor.putInt("SAVE_PROGRESS", currentId_Order);
					editor.commit();
					textViewSetText(currentId_Order);
				} else if (keyFlag.equals("RANDOM_ORDER")) {
					// Random mode keeps no history, so the previous button just draws another
					// random id.
					randomId = (int) ((Math.random() * maxNum_Normal) + 1);
					textViewSetText(randomId);
				}
			}
		});
		addNewWordBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation scaleAnimation = AnimationUtils.loadAnimation(
						OrderRead.this, R.anim.scale_action);
				addNewWordBtn.startAnimation(scaleAnimation);
				if (writeLock == 0) {
					// Appends to the next slot. With SUM_NEW_WORD at 3, the id is written to slot
					// 4 through updateNewWordId and the count is saved as 4.
					int sum = preferences.getInt("SUM_NEW_WORD", 0);
					sum++;
					if (keyFlag.equals("READ_ORDER")) {
						if (MainActivity.updateNewWordId(sum, currentId_Order,
								"normal")) {
							MainActivity.showToast("成功加入生词本！");
						}
					} else if (keyFlag.equals("RANDOM_ORDER")) {
						if (MainActivity.updateNewWordId(sum, randomId,
								"normal")) {
							MainActivity.showToast("成功加入生词本！");
						}
					}
					editor.putInt("SUM_NEW_WORD", sum);
					editor.commit();
					// Blocks further adds until another word is shown, so repeated taps on
					// one word add it only once.
					writeLock = 1;
				}
			}
		});
	}

	public void InitSound() {
		mSpeech = new TextToSpeech(OrderRead.this,
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							// Words are spoken with an English locale; if the language data is
							// missing or unsupported, only a log line is written.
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
		// The word, phonetic and explanation are all looked up by the same id, then the current
		// size and color settings are applied.
		String tempStrI = MainActivity.getExplain(id, "normal");
		String resultStrI = "";
		try {
			// '#' marks a line break in the stored explanation
			for (int i = 0; i < tempStrI.length(); i++) {
				if ('#' == tempStrI.charAt(i)) {
					resultStrI += "\n";
				} else {
					resultStrI += tempStrI.charAt(i);
				}
			}
		} catch (Exception e) {
			// Falls back to the unconverted explanation if it cannot be walked, for example when
			// the lookup gives null. Otherwise "a#b" becomes "a", a newline, then "b".
			resultStrI = tempStrI;
		}

		displayWord.setText(MainActivity.getWord(id, "normal") + "\t\t");
		displaySound
				.setText("\n/ " + MainActivity.getSound(id, "normal") + " /\n");
		// The phonetic line uses a font from the app's assets, loaded again on every call.
		Typeface mFace = Typeface.createFromAsset(getAssets(),
				"fonts/times.ttf");
		displaySound.setTypeface(mFace);
		displayExplain.setText(resultStrI + "\n");
		MainActivity.loadSettings();

		// Sizes and colors are reapplied for each word, so changed settings take effect on the
		// next word shown.
		displayWord.setTextSize(MainActivity.myGetSetting.getWordTextSize());
		displaySound.setTextSize(MainActivity.myGetSetting.getSoundTextSize());
		displayExplain.setTextSize(MainActivity.myGetSetting
				.getExplainTextSize());
		displayWord.setTextColor(SetMyColor.getWordColor());
		displaySound.setTextColor(SetMyColor.getSoundColor());
		displayExplain.setTextColor(SetMyColor.getExplainColor());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 0 is the only entry; onOptionsItemSelected handles it with the same steps as the
		// add button.
		menu.add(Menu.NONE, 0, Menu.NONE, "加入到生词本中");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Shares writeLock with the add button, so a word added through either path cannot be
			// added again through the other until the user navigates.
			if (writeLock == 0) {
				int sum = preferences.getInt("SUM_NEW_WORD", 0);
				sum++;
				if (keyFlag.equals("READ_ORDER")) {
					if (MainActivity.updateNewWordId(sum, currentId_Order,
							"normal")) {
						MainActivity.showToast("成功加入生词本！");
					}
				} else if (keyFlag.equals("RANDOM_ORDER")) {
					if (MainActivity.updateNewWordId(sum, randomId, "normal")) {
						MainActivity.showToast("成功加入生词本！");
					}
				}
				editor.putInt("SUM_NEW_WORD", sum);
				editor.commit();
				writeLock = 1;
			}
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event closes the screen with the slide animation; repeats from a
		// held key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the speech engine created in InitSound.
		mSpeech.shutdown();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
