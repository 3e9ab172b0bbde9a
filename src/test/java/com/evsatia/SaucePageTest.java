package com.evsatia;

import static org.junit.Assert.assertEquals;

import com.evsatia.easysnack.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SaucePageTest {

	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer(StandInServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theFirstTwoSaucesReachTheSummary() {
		SampleTitlesStyledLayout activity = Wizard.open();
		Wizard.click(activity, 4, 1, R.id.checkBoxSauce);
		Wizard.click(activity, 4, 2, R.id.checkBoxSauce);
		assertEquals("Blanche\nMayonnaise", Wizard.summary(activity, 3));
	}
}
