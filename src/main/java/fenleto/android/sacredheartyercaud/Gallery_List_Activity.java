/*
 * Shows a list of five school-year albums and opens the photo grid for the tapped year. onCreate
 * styles the action bar with a custom title view and a back button. It then pairs each entry of
 * YEARS with the entry of icons at the same index to make GalleryItem rows, and hands them to
 * GalleryListAdapter. onItemClick stores the chosen year plus a trailing slash under the
 * preference key "gallery_path", then starts the grid activity with the year as a "year" extra.
 */
package fenleto.android.sacredheartyercaud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.adapters.GalleryListAdapter;
import fenleto.android.sacredheartyercaud.utils.GalleryItem;

import java.util.ArrayList;
import java.util.List;

public class Gallery_List_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener

{
	
	/**
	 * The order here fixes which list position each onItemClick case handles; position 0 is the
	 * first year.
	 */
	public static final String[] YEARS = {"2012-2013","2013-2014","2014-2015","2015-2016","2016-2017"};
	
	/**
	 * Must hold at least as many entries as YEARS, because onCreate reads both arrays with the
	 * same index i.
	 */
	public static final Integer[] icons = {R.drawable.album_folder__icon,R.drawable.album_folder__icon,
											R.drawable.album_folder__icon,R.drawable.album_folder__icon,
											R.drawable.album_folder__icon};

	List<GalleryItem> items;
	ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_list);
		
	    ActionBar actionBar = getSupportActionBar();
		 actionBar.setDisplayShowTitleEnabled(false);
		 actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#035A87")));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		 actionBar.setCustomView(R.layout.actionbar);
		 // The custom view sits inside the action bar's Toolbar, and zeroing that Toolbar's
		 // content insets lets the custom layout span the full width.
		 Toolbar parent =(Toolbar) actionBar.getCustomView().getParent();
		 parent.setContentInsetsAbsolute(0,0);
		 // The title and back button are found in the R.layout.actionbar view, which setCustomView
		 // has already attached to the window.
		 TextView mTitleTextView = (TextView) findViewById(R.id.actionbar_text);
		 Typeface typeFace = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
		 mTitleTextView.setTypeface(typeFace);
		 mTitleTextView.setText("GALLERY");
		 ImageButton back=(ImageButton)findViewById(R.id.back_btn);
		
		
		 back.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the activity that started it.
				finish();
			}
		});
		
		
		items = new ArrayList<GalleryItem>();
		
		// Builds one row per year, so five years give rows 0 through 4.
		for(int i = 0; i < YEARS.length; i++){
			GalleryItem item = new GalleryItem(icons[i],YEARS[i]);
			items.add(item);
		}
		
		listView = (ListView) findViewById(R.id.list);
		GalleryListAdapter adapter = new GalleryListAdapter(this, R.layout.gallery_list_images, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		// intent stays null only on the default branch, which returns before startActivity.
		Intent intent = null;
		SharedPreferences sp =PreferenceManager.getDefaultSharedPreferences(Gallery_List_Activity.this);
		final SharedPreferences.Editor Ed = sp.edit();
		// Each case stores its year as a folder path, for example position 2 stores "2014-2015/"
		// in gallery_path, and sends the same year as the "year" extra. commit writes
		// synchronously, so the value is saved before the next activity starts.
		switch(position){
		case 0:
			intent = new Intent(Gallery_List_Activity.this,Gallery_Grid_2012_2013_Activity.class);
			intent.putExtra("year", "2012-2013");
			Ed.putString("gallery_path", YEARS[0]+"/");
			Ed.commit();
			break;
		case 1:
			intent = new Intent(Gallery_List_Activity.this,Gallery_Grid_2012_2013_Activity.class);
			intent.putExtra("year", "2013-2014");
			Ed.putString("gallery_path", YEARS[1]+"/");
			Ed.commit();
			break;
		case 2:
			intent = new Intent(Gallery_List_Activity.this,Gallery_Grid_2012_2013_Activity.class);
			intent.putExtra("year", "2014-2015");
			Ed.putString("gallery_path", YEARS[2]+"/");
			Ed.commit();
			break;
		case 3:
			intent = new Intent(Gallery_List_Activity.this,Gallery_Grid_2012_2013_Activity.class);
			intent.putExtra("year", "2015-2016");
			Ed.putString("gallery_path", YEARS[3]+"/");
			Ed.commit();
			break;
		case 4:
			intent = new Intent(Gallery_List_Activity.this,Gallery_Grid_2012_2013_Activity.class);
			intent.putExtra("year", "2016-2017");
			Ed.putString("gallery_path", YEARS[4]+"/");
			Ed.commit();
			break;
		// Positions outside 0 to 4 start nothing.
		default:
			return;
		}
		startActivity(intent);
		
	}

}
