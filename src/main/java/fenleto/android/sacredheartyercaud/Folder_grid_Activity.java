/*
 * Shows a grid of gallery folders for one year, chosen by the "year" int extra. The folder list
 * comes from the static Event_gallery_Activity.galleryFoldersByYear, looked up by that year, and
 * is handed to GalleryAdapter. Each cell shows the folder label and a 130x130 thumbnail loaded
 * with Picasso from AppConstants.IMAGE_BASE_URL plus the item's image path. Tapping a cell opens
 * MainGrid_Activity with the tapped position and the year index, so the next screen can find the
 * same folder list.
 */
package fenleto.android.sacredheartyercaud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.FolderItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class Folder_grid_Activity extends androidx.appcompat.app.AppCompatActivity {

    GridView gridView;
    /**
     * Index into galleryFoldersByYear; it is also forwarded as "folder_position".
     */
    int year;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_grid);

        gridView = (GridView) findViewById(R.id.gridview);

        // Falls back to 0 when the starting intent has no "year" extra.
        year = getIntent().getIntExtra("year", 0);

        Log.e("position", "position" + year);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(
                Color.parseColor("#001E53"));
        mActionBar.setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        Toolbar parent = (Toolbar) mActionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView actionBarText = (TextView) findViewById(R.id.actionbar_text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        actionBarText.setTypeface(tf);
        actionBarText.setText("GALLERY");

        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Just finishes, returning to whatever activity started this one.
                finish();

            }
        });

        // Event_gallery_Activity must have filled this entry before this screen opens, since the
        // adapter calls size() on the result.
        ArrayList<FolderItem> gal = Event_gallery_Activity.galleryFoldersByYear
                .get(year);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent i = new Intent(Folder_grid_Activity.this,
                        MainGrid_Activity.class);
                // passing array index
                i.putExtra("position", position);
                // Passing the year along with the cell position lets MainGrid_Activity pick the
                // folder list for this year, then the tapped folder within it.
                i.putExtra("folder_position", year);


                startActivity(i);

            }
        });
        gridView.setAdapter(new GalleryAdapter(Folder_grid_Activity.this, gal));
    }

    /**
     * Holds the two views of one cell; it is attached to the cell view as its tag.
     */
    private class GalleryViewHolder {
        ImageView image;
        TextView title;

    }

    /**
     * Adapts the year's FolderItem list to the grid, one cell per item, in list order.
     */
    private class GalleryAdapter extends BaseAdapter {
        ArrayList<FolderItem> items;
        Activity activity;

        public GalleryAdapter(Folder_grid_Activity folder_grid_activity,
                              ArrayList<FolderItem> items) {
            activity = folder_grid_activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the FolderItem; callers must index items
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            System.out.println("WELCOME");

            GalleryViewHolder holder = new GalleryViewHolder();
            // A fresh cell is inflated on every call; the convertView passed in is not reused.
            convertView = inflater.inflate(R.layout.gallery_grid_adapter_images, null);
            holder.title = (TextView) convertView.findViewById(R.id.textView1);

            holder.image = (ImageView) convertView.findViewById(R.id.imageView1);

            convertView.setTag(holder);
            holder.title.setText(items.get(position).getLabel());

            // The URL is plain string concatenation, so any separator between base URL and image
            // path must come from one of the two values.
            RequestCreator request = Picasso.with(activity).load(AppConstants.IMAGE_BASE_URL + items.get(position).getImagePath());
            // Picasso scales the loaded bitmap to 130x130 pixels before placing it in the cell.
            request.resize(130, 130);
            request.into(holder.image);

            return convertView;
        }

    }

}
