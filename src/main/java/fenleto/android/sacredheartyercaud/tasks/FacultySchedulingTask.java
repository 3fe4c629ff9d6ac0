/*
 * Sends a faculty member's accept or decline reply to a substitution offer. onPreExecute builds
 * the message text from the status code and values in default shared preferences, then checks
 * connectivity. doInBackground sends the faculty id, status and message in one GET request, and
 * onPostExecute only warns the user when no reply text came back. The message must be built in
 * onPreExecute before doInBackground encodes it.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class FacultySchedulingTask extends AsyncTask<Void, Void, String> {

    /**
     * status selects the accept or decline wording; message starts null and is filled in
     * onPreExecute.
     */
    String response, message, status;
    String facultyId;
    Context context;
    InputStream inputStream = null;
    ConnectionChecker connectionChecker;
    Boolean connected = false;
    AlertDialog.Builder dialogBuilder;

    public FacultySchedulingTask(Context context, String status, String facultyId){
        this.facultyId = facultyId;
        message = null;
        this.context = context;
        this.status = status;
    }


    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            // Only the message is URL-encoded as UTF-8; facultyId and status are appended as
            // given.
            HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_facultyscheduling?faculty_id=" + facultyId + "&status=" +status + "&message=" + URLEncoder.encode(message, "UTF-8"));
            HttpResponse response = httpClient.execute(httpGet, localContext);
            HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Decodes one char per byte and appends a newline to every line read. The response is
            // returned, and onPostExecute only checks whether there is one.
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
        // A failed request leaves the result null; the reply was not sent, so the user is told.
        if (result == null) {
            Toast.makeText(context, "Your reply could not be sent", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        connectionChecker = new ConnectionChecker(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String facultyName = prefs.getString(AppConstants.PREF_FACULTY_NAME, "");
        // A missing preference gives null, which string concatenation turns into the text "null"
        // in the message; only the faculty name defaults to an empty string.
        String periodname = prefs.getString(AppConstants.PREF_PERIOD_NAME, null);
        String date = prefs.getString(AppConstants.PREF_DATE, null);
        String classname = prefs.getString(AppConstants.PREF_CLASS_NAME, null);
        String section = prefs.getString(AppConstants.PREF_SECTION, null);
        // Only status "1" counts as accepted; any other value, null included, takes the declined
        // wording. Class name and section are joined with nothing between, so "10" and "A" read
        // "10A".
        if ("1".equals(status)) {
            message = "Ms." + facultyName + " has accepted your offer for substitution on " + date + "(" + periodname + ") for " + classname + "" + section;
        }
        else {
            message = "Ms." + facultyName + " has declined your offer for substitution on " + date + "(" + periodname + ") for " + classname + "" + section;
        }
        // The message is built before the connectivity check, so it is already set even when the
        // task is then cancelled.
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
            // Cancelling here skips doInBackground and onPostExecute, so no toast follows the
            // connectivity alert.
            cancel(true);
        }
    }
}
