/*
 * Shows the third grid of the menu, filled by HomeMenuAdapter2; the factory stores the given
 * message in the arguments under the key "msg" for the fragment to carry.
 */
package fenleto.android.sacredheartyercaud.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.HomeMenuAdapter2;

public class ThirdGridFragment extends Fragment {

    public static ThirdGridFragment newInstance(String msg) {
        final ThirdGridFragment f = new ThirdGridFragment();
        final Bundle args = new Bundle();
        args.putString("msg", msg);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_third, container,
                false);
        final GridView gv = (GridView) v.findViewById(R.id.gridView1);
        // A fresh adapter is created per view creation, so the grid is rebuilt whenever the
        // fragment's view is recreated.
        gv.setAdapter(new HomeMenuAdapter2(getActivity()));
        return v;
    }

}
