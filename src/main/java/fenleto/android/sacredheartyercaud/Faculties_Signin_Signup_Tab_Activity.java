/*
 * Hosts the faculty register and login pages in a ViewPager driven by action bar tabs. onCreate
 * attaches a SchoolPagerAdapter and styles the action bar. In portrait only, it also installs a
 * custom title view with a back button. Tab taps move the pager through onTabSelected, and swipes
 * move the selected tab through the page change listener, so both stay on the same index. The
 * pager and action bar are static fields that these callbacks share.
 */
package fenleto.android.sacredheartyercaud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import fenleto.android.sacredheartyercaud.adapters.SchoolPagerAdapter;

public class Faculties_Signin_Signup_Tab_Activity extends AppCompatActivity implements ActionBar.TabListener {
	/**
	 * Static so the tab callback and the page listener reach the same pager. It is replaced on
	 * each onCreate.
	 */
	static ViewPager pager;
	public static   ActionBar actionBar;
	private SchoolPagerAdapter pagerAdapter;
	private String[] tabTitles = new String[]{ "Faculty Register", "Faculty Login"};

    /**
     * Maps the display rotation to a label, and callers here only test for portrait, which is
     * ROTATION_0. Any value outside the four constants is reported as reverse landscape.
     */
    public static String getScreenOrientation(Context context)
    {
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation())
        {
            case Surface.ROTATION_0:
                return "portrait";

            case Surface.ROTATION_90:
                return "landscape";

            case Surface.ROTATION_180:
                return "reverse portrait";

            case Surface.ROTATION_270:
                return "reverse landscape";

            default:
                return "reverse landscape";
        }

    }

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

		
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	/**
	 * The tab position is used directly as the page index, so tab order must match the adapter's
	 * page order.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// When the tab is selected, switch to the
		// corresponding page in the ViewPager.
		pager.setCurrentItem(tab.getPosition());


	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faculties_home_page);
		pager = (ViewPager) findViewById(R.id.pager);
		actionBar = getSupportActionBar();

		pagerAdapter = new SchoolPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		actionBar = getSupportActionBar();

		pagerAdapter = new SchoolPagerAdapter(getSupportFragmentManager());

		pager.setAdapter(pagerAdapter);

		actionBar.setDisplayShowHomeEnabled(false);
		// The up affordance is enabled so the home item reaches onOptionsItemSelected, which
		// finishes the activity.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		actionBar.setBackgroundDrawable(new ColorDrawable((Color.parseColor("#000000"))));
		actionBar.setIcon(null);

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		// In any rotation other than ROTATION_0, no custom view is set here. The title text and
		// back button are then absent, and the inset code at the end is skipped.
		if(getScreenOrientation(this).equalsIgnoreCase("portrait")) {
			actionBar
					.setCustomView(R.layout.parents_actionbar);
			TextView textview = (TextView) findViewById(R.id.actionbar_text);
			Typeface myriam = Typeface.createFromAsset(getAssets(),
					"asap_bold.otf");
			textview.setTypeface(myriam);
			textview.setText("MAPLE RIDGE ACADEMY");
			ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
			back_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});

		}
		// Set the ViewPager.OnPageChangeListener which switches selected tab
		// whenever we swipe pages
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swiping selects the matching tab, which in turn calls onTabSelected and
				// setCurrentItem with the same index.
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// Switches the bar to tab navigation. The tabs added next appear in title order: index 0
		// is Faculty Register and index 1 is Faculty Login.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Loop to add each of the tabs to the action bar.
		for (String tabTitle : tabTitles) {
			ActionBar.Tab createTab = actionBar.newTab();
			// setText sets what the name of each tab will be.
			createTab.setText(tabTitle);
			createTab.setTabListener(this);
			// Adding the first tab selects it, which fires onTabSelected with position 0 on the
			// pager already set above.
			actionBar.addTab(createTab);
		}
		// This must run after the action bar views exist, because it reaches the parent Toolbar
		// through actionBar.getCustomView(), which is set only in portrait.
		if (actionBar.getCustomView() != null) {
			Toolbar parentt = (Toolbar) actionBar.getCustomView().getParent();
			parentt.setContentInsetsAbsolute(0, 0);// Put your padding here!
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow finishes the activity instead of navigating to a parent.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
