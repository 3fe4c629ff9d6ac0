/*
 * Lists students as single text rows showing the name, a dash, then the standard and section
 * joined with no space between them. The constructor's list backs the count, the lookup and the
 * binding. Rows use the dialog content layout and cache their TextView in a holder set as the
 * row's tag.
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
import fenleto.android.sacredheartyercaud.utils.StudentItem;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {

    ArrayList<StudentItem> items = new ArrayList<StudentItem>();
    Context context;

    /**
     * The resource argument is unused.
     */
    public ScheduleAdapter(@NonNull Context context, int resource, @NonNull ArrayList<StudentItem> objects) {

        this.items=objects;
        this.context=context;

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

    private class ScheduleViewHolder {
        TextView textView;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final StudentItem item = items.get(position);

        View listView = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            listView = inflater.inflate(R.layout.activity_dialog_content, null);

            ScheduleViewHolder viewHolder = new ScheduleViewHolder();

            viewHolder.textView = (TextView) listView.findViewById(R.id.dialog_text_content);

            listView.setTag(viewHolder);
        } else {
            listView = convertView;

        }

        // Get the ViewHolder back to get fast access to the TextViews.
        ScheduleViewHolder holder = (ScheduleViewHolder) listView.getTag();
        // For example, name "Student", standard "5" and section "B" show as "Student  -  5B".
        holder.textView.setText(item.getName() + "  -  " + item.getStandard() + item.getSection());
        return listView;
    }


}
