/*
 * Shows two radio choices and, on Next, opens either the class-performance or the
 * subject-performance screen, closing this one. The loading icon that the menu exposes through a
 * static field is hidden when this screen is created. The view references are kept in static
 * fields, so each new instance overwrites them.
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
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.utils.AppConstants;

public class Faculty_Choose_View_Class_Student_Performance_Activity extends AppCompatActivity {

    /**
     * Static references to this screen's views, reassigned in every onCreate.
     */
    public static TextView nextButton;
    public static RadioButton classPerformanceRadio, studentPerformanceRadio;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishing after the default back handling returns to whatever activity is below on the
        // back stack.
        finish();
    }

    /**
     * Method invoked on the creation of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_view_class_student);

        // The menu shows its loading icon while FacultyCheckTask runs; hidden here once this
        // screen opens. The static field is null when no menu was created in this process.
        if (Faculty_Menu_Activity.loadingIcon != null) {
            Faculty_Menu_Activity.loadingIcon.setVisibility(View.INVISIBLE);
        }

        ActionBar actionBar = getSupportActionBar();
        // Hides the default title before the custom action bar view replaces the bar's content.
        actionBar.setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#001E53"));
        actionBar.setBackgroundDrawable(colorDrawable);
        // show only the custom view
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_logout);
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        // Removes the toolbar's content insets so the custom view reaches the bar's edges.
        parent.setContentInsetsAbsolute(0, 0);

        TextView title = (TextView) findViewById(R.id.actionbar_text);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "asap_bold.otf"));
        title.setText("SELECT TO VIEW PERFORMANCE");
        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        nextButton = (TextView) findViewById(R.id.next_view_class_student_performance);
        classPerformanceRadio = (RadioButton) findViewById(R.id.class_performance_radio);
        studentPerformanceRadio = (RadioButton) findViewById(R.id.student_performance_radio);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        backButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the back button
             */
            @Override
            public void onClick(View view) {
                // Unlike the leave screen, back here only finishes and starts no new menu.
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
                // Removes the four session keys and commits synchronously, then opens the faculty
                // sign-in screen.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Faculty_Choose_View_Class_Student_Performance_Activity.this);
                SharedPreferences.Editor editor = pref.edit();
                editor.remove(AppConstants.LOGIN_KEY);
                editor.remove(AppConstants.LOGIN_TYPE_KEY);
                editor.remove(AppConstants.USER_ID_KEY);
                editor.remove(AppConstants.USER_NAME_KEY);
                editor.commit();

                Intent intent = new Intent(Faculty_Choose_View_Class_Student_Performance_Activity.this, Faculties_Signin_Signup_Tab_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the next button
             */
            @Override
            public void onClick(View view) {
                // The class radio is checked first; if neither radio is checked, the click does
                // nothing and the screen stays open.
                if (classPerformanceRadio.isChecked()) {
                    Intent intent = new Intent(Faculty_Choose_View_Class_Student_Performance_Activity.this, Faculty_View_Class_Performance_Activity.class);
                    startActivity(intent);
                    finish();
                } else if (studentPerformanceRadio.isChecked()) {
                    Intent intent = new Intent(Faculty_Choose_View_Class_Student_Performance_Activity.this, Faculty_View_Subject_Performance_Activity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
