/*
 * Checks the rules of the four choice pages against the menu served by the Server rule. The tarif
 * price boxes and the MINI/MAXI pair are exclusive, the first meat row excludes the others, at
 * most four meats are kept, and trims and sauces take any number. Each test opens the screen,
 * ticks boxes by page, row and view id, and then reads the summary page's rows.
 */
package com.evsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.evsatia.easysnack.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ChoicePagesTest {

	/**
	 * Pager positions of the choice pages. Position 0 is the pickup page and the summary page
	 * follows the sauces.
	 */
	private static final int TARIFS = 1, MEATS = 2, TRIMS = 3, SAUCES = 4;

	@Rule
	public final Wizard.Server server = new Wizard.Server();

	@Test
	public void tarifBoxesExcludeEachOther() {
		SampleTitlesStyledLayout activity = Wizard.open();
		View page = Wizard.page(activity, TARIFS);
		CheckBox mini = page.findViewById(R.id.checkBoxMini);
		CheckBox maxi = page.findViewById(R.id.checkBoxMaxi);
		// MAXI is ticked when the page opens. Ticking either box unticks the other, so summary row
		// 0 ends as MAXI.
		assertTrue(maxi.isChecked());
		mini.performClick();
		assertFalse(maxi.isChecked());
		maxi.performClick();
		assertFalse(mini.isChecked());
		assertEquals("MAXI", Wizard.summary(activity, 0));

		// row 0 is the MINI/MAXI header
		Wizard.click(activity, TARIFS, 1, R.id.checkBoxMinPrice);
		// Ticking a price on another tarif row unticks the price ticked on row 1, so one price
		// stays ticked across all tarif rows.
		Wizard.click(activity, TARIFS, 2, R.id.checkBoxMaxPrice);
		assertFalse(Wizard.box(activity, TARIFS, 1, R.id.checkBoxMinPrice).isChecked());
		assertTrue(Wizard.box(activity, TARIFS, 2, R.id.checkBoxMaxPrice).isChecked());
	}

	@Test
	public void meatOneExcludesTheOthers() {
		SampleTitlesStyledLayout activity = Wizard.open();
		Wizard.click(activity, MEATS, 1, R.id.checkBoxMeat);
		Wizard.click(activity, MEATS, 2, R.id.checkBoxMeat);
		// Row 0 is the no-meat row. Ticking it after two meats unticks them, and the meat row of
		// the summary reads Sans viande.
		Wizard.click(activity, MEATS, 0, R.id.checkBoxMeat);
		assertEquals("Sans viande", Wizard.summary(activity, 1));
		assertFalse(Wizard.box(activity, MEATS, 1, R.id.checkBoxMeat).isChecked());

		// A real meat ticked afterwards unticks row 0 in turn.
		Wizard.click(activity, MEATS, 3, R.id.checkBoxMeat);
		assertEquals("Agneau", Wizard.summary(activity, 1));
		assertFalse(Wizard.box(activity, MEATS, 0, R.id.checkBoxMeat).isChecked());
	}

	@Test
	public void aFifthMeatDropsTheOldestAndAnUncheckedMeatLeavesTheOrder() {
		SampleTitlesStyledLayout activity = Wizard.open();
		// Rows 1 to 5 are ticked in order. Only the last four are kept, so row 1 is unticked and
		// the summary lists rows 2 to 5.
		for (int row = 1; row <= 5; row++) {
			Wizard.click(activity, MEATS, row, R.id.checkBoxMeat);
		}
		assertEquals("Boeuf\nAgneau\nMerguez\nDinde", Wizard.summary(activity, 1));
		assertFalse(Wizard.box(activity, MEATS, 1, R.id.checkBoxMeat).isChecked());

		// Row 3 was ticked, so this click unticks it; the others keep their order in the summary.
		Wizard.click(activity, MEATS, 3, R.id.checkBoxMeat);
		assertEquals("Boeuf\nMerguez\nDinde", Wizard.summary(activity, 1));
	}

	@Test
	public void eachMeatRowShowsItsImageFromTheServer() {
		ListView meats = (ListView) Wizard.page(Wizard.open(), MEATS);
		for (int row = 0; row < meats.getChildCount(); row++) {
			ImageView image = meats.getChildAt(row).findViewById(R.id.imageViewMeat);
			// Images arrive after the rows are laid out, so the test waits for a drawable. Only
			// the rows laid out, as getChildCount counts them, are checked.
			Wizard.waitFor(() -> image.getDrawable() != null);
			assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void trimsAndBothSauceGroupsTakeAnyNumber() {
		SampleTitlesStyledLayout activity = Wizard.open();
		for (int row = 0; row < 4; row++) {
			Wizard.click(activity, TRIMS, row, R.id.checkBoxTrim);
		}
		// Row 1 was ticked by the loop, so this second click unticks it and leaves three trims.
		Wizard.click(activity, TRIMS, 1, R.id.checkBoxTrim);
		assertEquals("Salade\nOignons\nFrites", Wizard.summary(activity, 2));

		// row 0 is the first group's header; the first two sauces, then one of the second group
		Wizard.click(activity, SAUCES, 1, R.id.checkBoxSauce);
		Wizard.click(activity, SAUCES, 2, R.id.checkBoxSauce);
		// The picks from both sauce groups share one summary row, joined by new lines.
		Wizard.click(activity, SAUCES, 4, R.id.checkBoxSauce);
		assertEquals("Blanche\nMayonnaise\nBarbecue", Wizard.summary(activity, 3));
	}

	@Test
	@Config(qualifiers = "w320dp-h200dp")
	public void aSauceDraggedToTheTopOfASmallScreenIsRecorded() {
		SampleTitlesStyledLayout activity = Wizard.open();
		ListView sauces = (ListView) Wizard.page(activity, SAUCES);
		// one drag to the end of the list: the header leaves and the third sauce's row comes to the top
		long time = SystemClock.uptimeMillis();
		// The drag starts two pixels above the bottom edge and moves up 30 pixels on each of 40
		// steps, 1200 pixels in all. On a 200dp-high screen that is more than the list can scroll.
		float y = sauces.getHeight() - 2;
		sauces.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int step = 0; step < 40; step++) {
			time += 100;
			y -= 30;
			sauces.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		time += 1000;
		sauces.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, y, 0));

		// Row 0 is now the third sauce's row, so the tick must be recorded as that sauce and not
		// as the header that first held the top.
		Wizard.click(activity, SAUCES, 0, R.id.checkBoxSauce);
		assertEquals("Samouraï", Wizard.summary(activity, 3));
	}
}
