/*
 * Builds the home screen's fixed three-entry menu, each entry an icon button with its own
 * background colour and a label. The constructor fills menuItems in a set order. The click handler
 * in getView picks the destination screen by position, so the list order and the switch cases must
 * stay aligned. The "find us" entry chooses between two map screens by the running platform
 * version.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.About_School_Activity;
import fenleto.android.sacredheartyercaud.Map_PostHoneyComb_Activity;
import fenleto.android.sacredheartyercaud.Map_PreHoneyComb_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.Vision_Activity;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {
	/**
	 * Public and mutable, but clicks are routed by position through a switch with only cases 0 to
	 * 2, so an added entry would do nothing when tapped.
	 */
	public List<MenuItem2> menuItems = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;

	public HomeMenuAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		menuItems.add(new MenuItem2("ABOUT SCHOOL", R.drawable.ic_about_school, Color.rgb(29, 138, 207)));
		menuItems.add(new MenuItem2("OUR VISION", R.drawable.ic_vision, Color.rgb(217, 66, 73)));
		menuItems.add(new MenuItem2("FIND US", R.drawable.ic_find_us, Color.rgb(221, 172, 43)));
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int i) {
		return menuItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.home_adapter, viewGroup, false);
			// Child views are cached as tags keyed by their own IDs to avoid repeated lookups on
			// recycled cells.
			view.setTag(R.id.menu_icon, view.findViewById(R.id.menu_icon));
			view.setTag(R.id.menu_text, view.findViewById(R.id.menu_text));
		}
		final ImageButton menuIcon = (ImageButton) view.getTag(R.id.menu_icon);
		TextView menuText = (TextView) view.getTag(R.id.menu_text);
		MenuItem2 menuItem = (MenuItem2) this.getItem(position);
		menuIcon.setBackgroundColor(menuItem.color);
		menuIcon.setImageResource(menuItem.iconRes);
		// position is final so each button's listener routes to the destination for its own slot.
		menuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				switch (position) {
				case 0:
					intent = new Intent(context, About_School_Activity.class);
					context.startActivity(intent);
					break;
				case 1:
					intent = new Intent(context, Vision_Activity.class);
					context.startActivity(intent);
					break;
				case 2:
					// API level 12 (HONEYCOMB_MR1) and above get Map_PostHoneyComb_Activity, and
					// older devices get Map_PreHoneyComb_Activity.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
						intent = new Intent(context, Map_PostHoneyComb_Activity.class);
					else
						intent = new Intent(context, Map_PreHoneyComb_Activity.class);
					context.startActivity(intent);
					break;
				}
			}
		});
		// The typeface is loaded from the asset file on every bind, including for recycled cells.
		menuText.setTypeface(Typeface.createFromAsset(context.getAssets(), "asap_bold.otf"));
		menuText.setText(menuItem.label);
		return view;
	}

	/**
	 * An immutable holder for one menu entry. color is an ARGB int from Color.rgb and iconRes is a
	 * drawable resource ID.
	 */
	private class MenuItem2 {
		final int color;
		final int iconRes;
		final String label;

		MenuItem2(String label, int icon, int color) {
			this.label = label;
			this.iconRes = icon;
			this.color = color;
		}
	}
}
