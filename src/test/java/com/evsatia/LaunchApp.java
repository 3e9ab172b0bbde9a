package com.evsatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsatia.easysnack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The README's start command (mvn test -Dtest=LaunchApp), not part of the test suite: starts the
 * stand-in server, then the activity that the manifest's launcher intent resolves to, under
 * Robolectric as a device would, and prints what its screen shows. -Dsave=true also taps Save and
 * prints the ordering screen that opens, with the server's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		StandInServer server = new StandInServer(StandInServer.PORT);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity activity = start(launcher);
			print(activity.getWindow().getDecorView());
			if (Boolean.getBoolean("save")) {
				activity.findViewById(R.id.buttonSave).performClick();
				Activity ordering = start(shadowOf(activity).getNextStartedActivity());
				Wizard.settle();
				for (int position = 0; position < 6; position++) {
					System.out.println("Page " + (position + 1) + ", " + Wizard.pager(ordering).getAdapter().getPageTitle(position) + ":");
					print(Wizard.page(ordering, position));
				}
			}
		} finally {
			server.stop();
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("Screen " + type.getSimpleName() + " (" + activity.getTitle() + ")");
		return activity;
	}

	/** Prints each shown text view (buttons and fields too) with its id, text and hint. */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
			System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": " + text.getText()
					+ (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
