/*
 * Supplies the two home tabs to a pager, creating a new fragment for position 0 or 1 each time one
 * is requested. FragmentStatePagerAdapter can destroy and recreate these fragments as pages move
 * out of range, so a fragment instance is not kept for the pager's lifetime.
 */
package fenleto.android.sacredheartyercaud.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fenleto.android.sacredheartyercaud.fragments.FirstTabFragment;
import fenleto.android.sacredheartyercaud.fragments.SecondTabFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    public HomePagerAdapter(FragmentManager fm) {

        super(fm);


    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:

                return new FirstTabFragment();
            case 1:
                return new SecondTabFragment();
        }
        // Any position other than 0 or 1 yields null.
        return null;
    }

    /**
     * Must stay in step with the cases in getItem above.
     */
    @Override
    public int getCount() {
        // total 2 tabs
        return 2;
    }

}
