/*
 * Pages through the saved new-word list, a run of slots 1..SUM_NEW_WORD that
 * MainActivity.getNewWordId maps to word ids. Each word is shown from the normal list with the
 * same layout as OrderRead, plus a position counter. The add button is repurposed as delete: it
 * copies the last slot's id into the current slot and shrinks the count in FLAG_NORMAL
 * preferences. The screen closes at once when the list is empty, and again when the last word is
 * deleted.
 */
package com.belribex.cetfour.orderview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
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
import com.belribex.cetfour.clazz.SingletonClass;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class ReviewNewWord extends Activity{

	private RelativeLayout orderviewLayout;
	public static SharedPreferences.Editor editor;
	public static SharedPreferences preferences;

	/**
	 * Cached slot count, refreshed from preferences in onCreate and before each delete. It is the
	 * upper bound for index.
	 */
	private int SUM_NEW_WORD = 0;

	private TextView displayWord = null;
	private TextView displaySound = null;
	private TextView displayExplain = null;
	private Button formerBtn = null;
	private Button nextWord = null;
	private TextView displayNewWordSum = null;
	private Button soundBtn = null;
	private Button addNewWordBtn = null;

	/**
	 * 1-based slot position in the new-word list, not a word id; getNewWordId turns it into one.
	 */
	private int index = 1;
	private int writeLock = 0;// 锁，防止重复加入生词本
	private TextToSpeech mSpeech;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.orderview);
		preferences = getSharedPreferences("FLAG_NORMAL",
				Activity.MODE_PRIVATE);
		editor = preferences.edit();
		// Started before the empty check, so mSpeech exists for onDestroy even when the screen
		// finishes at once.
		InitSound();

		SUM_NEW_WORD = preferences.getInt("SUM_NEW_WORD", 0);
		if (SUM_NEW_WORD == 0) {
			MainActivity.showToast("生词本中没有生词哦~");
			// finish() does not end onCreate; the else branch is what keeps findView from running
			// with no words.
			finish();
		} else {
			orderviewLayout = (RelativeLayout) findViewById(R.id.orderviewLayout);
			orderviewLayout.setBackgroundResource(MainActivity
					.getBackgroundId());
			findView();
		}
	}

	public void findView() {
		SingletonClass.initDomobAdView(this);
		/* initial */
		displayWord = (TextView) findViewById(R.id.displayWord);
		displaySound = (TextView) findViewById(R.id.displaySound);
		displayExplain = (TextView) findViewById(R.id.displayExplain);
		formerBtn = (Button) findViewById(R.id.formerWord);
		nextWord = (Button) findViewById(R.id.nextWord);
		displayNewWordSum = (TextView) findViewById(R.id.displayNewWordSum);
		displayNewWordSum.setVisibility(View.VISIBLE);
		addNewWordBtn = (Button) findViewById(R.id.addNewWord);
		addNewWordBtn.setVisibility(View.VISIBLE);
		addNewWordBtn.setBackgroundResource(R.drawable.delete);
		soundBtn = (Button) findViewById(R.id.soundBtn);

		// Opens on slot 1.
		textViewSetText(MainActivity.getNewWordId(index, "normal"));

		soundBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation scaleAnimation = AnimationUtils.loadAnimation(
						ReviewNewWord.this, R.anim.scale_action);
				soundBtn.startAnimation(scaleAnimation);
				mSpeech.speak(MainActivity.getWord(
						MainActivity.getNewWordId(index, "normal"), "normal"),
						TextToSpeech.QUEUE_FLUSH, null);
			}
		});
		addNewWordBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation scaleAnimation = AnimationUtils.loadAnimation(
						ReviewNewWord.this, R.anim.scale_action);
				addNewWordBtn.startAnimation(scaleAnimation);
				if (writeLock == 0) {
					// delete by moving the last new word into the current slot
					SUM_NEW_WORD = preferences.getInt("SUM_NEW_WORD", 0);
					// Example: with 5 words and index 2, slot 5's id is written into slot 2 and
					// the count drops to 4, so slot 2 now shows the former last word.
					int tempId = MainActivity.getNewWordId(SUM_NEW_WORD,
							"normal");
					if (MainActivity.updateNewWordId(index, tempId, "normal")) {
						SUM_NEW_WORD--;
						// Deleting the only word empties the list and closes the screen.
						if (SUM_NEW_WORD <= 0) {
							SUM_NEW_WORD = 0;
							editor.putInt("SUM_NEW_WORD", SUM_NEW_WORD);
							editor.commit();
							MainActivity.showToast("生词本中没有生词哦~");
							finish();
						} else {
							MainActivity.showToast("成功删除该生词!");
							index = Math.min(index, SUM_NEW_WORD);
							textViewSetText(MainActivity.getNewWordId(index,
									"normal"));
						}
						editor.putInt("SUM_NEW_WORD", SUM_NEW_WORD);
						editor.commit();
						// Blocks another delete until the user navigates, since the current slot
						// now holds a different word.
						writeLock = 1;
					} else {
						MainActivity.showToast("未成功删除");
					}
				}
			}
		});
		nextWord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation alphaAnimation = AnimationUtils.loadAnimation(
						ReviewNewWord.this, R.anim.alpha_action);
				nextWord.startAnimation(alphaAnimation);
				// Guards against taps that arrive after the list was emptied.
				if (SUM_NEW_WORD > 0) {
					index++;
					writeLock = 0;
					// Clamps at the last slot instead of wrapping: with 4 words, a press at index
					// 4 stays on 4 and shows a toast.
					if (index > SUM_NEW_WORD) {
						MainActivity.showToast("这是最后一个啦!");
						index = SUM_NEW_WORD;
					}
					textViewSetText(MainActivity.getNewWordId(index, "normal"));
				} else {
					MainActivity.showToast("生词本中没有生词哦~");
					finish();
				}
			}
		});
		formerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation alphaAnimation = AnimationUtils.loadAnimation(
						ReviewNewWord.this, R.anim.alpha_action);
				formerBtn.startAnimation(alphaAnimation);
				if (SUM_NEW_WORD > 0) {
					index--;
					writeLock = 0;
					// Clamps at slot 1 in the same way.
					if (index < 1) {
						MainActivity.showToast("这是第一个啦!");
						index = 1;
					}
					textViewSetText(MainActivity.getNewWordId(index, "normal"));
				} else {
					MainActivity.showToast("生词本中没有生词哦~");
					finish();
				}
			}
		});
	}

	public void InitSound() {
		mSpeech = new TextToSpeech(ReviewNewWord.this,
				new TextToSpeech.OnInitListener() {
					@Override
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
		// id here is a word id already resolved from a slot, not index.
		String tempStr = MainActivity.getExplain(id, "normal");
		String resultStr = "";
		try {
			// '#' marks a line break in the stored explanation
			for (int i = 0; i < tempStr.length(); i++) {
				if ('#' == tempStr.charAt(i)) {
					resultStr += "\n";
				} else {
					resultStr += tempStr.charAt(i);
				}
			}
		} catch (NullPointerException e) {
			// Both catches fall back to the unconverted explanation.
			resultStr = tempStr;
		} catch (Exception e) {
			resultStr = tempStr;
		}

		// Uses the cached count, so after a delete it shows the already decremented value.
		displayNewWordSum.setText("当前为第 " + index + " 个生词 总个数有："
				+SUM_NEW_WORD + "\n");
		displayWord.setText(MainActivity.getWord(id, "normal") + "\t\t");
		displaySound
				.setText("\n/ " + MainActivity.getSound(id, "normal") + " /\n");
		Typeface mFace = Typeface.createFromAsset(getAssets(),
				"fonts/times.ttf");
		displaySound.setTypeface(mFace);
		displayExplain.setText(resultStr);
		MainActivity.loadSettings();

		displayWord.setTextSize(MainActivity.myGetSetting.getWordTextSize());
		// The counter reuses the phonetic text size and the explanation color.
		displayNewWordSum.setTextSize(MainActivity.myGetSetting
				.getSoundTextSize());
		displaySound.setTextSize(MainActivity.myGetSetting.getSoundTextSize());
		displayExplain.setTextSize(MainActivity.myGetSetting
				.getExplainTextSize());

		displayWord.setTextColor(SetMyColor.getWordColor());
		displaySound.setTextColor(SetMyColor.getSoundColor());
		displayExplain.setTextColor(SetMyColor.getExplainColor());
		displayNewWordSum.setTextColor(SetMyColor.getExplainColor());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		// Stops the speech engine before the superclass teardown.
		mSpeech.shutdown();
		super.onDestroy();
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
