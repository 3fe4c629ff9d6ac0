/*
 * Shows one album of images as a grid and opens a full-page viewer for the tapped image. onCreate
 * reads the "folder_position" and "position" extras, which default to 0, and uses them to pick a
 * URL list from the two-level Event_gallery_Activity.imageUrlsByYear. GridImageAdapter inflates
 * one cell per URL and loads its image with Picasso, hiding the cell's progress bar whether the
 * load succeeds or fails. Tapping a cell passes its position and the whole URL list to
 * Gallery_Fullpage_Activity.
 */
package fenleto.android.sacredheartyercaud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.utils.AppSession;
import fenleto.android.sacredheartyercaud.utils.SquareImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainGrid_Activity extends AppCompatActivity {

    SharedPreferences sp;

	GridView gridView;

	/**
	 * Back finishes this activity directly, the same as the toolbar back button.
	 */
	@Override
	public void onBackPressed() {
		finish();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
        sp = PreferenceManager.getDefaultSharedPreferences(MainGrid_Activity.this);
        sp.edit();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);
		TextView mTitleTextView = (TextView) findViewById(R.id.actionbar_text);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
                "asap_bold.otf");
		mTitleTextView.setTypeface(typeFace);
		mTitleTextView.setText("GALLERY");
		ImageButton back = (ImageButton) findViewById(R.id.back_btn);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

        gridView= (GridView) findViewById(R.id.staggeredGridView1);
        // Only horizontal padding is set, taken from the margin dimension; top and bottom padding
        // are reset to 0.
        int padding = getResources().getDimensionPixelSize(R.dimen.margin);
        gridView.setPadding(padding, 0, padding, 0);

        // For example, folder_position 1 and position 3 select imageUrlsByYear.get(1).get(3). Both
        // indices must exist in that static data, which has to be filled before this screen opens.
        int position =  getIntent().getIntExtra("position",0);
        int folderId = getIntent().getIntExtra("folder_position",0);
        ArrayList<String> urls = Event_gallery_Activity.imageUrlsByYear.get(folderId).get(position);

        gridView.setAdapter(new GridImageAdapter(this,urls));
	}

    /**
     * Backs the grid with the URL list; getItem returns the position itself, not the URL.
     */
    private class GridImageAdapter extends BaseAdapter{



        Activity activity;
        ArrayList<String> urls;
        public GridImageAdapter(MainGrid_Activity a,ArrayList<String> urls)
        {
            this.activity = a;
            this.urls = urls;
            new AppSession(activity);


        }

        @Override
        public int getCount() {
            // One cell per URL, so an empty list gives an empty grid.
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            System.out.println(urls.get(position));
            final ViewHolder holder = new ViewHolder();
            // A fresh row is inflated on every call instead of reusing convertView, so each cell
            // gets its own holder and a click listener tied to its position.
            convertView = inflater.inflate(
                    R.layout.row_staggered_demo, null);

            holder.image = (SquareImageView) convertView
                    .findViewById(R.id.imageView1);
            holder.progress = (ProgressBar) convertView
                    .findViewById(R.id.progress);
            convertView.setTag(holder);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The viewer receives the tapped index as "id" and the full URL list as
                    // "urls".
                    Intent i = new Intent(activity,
                            Gallery_Fullpage_Activity.class);
                    i.putExtra("id", position);
                    i.putStringArrayListExtra("urls",urls);
                    activity.startActivity(i);
                }
            });
            // Both callbacks hide the progress bar, so a failed load leaves the image empty rather
            // than showing a spinner forever.
            Picasso.with(activity).load(urls.get(position)).into(holder.image, new Callback(){
                @Override
                public void onSuccess() {
                    holder.progress.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.progress.setVisibility(View.GONE);
                }
            });
            return convertView;

        }

    }
    /**
     * Groups a cell's two views so the Picasso callback can reach that cell's progress bar.
     */
    private class ViewHolder {
        SquareImageView image;
        ProgressBar progress;
    }
	
}
