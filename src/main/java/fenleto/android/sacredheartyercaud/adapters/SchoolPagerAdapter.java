/*
 * Supplies the two fixed pages of a pager: a schedule fragment at position 0 and a timetable
 * fragment at position 1. getCount fixes the page count at two.
 */
package fenleto.android.sacredheartyercaud.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fenleto.android.sacredheartyercaud.fragments.ScheduleFragment;
import fenleto.android.sacredheartyercaud.fragments.TimetableFragment;

public class SchoolPagerAdapter extends FragmentPagerAdapter{

	public SchoolPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// The null return below is reached only for positions other than 0 and 1, which the pager
		// does not request while getCount returns 2.
		switch(position) {
			case 0:
				ScheduleFragment scheduleFragment = new ScheduleFragment();
				return scheduleFragment;
			case 1:
				TimetableFragment timetableFragment = new TimetableFragment();
				return  timetableFragment;
		}
		return null;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
