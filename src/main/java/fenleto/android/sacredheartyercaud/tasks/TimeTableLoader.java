/*
 * Fetches one student's weekly timetable over HTTP and shows it in a ListView grouped by weekday.
 * The constructor dims the activity's foreground, and onPreExecute checks connectivity, either
 * showing the loading icon or showing a dialog and cancelling the task. doInBackground sends a GET
 * for the student id and reads the whole body into a string, which onPostExecute parses as JSON.
 * onPostExecute sorts the periods into Monday to Saturday buckets, flattens them into headers and
 * periods, and sets a TimetableAdapter2 on the list. The task shares state with the activity
 * through its static loadingIcon and mainMenuLayout, which must be set before the task is
 * constructed.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import fenleto.android.sacredheartyercaud.Parents_View_TimeTable_Activity;
import fenleto.android.sacredheartyercaud.adapters.TimetableAdapter2;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.DayHeader;
import fenleto.android.sacredheartyercaud.utils.TimeTableItem;
import fenleto.android.sacredheartyercaud.utils.TimeTablePeriod;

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

/**
 * The String result is the raw response body, and null means no body could be read.
 */
public class TimeTableLoader extends AsyncTask<Void, Void, String>  {

    /**
     * Set only when the HTTP request succeeds and stays null otherwise.
     */
    InputStream responseStream = null;
    Boolean connected = false;
    Context context;
    ListView listView;
    String studentId;
    /**
     * Filled only by onPostExecute and then handed to the adapter. An AsyncTask can execute only
     * once, so this list starts empty for each load.
     */
    ArrayList<TimeTableItem> items = new ArrayList<TimeTableItem>();
    String responseBody;
    ConnectionChecker connectionChecker;
    AlertDialog.Builder dialogBuilder;


    public TimeTableLoader(Context context, ListView listView, String id){
        this.context = context;
        this.listView = listView;
        this.studentId = id;
        // Dims the screen as soon as the task is built, before execute; onPostExecute, or
        // onPreExecute when offline, resets the alpha to 0.
        Parents_View_TimeTable_Activity.mainMenuLayout.getForeground().setAlpha(200);

    }

    @Override
    protected String doInBackground(Void... voids) {
        // Runs on a worker thread, so it touches no views and only produces the body string.
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            // The id is appended as is, with no URL encoding; an id of 42 gives BASE_URL followed
            // by "get_studenttimetable?student_id=42".
            HttpGet httpget = new HttpGet(AppConstants.BASE_URL+"get_studenttimetable?student_id="+studentId);
            HttpResponse response = httpclient.execute(httpget, localContext);
            HttpEntity entity = response.getEntity();
            responseStream = entity.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Decodes bytes as ISO-8859-1 with an 8-char buffer. If the request failed,
            // responseStream is null and this constructor throws a NullPointerException, which the
            // catch below swallows, leaving responseBody null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets "\n" back; a body "a\r\nb"
                // becomes "a\nb\n".
                sb.append(line + "\n");
            }
            responseStream.close();
            responseBody = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting sms response result " + e.toString());
        }

        // A null here makes onPostExecute return before any parsing.
        return responseBody;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The icon and the dimming are reset before any check, so they clear even when the body is
        // null or not valid JSON.
        Parents_View_TimeTable_Activity.loadingIcon.setVisibility(View.INVISIBLE);
        Parents_View_TimeTable_Activity.mainMenuLayout.getForeground().setAlpha(0);
        // No response could be read, nothing to show
        if (s == null) {
            return;
        }
        try {
            // A missing key or a wrong type throws JSONException and ends parsing. The adapter is
            // set only at the end, so the ListView then keeps its previous content.
            JSONObject object = new JSONObject(s);
            JSONArray student_array = object.getJSONArray("student");
            JSONObject idsobj = object.getJSONObject("ids");
            // The count arrives as a string and is parsed here, so "3" gives 3.
            int count = Integer.parseInt(object.getString("count"));
            // The values are not kept, but an empty "student" array or a missing key throws here
            // and stops parsing before any period is read.
            student_array.getJSONObject(0).getString("class_name");
            student_array.getJSONObject(0).getString("section");
            ArrayList<TimeTablePeriod> monday = new ArrayList<TimeTablePeriod>();
            ArrayList<TimeTablePeriod> tuesday = new ArrayList<TimeTablePeriod>();
            ArrayList<TimeTablePeriod> wednesday = new ArrayList<TimeTablePeriod>();
            ArrayList<TimeTablePeriod> thursday = new ArrayList<TimeTablePeriod>();
            ArrayList<TimeTablePeriod> friday = new ArrayList<TimeTablePeriod>();
            ArrayList<TimeTablePeriod> saturday = new ArrayList<TimeTablePeriod>();
            // Keys in "ids" are read from "1" to count, so a count of 2 reads ids "1" and "2"; a
            // count of 0 adds no periods but still shows all six headers.
            for(int i=1; i<=count; i++){

                // Each period id is a key into four lookup objects. For the three detail objects,
                // only the first element of the id's array is used.
                String id = idsobj.getString(String.valueOf(i));
                String faculty_name =  object.getJSONObject("faculty_details").getJSONArray(id).getJSONObject(0).getString("faculty_name");
                String subject_name =  object.getJSONObject("subject_details").getJSONArray(id).getJSONObject(0).getString("subject_name");
                String start_time =  object.getJSONObject("period_details").getJSONArray(id).getJSONObject(0).getString("start_time");
                String end_time =  object.getJSONObject("period_details").getJSONArray(id).getJSONObject(0).getString("end_time");
                String day =  object.getJSONObject("day").getString(id);


                // Matching ignores case, so "monday" and "MONDAY" both land here. Any other value,
                // such as "Sunday", matches no branch and the period is dropped.
                if(day.equalsIgnoreCase("Monday")){
                    monday.add(new TimeTablePeriod(start_time, end_time,subject_name,faculty_name));
                }
                else if(day.equalsIgnoreCase("Tuesday")){
                    tuesday.add(new TimeTablePeriod(start_time, end_time,subject_name,faculty_name));
                }
                else if(day.equalsIgnoreCase("Wednesday")){
                    wednesday.add(new TimeTablePeriod(start_time, end_time,subject_name,faculty_name));
                }
                else if(day.equalsIgnoreCase("Thursday")){
                    thursday.add(new TimeTablePeriod(start_time, end_time,subject_name,faculty_name));
                }
                else if(day.equalsIgnoreCase("Friday")){
                    friday.add(new TimeTablePeriod(start_time, end_time,subject_name,faculty_name));
                }
                else if(day.equalsIgnoreCase("Saturday")){
                    saturday.add(new TimeTablePeriod(start_time, end_time,subject_name,faculty_name));
                }

            }



            // Builds one flat list: each header is followed by that day's periods in the order
            // they arrived, and each period is copied into a new TimeTablePeriod.
            items.add(new DayHeader("MONDAY"));
            for(int md = 0; md<monday.size(); md++) {
                items.add(new TimeTablePeriod(monday.get(md).startTime, monday.get(md).endTime, monday.get(md).subjectName, monday.get(md).facultyName));
            }
            items.add(new DayHeader("TUESDAY"));
            for(int tu = 0; tu<tuesday.size(); tu++) {
                items.add(new TimeTablePeriod(tuesday.get(tu).startTime, tuesday.get(tu).endTime, tuesday.get(tu).subjectName, tuesday.get(tu).facultyName));
            }
            items.add(new DayHeader("WEDNESDAY"));
            for(int wd = 0; wd<wednesday.size(); wd++) {
                items.add(new TimeTablePeriod(wednesday.get(wd).startTime, wednesday.get(wd).endTime, wednesday.get(wd).subjectName, wednesday.get(wd).facultyName));
            }
            items.add(new DayHeader("THURSDAY"));
            for(int th = 0; th<thursday.size(); th++) {
                items.add(new TimeTablePeriod(thursday.get(th).startTime, thursday.get(th).endTime, thursday.get(th).subjectName, thursday.get(th).facultyName));
            }
            items.add(new DayHeader("FRIDAY"));
            for(int fr = 0; fr<friday.size(); fr++) {
                items.add(new TimeTablePeriod(friday.get(fr).startTime, friday.get(fr).endTime, friday.get(fr).subjectName, friday.get(fr).facultyName));
            }
            items.add(new DayHeader("SATURDAY"));
            for(int sa = 0; sa<saturday.size(); sa++) {
                items.add(new TimeTablePeriod(saturday.get(sa).startTime, saturday.get(sa).endTime, saturday.get(sa).subjectName, saturday.get(sa).facultyName));
            }
            // This runs on the UI thread, and setting the adapter replaces whatever the ListView
            // showed before.
            TimetableAdapter2 adapter = new TimetableAdapter2(context, items);
            listView.setAdapter(adapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Without a connection, this shows a dialog and cancels the task so doInBackground result
        // is never delivered to onPostExecute; the icon and the dimming are cleared here instead.
        connectionChecker = new ConnectionChecker(context);
        // The connectivity check runs on the UI thread, before any network work starts.
        connected = connectionChecker.isConnected();
        if(!connected) {
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle("Internet Connectivity !");
            dialogBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialogBuilder.show();
            this.cancel(true);
            Parents_View_TimeTable_Activity.loadingIcon.setVisibility(View.INVISIBLE);
            Parents_View_TimeTable_Activity.mainMenuLayout.getForeground().setAlpha(0);
            return;
        }
        // Reached only when connected; onPostExecute hides the icon again once the body is in.
        Parents_View_TimeTable_Activity.loadingIcon.setVisibility(View.VISIBLE);
    }
}
