/*
 * Checks how the ordering screen loads the menu. With the server up, a progress dialog shows and
 * six pages follow, titled from the contents array. With the server stopped the pager gets no
 * adapter. With no active network an alert says so, and its OK button finishes the activity.
 */
package com.evsatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.PagerAdapter;

import com.evsatia.easysnack.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Rule
	public final Wizard.Server server = new Wizard.Server();

	@Test
	public void theServersMenuFillsSixTitledPages() {
		SampleTitlesStyledLayout activity = Robolectric.setupActivity(SampleTitlesStyledLayout.class);
		// The progress dialog is up as soon as setup returns, before settle lets the request
		// finish.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Wizard.settle();

		PagerAdapter pages = Wizard.pager(activity).getAdapter();
		String[] titles = new String[pages.getCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = pages.getPageTitle(i).toString();
		}
		// The pager's titles must match R.array.contents one for one, in order.
		assertArrayEquals(activity.getResources().getStringArray(R.array.contents), titles);
		assertEquals(6, titles.length);
	}

	@Test
	public void aFailedLoadLeavesNoPages() {
		// With the server stopped before the screen opens, the menu request fails and Requests
		// calls back with null.
		server.stop();
		SampleTitlesStyledLayout activity = Wizard.open();
		assertNull(Wizard.pager(activity).getAdapter());
		// a profile opened before the screen was made again returns to a screen with no pages
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void withoutANetworkADialogSaysSoAndItsOkClosesTheScreen() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info is how the shadow reports that there is no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SampleTitlesStyledLayout activity = Robolectric.setupActivity(SampleTitlesStyledLayout.class);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals(activity.getString(R.string.dialog_no_internet), shadowOf(dialog).getMessage());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wizard.settle();
		assertTrue(activity.isFinishing());
	}
}
