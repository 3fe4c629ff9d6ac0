/*
 * Renders a timetable list that mixes day headers and period rows from one list of TimeTableItem.
 * Each call checks isSection. Headers are cast to DayHeader and show the day name on a colour
 * chosen by weekday. Other entries are cast to TimeTablePeriod and fill the time, subject and
 * teacher fields next to icon-font labels. A fresh view is inflated on every call, and the passed
 * convertView is returned only when the entry is null.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.DayHeader;
import fenleto.android.sacredheartyercaud.utils.FontLoader;
import fenleto.android.sacredheartyercaud.utils.TimeTableItem;
import fenleto.android.sacredheartyercaud.utils.TimeTablePeriod;

import java.util.ArrayList;

public class TimetableAdapter2 extends ArrayAdapter<TimeTableItem> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<TimeTableItem> items;

    /**
     * Passes 0 as the resource to ArrayAdapter, since getView inflates its own layout for each
     * entry type.
     */
    public TimetableAdapter2(Context context, ArrayList<TimeTableItem> items) {
        super(context, 0, items);
        this.context = context;


        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Keeps convertView only for the null-entry case; both branches below overwrite it.
        View view = convertView;
        TimeTableItem i = items.get(position);
        // A null entry returns the recycled view as given, which may itself be null.
        if (i != null) {
            // The item's own flag decides the cast, so an entry flagged as a section must be a
            // DayHeader, and any other entry must be a TimeTablePeriod.
            if(i.isSection()) {

                DayHeader si = (DayHeader) i;
                // Inflated anew each time, because headers and periods use different layouts and a
                // recycled view could be of either kind.
                view = inflater.inflate(R.layout.parents_view_timetable_section_item, null);

                TextView sectionView = (TextView) view.findViewById(R.id.list_item_section_text);
                sectionView.setText(si.getDay());
                String colorCode;
                // Matching ignores case, so "Monday" and "MONDAY" both get the first colour.
                if(si.getDay().equalsIgnoreCase("MONDAY")){

                   colorCode="#E7464E";

                }
                else if(si.getDay().equalsIgnoreCase("TUESDAY")){

                   colorCode="#9D4BD3";


                }
                else if(si.getDay().equalsIgnoreCase("WEDNESDAY")){
                    colorCode="#1D8ACF";



                }

                else if(si.getDay().equalsIgnoreCase("THURSDAY")){
                    colorCode="#0CA0BC";
                }
                else if(si.getDay().equalsIgnoreCase("FRIDAY")){
                   colorCode="#27A663";
                }

                else if(si.getDay().equalsIgnoreCase("SATURDAY")){
                   colorCode="#001E53";
                }
                else{
                    // A day outside Monday to Saturday, such as "SUNDAY", returns the header with
                    // its text set but no background colour applied.
                    return view;
                }

                sectionView.setBackgroundColor(Color.parseColor(colorCode));

            }
            else
            {

                TimeTablePeriod ei = (TimeTablePeriod) i;
                view = inflater.inflate(R.layout.parents_view_timetable_subitem, null);
                TextView time = (TextView) view.findViewById(R.id.time);
                TextView subject = (TextView)view.findViewById(R.id.subject);
                TextView teacherName = (TextView)view.findViewById(R.id.teacher_name);
                TextView subjectImg=(TextView)view.findViewById(R.id.subject_img);
                TextView facultyImg=(TextView)view.findViewById(R.id.faculty_img);
                TextView timingImg=(TextView)view.findViewById(R.id.timing_img);
                // The same icon font is loaded for each of the three icon labels on every bind.
                subjectImg.setTypeface(FontLoader.loadTypeface(context, "fonts/fontawesome-webfont.ttf"));
                facultyImg.setTypeface(FontLoader.loadTypeface(context, "fonts/fontawesome-webfont.ttf"));
                timingImg.setTypeface(FontLoader.loadTypeface(context, "fonts/fontawesome-webfont.ttf"));

                // The null checks let the layout leave out any of these three fields.
                if (time != null) {
                    // For example, "9:00" and "9:45" show as "9:00 - 9:45".
                    time.setText(ei.startTime + " - " + ei.endTime);
                }
                if (subject != null) {
                    subject.setText(ei.subject);

                }
                if (teacherName != null) {

                    // The "Ms." prefix is added to every teacher name.
                    teacherName.setText("Ms."+ ei.teacherName);

                }



            }
        }
        return view;
    }
}
