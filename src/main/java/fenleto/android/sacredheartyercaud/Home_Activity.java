/*
 * Hosts the three home pages in a ViewPager with a circle indicator and styles the action bar with
 * a custom title and a hidden back button. An optional "new_frag" intent extra chooses the
 * starting page, compared case-insensitively. "Menu two" opens page 1, "Menu three" or "Menu three
 * faculty" opens page 2, and any other value or no extra stays on page 0.
 */
package fenleto.android.sacredheartyercaud;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fenleto.android.sacredheartyercaud.fragments.HomeFragment;
import fenleto.android.sacredheartyercaud.fragments.MenuTwoFragment;
import fenleto.android.sacredheartyercaud.fragments.ThirdGridFragment;

import com.viewpagerindicator.CirclePageIndicator;

public class Home_Activity extends AppCompatActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ViewPager mViewPager=(ViewPager) findViewById(R.id.pager);
		// The adapter is set first so that setCurrentItem below has pages to move to.
		mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
		
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        Toolbar parent =(Toolbar) getSupportActionBar().getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);
        TextView mTitleTextView = (TextView) findViewById(R.id.actionbar_text);
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
		mTitleTextView.setTypeface(typeFace);
		mTitleTextView.setText("SACRED HEART YERCAUD");
		ImageButton Bt=(ImageButton) findViewById(R.id.back_btn);
		// INVISIBLE, unlike GONE, keeps the button's space in the action bar layout.
		Bt.setVisibility(View.INVISIBLE);
		
		
		Intent i=getIntent();
		i.getStringExtra("new_frag");
		String newFrag = i.getStringExtra("new_frag");
		// Without this check a missing extra would make equalsIgnoreCase throw on null.
		if(newFrag != null){
			if(newFrag.equalsIgnoreCase("Menu three faculty") || newFrag.equalsIgnoreCase("Menu three")){
				mViewPager.setCurrentItem(2);
			}else if(newFrag.equalsIgnoreCase("Menu two")){
				mViewPager.setCurrentItem(1);
			}
		}
		// The indicator is bound after the starting page is chosen, so it follows the pager's
		// current item.
		CirclePageIndicator indicator=(CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mViewPager);
		
	}

	/**
	 * View Pager Adapter which displays 3 pages / fragments
	 */
	private class HomePagerAdapter extends FragmentPagerAdapter{

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Fixed at three: getItem maps positions 0 and 1 explicitly and sends every other
			// position to the third fragment.
			return 3;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment frag;
			switch(position){
				case 0: frag=HomeFragment.newInstance();
						break;
				case 1: frag=MenuTwoFragment.newInstance("Menu_Two_Fragment, Instance 1");
						break;
				// The strings passed to newInstance are only arguments for each fragment and are
				// not shown here.
				default: frag=ThirdGridFragment.newInstance("Menu_Three_Fragment, Instance 1");
						 break;
			}
			return frag;
		}
		
		
		
	}
	
	
}
