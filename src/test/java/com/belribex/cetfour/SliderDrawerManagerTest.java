/*
 * Checks the drawer's two word searches against the database itself: suggestions for a typed
 * prefix, the dialog text of a found word and the no-match message. Expected values come from SQL
 * on MainActivity.DB, and the search helper opens the drawer, fills a field, clicks its button and
 * returns the text the dialog shows.
 */
package com.belribex.cetfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.belribex.cetfour.adapter.MyCursorAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SliderDrawerManagerTest extends AppTest {

	private static final String NO_MATCH = "无搜索内容匹配";

	@Test
	public void typingOffersTheWordsOfItsTableThatBeginWithIt() {
		Object[][] fields = { { R.id.actvWord, "cet_four_normal" }, { R.id.actvWordImp, "cet_four_important_word" } };
		for (Object[] f : fields) {
			List<String> expected = new ArrayList<>();
			// Every word of the field's table starting with "ab", by Java's case-sensitive
			// startsWith; at least two are required so the list comparison means something.
			Cursor all = MainActivity.DB.rawQuery("SELECT word FROM " + f[1], null);
			while (all.moveToNext())
				if (all.getString(0).startsWith("ab"))
					expected.add(all.getString(0));
			all.close();
			assertTrue(expected.size() > 1);

			AutoCompleteTextView field = main.findViewById((Integer) f[0]);
			field.setText("ab");
			MyCursorAdapter adapter = (MyCursorAdapter) field.getAdapter();
			List<String> rows = new ArrayList<>();
			for (int i = 0; i < adapter.getCount(); i++) {
				String row = ((TextView) adapter.getView(i, null, null).findViewById(R.id.tvWordItem)).getText().toString();
				// A row's text must equal convertToString of its cursor, the _id column that
				// MyCursorAdapter shows.
				assertEquals(row, adapter.convertToString((Cursor) adapter.getItem(i)).toString());
				rows.add(row);
			}
			Collections.sort(expected);
			// Both lists are sorted, so only the set of words and their repeats count, not the
			// order of rows.
			Collections.sort(rows);
			assertEquals(expected, rows);
		}
	}

	@Test
	public void lookUpANormalWordShowsOneSenseALine() {
		// Picks a word whose explanation holds '#', so the swap of '#' for a line break is really
		// exercised.
		Cursor c = MainActivity.DB.rawQuery("SELECT word, explain FROM cet_four_normal WHERE instr(explain, ?) > 0",
				new String[] { "#" });
		c.moveToFirst();
		assertEquals(c.getString(1).replace("#", "\n"), search(R.id.actvWord, R.id.btnSelectWord, c.getString(0)));
		c.close();
	}

	@Test
	public void lookUpAnImportantWordShowsExplanationThenExamples() {
		Cursor c = MainActivity.DB.rawQuery("SELECT word, explain, instance FROM cet_four_important_word"
				+ " WHERE instr(explain, ?) > 0 AND instr(instance, ?) > 0", new String[] { "#", "#" });
		c.moveToFirst();
		String shown = search(R.id.actvWordImp, R.id.btnSelectWordImp, c.getString(0));
		// Expected layout: explanation with '#' as line breaks, a blank line, then examples with
		// '#' as blank lines.
		assertEquals(c.getString(1).replace("#", "\n") + "\n\n" + c.getString(2).replace("#", "\n\n"), shown);
		c.close();
	}

	/** Only the whole word of the field's own table matches. */
	@Test
	public void noMatchSaysSo() {
		Object[][] cases = { { R.id.actvWord, R.id.btnSelectWord, "" }, { R.id.actvWord, R.id.btnSelectWord, "aban" },
				{ R.id.actvWordImp, R.id.btnSelectWordImp, "" },
				{ R.id.actvWordImp, R.id.btnSelectWordImp, "abandon" } };
		assertTrue(!search(R.id.actvWord, R.id.btnSelectWord, "abandon").equals(NO_MATCH));
		for (Object[] c : cases)
			assertEquals(c[2].toString(), NO_MATCH, search((Integer) c[0], (Integer) c[1], (String) c[2]));
	}

	private String search(int field, int button, String word) {
		SliderDrawerManager.mSlidingDrawer.open();
		((TextView) main.findViewById(field)).setText(word);
		main.findViewById(button).performClick();
		// The search shows an AlertDialog whose searchWord view holds the text; dismissing it
		// keeps the next search's dialog separate.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String shown = ((TextView) dialog.findViewById(R.id.searchWord)).getText().toString();
		dialog.dismiss();
		return shown;
	}
}
