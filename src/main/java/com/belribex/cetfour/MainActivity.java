/*
 * Main screen that opens a word database and offers the entry points to the study screens. The
 * database is copied once from a bundled raw resource to external storage. A paged view has four
 * pages of three buttons each; each button launches a reading, random, review or text screen. A
 * background image slides back and forth behind the pages. The database handle, preferences,
 * settings object, context and toast are static, so the static helpers can be called anywhere once
 * onCreate has run; before that DB is null and every helper ends in its catch branch. The type
 * string "normal", "important" or "phrase" chooses the table each query reads. The Menu and Search
 * keys toggle the sliding drawer, and Back either closes the drawer or asks before ending the
 * process.
 */
package com.belribex.cetfour;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.belribex.cetfour.adapter.DiffAdapter;
import com.belribex.cetfour.clazz.GetSetting;
import com.belribex.cetfour.componments.MyToast;
import com.belribex.cetfour.importantphrase.ImportantPhraseOrderRead;
import com.belribex.cetfour.importantphrase.ReviewNewImportantPhrase;
import com.belribex.cetfour.importantview.ImportantOrderRead;
import com.belribex.cetfour.importantview.ReviewNewImportantWord;
import com.belribex.cetfour.iphonedialog.IphoneDialogBuilder;
import com.belribex.cetfour.orderview.OrderRead;
import com.belribex.cetfour.orderview.ReviewNewWord;
import com.belribex.cetfour.textreader.TextReaderNormal;
import com.belribex.cetfour.widget.TitleFlowIndicator;
import com.belribex.cetfour.widget.ViewFlow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {
	/**
	 * Log tag used by the query helpers and openDatabase when they report a caught exception.
	 */
	private static final String TAG = "MainActivity";
	/**The database*/
	public static SQLiteDatabase DB;
	/**Main background*/
	private ImageView runImage;
	/**ViewFlow*/
	private ViewFlow viewFlow;
	/**Page buttons*/
	private Button firstBtn, secondBtn,thirdBtn, firstBtnImp, secondBtnImp,thirdBtnImp, firstBtnTest, secondBtnTest,thirdBtnTest,
	fourthBtnImp,fifthBtnImp,sixthBtnImp;
	/**List animation*/
	private TranslateAnimation right, left;
	/**Set values*/
	public static GetSetting myGetSetting;
	/**SharedPreferences and it's editor*/
	public static SharedPreferences preferencesAD;
	/**
	 * Handle on the app's default preference file, read by getBackgroundId and loadSettings; it is
	 * null until onCreate assigns it.
	 */
	public static SharedPreferences preferences;
	/**
	 * Editor for the "ADFLAG" preference file, created once in onCreate and kept for later writes.
	 */
	public static SharedPreferences.Editor editorAD;
	/**Main Activity*/
	public static Context mContext;
	/**MyToast obj*/
	private static MyToast mToast;

	/**
	 * Sets up the shared static state first, then the analytics and update calls, then the views,
	 * so the static helpers work as soon as this method returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_title_layout);
		// The toast is created here with the activity, so showToast only builds its own when this
		// has not run yet.
		mToast = new MyToast(this);
		// Stored statically so showToast can build a toast from a static context.
		mContext = this;
		/**拿到data数据*/
		if (DB != null) DB.close(); // the connection of an earlier instance
		// Every screen that uses the static query helpers shares this one connection; if
		// openDatabase fails it is null and every query returns its fallback value.
		DB = openDatabase();
		/**Setting*/
		preferences = getSharedPreferences("com.belribex.cetfour_preferences",Context.MODE_PRIVATE);
        
		/**everyWhere can be use Values**/
		myGetSetting = new GetSetting();


        /***友盟统计****/
    	preferencesAD = getSharedPreferences("ADFLAG", Context.MODE_PRIVATE);
		// The editor is taken once here and kept in a static field, so later writes all go through
		// the same editor.
		editorAD=preferencesAD.edit();
    	// Refreshes the analytics agent's online parameters for this context.
    	MobclickAgent.updateOnlineConfig(mContext);
        /***友盟升级***/
        UmengUpdateAgent.update(this);
        // Allows update checks on any network, not only on Wi-Fi; this is set right after the
        // check above is started.
        UmengUpdateAgent.setUpdateOnlyWifi(false); 
		
		/***Flow and draw*****/
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// One adapter serves both as the page source of the flow view and as the title provider of
		// the indicator, so page content and titles come from the same object.
		DiffAdapter adapter = new DiffAdapter(this);
		viewFlow.setAdapter(adapter);
		TitleFlowIndicator indicator = (TitleFlowIndicator) findViewById(R.id.viewflowindic);
		indicator.setTitleProvider(adapter);
		// Links the indicator back to the flow view so that paging moves the titles with it.
		viewFlow.setFlowIndicator(indicator);
		runImage = (ImageView) findViewById(R.id.run_image);
		// Needs runImage, which is assigned on the previous line; the animation keeps running for
		// the life of the view.
		runAnimation();
		/**SlidingDrawer*/
		new SliderDrawerManager(this);

		/**ViewPager*/
		findViewPageView_Normal();
		// Each find method binds three buttons of one page, so the layout must contain all twelve
		// ids or that method fails on a null button.
		findViewPageView_Important();
		findViewPageView_ImportantPhrase();
		findViewPageView_Skills();

	}

	/****找到ViewPage1的控件****/
	private void findViewPageView_Normal() {
		// Buttons of the first page; each gets its own listener instance, and the listener tells
		// the buttons apart by view id.
		firstBtn = (Button) findViewById(R.id.firstBtn);
		secondBtn = (Button) findViewById(R.id.secondBtn);
		thirdBtn = (Button) findViewById(R.id.thirdBtn);

		/**直接设置button backgroud的背景透明度*/
		firstBtn.getBackground().setAlpha(80);
		// Drawable alpha runs from 0 to 255, so 80 leaves the background at about 31 percent
		// opacity.
		secondBtn.getBackground().setAlpha(80);
		thirdBtn.getBackground().setAlpha(80);
		
		/**InterAction*/
		firstBtn.setOnClickListener(new NormalBtnListener());
		secondBtn.setOnClickListener(new NormalBtnListener());
		thirdBtn.setOnClickListener(new NormalBtnListener());
	}

	/****找到ViewPage2的控件****/
	private void findViewPageView_Important() {
		// Buttons of the second page, which launch the screens for the important-word table.
		firstBtnImp = (Button) findViewById(R.id.firstBtnImp);
		secondBtnImp = (Button) findViewById(R.id.secondBtnImp);
		thirdBtnImp = (Button) findViewById(R.id.thirdBtnImp);
		
		/**直接设置button backgroud的背景透明度*/
		firstBtnImp.getBackground().setAlpha(80);
		secondBtnImp.getBackground().setAlpha(80);
		thirdBtnImp.getBackground().setAlpha(80);

		/**InterAction*/
		firstBtnImp.setOnClickListener(new ImportantBtnListener());
		secondBtnImp.setOnClickListener(new ImportantBtnListener());
		thirdBtnImp.setOnClickListener(new ImportantBtnListener());
	}

	/****找到ViewPage3的控件****/
	private void findViewPageView_ImportantPhrase() {
		// Buttons of the third page; the field names and the ids use different words for the same
		// numbers.
		fourthBtnImp = (Button) findViewById(R.id.fourBtnImp);
		fifthBtnImp = (Button) findViewById(R.id.fiveBtnImp);
		sixthBtnImp = (Button) findViewById(R.id.sixBtnImp);

		/**直接设置button backgroud的背景透明度*/
		fourthBtnImp.getBackground().setAlpha(80);
		fifthBtnImp.getBackground().setAlpha(80);
		sixthBtnImp.getBackground().setAlpha(80);
		
		/**InterAction*/
		fourthBtnImp.setOnClickListener(new ImportantPhraseBtnListener());
		fifthBtnImp.setOnClickListener(new ImportantPhraseBtnListener());
		sixthBtnImp.setOnClickListener(new ImportantPhraseBtnListener());
	}

	/****找到ViewPage4的控件****/
	private void findViewPageView_Skills() {
		// Buttons of the fourth page, which open text screens instead of word lists.
		firstBtnTest = (Button) findViewById(R.id.firstBtnTest);
		secondBtnTest = (Button) findViewById(R.id.secondBtnTest);
		thirdBtnTest = (Button) findViewById(R.id.thirdBtnTest);

		/**直接设置button backgroud的背景透明度*/
		firstBtnTest.getBackground().setAlpha(80);
		secondBtnTest.getBackground().setAlpha(80);
		thirdBtnTest.getBackground().setAlpha(80);
		
		/**InterAction*/
		firstBtnTest.setOnClickListener(new SkillsBtnListener());
		secondBtnTest.setOnClickListener(new SkillsBtnListener());
		thirdBtnTest.setOnClickListener(new SkillsBtnListener());
	}
	
	
	
	/**
	 * Menu and Search toggle the drawer; the drawer's open state decides whether the slide-up or
	 * the slide-down animation runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = keyCode == KeyEvent.KEYCODE_MENU|| keyCode == KeyEvent.KEYCODE_SEARCH;
		if (flag) {
			if (!SliderDrawerManager.mSlidingDrawer.isOpened()) {
				Animation animation = AnimationUtils.loadAnimation(this,R.anim.slide_up_in);  
				SliderDrawerManager.mSlidingDrawer.startAnimation(animation);
				SliderDrawerManager.mSlidingDrawer.open();
			} else {
				Animation animation = AnimationUtils.loadAnimation(this,R.anim.slide_down_out);  
				SliderDrawerManager.mSlidingDrawer.startAnimation(animation);
				SliderDrawerManager.mSlidingDrawer.close();
			}
		}
		// The event still goes to the default handling, so toggling the drawer does not consume
		// the key.
		return super.onKeyDown(keyCode, event);
	}
	
	/****背景图左右往返移动的动画****/
	public void runAnimation() {
		// right moves the image from x = 0 to x = -1.0 times the parent width; left moves it back
		// from -1.0 to 0. The y values stay at 0.
		right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,  -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		// Each sweep lasts 25000 ms, so one full trip out and back takes 50 seconds.
		right.setDuration(25000);
		left.setDuration(25000);
		// Fill-after keeps the image at the end position of a sweep, so the next sweep starts
		// where the last one stopped with no visible jump.
		right.setFillAfter(true);
		left.setFillAfter(true);
		// The end of each animation starts the other one, which makes an endless loop without any
		// repeat count.
		right.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				runImage.startAnimation(left);
			}
		});
		left.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				runImage.startAnimation(right);
			}
		});
		// Starts the loop with the leftward sweep.
		runImage.startAnimation(right);
	}

	/****根据设置返回背景资源id****/
	public static int getBackgroundId() {
		// Maps setting "1".."7" to a background selector; a missing setting defaults to "1", which
		// gives green. A number outside 1..7, such as "9", falls through the default case and
		// returns 0. Text that is not a number, such as "x", throws, and the catch returns black.
		// A null preferences handle (before onCreate) throws as well and also returns black.
		int id=0;
		try {
			switch (Integer.parseInt(preferences.getString("setBackground",	"1"))) {
			case 1: 
				id=R.drawable.bgselectorgreen;
				break;
			case 2: 
				id=R.drawable.bgselectorblack;
				break;
			case 3:
				id=R.drawable.bgselectorblue;
				break;
			case 4:
				id=R.drawable.bgselectorcyan;
				break;
			case 5: 
				id=R.drawable.bgselectorpurple;
				break;
			case 6: 
				id=R.drawable.bgselectorpink;
				break;
			case 7:
				id=R.drawable.bgselectororange;
				break;
			default:
				break;
			}
		}catch (Exception e) {
			System.out.println(e.toString());
			id=R.drawable.bgselectorblack;
		}
		return id;
	}
	
	/*****设置参数*****/
	public static void loadSettings() {
		// Copies the text-size and colour settings into the shared settings object, which must
		// already exist. The values are stored as strings, so sizes are parsed; the defaults are
		// 20, 18 and 18.
		try{
		
		    myGetSetting.setWordTextSize(Integer.parseInt(preferences.getString("wordTextSize", "20")));
		    myGetSetting.setSoundTextSize(Integer.parseInt(preferences.getString("soundTextSize", "18")));
		    myGetSetting.setExplainTextSize(Integer.parseInt(preferences.getString("explainTextSize", "18")));
		    
			myGetSetting.setWordColor(preferences.getString("wordColor", "black"));
			myGetSetting.setSoundColor(preferences.getString("soundColor", "blue"));
			// One catch wraps all six calls, so if the first size is not a number (for example
			// "abc") none of the later values are applied, and the previous settings remain.
			myGetSetting.setExplainColor(preferences.getString("explainColor", "red"));
		}catch(Exception e) {}
	}
	
	/**
	 * 生词本数据库操作,返回生词在生词本中的id
	 */
	public static int getNewWordId(int NewWordIndex, String type) {
		// Looks up the newwordid column of row _id in the table chosen by type. It returns 0 when
		// the row does not exist and 1 when any exception is caught, including a null DB or a type
		// other than the three known ones, which leaves cur null.
		String[] args = new String[1];
		args[0] = Integer.toString(NewWordIndex);
		Cursor cur = null;
		int resultInt = 0;
		try {
			if (type.equals("normal"))
				cur = DB.rawQuery("SELECT newwordid from cet_four_normal where _id=?",args);
			else if (type.equals("important"))
				cur = DB.rawQuery("SELECT newwordid from cet_four_important_word where _id=?", args);
			else if (type.equals("phrase"))
				cur = DB.rawQuery("SELECT newwordid from cet_four_phrase where _id=?", args);
			
			// Only the first matching row is read, since _id selects at most one row.
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				resultInt = cur.getInt(cur.getColumnIndex("newwordid"));
			}
		} catch(NullPointerException e) {
			return 1;
		} catch (Exception e) {
			return 1;
		} finally{
			// Runs on every return path, including the early return 1 in the catch blocks, so the
			// cursor is always closed.
			if (cur != null) {
				cur.deactivate();
				cur.close();
			}
		}

		return resultInt;
	}
	
	/**
	 * 生词本数据库操作,更新生词本
	 */
	public static boolean updateNewWordId(int NewWordIndex, int newWordId, String type) {
		// Writes newwordid for row _id. "normal" and "important" pick their tables and any other
		// type, even an unknown one, writes to the phrase table. The result is true only if at
		// least one row changed, so a missing _id returns false, and so does a null DB.
		boolean result = true;
		ContentValues args = new ContentValues();
		// The id is an int, so joining it into the where clause gives only a numeric condition
		// such as "_id=42".
		args.put("newwordid", newWordId);
		
		try {
			if (type.equals("normal"))
				result = DB.update("cet_four_normal", args, "_id=" + NewWordIndex, null) > 0;
			else if (type.equals("important"))
				result = DB.update("cet_four_important_word", args, "_id=" + NewWordIndex, null) > 0;
			else 
				result = DB.update("cet_four_phrase", args, "_id=" + NewWordIndex, null) > 0;
		} catch(NullPointerException e) {
			result = false;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * 获得单词-->word
	 */
	public static String getWord(int GetWordIndex, String type) {
		// Returns the word column for row _id, or null if no row matches, if the type is unknown,
		// or if the query fails; failures are only logged.
		String resultStr = null;
		String[] args = new String[1];
		args[0] = Integer.toString(GetWordIndex);
		Cursor cur = null;
		try {
			if (type.equals("normal"))
				cur = DB.rawQuery("SELECT word from cet_four_normal where _id=?",args);
			else if (type.equals("important"))
				cur = DB.rawQuery("SELECT word from cet_four_important_word where _id=?", args);
			else if (type.equals("phrase"))
				cur = DB.rawQuery("SELECT word from cet_four_phrase where _id=?", args);


			if (cur.getCount() > 0) {
				cur.moveToFirst();
				resultStr = cur.getString(cur.getColumnIndex("word"));
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString() + "getCetFourWord");
		} finally {
			if (cur != null) {
				cur.deactivate();
				cur.close();
			}
		}
		return resultStr;
	}
	
	/**
	 * 获得单词-->sound
	 */
	public static String getSound(int GetWordIndex, String type) {
		// Only the normal and important tables are queried here; "phrase" leaves cur null, the
		// exception is caught and logged, and the result is null.
		String resultStr = null;
		String[] args = new String[1];
		args[0] = Integer.toString(GetWordIndex);
		Cursor cur = null;
		try {
			if (type.equals("normal"))
				cur = DB.rawQuery("SELECT sound from cet_four_normal where _id=?",args);
			else if (type.equals("important"))
				cur = DB.rawQuery("SELECT sound from cet_four_important_word where _id=?", args);

			if (cur.getCount() > 0) {
				cur.moveToFirst();
				resultStr = cur.getString(cur.getColumnIndex("sound"));
			}
		} catch (Exception e) {
			Log.e(TAG,e.toString()+"getCetFourWord");
		} finally {
			if (cur != null) {
				cur.deactivate();
				cur.close();
			}
		}
		return resultStr;
	}
	
	/**
	 * 获得单词-->explain
	 */
	public static String getExplain(int GetWordIndex, String type) {
		// Returns the explain column, or null when no row matches. Any exception, such as a null
		// DB or an unknown type, instead gives a fixed placeholder text, so the caller gets a
		// string in those cases.
		String resultStr = null;
		String[] args = new String[1];
		args[0] = Integer.toString(GetWordIndex);
		Cursor cur = null;
		try {
			if (type.equals("normal"))
				cur = DB.rawQuery("SELECT explain from cet_four_normal where _id=?",args);
			else if (type.equals("phrase"))
				cur = DB.rawQuery("SELECT explain from cet_four_phrase where _id=?",args);
			else if (type.equals("important"))
				cur = DB.rawQuery("SELECT explain from cet_four_important_word where _id=?",args);
			
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				resultStr =  cur.getString(cur.getColumnIndex("explain"));
			}
		} catch(NullPointerException e) {
			return "无注释";
		} catch(Exception e) {
			resultStr = "无注释";
		} finally {
			if (cur != null) {
				cur.deactivate();
				cur.close();
			}
		}
		return resultStr;
	}
	
	/**
	 * 获得单词-->instance
	 */
	public static String getInstance(int GetWordIndex, String type) {
		// Only "important" runs a query; every other type leaves cur null, the exception is
		// logged, and the result is null.
		String resultStr = null;
		String[] args = new String[1];
		args[0] = Integer.toString(GetWordIndex);
		Cursor cur = null;
		try {
			if (type.equals("important"))
				cur = DB.rawQuery("SELECT instance from cet_four_important_word where _id=?",args);

			if (cur.getCount() > 0) {
				cur.moveToFirst();
				resultStr =  cur.getString(cur.getColumnIndex("instance"));
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString() + "getInstance");
		} finally {
			if (cur != null) {
				cur.deactivate();
				cur.close();
			}
		}
		return resultStr;
	}

	/**
	 * Returns an open database, or null if the directory, the copy or the open fails; both failure
	 * branches only log.
	 */
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase db = null;
		// The database lives in a "CetFour" folder at the root of external storage, not in
		// app-private storage.
		String DATABASE_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/CetFour";
		try {
			String DATABASE_FILENAME = "cetfour.db";
			// The final file name is also the base of the temporary file used during the copy.
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last level of the path, which is enough here because the
			// storage root already exists.
			if (!dir.exists()) // 判断文件夹是否存在
				dir.mkdir(); // 如果不存在则创建文件夹
			// The bundled raw resource is copied only when no file exists yet, so progress saved
			// in that file, such as new-word ids, is kept across launches. The copy goes to a
			// temporary file that takes the name only once complete, so an interrupted copy is
			// made again at the next launch.
			if (!(new File(databaseFilename)).exists()) {
				// 获得原始资源data的InputStream对象
				try (InputStream is = getResources().openRawResource(R.raw.data);
						FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp")) {
					// The resource is copied in 8 KB chunks; read returns -1 at the end of the
					// stream, which ends the loop.
					byte[] buffer = new byte[8192];
					int count = 0;
					// 开始复制数据库文件
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				// The return value of the rename is not checked; if the rename fails, the open
				// below creates an empty database under the final name.
				new File(databaseFilename + ".tmp").renameTo(new File(databaseFilename));
			}
			// openOrCreate means a missing file gives an empty database instead of an exception,
			// so later queries fail in their own catch blocks.
			db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		} catch (IOException e) {
			Log.e(TAG, "No SDcard");
		} catch(Exception e) {
			Log.e(TAG, e.toString());
		}
		return db;
	}

	/****技巧页按钮****/
	private class SkillsBtnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.firstBtnTest:
				intent.setClass(MainActivity.this,TextReaderNormal.class);
				intent.putExtra("FLAG", "anpai");
				break;
			case R.id.secondBtnTest:
				intent.setClass(MainActivity.this,TextReaderNormal.class);
				intent.putExtra("FLAG", "model");
				break;
			case R.id.thirdBtnTest:
				intent.setClass(MainActivity.this,TextReaderNormal.class);
				intent.putExtra("FLAG", "skill");
				break;
			default:
				break;
			}
			// The launch is outside the switch, so it runs for every click that reaches this
			// listener.
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
	}
	
	/****重点词组页按钮****/
	private class ImportantPhraseBtnListener implements View.OnClickListener {
		/**
		 * Here each case starts its own activity, so an unmatched id launches nothing.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// Both reading buttons open the same screen and differ only by the FLAG extra; the
			// review button passes no extra.
			case R.id.fourBtnImp:
				intent.setClass(MainActivity.this, ImportantPhraseOrderRead.class);
				intent.putExtra("FLAG", "READ_IMPORTANTPHRASE");
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				break;
			case R.id.fiveBtnImp:
				intent.setClass(MainActivity.this, ImportantPhraseOrderRead.class);
				intent.putExtra("FLAG", "RANDOM_IMPORTANTPHRASE");
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				break;
			case R.id.sixBtnImp:
				intent.setClass(MainActivity.this, ReviewNewImportantPhrase.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				break;
			default:
				break;
			}
		}
	}
	
	/****重点单词页按钮****/
	private class ImportantBtnListener implements View.OnClickListener {
		/**
		 * Same layout as the phrase listener, but for the important-word screens.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.firstBtnImp:
				intent.setClass(MainActivity.this, ImportantOrderRead.class);
				intent.putExtra("FLAG", "READ_IMPORTANT");
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				break;
			case R.id.secondBtnImp:
				intent.setClass(MainActivity.this, ImportantOrderRead.class);
				intent.putExtra("FLAG", "RANDOM_IMPORTANT");
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				break;
			case R.id.thirdBtnImp:
				intent.setClass(MainActivity.this, ReviewNewImportantWord.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				break;
			default:
				break;
			}
		}
	}

	/****普通单词页按钮****/
	private class NormalBtnListener implements View.OnClickListener {
		/**
		 * The first two buttons open one reader in ordered or random mode; the third opens the
		 * review screen without a FLAG extra.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.firstBtn:
				intent.setClass(MainActivity.this, OrderRead.class);
				intent.putExtra("FLAG", "READ_ORDER");
				break;
			case R.id.secondBtn:
				intent.setClass(MainActivity.this, OrderRead.class);
				intent.putExtra("FLAG", "RANDOM_ORDER");
				break;
			case R.id.thirdBtn:
				intent.setClass(MainActivity.this, ReviewNewWord.class);
				break;

			default:
				break;
			}
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
	}
	
	/**
	 * One toast object is reused, so a new message replaces the text of the one on screen and does
	 * not queue behind it.
	 */
	public static void showToast(String str) {
		if (mToast == null)
			mToast = new MyToast(mContext);
		mToast.setText(str);
		mToast.show();
	}
	
	@Override
	public void onPause() {
		// Paired with MobclickAgent.onResume below so the analytics agent can measure each visible
		// period of this screen.
		super.onPause();
		MobclickAgent.onPause(this);	
	}
	
    @Override
    protected void onDestroy(){
    	// Only the superclass runs here; the static DB stays open until the next onCreate closes
    	// it.
    	super.onDestroy();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);	
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on the first key-down of Back, so holding the key or its key-up does not open
		// a second dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN&& event.getRepeatCount() == 0) {
			// An open drawer is closed first; the exit dialog appears only when the drawer is
			// already closed.
			if(SliderDrawerManager.mSlidingDrawer.isOpened()){
				Animation animation = AnimationUtils.loadAnimation(this,R.anim.slide_down_out);  
				SliderDrawerManager.mSlidingDrawer.startAnimation(animation);
				SliderDrawerManager.mSlidingDrawer.close();
			}else{
				IphoneDialogBuilder ib = new IphoneDialogBuilder(this);
				ib.setTitle("提示:");
				ib.setMessage("确定退出？");
				ib.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming finishes the activity and then kills the whole process, so
						// any other activities and the static state end with it.
						MainActivity.this.finish();
		        		android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				ib.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				ib.show();
				
			}
			// Returning true consumes Back in both branches, so the default handling never
			// finishes the activity.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
