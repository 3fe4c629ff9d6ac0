/*
 * Fetches the teachers who are free to take a given class period and fills a ListView with them.
 * onPreExecute checks connectivity and reads the faculty, class, period and day ids from default
 * shared preferences into fields. doInBackground puts those fields into the query of a GET request
 * and reads the reply as text. onPostExecute parses the reply as a JSON array and sets a
 * FacultyItem adapter on the list. The activity's static loading icon and dimmed foreground are
 * shared state: they are turned on around the request and off when it ends.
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
import android.widget.ListView;

import fenleto.android.sacredheartyercaud.Reschedule_Substitution_Available_Faculties_List_Activity;
import fenleto.android.sacredheartyercaud.adapters.FacultyAdapter2;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.FacultyItem;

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

public class AvailableTeachersTask extends AsyncTask<Void, Void, String> {

	InputStream responseStream = null;
	String responseText;
	private Context context;
	ConnectionChecker connectivity;
	AlertDialog.Builder alertBuilder;
	/**
	 * Filled only in onPostExecute, and each task starts with an empty list, so each run builds a
	 * fresh list for its adapter.
	 */
	ArrayList<FacultyItem> teachers = new ArrayList<FacultyItem>();
	ListView listView;
	Boolean connected = false;
	/**
	 * facultyId holds the user's id from preferences until onPostExecute reuses it for each parsed
	 * teacher's id.
	 */
	String facultyId,teacherName,classId,periodId,dayOfWeek;
	
	public AvailableTeachersTask(Context context, ListView listView) {
		this.context = context;
		this.listView=listView;
		 // The activity's foreground is dimmed as soon as the task is built, before execute().
		 // onPostExecute, or onPreExecute when offline, clears it by setting alpha back to 0.
		 Reschedule_Substitution_Available_Faculties_List_Activity.mainMenuLayout.getForeground().setAlpha(200);
	}
	
	@Override
	protected String doInBackground(Void... args) {
		
		HttpResponse response;
		try {  
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();  
			// The ids are concatenated without encoding. A preference that was never set puts the
			// text "null" in the query, because Java string concatenation writes null that way.
			HttpGet httpGet = new HttpGet(AppConstants.BASE_URL+"availableteachers?faculty_id="+facultyId+"&class_id="+classId+"&Period_Id="+periodId+"&Day_Of_the_week="+dayOfWeek); 
			response = httpClient.execute(httpGet, localContext);
			HttpEntity entity = response.getEntity();   
			responseStream=entity.getContent();  
			} 
			catch (MalformedURLException e1) {  
			e1.printStackTrace();  
			} catch (IOException e1) {  
			e1.printStackTrace();  
		}  
		try {  
			// If the request failed, responseStream is still null, so the reader's constructor
			// throws. The catch below logs it and responseText stays null, which onPostExecute
			// treats as no result. ISO-8859-1 maps each byte to one char.
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);  
			StringBuilder sb = new StringBuilder();  
			String line = null;  
			while ((line = reader.readLine()) != null)  
			sb.append(line + "\n");  
			responseStream.close();  
			responseText = sb.toString();  
			} catch (Exception e) {  
			Log.e("log_tag", "Error converting sms response result "+e.toString());  
			} 
		
		return responseText;
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Reschedule_Substitution_Available_Faculties_List_Activity.loadingIcon.setVisibility(View.INVISIBLE);
		Reschedule_Substitution_Available_Faculties_List_Activity.mainMenuLayout.getForeground().setAlpha(0);
		// The loading state is cleared before this check, so it is undone on failure too.
		if (result == null) {
			return;
		}
		try {
			
			JSONArray jsonArray = new JSONArray(result);
			for(int i=0;i<jsonArray.length();i++){
				
				// Each element needs "Firstname" and "teacherid". If one key is missing,
				// JSONException is thrown, the loop stops and no adapter is set. Example:
				// [{"Firstname":"A","teacherid":"7"}] adds one FacultyItem("A","7").
				teacherName = jsonArray.getJSONObject(i).getString("Firstname");
				facultyId = jsonArray.getJSONObject(i).getString("teacherid");
				teachers.add(new FacultyItem(teacherName,facultyId));
				
			}
			FacultyAdapter2 adapter = new FacultyAdapter2(context,teachers);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		connectivity = new ConnectionChecker(context);
		connected = connectivity.isConnected();
		// cancel(true) means onPostExecute is never called; AsyncTask calls onCancelled instead.
		// So the loading icon and the dimming are removed here, and nothing below runs.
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
	            cancel(true);
	            Reschedule_Substitution_Available_Faculties_List_Activity.loadingIcon.setVisibility(View.INVISIBLE);
	            Reschedule_Substitution_Available_Faculties_List_Activity.mainMenuLayout.getForeground().setAlpha(0);
	            return;
	        }
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// These four reads must happen here, before doInBackground builds the URL from them.
		facultyId = preferences.getString(AppConstants.FACULTY_ID, null);
		classId = preferences.getString(AppConstants.CLASS_ID, null);
		periodId = preferences.getString(AppConstants.PERIOD, null);
		dayOfWeek = preferences.getString(AppConstants.DAY_OF_WEEK, null);
		// The icon is shown only on this connected path; onPostExecute hides it again.
		Reschedule_Substitution_Available_Faculties_List_Activity.loadingIcon.setVisibility(View.VISIBLE);
	}

}
