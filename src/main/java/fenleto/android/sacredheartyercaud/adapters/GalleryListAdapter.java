/*
 * Fills a list with GalleryItem rows, each showing the item's name and a drawable resource taken
 * from the item. Rows come from the gallery_list_images layout. Views are reused through a
 * ViewHolder kept as the row's tag, so the text view and image view are found only once per
 * inflated row.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.GalleryItem;

import java.util.List;

public class GalleryListAdapter extends ArrayAdapter<GalleryItem> {
	Context context;
	
	public GalleryListAdapter(Context context, int resourceId, List<GalleryItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}
	
	private class ViewHolder {
		TextView titleView;
		ImageView imageView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// ArrayAdapter.getItem reads from the list given to the constructor.
		GalleryItem item = getItem(position);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallery_list_images, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textView1);
            holder.imageView = (ImageView)convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        }
		else {
            holder = (ViewHolder) convertView.getTag();
        }
		holder.titleView.setText(item.getName());
		// getImageResource must return a valid drawable resource ID, because setImageResource
		// loads it directly.
		holder.imageView.setImageResource(item.getImageResource());
		return convertView;
	}
}
