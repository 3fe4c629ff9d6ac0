/*
 * Loads pass and fail counts per exam for one subject in one class and opens a graph screen with
 * them. The constructor dims mainLayout, and onPreExecute either shows an offline alert and
 * cancels or shows the loading bar. doInBackground sends a GET built from the FACULTY_ID,
 * SUBJECT_CLASS_ID and SUBJECT_ID preferences, and onPostExecute undims the layout, parses the
 * reply and picks the outcome. Parsed ExamPerformance objects go into the static examPerformances
 * before the graph Activity starts and the current one finishes, while a reply without count shows
 * a no-data alert. The constructor and callbacks use static views of
 * Faculty_View_Subject_Performance_Activity, which must be set before the task is built.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import fenleto.android.sacredheartyercaud.Faculty_View_Subject_Performance_Activity;
import fenleto.android.sacredheartyercaud.Faculty_View_Subject_Performance_Graph_Activity;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.ExamPerformance;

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

public class SubjectExamPerformanceTask extends AsyncTask<Void, Void, String> {
    private Context context;
    String result;
    ProgressDialog progressDialog;

    InputStream inputStream = null;

    Boolean isConnected = false;
    ConnectionChecker connectivity;
    AlertDialog.Builder alertBuilder;
    /**
     * Replaced at every onPostExecute before the null check: empty after a failed request or a
     * no-data reply, partial if parsing stops midway.
     */
    public static ArrayList<ExamPerformance> examPerformances;
    private ExamPerformance examPerformance;
    /**
     * Written on the background thread in doInBackground and used there only to build the request.
     */
    String facultyId, classId, subjectId;


    public SubjectExamPerformanceTask(Context context) {
        this.context = context;
        // Dims the content at construction, and onPostExecute (or onPreExecute when offline)
        // resets it to 0.
        Faculty_View_Subject_Performance_Activity.mainLayout.getForeground().setAlpha(200);
    }

    @Override
    protected String doInBackground(Void... voids) {

        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            facultyId = sharedPreferences.getString(AppConstants.FACULTY_ID, "");
            // Reads the subject-specific class key, not the CLASS_ID that FacultyCheckTask stores.
            classId = sharedPreferences.getString(AppConstants.SUBJECT_CLASS_ID, "");
            subjectId = sharedPreferences.getString(AppConstants.SUBJECT_ID, "");
            String api_url = AppConstants.BASE_URL + "get_facultysubjectperformanceinexam?faculty_id=" + facultyId + "&class_id=" + classId + "&subject_id=" + subjectId;
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext httpContext = new BasicHttpContext();
            HttpGet httpGet = new HttpGet(api_url);
            System.out.println(AppConstants.BASE_URL + "get_facultysubjectperformanceinexam?faculty_id=" + facultyId + "&class_id=" + classId + "&subject_id=" + subjectId);

            HttpResponse httpResponse = httpClient.execute(httpGet, httpContext);
            HttpEntity httpEntity = httpResponse.getEntity();

            // Left null if execute throws, so the read below fails, the error is logged, and null
            // is returned.
            inputStream = httpEntity.getContent();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            inputStream.close();

            result = stringBuilder.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting sms response result " + e.toString());
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        examPerformances = new ArrayList<>();
        Faculty_View_Subject_Performance_Activity.loadingBar.setVisibility(View.INVISIBLE);
        Faculty_View_Subject_Performance_Activity.mainLayout.getForeground().setAlpha(0);
        // A failed request gives no result and ends like an unparseable reply.
        if (s == null) {
            return;
        }
        JSONObject jsonObject;
        JSONArray jsonArray;

        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            jsonObject = new JSONObject(s);
            // status is an array whose first element carries the whole payload, and the presence
            // of count is what marks that data exists.
            jsonArray = jsonObject.getJSONArray("status");

            if (jsonArray.getJSONObject(0).has("count")) {

                int subCount = Integer.parseInt(jsonArray.getJSONObject(0).getString("count"));
                JSONArray jsonIdsArray = jsonArray.getJSONObject(0).getJSONArray("exam_ids");

                // For count "2" and exam_ids ["3","5"], each id is the key into exams (first
                // element's exam_name), pass and fail; a count larger than exam_ids makes
                // getString(i) throw and skips the graph screen.
                for (int i = 0; i < subCount; i++) {
                    String examId = jsonIdsArray.getString(i);
                    String exam_name = jsonArray.getJSONObject(0).getJSONObject("exams").getJSONArray(examId).getJSONObject(0).getString("exam_name");
                    String exam_pass_count = jsonArray.getJSONObject(0).getJSONObject("pass").getString(examId);
                    String exam_fail_count = jsonArray.getJSONObject(0).getJSONObject("fail").getString(examId);

                    examPerformance = new ExamPerformance(exam_name, exam_pass_count, exam_fail_count);
                    examPerformances.add(examPerformance);
                }

                // Runs only after every exam parsed; the Intent carries no extras, so
                // examPerformances is the only place the results are kept.
                Intent intent = new Intent(context, Faculty_View_Subject_Performance_Graph_Activity.class);
                context.startActivity(intent);
                ((Activity) context).finish();

            } else {
                // A reply without count means no data: the alert reuses the builder from
                // onPreExecute and the user stays on this screen.
                alertBuilder.setTitle("Alert !!");
                alertBuilder.setMessage("No Subject Performance available.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                });
                alertBuilder.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Created before the connectivity check so that onPostExecute can reuse it for the no-data
        // alert on the connected path.
        alertBuilder = new AlertDialog.Builder(context);
        connectivity = new ConnectionChecker(this.context);

        isConnected = connectivity.isConnected();

        if (!isConnected) {
            alertBuilder.setTitle("Internet Connectivity !");
            alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertBuilder.show();
            // onPostExecute is skipped once cancelled, so the dimming is cleared here and the
            // indicator is not shown.
            Faculty_View_Subject_Performance_Activity.mainLayout.getForeground().setAlpha(0);
            cancel(true);
            return;
        }

        // The progress dialog is set up but never shown or dismissed here, and loadingBar is
        // what shows the load.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading..");
        Faculty_View_Subject_Performance_Activity.loadingBar.setVisibility(View.VISIBLE);
    }
}
