package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ExamType;

import java.util.ArrayList;

/**
 * Radio list of exam types; the picked id is saved to shared preferences on each click.
 */
public class ExamTypeAdapter extends ArrayAdapter<ExamType>
{
	/**
	 * Static, so the last-touched radio is shared by every instance of this adapter.
	 */
	public static RadioButton selectedRadio;
	private final Context context;
	ExamType item;
	private boolean suppressCheck = false;
	/**
	 * Position of the row last tapped, or -1; its row is checked again whenever it is rebound.
	 */
	private int checkedPosition = -1;
	ArrayList<ExamType> items= new ArrayList<ExamType>();

	public ExamTypeAdapter(Context context, int textViewResourceId,ArrayList<ExamType> aList)
	{
		super(context, textViewResourceId,aList);
		this.context = context;
		this.items=aList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		holder=null;
		item= getItem(position);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.exam_type_repeat_item, null);
			holder = new ViewHolder();

			holder.radio = (RadioButton) convertView.findViewById(R.id.quaterly_radio);

			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Only the tapped row is checked and becomes the remembered radio when it is (re)bound;
		// every other row is unchecked, as a recycled row may carry another row's check.
		if (position == checkedPosition)
		{
			if (!suppressCheck) 
			{
				selectedRadio = holder.radio;
				selectedRadio.setChecked(true);
			}
			else 
			{
				holder.radio.setChecked(false);
			}
		} 
		else 
		{
			holder.radio.setChecked(false);
		}
		
		holder.radio.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				final ExamType examType = items.get(position);
				final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
				final Editor editor = settings.edit();
				checkedPosition = position;
				// The id is saved before the radio states change, so a tap stores the choice even
				// when the same radio is tapped again.
				editor.putString(AppConstants.SELECTED_EXAM_TYPE_ID, examType.getId());
				editor.commit();
				
				if (selectedRadio == null) 
				{
					selectedRadio = (RadioButton) v;
				}
				selectedRadio.setChecked(true);

				// Now uncheck the previous selection
				if (selectedRadio == v) 
				{
					// Tapping the remembered radio again leaves it checked and stops here.
					return;
				}
				selectedRadio.setChecked(false);
				((RadioButton) v).setChecked(true);
				selectedRadio = (RadioButton) v;
			}
		} );
		
		
		holder.radio.setText(item.getName());
		// The radio's own tag holds the position; the holder stays on the row's root view.
		holder.radio.setTag(position);
		
		return convertView;
	
	}
	ViewHolder holder;

	private class ViewHolder 
	{  
		RadioButton radio;
	}

	
}
