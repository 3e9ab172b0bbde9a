/*
 * Runs a paged order wizard. After a connectivity check it fetches the menu asynchronously, and
 * only when a Menu arrives does it build the fragment adapter and bind the pager and the title
 * indicator. The indicator relays page changes here; these swap the next and finish buttons and,
 * on page 5, capture an Order from the adapter. The finish handler asks for confirmation and then
 * sends that captured order, so it has something to send only after page 5 has been selected at
 * least once.
 */
package com.evsatia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.evsatia.classes.Menu;
import com.evsatia.classes.MyCallback;
import com.evsatia.classes.Order;
import com.evsatia.easysnack.R;
import com.evsatia.utilities.BaseSampleActivity;
import com.evsatia.utilities.Requests;
import com.evsatia.utilities.TestFragmentAdapter;
import com.viewpagerindicator.TitlePageIndicator;

public class SampleTitlesStyledLayout extends BaseSampleActivity implements
		ViewPager.OnPageChangeListener {

	private TestFragmentAdapter mAdapter;
	private ViewPager mPager;
	private TitlePageIndicator mIndicator;
	private Button nextButton;
	private Button prevButton;
	private Button finishButton;
	private Menu menu;
	private Order order;
	private Resources myResources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themed_titles);
		myResources = getResources();
		// When no active network is reported, a non-cancelable dialog is shown whose only button
		// closes the activity; the setup below still runs in the meantime.
		if (!isInternetAvailable()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(myResources.getString(R.string.dialog_no_internet))
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show(); 
		}
		nextButton = (Button) findViewById(R.id.buttonNext);
		prevButton = (Button) findViewById(R.id.buttonPrev);
		finishButton = (Button) findViewById(R.id.buttonFinish);

		mPager = (ViewPager) findViewById(R.id.pager);
		// Keeps pages up to ten positions on either side of the current one alive, so fragments
		// and the data entered in them survive swiping across the wizard.
		mPager.setOffscreenPageLimit(10);
		mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		// Page changes reach onPageSelected through the indicator, which relays them from the
		// pager it is bound to.
		mIndicator.setOnPageChangeListener(this);
		new Requests().getMenu(new ProgressDialog(this), new MyCallback() {

			@Override
			public void onCallback(Object result) {
				// Results other than a Menu are ignored, which leaves the pager without an adapter
				// and mAdapter null.
				if (result instanceof Menu) {
					menu = (Menu) result;
					mAdapter = new TestFragmentAdapter(SampleTitlesStyledLayout.this, getSupportFragmentManager(), menu);
					mPager.setAdapter(mAdapter);

					mIndicator.setViewPager(mPager);
				}

			}
		});
	}

	public void nextPage(View view) {
		// ViewPager clamps the index to the adapter's range, so pressing next on the last page
		// keeps the current page.
		mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
	}
	
	public void finish(View view) {
        // Prepared up front and final so the send callback below can reuse it for the outcome
        // message; its OK button only closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(myResources.getString(R.string.dialog_ok_order_message))
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
        new AlertDialog.Builder(this)
        .setTitle(myResources.getString(R.string.dialog_order_title))
        .setMessage(myResources.getString(R.string.dialog_order_message))
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
        {
			public void onClick(DialogInterface dialog, int which) {
				
                // order stays null until page 5 has been selected; in that case nothing is sent
                // and the dialog simply closes.
                if(order!=null ){
    				
					new Requests().sendOrder(new ProgressDialog(SampleTitlesStyledLayout.this), new MyCallback() {
						@Override
						public void onCallback(Object result) {
							// A null result is shown as the failure message. Any other result is
							// cast to String and shown as is, and the wizard then returns to the
							// first page.
							builder.setMessage(result!=null?(String) result:myResources.getString(R.string.dialog_failed_order_message));
							AlertDialog alert = builder.create();
							alert.show();
							mPager.setCurrentItem(0, true);
						}
					}, order);
                }
                    dialog.dismiss();
            }
        })
        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
        .setIcon(android.R.drawable.ic_dialog_alert)
         .show();


	}

	public void prevPage(View view) {
		// An index below 0 is clamped to 0 by ViewPager.
		mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onPageSelected(int position) {
		Log.w("coount", mPager.getChildCount() + "");
		// Position 5 is treated as the final page, where finish replaces next. The order is
		// rebuilt from the adapter each time this page is reached, so edits made after going back
		// to earlier pages are picked up.
		if (position == 5) {
			finishButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
			order = mAdapter.refresh();
		} else {
			finishButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		}

		if (position == 0) {
			// INVISIBLE rather than GONE keeps the button's space on the first page.
			prevButton.setVisibility(View.INVISIBLE);

		} else {
			prevButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to the adapter first. mAdapter is assigned only after the menu has
		// arrived; before that there is no page to pass them to.
		if (mAdapter != null) {
			mAdapter.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean isInternetAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Any active network counts as available; its connected state is not checked.
		return ni != null;
	}

}
