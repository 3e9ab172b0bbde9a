/*
 * Checks the profile screen under Robolectric: typing a name and an email and pressing Save stores
 * a User through AppStatus and starts SampleTitlesStyledLayout, while a User stored earlier fills
 * the fields when the activity is set up, and Cancel finishes the activity with RESULT_CANCELED.
 */
package com.evsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evsatia.classes.User;
import com.evsatia.easysnack.R;
import com.evsatia.utilities.AppStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsActivityTest {

	@Test
	public void saveStoresTheUserAndOpensTheOrderingScreen() {
		UserSettingsActivity activity = Robolectric.setupActivity(UserSettingsActivity.class);
		((EditText) activity.findViewById(R.id.txtName)).setText("Dupont");
		((EditText) activity.findViewById(R.id.txtEmail)).setText("jean@example.org");
		activity.findViewById(R.id.buttonSave).performClick();

		User user = new AppStatus(activity).getUserInfo();
		assertEquals("Dupont", user.getName());
		assertEquals("jean@example.org", user.getEmail());
		// The surname field is never typed into, and the test expects getSurname to return null
		// rather than an empty string.
		assertNull(user.getSurname());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SampleTitlesStyledLayout.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void showsTheSavedUserAndCancelClosesWithResultCanceled() {
		User saved = new User();
		saved.setSurname("Jean");
		// The User is stored before setupActivity because the fields are checked right after
		// creation, so the activity must read it while starting.
		new AppStatus(RuntimeEnvironment.getApplication()).setUserInfo(saved);
		UserSettingsActivity activity = Robolectric.setupActivity(UserSettingsActivity.class);
		assertEquals("Jean", ((EditText) activity.findViewById(R.id.txtSurname)).getText().toString());
		// A name never set on the stored User shows as an empty field.
		assertEquals("", ((EditText) activity.findViewById(R.id.txtName)).getText().toString());
		activity.findViewById(R.id.buttonCancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(true, activity.isFinishing());
	}
}
