/*
 * Binds each notification's title and message into a row of two text views, keeping the views in a
 * holder on the row so a recycled row skips the lookups. Typefaces from the app's assets are
 * applied only when a row is first inflated, so reused rows keep them.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.NotificationItem;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<NotificationItem>
{
	Context context;
	String regularFontPath = "arial.ttf";
	String boldFontPath = "arialbd.ttf";
	

	public NotificationAdapter(Context context, int resource,List<NotificationItem> objects) 
	{
		super(context, resource, objects);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final NotificationItem item= getItem(position);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		ViewHolder holder;
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.attendance_notification_images, null);
			holder=new ViewHolder();
			holder.secondaryText=(TextView) convertView.findViewById(R.id.textView2);
			holder.primaryText=(TextView) convertView.findViewById(R.id.textView1);
			ImageView pic=(ImageView) convertView.findViewById(R.id.imageView1);
			// Bold goes to the title view and regular to the message view; both are read from the
			// assets on each new inflation.
			holder.primaryText.setTypeface(Typeface.createFromAsset(context.getAssets(), boldFontPath));
			holder.secondaryText.setTypeface(Typeface.createFromAsset(context.getAssets(), regularFontPath));
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Both texts are set on every bind, since a recycled row still shows the previous item's
		// text.
		holder.secondaryText.setText(item.getMessage());
		holder.primaryText.setText(item.getTitle());
		return convertView;
	}
	
	private class ViewHolder
	{
		TextView secondaryText;
		TextView primaryText;
	}

}
