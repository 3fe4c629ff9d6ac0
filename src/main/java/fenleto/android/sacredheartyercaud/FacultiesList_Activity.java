/*
 * Shows the faculty list screen: onCreate styles the action bar with a custom title view and back
 * button, then starts a FacultyLoadTask. The task checks connectivity, posts to the
 * get_facultylists endpoint on a background thread and returns the raw response text. Back on the
 * main thread it parses the JSON, puts Headmistress and Correspondent rows ahead of all others,
 * and hands the combined list to a FacultyAdapter on the activity's ListView. The task writes into
 * the activity's list fields and ListView, so onCreate must set those up before execute is called.
 */
package fenleto.android.sacredheartyercaud;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.adapters.FacultyAdapter;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own item click listener for the faculty ListView.
 */
public class FacultiesList_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	ListView facultyListView;
	/**
	 * Ends up holding the whole displayed list: leadership rows first, then facultyItems appended
	 * after parsing.
	 */
	ArrayList<FacultyItem> leadershipItems;
	/**
	 * Holds the non-leadership rows only until they are appended to leadershipItems.
	 */
	ArrayList<FacultyItem> facultyItems;
	/**
	 * Kept so onDestroy can cancel the load and close its dialog.
	 */
	FacultyLoadTask loadTask;


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faculty_list);

		// ActionBar
		ActionBar bar = getSupportActionBar();
		bar.setDisplayShowTitleEnabled(false);
		bar.setBackgroundDrawable(new ColorDrawable((Color.parseColor("#001E53"))));
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar);

		// The custom view sits inside the support Toolbar, and clearing the Toolbar's content
		// insets lets the custom bar span the full width. This depends on setCustomView having run
		// just above.
		Toolbar parentt = (Toolbar) bar.getCustomView().getParent();
		parentt.setContentInsetsAbsolute(0, 0);// Put your padding here!
		TextView textview = (TextView) findViewById(R.id.actionbar_text);
		Typeface myriam = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
		textview.setTypeface(myriam);
		textview.setText("FACULTIES");
		ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		facultyListView = (ListView) findViewById(R.id.list);

		// List View Item Click listener
		facultyListView.setOnItemClickListener(this);
		// Lists for the leadership rows and the other faculty rows
		leadershipItems = new ArrayList<>();
		facultyItems = new ArrayList<>();

		// Fetching data for list view
		loadTask = new FacultyLoadTask(this);
		// execute runs onPreExecute at once on this thread, so loadTask.pDialog already exists by
		// the time onDestroy can read it.
		loadTask.execute(new Void[0]);

	}

	@Override
	protected void onDestroy() {
		// A load still running when the screen goes is cancelled and its dialog closed, so the
		// task neither touches this screen's window afterwards nor leaves the dialog behind.
		loadTask.cancel(true);
		loadTask.pDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tapped row is made unclickable and disabled, and no other action is taken on a tap.
		view.setClickable(false);
		view.setEnabled(false);

	}

	public class FacultyLoadTask extends AsyncTask<Void, Void, String> {
		/**
		 * Created in onPreExecute, shown only when a connection is present, and dismissed in
		 * onPostExecute or onDestroy.
		 */
		ProgressDialog pDialog;
		AlertDialog.Builder alert;
		Context context;
		InputStream is = null;
		String result = null;
		ConnectionChecker cd;
		/**
		 * Set from ConnectionChecker in onPreExecute, where it decides between the alert and the
		 * progress dialog.
		 */
		Boolean isInternetPresent = false;
		ArrayList<FacultyItem> rowItems = new ArrayList<>();

		public FacultyLoadTask(Context cntxt) {
			context = cntxt;
		}

		@Override
		protected String doInBackground(Void... params) {

			// Getting the details from the server through the json

			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpContext localContext = new BasicHttpContext();
				HttpPost httpPost = new HttpPost(AppConstants.BASE_URL
						+ "get_facultylists");

				// Sends a POST with no body, and the response body stream is kept in is for the
				// read below.
				HttpResponse response = httpClient.execute(httpPost, localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If the request failed, is is still null, so building the reader throws, the catch
			// logs it, and null is returned, which onPostExecute treats as no data.
			try {
				// Reads the body as ISO-8859-1 with an 8-character buffer, line by line. Each line
				// gets its newline back, so the text keeps its line breaks for the JSON parser.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();

			} catch (Exception e) {
				Log.e("log_tag", "Error converting sms response result "
						+ e.toString());
			} finally {
				// The stream is closed also when the read throws partway.
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before any parsing, so the dialog closes on every path that reaches
			// onPostExecute.
			pDialog.dismiss();
			// A failed request gives null: the list stays empty, as for a malformed result.
			if (result == null)
				return;
			try {
				System.out.println("REsult" + result);
				// A malformed result throws JSONException, which is caught below. The
				// progress dialog is already dismissed, so the list just stays empty.
				JSONObject jobj = new JSONObject(result);
				// Expected shape is an object whose status object holds a faculty array of objects
				// with Name, Designation and Photopath strings. A missing key throws
				// JSONException, which stops the loop before any adapter is set.
				JSONObject status = jobj.getJSONObject("status");

				JSONArray faculty = status.getJSONArray("faculty");

				for (int i = 0; i < faculty.length(); i++) {
					JSONObject c = faculty.getJSONObject(i);
					String name = c.getString("Name");
					String post = c.getString("Designation");
					String path = c.getString("Photopath");
					// An exact, case-sensitive match on the designation picks the leadership rows.
					// For example, faculty in the order Tamil, Headmistress, Correspondent gives
					// leadershipItems [Headmistress, Correspondent] and facultyItems [Tamil].
					if(post.equals("Headmistress") || post.equals("Correspondent")){
					    FacultyItem item = new FacultyItem(path, name, post);

						leadershipItems.add(item);
					}else{
					    FacultyItem item = new FacultyItem(path, name, post);
						facultyItems.add(item);
					}

				}

				// Appends the other rows after the leadership ones, so the example above displays
				// Headmistress, Correspondent, Tamil. Order within each group follows the JSON
				// array.
				leadershipItems.addAll(facultyItems);

				System.out.println("RowItems size" + leadershipItems.size());
				// Set the adapter
				FacultyAdapter ladapter = new FacultyAdapter(context,
						R.layout.activity_faculty_images, leadershipItems);
				// The adapter is set only after the full list is built, so until then the ListView
				// shows nothing.
				facultyListView.setAdapter(ladapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			cd = new ConnectionChecker(context);
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading....");
			// The user cannot cancel it, so it closes only through dismiss in onPostExecute or
			// onDestroy.
			pDialog.setCancelable(false);

			isInternetPresent = cd.isConnected();
			// Without a connection, an alert is shown and the task is cancelled before its
			// background work. AsyncTask then calls onCancelled instead of onPostExecute, so the
			// progress dialog is never shown and the list stays empty.
			if (!isInternetPresent) {
				alert = new AlertDialog.Builder(context);
				alert.setTitle("Internet Connectivity !");
				alert.setMessage("Please ensure that you have connected to the internet and try again.");
				alert.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							// OK only closes the alert, and no retry is started.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alert.show();
				cancel(true);
			} else {
				pDialog.show();
			}

		}

	}
	private static String[] title = { "Sister Alba",
		"Sister Berta ", 
		"Ms.Carla Dorn",
		"Sister Edna Falk", 
		"Sister Greta",
		"Mrs.Clara Hollis", 
		"Mrs.Clara Ingram", 
		"Ms.Jolene",
		"Mrs.Kira Lund", 
		"Ms.Lotte Marsh",
		"Mrs.Nadia",
		"Mrs.Olga",
		"Mrs.Petra",
		"Mrs.Quinn Rowe",
		"Mrs.Sabine Tate", 
		"Ms.Ulla Vance Wren", 
		"Mrs.Yara Zell",
		"Ms.Ada",
		"Mrs.Bea"
		};
	
	private static String[] designation = { "Correspondent",
		"Headmistress",
		"Class Teacher of Std I", 
		"Mathematics", 
		"Hindi", 
		"Class Teacher of Std IV",
		"Class Teacher of Std II", 
		"Class Teacher of Std III", 
		"Physical Science",
		"Biological Science",
		"Tamil", 
		"Tamil", 
		"English", 
		"English",
		"Social Science", 
		"Class Teacher of Std V", 
		"Hindi", 
		"Computer Science",
		"Physical Education"};
	
	private static Integer[] imageId = {
		R.drawable.contact,
		R.drawable.nancy,
		R.drawable.contact,
		R.drawable.merly,
		R.drawable.ligi,
		R.drawable.mariedcruz, 
		R.drawable.gomes,
		R.drawable.contact,
		R.drawable.sudha,
		R.drawable.jansy,
		R.drawable.meena,
		R.drawable.contact,
		R.drawable.justina,
		R.drawable.contact,
		R.drawable.uma,
		R.drawable.jemsee,
		R.drawable.divya,
		R.drawable.preethi,
		R.drawable.contact
		 
};
}
