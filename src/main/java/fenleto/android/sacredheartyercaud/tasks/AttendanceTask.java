/*
 * Fetches a student's attendance records from the server and shows each one as a sentence in a
 * ListView. onPreExecute runs first on the UI thread: it checks connectivity, cancels the task
 * with an alert when offline, and otherwise reads the stored student id and shows a loading
 * dialog. doInBackground then sends a GET carrying that id and reads the whole body into a string.
 * onPostExecute parses the string's "details" array into AttendanceItem rows and sets a new
 * AttendanceAdapter on the list. The progressDialog and studentId fields are set in onPreExecute
 * and read by the later steps.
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

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.AttendanceAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.AttendanceItem;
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

public class AttendanceTask extends AsyncTask<Void, Void, String> {
	Boolean connected;
	AlertDialog.Builder alertBuilder;
	ConnectionChecker networkChecker;
	private Context context;
	ListView listView;
	/**
	 * response holds the body once it is read; it stays null when the request or the read fails,
	 * which is the case onPostExecute checks for.
	 */
	String message, studentId, response;
	ArrayList<AttendanceItem> attendanceItems;
	ProgressDialog progressDialog;
	/**
	 * Set by the first try block in doInBackground and read by the second; if the request throws
	 * it stays null, the reader constructor then throws, and that is caught and logged as a read
	 * error.
	 */
	InputStream inputStream = null;

	/**
	 * Only the context and the target list are stored here; the network check and the preference
	 * read wait for onPreExecute, so they happen when the task is executed.
	 */
	public AttendanceTask(Context c, ListView view) {
		connected = false;
		this.context = c;
		this.listView = view;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {

			HttpClient httpClient = new DefaultHttpClient();

			HttpContext localContext = new BasicHttpContext();

			// studentId is set in onPreExecute, which runs before this method; when no id is
			// stored the value is null and the query ends in the text "null".
			HttpGet httpGet = new HttpGet(AppConstants.BASE_URL
					+ "get_studentattehndance?student_id=" + studentId);

			HttpResponse response = httpClient.execute(httpGet, localContext);

			HttpEntity entity = response.getEntity();

			inputStream = entity.getContent();

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {

			BufferedReader readViaBuffer = new BufferedReader(
					new InputStreamReader(inputStream, "iso-8859-1"), 8);

			StringBuilder answer = new StringBuilder();
			String temp = null;

			// readLine strips line endings and the loop adds "\n" back, so a two-line body "a",
			// "b" becomes "a\nb\n".
			while ((temp = readViaBuffer.readLine()) != null) {
				answer.append(temp + "\n");
			}
			inputStream.close();

			response = answer.toString();

		} catch (Exception e) {
			// Any failure in this block, including a null inputStream, is only logged, and
			// response keeps whatever it held before, null on a first failed run.
			Log.e("log_tag",
					"Error converting sms response result " + e.toString());
		}

		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// progressDialog was created in onPreExecute, which runs before this; on the offline path
		// the task is cancelled and this method is skipped.
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		// A failed request or read gives a null result; the list is left unchanged.
		if (result == null)
			return;
		JSONObject jsonObject;
		JSONArray detailsArray;
		try {
			// The reply must be a JSON object whose "details" array holds objects with
			// student_name, class_name, section, roll_no, reason and date.
			jsonObject = new JSONObject(result);
			// A result with no "details" array ends in the JSONException catch and the list is
			// left unchanged.
			detailsArray = jsonObject.getJSONArray("details");
			Log.i("Attendance",result);
			// A new list is built for each result, so the adapter shows only this reply's entries;
			// an entry missing any of the six keys throws, ends the loop, and no adapter is set.
			attendanceItems = new ArrayList<AttendanceItem>();
			for(int index=0;index<detailsArray.length();index++){
				String studentName = detailsArray.getJSONObject(index).getString("student_name");
				
				String className = detailsArray.getJSONObject(index)
						.getString("class_name");
				String sectionName = detailsArray.getJSONObject(index)
						.getString("section");
				String rollNo = detailsArray.getJSONObject(index)
						.getString("roll_no");
				String reason = detailsArray.getJSONObject(index)
						.getString("reason");
				String date = detailsArray.getJSONObject(index)
						.getString("date");
				
				// Class and section are joined with no space, so for example class "10", section
				// "A" and date "2014-01-02" read as "10A" and "on 2014-01-02".
				message = "Your daughter Ms. "+studentName +" of class " + className + sectionName
						+ " (Roll no: " + rollNo + ") is/was " + reason + " on " + date;			
				
				attendanceItems.add(new AttendanceItem(message));
				
			}
			
			AttendanceAdapter notificationAdapter = new AttendanceAdapter(context,R.layout.attendance_notification_images ,attendanceItems);
			listView.setAdapter(notificationAdapter);
			
			

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The check and the dialog creation run on the UI thread before any background work
		// starts.
		networkChecker = new ConnectionChecker(context);
		progressDialog = new ProgressDialog(context);
		connected = networkChecker.isConnected();
		if (!connected) {
			alertBuilder = new AlertDialog.Builder(context);
			alertBuilder.setTitle("Internet Connectivity !");
			alertBuilder
					.setMessage("Please ensure that you have connected to the internet and try again.");
			alertBuilder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertBuilder.show();
			// onPostExecute will not run after cancel, so no progress dialog is shown.
			this.cancel(true);
			return;
		}
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// With no stored id this reads null, which then shows up in the request query.
		studentId = sharedPrefs.getString(AppConstants.STUDENT_ID_KEY, null);
		progressDialog.setMessage("Loading..");
		progressDialog.show();

	}
}
