/*
 * Hosts the parent register and login screens as two pages of a ViewPager, kept in step with two
 * action bar tabs. Selecting a tab moves the pager, and swiping the pager selects the matching
 * tab. A custom action bar with a title and back button is set only when the display rotation
 * reads as portrait. The pager and the action bar are held in static fields.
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

import fenleto.android.sacredheartyercaud.adapters.HomePagerAdapter;

public class Parents_Signin_Signup_Tab_Activity extends AppCompatActivity
        implements ActionBar.TabListener
{

    private HomePagerAdapter pagerAdapter;
    /**
     * Static, so the pager and action bar from the latest onCreate are reachable without an
     * instance; each new activity overwrites them.
     */
    static ViewPager viewPager;
    private String tabTitles[] = new String[] { "Parents Register", "Parents Login" };
    public static ActionBar actionBar;

    /**
     * Maps display rotation to a label: ROTATION_0 gives portrait, 90 landscape, 180 reverse
     * portrait, and anything else (270) reverse landscape. Rotation is measured from the device's
     * natural orientation, so ROTATION_0 gives portrait even on a device whose natural orientation
     * is landscape.
     */
    public String getScreenOrientation(Context context)
    {
        String orientation = "portrait";
        int screenOrientation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        switch (screenOrientation)
        {
            case Surface.ROTATION_0: orientation = "portrait"; break;
            case Surface.ROTATION_90: orientation = "landscape"; break;
            case Surface.ROTATION_180: orientation = "reverse portrait";break;
            default: orientation = "reverse landscape";
        }
        return orientation;
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        // Tabs are added in tabTitles order, so tab position 0 moves the pager to page 0 and
        // position 1 to page 1.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parents_home_page);

        viewPager = (ViewPager) findViewById(R.id.pager);
        actionBar = getSupportActionBar();
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

        actionBar.setIcon(null);
        // setDisplayOptions(int) replaces all display flags. After this call only the custom view
        // and home flags stay set, and the title and home-as-up settings above are overridden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
       if(getScreenOrientation(this).equalsIgnoreCase("portrait"))
        {
            actionBar.setCustomView(R.layout.parents_actionbar);
            TextView titleView = (TextView)findViewById(R.id.actionbar_text);
            titleView.setTypeface(Typeface.createFromAsset(getAssets(),"asap_bold.otf"));
            titleView.setText("SACRED HEART YERCAUD");
            ImageButton back =(ImageButton)findViewById(R.id.back_btn);

            back.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Closes the tabs screen; the activity that opened it comes back, if any.
                    finish();
                }
            });
        }
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Adds one tab per title, in order. Each tab reports its selection to this activity's
        // onTabSelected.
        for (String tab_name : tabTitles) {
            ActionBar.Tab tab = actionBar.newTab();
            tab.setText(tab_name);
            tab.setTabListener(this);
            actionBar.addTab(tab);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position)
            {
                // Paging by swipe selects the matching tab, which calls onTabSelected() and sets the same item
                // again. That is harmless because it is already current.
                actionBar.setSelectedNavigationItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

        });

        // The custom view is set only in portrait; without it there are no insets to clear.
        if (getSupportActionBar().getCustomView() != null) {
            Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
            parent.setContentInsetsAbsolute(0,0);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without doing anything else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
