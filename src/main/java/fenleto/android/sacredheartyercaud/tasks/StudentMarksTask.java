/*
 * Loads one student's marks for an exam and hands them to the hosting screen as ExamReport rows.
 * The context must implement FacultyListCallback, because the constructor casts it and
 * onPostExecute delivers the rows through onLoaded. onPostExecute first toggles two static views
 * on Parents_View_Report_Student_Profile_Activity, then joins each exam entry with the subjects
 * and faculty lookup maps in the reply. Every row repeats the student's details and the single
 * rank value, so any row can be read for them.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import fenleto.android.sacredheartyercaud.Parents_View_Report_Student_Profile_Activity;
import fenleto.android.sacredheartyercaud.callbacks.FacultyListCallback;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.ExamReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentMarksTask extends AsyncTask<Void, Void, String> {

    AlertDialog.Builder dialogBuilder;
    /**
     * Scratch fields that are overwritten for each student and exam entry while parsing; rank is
     * set once for all rows, and teacherName carries over between entries.
     */
    String studentId, examId,  studentName, rollNo, className, section, photoPath, response, subjectName, markSecure, totalMarks, teacherName, teacherRemarks, rank, grade;
    /**
     * Ends up true only when a student has no exam entries, which adds a row holding just the
     * student's details.
     */
    boolean found;
    ProgressDialog progressDialog;
    InputStream inputStream = null;
    ConnectionChecker connectionChecker;
    Boolean connected = false;
    private Context context;
    ArrayList<ExamReport> reportRows = new ArrayList();
    ExamReport report = new ExamReport();
    private FacultyListCallback listener;

    public StudentMarksTask(Context context, String studentId, String examId){
        this.context = context;
        this.examId = examId;
        this.studentId = studentId;
        // Throws ClassCastException at construction if the context does not implement
        // FacultyListCallback.
        this.listener = (FacultyListCallback) this.context;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            // Both ids are appended without URL encoding.
            HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_studentmarksrank?student_id=" + studentId + "&exam_id=" + examId);
            HttpResponse response = httpClient.execute(httpGet, localContext);
            HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // A failed request leaves inputStream null, so this block logs and the method returns
            // null; the reader decodes one char per byte.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputStream.close();
            response = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting sms response result " + e.toString());
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("report", "Result : "+result);

        // The views are switched before parsing, so the loading bar is hidden even when parsing
        // fails.
        Parents_View_Report_Student_Profile_Activity.loadingProgressBar.setVisibility(View.INVISIBLE);
        Parents_View_Report_Student_Profile_Activity.mainLayout.setVisibility(View.VISIBLE);

        try {
            // The reply must hold status, a student array, a rank object, an exam array, and a
            // subjects object mapping ids to arrays whose first element has the name; a missing
            // required key throws JSONException, while faculty lookups below may fail without
            // stopping the parse.
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");

            JSONArray studentArray = jsonObject.getJSONArray("student");

            JSONObject rankObject = jsonObject.getJSONObject("rank");
            rank = rankObject.getString("rank");

            JSONArray examArray = jsonObject.getJSONArray("exam");
            teacherName = "";

            for(int i = 0;i<studentArray.length();i++){

                // All five keys must be present for a student to produce rows; otherwise the alert
                // built in onPreExecute is shown, once for each such student.
                if(studentArray.getJSONObject(i).has("student_name") && studentArray.getJSONObject(i).has("roll_no") && studentArray.getJSONObject(i).has("photopath") && studentArray.getJSONObject(i).has("class_name") && studentArray.getJSONObject(i).has("section")){
                     studentName = studentArray.getJSONObject(i).getString("student_name");
                     rollNo = studentArray.getJSONObject(i).getString("roll_no");
                     photoPath = studentArray.getJSONObject(i).getString("photopath");
                     className = studentArray.getJSONObject(i).getString("class_name");
                     section = studentArray.getJSONObject(i).getString("section");
                    // The flag is set before the exam loop and cleared on each pass. With three
                    // exam entries there are three rows and no placeholder; with none the flag
                    // stays true and one placeholder row is added.
                    found = true;
                    Log.e("exam_array_lengh", "exam_array_lengh : "+ examArray.length());
                    for (int j = 0;j<examArray.length();j++){
                        found = false;
                        teacherRemarks = examArray.getJSONObject(j).getString("faculty_remarks");
                        markSecure = examArray.getJSONObject(j).getString("secured_marks");
                        totalMarks = examArray.getJSONObject(j).getString("total_marks");
                        String examName = examArray.getJSONObject(j).getString("exam_name");
                        String subjectId = examArray.getJSONObject(j).getString("subject_id");
                        String teacherId = examArray.getJSONObject(j).getString("faculty_id");
                        grade = examArray.getJSONObject(j).getString("subject_grade");

                        // A subject_id missing from the subjects map throws JSONException, which
                        // ends parsing and delivers the rows collected so far.
                        subjectName = jsonObject.getJSONObject("subjects").getJSONArray(subjectId).getJSONObject(0).getString("subject_name");

                        // when the faculty entry is missing, the previous teacher name is kept
                        try {
                            JSONArray teacherObjArray = jsonObject.getJSONObject("faculty").getJSONArray(teacherId);

                            try {
                                teacherName = teacherObjArray.getJSONObject(0).getString("faculty_name");
                            }catch (Exception e){
                            }
                        }catch (Exception e){

                        }

                        // Each exam entry gives one row carrying the student's details and the
                        // shared rank.
                        report = new ExamReport(subjectName, markSecure, totalMarks, teacherName, teacherRemarks, studentName, rollNo, className, section, examName, photoPath, rank, grade);
                        reportRows.add(report);
                    }

                    if(found){
                        Log.e("inside check true", "check true : "+studentName+" : "+rollNo+" : "+className+" : "+section+" : "+photoPath+" : "+rank);
                        // The exam fields are empty strings, so this row carries only the
                        // student's details and rank.
                        report = new ExamReport("","","","","",studentName,rollNo,className,section,"",photoPath,rank,"");
                        reportRows.add(report);
                    }

                }else {
                    dialogBuilder.setTitle("Alert !!");
                    dialogBuilder.setMessage("Somethings's wrong !! Please try again later !");
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogBuilder.show();
                }
            }

            // reportRows is never cleared between students, so it holds the rows of every student
            // in the array.
            listener.onLoaded(reportRows);

        }catch (JSONException e){
            e.printStackTrace();
            // On a JSON error, the rows parsed before the failure are still delivered.
            listener.onLoaded(reportRows);
        }catch (Exception e){
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        connectionChecker = new ConnectionChecker(context);
        progressDialog = new ProgressDialog(context);
        // The alert builder is created on every run, before the connectivity check, so
        // onPostExecute can reuse it for the missing-field alert.
        dialogBuilder = new AlertDialog.Builder(context);
        connected = connectionChecker.isConnected();
        if (!connected) {
            progressDialog.dismiss();
            dialogBuilder.setTitle("Internet Connectivity !");
            dialogBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialogBuilder.show();
            // Cancelling here means onPostExecute never runs, so the listener is not called and
            // the static views keep their state.
            cancel(true);
        }

    }
}
