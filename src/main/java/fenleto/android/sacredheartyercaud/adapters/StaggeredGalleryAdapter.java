/*
 * Shows a grid of images loaded from URLs, each with a progress bar that hides when loading ends,
 * whether it succeeds or fails. Tapping an image opens Gallery_Fullpage_Activity with the tapped
 * position and the full URL list, so the full-page view can start at that image and page through
 * the rest.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import fenleto.android.sacredheartyercaud.Gallery_Fullpage_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.AppSession;
import fenleto.android.sacredheartyercaud.utils.SquareImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StaggeredGalleryAdapter extends ArrayAdapter<String> {
	Context context;
	ArrayList<String> urls;

	public StaggeredGalleryAdapter(Context context, int resourceId, ArrayList<String> urls) {
		super(context, resourceId, urls);
		this.context = context;
		// The AppSession instance is not kept; it is only constructed here.
		new AppSession(context);
		this.urls = urls;
	}

	/**
	 * Static, so holders keep no reference to the adapter; the holder is created once per inflated
	 * row and kept as its tag.
	 */
	static class ViewHolder {
		SquareImageView imageView;
		ProgressBar progressBar;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_staggered_demo, null);
			ViewHolder newHolder = new ViewHolder();
			newHolder.imageView = (SquareImageView) convertView.findViewById(R.id.imageView1);
			newHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress);
			convertView.setTag(newHolder);
		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		// The listener is set again on each bind so a recycled row opens the image at its current
		// position.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), Gallery_Fullpage_Activity.class);
				// The index travels under the key "id" and the list under "urls"; both must match
				// the keys the receiving activity reads.
				intent.putExtra("id", position);
				intent.putStringArrayListExtra("urls", urls);
				getContext().startActivity(intent);
			}
		});
		Picasso.with(context)
				.load(getItem(position))
				.into(holder.imageView, new Callback() {
					@Override
					public void onSuccess() {
                        holder.progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
                        holder.progressBar.setVisibility(View.GONE);
					}
				});
		return convertView;
	}
}
