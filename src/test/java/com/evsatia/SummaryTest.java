/*
 * Checks the summary page and the way to it. Next and Prev move the pager and swap Next for Finish
 * on the last page. The eight summary rows show the choices, the pickup time, the user, the cafe
 * and the price, and the price comes from the tarif for the meat count and the box chosen. The
 * last tests build OrderListAdapter directly from an Order.
 */
package com.evsatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsatia.classes.Menu;
import com.evsatia.classes.Order;
import com.evsatia.classes.User;
import com.evsatia.classes.adapters.OrderListAdapter;
import com.evsatia.easysnack.R;
import com.evsatia.utilities.AppStatus;
import com.evsatia.utilities.Parser;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

	@Rule
	public final Wizard.Server server = new Wizard.Server();

	@Test
	public void nextAndPrevMoveBetweenPagesAndTheLastPageOffersFinish() {
		SampleTitlesStyledLayout activity = Wizard.open();
		View prev = activity.findViewById(R.id.buttonPrev);
		View next = activity.findViewById(R.id.buttonNext);
		View finish = activity.findViewById(R.id.buttonFinish);
		assertEquals(View.INVISIBLE, prev.getVisibility());
		next.performClick();
		assertEquals(1, Wizard.pager(activity).getCurrentItem());
		assertEquals(View.VISIBLE, prev.getVisibility());

		// The summary helper takes the screen to the last page, where Finish shows and Next is
		// gone.
		assertEquals("non sélectionné", Wizard.summary(activity, 1));
		assertEquals(View.VISIBLE, finish.getVisibility());
		assertEquals(View.GONE, next.getVisibility());
		prev.performClick();
		// From the summary page Prev goes to position 4, and Next comes back in place of Finish.
		assertEquals(4, Wizard.pager(activity).getCurrentItem());
		assertEquals(View.GONE, finish.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		prev.performClick();
		prev.performClick();
		prev.performClick();
		prev.performClick();
		// Four more Prev steps reach position 0, where Prev is INVISIBLE and not GONE, so it keeps
		// its space.
		assertEquals(View.INVISIBLE, prev.getVisibility());
	}

	@Test
	public void theSummaryListsTheChoicesTheUserTheCafeAndThePrice() {
		User user = new User();
		user.setName("Jean");
		user.setSurname("Dupont");
		user.setPhone("0607080910");
		new AppStatus(RuntimeEnvironment.getApplication()).setUserInfo(user);
		SampleTitlesStyledLayout activity = Wizard.open();
		Wizard.click(activity, 2, 1, R.id.checkBoxMeat);
		Wizard.click(activity, 2, 2, R.id.checkBoxMeat);
		Wizard.click(activity, 3, 0, R.id.checkBoxTrim);
		Wizard.click(activity, 4, 3, R.id.checkBoxSauce);
		String time = ((TextView) Wizard.page(activity, 0).findViewById(R.id.textViewTime)).getText().toString();

		// The rows in order are size, meats, trims, sauces, pickup time, user, cafe and price. Two
		// meats with MAXI give 7.5 EUR.
		String[] rows = { "MAXI", "Poulet\nBoeuf", "Salade", "Samouraï", time, "Jean Dupont\n0607080910", "Café de la Gare", "7.5 EUR" };
		for (int row = 0; row < rows.length; row++) {
			assertEquals(rows[row], Wizard.summary(activity, row));
		}
		// down to the price and back up: the rows come back with their headings
		ListView list = (ListView) Wizard.page(activity, Wizard.SUMMARY);
		// Ten steps of 50 pixels down and ten back up move rows off the screen and lay them out
		// again; the first row must still carry its heading.
		for (int step = 0; step < 20; step++) {
			list.scrollListBy(step < 10 ? 50 : -50);
		}
		assertEquals("Tarif:", ((TextView) list.getChildAt(0).findViewById(R.id.textViewTitle)).getText().toString());
	}

	@Test
	public void thePriceTakesTheTarifForTheMeatCountAndTheBoxChosen() throws Exception {
		// Parses the server's menu.json resource with the app's Parser, without any network
		// request.
		Menu menu = new Parser().parseJson(new JSONObject(
				new Scanner(StandInServer.class.getResourceAsStream("menu.json"), "UTF-8").useDelimiter("\\A").next()));
		// MINI with three meats: the minimum price of the three-meat tarif
		assertEquals("7.0 EUR", price(menu, "MINI", menu.getMeat().subList(1, 4)));
		// The same three meats with MAXI give that tarif's maximum price.
		assertEquals("8.5 EUR", price(menu, "MAXI", menu.getMeat().subList(1, 4)));
		// meat 1 first counts as no meat
		assertEquals("3.5 EUR", price(menu, "MINI", menu.getMeat().subList(0, 1)));
		// With no box chosen, or with no meats, the price row at item 7 is null.
		assertNull(price(menu, null, menu.getMeat().subList(1, 2)));
		assertNull(price(menu, "MAXI", new ArrayList<Menu.Meat>()));
	}

	@Test
	public void aTickedPriceRowWithNoSizeShowsItsNameThenNotSelected() {
		OrderListAdapter adapter = summary(new Menu(), new ArrayList<Menu.Meat>(), "Triple", null);
		// Item 0 is a heading and value pair. A tarif whose name is not a size shows that name,
		// followed by non sélectionné.
		assertArrayEquals(new String[] { "Triple", "non sélectionné" }, (String[]) adapter.getItem(0));
		// An empty Menu has no tarifs to price from, so there is no price row.
		assertNull(adapter.getItem(7));
	}

	private static String price(Menu menu, String box, List<Menu.Meat> meats) {
		OrderListAdapter adapter = summary(menu, meats, box);
		// Row 0 is read first, before the price row at item 7.
		adapter.getItem(0);
		return (String) adapter.getItem(7);
	}

	/** The summary of an order whose tarifs have the given names, as recreateOrder lists them. */
	private static OrderListAdapter summary(Menu menu, List<Menu.Meat> meats, String... names) {
		// Each name becomes a tarif with only its name set: id 0 and no prices.
		List<Menu.Tarif> tarifs = new ArrayList<Menu.Tarif>();
		for (String name : names) {
			Menu.Tarif tarif = new Menu.Tarif();
			tarif.setName(name);
			tarifs.add(tarif);
		}
		Order order = new Order();
		order.setMenu(menu);
		order.setTarifs(tarifs);
		order.setMeats(meats);
		// UserSettingsActivity is only the activity that the adapter is built with.
		return new OrderListAdapter(Robolectric.setupActivity(UserSettingsActivity.class), order);
	}
}
