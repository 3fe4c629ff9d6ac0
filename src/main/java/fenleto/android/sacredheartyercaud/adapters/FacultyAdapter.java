/*
 * Shows one row per FacultyItem, with name, designation and a photo loaded by Picasso from the
 * item's image URL. getCount and getView read the faculty list directly. getItem returns only the
 * position, so callers index the list themselves. Rows are recycled through a ViewHolder tag, and
 * the image request is rebuilt for every bind.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.FacultyItem;
import fenleto.android.sacredheartyercaud.utils.ImageTransform;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class FacultyAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, so changes a caller makes to this list show up after
	 * notifyDataSetChanged.
	 */
	ArrayList<FacultyItem> faculty;

	public FacultyAdapter(Context context, int resourceId,
			ArrayList<FacultyItem> faculty) {

		this.context = context;
		this.faculty = faculty;

	}

	private class ViewHolder {
		TextView nameView;
		ImageView photoView;
		TextView designationView;
	}

	@Override
	public int getCount() {
		return faculty.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FacultyItem object, so callers must index the faculty
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_faculty_images, null);
			holder = new ViewHolder();
			// Lookups happen only when a row is first inflated; recycled rows reuse these
			// references from the tag.
			holder.nameView = (TextView) convertView
					.findViewById(R.id.fac_name);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.fac_image);
			holder.designationView = (TextView) convertView
					.findViewById(R.id.fac_desig);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.designationView.setText(faculty.get(position).getDesignation());
		holder.nameView.setText(faculty.get(position).getName());
		// A new request on every bind lets Picasso replace any pending load on a recycled
		// ImageView with this position's image.
		RequestCreator req = Picasso.with(context).load(faculty.get(position).getImageUrl());
		// The image is scaled to 50 by 50 pixels before ImageTransform is applied.
		req.resize(50, 50);
		req.transform(new ImageTransform());
		// The contact drawable shows until the download finishes.
		req.placeholder(R.drawable.contact);
		req.into(holder.photoView);
		return convertView;
	}
}
