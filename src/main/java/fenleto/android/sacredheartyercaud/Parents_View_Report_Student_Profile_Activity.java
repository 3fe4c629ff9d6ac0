/*
 * Shows a parent a student's profile and a summary of one exam's marks. onCreate reads the student
 * id from default shared preferences, builds the action bar and spinners, and starts ExamListTask
 * with the exam spinner. onResult, given an exam name, starts StudentMarksTask for this activity
 * and that student. onLoaded takes a list of ExamReport, fills the name, photo, class, roll
 * number, section and rank, turns summed obtained and total marks into a percentage on a
 * ProgressWheel, and stores the list in static reportItems for Parents_View_Full_Report_Activity,
 * which the see-more button opens.
 */
package fenleto.android.sacredheartyercaud;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.callbacks.FacultyListCallback;
import fenleto.android.sacredheartyercaud.callbacks.StringCallback;
import fenleto.android.sacredheartyercaud.tasks.ExamListTask;
import fenleto.android.sacredheartyercaud.tasks.StudentMarksTask;
import fenleto.android.sacredheartyercaud.utils.ExamReport;
import fenleto.android.sacredheartyercaud.utils.MessageDialog;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ProfileHelper;

import com.squareup.picasso.Picasso;

import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;

public class Parents_View_Report_Student_Profile_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener, FacultyListCallback, StringCallback {
    ImageView studentImage;
    /**
     * Created empty in the constructor and given a single fixed session label in onCreate; it is
     * the only content of spinner2.
     */
    ArrayList<String> sessionYears;
    /**
     * Static so the full-report screen can read it; each onLoaded replaces it with the newest
     * result list.
     */
    public static ArrayList<ExamReport> reportItems = new ArrayList<ExamReport>();
    TextView nameView;
    String studentId;
    ProfileHelper profile = new ProfileHelper();
    ArrayList<String> sem = new ArrayList<>();
    public static ProgressBar loadingProgressBar;
    public static FrameLayout mainLayout;
    Spinner examSpinner;
    Button seeMoreButton;
    TextView classNameView;
    TextView rollNoView;
    TextView sectionView;
    TextView rankView;
    /**
     * Static, and reassigned to this layout's wheel on every onCreate.
     */
    private static ProgressWheel progressWheel;


    public Parents_View_Report_Student_Profile_Activity() {
        sessionYears = new ArrayList<>();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResult(String examName) {

        Log.e("exam_id_in_view_report", "exam_id_in_view_report : " + examName);
        Log.e("student_id_in_view_report", "student_id_in_view_report : " + studentId);

        new StudentMarksTask(this, studentId, examName).execute();
    }

    @Override
    public void onLoaded(ArrayList<ExamReport> result) {

        int size = result.size();
        reportItems = result;
        double total = 0.0, obt = 0.0;
        double average = 0.0;
        System.out.println("size of array" + size);
        try {

            // On an empty list, get(0) throws IndexOutOfBoundsException, which the catch below
            // turns into a 0.0% wheel and a no-mark message. Spaces in the photo path become %20,
            // so "photos/a b.jpg" loads as "photos/a%20b.jpg".
            String imgUrl = AppConstants.IMAGE_BASE_URL + result.get(0).getPhotoPath().replace(" ", "%20");


            System.out.println("img is " + imgUrl);
            // A single report fills the header directly; marks that are missing or empty add 0 to
            // both sums instead of being parsed.
            if (size == 1) {
                System.out.println("sec mark : " + result.get(0).obtainedMark + " total mark :" + result.get(0).totalMark);
                System.out.println("inside if :" + result.get(0).getStudentName() + " " + result.get(0).getClassName() + " " + result.get(0).getRollNo() + " " + result.get(0).getClassName() + " " + result.get(0).getSection());
                nameView.setText(result.get(0).getStudentName());
                Picasso.with(getBaseContext()).load(imgUrl).into(studentImage);

                classNameView.setText(result.get(0).getClassName());
                rollNoView.setText(result.get(0).getRollNo() + " - ");
                sectionView.setText(result.get(0).getSection());
                String rank = result.get(0).getRank();
                rankView.setText(rank);

                // A missing or empty mark shows the no-mark-details state and counts as 0 below.
                if (result.get(0).obtainedMark != null && !result.get(0).obtainedMark.isEmpty() && result.get(0).totalMark != null && !result.get(0).totalMark.isEmpty()) {
                    seeMoreButton.setVisibility(View.VISIBLE);
                } else {
                    seeMoreButton.setVisibility(View.INVISIBLE);
                    System.out.println("if is empty");
                    progressWheel.setProgress(0);
                    progressWheel.setText("0.0%");
                    progressWheel.setTextColor(Color.parseColor("#87CEFA"));
                    AlertDialog.Builder builder = new MessageDialog(Parents_View_Report_Student_Profile_Activity.this, "There is No Mark Details");

                    builder.create();
                    builder.show();
                }
                if (result.get(0).obtainedMark != null && !result.get(0).obtainedMark.isEmpty())
                    obt += Double.parseDouble(result.get(0).obtainedMark.toString());
                else
                    obt += 0;
                if (result.get(0).totalMark != null && !result.get(0).totalMark.isEmpty())
                    total += Double.parseDouble(result.get(0).totalMark);
                else
                    total += 0;


            } else {
                // Each pass overwrites the same header views, so the last report's name, class,
                // roll number, section and rank remain shown; the photo always comes from the
                // first report's path.
                for (int i = 0; i < result.size(); i++) {
                    nameView.setText(result.get(i).getStudentName());
                    Picasso.with(getBaseContext()).load(imgUrl).into(studentImage);

                    classNameView.setText(result.get(i).getClassName());
                    rollNoView.setText(result.get(i).getRollNo() + " - ");
                    sectionView.setText(result.get(i).getSection());
                    String rank = result.get(i).getRank();
                    rankView.setText(rank);

                    System.out.println("ssss" + rollNoView + " " + classNameView);


                    // Visibility and the no-mark dialog are decided per report, so a later report
                    // with marks makes the button visible again, and one dialog appears for each
                    // report that lacks marks.
                    if (result.get(i).obtainedMark != null && !result.get(i).obtainedMark.isEmpty() && result.get(i).totalMark != null && !result.get(i).totalMark.isEmpty()) {
                        seeMoreButton.setVisibility(View.VISIBLE);
                    } else {

                        System.out.println("if is empty");
                        progressWheel.setProgress(0);
                        progressWheel.setText("0.0%");
                        seeMoreButton.setVisibility(View.INVISIBLE);
                        progressWheel.setTextColor(Color.parseColor("#87CEFA"));
                        AlertDialog.Builder builder = new MessageDialog(Parents_View_Report_Student_Profile_Activity.this, "There is No Mark Details");

                        builder.create();
                        builder.show();
                    }

                    // A report without a total mark is left out of both sums. An unreadable
                    // obtained mark is left out of the sum, but its total mark is still added, so
                    // it lowers the average.
                    if (result.get(i).totalMark == null || result.get(i).totalMark.isEmpty())
                        continue;
                    try {
                        obt += Double.parseDouble(result.get(i).obtainedMark.toString());
                    } catch (Exception e) {
                        // unreadable obtained marks are skipped
                    }

                    total += Double.parseDouble(result.get(i).totalMark);
                }


            }

            // Worked example: obtained 45 and 30 against totals 50 and 50 give 75/100, an average
            // of 75.0 and an angle of 270, shown as "75.0%". With 2 out of 3, the angle is 240 and
            // the text is rounded to "66.67%".
            average = (obt / total) * 100.0;
            double angle = (average / 100.0) * 360;
            average = Math.round(average * 100.0) / 100.0;
            // The wheel is given the angle in degrees, computed before rounding and truncated to
            // an int.
            progressWheel.setProgress((int) angle);
            progressWheel.setText(average + "%");
            progressWheel.setTextColor(Color.parseColor("#87CEFA"));

        } catch (IndexOutOfBoundsException e) {
            System.out.print("exam is done");
            progressWheel.setProgress(0);
            progressWheel.setText("0.0%");
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.setTextColor(Color.parseColor("#87CEFA"));
            AlertDialog.Builder builder = new MessageDialog(Parents_View_Report_Student_Profile_Activity.this, "There is No Mark Details");
            seeMoreButton.setVisibility(View.INVISIBLE);

            builder.create();
            builder.show();
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent loginIntent = new Intent(Parents_View_Report_Student_Profile_Activity.this, Parents_Menu_Activity.class);
        startActivity(loginIntent);
        Parents_View_Report_Student_Profile_Activity.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_more);

        SharedPreferences sharedPresf = PreferenceManager.getDefaultSharedPreferences(this);
        // Null when no student id is stored; it is later passed to StudentMarksTask as it is.
        studentId = sharedPresf.getString(AppConstants.STUDENT_ID_KEY, null);
        mainLayout = (FrameLayout) findViewById(R.id.mainmenu);
        loadingProgressBar = (ProgressBar) findViewById(R.id.animated_loading_icon);
        studentImage = (ImageView) findViewById(R.id.student_image);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.view_student_profile_actionbar);
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView titleView = (TextView) findViewById(R.id.actionbar_text);
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        titleView.setTypeface(titleFont);
        titleView.setText("VIEW REPORT");

        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(Parents_View_Report_Student_Profile_Activity.this, Parents_Menu_Activity.class);
                startActivity(loginIntent);
                Parents_View_Report_Student_Profile_Activity.this.finish();

            }
        });

        // The wheel is kept in the static field so that onLoaded can set its progress, text and
        // colour later.
        progressWheel = (ProgressWheel) findViewById(R.id.pw_spinner);
        progressWheel.setBarWidth(30);

        nameView = (TextView) findViewById(R.id.name);
        TextView title = (TextView) findViewById(R.id.textView1);

        classNameView = (TextView) findViewById(R.id.class_name);
        rollNoView = (TextView) findViewById(R.id.roll_no);
        sectionView = (TextView) findViewById(R.id.section);
        rankView = (TextView) findViewById(R.id.rank);
        examSpinner = (Spinner) findViewById(R.id.Quarterly);


        final Spinner spinner = (Spinner) findViewById(R.id.spinner2);

        sessionYears.add("2014-2015");


        // ExamListTask receives this activity and the exam spinner; it starts before the session
        // spinner's adapter is set.
        new ExamListTask(this, examSpinner).execute();
        ArrayAdapter year_adapter = new ArrayAdapter(this, R.layout.spinner, sessionYears);
        year_adapter.setDropDownViewResource(R.layout.spinner);
        spinner.setAdapter(year_adapter);

        seeMoreButton = (Button) findViewById(R.id.see_more);
        // The cast requires the see_more button's background to be a GradientDrawable; otherwise
        // it throws ClassCastException. Its colour is set on that drawable directly.
        GradientDrawable shape = (GradientDrawable) seeMoreButton.getBackground();
        shape.setColor(Color.parseColor("#1D8ACF"));
        seeMoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This screen is not finished, so back from the full report returns here.
                Intent seeMoreIntent = new Intent(Parents_View_Report_Student_Profile_Activity.this, Parents_View_Full_Report_Activity.class);
                startActivity(seeMoreIntent);
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
