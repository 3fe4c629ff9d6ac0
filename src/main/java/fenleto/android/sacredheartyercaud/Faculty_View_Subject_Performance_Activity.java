/*
 * Shows the screen where a faculty user picks a subject before viewing its exam performance.
 * onCreate styles the action bar with the custom logout layout, starts SubjectPerformanceTask with
 * the subject list, and wires the buttons. Back and the system back key go to
 * Faculty_Menu_Activity, logout clears the faculty session keys and opens sign-in, and Next starts
 * a new SubjectExamPerformanceTask. The layout, list, button and progress bar sit in static fields
 * that each onCreate overwrites.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.SubjectExamPerformanceTask;
import fenleto.android.sacredheartyercaud.tasks.SubjectPerformanceTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

public class Faculty_View_Subject_Performance_Activity extends AppCompatActivity
{
    /**
     * Public static, so they are reachable through the class; they keep pointing at the last
     * created instance's views until the next onCreate.
     */
    public static Button nextButton;
	 public static ListView subjectList;
	 public static ProgressBar loadingBar;
	 public static FrameLayout mainLayout;
	  @Override
	  public void onBackPressed() {
	    super.onBackPressed();
	    Intent i = new Intent(Faculty_View_Subject_Performance_Activity.this,Faculty_Menu_Activity.class);

		startActivity(i);
		finish();
	  }
	  
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // The layout must be set before the findViewById calls below, or each lookup returns
		 // null.
		 setContentView(R.layout.view_subject_performance_list);   
		 
		 
		 mainLayout = (FrameLayout) findViewById(R.id.mainmenu);
		 loadingBar = (ProgressBar)findViewById(R.id.animated_loading_icon);
		 
				 
				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(false);
			    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
				// A single flag replaces every display option, leaving only the custom view.
				getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				getSupportActionBar().setCustomView(R.layout.actionbar_logout);
		        // Zero insets let the custom logout layout fill the Toolbar from its left edge.
		        Toolbar parent =(Toolbar) actionBar.getCustomView().getParent();
		        parent.setContentInsetsAbsolute(0,0);
		        
		        TextView title = (TextView) findViewById(R.id.actionbar_text);
		        
		        Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
		        
		        title.setTypeface(font);
		        title.setText("VIEW SUBJECT PERFORMANCE");
				
				ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
				 
				 nextButton = (Button) findViewById(R.id.next_button_view_subject_performance);
				 
				 subjectList = (ListView) findViewById(R.id.subject_list);
				 
				 
				 
				 // The cast only holds when the button's background is a GradientDrawable;
				 // setColor fills that shape with the red.
				 GradientDrawable backgroundGradient = (GradientDrawable)nextButton.getBackground();
				 backgroundGradient.setColor(Color.parseColor("#E7464E"));
				 
				 
				 
				 // The task receives the activity and the subject list and is started once per
				 // onCreate.
				 SubjectPerformanceTask subjects = new SubjectPerformanceTask(Faculty_View_Subject_Performance_Activity.this,subjectList);

				 subjects.execute();
				 
				
				backButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						Intent i = new Intent(Faculty_View_Subject_Performance_Activity.this,Faculty_Menu_Activity.class);

						startActivity(i);
						finish();
					}
				});
				
				ImageButton logout = (ImageButton) findViewById(R.id.logout);
				logout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = null;
					      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faculty_View_Subject_Performance_Activity.this);
					  		SharedPreferences.Editor spe = sp.edit();
					  		spe.remove(AppConstants.FACULTY_ID);
							spe.remove(AppConstants.FACULTY_NAME);
							spe.remove(AppConstants.LOGGED_IN);
							spe.remove(AppConstants.USER_TYPE);
							// commit writes synchronously, so the session keys are removed before
							// the sign-in screen reads the preferences.
							spe.commit();
							 i = new Intent(Faculty_View_Subject_Performance_Activity.this,Faculties_Signin_Signup_Tab_Activity.class);

							startActivity(i);
							finish();
					}
				});
				
					
					
					 
					 
					 subjectList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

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
								
								
								// A new task per tap;
								// Faculty_View_Subject_Performance_Graph_Activity later reads
								// SubjectExamPerformanceTask.examPerformances and finishes at once
								// while it is null.
								SubjectExamPerformanceTask viewTask = new SubjectExamPerformanceTask(Faculty_View_Subject_Performance_Activity.this);

								  viewTask.execute();
							}
						});
					 
					 
					 
			 
	 }
	 
}
