/*
 * Fetches one class's pass and fail counts per subject for an exam from the web service and hands
 * them to the next screen. onPreExecute runs first on the UI thread and cancels the task when
 * offline. Otherwise doInBackground reads the faculty, class and exam ids from default
 * SharedPreferences, sends a GET and reads the body as text, and onPostExecute parses that JSON
 * into ClassPerformanceItem objects. The parsed list is kept in the static classPerformances
 * rather than put in the Intent. A full parse ends by opening the annual class performance screen
 * and finishing the launching Activity, so the Context given must be an Activity.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import fenleto.android.sacredheartyercaud.Faculty_View_Class_Performance_Activity;
import fenleto.android.sacredheartyercaud.Faculty_View_Class_Performance_Annual_Activity;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ClassPerformanceItem;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;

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

public class ClassPerformanceTask extends AsyncTask<Void, Void, String> {
    /**
     * Used for preferences, dialogs and starting the next screen; onPostExecute casts it to
     * Activity, so it must be one.
     */
    private Context context;
    /**
     * Stays null unless the whole body is read, and that null is what onPostExecute receives on
     * any failure.
     */
    String result;
    InputStream inputStream = null;

    Boolean isConnected = false;
    ConnectionChecker connectivity;
    AlertDialog.Builder alertBuilder;
    /**
     * Replaced by a new list at every onPostExecute, so it holds only the last run's subjects:
     * empty after a failed request, partial if parsing stopped midway.
     */
    public static ArrayList<ClassPerformanceItem> classPerformances;
    private ClassPerformanceItem subjectPerformance;


    public ClassPerformanceTask(Context context) {
        this.context = context;

    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            // A missing preference reads as an empty string and is sent as an empty query value;
            // CLASS_ID is the key FacultyCheckTask stores.
            String facultyId = sharedPreferences.getString(AppConstants.FACULTY_ID, "");
            String examId = sharedPreferences.getString(AppConstants.EXAM_ID, "");
            String classId = sharedPreferences.getString(AppConstants.CLASS_ID, "");

            String api_url = AppConstants.BASE_URL + "get_facultyclassperformance?faculty_id=" + facultyId + "&class_id=" + classId + "&exam_id=" + examId;
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext httpContext = new BasicHttpContext();
            HttpGet httpGet = new HttpGet(api_url);
            System.out.println(AppConstants.BASE_URL + "get_facultyclassperformance?faculty_id=" + facultyId + "&class_id=" + classId + "&exam_id=" + examId);

            HttpResponse httpResponse = httpClient.execute(httpGet, httpContext);
            HttpEntity httpEntity = httpResponse.getEntity();

            // If execute throws, this stays null and the read below fails with a
            // NullPointerException; the general handler logs it, so null is returned.
            inputStream = httpEntity.getContent();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Reads the body as ISO-8859-1 through an 8-character buffer, and each line gets its
            // newline back, so the text ends with one.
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

        // Depends on the static loadingBar of Faculty_View_Class_Performance_Activity being
        // set, whichever Activity launched the task.
        Faculty_View_Class_Performance_Activity.loadingBar.setVisibility(View.INVISIBLE);

        // Created before the null check, so a failed request leaves classPerformances empty rather
        // than holding a previous run's items.
        classPerformances = new ArrayList<>();

        // A failed request gives no result and ends like an unparseable reply.
        if (s == null) {
            return;
        }

        JSONObject jsonObject;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            jsonObject = new JSONObject(s);
            // count arrives as a string and alone sets how many ids are read, so ids must have at
            // least that many entries or get(i) throws.
            int subCount = Integer.parseInt(jsonObject.getString("count"));
            JSONArray jsonIdsArray = jsonObject.getJSONArray("ids");

            // For count "2" and ids ["7","9"], subjects 7 and 9 are each looked up under that same
            // key in full_details, pass_count and fail_count, giving two items.
            for (int i = 0; i < subCount; i++) {
                String subjectId = jsonIdsArray.get(i).toString();
                // full_details maps each subject id to an array whose first element holds that
                // subject's id and name.
                String sub_id = jsonObject.getJSONObject("full_details").getJSONArray(subjectId).getJSONObject(0).getString("subject_id");
                String sub_name = jsonObject.getJSONObject("full_details").getJSONArray(subjectId).getJSONObject(0).getString("subject_name");
                String sub_pass_count = jsonObject.getJSONObject("pass_count").getString(subjectId);
                String sub_fail_count = jsonObject.getJSONObject("fail_count").getString(subjectId);

                subjectPerformance = new ClassPerformanceItem(sub_name, sub_id, sub_pass_count, sub_fail_count);
                classPerformances.add(subjectPerformance);
            }

            // Reached only if every subject parsed; a JSONException anywhere skips it and leaves
            // the current screen up.
            Intent intent = new Intent(this.context, Faculty_View_Class_Performance_Annual_Activity.class);
            context.startActivity(intent);
            ((Activity) context).finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        connectivity = new ConnectionChecker(this.context);

        // When isConnected() returns false, an alert is shown instead of loading; its OK handler
        // is empty, so tapping it only closes the dialog.
        isConnected = connectivity.isConnected();

        if (!isConnected) {
            alertBuilder = new AlertDialog.Builder(this.context);
            alertBuilder.setTitle("Internet Connectivity !");
            alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertBuilder.show();
            // onPostExecute is skipped once cancelled, so the indicator below is not shown.
            cancel(true);
            return;
        }

        Faculty_View_Class_Performance_Activity.loadingBar.setVisibility(View.VISIBLE);
    }
}
