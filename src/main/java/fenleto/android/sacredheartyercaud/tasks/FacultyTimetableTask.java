/*
 * Downloads a faculty member's weekly timetable and shows it, grouped by weekday, in a list owned
 * by the timetable activity. onPreExecute checks connectivity and reads the faculty id from the
 * default shared preferences; doInBackground sends a GET for that id and reads the body as text.
 * onPostExecute reads a "count" and an "ids" map whose keys run from "1" to count. It uses each
 * mapped id to look up class, section, subject, period times and weekday in parallel objects keyed
 * by that id. Periods are sorted into six per-day lists and then flattened into one TimetableItem
 * list, where each DayHeaderItem is followed by that day's PeriodItem rows. That list feeds a
 * TimetableAdapter, and the task updates the activity's static progress bar and list view.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;

import fenleto.android.sacredheartyercaud.Faculty_View_TimeTable_Activity;
import fenleto.android.sacredheartyercaud.adapters.TimetableAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.DayHeaderItem;
import fenleto.android.sacredheartyercaud.utils.PeriodItem;
import fenleto.android.sacredheartyercaud.utils.TimetableItem;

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

public class FacultyTimetableTask extends AsyncTask<Void, Void, String> {

	Boolean connected;
	Context context;
	ConnectionChecker networkChecker;
	AlertDialog.Builder alertBuilder;
	String facultyId, response;
	InputStream inputStream = null;
	/**
	 * Built once per task and only appended to; it holds headers and periods in display order,
	 * Monday to Saturday.
	 */
	ArrayList<TimetableItem> timetable;
	

	/**
	 * Only the context is passed in; the faculty id is read in onPreExecute, and the views are
	 * reached through the activity's static fields.
	 */
	public FacultyTimetableTask(Context c) {
		connected = false;
		timetable = new ArrayList<TimetableItem>();
		this.context = c;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {

			HttpClient httpClient = new DefaultHttpClient();

			HttpContext localContext = new BasicHttpContext();

			// facultyId is read in onPreExecute; when no id is stored the query value becomes the
			// text "null".
			HttpGet httpGet = new HttpGet(AppConstants.BASE_URL
					+ "get_facultytimetable?faculty_id=" + facultyId);

			HttpResponse response = httpClient.execute(httpGet, localContext);

			HttpEntity entity = response.getEntity();

			inputStream = entity.getContent();

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {

			// If the request failed, inputStream is null and the reader constructor throws; the
			// catch logs it and the result is null.
			BufferedReader readViaBuffer = new BufferedReader(
					new InputStreamReader(inputStream, "iso-8859-1"), 8);

			StringBuilder answer = new StringBuilder();
			String temp = null;

			while ((temp = readViaBuffer.readLine()) != null) {
				answer.append(temp + "\n");
			}
			inputStream.close();

			response = answer.toString();

		} catch (Exception e) {
			Log.e("log_tag",
					"Error converting sms response result " + e.toString());
		}

		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		// The progress bar is hidden before any check on the result, so it disappears even when
		// the result is null or does not parse.
		Faculty_View_TimeTable_Activity.progressBar.setVisibility(View.INVISIBLE);
		super.onPostExecute(result);
		ListAdapter timetableAdapter;
		if (result == null) {
			return;
		}

		JSONObject jsonObject;
		try {
			// A non-JSON result throws JSONException here, which the catch only prints, leaving
			// the list unchanged; a null result has returned above the same way.
			jsonObject = new JSONObject(result);
			// ids maps "1", "2" and so on to period ids; every other section of the reply is keyed
			// by those period ids.
			JSONObject idObject = jsonObject.getJSONObject("ids");
			// count should be a numeric string; an empty or non-numeric one reads as 0.
			int count = jsonObject.optInt("count");

			ArrayList<PeriodItem> mondayArray = new ArrayList<PeriodItem>();
			ArrayList<PeriodItem> tuesdayArray = new ArrayList<PeriodItem>();
			ArrayList<PeriodItem> wednesdayArray = new ArrayList<PeriodItem>();
			ArrayList<PeriodItem> thursdayArray = new ArrayList<PeriodItem>();
			ArrayList<PeriodItem> fridayArray = new ArrayList<PeriodItem>();
			ArrayList<PeriodItem> saturdayArray = new ArrayList<PeriodItem>();

			// Only a positive count fills the list; with count 0 (or an empty or non-numeric one)
			// no headers are added and the list keeps its current state.
			if (!(jsonObject.getString("count").equalsIgnoreCase(""))
					&& !(jsonObject.getString("count")
							.equalsIgnoreCase(null)) && !(count == 0)) {
				// Sort each period into the list of its weekday
				for (int i = 1; i <= count; i++) {
					// Keys are the decimal strings of 1 to count; for example, count 3 reads ids
					// "1", "2" and "3". A missing key throws, and the catch then skips showing the
					// whole timetable.
					String idValue = idObject.getString(String.valueOf(i));
					// Only the first object in each per-id array is used, for faculty, subject and
					// period details alike.
					String className = jsonObject
							.getJSONObject("faculty_details")
							.getJSONArray(idValue).getJSONObject(0)
							.getString("class_name");

					String sectionName = jsonObject
							.getJSONObject("faculty_details")
							.getJSONArray(idValue).getJSONObject(0)
							.getString("section");

					String subjectName = jsonObject
							.getJSONObject("subject_details")
							.getJSONArray(idValue).getJSONObject(0)
							.getString("subject_name");

					String startTime = jsonObject
							.getJSONObject("period_details")
							.getJSONArray(idValue).getJSONObject(0)
							.getString("start_time");

					String endTime = jsonObject
							.getJSONObject("period_details")
							.getJSONArray(idValue).getJSONObject(0)
							.getString("end_time");

					// day is compared without regard to case below; a value other than Monday to
					// Saturday drops that period from the list.
					String day = jsonObject.getJSONObject("day").getString(
							idValue);
					
					Log.i("Faculty Timetable","The days are "+day);

					if (day.equalsIgnoreCase("Monday")) {
						mondayArray.add(new PeriodItem(startTime, endTime,
								subjectName, className, sectionName));
						Log.i("Faculty Timetable","The Monday List Array size is "+mondayArray.size());
					} else if (day.equalsIgnoreCase("Tuesday")) {
						tuesdayArray.add(new PeriodItem(startTime, endTime,
								subjectName, className, sectionName));
						Log.i("Faculty Timetable","The Tuesday List Array size is "+tuesdayArray.size());
					} else if (day.equalsIgnoreCase("Wednesday")) {
						wednesdayArray.add(new PeriodItem(startTime, endTime,
								subjectName, className, sectionName));
					} else if (day.equalsIgnoreCase("Thursday")) {
						thursdayArray.add(new PeriodItem(startTime, endTime,
								subjectName, className, sectionName));
					} else if (day.equalsIgnoreCase("Friday")) {
						fridayArray.add(new PeriodItem(startTime, endTime,
								subjectName, className, sectionName));
					} else if (day.equalsIgnoreCase("Saturday")) {
						saturdayArray.add(new PeriodItem(startTime, endTime,
								subjectName, className, sectionName));
						Log.i("Faculty Timetable","The Saturday List Array size is "+saturdayArray.size());
					}

				}
				
				
				// All six headers are added in a fixed order even when a day has no periods. For
				// example, periods read as Tuesday, Monday, Monday give MONDAY, two Monday rows,
				// TUESDAY, one row, then the four remaining headers alone, nine rows in all.
				timetable.add(new DayHeaderItem("MONDAY"));
				for(int i=0;i<mondayArray.size();i++){
					// Each period is copied into a new PeriodItem with the same five fields, so
					// the display list holds its own row objects.
					timetable.add(new PeriodItem(mondayArray.get(i).startTime,
							mondayArray.get(i).endTime,
							mondayArray.get(i).subjectName,
							mondayArray.get(i).className,
							mondayArray.get(i).section));
				}			
				
				timetable.add(new DayHeaderItem("TUESDAY"));
				
				for(int i=0;i<tuesdayArray.size();i++){
					timetable.add(new PeriodItem(tuesdayArray.get(i).startTime,
							tuesdayArray.get(i).endTime,
							tuesdayArray.get(i).subjectName,
							tuesdayArray.get(i).className,
							tuesdayArray.get(i).section));
				}				
				
				timetable.add(new DayHeaderItem("WEDNESDAY"));
				for(int i=0;i<wednesdayArray.size();i++){
					timetable.add(new PeriodItem(wednesdayArray.get(i).startTime,
							wednesdayArray.get(i).endTime,
							wednesdayArray.get(i).subjectName,
							wednesdayArray.get(i).className,
							wednesdayArray.get(i).section));
				}			
				
				timetable.add(new DayHeaderItem("THURSDAY"));
				
				for(int i=0;i<thursdayArray.size();i++){
					timetable.add(new PeriodItem(thursdayArray.get(i).startTime,
							thursdayArray.get(i).endTime,
							thursdayArray.get(i).subjectName,
							thursdayArray.get(i).className,
							thursdayArray.get(i).section));
				}
				
				timetable.add(new DayHeaderItem("FRIDAY"));
				for(int i=0;i<fridayArray.size();i++){
					timetable.add(new PeriodItem(fridayArray.get(i).startTime,
							fridayArray.get(i).endTime,
							fridayArray.get(i).subjectName,
							fridayArray.get(i).className,
							fridayArray.get(i).section));
				}				
				
				// Saturday is the last group; Sunday has no list, so a Sunday period is never
				// shown.
				timetable.add(new DayHeaderItem("SATURDAY"));
				
				for(int i=0;i<saturdayArray.size();i++){
					timetable.add(new PeriodItem(saturdayArray.get(i).startTime,
							saturdayArray.get(i).endTime,
							saturdayArray.get(i).subjectName,
							saturdayArray.get(i).className,
							saturdayArray.get(i).section));
				}
				
				
				
				Log.i("Faculty View Timetable","The Size of Time table is "+timetable.size());
				
				
				// The adapter receives the mixed list of headers and periods; the list view is
				// made visible only on this path.
				timetableAdapter = new TimetableAdapter(context, timetable);
				
				Faculty_View_TimeTable_Activity.timetableList
						.setVisibility(View.VISIBLE);
				Faculty_View_TimeTable_Activity.timetableList
						.setAdapter(timetableAdapter);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		networkChecker = new ConnectionChecker(context);
		// When offline the task is cancelled after the alert and the progress bar hidden here,
		// since cancel(true) keeps onPostExecute from running; the rest of this method still
		// executes.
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
			this.cancel(true);
			Faculty_View_TimeTable_Activity.progressBar.setVisibility(View.INVISIBLE);
		}
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The faculty id is read from preferences after the connectivity check, and doInBackground
		// uses it afterwards.
		facultyId = sharedPrefs.getString(AppConstants.FACULTY_ID_KEY, null);
	}

}
