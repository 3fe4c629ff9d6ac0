/*
 * Loads the list of exams from the server into a Spinner and reports the first exam's id back to
 * the hosting Context, which must implement StringCallback because the constructor casts it.
 * onPreExecute checks connectivity and reads the stored student id; doInBackground posts to the
 * exam-list endpoint and reads the body as text. onPostExecute parses "status" then "student" into
 * ExamType entries, sets the spinner's adapter and installs a selection listener. The examSelected
 * flag makes the first selection event only save the exam id, while each later choice also shows
 * the activity's static progress bar and starts a StudentMarksTask. Each selected id is saved
 * under "exam_id" in the default shared preferences.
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
import android.widget.AdapterView;
import android.widget.Spinner;

import fenleto.android.sacredheartyercaud.Parents_View_Report_Student_Profile_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.DialogContentAdapter;
import fenleto.android.sacredheartyercaud.callbacks.StringCallback;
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

public class ExamListTask extends AsyncTask<Void, Void, String> {
	Boolean connected;
	Context context;
	ConnectionChecker networkChecker;
	AlertDialog.Builder alertBuilder;
	/**
	 * selectedExamId starts as the first exam's id and is replaced on each later selection;
	 * studentId is read again from preferences on those selections.
	 */
	String studentId, response, selectedExamId;
	InputStream inputStream = null;
	Spinner examSpinner;
	ArrayList<ExamType> exams;
	/**
	 * False until the first onItemSelected call; it separates the spinner's initial selection from
	 * the later ones that load marks.
	 */
	boolean examSelected;
	private StringCallback callback;

	public ExamListTask(Context c, Spinner spinner) {
		connected = false;
		this.context = c;
		this.examSpinner = spinner;
		// The cast throws ClassCastException at construction if the context does not implement
		// StringCallback.
		this.callback = (StringCallback) context;
		exams = new ArrayList<ExamType>();
		examSelected = false;

	}

	@Override
	protected String doInBackground(Void... params) {
		try {

			HttpClient httpClient = new DefaultHttpClient();

			HttpContext localContext = new BasicHttpContext();

			// The POST has no body or parameters, so nothing in the request identifies the
			// student.
			HttpPost httpPost = new HttpPost(AppConstants.BASE_URL
					+ "getexamlists");

			HttpResponse response = httpClient
					.execute(httpPost, localContext);

			HttpEntity entity = response.getEntity();

			inputStream = entity.getContent();

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {

			// If the request failed, inputStream is null and the reader constructor throws; the
			// catch below logs it and response stays null.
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
		super.onPostExecute(result);
		Log.e("result", "= " + result);
		// A failed request or read gives a null result; no exam is loaded.
		if (result == null)
			return;
		JSONObject jsonObject;
		JSONObject resultObject;
		JSONArray studentArray;
		try {
			jsonObject = new JSONObject(result);
			// The expected shape is an object whose "status" object holds a "student" array of
			// entries with "exam_id" and "exam_name"; a missing key throws, and the catch leaves
			// the spinner without an adapter.
			resultObject = jsonObject.getJSONObject("status");
			studentArray = resultObject.getJSONArray("student");
			for(int i=0;i<studentArray.length();i++){
				String examName = studentArray.getJSONObject(i).getString("exam_name");
				String id = studentArray.getJSONObject(i).getString("exam_id");
				// exams is created once in the constructor and only appended to; spinner positions
				// match list indexes because the adapter is built from this same list.
				exams.add(new ExamType(id, examName));
			}
			
			DialogContentAdapter dialogContentAdapter = new DialogContentAdapter(context, R.layout.activity_dialog_content, exams);
			examSpinner.setAdapter(dialogContentAdapter);
			
			// An empty exam list leaves nothing to select or load.
			if (exams.isEmpty())
				return;
			// Default to the first exam so the callback and the first saved "exam_id" have a value
			// before any user choice.
			selectedExamId = exams.get(0).getId();
			examSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					SharedPreferences sharedPrefs = PreferenceManager
							.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = sharedPrefs.edit();
					// The first selection is the spinner's initial one; only later ones reload marks
					if (examSelected) {
						studentId = sharedPrefs
								.getString(AppConstants.STUDENT_ID_KEY, "");
						// position indexes exams directly; for example, choosing the third spinner
						// entry loads marks for exams.get(2).
						selectedExamId = exams.get(position).getId();
						Parents_View_Report_Student_Profile_Activity.loadingProgressBar
								.setVisibility(View.VISIBLE);
						// A new task is started for each later selection, after the static
						// progress bar is made visible.
						new StudentMarksTask(context, studentId, selectedExamId)
								.execute();
					}
					// This runs for every selection, the initial one included, so "exam_id" holds
					// the most recent choice, or the first exam after the initial event.
					editor.putString("exam_id", selectedExamId);					
					editor.commit();
					examSelected = true;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			// The listener is only registered above; unless a selection has already been handled,
			// the host gets the first exam's id here.
			if (!examSelected){
				callback.onResult(selectedExamId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		networkChecker = new ConnectionChecker(context);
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
			// After cancel the method goes on to read the student id; onPostExecute will not run,
			// so no exams are loaded.
			this.cancel(true);
		}
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// With no stored id this is the empty string; the id is read again from preferences on
		// each later selection.
		studentId = sharedPrefs.getString(AppConstants.STUDENT_ID_KEY, "");

	}
}
