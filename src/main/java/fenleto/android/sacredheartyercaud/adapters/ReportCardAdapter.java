/*
 * Shows one exam result per row: marks over total, teacher name, report text and subject. Rows
 * come from the list given to the constructor, which is also passed to ArrayAdapter for counting.
 * A new row caches its four TextViews in a holder set as its tag. After the text is filled, the
 * row's position picks a colour for the report background and the marks text.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.ExamReport;

import java.util.ArrayList;

public class ReportCardAdapter extends ArrayAdapter<ExamReport> {
    /**
     * Holds the same list object as the superclass, so both read the same entries.
     */
    ArrayList<ExamReport> items = new ArrayList<ExamReport>();

  Context context;


    /**
     * The resource is passed on, but getView inflates its own layout.
     */
    public ReportCardAdapter(@NonNull Context context, int resource, @NonNull ArrayList<ExamReport> objects) {

        super(context, resource, objects);
             this.context=context;
        this.items=objects;
    }

    private class ReportCardViewHolder {
        TextView report, totalMarks, name, subject;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Read from the field rather than through getItem; both see the same list.
        final ExamReport item =items.get(position) ;

        View listView = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            listView = inflater.inflate(R.layout.report_images, null);

            // Get a ViewHolder and save off its four TextViews.
            ReportCardViewHolder viewHolder = new ReportCardViewHolder();

            viewHolder.totalMarks = (TextView) listView.findViewById(R.id.total_marks);
            viewHolder.name = (TextView) listView.findViewById(R.id.name);
            viewHolder.report = (TextView) listView.findViewById(R.id.report);
            viewHolder.subject = (TextView) listView.findViewById(R.id.subject);


            listView.setTag(viewHolder);
        } else {
            listView = convertView;

        }

        // Get the ViewHolder back to get fast access to the TextViews.
        ReportCardViewHolder holder = (ReportCardViewHolder) listView.getTag();

        GradientDrawable periodDrawable ;
        String colorCode;


        // For example, marks 42 and a total of 50 show as "42 / 50".
        holder.totalMarks.setText(item.getMarks() + " / " + item.getTotalMarks());
        // The "Ms." prefix is added for every teacher.
        holder.name.setText("Ms." + item.getTeacherName());
        holder.report.setText((item.getReport()));
        holder.subject.setText((item.getSubject()));

        // Only positions 0 to 3 are tinted; later rows get the layout's own colours back, as their
        // view may be one reused from a tinted row.
        switch (position) {
            case 0:
                colorCode="#E7464E";
                // Setting the rounded drawable again first restores its shape if this reused row
                // last got a flat colour in the default branch. The cast below needs this resource
                // to be a shape drawable.
                holder.report.setBackgroundResource(R.drawable.faculty_rounded_edges);
                periodDrawable= (GradientDrawable) holder.report.getBackground();
                periodDrawable.setColor(Color.parseColor(colorCode));

                // The same colour also goes on the marks text.
                holder.totalMarks.setTextColor(Color.parseColor(colorCode));
                break;

            case 1:
                colorCode="#9D4BD3";
                holder.report.setBackgroundResource(R.drawable.faculty_rounded_edges);
                periodDrawable= (GradientDrawable) holder.report.getBackground();
                periodDrawable.setColor(Color.parseColor(colorCode));
                holder.totalMarks.setTextColor(Color.parseColor(colorCode));


                break;

            case 2:
                colorCode="#1D8ACF";
                holder.report.setBackgroundResource(R.drawable.faculty_rounded_edges);
                periodDrawable= (GradientDrawable) holder.report.getBackground();
                periodDrawable.setColor(Color.parseColor(colorCode));
                holder.totalMarks.setTextColor(Color.parseColor(colorCode));

                break;

            case 3:
                colorCode="#0CA0BC";
                holder.report.setBackgroundResource(R.drawable.faculty_rounded_edges);
                periodDrawable= (GradientDrawable) holder.report.getBackground();
                periodDrawable.setColor(Color.parseColor(colorCode));
                holder.totalMarks.setTextColor(Color.parseColor(colorCode));

                break;

            default:
                // Positions 4 and up get fixed flat colours, which replace the rounded drawable
                // and its shape.
                holder.report.setBackgroundColor(Color.parseColor("#888888"));
                holder.totalMarks.setTextColor(Color.parseColor("#222222"));
                break;

        }

return  listView;
    }
}
