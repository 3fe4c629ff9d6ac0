/*
 * Lists ExamType entries as single text rows, showing each entry's name. The list handed to the
 * constructor is kept as it is and backs the count, the item lookup and the row binding. A row
 * view is inflated only when the list offers none to reuse, and its TextView is cached in a holder
 * stored as the view's tag.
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
import fenleto.android.sacredheartyercaud.utils.ExamType;

import java.util.ArrayList;

public class DialogContentAdapter extends BaseAdapter {

    ArrayList<ExamType> items = new ArrayList<ExamType>();
    Context context;
    /**
     * The resource argument is not used; rows always come from the dialog content layout.
     */
    public DialogContentAdapter(@NonNull Context context, int resource, @NonNull ArrayList<ExamType> objects) {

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
        // The position itself serves as the row id.
        return i;
    }

    private class DialogContentViewHolder {
        TextView textView;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ExamType item = items.get(position);

        View listView = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // Inflated with no parent, so the root's layout parameters from the XML are not
            // applied against the list.
            listView = inflater.inflate(R.layout.activity_dialog_content, null);

            DialogContentViewHolder viewHolder = new DialogContentViewHolder();

            viewHolder.textView = (TextView) listView.findViewById(R.id.dialog_text_content);

            listView.setTag(viewHolder);
        } else {
            listView = convertView;

        }

        // Get the ViewHolder back to get fast access to the TextViews.
        DialogContentViewHolder holder = (DialogContentViewHolder) listView.getTag();
        // The text is set on every bind, because a reused row still shows the name of its previous
        // item.
        holder.textView.setText(item.getName());
        return listView;
    }

    }
