/*
 * Builds the home screen: inflates its layout, fills the grid with a HomeMenuAdapter menu, and
 * loads the blink animation with this fragment registered as its listener.
 */
package fenleto.android.sacredheartyercaud.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.HomeMenuAdapter;

/**
 * Implementing AnimationListener lets the fragment itself receive the blink animation's start, end
 * and repeat callbacks.
 */
public class HomeFragment extends Fragment implements AnimationListener {
    Animation blinkAnimation;

    /**
     * Takes no arguments, so the fragment carries no argument bundle.
     */
    public static HomeFragment newInstance() {
        final HomeFragment f = new HomeFragment();


        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_home, container,
                false);
        ImageView img = (ImageView) v.findViewById(R.id.imageView1);
        ImageView imgLogo = (ImageView) v.findViewById(R.id.imgLogo);
        GridView gv = (GridView) v.findViewById(R.id.gridView1);
        gv.setAdapter(new HomeMenuAdapter(getActivity()));
        // Loaded again each time the view is created, replacing the previous Animation object.
        blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
        blinkAnimation.setAnimationListener(this);

        return v;
    }

    /**
     * All three listener callbacks have empty bodies, so animation events do nothing here.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
