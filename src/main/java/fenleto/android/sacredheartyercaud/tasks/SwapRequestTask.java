/*
 * Sends a substitution request from the signed-in faculty member to a chosen substitute, and shows
 * a toast when the server accepts it. onPreExecute reads the ids, names and class details from
 * default shared preferences and builds a text message from them. It then packs the two ids and
 * the message into form parameters. doInBackground posts those parameters and reads the reply as
 * text, and onPostExecute parses the reply and checks a success flag. The fields set in
 * onPreExecute carry the state to the background step, so they must be filled before
 * doInBackground runs; AsyncTask's call order ensures this.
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
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class SwapRequestTask extends AsyncTask<Void, Void, String> {

	InputStream responseStream = null;
	String responseText;
	private Context context;
	ConnectionChecker connectivity;
	AlertDialog.Builder alertBuilder;
	Boolean connected = false;
	/**
	 * Built in onPreExecute with three pairs: request_Faculty_id, response_faculty_id and message.
	 */
	ArrayList<NameValuePair> requestParams;
	String facultyId,recipientName,senderName,date,
		   dayOfWeek,period,section,message,substituteId,className;
	
	public SwapRequestTask(Context context) {  
		this.context = context;
	}
	
	@Override
	protected String doInBackground(Void... args) {
		try{
			message.replace(" ", "%20");
		HttpClient httpClient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();  
		HttpPost httpPost = new HttpPost(AppConstants.BASE_URL+"get_facultyswapclass");
		
		// UrlEncodedFormEntity form-encodes the pairs into the request body, so the spaces and
		// newlines in message are escaped there.
		httpPost.setEntity(new UrlEncodedFormEntity(requestParams));
	    System.out.println("httppost " + httpPost.getURI().toURL().toString());
		
		HttpResponse response = httpClient.execute(httpPost);     
		HttpEntity entity = response.getEntity();   
		responseStream=entity.getContent(); 
		}
		catch (MalformedURLException e1) {  
			e1.printStackTrace();  
			} catch (IOException e1) {  
			e1.printStackTrace();  
		}   
		try {  
			// A failed request leaves responseStream null, so the reader's constructor throws. The
			// catch logs it, and null reaches onPostExecute, which returns at once.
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
		
		Log.e("faculty_id", "dd : "+facultyId);
		Log.e("substitute_id", "sd : "+substituteId);
		Log.e("reschedule", "reschedule_response : "+result);
		super.onPostExecute(result);
		// The logs above run first, so the ids and the raw reply are logged even when there is no
		// result.
		if (result == null) {
			return;
		}
		try{
			JSONObject object = new JSONObject(result);
			JSONObject json = object.getJSONObject("status");
			
			// Expected reply: {"status":{"success":"1"}}. The flag is compared to "1" ignoring
			// case, and any other value shows nothing to the user. A missing key throws
			// JSONException, which is only printed.
			String response_message =	json.getString("success");
        	if(response_message.equalsIgnoreCase("1"))
        	{
        		Toast toast = Toast.makeText(context, "Your request has been sent", Toast.LENGTH_LONG);
           		 toast.show();
				}
			} 
		catch (JSONException e) {
			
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
	            cancel(true);
	        }
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		facultyId = preferences.getString(AppConstants.FACULTY_ID, null);
		substituteId = preferences.getString(AppConstants.SUBSTITUTE_ID, null);
		recipientName = preferences.getString(AppConstants.SUBSTITUTE_NAME, null);
		senderName = preferences.getString(AppConstants.FACULTY_NAME, null);
		className = preferences.getString(AppConstants.CLASS_NAME, null);
		section = preferences.getString(AppConstants.SECTION, null);
		period = preferences.getString(AppConstants.PERIOD, null);
		dayOfWeek = preferences.getString(AppConstants.DAY_OF_WEEK, null);
		date = preferences.getString(AppConstants.DATE, null);
		String period_id = preferences.getString(AppConstants.PERIOD_ID, null);
		
		// Class name and section are joined with no separator, so "5" and "A" give "Class: 5A".
		// The date is followed by the day in brackets, as "Date: D(Mon)". Any unset preference
		// appears as "null".
		message = "Dear Ms."+recipientName+"\nMs."+senderName+" has sent you a request for substitution for the following class: "
				+ "\nClass: "+className+section+"\n Period: "+period+"\n Date: "+date+
				"("+dayOfWeek+")";
		requestParams = new ArrayList<NameValuePair>(); 
		// The sender's id goes under request_Faculty_id and the substitute's under
		// response_faculty_id; the request carries these key spellings exactly, including the
		// capital F.
		requestParams.add(new BasicNameValuePair("request_Faculty_id", facultyId)); 
		requestParams.add(new BasicNameValuePair("response_faculty_id", substituteId)); 
		requestParams.add(new BasicNameValuePair("message", message));
		
		Log.e("faculty_id", "request : "+facultyId);
		Log.e("substitute_id", "response : "+substituteId);
		
	}

}
