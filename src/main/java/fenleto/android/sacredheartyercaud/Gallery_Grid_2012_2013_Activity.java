/*
 * Lists the event folders of one school year as a grid of cover image and category pairs. The year
 * comes from the "year" intent extra and is compared case-insensitively against five fixed year
 * strings. For the matching one, every entry of the static Gallery_Main_Activity.eventFolders list
 * whose year equals that string exactly is wrapped in a GalleryItem, keeping list order. The
 * resulting items go to a GalleryGridAdapter on the grid, and the back button finishes the
 * activity.
 */
package fenleto.android.sacredheartyercaud;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.adapters.GalleryGridAdapter;
import fenleto.android.sacredheartyercaud.utils.GalleryItem;

import java.util.ArrayList;

public class Gallery_Grid_2012_2013_Activity extends AppCompatActivity
{
	/**
	 * Filled in onCreate with one GalleryItem per matching folder. It stays null if the year extra
	 * matches none of the five strings, and in that case null is passed to the adapter.
	 */
	public ArrayList<GalleryItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_grid);
		String year=getIntent().getStringExtra("year");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#035A87")));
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

// The intent value is matched ignoring case, but each folder's year is compared with exact equals
// against the literal. For example, "2012-2013" from the intent selects only folders stored with
// exactly that text.
if(year.equalsIgnoreCase("2012-2013"))
{
	items=new ArrayList<GalleryItem>();
	for(int i=0;i<Gallery_Main_Activity.eventFolders.size();i++)
	{
		if(Gallery_Main_Activity.eventFolders.get(i).getYear().equals("2012-2013"))
		{
			// Each GalleryItem takes the folder's image path first and its category second, the
			// same order used in all five year branches.
			items.add(new GalleryItem(Gallery_Main_Activity.eventFolders.get(i).getImagePath(),Gallery_Main_Activity.eventFolders.get(i).getCategory()));

		}

	}
}
			else if(year.equalsIgnoreCase("2013-2014"))
			{
				items=new ArrayList<GalleryItem>();
				for(int i=0;i<Gallery_Main_Activity.eventFolders.size();i++)
				{
					if(Gallery_Main_Activity.eventFolders.get(i).getYear().equals("2013-2014"))
					{
						items.add(new GalleryItem(Gallery_Main_Activity.eventFolders.get(i).getImagePath(),Gallery_Main_Activity.eventFolders.get(i).getCategory()));

					}

				}
// The item count is printed only for the 2013-2014 branch.
System.out.println("Items size++++++"+items.size());
			}

		else if(year.equalsIgnoreCase("2014-2015"))
{
	items=new ArrayList<GalleryItem>();
	for(int i=0;i<Gallery_Main_Activity.eventFolders.size();i++)
	{
		if(Gallery_Main_Activity.eventFolders.get(i).getYear().equals("2014-2015"))
		{
			items.add(new GalleryItem(Gallery_Main_Activity.eventFolders.get(i).getImagePath(),Gallery_Main_Activity.eventFolders.get(i).getCategory()));

		}

	}
}
		else if(year.equalsIgnoreCase("2015-2016"))
{
	items=new ArrayList<GalleryItem>();
	for(int i=0;i<Gallery_Main_Activity.eventFolders.size();i++)
	{
		if(Gallery_Main_Activity.eventFolders.get(i).getYear().equals("2015-2016"))
		{
			items.add(new GalleryItem(Gallery_Main_Activity.eventFolders.get(i).getImagePath(),Gallery_Main_Activity.eventFolders.get(i).getCategory()));

		}

	}
}
		else if(year.equalsIgnoreCase("2016-2017"))
{
	items=new ArrayList<GalleryItem>();
	for(int i=0;i<Gallery_Main_Activity.eventFolders.size();i++)
	{
		if(Gallery_Main_Activity.eventFolders.get(i).getYear().equals("2016-2017"))
		{
			items.add(new GalleryItem(Gallery_Main_Activity.eventFolders.get(i).getImagePath(),Gallery_Main_Activity.eventFolders.get(i).getCategory()));

		}

	}
}


GridView gridView = (GridView) findViewById(R.id.gridview);
        // The adapter gets the list built above and does not rebuild it. Changes to eventFolders
        // after this point are not picked up by this grid.
        gridView.setAdapter(new GalleryGridAdapter(this, items));
	}
}
