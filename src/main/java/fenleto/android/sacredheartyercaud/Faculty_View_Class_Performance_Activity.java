/*
 * Shows the screen where a faculty user picks an exam type before viewing class performance.
 * onCreate styles the action bar with a custom logout layout, starts ExamTypesTask with the
 * exam-type list, and wires the buttons. Back and the system back key reopen
 * Faculty_Choose_View_Class_Student_Performance_Activity, logout clears the faculty session keys
 * and opens the sign-in screen, and Next starts a ClassPerformanceTask. The button, list and
 * progress bar sit in static fields that each onCreate overwrites with the newest instance's
 * views.
 */
package fenleto.android.sacredheartyercaud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.ClassPerformanceTask;
import fenleto.android.sacredheartyercaud.tasks.ExamTypesTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

public class Faculty_View_Class_Performance_Activity extends AppCompatActivity
{
	 /**
	  * Public static, so they are reachable through the class without an instance; they keep
	  * pointing at the views of the last created instance until the next onCreate replaces them.
	  */
	 public static Button nextButton;
	 public static ListView examTypeList;
	 public static ProgressBar loadingBar;
	 
	  @Override
	  public void onBackPressed() {
	    // The default back handling finishes this activity; the explicit intent then opens the
	    // choose screen, so back lands there whatever lies below in the task stack.
	    super.onBackPressed();
	    Intent i = new Intent(Faculty_View_Class_Performance_Activity.this,Faculty_Choose_View_Class_Student_Performance_Activity.class);

		startActivity(i);
		finish();
	  }
	  
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // The layout must be set before the findViewById calls below, or each lookup returns
		 // null.
		 setContentView(R.layout.view_student_performance);   
		 
		 loadingBar = (ProgressBar)findViewById(R.id.exam_type_loading_animation);
		 
		 
				 
				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(false);
			    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
				// setDisplayOptions with a single flag replaces every display option, so only the
				// custom view is shown, with no home or title.
				getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				getSupportActionBar().setCustomView(R.layout.actionbar_logout);
		        // The custom view sits inside the support Toolbar; zeroing its content insets lets
		        // the logout layout span the full width instead of starting after the default
		        // inset.
		        Toolbar parent =(Toolbar) actionBar.getCustomView().getParent();
		        parent.setContentInsetsAbsolute(0,0);
		        
		        // Found through the activity because the custom action bar view is now part of the
		        // window's view tree.
		        TextView title = (TextView) findViewById(R.id.actionbar_text);
		        
		        Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
		        
		        title.setTypeface(font);
		        title.setText("VIEW CLASS PERFORMANCE");
				
				ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
				 
				 nextButton = (Button) findViewById(R.id.next_button_view_student_performance);
				 
				 examTypeList = (ListView) findViewById(R.id.exam_type_list);
				 
				RadioButton quaterlyRadio = (RadioButton)findViewById(R.id.quaterly_radio);
				RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radio_group);
				 
				 
				 // The cast only holds when the button's background is a GradientDrawable, as a
				 // shape resource gives; setColor then fills that shape with the red.
				 GradientDrawable backgroundGradient = (GradientDrawable)nextButton.getBackground();
				 backgroundGradient.setColor(Color.parseColor("#E7464E"));
				 
				 
				 // The task receives the activity and the list; it is started once per onCreate.
				 ExamTypesTask examTypes = new ExamTypesTask(Faculty_View_Class_Performance_Activity.this,examTypeList);

				 examTypes.execute();
				 
				
				backButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						Intent i = new Intent(Faculty_View_Class_Performance_Activity.this,Faculty_Choose_View_Class_Student_Performance_Activity.class);

						startActivity(i);
						finish();
					}
				});
				
				ImageButton logout = (ImageButton) findViewById(R.id.logout);
				logout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = null;
					      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faculty_View_Class_Performance_Activity.this);
					  		SharedPreferences.Editor spe = sp.edit();
					  		spe.remove(AppConstants.FACULTY_ID);
							spe.remove(AppConstants.FACULTY_NAME);
							spe.remove(AppConstants.LOGGED_IN);
							spe.remove(AppConstants.USER_TYPE);
							// commit writes synchronously, so the four session keys are gone
							// before the sign-in screen starts and reads the preferences.
							spe.commit();
							 i = new Intent(Faculty_View_Class_Performance_Activity.this,Faculties_Signin_Signup_Tab_Activity.class);

							startActivity(i);
							finish();
					}
				});
				
					
					
					 
					 
					 examTypeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

							@Override
							public void onItemSelected(
									AdapterView<?> parent,
									View v, int pos,
									long id) {
							}
							@Override
							public void onNothingSelected(
									AdapterView<?> parent) {
								
							}
							
						});
					 
					 nextButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								
								// A fresh task is made on each tap, so repeated taps each start
								// their own run.
								ClassPerformanceTask viewTask = new ClassPerformanceTask(Faculty_View_Class_Performance_Activity.this);

								  viewTask.execute();
							}
						});
					 
					 
					 
			 
	 }
	 
	}
