/*
 * Lists attendance notifications and lets a parent switch between their children. onCreate builds
 * a custom action bar and starts AttendanceTask at once to fill the list. The choose-child button
 * builds a new popup menu on each click and gives it to ParentChildrenTask. Choosing an item
 * stores that item's id as the student id in the default SharedPreferences, then runs
 * AttendanceTask again. Both the back button and system back start Parents_Menu_Activity before
 * finishing.
 */
package fenleto.android.sacredheartyercaud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.AttendanceTask;
import fenleto.android.sacredheartyercaud.tasks.ParentChildrenTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import java.util.ArrayList;

public class Attendance_Notification_Activity extends AppCompatActivity{

    ListView listView;
    ImageButton chooseChildButton;
    /**
     * String form of the menu item id last chosen from the child popup.
     */
    public String selectedStudentId;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back starts a new Parents_Menu_Activity instead of relying only on the back stack.
        Intent backIntent = new Intent(Attendance_Notification_Activity.this,Parents_Menu_Activity.class);
        startActivity(backIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_notify);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#001E53"));
        mActionBar.setBackgroundDrawable(colorDrawable);
        final ArrayList<String> listitems = new ArrayList<String>();
        final ArrayList<String> attendanceList = new ArrayList<String>();
        ArrayList<String> studentIdList = new ArrayList<String>();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.attendance_action_bar);
        Toolbar parent = (Toolbar) mActionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView textView = (TextView)findViewById(R.id.actionbar_text);
        Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        textView.setTypeface(font);
        textView.setText("ATTENDANCE NOTIFICATION");
        listView = (ListView) findViewById(R.id.list);
        ImageButton backBtn = (ImageButton)findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent BackIntent = new Intent(Attendance_Notification_Activity.this,Parents_Menu_Activity.class);
                startActivity(BackIntent);
                finish();
            }
        });

        chooseChildButton = (ImageButton)findViewById(R.id.attendance_choose_child);

        chooseChildButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu studentPopUpMenu = new PopupMenu(Attendance_Notification_Activity.this,chooseChildButton);
                // A new menu is built on each click and handed to ParentChildrenTask; the listener
                // set next handles whichever item the user picks.
                new ParentChildrenTask(Attendance_Notification_Activity.this, studentPopUpMenu).execute();
                studentPopUpMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The menu item id is used as the student id; for example, id 42 becomes
                        // "42".
                        selectedStudentId= ""+menuItem.getItemId();
                        SharedPreferences.Editor LoginSession = PreferenceManager.getDefaultSharedPreferences(Attendance_Notification_Activity.this).edit();
                        LoginSession.putString(AppConstants.PREF_STUDENT_ID, selectedStudentId);
                        // commit writes synchronously, so the new id is already stored when the
                        // AttendanceTask below starts.
                        LoginSession.commit();
                        new AttendanceTask(Attendance_Notification_Activity.this, listView).execute();
                        return true;
                    }
                });
            }
        });
        // The first load runs with whatever student id is already stored in preferences.
        new AttendanceTask(this, listView).execute();
    }
}
