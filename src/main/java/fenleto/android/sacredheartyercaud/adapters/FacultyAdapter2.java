/*
 * Lists faculty members, each row showing a checkable name above the subject, and lets the user
 * check one of them. The checked state per position is kept in checkedPositions rather than in the
 * recycled views, and getView copies it onto whichever row view it binds. A tap on a name calls
 * selectFaculty, which rewrites the map so only that position is checked and saves the faculty's
 * id and name to default shared preferences. notifyDataSetChanged then rebinds the visible rows so
 * the old check disappears.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.FacultyItem;

import java.util.ArrayList;
import java.util.HashMap;

public class FacultyAdapter2 extends BaseAdapter
{
	private Context context;
	ArrayList<FacultyItem> items = new ArrayList<FacultyItem>();
	/**
	 * Maps a row position to whether that row is checked; the constructor puts false for every
	 * position the list holds at that moment.
	 */
	HashMap<Integer, Boolean> checkedPositions = new HashMap<Integer, Boolean>();
	public static boolean facultySelected;
	public FacultyAdapter2(Context context,ArrayList<FacultyItem> aList) 
	{
		this.context = context;
		items = aList;
		for (int i = 0; i < items.size(); i++) 
		{
			checkedPositions.put(i, false);
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent)
	{
		final FacultyItem item= items.get(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (v == null) 
		{
			v = inflater.inflate(R.layout.available_faculties_row, null);
			
			holder = new ViewHolder();
			
			holder.facultyName = (CheckedTextView) v.findViewById(R.id.faculty_name);
			holder.subjectName=(TextView) v.findViewById(R.id.teacher_subject_name);

			v.setTag(holder);

		} 
		else
		{
			holder = (ViewHolder) v.getTag();
		}
		
		holder.facultyName.setText(item.getName());	
		holder.subjectName.setText(item.getSubject());			
		
		// A position with no map entry leaves the view's current check alone, so a recycled row
		// would keep the state of the row it last showed.
		Boolean checked = checkedPositions.get(position);
		if (checked != null)
		{
			holder.facultyName.setChecked(checked);
		}
		
		// The listener is set again on each bind so the captured position matches the row now
		// shown, not the one the recycled view held before.
		holder.facultyName.setOnClickListener(new View.OnClickListener() 
		{
			@Override
		    public void onClick(View v) 
		    {
		        selectFaculty(position);
		        // Without this rebind only the map would change, and rows already on screen would
		        // keep their old checks.
		        notifyDataSetChanged();
		    }
		});
		
		return v;
	}
	
/**
 * Filled afresh in every getView call, so it is only meaningful within one call.
 */
ViewHolder holder=null;
	

	private class ViewHolder 
	{
		CheckedTextView facultyName;
		TextView subjectName;
		
	}
	/**
	 * Walks every position so exactly one entry ends true; for example three items and a tap on
	 * position 1 give {0: false, 1: true, 2: false}. The preferences are written once per call,
	 * inside the matching iteration.
	 */
	private void selectFaculty(int position) 
	{
	    for (int i = 0; i < items.size(); i++)
	    {
	    	final FacultyItem item= items.get(i);
	        checkedPositions.put(i, i == position);
	        if(i==position)
	        {
	        	facultySelected=true;
	        	final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        		final Editor editor = settings.edit();
        		String faculty=item.getName();
	        	String facId=item.getId();
	        	editor.putString(AppConstants.SELECTED_FACULTY_ID, facId);
	        	editor.putString(AppConstants.SELECTED_FACULTY_NAME, faculty);
	        	editor.commit();
	        }
	    }
	}

}
