/*
 * Lays out gallery entries in a grid, each with a thumbnail loaded from IMAGE_BASE_URL plus the
 * item's image path and the item's name below it. Tapping a thumbnail appends the item name to the
 * stored "gallery_path" preference and opens Gallery_Activity. Repeated taps therefore build a
 * nested path that records how deep the user has browsed.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.Gallery_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.GalleryItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {

	public ArrayList<GalleryItem> items = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;

	public GalleryGridAdapter(Context context, ArrayList<GalleryItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.gallery_grid_adapter_images, viewGroup, false);
			// Stores the child views as tags keyed by their own IDs, so recycled grid cells skip
			// findViewById.
			view.setTag(R.id.imageView1, view.findViewById(R.id.imageView1));
			view.setTag(R.id.textView1, view.findViewById(R.id.textView1));
		}
		final ImageView imageView = (ImageView) view.getTag(R.id.imageView1);
		TextView textView = (TextView) view.getTag(R.id.textView1);
		final GalleryItem galleryItem = (GalleryItem) this.getItem(position);
		// The URL is plain concatenation, so getImagePath must not repeat the base URL's leading
		// part.
		RequestCreator req = Picasso.with(context).load(AppConstants.IMAGE_BASE_URL + galleryItem.getImagePath());
		// Each thumbnail is downscaled to 130 by 130 pixels.
		req.resize(130, 130);
        req.into(imageView);
		textView.setText(galleryItem.getName());
		// position and galleryItem are final so the click handler captures this cell's item, and
		// the listener is replaced each time a recycled cell is rebound.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				String galleryPath = sharedPreferences.getString("gallery_path", "");
                // The name is appended, not stored alone: starting from an empty path, tapping
                // "Sports" stores "Sports/", and tapping "Day1" inside it then stores
                // "Sports/Day1/".
                editor.putString("gallery_path", galleryPath + galleryItem.getName() + "/");
				// commit writes synchronously, so the preference already holds the new path when
				// Gallery_Activity starts.
				editor.commit();
                Intent intent = new Intent(context, Gallery_Activity.class);
                context.startActivity(intent);
			}
		});
		return view;
	}
}
