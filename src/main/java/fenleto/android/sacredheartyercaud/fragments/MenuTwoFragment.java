/*
 * Shows a grid menu filled by InfoMenuAdapter; the factory puts the given message in the arguments
 * under the key "msg".
 */
package fenleto.android.sacredheartyercaud.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.InfoMenuAdapter;

public class MenuTwoFragment extends Fragment {

	public static MenuTwoFragment newInstance(String msg) {
		final MenuTwoFragment f = new MenuTwoFragment();
		final Bundle args = new Bundle();
		args.putString("msg", msg);
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.menu_two_fragment, container,
				false);
		GridView gv = (GridView) v.findViewById(R.id.gridView1);
		// A new adapter is made each time the view is created, so the grid is filled again
		// whenever the fragment's view is rebuilt.
		gv.setAdapter(new InfoMenuAdapter(getActivity()));
		return v;
	}

}
