/*
 * Fetches the school's event list with an HTTP POST, parses the JSON array and then opens
 * School_Calendar_Activity. onPreExecute checks connectivity and shows either an offline alert or
 * a progress dialog. doInBackground returns the whole response body as text, or null if the
 * request or the read fails. onPostExecute fills the static lists events, eventDates and
 * augustDays, which every new instance replaces with empty lists.
 */
package fenleto.android.sacredheartyercaud;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.CalendarEvent;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("SimpleDateFormat")
public class EventListTask extends AsyncTask<Void, Void, String>{
	public static ProgressDialog progressDialog;
	/**
	 * Public and static, so other classes can read the parsed results after this task finishes; a
	 * second task's constructor discards the first task's lists.
	 */
	public static ArrayList<CalendarEvent> events;
	public static ArrayList<Date> eventDates;
	ConnectionChecker connectivity;
	AlertDialog.Builder alertBuilder;
	Boolean isConnected = false;
	Context context;
	InputStream inputStream;
	String response;
	String eventId,eventName, month;
    /**
     * Holds only the date of the last entry parsed, because it is overwritten on each loop pass.
     */
    public static Date eventDate;
    public static ArrayList<Integer> augustDays;
	String dateText;
	/**
	 * Matches a four-digit year, an English month name or abbreviation and a two-digit day
	 * separated by spaces; Locale.ENGLISH keeps month-name parsing independent of the device
	 * language.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMM dd", Locale.ENGLISH);
	
	
	/**
	 * Must run before onPostExecute, which appends to these lists; reusing an old list would keep
	 * events from an earlier load.
	 */
	public  EventListTask(Context context){
		this.context = context;
		events = new ArrayList<CalendarEvent>();
		augustDays = new ArrayList<Integer>();
		eventDates = new ArrayList<Date>();
	}
	

	@Override
	protected String doInBackground(Void... params) {
		try{
			HttpClient httpClient = new DefaultHttpClient();
			// The endpoint is BASE_URL with "get_eventlist" appended, and the POST carries no
			// body.
			HttpPost httpPost = new HttpPost(AppConstants.BASE_URL+"get_eventlist");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			// If execute throws, inputStream stays null; the next block's reader construction then
			// throws, and the catch-all there leaves response null.
			inputStream = httpEntity.getContent();
		} 
		catch (MalformedURLException ex) {
			ex.printStackTrace();
		} 
		catch (IOException ex) {
			ex.printStackTrace();
		}
		try{
			// Decodes as ISO-8859-1, so multi-byte UTF-8 characters from the server arrive as
			// separate Latin-1 characters.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
			StringBuilder builder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				// readLine strips line breaks, so one "\n" is added back per line; the JSON parser
				// ignores the extra whitespace.
				builder.append(line + "\n");
			}
			inputStream.close();
			 response = builder.toString();
		}
		catch(Exception e){
			Log.e("log_tag", "Error converting sms response result "+e.toString());
		}
		return response;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A failed request gives null: the dialog closes and nothing opens.
		if (result == null) {
			progressDialog.dismiss();
			return;
		}
		Log.e("Response:===>", result);
		try {
			// The body must be a top-level JSON array; each element needs the keys id, event_name,
			// date and month, or getString throws JSONException.
			JSONArray array = new JSONArray(result);
			for(int i = 0; i < array.length(); i++){
				 eventId = array.getJSONObject(i).getString("id");
				 eventName = array.getJSONObject(i).getString("event_name");
			     Log.e("", "event name"+eventName);
                dateText = array.getJSONObject(i).getString("date");
			    // Turns a hyphen-separated date text into the space-separated form that dateFormat
			    // expects.
			    String date = dateText.replaceAll("-", " ");
			     eventDate = dateFormat.parse(date);
			      eventDates.add(eventDate);
			      // Date.getDate() gives the day of the month, 1 to 31, in the device's default
			      // time zone.
			      int day = eventDate.getDate();
			      Log.e("date on", "date only========================>" + day);
			      Log.e("", "event date"+dateText);
			  
				   this.month = array.getJSONObject(i).getString("month");
				   // The comparison is exact and case-sensitive, so only a month value of exactly
				   // "August" adds its day to augustDays.
				   if(month.equals("August")){
					   augustDays.add(day);
				   }
				   // The event keeps the space-separated date string, not the parsed Date.
				   events.add(new CalendarEvent(eventId, eventName, date,  month));	
			}
		
                // Runs only after every entry has parsed; a JSON or date error jumps to the
                // catches, so the calendar screen is not opened.
                Intent i = new Intent(context, School_Calendar_Activity.class);
				    context.startActivity(i);
				     		

		} catch (JSONException e) {
			// Entries added before the failing one stay in the static lists.
			e.printStackTrace();
		} catch (ParseException e) {
                e.printStackTrace();
		}
                                            	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		connectivity = new ConnectionChecker(context);
		progressDialog = new ProgressDialog(context);
		// The dialog is created even when offline, so progressDialog is never null when
		// onPostExecute dismisses it.
		isConnected = connectivity.isConnected();
		// When offline, the task is cancelled after the alert is shown, and the progress dialog
		// below is not shown.
		if (!isConnected) {
			alertBuilder = new AlertDialog.Builder(context);
			alertBuilder.setTitle("Internet Connectivity !");
			alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
			alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			
				}
			});
			alertBuilder.show();
			cancel(true);
		}
		progressDialog.setMessage("Loading..");
		if (isConnected) progressDialog.show();
	}
}
