/*
 * Drives the settings screen under Robolectric by tapping a list preference's row and then an
 * entry in the list dialog it opens, then reads back what the app applied. applied() reloads the
 * settings and returns seven values in the same order as KEYS, so applied()[k] belongs to KEYS[k].
 * One test picks a value for every key, closes the settings and checks the background, text sizes
 * and colours of the next reading screen. The other checks that opening the settings alone changes
 * nothing, and that each entry of three keys yields what its label names.
 */
package com.belribex.cetfour.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.preference.ListPreference;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import com.belribex.cetfour.AppTest;
import com.belribex.cetfour.MainActivity;
import com.belribex.cetfour.R;
import com.belribex.cetfour.clazz.GetSetting;
import com.belribex.cetfour.clazz.SetMyColor;
import com.belribex.cetfour.orderview.OrderRead;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MySettingTest extends AppTest {

	/**
	 * Parallel to BACKGROUND_IDS: the label at index i stands for the drawable at index i, looked
	 * up with indexOf.
	 */
	private static final List<String> BACKGROUNDS = Arrays.asList("绿色", "黑色", "蓝色", "青色", "紫色", "粉色", "橙色");
	private static final int[] BACKGROUND_IDS = { R.drawable.bgselectorgreen, R.drawable.bgselectorblack,
			R.drawable.bgselectorblue, R.drawable.bgselectorcyan, R.drawable.bgselectorpurple,
			R.drawable.bgselectorpink, R.drawable.bgselectororange };
	/**
	 * Parallel to COLOUR_VALUES in the same way as the background lists.
	 */
	private static final List<String> COLOURS = Arrays.asList("红色", "白色", "黑色", "蓝色", "青色", "黄色", "灰色", "绿色");
	private static final int[] COLOUR_VALUES = { Color.RED, Color.WHITE, Color.BLACK, Color.BLUE, Color.CYAN,
			Color.YELLOW, Color.GRAY, Color.GREEN };
	/**
	 * Order must match applied(): index 0 is the background, 1 to 3 are text sizes and 4 to 6 are
	 * colours, which the branch in the label test relies on.
	 */
	private static final String[] KEYS = { "setBackground", "wordTextSize", "soundTextSize", "explainTextSize",
			"wordColor", "soundColor", "explainColor" };

	@Test
	public void chosenSettingsShowInTheNextReadingScreen() {
		MySetting setting = open(R.id.settingBtn);
		// chosen[k] is the label for KEYS[k], and its position among that preference's entries is
		// the item clicked.
		String[] chosen = { "蓝色", "32", "14", "28", "绿色", "灰色", "白色" };
		for (int k = 0; k < KEYS.length; k++)
			choose(setting, KEYS[k], Arrays.asList(entries(setting, KEYS[k])).indexOf(chosen[k]));
		setting.finish();

		OrderRead read = open(R.id.firstBtn);
		// The background is checked by the resource it was made from, so the blue label must map
		// to the blue selector.
		assertEquals(R.drawable.bgselectorblue,
				shadowOf(read.findViewById(R.id.orderviewLayout).getBackground()).getCreatedFromResId());
		// Each row holds a view id, a size in sp and a colour; the size is converted to pixels
		// because getTextSize reports pixels.
		int[][] views = { { R.id.displayWord, 32, Color.GREEN }, { R.id.displaySound, 14, Color.GRAY },
				{ R.id.displayExplain, 28, Color.WHITE } };
		for (int[] v : views) {
			TextView text = read.findViewById(v[0]);
			assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v[1], read.getResources().getDisplayMetrics()),
					text.getTextSize(), 0.01);
			assertEquals(v[2], text.getCurrentTextColor());
		}
	}

	/** Opening the settings changes nothing; each entry gives what its label says (one key a list). */
	@Test
	public void everyEntryGivesWhatItsLabelSays() {
		// Snapshot taken before opening, to show that opening the screen writes nothing.
		int[] before = applied();
		MySetting setting = open(R.id.settingBtn);
		assertArrayEquals(before, applied());
		// Keys 0, 1 and 4 cover one of each kind: background, text size and colour.
		for (int k : new int[] { 0, 1, 4 }) {
			CharSequence[] labels = entries(setting, KEYS[k]);
			for (int i = 0; i < labels.length; i++) {
				choose(setting, KEYS[k], i);
				String label = labels[i].toString();
				// For example, label "32" under a size key gives 32, while a colour label's index
				// in COLOURS picks its value from COLOUR_VALUES.
				int want = k == 0 ? BACKGROUND_IDS[BACKGROUNDS.indexOf(label)]
						: k < 4 ? Integer.parseInt(label) : COLOUR_VALUES[COLOURS.indexOf(label)];
				assertEquals(KEYS[k] + " " + label, want, applied()[k]);
			}
		}
	}

	private static int[] applied() {
		// Reloading makes the values reflect what the last click stored rather than what was
		// loaded earlier.
		MainActivity.loadSettings();
		GetSetting s = MainActivity.myGetSetting;
		return new int[] { MainActivity.getBackgroundId(), s.getWordTextSize(), s.getSoundTextSize(),
				s.getExplainTextSize(), SetMyColor.getWordColor(), SetMyColor.getSoundColor(),
				SetMyColor.getExplainColor() };
	}

	private static CharSequence[] entries(MySetting setting, String key) {
		// These are the labels shown in the dialog, not the stored values.
		return ((ListPreference) setting.findPreference(key)).getEntries();
	}

	/** Taps the setting's row, then the entry in its list dialog. */
	private static void choose(MySetting setting, String key, int entry) {
		// Idles between steps so each tap's effect is in place before the next step reads the list
		// or dialog.
		idleFor(20);
		ListView list = setting.getListView();
		// Rows are matched by identity with the preference object, so the click lands on its
		// position wherever it sits.
		for (int i = 0; i < list.getCount(); i++)
			if (setting.findPreference(key) == list.getItemAtPosition(i))
				list.performItemClick(null, i, i);
		idleFor(20);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		idleFor(20);
	}
}
