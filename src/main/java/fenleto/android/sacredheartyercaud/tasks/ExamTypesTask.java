/*
 * Loads the list of exam types from the server and shows them in a ListView. onPreExecute checks
 * connectivity and shows the activity's static loading bar. doInBackground sends a POST with no
 * body and reads the reply as text. onPostExecute hides the bar, parses the reply and sets an
 * ExamTypeAdapter on the list. The parsed exams also go into static fields, so they stay readable
 * after the task ends and are shared by every instance.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import fenleto.android.sacredheartyercaud.Faculty_View_Class_Performance_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.ExamTypeAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.ExamType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamTypesTask extends AsyncTask<Void, Void, String> {
	
	private Context context;
	public ListView listView;
	ExamTypeAdapter examAdapter;
	String responseText;
	InputStream responseStream = null;
	/**
	 * Replaced with a new list on each parse in onPostExecute, so it holds only the latest reply's
	 * exams.
	 */
	public static ArrayList<ExamType> examTypes;
	/**
	 * Unlike examTypes, this static list is created once and this task only appends to it, so
	 * names from earlier runs remain in it.
	 */
	public static ArrayList<String> examNames = new ArrayList<String>();
	/**
	 * After the parse loop, examId and examName hold the values of the last array element.
	 */
	public static String examId; 
	public static String examName; 
	ConnectionChecker connectivity;
	Boolean connected = false;
	ExamType examType;
	AlertDialog.Builder alertBuilder;
	
	
	public ExamTypesTask(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		
		HttpResponse response;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();  
			HttpPost httPost = new HttpPost(AppConstants.BASE_URL+"getexamlists/");
			response = httpClient.execute(httPost, localContext);
			HttpEntity entity = response.getEntity();   
			responseStream = entity.getContent();	
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {  
			// If the request failed, responseStream is null and the reader's constructor throws.
			// The catch logs it and null is returned.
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
		// Hidden before the null check, so the bar goes away whether or not the request worked.
		Faculty_View_Class_Performance_Activity.loadingBar.setVisibility(View.INVISIBLE);
		System.out.println("Result"+result);
		// A failed request gives no result; the list stays empty, as with an unparseable reply.
		if (result == null) {
			return;
		}
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			Editor edit = prefs.edit();
			examTypes = new ArrayList<ExamType>();
			// Expected shape: {"status":{"student":[{"exam_name":..,"exam_id":..}]}}. A missing
			// level or key throws JSONException and leaves the list without a new adapter.
			JSONObject jsonObject = new JSONObject(result);
			JSONObject status = jsonObject.getJSONObject("status");
			JSONArray jsonArray = status.getJSONArray("student");
			for(int i=0;i<jsonArray.length();i++){
				examName = jsonArray.getJSONObject(i).getString("exam_name");
				// Example: the element {"exam_name":"Mid Term","exam_id":"3"} appends
				// ExamType("3","Mid Term") to examTypes and "Mid Term" to examNames.
				examId = jsonArray.getJSONObject(i).getString("exam_id");
				examType = new ExamType(examId,examName);
				edit.putString("exam_type "+i, examId);
				examTypes.add(examType);
				examNames.add(examName);
			}
			// The adapter gets the application context and the item layout, and it is built only
			// after the whole array has parsed.
			examAdapter = new ExamTypeAdapter(context.getApplicationContext(), R.layout.exam_type_repeat_item, examTypes);
			listView.setAdapter(examAdapter);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		connectivity = new ConnectionChecker(context);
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
	            // cancel(true) stops onPostExecute from running, so the loading icon is not shown.
	            cancel(true);
	            return;
	        }
		// Reached only when connected; onPostExecute hides the bar again.
		Faculty_View_Class_Performance_Activity.loadingBar.setVisibility(View.VISIBLE);
	}

}
