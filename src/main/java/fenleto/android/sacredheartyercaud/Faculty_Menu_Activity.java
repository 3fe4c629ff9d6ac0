/*
 * Shows the faculty home screen as a grid of tiles under the custom logout action bar. The
 * timetable, leave and reschedule tiles each open their screen and finish the menu. The
 * performance tile runs FacultyCheckTask and leaves the menu open. The menu's loading ProgressBar
 * is put in a static field so that other screens, such as the performance chooser, can reach it.
 */
package fenleto.android.sacredheartyercaud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.FacultyCheckTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

public class Faculty_Menu_Activity extends AppCompatActivity {

    ImageButton viewTimetableButton;
    ImageButton viewPerformanceButton;
    ImageButton applyLeaveButton;
    ImageButton reScheduleButton;
    /**
     * Set on each onCreate, so it refers to the loading bar of the most recently created menu.
     */
    public static ProgressBar loadingIcon;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Method invoked on the creation of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_menu_new);
        FrameLayout mainMenu = (FrameLayout) findViewById(R.id.mainmenu);
        // Assigned before any click handler can run, so the field is set by the time the task or
        // the next screen reads it.
        loadingIcon = (ProgressBar) findViewById(R.id.animated_loading_icon);

        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#001E53"));
        actionBar.setBackgroundDrawable(colorDrawable);
        // show only the custom view
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_logout);
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        // Zeroes the toolbar's content insets so the custom view spans the full bar.
        parent.setContentInsetsAbsolute(0, 0);

        TextView title = (TextView) findViewById(R.id.actionbar_text);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "asap_bold.otf"));
        title.setText("FACULTY MENU");

        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the back button
             */
            @Override
            public void onClick(View view) {
                // Back finishes the menu, leaving whatever activity is below it on the stack.
                finish();
            }
        });

        ImageButton logoutButton = (ImageButton) findViewById(R.id.logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the logout button
             */
            @Override
            public void onClick(View v) {
                // Logout removes login state, type, user id and user name, committing
                // synchronously before the sign-in screen starts.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Faculty_Menu_Activity.this);
                SharedPreferences.Editor editor = pref.edit();
                editor.remove(AppConstants.LOGIN_KEY);
                editor.remove(AppConstants.LOGIN_TYPE_KEY);
                editor.remove(AppConstants.USER_ID_KEY);
                editor.remove(AppConstants.USER_NAME_KEY);
                editor.commit();
                Intent intent = new Intent(Faculty_Menu_Activity.this, Faculties_Signin_Signup_Tab_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        applyLeaveButton = (ImageButton) findViewById(R.id.apply_for_leave_icon);
        viewPerformanceButton = (ImageButton) findViewById(R.id.view_student_performance_icon);
        viewTimetableButton = (ImageButton) findViewById(R.id.view_timetable_icon);
        reScheduleButton = (ImageButton) findViewById(R.id.re_schedule_icon);

        viewTimetableButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the View timetable button
             */
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Faculty_Menu_Activity.this, Faculty_View_TimeTable_Activity.class);
                startActivity(intent);
                // Finishing means back from the timetable cannot return to this instance; a screen
                // must start a new menu to come back, as the leave screen does.
                finish();
            }
        });

        applyLeaveButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the apply for leave button
             */
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Faculty_Menu_Activity.this, Faculty_Apply_For_Leave_Activity.class);
                startActivity(intent);
                // The leave screen starts a new menu itself on back, since this one is finished
                // here.
                finish();
            }
        });
        reScheduleButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the re-Schedule Request button
             */
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Faculty_Menu_Activity.this, ReSchedule_Date_Time_Activity.class);
                startActivity(intent);
                // Same pattern: open the reschedule screen and finish the menu.
                finish();
            }
        });
        viewPerformanceButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the View performance button
             */
            @Override
            public void onClick(View view) {
                // A new task is made per click because an AsyncTask instance can only be executed
                // once; the menu is not finished here.
                FacultyCheckTask task = new FacultyCheckTask(Faculty_Menu_Activity.this);
                task.execute();
            }
        });

    }
}
