/*
 * Loads one faculty member's periods for a given day, fills a spinner with them and saves the
 * chosen period to default shared preferences. onPreExecute checks connectivity and shows a
 * progress dialog. doInBackground fetches the raw reply as text. onPostExecute parses it and
 * either tells the user the day is empty or builds PeriodItem2 rows for a PeriodAdapter. The
 * period fields are scratch space while parsing and then hold the current selection, and the
 * periods list is shared by the parsing loop and the selection listener.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.PeriodAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.PeriodItem2;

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

public class FacultyPeriodsTask extends AsyncTask<Void, Void, String> {

    /**
     * These hold per-row values while parsing, and the spinner listener then overwrites them with
     * the selected period's values. response is the text doInBackground returns, and it stays null
     * if the request or the read fails.
     */
    String facultyId, day, response, periodId, classId, subjectId, className, section, subjectName;
    Context context;
    public ProgressDialog progressDialog;
    Spinner spinner;
    InputStream inputStream = null;
    ConnectionChecker connectionChecker;
    Boolean connected = false;
    AlertDialog.Builder dialogBuilder;
    /**
     * The list starts empty, so in the parsing loop index i is the item added in that pass, and
     * each spinner position maps to the same row.
     */
    ArrayList<PeriodItem2> periods = new ArrayList<>();

    public FacultyPeriodsTask(Context context, String day, String facultyId, Spinner spinner){
        this.context = context;
        this.day = day;
        this.facultyId = facultyId;
        this.spinner = spinner;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            // Both parameters are concatenated without URL encoding; with facultyId "12" the query
            // becomes faculty_id=12&day= followed by the day text as given.
            HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_facultyperiodsday?faculty_id=" + facultyId + "&day="+day);
            // This local response shadows the String field, so only the field assigned in the
            // block below is returned.
            HttpResponse response = httpClient.execute(httpGet, localContext);
            HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the request threw, inputStream is still null, so building the reader fails, the catch
        // below logs it, and the field response stays null, which onPostExecute treats as no
        // result.
        try {
            // Decodes one char per byte through an 8-char buffer and adds a newline after each
            // line read.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream, "iso-8859-1"), 8);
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
    protected void onPostExecute(String result){
        super.onPostExecute(result);
        // A null result comes from a failed request or read; only the progress dialog is closed.
        if (result == null) {
            progressDialog.dismiss();
            return;
        }
        try {
            // Expected shape: status.details is an array of periods, and status.class and
            // status.subject map each id to an array whose first element carries the names.
            JSONObject resultobj = new JSONObject(result);
            JSONObject status = resultobj.getJSONObject("status");
            JSONArray details = status.getJSONArray("details");
            ArrayList<String> classIds = new ArrayList<>();
            ArrayList<String> subjectIds = new ArrayList<>();
            // An empty details array means no periods that day, so an alert titled with the day is
            // shown and the spinner keeps whatever adapter it had.
            if (details.length()==0) {
                progressDialog.dismiss();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(day);
                alertDialog.setMessage("You have no classes on this day!");
                alertDialog.setNeutralButton("Ok", null);
                alertDialog.show();
            }
            else {

                for (int i = 0; i < details.length(); i++) {
                    periodId = details.getJSONObject(i).getString("period_id");
                    classId = details.getJSONObject(i).getString("class_id");
                    classIds.add(classId);
                    subjectId = details.getJSONObject(i).getString("subject_id");
                    subjectIds.add(subjectId);
                    // Looks the class up by the id just read, so a class_id missing from the class
                    // map throws JSONException and ends the whole parse.
                    className = status.getJSONObject("class").getJSONArray(classId).getJSONObject(0).getString("class_name");
                    section = status.getJSONObject("class").getJSONArray(classId).getJSONObject(0).getString("section");
                    subjectName = status.getJSONObject("subject").getJSONArray(subjectId).getJSONObject(0).getString("subject_name");
                    periods.add(new PeriodItem2(facultyId, periodId, classId, className, section, subjectId, subjectName));
                    // Times are set on the item just added, which sits at index i because the list
                    // started empty and each pass adds exactly one.
                    periods.get(i).startTime = details.getJSONObject(i).getString("start_time");
                    periods.get(i).endTime = details.getJSONObject(i).getString("end_time");
                }
                PeriodAdapter periodAdapter = new PeriodAdapter(context, R.layout.activity_dialog_content, periods);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                spinner.setAdapter(periodAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes the same periods list given to the adapter, so it picks
                        // the row the user sees.
                        PeriodItem2 item = periods.get(position);
                        className = item.className;
                        section = item.section;
                        classId = item.classId;
                        periodId = item.periodId;
                        subjectName = item.getSubject();
                        // The selection is stored in default shared preferences, where it outlives
                        // this task; commit writes synchronously on the UI thread.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(AppConstants.PREF_CLASS_ID, classId);
                        editor.putString(AppConstants.PREF_PERIOD_ID, periodId);
                        editor.putString(AppConstants.PREF_CLASS_NAME, className);
                        editor.putString(AppConstants.PREF_SECTION, section);
                        editor.putString(AppConstants.PREF_SUBJECT_NAME, subjectName);
                        editor.commit();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        connectionChecker = new ConnectionChecker(context);
        connected = connectionChecker.isConnected();
        // Cancelling here skips onPostExecute, so the progress dialog below is then not shown.
        if (!connected) {
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle("Internet Connectivity !");
            dialogBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialogBuilder.show();
            cancel(true);
            return;
        }
        // The progress dialog is only created on the connected path, so it exists whenever
        // onPostExecute runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Status");
        progressDialog.setMessage("Loading....");
        progressDialog.show();
    }
}
