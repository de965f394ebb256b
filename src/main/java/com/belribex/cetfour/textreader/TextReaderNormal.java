/*
 * Shows one numbered text asset at a time in a portrait screen and lets the reader step through a
 * fixed-size series, wrapping at both ends. The FLAG intent extra picks the series, which sets the
 * asset name prefix and the page count. Text size and a preset colour index are kept in the "FLAG"
 * preferences through the static get/set helpers. Every refresh re-sets the layout and calls
 * InitTextUI, which reads those settings again and reloads the current asset. A colour chosen in
 * the picker lives only in fields and overrides the preset until a colour is chosen from the list.
 */
package com.belribex.cetfour.textreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belribex.cetfour.MainActivity;
import com.belribex.cetfour.R;
import com.belribex.cetfour.clazz.SingletonClass;
import com.belribex.cetfour.componments.ColorPickerDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 用于阅读大段文本的Activity
 */
public class TextReaderNormal extends Activity implements
		ColorPickerDialog.OnColorChangedListener {

	/**
	 * Static so the static getTheSelected/setTheSelected can use them; both stay null until
	 * onCreate assigns them, so those helpers must not run before that.
	 */
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;

	/**
	 * 1-based index of the shown article, kept within 1..maxNum by the page buttons; it survives
	 * each rebuild because InitTextUI reads it and never resets it.
	 */
	public int currentId = 1;
	/**
	 * Article count of the current series, set in InitTextUI: 9 for anpai, 20 for model, 8 for
	 * skill; it stays 1 for any other flag.
	 */
	public int maxNum = 1;
	public String pageFlag = "skill";

	private LinearLayout textLayout;
	private TextView contentText;

	/**
	 * Holds the size last read from preferences or typed into the size dialog; a failed parse
	 * leaves 0, which the range check rejects.
	 */
	private int textSize = 20;
	private int currentColorId = 2;

	/**
	 * Becomes 1 once a colour is picked in the picker dialog and 0 again when one is chosen from the
	 * list; while it is 1, currentColor overrides the preset colour in every rebuild.
	 */
	private int colorLock = 0;
	private int currentColor = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.textreader);

		// The "FLAG" store holds textSize and currentColor; the editor is kept for setTheSelected.
		preferences = this.getSharedPreferences("FLAG", Context.MODE_PRIVATE);
		editor = preferences.edit();

		// InitTextUI calls equals on this value, so launching without a FLAG extra throws.
		pageFlag = getIntent().getStringExtra("FLAG");

		InitTextUI();
	}

	/**
	 * 初始化 UI 组件、设置背景等。
	 */
	public void InitTextUI() {
		textLayout = (LinearLayout) findViewById(R.id.textLayout);
		textLayout.setBackgroundResource(MainActivity.getBackgroundId());

		// Defaults come from getTheSelected: 20 for textSize and 1 for currentColor, replacing the
		// field initializers.
		textSize = getTheSelected("textSize");
		currentColorId = getTheSelected("currentColor");

		final Button formerBtn = (Button) findViewById(R.id.formerBtn);
		final Button latterBtn = (Button) findViewById(R.id.latterBtn);
		final TextView titleText = (TextView) findViewById(R.id.titleText);
		contentText = (TextView) findViewById(R.id.contentText);
		contentText.setTextSize(textSize);

		SingletonClass.initDomobAdView(this);

		// Preset ids 1..7 follow the order of the list in setTheTextColor; any other stored id
		// keeps the colour from the layout.
		switch (currentColorId) {
		case 1:
			contentText.setTextColor(Color.BLACK);
			break;
		case 2:
			contentText.setTextColor(Color.WHITE);
			break;
		case 3:
			contentText.setTextColor(Color.BLUE);
			break;
		case 4:
			contentText.setTextColor(Color.RED);
			break;
		case 5:
			contentText.setTextColor(Color.YELLOW);
			break;
		case 6:
			contentText.setTextColor(Color.GREEN);
			break;
		case 7:
			contentText.setTextColor(Color.GRAY);
			break;
		default:
			break;
		}

		// Applied after the preset so a picked colour wins until a colour is chosen from the list.
		if (colorLock == 1) {
			contentText.setTextColor(currentColor);
		}

		// The asset name is the prefix plus the id, so model with currentId 3 loads model3.txt.
		if (pageFlag.equals("anpai")) {
			maxNum = 9;
			contentText.setText(getFromAsset("anpai" + currentId + ".txt"));
		} else if (pageFlag.equals("model")) {
			maxNum = 20;
			contentText.setText(getFromAsset("model" + currentId + ".txt"));
		} else if (pageFlag.equals("skill")) {
			maxNum = 8;
			contentText.setText(getFromAsset("skill" + currentId + ".txt"));
		}
		titleText.setText("第 " + currentId + " 篇文章");

		// 上一篇，到第一篇时转到最后一篇
		formerBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Wraps backward: in the skill series, 1 becomes 8.
				currentId--;
				if (currentId < 1) {
					currentId = maxNum;
				}

				if (pageFlag.equals("anpai")) {
					contentText.setText(getFromAsset("anpai" + currentId
							+ ".txt"));
				} else if (pageFlag.equals("model")) {
					contentText.setText(getFromAsset("model" + currentId
							+ ".txt"));
				} else if (pageFlag.equals("skill")) {
					contentText.setText(getFromAsset("skill" + currentId
							+ ".txt"));
				}

				titleText.setText("第 " + currentId + " 篇文章");

				// Re-setting the layout and rerunning InitTextUI rebuilds views and listeners and
				// reloads the text, title, size and colour for the new currentId.
				setContentView(R.layout.textreader);
				InitTextUI();
			}
		});

		// 下一篇，到最后一篇时转到第一篇
		latterBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Wraps forward: in the anpai series, 9 becomes 1.
				currentId++;
				if (currentId > maxNum) {
					currentId = 1;
				}

				if (pageFlag.equals("anpai")) {
					contentText.setText(getFromAsset("anpai" + currentId
							+ ".txt"));
				} else if (pageFlag.equals("model")) {
					contentText.setText(getFromAsset("model" + currentId
							+ ".txt"));
				} else if (pageFlag.equals("skill")) {
					contentText.setText(getFromAsset("skill" + currentId
							+ ".txt"));
				}

				titleText.setText("第 " + currentId + " 篇文章");

				setContentView(R.layout.textreader);
				InitTextUI();
			}
		});
	}

	public void showColorPickerDialog() {
		// Starting colour handed to the picker; the dialog reports the chosen colour back through
		// colorChanged.
		int getColor = 0xff3100ff;

		new ColorPickerDialog(this, this, getColor).show();
	}

	public void colorChanged(int color) {
		// Only the view and fields change; nothing is written to preferences, so the colour lasts
		// only for this activity instance.
		currentColor = color;
		colorLock = 1;
		contentText.setTextColor(currentColor);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0, 1 and 2 are the cases handled in onOptionsItemSelected.
		menu.add(Menu.NONE, 0, 0, "字体大小").setIcon(R.drawable.changets);
		menu.add(Menu.NONE, 1, 1, "字体颜色").setIcon(R.drawable.changetsc);
		menu.add(Menu.NONE, 2, 2, "颜色快速设置").setIcon(R.drawable.pickcolor);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			setTextSize_Dialog(this).show();
			break;
		case 1:
			setTheTextColor();
			break;
		case 2:
			showColorPickerDialog();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void setTheTextColor() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择字体颜色");
		String[] colorStr = { "黑色", "白色", "蓝色", "红色", "黄色", "绿色", "灰色" };
		builder.setItems(colorStr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Maps list position 0..6 to stored id 1..7, the numbering InitTextUI switches on.
				switch (id) {
				case 0:
					setTheSelected("currentColor", 1);
					break;
				case 1:
					setTheSelected("currentColor", 2);
					break;
				case 2:
					setTheSelected("currentColor", 3);
					break;
				case 3:
					setTheSelected("currentColor", 4);
					break;
				case 4:
					setTheSelected("currentColor", 5);
					break;
				case 5:
					setTheSelected("currentColor", 6);
					break;
				case 6:
					setTheSelected("currentColor", 7);
					break;
				default:
					break;
				}

				// 刷新setContentView；
				setContentView(R.layout.textreader);
				// The rebuild applies the new preset at once, over any picked colour.
				colorLock = 0;
				InitTextUI();
			}
		});
		builder.setIcon(R.drawable.small);
		builder.create().show();
	}

	/**
	 * textSize Dialog 对话框
	 */
	private Dialog setTextSize_Dialog(Context context) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.alert_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.small);
		builder.setTitle("请输入10-80之间的整数：");
		builder.setView(textEntryView);
		final EditText get_edit = (EditText) textEntryView
				.findViewById(R.id.get_edit);
		final TextView get_text = (TextView) textEntryView
				.findViewById(R.id.get_text);
		get_text.setText("当前字号为：" + getTheSelected("textSize"));
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// A parse failure leaves 0, so the range check below rejects it.
				textSize = 0;
				try {
					textSize = Integer.parseInt(get_edit.getText()
							.toString());
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Accepts 10 to 80 inclusive: 9 and 81 get the toast, 80 is stored.
				if (textSize < 10 || textSize > 80) {
					Toast.makeText(TextReaderNormal.this, "输入有误，请检查。",
							Toast.LENGTH_SHORT).show();
				} else {
					// Only stores the size; the visible text changes at the next InitTextUI call,
					// such as a page turn or a colour choice from the list.
					setTheSelected("textSize", textSize);
				}
			}
		});
		builder.setNegativeButton("取消", null);
		return builder.create();
	}

	/**
	 * 获取选中的设置项的值
	 */
	public static int getTheSelected(String keyName) {
		// Keys other than textSize and currentColor return 1 without touching preferences.
		int keyNum = 1;

		if (keyName.equals("textSize")) {
			keyNum = preferences.getInt(keyName, 20);
		} else if (keyName.equals("currentColor")) {
			keyNum = preferences.getInt(keyName, 1);
		}

		return keyNum;
	}

	/**
	 * 存储选中的设置项的值
	 */
	public static void setTheSelected(String keyName, int keyValue) {
		editor.putInt(keyName, keyValue);
		// commit writes before returning, so a rebuild right after sees the new value.
		editor.commit();
	}

	/**
	 * 读取文本文件
	 */
	public String getFromAsset(String fileName) {
		// Returned unchanged if opening or reading fails, which leaves the content view blank.
		String res = "";
		try {
			// The buffer is sized from available(), filled by one read and decoded as UTF-8.
			InputStream in = getResources().getAssets().open(fileName);
			// 获取文件的字节数
			int length = in.available();
			// 创建byte数组
			byte[] buffer = new byte[length];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			in.close();
			res = EncodingUtils.getString(buffer, "UTF-8");
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key finishes the activity; repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			// Set right after finish so the closing uses the slide animation pair.
			this.overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
		}
		// Returns false for every key, including back.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics agent records each visible period.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
