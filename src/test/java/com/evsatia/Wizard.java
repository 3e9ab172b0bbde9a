package com.evsatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evsatia.easysnack.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Opens the ordering screen as the profile's Save does and reaches its pages, running the main
 * looper while the app's requests go to the stand-in server.
 */
final class Wizard {

	static final int SUMMARY = 5;

	/** The stand-in server on the port that server_url names, for the length of a test. */
	static final class Server extends ExternalResource {
		StandInServer server;

		@Override
		protected void before() throws Throwable {
			server = new StandInServer(StandInServer.PORT);
		}

		@Override
		protected void after() {
			stop();
		}

		void stop() {
			if (server != null) {
				server.stop();
				server = null;
			}
		}
	}

	/** Runs the main looper until the condition holds, for five seconds at most. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the request behind the latest progress dialog, then for the rows' binding. */
	static void settle() {
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !(progress instanceof ProgressDialog) || !progress.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	static SampleTitlesStyledLayout open() {
		SampleTitlesStyledLayout activity = Robolectric.setupActivity(SampleTitlesStyledLayout.class);
		settle();
		return activity;
	}

	static ViewPager pager(Activity activity) {
		return activity.findViewById(R.id.pager);
	}

	static View page(Activity activity, int position) {
		return ((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(position).getView();
	}

	/** The box of a row of a list page (each list page is its ListView); rows count from its first child. */
	static CheckBox box(Activity activity, int position, int row, int id) {
		return (CheckBox) ((ListView) page(activity, position)).getChildAt(row).findViewById(id);
	}

	static void click(Activity activity, int position, int row, int id) {
		box(activity, position, row, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Goes from page 1 to the summary with Next and returns the items in its row (7: the price). */
	static String summary(Activity activity, int row) {
		pager(activity).setCurrentItem(0, false);
		while (pager(activity).getCurrentItem() < SUMMARY) {
			activity.findViewById(R.id.buttonNext).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) page(activity, SUMMARY);
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(row == 7 ? R.id.textViewPrice : R.id.textViewItems)).getText().toString();
	}
}
