/*
 * Checks the first page of the ordering screen. It shows a pickup time twenty minutes from now,
 * refuses earlier times in its picker, shows the saved User and lists the server's cafes with the
 * first one selected. It also follows the address edit through UserSettingsActivity and back, both
 * before and after the activity is made again, and checks that the returned profile reaches the
 * page and the summary.
 */
package com.evsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evsatia.classes.User;
import com.evsatia.easysnack.R;
import com.evsatia.utilities.AppStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PickupPageTest {

	@Rule
	public final Wizard.Server server = new Wizard.Server();

	/**
	 * Formats now plus twenty minutes as HH:mm on the 24-hour clock in the default zone. For
	 * example, 11:50 gives 12:10 and 23:50 gives 00:10, because Calendar.add rolls the day over.
	 */
	private static String inTwentyMinutes() {
		Calendar time = Calendar.getInstance();
		time.add(Calendar.MINUTE, 20);
		return String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
	}

	@Test
	public void showsThePickupTimeTheCafesAndTheSavedUser() {
		User user = new User();
		user.setName("Jean");
		user.setAddress("3 rue Haute");
		// The time is taken both before and after opening, because the minute may turn while the
		// screen loads; the shown time must equal one of the two.
		String before = inTwentyMinutes();
		// The user is saved before the screen opens. Surname, email and phone stay null, and
		// User.toString leaves them out, which gives two lines.
		new AppStatus(RuntimeEnvironment.getApplication()).setUserInfo(user);
		SampleTitlesStyledLayout activity = Wizard.open();
		String after = inTwentyMinutes();
		View page = Wizard.page(activity, 0);

		String time = ((TextView) page.findViewById(R.id.textViewTime)).getText().toString();
		assertTrue(time, time.equals(before) || time.equals(after));
		assertEquals("Jean\n3 rue Haute", ((TextView) page.findViewById(R.id.textViewAddress)).getText().toString());
		Spinner cafes = page.findViewById(R.id.spinnerCafeList);
		String[] names = { "Café de la Gare", "Café du Port", "Café des Arts" };
		assertEquals(names.length, cafes.getCount());
		for (int i = 0; i < names.length; i++) {
			// getDropDownView goes through CafeListSpinnerAdapter, so each row shows getName.
			assertEquals(names[i], ((TextView) cafes.getAdapter().getDropDownView(i, null, cafes)).getText().toString());
		}
		assertEquals("Café de la Gare", ((TextView) cafes.getSelectedView()).getText().toString());
	}

	@Test
	public void theTimePickerKeepsOnlyTimesNoEarlierThanNowPlusTwentyMinutes() {
		TimeZone zone = TimeZone.getDefault();
		// Local time near noon, so that an hour either side of the earliest time stays in the day.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Shifts the default zone so that local time is near noon. At 09:xx UTC, for example, the
		// zone is GMT+03:00 and local time is 12:xx; the format always writes a sign and two
		// digits.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
		try {
			View page = Wizard.page(Wizard.open(), 0);
			TextView time = page.findViewById(R.id.textViewTime);
			String shown = time.getText().toString();
			// The shown text is HH:mm, so the hour is its first two characters and the minute
			// follows the colon.
			int hour = Integer.parseInt(shown.substring(0, 2));
			int minute = Integer.parseInt(shown.substring(3));

			// An hour before the earliest allowed time is refused, and the text stays as it was.
			pickTime(page, hour - 1, minute);
			assertEquals(shown, time.getText().toString());
			// An hour later, at five past, is accepted. Near noon, hour + 1 stays below 24.
			pickTime(page, hour + 1, 5);
			assertEquals(String.format("%02d:05", hour + 1), time.getText().toString());
		} finally {
			// The default zone is restored, because it is global to the JVM that runs the other
			// tests.
			TimeZone.setDefault(zone);
		}
	}

	private static void pickTime(View page, int hour, int minute) {
		page.findViewById(R.id.buttonTimeEdit).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the OK click posted before the caller reads the
		// text.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theAddressEditOpensTheProfileAndShowsTheNewUser() {
		// A controller is used here, not Wizard.open, so that the same screen can be recreated
		// below.
		ActivityController<SampleTitlesStyledLayout> screen = Robolectric.buildActivity(SampleTitlesStyledLayout.class).setup();
		Wizard.settle();
		// Only the name and home phone are set, so User.toString gives the name, then the phone on
		// its own line.
		assertEquals("Marie\n0102030405", editProfile(screen.get(), "Marie", "0102030405"));

		// made again, as a rotation does: the restored pages show the menu and take the result
		screen.recreate();
		Wizard.settle();
		assertEquals("Paul\n0203040506", editProfile(screen.get(), "Paul", "0203040506"));
		// Summary row 5 is the user row, so the restored pages must pass the new user to the
		// summary as well.
		assertEquals("Paul\n0203040506", Wizard.summary(screen.get(), 5));
	}

	/** Taps the address edit, saves the profile with a name and phone, and returns the address text. */
	private static String editProfile(SampleTitlesStyledLayout activity, String name, String phone) {
		View page = Wizard.page(activity, 0);
		page.findViewById(R.id.buttonAddressEdit).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The address edit asks for a result with request code 1.
		assertEquals(1, request.requestCode);

		UserSettingsActivity profile = Robolectric.buildActivity(UserSettingsActivity.class, request.intent).setup().get();
		((EditText) profile.findViewById(R.id.txtName)).setText(name);
		((EditText) profile.findViewById(R.id.txtHomePhone)).setText(phone);
		profile.findViewById(R.id.buttonSave).performClick();
		// Save must set RESULT_OK, the code that is handed back below.
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

		// The result is handed to the screen here by hand; the page must then show the new user.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		return ((TextView) page.findViewById(R.id.textViewAddress)).getText().toString();
	}
}
