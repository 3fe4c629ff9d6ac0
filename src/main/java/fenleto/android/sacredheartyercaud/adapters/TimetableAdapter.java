/*
 * Shows a weekly timetable as one flat list that mixes day headers and period rows. getView checks
 * each item's isSection flag to choose a layout. Headers become DayHeaderItem titles coloured by
 * weekday, and other items become PeriodItem rows with time range, subject, class and section.
 * getItem returns only the position, and every call inflates a new view.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.DayHeaderItem;
import fenleto.android.sacredheartyercaud.utils.PeriodItem;
import fenleto.android.sacredheartyercaud.utils.TimetableItem;

import java.util.ArrayList;

public class TimetableAdapter extends BaseAdapter {

    private ArrayList<TimetableItem> items;
    private LayoutInflater inflater;

    public TimetableAdapter(Context context, ArrayList<TimetableItem> items) {
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the TimetableItem, so callers must read items themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TimetableItem item = items.get(position);
        // A null entry returns convertView unchanged, which is null or a recycled row from an
        // unrelated position.
        if (item != null) {
            // The cast relies on isSection returning true only for DayHeaderItem and false only
            // for PeriodItem, or a ClassCastException follows.
            if(item.isSection()) {
                final DayHeaderItem headerItem = (DayHeaderItem)item;
                // A new view is inflated on every call because the two row types use different
                // layouts and convertView is not checked for type.
                convertView = inflater.inflate(R.layout.faculty_view_timetable_section_item, null);
                final TextView sectionView = (TextView) convertView.findViewById(R.id.list_item_section_text);
                sectionView.setText(headerItem.getTitle());
                // Day names are matched ignoring case, so "monday" and "Monday" get the same
                // colour; any other title keeps the layout's default background.
                if(headerItem.getTitle().equalsIgnoreCase("MONDAY"))
                    sectionView.setBackgroundColor(Color.parseColor("#E7464E"));
                else if(headerItem.getTitle().equalsIgnoreCase("TUESDAY"))
                    sectionView.setBackgroundColor(Color.parseColor("#9D4BD3"));
                else if(headerItem.getTitle().equalsIgnoreCase("WEDNESDAY"))
                    sectionView.setBackgroundColor(Color.parseColor("#1D8ACF"));
                else if(headerItem.getTitle().equalsIgnoreCase("THURSDAY"))
                    sectionView.setBackgroundColor(Color.parseColor("#0CA0BC"));
                else if(headerItem.getTitle().equalsIgnoreCase("FRIDAY"))
                    sectionView.setBackgroundColor(Color.parseColor("#27A663"));
                else if(headerItem.getTitle().equalsIgnoreCase("SATURDAY"))
                    sectionView.setBackgroundColor(Color.parseColor("#7171C6"));

            } else {
                PeriodItem periodItem = (PeriodItem) item;
                convertView = inflater.inflate(R.layout.faculty_view_timetable_subitem, null);
                TextView timeView = (TextView) convertView.findViewById(R.id.time);
                TextView subjectView = (TextView) convertView.findViewById(R.id.subject);
                TextView classView = (TextView) convertView.findViewById(R.id.classes_name);
                // The null checks let the layout leave out any of the three text views without
                // crashing the bind.
                if (timeView != null) {
                    // Joins the two times with a spaced hyphen: a start of "9:00" and an end of
                    // "9:45" show "9:00 - 9:45".
                    timeView.setText(periodItem.startTime + " - " + periodItem.endTime);
                }
                if (subjectView != null) {
                    subjectView.setText(periodItem.subject);
                }
                if (classView != null) {
                    // Class and section are joined by two spaces: a className of "X" and a section
                    // of "A" show "X  A".
                    classView.setText(periodItem.className + "  " + periodItem.section);
                }
            }
        }
        return convertView;
    }
}
