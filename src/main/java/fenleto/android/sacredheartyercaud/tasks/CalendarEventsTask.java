package fenleto.android.sacredheartyercaud.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.School_Calendar_Activity;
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

/**
 * Loads all school calendar events, then shows in the activity's container the events that fall on
 * the date picked in the grid. Its static lists are shared by all instances of the task.
 */
public class CalendarEventsTask extends  AsyncTask<Void, Void, String>  {

	InputStream responseStream = null;
	String responseText;
	Context context;
	ConnectionChecker connectivity;
	Boolean connected = false;
	AlertDialog.Builder alertBuilder;
	String eventId,eventName,eventDate,eventMonth,selectedDate;
	static String formattedDate;
	static ArrayList<CalendarEvent> events = new ArrayList();
	LinearLayout container;
	/**
	 * The pattern's month names are English, as the server sends them, whatever the device's
	 * default locale. Event dates and the selected date are both parsed with it, so both must use
	 * the same month text.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMM dd", Locale.ENGLISH);
	public static ArrayList<String> eventDates = new ArrayList<String>();
	String displayDate = null;
	static ArrayList<String> eventNames = new ArrayList<String>();
	ProgressDialog progressDialog;
	int screenWidth,screenHeight;
	
	
	/**
	 * The constructor resets events and eventNames, so the static lists start empty for each new
	 * task. It must run on the UI thread because it looks up a view.
	 */
	public CalendarEventsTask(School_Calendar_Activity context, String selectedDate) {
		this.context=context;
		this.selectedDate=selectedDate; 
		events = new ArrayList<CalendarEvent>();
		container = (LinearLayout)context.findViewById(R.id.text);	
		eventNames = new ArrayList<String>();
}
	
	protected void onPreExecute() {
		super.onPreExecute();
		// The container is cleared before anything is fetched, so results from an earlier date
		// never stay alongside the new ones.
		container.removeAllViews();
		connectivity=new ConnectionChecker(context);
		progressDialog = new ProgressDialog(context);
		connected = connectivity.isConnected();
		if(!connected)
	     {
	          alertBuilder = new AlertDialog.Builder(context);
	          alertBuilder.setTitle("Internet Connectivity !");
	          alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
	          alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
     
	          public void onClick(DialogInterface dialog, int which) {
                      }
                  
	             });
	            alertBuilder.show();
	            // When offline, the progress dialog is never shown, and onPostExecute is skipped
	            // because of the cancel.
	            cancel(true);
	        }
		else{
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		}
		
		}
	@Override
	protected String doInBackground(Void... params) {
		HttpResponse response;
		try {  
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httPost = new HttpPost(AppConstants.BASE_URL+"get_eventlist");
			response = httpClient.execute(httPost);
			HttpEntity entity = response.getEntity();   
			responseStream=entity.getContent(); 
			
			
            // finding the width and height of the screen
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
			// The screen size is read here only because onPostExecute uses it to choose a text
			// size. If the request above throws, this block is skipped and both sizes stay 0.
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displaymetrics);
            screenWidth= displaymetrics.widthPixels;
            screenHeight= displaymetrics.heightPixels;
          	Log.e("width","width :-->"+ screenWidth);
          	Log.e("height","height:-->" + screenHeight);
			
      		}
			catch (MalformedURLException e1) {  
			e1.printStackTrace();  
			} catch (IOException e1) {  
			e1.printStackTrace();  
		}  
		try {  
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);  
			StringBuilder sb = new StringBuilder();  
			String line = null;  
			while ((line = reader.readLine()) != null)  
			sb.append(line + "\n");  
			responseStream.close();  
			responseText = sb.toString(); //here in RESPONSE TEXT the calendar events are present
			
			  } catch (Exception e) 
			  
			  {  
					Log.e("log_tag", "Error converting sms response result "+e.toString());  
				} 
		return responseText;
	}		
	@Override                   
	protected void onPostExecute(String result) {    //in this we are getting the data from the webservice
		super.onPostExecute(result);
		// The dialog is dismissed before parsing, so it closes whether or not the reply parses.
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		// A failed request gives null: the container stays empty, as for a reply that does not parse.
		if (result == null)
			return;
		try {                                       // parsing the json objects
			JSONArray jsonArray=new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				eventId = jsonArray.getJSONObject(i).getString("id");
				eventName = jsonArray.getJSONObject(i).getString("event_name");
				eventDate = jsonArray.getJSONObject(i).getString("date");
				eventMonth = jsonArray.getJSONObject(i).getString("month");
				// Dashes are turned into spaces to match dateFormat. For example, "2015-Jan-05"
				// becomes "2015 Jan 05".
				formattedDate = eventDate.replaceAll("-", " ");
				events.add(new CalendarEvent(eventId, eventName, formattedDate,eventMonth));
			}
				/** Checks the date passed to the grid view against the dates present in the list
				 * and then displays the events for that particular date
				 */
// Here we compare the selected date with the corresponding month and the displaying the events found on that particular date
				// The header date is set before the loop too, so it shows even when there are no events.
				displayDate = new SimpleDateFormat("dd-MMM-yyyy").format(dateFormat.parse(selectedDate.replaceAll("-", " ")));
			
				for (int i = 0; i < events.size(); i++) 
				{
					System.out.println("grid date1:========>" + selectedDate); //-->selected date
					System.out.println("Event date:========>"+ events.get(i).getDate());

					String date = events.get(i).getDate();
					// The grid date goes through the same conversion as the event dates, so both
					// parse to comparable Date values.
					String selected = selectedDate.replaceAll("-", " ");
					Date date1 = dateFormat.parse(date);
					// This local formatter hides the field with the same name and pattern. date1
					// above is parsed with the field, and date2 with this local copy.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMM dd", Locale.ENGLISH);
					SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM-yyyy");
					Date date2 = null;
					
					try {
						date2 = dateFormat.parse(selected);
						// displayDate is set again inside this loop, to the same value.
						displayDate = myFormat.format(date2);

						} catch (ParseException e) {
							e.printStackTrace();
						}
					System.out.println("grid date:========>" + date2);
					
					// Date.equals compares exact milliseconds. Both values come from the same
					// day-level pattern, so they match whenever the calendar day matches.
					if (date1.equals(date2)) {
						eventNames.add(events.get(i).getEventName());
						eventDates.add(events.get(i).getDate());
						}

					}
				
				   TextView  tv= new TextView(context);
					tv.setText("Date : " + displayDate);
					tv.setTextColor(Color.BLACK);
					// Only these two exact screen sizes get the larger text size of 20. Every
					// other screen keeps the TextView default size.
					if(screenWidth==600 && screenHeight==1024)
						tv.setTextSize(20);
					if(screenWidth==800 && screenHeight==1232)
						tv.setTextSize(20);
			
					container.addView(tv);
					
					System.out.println("List size:========>" + eventNames.size());
					
					// When no event matches, one "No Event" line is added, so the list under the
					// date is never empty.
					if(eventNames.size()>0){
					for (int i = 0; i < eventNames.size(); i++) {
					    TextView  eventname= new TextView(context); // create TextView dynamically
					      eventname.setText("Event:"+ eventNames.get(i));
					      eventname.setTextColor(Color.BLACK);
					      if(screenWidth==600 && screenHeight==1024)
								eventname.setTextSize(20);
						    if(screenWidth==800 && screenHeight==1232)
						    	eventname.setTextSize(20);
					    container.addView(eventname);
					}
					}
					else
					{
						 TextView  eventname= new TextView(context); // create TextView dynamically
  					      eventname.setText("Event: No Event");
   					      eventname.setTextColor(Color.BLACK);
   					      if(screenWidth==600 && screenHeight==1024)
								eventname.setTextSize(20);
						    if(screenWidth==800 && screenHeight==1232)
						    	eventname.setTextSize(20);
   					      container.addView(eventname);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				}

			}
