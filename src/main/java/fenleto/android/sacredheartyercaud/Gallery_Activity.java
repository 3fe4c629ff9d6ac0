/*
 * Shows one photo album as a grid of image URLs, and picks the album from a path saved in
 * preferences. onCreate reads "gallery_path" from the default shared preferences and finds which
 * year string the path contains, then which event name it contains. It collects, in list order,
 * every entry of the static Gallery_Main_Activity.shyFolders list whose year and category equal
 * those strings. If no year matches but the path contains "SHY/photos", it collects every entry
 * whose category is "SHY" instead. Each kept image path is prefixed with
 * AppConstants.GALLERY_IMAGE_BASE and the list goes to a StaggeredGalleryAdapter on the grid.
 * Leaving by either back route trims the saved path to its first segment and commits it before
 * finishing.
 */
package fenleto.android.sacredheartyercaud;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.adapters.StaggeredGalleryAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import java.util.ArrayList;

/**
 * An activity with no constructor logic; all of its state is set in onCreate and read again by the
 * two back handlers.
 */
public class Gallery_Activity extends AppCompatActivity 
{
	/**
	 * Full image URLs for the chosen album, built in onCreate. It stays null when no year/event
	 * branch matches the saved path, and in that case null is what the adapter receives.
	 */
	private ArrayList<String> imagePaths;
	/**
	 * The preference value read in onCreate. Both back handlers rewrite it, so it must be set
	 * before either can run.
	 */
	String galleryPath;
	SharedPreferences prefs;
	/**
	 * One editor kept for the activity's lifetime. The back handlers use it to write the trimmed
	 * path.
	 */
	SharedPreferences.Editor prefsEditor;

	/**
	 * Handles the system back key the same way as the on-screen back button, so both exits leave
	 * the same value stored.
	 */
	@Override
	public void onBackPressed() {
		// Keeps everything up to and including the first "/". For example, "SHY/photos" gives
		// indexOf 3 and substring(0,4) = "SHY/". A path without "/" gives indexOf -1, so
		// substring(0,0) stores an empty string.
		galleryPath=galleryPath.substring(0,galleryPath.indexOf("/")+1);
		prefsEditor.putString("gallery_path",galleryPath);
		// commit writes synchronously before finish, so the next screen that reads the preference
		// sees the trimmed value.
		prefsEditor.commit();
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		getIntent().getStringExtra("shy");
		// The preferences and editor are set up before the back listener is attached, because the
		// listener uses prefsEditor.
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor=prefs.edit();
		// The theme must supply a support action bar, since its methods are called on this
		// reference without a check.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
		// DISPLAY_SHOW_CUSTOM alone replaces the other display flags, so only the inflated custom
		// layout is shown in the bar.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar);
		// The custom view sits inside a Toolbar. Zeroing that toolbar's content insets lets the
		// custom layout span the full bar width.
		Toolbar parent =  (Toolbar)actionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0,0);
		// These lookups find views inside the custom action bar layout, so they only work after
		// setCustomView above.
		TextView title = (TextView)findViewById(R.id.actionbar_text);
		// The font is loaded from the app's assets folder each time the screen is created.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
		title.setTypeface(typeface);
		title.setText("GALLERY");
		// The on-screen back button in the custom bar repeats the onBackPressed logic.
		ImageButton back =  (ImageButton)findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				galleryPath=galleryPath.substring(0,galleryPath.indexOf("/")+1);
				prefsEditor.putString("gallery_path",galleryPath);
				prefsEditor.commit();
				finish();
			}
		});

		// An empty default means a missing preference matches none of the branches below, so
		// imagePaths stays null.
		galleryPath=prefs.getString("gallery_path","");
		Log.e("gallery_path","gallery_path : "+galleryPath);
		// The year is tested first with contains, and the branches are an else-if chain. A path
		// holding several year strings is therefore handled only by the first one listed.
		if(galleryPath.contains("2012-2013"))
		{
			// Event names are matched with contains on the path, but with exact, case-sensitive
			// equals on each folder's category. The path text and the category text must therefore
			// agree in spelling and case.
			if(galleryPath.contains("Dramatics"))
			{
				imagePaths=new ArrayList<String>();

				// This loop reads the static shyFolders list directly, so that list must be filled
				// before this activity is created.
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2012-2013"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Dramatics"))
						{
							// The URL is simple concatenation of the base constant and the stored
							// relative path. No separator is added, so one of the two must supply
							// it.
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Investiture"))
			{
				imagePaths=new ArrayList<String>();

				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2012-2013"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Investiture"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("SLA"))
			{
				imagePaths=new ArrayList<String>();

				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2012-2013"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("SLA"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Sports day"))
			{
				// This year's sports branch checks the lowercase "Sports day". It is
				// case-sensitive, so it does not match the "Sports Day" spelling used by the later
				// years.
				imagePaths=new ArrayList<String>();

				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2012-2013"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Sports day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Talents Day"))
			{
				imagePaths=new ArrayList<String>();

				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2012-2013"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Talents Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}


			else if(galleryPath.contains("Teacher's day"))
			{
				// The text contains an apostrophe, and both the path and the category must contain
				// the same apostrophe character to match.
				imagePaths=new ArrayList<String>();

				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2012-2013"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Teacher's day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
		}

		else if(galleryPath.contains("2013-2014"))
		{
			// In the 2013-2014 chain, the first contains check that succeeds decides the album,
			// and later checks are skipped.
			if(galleryPath.contains("Annual Day"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Annual Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Art & Craft"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Art & Craft"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Birth Day"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Birth Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Christmas"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Christmas"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Diwali"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Diwali"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Dramatics"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Dramatics"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Foundress day"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Foundress day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
			else if(galleryPath.contains("Guides Activities-Campfire"))
			{
				// "Guides Activities-Campfire" and "Guides Activities-Cooking" share a prefix, but
				// each is tested in full, so one path cannot satisfy the other's check.
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Guides Activities-Campfire"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Guides Activities-Cooking"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Guides Activities-Cooking"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
			else if(galleryPath.contains("JLA"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("JLA"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
			else if(galleryPath.contains("Music Feast"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Music Feast"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
			else if(galleryPath.contains("Republic Day"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Republic Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
			else if(galleryPath.contains("SLA"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("SLA"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
			else if(galleryPath.contains("Sports Day"))
			{
				// For 2013-2014 the capitalised "Sports Day" is used, unlike the lowercase
				// spelling in the 2012-2013 branch.
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Sports Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
			else if(galleryPath.contains("Talents Day"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2013-2014"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Talents Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
		}

		else	if(galleryPath.contains("2014-2015")){
			// This branch is reached only when the path contains neither "2012-2013" nor
			// "2013-2014".
			if(galleryPath.contains("Annual Day"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2014-2015"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Annual Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Art & Craft"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2014-2015"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Art & Craft"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}


			else if(galleryPath.contains("Christmas"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2014-2015"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Christmas"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Graduation"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2014-2015"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Graduation"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}


			else if(galleryPath.contains("Guides"))
			{
				// Here the path test is the short word "Guides", while the category must equal
				// exactly "Guides". A path naming a longer "Guides ..." event still selects this
				// branch but only collects folders whose category is plain "Guides".
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2014-2015"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Guides"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			else if(galleryPath.contains("Republic Day"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2014-2015"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Republic Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}



		}

		else if(galleryPath.contains("2015-2016"))
		{

			// Unlike the other years, the checks in this block are separate if statements rather
			// than an else-if chain. Every matching name rebuilds imagePaths, so when a path
			// contains more than one name, the last matching block's list is kept.
			if(galleryPath.contains("SLA"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2015-2016"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("SLA"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
			if(galleryPath.contains("Investiture"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2015-2016"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Investiture"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			if(galleryPath.contains("Sports Day"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2015-2016"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Sports Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

			if(galleryPath.contains("Children's Day"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2015-2016"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Children's Day"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}
			if(galleryPath.contains("Diwali"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2015-2016"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("Diwali"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}

		}
		else if(galleryPath.contains("2016-2017"))
		{
			// The event name is compared exactly as spelled, so the stored category and the path
			// must use this same spelling.
			if(galleryPath.contains("upcomming"))
			{
				imagePaths=new ArrayList<String>();
				for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
				{
					if(Gallery_Main_Activity.shyFolders.get(i).getYear().equals("2016-2017"))
					{
						if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("upcomming"))
						{
							imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
						}					
					}	
				}

			}


		}
		else if(galleryPath.contains("SHY/photos"))
		{
			// This branch ignores the year and keeps every entry whose category is "SHY". It runs
			// only when the path contains none of the five year strings.
			imagePaths=new ArrayList<String>();
			for(int i=0;i<Gallery_Main_Activity.shyFolders.size();i++)
			{
				if(Gallery_Main_Activity.shyFolders.get(i).getCategory().equals("SHY"))
				{
					imagePaths.add(AppConstants.GALLERY_IMAGE_BASE+Gallery_Main_Activity.shyFolders.get(i).getImagePath());
				}					
			}

		}


		GridView gridView1 = (GridView)findViewById(R.id.staggeredGridView1);

		// The margin dimension pads only the left and right of the grid. Top and bottom padding
		// are set to zero.
		int gridPadding = getResources().getDimensionPixelSize(R.dimen.margin);
		gridView1.setPadding(gridPadding, 0, gridPadding, 0);
		System.out.println("----------------------------");


		// The adapter is created after the list is built. It receives whatever imagePaths holds at
		// this point, including null when no branch matched.
		gridView1.setAdapter(new StaggeredGalleryAdapter(Gallery_Activity.this, R.id.imageView1, imagePaths));
	}
}
