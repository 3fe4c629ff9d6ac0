/*
 * Shows the exam reports of the current student as a list. It loads no data itself: it takes the
 * static reportItems list filled by Parents_View_Report_Student_Profile_Activity, so that list
 * must already hold the reports when this screen opens, as it does when the profile screen's
 * see-more button starts it. The back button only finishes this screen, returning to the profile
 * screen below it.
 */
package fenleto.android.sacredheartyercaud;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.adapters.ReportCardAdapter;
import fenleto.android.sacredheartyercaud.utils.ExamReport;

import java.util.ArrayList;

public class Parents_View_Full_Report_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Static, and reassigned to this layout's list view each time onCreate runs.
     */
    public static ListView reportList;
    ArrayList<ExamReport> reports = new ArrayList<>();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_student_activity);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        ((Toolbar) getSupportActionBar().getCustomView().getParent()).setContentInsetsAbsolute(0, 0);
        TextView titleView = (TextView) findViewById(R.id.actionbar_text);
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        titleView.setTypeface(titleFont);
        titleView.setText("VIEW REPORT");

        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Parents_View_Full_Report_Activity.this.finish();

            }
        });
        reportList = (ListView) findViewById(R.id.list);
        // Points at the same list object as the profile screen's static field, so whatever that
        // screen's onLoaded stored last is shown.
        reports = Parents_View_Report_Student_Profile_Activity.reportItems;

        // Each row uses the report_images layout, filled by ReportCardAdapter from the shared
        // report list.
        final ReportCardAdapter reportAdapter = new ReportCardAdapter(Parents_View_Full_Report_Activity.this, R.layout.report_images, reports);
        reportList.setAdapter(reportAdapter);



    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
