/*
 * Lists the faculties available to cover the rescheduled period and sends the swap request after
 * confirmation. onCreate stores the frame layout and progress bar in public static fields, styles
 * the action bar, and wires the back and logout buttons. It then starts AvailableTeachersTask on a
 * single-choice list. The submit button checks the static FacultyAdapter2.facultySelected flag.
 * When it is set, a Yes/No dialog appears whose Yes starts SwapRequestTask and closes this screen;
 * otherwise a toast asks for a selection.
 */
package fenleto.android.sacredheartyercaud;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import fenleto.android.sacredheartyercaud.adapters.FacultyAdapter2;
import fenleto.android.sacredheartyercaud.tasks.AvailableTeachersTask;
import fenleto.android.sacredheartyercaud.tasks.SwapRequestTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

public class Reschedule_Substitution_Available_Faculties_List_Activity extends AppCompatActivity {

	Button submitButton;

	/**
	 * Static and rebuilt in every onCreate, so it refers to the builder of the most recent
	 * instance, whose listeners act on that instance.
	 */
	public static AlertDialog.Builder confirmationDialog;
	public static ProgressBar loadingIcon ;
	public static FrameLayout mainMenuLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_available_faculties_list);
		mainMenuLayout=(FrameLayout)findViewById(R.id.mainmenu);
		loadingIcon=(ProgressBar)findViewById(R.id.animated_loading_icon);


		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar_logout);


		TextView textView = (TextView) findViewById(R.id.actionbar_text);

		Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");

		textView.setTypeface(font);

		textView.setText("FACULTIES AVAILABLE");

		ImageButton backbtn=(ImageButton)findViewById(R.id.back_btn);
		ImageButton  logout=(ImageButton)findViewById(R.id.logout);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A plain finish. The date screen starts this one without finishing itself, so it
				// sits underneath and is shown again.
				finish();
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(Reschedule_Substitution_Available_Faculties_List_Activity.this);
				SharedPreferences.Editor editor = settings.edit();
				editor.remove(AppConstants.FACULTY_SESSION);
				editor.remove(AppConstants.FACULTY_PROFILE);
				editor.remove(AppConstants.FACULTY_AUTH_TOKEN);
				// Clears the same faculty and reschedule-day keys as the date screen's logout.
				editor.remove(AppConstants.RESCHEDULE_DAY);
				editor.commit();

				Intent i=new Intent(Reschedule_Substitution_Available_Faculties_List_Activity.this,Faculties_Signin_Signup_Tab_Activity.class);
				startActivity(i);
				finish();
			}
		});

		ListView absentFacultiesList = (ListView) findViewById(R.id.available_faculties_list);
		// At most one row can be checked at a time.
		absentFacultiesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		submitButton = (Button) findViewById(R.id.submit_request_for_rescheduling_button);

		GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
		drawable.setColor(Color.parseColor("#E7464E"));

		// Popup for the confirmation
		confirmationDialog = new AlertDialog.Builder(this);
		confirmationDialog.setTitle("Request Confirmation");

		confirmationDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Gets this activity, which its offline alert needs as a window; the application
				// context cannot show one.
				SwapRequestTask subswpRequestTask = new SwapRequestTask(
						Reschedule_Substitution_Available_Faculties_List_Activity.this);
				subswpRequestTask.execute();

				PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());

				// The screen closes right after the task starts, so the task runs while this
				// activity is finishing.
				Reschedule_Substitution_Available_Faculties_List_Activity.this
						.finish();

			}
		});
		confirmationDialog.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		// Given this activity and the list view to fill, and started before the submit listener is
		// attached.
		AvailableTeachersTask absent_fac_subswp = new AvailableTeachersTask(
				Reschedule_Substitution_Available_Faculties_List_Activity.this,
				absentFacultiesList);
		absent_fac_subswp.execute();

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A static flag on the adapter class, shared across instances. The confirmation
				// opens only while it is true.
				if (FacultyAdapter2.facultySelected) {
					confirmationDialog.create();
					confirmationDialog.show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Select a staff",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// action_settings is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
