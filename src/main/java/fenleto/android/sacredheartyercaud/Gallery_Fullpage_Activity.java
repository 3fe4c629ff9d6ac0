/*
 * Shows a set of image URLs full-screen in a swipeable ViewPager, starting at a chosen position.
 * The caller passes the list as the string-list extra "urls" and the start index as the int extra
 * "id". The list is handed to an ImagePagerAdapter backed by the support fragment manager, and the
 * back button simply finishes the activity.
 */
package fenleto.android.sacredheartyercaud;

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
import androidx.viewpager.widget.ViewPager;

import fenleto.android.sacredheartyercaud.adapters.ImagePagerAdapter;

import java.util.ArrayList;

public class Gallery_Fullpage_Activity extends AppCompatActivity 
{
	int position;
	ArrayList<String> urls;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullpage);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar);
		Toolbar parent =  (Toolbar)actionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0,0);
		TextView title = (TextView)findViewById(R.id.actionbar_text);
		Typeface typeface = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
		title.setTypeface(typeface);
		title.setText("GALLERY");
		ImageButton back =  (ImageButton)findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// getExtras() is dereferenced directly, so the launching intent must carry extras. A
		// missing "id" key yields getInt's default of 0, which opens on the first page.
		position = getIntent().getExtras().getInt("id");
		urls = getIntent().getStringArrayListExtra("urls");
		
		ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(imagePagerAdapter);
		// The position is applied after setAdapter, because the pager can only move to an item
		// once it knows the adapter's page count.
		pager.setCurrentItem(position);
		
		
		
	}
}
