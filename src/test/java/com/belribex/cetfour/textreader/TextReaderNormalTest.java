/*
 * Opens the text reader from three buttons and checks paging through each series' asset texts,
 * plus the font-size dialog, colour list and colour picker of the options menu. The helpers menu,
 * click, content, pick and chooseFromList all act on the reader field, so each test sets it with
 * open first. As the tests use it, menu item 0 is font size, 1 the colour list and 2 the colour
 * picker.
 */
package com.belribex.cetfour.textreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belribex.cetfour.AppTest;
import com.belribex.cetfour.R;
import com.belribex.cetfour.componments.ColorPickerDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TextReaderNormalTest extends AppTest {

	private TextReaderNormal reader;

	@Test
	public void eachSeriesStepsAndWrapsThroughItsTexts() throws IOException {
		// Each row holds a button id, the asset file prefix and the number of texts in that
		// series.
		Object[][] series = { { R.id.firstBtnTest, "anpai", 9 }, { R.id.secondBtnTest, "model", 20 },
				{ R.id.thirdBtnTest, "skill", 8 } };
		for (Object[] s : series) {
			reader = open((Integer) s[0]);
			assertOnScreen(reader, R.id.contentText, R.id.latterBtn);
			String name = (String) s[1];
			int n = (Integer) s[2];
			assertShows(name, 1);
			for (int i = 1; i <= n; i++) {
				click(R.id.latterBtn);
				// With n = 9, clicks 1 to 8 show texts 2 to 9 and the ninth gives 9 % 9 + 1 = 1,
				// wrapping to the first; the backward loop's first click then wraps from 1 to 9.
				assertShows(name, i % n + 1);
			}
			for (int i = n; i >= 1; i--) {
				click(R.id.formerBtn);
				assertShows(name, i);
			}
		}
	}

	private void assertShows(String name, int id) throws IOException {
		assertEquals("第 " + id + " 篇文章", ((TextView) reader.findViewById(R.id.titleText)).getText().toString());
		// The expected text comes from an asset named prefix, number and ".txt", such as
		// anpai1.txt, and must be non-empty so an empty view cannot match.
		try (InputStream in = reader.getAssets().open(name + id + ".txt")) {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertFalse(text.isEmpty());
			assertEquals(text, content().getText().toString());
		}
	}

	@Test
	public void fontSizeDialogStoresTenToEightyElseWarns() {
		reader = open(R.id.firstBtnTest);
		// Pairs of typed text and the size expected after it; rejected input keeps the previous
		// size, so order matters: "9" after "10" leaves 10, and "" after "81" leaves 80.
		String[][] typed = { { "10", "10" }, { "9", "10" }, { "80", "80" }, { "81", "80" }, { "", "80" } };
		for (String[] t : typed) {
			int toasts = ShadowToast.shownToastCount();
			menu(0);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.get_edit)).setText(t[0]);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idleFor(100);
			// Typed text equal to the expected size means it was accepted, so no new toast may
			// appear.
			boolean ok = t[0].equals(t[1]);
			assertEquals("'" + t[0] + "'", ok ? toasts : toasts + 1, ShadowToast.shownToastCount());
			if (!ok)
				assertEquals("输入有误，请检查。", ShadowToast.getTextOfLatestToast());
			// The page is turned before measuring, so the size is checked on the next text shown.
			click(R.id.latterBtn);
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(t[1]),
					reader.getResources().getDisplayMetrics());
			assertEquals("'" + t[0] + "'", px, content().getTextSize(), 0.01);
		}
	}

	@Test
	public void colourListStoresAndAppliesTheChosenColour() {
		reader = open(R.id.thirdBtnTest);
		String[] names = { "黑色", "白色", "蓝色", "红色", "黄色", "绿色", "灰色" };
		int[] colours = { Color.BLACK, Color.WHITE, Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN, Color.GRAY };
		for (int i = 0; i < names.length; i++) {
			chooseFromList(i, names[i]);
			assertEquals(names[i], colours[i], content().getCurrentTextColor());
		}
		// A fresh reader on another series still uses the last listed colour, so the choice
		// outlasts the screen.
		reader = open(R.id.firstBtnTest);
		assertEquals(Color.GRAY, content().getCurrentTextColor());
	}

	@Test
	public void colourPickerColoursTheTextAndCloses() {
		reader = open(R.id.secondBtnTest);
		// Swatch 2 must not be black, the default text colour, or the colour check could pass
		// without the picker doing anything.
		int colour = pick(2);
		assertNotEquals(Color.BLACK, colour);
		assertEquals(colour, content().getCurrentTextColor());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A picked colour outlasts page turns; a cancelled picker changes nothing; the list wins after. */
	@Test
	public void pickedColourHoldsUntilTheListIsUsed() {
		reader = open(R.id.secondBtnTest);
		menu(2);
		// Cancelling the picker must leave the default black even after a page turn.
		ShadowDialog.getLatestDialog().cancel();
		click(R.id.latterBtn);
		assertEquals(Color.BLACK, content().getCurrentTextColor());
		int colour = pick(1);
		click(R.id.latterBtn);
		assertEquals(colour, content().getCurrentTextColor());
		chooseFromList(2, "蓝色");
		assertEquals(Color.BLUE, content().getCurrentTextColor());
	}

	private int pick(int swatch) {
		menu(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ColorPickerDialog);
		// The swatches are taken as children of the first view inside the dialog's content, each
		// showing its colour as a plain colour background.
		ViewGroup row = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		int colour = ((ColorDrawable) row.getChildAt(swatch).getBackground()).getColor();
		row.getChildAt(swatch).performClick();
		return colour;
	}

	private void chooseFromList(int index, String name) {
		menu(1);
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(name, list.getItems()[index].toString());
		list.clickOnItem(index);
	}

	private void menu(int index) {
		// A new menu is filled through onCreateOptionsMenu on each call, so index is a position in
		// that freshly built menu.
		RoboMenu menu = new RoboMenu(reader);
		reader.onCreateOptionsMenu(menu);
		reader.onOptionsItemSelected(menu.getItem(index));
	}

	private void click(int id) {
		reader.findViewById(id).performClick();
	}

	private TextView content() {
		return reader.findViewById(R.id.contentText);
	}
}
