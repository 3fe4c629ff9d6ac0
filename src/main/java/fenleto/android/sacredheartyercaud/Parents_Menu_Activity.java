/*
 * Shows the parents' main menu: a custom action bar with a title, a back button and a logout
 * button, plus six tinted image buttons that each open one parent screen. Every navigation handler
 * starts its target activity and then finishes this one, so the menu does not stay on the back
 * stack. Logout clears the stored login entries and the stored FCM device id, then opens the
 * sign-in/sign-up tabs. All wiring happens once, in onCreate.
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.PreferenceStore;

public class Parents_Menu_Activity extends AppCompatActivity
{
    /**
     * Kept as fields so that both the anonymous listeners and the background tinting below can
     * reach them after onCreate looks them up.
     */
    ImageButton applyLeaveButton,studentPerformanceButton,attendanceNotificationButton,timeTableButton,suggestionButton, generalNotificationButton ;

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() finishes the activity by default; the extra finish() makes the
        // exit explicit.
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parents_menu_new);


        // The activity's theme must supply an action bar, because every call below uses the result
        // directly.
        ActionBar actionBar =  getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        // Custom-view mode; without it the actionbar_logout layout set on the
        // next line would not be shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_logout);
        // The custom view's parent is the support Toolbar. Zeroing its content insets lets the
        // custom layout span the full width instead of starting after the default start inset.
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);
        // actionbar_text, back_btn and logout belong to the custom action bar layout. findViewById
        // finds them because that layout is attached to the activity's window.
        TextView mytext = (TextView)findViewById(R.id.actionbar_text);
        mytext.setTypeface(Typeface.createFromAsset(getAssets(),"asap_bold.otf"));
        mytext.setText("PARENTS MENU");
        ImageButton backButton = (ImageButton)findViewById(R.id.back_btn);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes only this screen. The activity shown before the menu, if any, comes back.
                Parents_Menu_Activity.this.finish();
            }
        });

        ImageButton logoutButton=(ImageButton)findViewById(R.id.logout);
        logoutButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v1)
            {
                // Removes only the two login entries from the default preferences. commit() writes
                // synchronously, so the sign-in screen started below already sees them cleared.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Parents_Menu_Activity.this);
                SharedPreferences.Editor editPrefs= preferences.edit();
                editPrefs.remove(AppConstants.LOGIN_KEY);
                editPrefs.remove(AppConstants.LOGIN_STATUS_KEY);
                editPrefs.commit();

                // The FCM device id is stored in the separate PreferenceStore, and it is
                // overwritten with an empty string rather than removed.
                PreferenceStore.getInstance(Parents_Menu_Activity.this).putString("FCM_DEVICE_ID", "");
                Intent toMenu = new Intent(Parents_Menu_Activity.this, Parents_Signin_Signup_Tab_Activity.class);
                startActivity(toMenu);
                finish();
            }
        });

        applyLeaveButton = (ImageButton)findViewById(R.id.apply_for_leave);
        studentPerformanceButton = (ImageButton)findViewById(R.id.view_student_performance_icon);
        attendanceNotificationButton = (ImageButton)findViewById(R.id.attendance_notification);
        timeTableButton = (ImageButton)findViewById(R.id.time_table);
        suggestionButton = (ImageButton)findViewById(R.id.SUGGESTION);
        generalNotificationButton = (ImageButton)findViewById(R.id.general_notification_icon);

        // Each button background must be a GradientDrawable in the layout, or the cast throws.
        // setColor fills that shape with a fixed colour for each button, and the attendance and
        // general notification buttons share one colour.
        GradientDrawable background = (GradientDrawable)studentPerformanceButton.getBackground();
        background.setColor(Color.parseColor("#1D8ACF"));

        background = (GradientDrawable)applyLeaveButton.getBackground();
        background.setColor(Color.parseColor("#E7464E"));

        background = (GradientDrawable)attendanceNotificationButton.getBackground();
        background.setColor(Color.parseColor("#DDAC2B"));

        background = (GradientDrawable)timeTableButton.getBackground();
        background.setColor(Color.parseColor("#05958C"));

        background = (GradientDrawable)suggestionButton.getBackground();
        background.setColor(Color.parseColor("#5C3DBF"));

        background = (GradientDrawable)generalNotificationButton.getBackground();
        background.setColor(Color.parseColor("#DDAC2B"));

        timeTableButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This is the pattern all six buttons follow: start the target screen, then
                // finish() so that the menu leaves the back stack.
                Intent toTimetable = new Intent(Parents_Menu_Activity.this,Parents_View_TimeTable_Activity.class);
                startActivity(toTimetable);
                finish();
            }
        });

        studentPerformanceButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent toStudentPerformance = new Intent(Parents_Menu_Activity.this,Parents_View_Report_Student_Profile_Activity.class);

                startActivity(toStudentPerformance);
                finish();
            }
        });
        attendanceNotificationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent toAttendanceNot = new Intent(Parents_Menu_Activity.this,Attendance_Notification_Activity.class);
                startActivity(toAttendanceNot);
                finish();
            }
        });
        applyLeaveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent toRequestLeave = new Intent(Parents_Menu_Activity.this,Parents_Request_Leave_Activity.class);
                startActivity(toRequestLeave);
                finish();
            }
        });
        suggestionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent toSuggestionFeedback = new Intent(Parents_Menu_Activity.this,Parents_Suggestion_Feedback_Activity.class);
                startActivity(toSuggestionFeedback);
                finish();
            }
        });
        generalNotificationButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                Intent getparentsNotificationIntent=new Intent(Parents_Menu_Activity.this,Parent_Main_Notification_Activity.class);
                // push_id is always supplied, here as an empty string, so the notification screen
                // receives the key with no id in it when opened from the menu.
                getparentsNotificationIntent.putExtra("push_id","");
                startActivity(getparentsNotificationIntent);
                finish();

            }
        });
    }
}
