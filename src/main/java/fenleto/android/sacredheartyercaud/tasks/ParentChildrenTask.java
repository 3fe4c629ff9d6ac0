/*
 * Fetches the children linked to the stored parent id and passes them on to several consumers.
 * Each child gets a popup menu entry and a StudentItem in the static students list, and the first
 * child's id is saved in default shared preferences. When a spinner is attached, a ScheduleAdapter
 * is set on it and a TimeTableLoader runs for that first child. onPreExecute reads the parent id
 * and resets the list before doInBackground runs. Because parentId and students are static, every
 * instance shares them and the latest run replaces both.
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
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.PopupMenu;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.ScheduleAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.StudentItem;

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

/**
 * Loads a parent's children, adds one entry per child to the popup menu, and fills the shared student
 * list. It runs on the UI thread except for the network read.
 */
public class ParentChildrenTask extends AsyncTask<Void, Void, String> {

    String studentId, response;
    private Context context;
    ProgressDialog progressDialog;
    /**
     * The constructor does not set spinner or listView; the adapter and timetable branch in
     * onPostExecute runs only if a caller assigns spinner, and listView is passed to
     * TimeTableLoader as it is.
     */
    Spinner spinner;
    PopupMenu menu;
    ListView listView;
    /**
     * Starts as placeholder text and is replaced in onPreExecute by the stored parent id, which is
     * null when none is stored and then appears as "null" in the URL.
     */
    public static String parentId = "parent_id";
    /**
     * Null until the first connected onPreExecute; each connected run replaces it with a new empty
     * list, and onPostExecute appends one StudentItem per child.
     */
    public static ArrayList<StudentItem> students;
    InputStream inputStream = null;
    ConnectionChecker connectionChecker;
    Boolean connected = false;
    AlertDialog.Builder dialogBuilder;

    public ParentChildrenTask(Context context, PopupMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override
    protected String doInBackground(Void... params) {

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            // parentId is appended without URL encoding.
            HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_parentchildrendetails/?parent_id=" + parentId);
            Log.e("get_parentchildrendetails", "=" + AppConstants.BASE_URL + "get_parentchildrendetails/?parent_id=" + parentId);
            HttpResponse response = httpClient.execute(httpGet, localContext);
            HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed request leaves inputStream null, so this block only logs an error and the field
        // response stays null.
        try {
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
        Log.e("result of attend count", "=" + result);
        super.onPostExecute(result);
        // The dialog is dismissed before the null check, so it closes whether or not a result
        // arrived.
        progressDialog.dismiss();
        // A failed request or read gives a null result; nothing is added.
        if (result == null) {
            return;
        }
        try {
            JSONObject resultobj = new JSONObject(result);
            // The reply carries count, an ids object keyed "1" up to count, and a students object
            // mapping each id to an array whose first element holds the child's details.
            int count = resultobj.getInt("count");
            JSONObject ids = resultobj.getJSONObject("ids");
            // Runs from 1 to count inclusive to match the ids keys: with count 2 it reads ids "1"
            // and "2", and a count of 0 adds nothing.
            for (int i = 1; i<count+1; i++) {
                String name, classname, section, photopath;
                studentId = ids.getString(String.valueOf(i));
                // Only the first child's id is saved, so it becomes the stored student id; commit
                // writes it synchronously.
                if (i == 1) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(AppConstants.PREF_STUDENT_ID, studentId);
                    editor.commit();
                }
                JSONObject studentdetails = resultobj.getJSONObject("students");
                name = studentdetails.getJSONArray(studentId).getJSONObject(0).getString("student_name");
                classname = studentdetails.getJSONArray(studentId).getJSONObject(0).getString("cls_id");
                // classname ends up as class_name, but the cls_id read above must still succeed,
                // or JSONException ends the loop.
                classname = studentdetails.getJSONArray(studentId).getJSONObject(0).getString("class_name");
                section = studentdetails.getJSONArray(studentId).getJSONObject(0).getString("section");
                photopath = studentdetails.getJSONArray(studentId).getJSONObject(0).getString("avatar");
                if (menu != null) {
                    // The student id parsed as an int becomes the menu item id and i its order;
                    // the title joins class and section with no space, for example "name - 10A".
                    menu.getMenu().add(0, Integer.parseInt(studentId), i, name + " - " + classname + section);
                }
                students.add(new StudentItem(studentId, name, classname, section));
            }
            if (menu != null) {
                // The menu is shown once after all children are added, including when count is 0.
                menu.show();
            }
            if(spinner != null) {
                // The adapter is given the static students list just filled.
                ScheduleAdapter scheduleAdapter = new ScheduleAdapter(context, R.layout.activity_dialog_content, students);
                spinner.setAdapter(scheduleAdapter);
                // studentId is set by the loop above once a child has been read.
                if (studentId != null) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // Reads back the id committed for the first child; this local variable shadows
                    // the field, which holds the last child's id.
                    String studentId = prefs.getString(AppConstants.PREF_STUDENT_ID, "");
                    new TimeTableLoader(context, listView, studentId).execute();
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress dialog is shown before the connectivity check. onPostExecute is what
        // dismisses it, or the offline branch below, as onPostExecute then never runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        connectionChecker = new ConnectionChecker(context);
        connected = connectionChecker.isConnected();
        if (!connected) {
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle("Internet Connectivity !");
            dialogBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialogBuilder.show();
            // After cancel(true), doInBackground is skipped and onPostExecute never runs.
            progressDialog.dismiss();
            cancel(true);
            return;
        }
        // The parent id and a fresh list are set only on the connected path, after the cancel
        // check has returned early for offline runs.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        parentId = prefs.getString(AppConstants.PREF_PARENT_ID, null);
        students = new ArrayList<>();
    }
}
