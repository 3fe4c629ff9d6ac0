/*
 * Shows the faculty timetable screen: it builds a custom action bar titled "VIEW TIME TABLE",
 * wires a back button and a logout button, then starts FacultyTimetableTask with this activity.
 * The list view and progress bar are published through static fields, so they can be reached
 * without a reference to the activity. Back navigation, both from the system back key and the
 * on-screen button, restarts Faculty_Menu_Activity and finishes this screen. The list's item click
 * handler is registered but has an empty body.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.FacultyTimetableTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import java.util.ArrayList;

public class Faculty_View_TimeTable_Activity extends AppCompatActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Static, so each onCreate overwrites these with the views of the newest instance.
     */
    public static ListView timetableList;
    public static ProgressBar progressBar;
    @SuppressWarnings("unused")
    private ArrayList<String> timetableEntries = new ArrayList<String>();

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the menu activity is still started
        // explicitly afterwards, so the menu is shown again rather than whatever screen lies below
        // in the back stack.
        super.onBackPressed();
        Intent i = new Intent(Faculty_View_TimeTable_Activity.this, Faculty_Menu_Activity.class);
        startActivity(i);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faculty_timetable_list);
        FrameLayout mainMenu = (FrameLayout) findViewById(R.id.mainmenu);
        progressBar = (ProgressBar) findViewById(R.id.animated_loading_icon);
        timetableList = (ListView) findViewById(R.id.list);

        ActionBar mActionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#001E53"));
        mActionBar.setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_logout);
        // The custom view sits inside the appcompat Toolbar; zeroing its insets lets the custom
        // layout span the full bar width with no left gap.
        Toolbar parent = (Toolbar) mActionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView actionBarText = (TextView) findViewById(R.id.actionbar_text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        actionBarText.setTypeface(tf);
        actionBarText.setText("VIEW TIME TABLE");

        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(
                        Faculty_View_TimeTable_Activity.this,
                        Faculty_Menu_Activity.class);
                startActivity(i);
                finish();
            }
        });

        ImageButton logOutButton = (ImageButton) findViewById(R.id.logout);
        logOutButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logout removes exactly four keys from the default shared preferences; any other
                // stored values are kept.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Faculty_View_TimeTable_Activity.this).edit();
                editor.remove(AppConstants.KEY_USER_ID);
                editor.remove(AppConstants.KEY_USER_NAME);
                editor.remove(AppConstants.KEY_LOGIN_STATUS);
                editor.remove(AppConstants.KEY_USER_ROLE);
                // commit() writes synchronously, so the keys are gone before the sign-in screen
                // starts and reads preferences.
                editor.commit();
                Intent i = new Intent(Faculty_View_TimeTable_Activity.this,
                        Faculties_Signin_Signup_Tab_Activity.class);
                startActivity(i);
                finish();
            }
        });
        // Started only after the static list and progress bar are assigned above, so they refer to
        // this instance's views when the task runs.
        new FacultyTimetableTask(this).execute();

        timetableList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


    }

}
