/*
 * Lets a faculty member pick a date and a period to reschedule, then opens the list of available
 * substitutes. Tapping the date field opens a date picker set to today. DateSelectionListener
 * turns the choice into a weekday name plus a month/day/year string and shows both in the field.
 * It also saves them under RESCHEDULE_DATE and RESCHEDULE_DAY in the default shared preferences,
 * then starts FacultyPeriodsTask with the day name, the stored faculty token and the period
 * spinner. The next button opens the substitutes screen only when the field has text and the
 * spinner holds a non-empty selection.
 */
package fenleto.android.sacredheartyercaud;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.FacultyPeriodsTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReSchedule_Date_Time_Activity extends AppCompatActivity implements Animation.AnimationListener {

	/**
	 * Reset to the current time on every tap of the date field, so the picker always opens on
	 * today rather than on the previous choice.
	 */
	Calendar selectedCalendar;

	/**
	 * Month/day/year followed by a trailing space, set by onDateSet and also stored as
	 * RESCHEDULE_DATE.
	 */
	String selectedDateText;

	/**
	 * Handed to FacultyPeriodsTask after each date choice, and read by the next button's check.
	 */
	public Spinner periodSpinner;

	EditText dateField;

	TextView nextButtonView;


	/**
	 * Loaded in onCreate with this activity as its listener. The three callbacks below do nothing.
	 */
	Animation rotateAnimation;

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}



	@Override
	public void onBackPressed()
	{
		// Opens the faculty menu after the default back handling, the same destination as the back
		// button.
		super.onBackPressed();
		Intent i=new Intent(ReSchedule_Date_Time_Activity.this,Faculty_Menu_Activity.class);
		startActivity(i);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_schedule);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_logout);
		Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);


        TextView textView = (TextView) findViewById(R.id.actionbar_text);

        Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");

        textView.setTypeface(font);

        textView.setText("FACULTY RESCHEDULE");


		ImageButton backbtn=(ImageButton)findViewById(R.id.back_btn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(ReSchedule_Date_Time_Activity.this,Faculty_Menu_Activity.class);
				startActivity(i);
				finish();
			}
		});

        ImageButton  logout=(ImageButton)findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(ReSchedule_Date_Time_Activity.this);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove(AppConstants.FACULTY_SESSION);
                editor.remove(AppConstants.FACULTY_PROFILE);
                editor.remove(AppConstants.FACULTY_AUTH_TOKEN);
                // Clears the stored reschedule day together with the faculty session, profile and
                // token keys.
                editor.remove(AppConstants.RESCHEDULE_DAY);
                editor.commit();

                Intent i=new Intent(ReSchedule_Date_Time_Activity.this,Faculties_Signin_Signup_Tab_Activity.class);
                startActivity(i);
                finish();
            }
        });

		
		
		dateField = (EditText) findViewById(R.id.faculty_date);

		periodSpinner=(Spinner) findViewById(R.id.faculty_period_spinner);
		
		nextButtonView=(TextView)findViewById(R.id.next_button__reschedule_textview);

		// The cast requires the button background to be a GradientDrawable, and setting its colour
		// tints the button red.
		GradientDrawable drawable = (GradientDrawable) nextButtonView.getBackground();
		drawable.setColor(Color.parseColor("#E7464E"));
		
		//Load rotate animation
		rotateAnimation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);

		rotateAnimation.setAnimationListener(this);
		
						
		dateField.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedCalendar = Calendar.getInstance();
				int year = selectedCalendar.get(Calendar.YEAR);
				int month = selectedCalendar.get(Calendar.MONTH);
				int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);

				// Launching the date picker dialog
				DatePickerDialog datePickerDialog = new DatePickerDialog(ReSchedule_Date_Time_Activity.this,
						new DateSelectionListener(), year, month, day);
				datePickerDialog.show();
			}
		});

		
		nextButtonView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both checks matter. The field is empty until a date is picked, and the spinner
				// has no selection until it holds items. Either gap gives the same toast.
				if (dateField.getText().toString().length() > 0
						&& periodSpinner.getSelectedItem() != null
						&& periodSpinner.getSelectedItem().toString()
						.length() > 0) {
					// No extras are attached. The chosen date and day leave this screen only
					// through the preference keys saved in onDateSet.
					Intent intent = new Intent(ReSchedule_Date_Time_Activity.this,
							Reschedule_Substitution_Available_Faculties_List_Activity.class);
					startActivity(intent);

				} else {
					Toast.makeText(ReSchedule_Date_Time_Activity.this,
							"Please choose a date for re-scheduling",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}
	
	
	/**
	 * Called on the main thread when the user confirms a date in the picker.
	 */
	class DateSelectionListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			String dayName = null;
			// DatePicker months start at 0, hence the +1. monthOfYear 2 with dayOfMonth 5 gives
			// "3/5/", then the year and a space.
			selectedDateText = (monthOfYear + 1) + "/" + dayOfMonth
					+ "/" + year + " ";

			GregorianCalendar calendar = null;
			calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

			// DAY_OF_WEEK always returns one of the seven constants below, so the switch always
			// writes a name into the field.
			int day = calendar.get(GregorianCalendar.DAY_OF_WEEK);

			switch (day) {

				case GregorianCalendar.MONDAY:

					dateField.setText("Monday");
					break;

				case GregorianCalendar.TUESDAY:

					dateField.setText("Tuesday");
					break;

				case GregorianCalendar.WEDNESDAY:

					dateField.setText("Wednesday");
					break;

				case GregorianCalendar.THURSDAY:

					dateField.setText("Thursday");
					break;

				case GregorianCalendar.FRIDAY:

					dateField.setText("Friday");
					break;

				case GregorianCalendar.SATURDAY:

					dateField.setText("Saturday");
					break;

				case GregorianCalendar.SUNDAY:

					dateField.setText("Sunday");
					break;
			}

			// Holds the weekday name, e.g. "Tuesday". It is stored as
			// RESCHEDULE_DAY and sent to the periods task.
			dayName = dateField.getText().toString();

			// The field is used as scratch for the name, then overwritten with, for example,
			// "Tuesday - 3/5/" plus the year and a space.
			dateField.setText(dayName
					+ " - " + selectedDateText);

			periodSpinner.setFocusable(true);

			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();

			editor.putString(AppConstants.RESCHEDULE_DATE, selectedDateText);
			editor.putString(AppConstants.RESCHEDULE_DAY, dayName);

			// commit writes synchronously, so both values are stored before the task starts.
			editor.commit();
			
			// Null when no faculty token is stored, and passed on unchanged.
			String authToken = preferences.getString(AppConstants.FACULTY_AUTH_TOKEN,
					null);

			
			// A new task is started on every date choice, and each one gets the same spinner.
			FacultyPeriodsTask facPeriodsTask = new FacultyPeriodsTask(
				ReSchedule_Date_Time_Activity.this, dayName, authToken, periodSpinner);
				facPeriodsTask.execute();
			

		}
	}

}
