/*
 * Fills one list row per AttendanceItem, putting the item's title and description into two text
 * views of the attendance_notification_images layout. A fresh row is inflated only when no
 * recycled view is offered. Otherwise the ViewHolder stored as the view's tag supplies the cached
 * text views.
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
import fenleto.android.sacredheartyercaud.utils.AttendanceItem;

import java.util.List;

public class AttendanceAdapter extends ArrayAdapter<AttendanceItem>{
	Context context;
	
	public AttendanceAdapter(Context context, int resourceId, List<AttendanceItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}
	
	/**
	 * Caches child views so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView titleView;
		TextView subtitleView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		AttendanceItem item = getItem(position);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.attendance_notification_images, null);
            holder = new ViewHolder();
            // textView2 shows the title and textView1 shows the description, which is the reverse
            // of their ID order.
            holder.titleView = (TextView) convertView.findViewById(R.id.textView2);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.textView1);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        }
		else {
            holder = (ViewHolder) convertView.getTag();
        }
		holder.titleView.setText(item.getTitle());
		holder.subtitleView.setText(item.getDescription());
		return convertView;
	}
}
