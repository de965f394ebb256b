package com.belribex.cetfour;

import android.view.ViewGroup;
import android.widget.Button;

import com.belribex.cetfour.adapter.DiffAdapter;
import com.belribex.cetfour.widget.ViewFlow;

import org.junit.Test;

/**
 * The README's start command: starts MainActivity under Robolectric and prints what the main
 * screen shows. Run by name only (mvn test -Dtest=ShowMainScreen).
 */
public class ShowMainScreen extends AppTest {

	@Test
	public void print() {
		ViewFlow flow = main.findViewById(R.id.viewflow);
		DiffAdapter titles = new DiffAdapter(main);
		for (int i = 0; i < flow.getChildCount(); i++) {
			System.out.println("Page " + (i + 1) + ": " + titles.getTitle(i));
			ViewGroup page = (ViewGroup) flow.getChildAt(i);
			for (int j = 0; j < page.getChildCount(); j++) {
				System.out.println("  [" + ((Button) page.getChildAt(j)).getText() + "]");
			}
		}
	}
}
