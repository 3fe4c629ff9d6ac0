/*
 * Builds the six-tile information menu, pairing each tile with a screen or, for the calendar, with
 * a background task. The constructor fills a fixed list of title, icon and colour entries. getView
 * binds one entry to a reused or newly inflated tile and sets a click listener keyed by position,
 * so the list order and the switch cases must stay in step.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.Academics_Activity;
import fenleto.android.sacredheartyercaud.EventListTask;
import fenleto.android.sacredheartyercaud.Gallery_Main_Activity;
import fenleto.android.sacredheartyercaud.News_Announcements_Activity;
import fenleto.android.sacredheartyercaud.Principal_Note_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.School_Policies_Activity;

import java.util.ArrayList;
import java.util.List;

public class InfoMenuAdapter extends BaseAdapter {

    /**
     * Public and mutable; click handling depends on each entry keeping the position it was added
     * at.
     */
    public List<InfoMenuItem> items = new ArrayList<InfoMenuItem>();


    private Context context;
    private LayoutInflater inflater;



    public InfoMenuAdapter( Context context) {
        this.context=context;

              inflater = LayoutInflater.from(context);

             // Positions 0 to 5 here match cases 0 to 5 in the click switch.
             items.add(new InfoMenuItem("PRINCIPAL'S NOTE", R.drawable.ic_principal_note, Color.rgb(157, 75, 211)));
             items.add(new InfoMenuItem("ACADEMICS", R.drawable.ic_academics, Color.rgb(12, 160, 188)));
            items.add(new InfoMenuItem("SCHOOL POLICIES", R.drawable.ic_school_policies, Color.rgb(92, 61, 191)));
              items.add(new InfoMenuItem("GALLERY", R.drawable.ic_gallery, Color.rgb(39, 166, 99)));
               items.add(new InfoMenuItem("NEWS & ANNOUNCEMENTS", R.drawable.ic_news_announcements, Color.rgb(231, 70, 78)));
                items.add(new InfoMenuItem("SCHOOL CALENDAR", R.drawable.ic_school_calendar, Color.rgb(5, 149, 140)));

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ImageButton image;
        TextView name;
        if (v == null) {
            // Uses the same tile layout as the home menu, inflated against the parent without
            // being attached.
            v = inflater.inflate(R.layout.activity_imagepageradapter, parent, false);
            // Child views are cached as tags keyed by their own ids, so a recycled tile skips the
            // lookups.
            v.setTag(R.id.menu_icon, v.findViewById(R.id.menu_icon));
            v.setTag(R.id.menu_text, v.findViewById(R.id.menu_text));
        }

        image = (ImageButton) v.getTag(R.id.menu_icon);
        name = (TextView) v.getTag(R.id.menu_text);

        // Fetched here, but the bindings below read the list directly by position.
        InfoMenuItem item = (InfoMenuItem) getItem(position);
        // Loaded from assets on every bind.
        Typeface typeFace=Typeface.createFromAsset(context.getAssets(),
                "asap_bold.otf");
        image.setImageResource(items.get(position).iconRes);
        image.setBackgroundColor(items.get(position).color);
        name.setTypeface(typeFace);
        name.setText(items.get(position).title);

        // Replaces any listener left on a recycled tile; the captured position picks the action.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = null;
                switch (position) {
                    case 0:
                      i = new Intent(context, Principal_Note_Activity.class);
                        break;
                    case 1 :
                        i=new Intent(context, Academics_Activity.class);
                          break;
                    case 2:
                        i=new Intent(context, School_Policies_Activity.class);
                          break;
                    case 3:  i=new Intent(context, Gallery_Main_Activity.class);
                          break;
                    case 4: i=new Intent(context, News_Announcements_Activity.class);
                          break;
                    // The calendar tile starts EventListTask instead of an activity, so i stays
                    // null and nothing is started below.
                    case 5: (new EventListTask(context)).execute();
                        break;
                }
                // Covers the calendar case and any position outside 0 to 5, where no intent was
                // built.
                if (i != null) {
                    context.startActivity(i);
                }

            }
        });

        return v;
    }

    private class InfoMenuItem {
        final String title;

        final int iconRes;
        final int color;

        InfoMenuItem(String title, int iconRes, int color) {
            this.title = title;
            this.iconRes = iconRes;
            this.color = color;
        }
    }
}
