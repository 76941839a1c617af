/*
 * Provides one or two tab fragments to a ViewPager, depending on two flags given at construction.
 * Each enabled fragment is created once in the constructor and handed back on every getItem call.
 */
package app.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.chat.fragment.ConversationListener;
import app.chat.fragment.SecondTabFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter{
	public ConversationListener firstFragment;
	public SecondTabFragment secondFragment;
	public boolean showFirstTab;
	public boolean showSecondTab;

	public TabsPagerAdapter(FragmentManager fm, boolean showFirstTab, boolean showSecondTab) {
		super(fm);
		this.showFirstTab = showFirstTab;
		this.showSecondTab = showSecondTab;
		if (showFirstTab) {
			firstFragment = new ConversationListener();
		}
		if (showSecondTab) {
			secondFragment = new SecondTabFragment();
		}
	}

	@Override
	public int getCount() {
		// Both flags set gives two tabs; every other combination, including neither, gives one.
		if(showSecondTab && showFirstTab) {
			return 2;
		}
		else {
			return 1;
		}
	}

	@Override
	public Fragment getItem(int position) {
		// With only the second tab enabled, position 0 skips this branch and returns
		// secondFragment.
		if (position == 0 && showFirstTab) {
			return firstFragment;
		}
		else {
			return secondFragment;
		}
	}
}
