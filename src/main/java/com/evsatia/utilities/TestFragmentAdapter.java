/*
 * Supplies the pager with one TestFragment per title read from a string array resource. Each page
 * is created lazily in getItem and cached in an array indexed by position. refresh forwards to the
 * cached page at position 5 and onActivityResult to the one at position 0, so those pages must
 * have been created or restored before either call.
 */
package com.evsatia.utilities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evsatia.classes.Menu;
import com.evsatia.classes.MyStaticVaribles;
import com.evsatia.classes.Order;
import com.evsatia.easysnack.R;
import com.viewpagerindicator.IconPagerAdapter;

public class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	protected static String[] CONTENT = new String[] { "PRIX", "VIANDES","GARNITURES","SAUCES", "ORDRE" };

	private int mCount = CONTENT.length;
	private Context context;
	private TestFragment[] testFragments;
	private Menu menu;

	public TestFragmentAdapter(Context context, FragmentManager fm, Menu menu) {
		super(fm);
		this.menu = menu;
		// Assigning the static CONTENT here changes titles and count for every adapter instance,
		// and the cache is sized to this new array.
		this.CONTENT = context.getResources().getStringArray(R.array.contents);
		this.testFragments = new TestFragment[this.CONTENT.length];
	}

	@Override
	public Fragment getItem(int position) {
		// A cached page is returned as is; otherwise the position picks which fragment kind is
		// built with the shared menu, for example position 2 builds the MEATS page.
		if (testFragments[position] != null)
			return testFragments[position];
		else
			switch (position) {
			case 0:
				testFragments[0] = TestFragment.newInstance(
						CONTENT[position % CONTENT.length], MyStaticVaribles.Fragments.ADDRESS, menu);
				return testFragments[0];

			case 1:
				testFragments[1] = TestFragment.newInstance(
						CONTENT[position % CONTENT.length], MyStaticVaribles.Fragments.TARIFS, menu);
				return testFragments[1];
			case 2:
				testFragments[2] = TestFragment.newInstance(
						CONTENT[position % CONTENT.length], MyStaticVaribles.Fragments.MEATS, menu);
				return testFragments[2];
			case 3:
				testFragments[3] = TestFragment.newInstance(
						CONTENT[position % CONTENT.length], MyStaticVaribles.Fragments.TRIMS, menu);
				return testFragments[3];
			case 4:
				testFragments[4] = TestFragment.newInstance(
						CONTENT[position % CONTENT.length], MyStaticVaribles.Fragments.SAUCES, menu);
				return testFragments[4];
			case 5:
				testFragments[5] = TestFragment.newInstance(
						CONTENT[position % CONTENT.length], MyStaticVaribles.Fragments.ORDER, menu);
				return testFragments[5];

			}
		// Positions outside 0 to 5 fall through and return null.
		return null;
	}

	/**
	 * The fragment manager restores pages without getItem, so the cache takes each page shown,
	 * built or restored.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		testFragments[position] = (TestFragment) super.instantiateItem(container, position);
		return testFragments[position];
	}

	@Override
	public int getCount() {
		// Page count is the resource array length; mCount is not consulted here.
		return CONTENT.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position % CONTENT.length];
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}
	
	/**
	 * Only valid once the order page has been built or restored.
	 */
	public Order refresh() {
		return testFragments[5].recreateOrder();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		testFragments[0].onActivityResult(requestCode, resultCode, data);
	}

	public void setCount(int count) {
		// Counts outside 1 to 10 are ignored; a valid one is stored in mCount and the pager is
		// told to refresh.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}
}
