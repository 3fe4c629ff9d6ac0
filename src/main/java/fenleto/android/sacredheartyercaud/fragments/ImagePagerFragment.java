/*
 * Shows one image of a pager, loading the URL at its position from a list with Picasso into a
 * TouchImageView. newInstance stores the position under "val" and the URL list under "urls" in the
 * argument bundle; onCreate reads both back before onCreateView picks the URL.
 */
package fenleto.android.sacredheartyercaud.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.TouchImageView;
import fenleto.android.sacredheartyercaud.utils.AppSession;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagePagerFragment extends Fragment {

	int position;
	/**
	 * Read from the arguments, so a page that the system restores still has its list.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();

	public static Fragment newInstance(int position, ArrayList<String> imageUrls) {
		Fragment f = new ImagePagerFragment();
		Bundle b = new Bundle();
		b.putInt("val", position);
		f.setArguments(b);
		b.putStringArrayList("urls", imageUrls);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.activity_imageadapter,
				container, false);
		TouchImageView image = (TouchImageView) view.findViewById(R.id.imageView1);
		Picasso.with(getActivity()).load(
				imageUrls.get(position)).into(image);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the position falls back to 1, which selects the second URL.
		position = getArguments() != null ? getArguments().getInt("val") : 1;
		imageUrls = getArguments() != null ? getArguments().getStringArrayList("urls") : imageUrls;
		new AppSession(getActivity());

	}
}
