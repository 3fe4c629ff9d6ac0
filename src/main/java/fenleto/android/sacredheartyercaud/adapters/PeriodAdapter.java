/*
 * Lists periods as single text rows, one PeriodItem2 per row, each showing the period number,
 * subject, start time and end time. The constructor's list backs the count, the lookup and the
 * binding. Rows reuse the dialog content layout, and a new row caches its TextView in a holder set
 * as its tag.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.PeriodItem2;

import java.util.ArrayList;

public class PeriodAdapter extends BaseAdapter {

    ArrayList<PeriodItem2> items = new ArrayList<PeriodItem2>();
    private Context context;
    /**
     * The resource argument is ignored.
     */
    public PeriodAdapter(@NonNull Context context, int resource, @NonNull ArrayList<PeriodItem2> objects) {

                this.context=context;
                this.items=objects;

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
        // The position serves as the id.
        return i;
    }

    private class PeriodViewHolder {
        TextView textView;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PeriodItem2 item = items.get(position);

        View listView = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // Same layout as the exam dialog rows, inflated with no parent.
            listView = inflater.inflate(R.layout.activity_dialog_content, null);

            PeriodViewHolder viewHolder = new PeriodViewHolder();

            viewHolder.textView = (TextView) listView.findViewById(R.id.dialog_text_content);

            listView.setTag(viewHolder);
        } else {
            listView = convertView;

        }

        PeriodViewHolder holder = (PeriodViewHolder) listView.getTag();



               // Always uses the "th" suffix, e.g. "3th Period -Maths 9:00-9:45".
               holder.textView.setText(item.period+"th Period -" +item.getSubject()+" "+ item.startTime+"-"+item.endTime);

        return listView;
    }
}
