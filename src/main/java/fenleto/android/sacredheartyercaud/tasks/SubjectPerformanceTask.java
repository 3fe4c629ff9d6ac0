/*
 * Lists the classes and subjects of the faculty member whose id is in default SharedPreferences,
 * filling the ListView passed in through a SubjectAdapter. The constructor dims mainLayout, and
 * onPreExecute either alerts and cancels when offline or shows the loading bar. doInBackground
 * fetches the reply text, and onPostExecute restores the view and parses it. A reply starting with
 * an html tag brings up a dialog whose OK returns to the faculty menu. A JSON reply becomes
 * ClassSubject rows, one per class, kept in the static classSubjects and bound to the list, and
 * the task stays on its own screen after a successful load.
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
import android.widget.ListView;

import fenleto.android.sacredheartyercaud.Faculty_Menu_Activity;
import fenleto.android.sacredheartyercaud.Faculty_View_Subject_Performance_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.SubjectAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ClassSubject;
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
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectPerformanceTask extends AsyncTask<Void, Void, String> {
    private Context context;
    String result;

    ClassSubject classSubject;
    InputStream inputStream = null;

    Boolean isConnected = false;
    ConnectionChecker connectivity;
    AlertDialog.Builder alertBuilder;
    /**
     * A null reply returns before this is rebuilt, so the previous run's rows remain; an
     * unparseable reply leaves it empty and a failure midway leaves it partial.
     */
    public static ArrayList<ClassSubject> classSubjects;
    /**
     * Receives the adapter only after every class parses; on any failure it keeps whatever adapter
     * it already had.
     */
    public ListView listView;

    SubjectAdapter adapter;


    public SubjectPerformanceTask(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        // Dims the content while loading, and onPostExecute (or onPreExecute when offline)
        // resets it to 0.
        Faculty_View_Subject_Performance_Activity.mainLayout.getForeground().setAlpha(200);
    }

    @Override
    protected String doInBackground(Void... voids) {

        try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            String facultyId = sharedPreferences.getString(AppConstants.FACULTY_ID, "");

            // This path has a slash before the query string, unlike the other endpoints.
            String api_url = AppConstants.BASE_URL + "get_facultysubjectperformance/?faculty_id=" + facultyId;

            HttpClient httpClient = new DefaultHttpClient();
            HttpContext httpContext = new BasicHttpContext();
            HttpGet httpGet = new HttpGet(api_url);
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

        // Both are cleared before the null check so a failed request also restores the view.
        Faculty_View_Subject_Performance_Activity.loadingBar.setVisibility(View.INVISIBLE);
        Faculty_View_Subject_Performance_Activity.mainLayout.getForeground().setAlpha(0);
        JSONObject jsonObjectDetails;
        JSONObject jsonObject1 = null;
        // A failed request gives no result: the list stays unset, as with an unparseable reply.
        if (s == null) {
            return;
        }
        Log.i("Faculty Subject", s);
        // The dialog is shown, yet parsing still runs below; the JSON parse of the HTML then
        // throws and is caught, so the dialog is all that acts.
        if (s.startsWith("<html>")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("No subject performance to be viewed !!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK goes to the faculty menu and finishes this Activity, so context must be
                    // an Activity.
                    dialog.dismiss();
                    Intent intent = new Intent(context, Faculty_Menu_Activity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
            builder.show();
        }
        try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            classSubjects = new ArrayList<>();

            jsonObjectDetails = new JSONObject(s);
            jsonObject1 = jsonObjectDetails.getJSONObject("details");

            // Counts arrive as strings; class_ids and subject_ids are objects keyed "1", "2" and
            // so on, so the loop runs from 1 to classCount inclusive.
            int classCount = Integer.parseInt(jsonObject1.getString("class_count"));
            int subjectCount = Integer.parseInt(jsonObject1.getString("subject_count"));

            JSONObject jsonClassIds = jsonObject1.getJSONObject("class_ids");
            JSONObject jsonSubIds = jsonObject1.getJSONObject("subject_ids");

            // subject values carry over to classes beyond the subject count
            String subName = null, subId = null;

            // With class_count 3 and subject_count 2, rows 1 and 2 take subjects 1 and 2 and row 3
            // repeats subject 2; with subject_count 0 every row has a null subject id and name.
            for (int i = 1; i <= classCount; i++) {
                String className, section, studentCount, classId;

                classId = jsonClassIds.getString(String.valueOf(i));

                // class maps each class id to an array whose first element holds the name, section
                // and student count.
                className = jsonObject1.getJSONObject("class").getJSONArray(classId).getJSONObject(0).getString("class_name");
                section = jsonObject1.getJSONObject("class").getJSONArray(classId).getJSONObject(0).getString("section");
                studentCount = jsonObject1.getJSONObject("class").getJSONArray(classId).getJSONObject(0).getString("no_of_students");

                if (i <= subjectCount) {
                    subId = jsonSubIds.getString(String.valueOf(i));
                    subName = jsonObject1.getJSONObject("subject").getJSONArray(subId).getJSONObject(0).getString("subject_name");
                }

                classSubject = new ClassSubject(subName, className, section, classId, subId, studentCount);
                classSubjects.add(classSubject);
            }

            // Reached only when the loop finishes; a JSONException in any row leaves the ListView
            // unchanged.
            adapter = new SubjectAdapter(this.context, R.layout.subject_list_repeat_item, classSubjects);
            listView.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        connectivity = new ConnectionChecker(this.context);

        isConnected = connectivity.isConnected();

        // The offline alert's OK handler is empty, so tapping it only closes the dialog and the
        // list stays as it was.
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
            // onPostExecute is skipped once cancelled, so the dimming is cleared here and the
            // indicator is not shown.
            Faculty_View_Subject_Performance_Activity.mainLayout.getForeground().setAlpha(0);
            cancel(true);
            return;
        }

        Faculty_View_Subject_Performance_Activity.loadingBar.setVisibility(View.VISIBLE);
    }
}
