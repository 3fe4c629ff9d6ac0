/*
 * Serves one ImagePagerFragment per URL in the list to a ViewPager. Each page receives its own
 * position together with the whole URL list. Because it extends FragmentStatePagerAdapter, pages
 * that go off screen can be destroyed and only their saved state is kept.
 */
package fenleto.android.sacredheartyercaud.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fenleto.android.sacredheartyercaud.fragments.ImagePagerFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

	ArrayList<String> urls = new ArrayList<String>();

	public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<String> urls) {
		super(fragmentManager);
		// The caller's list is kept by reference, and getCount reads its current size.
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Every page gets the full list rather than a single URL, and the fragment picks its entry
		// by position.
		return ImagePagerFragment.newInstance(position, urls);
	}
}
