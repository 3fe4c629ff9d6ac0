/*
 * Shows a parent the timetable list for the stored student. onCreate binds the list, the progress
 * bar and the frame layout, styles the custom action bar, and wires the back and logout buttons.
 * Last, it reads PARENT_AUTH_TOKEN from the default shared preferences and passes it, with the
 * list view, to a TimeTableLoader that runs asynchronously. The progress bar and frame layout sit
 * in public static fields, so other classes can reach the views of the most recently created
 * instance. Both back routes open Parents_Menu_Activity and finish this screen, while logout
 * clears the parent keys and returns to the sign-in tabs.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.TimeTableLoader;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import java.util.ArrayList;

/**
 * Screen that lists the chosen child's timetable. The list is filled by TimeTableLoader, which
 * receives this activity, the list view and the stored student id (PARENT_AUTH_TOKEN is the same
 * key as STUDENT_ID_KEY).
 */
public class Parents_View_TimeTable_Activity extends AppCompatActivity {

    String authToken;
    ListView timeTableList;
    ArrayList<String> arr=new ArrayList<String>();
    /**
     * Static, so all instances share it. Each onCreate overwrites it with the current layout's
     * view, and it keeps pointing at that view after the activity finishes.
     */
    public static ProgressBar loadingIcon ;
    public static FrameLayout mainMenuLayout;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent i=new Intent(Parents_View_TimeTable_Activity.this,Parents_Menu_Activity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.parents_timetable_list);

        mainMenuLayout=(FrameLayout)findViewById(R.id.mainmenu);
        timeTableList=(ListView)findViewById(R.id.list);
        loadingIcon=(ProgressBar)findViewById(R.id.animated_loading_icon);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Null when no child has been chosen; it is read again before the loader runs.
        authToken = settings.getString(AppConstants.PARENT_AUTH_TOKEN, null);


        final ActionBar actionBar = getSupportActionBar();

        // The cast below assumes the custom view set just above sits directly inside a Toolbar.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_logout);
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
        // Zero insets let the custom bar layout span the toolbar from edge to edge.
        parent.setContentInsetsAbsolute(0, 0);

        TextView textView = (TextView) findViewById(R.id.actionbar_text);

        Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");

        textView.setTypeface(font);
        textView.setText("VIEW STUDENT TIME TABLE");


        ImageButton backbtn=(ImageButton)findViewById(R.id.back_btn);
        // Same destination as the system back key, but without the default back handling.
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent(Parents_View_TimeTable_Activity.this,Parents_Menu_Activity.class);
                startActivity(i);
                finish();
            }
        });
        ImageButton logout=(ImageButton)findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(Parents_View_TimeTable_Activity.this);
                SharedPreferences.Editor editor = settings.edit();
                // Removes all four parent keys, including the id read further down, so later
                // screens see no parent session. commit writes synchronously, before the sign-in
                // screen opens.
                editor.remove(AppConstants.PARENT_SESSION);
                editor.remove(AppConstants.PARENT_AUTH_TOKEN);
                editor.remove(AppConstants.PARENT_PROFILE);
                editor.remove(AppConstants.PARENT_ACCOUNT);
                editor.commit();

                Intent i=new Intent(Parents_View_TimeTable_Activity.this,Parents_Signin_Signup_Tab_Activity.class);
                startActivity(i);
                finish();
            }
        });





        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        // This second read is the value actually passed on. A null id still reaches the loader
        // unchanged.
        authToken = preferences.getString(AppConstants.PARENT_AUTH_TOKEN, null);

        // Started last, so every view and static field set above is ready when the loader receives
        // this activity and the list.
        TimeTableLoader timeTableLoader = new TimeTableLoader(this, timeTableList, authToken);
        timeTableLoader.execute();
    }

}
