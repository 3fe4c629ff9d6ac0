/*
 * Asks the web service about the faculty member whose id is stored in default SharedPreferences,
 * then opens one of two screens depending on the reply's status. onPreExecute checks connectivity
 * and either cancels with an alert or shows a non-cancellable progress dialog. doInBackground
 * fetches the reply as text, and onPostExecute dismisses the dialog and parses it. On a "success"
 * status the first class record is saved to preferences, where ClassPerformanceTask reads
 * CLASS_ID, and the class student performance chooser opens. Any other status opens the subject
 * performance screen, and either way the launching Activity is finished.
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

import fenleto.android.sacredheartyercaud.Faculty_Choose_View_Class_Student_Performance_Activity;
import fenleto.android.sacredheartyercaud.Faculty_View_Subject_Performance_Activity;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;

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

//To check faculty class teacher or not
public class FacultyCheckTask extends AsyncTask<Void, Void, String> {

    private Context context;
    /**
     * className, classId, section and studentCount are filled from the reply only on success and
     * then copied into preferences.
     */
    String result, className, classId, section, studentCount;
    InputStream inputStream = null;
    Boolean isConnected = false;
    ConnectionChecker connectivity;
    AlertDialog.Builder alertBuilder;
    /**
     * Created in every onPreExecute, so onPostExecute, which runs only for tasks not cancelled,
     * always has one to dismiss.
     */
    ProgressDialog progressDialog;


    public FacultyCheckTask(Context context) {
        this.context = context;

    }


    @Override
    protected String doInBackground(Void... voids) {

        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            String facultyId = sharedPreferences.getString(AppConstants.FACULTY_ID,"");

            // A missing FACULTY_ID reads as an empty string and is sent as the query value.
            String api_url = AppConstants.BASE_URL + "get_facultyteacherornot?faculty_id=" + facultyId;

            HttpClient httpClient = new DefaultHttpClient();
            HttpContext httpContext = new BasicHttpContext();
            HttpGet httpGet = new HttpGet(api_url);
            HttpResponse httpResponse = httpClient.execute(httpGet, httpContext);
            HttpEntity httpEntity = httpResponse.getEntity();

            // If execute throws, this stays null; the read below then throws, the error is logged,
            // and doInBackground returns null.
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
        // Dismissed before the null check so the dialog closes after failed requests too.
        progressDialog.dismiss();
        if (s == null) {
            return;
        }
        JSONObject jsonObject;
        JSONArray jsonArray;

        try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // A non-JSON body throws JSONException here, which is caught below, so no screen is
            // opened and the task gives no sign; a null body has returned above the same way.
            jsonObject = new JSONObject(s);
            // faculty_details is read before status is checked, so a reply without that array
            // fails here even when it would have taken the else branch.
            jsonArray = jsonObject.getJSONArray("faculty_details");

            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                // Only the first class record is used; if the array is empty, getJSONObject(0)
                // throws and no screen opens.
                classId = jsonArray.getJSONObject(0).getString("class_id");
                section = jsonArray.getJSONObject(0).getString("section");
                studentCount = jsonArray.getJSONObject(0).getString("no_of_students");
                className = jsonArray.getJSONObject(0).getString("class_name");

                editor.putString(AppConstants.CLASS_ID, classId);
                editor.putString(AppConstants.SECTION, section);
                editor.putString(AppConstants.CLASS_NAME, className);
                editor.putString(AppConstants.STUDENT_COUNT, studentCount);
                // commit writes synchronously, so the four values are stored before the next
                // Activity is started.
                editor.commit();

                Intent intent = new Intent(context, Faculty_Choose_View_Class_Student_Performance_Activity.class);
                context.startActivity(intent);
                ((Activity) context).finish();

            } else {
                // Any status other than "success", compared case-insensitively, lands here without
                // touching preferences.
                Intent intent = new Intent(context, Faculty_View_Subject_Performance_Activity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        connectivity = new ConnectionChecker(this.context);
        progressDialog = new ProgressDialog(this.context);

        // Not cancellable, so it stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading......");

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
            // Once cancelled, onPostExecute never runs, and the progress dialog built above is
            // never shown.
            cancel(true);
        } else {
            progressDialog.show();
        }


    }
}
