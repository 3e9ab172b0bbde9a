/*
 * Checks the Finish flow of the ordering screen. A confirmation asks about the order; Yes posts it
 * to the server and shows the server's reply, while No sends nothing. A failed send shows the
 * failure text, and nothing is sent until the summary page has been reached.
 */
package com.evsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.evsatia.classes.User;
import com.evsatia.easysnack.R;
import com.evsatia.utilities.AppStatus;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SendOrderTest {

	@Rule
	public final Wizard.Server server = new Wizard.Server();

	/** Taps Finish, then Yes or No in the confirmation, and waits for what follows. */
	private static void finish(SampleTitlesStyledLayout activity, int answer) {
		// The Finish button's click handler is called directly, with the button as its view.
		activity.finish(activity.findViewById(R.id.buttonFinish));
		AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dialog_order_message), shadowOf(confirmation).getMessage());
		confirmation.getButton(answer).performClick();
		// Idling runs the work posted by the dialog click, then settle waits for the request. Both
		// are needed before the orders or the reply are read.
		shadowOf(Looper.getMainLooper()).idle();
		Wizard.settle();
	}

	private static String shownMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void yesSendsTheOrderAndShowsTheServersReply() {
		User user = new User();
		user.setName("Jean");
		user.setSurname("Dupont");
		new AppStatus(RuntimeEnvironment.getApplication()).setUserInfo(user);
		SampleTitlesStyledLayout activity = Wizard.open();
		Wizard.click(activity, 2, 1, R.id.checkBoxMeat);
		// the maximum price box of the two-meat tarif
		Wizard.click(activity, 1, 3, R.id.checkBoxMaxPrice);
		// Reading summary row 4, the pickup time, also takes the screen to the summary page, which
		// sending needs.
		String time = Wizard.summary(activity, 4);

		finish(activity, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, server.server.getOrders().size());
		JsonObject order = server.server.getOrders().get(0);
		assertEquals("Poulet", order.getAsJsonArray("meats").get(0).getAsJsonObject().get("name").getAsString());
		assertEquals(11, order.get("selectedCafeId").getAsInt());
		JsonObject tarif = order.getAsJsonArray("tarifs").get(0).getAsJsonObject();
		assertEquals(3, tarif.get("id").getAsInt());
		// Ticking a price stores it in the tarif's price field, and Gson writes that field into
		// the posted JSON.
		assertEquals(7.5, tarif.get("price").getAsDouble(), 0);
		assertEquals("Commande n°1 reçue pour Jean Dupont : retrait à " + time + " au Café de la Gare.", shownMessage());
		// After a successful send the pager is back on the first page.
		assertEquals(0, Wizard.pager(activity).getCurrentItem());
	}

	@Test
	public void aFailedSendShowsTheFailureText() {
		SampleTitlesStyledLayout activity = Wizard.open();
		Wizard.summary(activity, 0);
		// The server stops after the menu has loaded, so only the order post fails and Requests
		// calls back with null.
		server.stop();
		finish(activity, DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.dialog_failed_order_message), shownMessage());
	}

	@Test
	public void noSendsNothing() {
		SampleTitlesStyledLayout activity = Wizard.open();
		Wizard.summary(activity, 0);
		finish(activity, DialogInterface.BUTTON_NEGATIVE);
		// No progress dialog means that no request was started.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(server.server.getOrders().isEmpty());
	}

	@Test
	public void finishBeforeTheSummaryHasBeenReachedSendsNothing() {
		SampleTitlesStyledLayout activity = Wizard.open();
		// The summary page was never reached, so even Yes sends nothing.
		finish(activity, DialogInterface.BUTTON_POSITIVE);
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(server.server.getOrders().isEmpty());
	}
}
