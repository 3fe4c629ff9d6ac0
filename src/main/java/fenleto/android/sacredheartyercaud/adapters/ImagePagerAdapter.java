package fenleto.android.sacredheartyercaud.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.o;

import fenleto.android.sacredheartyercaud.fragments.ImagePagerFragment;

import java.util.ArrayList;

/**
 * One page per URL, each fragment receiving the full list and its own index.
 */
public class ImagePagerAdapter extends o {

	ArrayList<String> urls = new ArrayList<String>();

	public ImagePagerAdapter(i fragmentManager, ArrayList<String> urls) {
		super(fragmentManager);
		this.urls = urls;
	}

	@Override
	public int a() {
		return urls.size();
	}

	@Override
	public Fragment b(int position) {
		return ImagePagerFragment.newInstance(position, urls);
	}
}
