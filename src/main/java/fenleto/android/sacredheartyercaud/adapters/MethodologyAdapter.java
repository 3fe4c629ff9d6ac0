/*
 * Renders a list of titled rows, each pairing titles[position] with icons[position] in the
 * list_single layout. The first five positions get fixed background colours on their text view.
 * ArrayAdapter takes its count from titles, so icons must hold at least as many entries as titles.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.R;

public class MethodologyAdapter extends ArrayAdapter<String>{
	
	private final Activity activity;
	private final String[] titles;
	private final Integer[] icons;

	public MethodologyAdapter(Activity activity, String[] titles, Integer[] icons) {
		super(activity, R.layout.list_single, titles);
		this.activity = activity;
		this.titles = titles;
		this.icons = icons;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated on every call and the recycled view is ignored, so each row starts
		// with the layout's default background.
		View rowView = inflater.inflate(R.layout.list_single, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.methodology_text);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.methodolgy_image);
		// Positions 0 to 4 each get their own colour resource; position 5 and later keep the
		// layout default.
		if(position == 0){
			txtTitle.setBackgroundResource(R.color.methodology);
		}
		if(position == 1){
			txtTitle.setBackgroundResource(R.color.house_system);
		}
		if(position == 2){
			txtTitle.setBackgroundResource(R.color.sla);
		}
		if(position == 3){
			txtTitle.setBackgroundResource(R.color.jla);
		}
		if(position == 4){
			txtTitle.setBackgroundResource(R.color.sports_drills);
		}
		txtTitle.setText(titles[position]);
		// This throws ArrayIndexOutOfBoundsException if icons is shorter than titles.
		imageView.setImageResource(icons[position]);
		return rowView;
	}

}
