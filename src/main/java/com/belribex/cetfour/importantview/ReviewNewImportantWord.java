/*
 * Shows the saved important-word list one entry at a time, and lets the user step through it, hear
 * the current word spoken, and delete the current entry. The entry count is stored in the
 * FLAG_IMPORTANT preferences under SUM_NEW_WORD and cached in a field. A 1-based position picks
 * the entry; MainActivity's helpers turn that position into an id, and the id into the strings
 * shown on screen. onCreate opens the preferences and the speech engine first, then either
 * finishes at once on an empty list or wires the views. Every navigation or delete ends by
 * redrawing through textViewSetText.
 */
package com.belribex.cetfour.importantview;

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

public class ReviewNewImportantWord extends Activity
{

	/**
	 * Static, so it is shared across instances; each onCreate reassigns it before any read.
	 */
	public static SharedPreferences preferences = null;
	public static SharedPreferences.Editor editor = null;
	/**
	 * Cached entry count. It is reread from preferences before a delete and written back after
	 * one, and the navigation handlers clamp index against it.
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
	 * 1-based position of the shown entry, kept within 1..SUM_NEW_WORD by the navigation handlers.
	 */
	private int index = 1;
	/**
	 * Set to 1 after a successful delete, so a second tap on the delete button does nothing until
	 * next or previous resets it to 0.
	 */
	private int writeLock = 0;
	private TextToSpeech mSpeech;
	private RelativeLayout orderviewLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.orderview);
		preferences = this.getSharedPreferences("FLAG_IMPORTANT",
				MODE_PRIVATE);
		editor = preferences.edit();
		// Started before the empty check, so mSpeech is non-null when onDestroy shuts it down,
		// even if the activity finishes immediately.
		InitSound();
		SUM_NEW_WORD = preferences.getInt("SUM_NEW_WORD", 0);
		// With no entries the views are never wired, so the listeners and textViewSetText never
		// run.
		if (SUM_NEW_WORD == 0)
		{
			MainActivity.showToast("生词本中没有生词哦~");
			this.finish();
		}
		else
		{
			orderviewLayout = (RelativeLayout) this
					.findViewById(R.id.orderviewLayout);
			orderviewLayout.setBackgroundResource(MainActivity
					.getBackgroundId());
			findView();
		}
	}

	public void findView()
	{

		SingletonClass.initDomobAdView(this);

		displayWord = (TextView) this.findViewById(R.id.displayWord);
		displaySound = (TextView) this.findViewById(R.id.displaySound);
		displayExplain = (TextView) this.findViewById(R.id.displayExplain);
		formerBtn = (Button) this.findViewById(R.id.formerWord);
		nextWord = (Button) this.findViewById(R.id.nextWord);
		displayNewWordSum = (TextView) this
				.findViewById(R.id.displayNewWordSum);
		displayNewWordSum.setVisibility(View.VISIBLE);
		addNewWordBtn = (Button) this.findViewById(R.id.addNewWord);
		addNewWordBtn.setVisibility(View.VISIBLE);
		addNewWordBtn.setBackgroundResource(R.drawable.delete);
		soundBtn = (Button) this.findViewById(R.id.soundBtn);
		// The first entry shown is the one at position 1.
		textViewSetText(MainActivity.getNewWordId(index,
				"important"));
		soundBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Animation scaleAnimation = AnimationUtils.loadAnimation(
						ReviewNewImportantWord.this, R.anim.scale_action);
				soundBtn.startAnimation(scaleAnimation);
				// Resolves the word from the current index at tap time, so it speaks the entry now
				// on screen; QUEUE_FLUSH drops any speech still playing.
				mSpeech.speak(
						MainActivity
								.getWord(
										MainActivity
												.getNewWordId(
														index,
														"important"),
										"important"),
						TextToSpeech.QUEUE_FLUSH, null);
			}
		});
		addNewWordBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Animation scaleAnimation = AnimationUtils.loadAnimation(
						ReviewNewImportantWord.this, R.anim.scale_action);
				addNewWordBtn.startAnimation(scaleAnimation);
				// Ignored while writeLock is 1, that is, right after a delete on the same entry.
				if (writeLock == 0)
				{
					SUM_NEW_WORD = preferences.getInt(
							"SUM_NEW_WORD", 0);
					// Looks up the id at the last position, SUM_NEW_WORD, and passes it with the
					// current index to updateNewWordId; the count shrinks only when that call
					// returns true.
					int tempId = MainActivity.getNewWordId(SUM_NEW_WORD,
							"important");
					if (MainActivity.updateNewWordId(index, tempId,
							"important"))
					{
						SUM_NEW_WORD--;
						// Deleting the final entry commits a zero count and closes the screen; the
						// shared writes below then run again with the same zero.
						if (SUM_NEW_WORD <= 0)
						{
							SUM_NEW_WORD = 0;
							editor.putInt("SUM_NEW_WORD", SUM_NEW_WORD);
							editor.commit();
							MainActivity.showToast("生词本中没有生词哦~");
							ReviewNewImportantWord.this.finish();
						}
						else
						{
							MainActivity.showToast("成功删除该生词!");
							// Keeps the position in range when the last entry is removed: with 3
							// entries at index 3, deleting leaves 2 and index becomes min(3, 2) =
							// 2.
							index = Math.min(index, SUM_NEW_WORD);
							textViewSetText(MainActivity.getNewWordId(index,
									"important"));
						}
						editor.putInt("SUM_NEW_WORD", SUM_NEW_WORD);
						editor.commit();
						writeLock = 1;
					}
					else
					{
						MainActivity.showToast("未成功删除");
					}
				}

			}
		});
		nextWord.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Animation alphaAnimation = AnimationUtils.loadAnimation(
						ReviewNewImportantWord.this, R.anim.alpha_action);
				nextWord.startAnimation(alphaAnimation);
				if (SUM_NEW_WORD > 0)
				{
					index++;
					writeLock = 0;
					// Stops at the end instead of wrapping: with 5 entries, next at index 5 moves
					// to 6, shows a toast, and returns to 5.
					if (index > SUM_NEW_WORD)
					{
						MainActivity.showToast("这是最后一个啦!");
						index = SUM_NEW_WORD;
					}
					textViewSetText(MainActivity.getNewWordId(index,
							"important"));
				}
				else
				{
					MainActivity.showToast("生词本中没有生词哦~");
					ReviewNewImportantWord.this.finish();
				}
			}
		});
		formerBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Animation alphaAnimation = AnimationUtils.loadAnimation(
						ReviewNewImportantWord.this, R.anim.alpha_action);
				formerBtn.startAnimation(alphaAnimation);
				if (SUM_NEW_WORD > 0)
				{
					index--;
					writeLock = 0;
					// Same clamping at the start, keeping index at least 1.
					if (index < 1)
					{
						MainActivity.showToast("这是第一个啦!");
						index = 1;
					}
					textViewSetText(MainActivity.getNewWordId(index,
							"important"));
				}
				else
				{
					MainActivity.showToast("生词本中没有生词哦~");
					ReviewNewImportantWord.this.finish();
				}
			}
		});
	}

	public void InitSound()
	{
		mSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener()
		{

			public void onInit(int status)
			{
				if (status == TextToSpeech.SUCCESS)
				{
					// Requests English speech; missing or unsupported language data is only
					// logged, so later speak calls still go ahead.
					int result = mSpeech.setLanguage(Locale.ENGLISH);
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED)
					{
						Log.i("unable to read", "unable to read");
					}
				}
			}
		});
	}

	public void textViewSetText(int id)
	{
		String tempStr = MainActivity.getExplain(id,
				"important");
		String resultStr = "";

		// Each '#' in the stored text becomes a line break, so "a#b" is shown as a on one line and
		// b on the next.
		for (int i = 0; i < tempStr.length(); i++)
		{
			if ('#' == tempStr.charAt(i))
			{
				resultStr += "\n";
			}
			else
			{
				resultStr += tempStr.charAt(i);
			}
		}

		String tempStrI = MainActivity.getInstance(id,
				"important");
		String resultStrI = "";

		for (int i = 0; i < tempStrI.length(); i++)
		{
			if ('#' == tempStrI.charAt(i))
			{
				resultStrI += "\n";
			}
			else
			{
				resultStrI += tempStrI.charAt(i);
			}
		}

		// The header shows the 1-based position and the cached total.
		displayNewWordSum.setText("当前为第 " + index + " 个生词" + " 总个数有："
				+ SUM_NEW_WORD + "\n");
		displayWord.setText(MainActivity.getWord(id,
				"important") + "\t\t");
		// The first converted string goes into displaySound below the slash-wrapped getSound
		// value, while the second goes to displayExplain.
		displaySound.setText("\n/ "
				+ MainActivity.getSound(id,
						"important")
				+ " /\n\n" + resultStr + "\n");
		Typeface mFace = Typeface.createFromAsset(getAssets(),
				"fonts/times.ttf");
		displaySound.setTypeface(mFace);
		displayExplain.setText(resultStrI + "\n");

		// Settings are reloaded and sizes and colors reapplied on every redraw, so changes made
		// elsewhere appear on the next entry change.
		MainActivity.loadSettings();
		displayWord.setTextSize(MainActivity.myGetSetting.getWordTextSize());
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

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first press closes the screen, with a slide animation; held-key repeats are
		// skipped, and false is returned either way.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			this.finish();
			this.overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);

		}
		return false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the speech engine created in InitSound.
		mSpeech.shutdown();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pause and resume are reported to the analytics agent in matching pairs.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
