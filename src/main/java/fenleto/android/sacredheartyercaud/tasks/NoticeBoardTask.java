/*
 * Fetches the notice board from the server and shows each notice in a ListView as an
 * HTML-formatted message with a banner image. onPreExecute checks connectivity first: when offline
 * it cancels the task with an alert, otherwise it shows a loading dialog. doInBackground sends a
 * GET to the notice endpoint with a fixed query and reads the body as text. onPostExecute
 * dismisses the dialog, parses the "notice_board" array into NoticeItem entries and sets a
 * NewsAdapter on the list. No stored preference value is read.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.adapters.NewsAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.NoticeItem;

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

public class NoticeBoardTask extends AsyncTask<Void, Void, String> {
	private Context context;
	ListView listView;
	String response;
	AlertDialog.Builder alertBuilder;
	ConnectionChecker networkChecker;
	Boolean connected;
	InputStream inputStream = null;
	/**
	 * Created once in the constructor and appended to only by onPostExecute, so the adapter is
	 * built from the notices of a single reply.
	 */
	ArrayList<NoticeItem> notices;
	ProgressDialog progressDialog;

	public NoticeBoardTask(Context c, ListView list) {
		this.context = c;
		this.listView = list;
		this.notices = new ArrayList<NoticeItem>();
		connected = false;
	}

	@Override
	protected String doInBackground(Void... params) {

		try {

			HttpClient httpClient = new DefaultHttpClient();

			HttpContext localContext = new BasicHttpContext();

			// The query value is fixed, so every run requests the same notice list.
			HttpGet httpGet = new HttpGet(AppConstants.BASE_URL
					+ "get_noticeboarddetails?faculty_id=12");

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
			// catch logs it and leaves response null.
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

		// Null when either the request or the read failed; onPostExecute treats that as nothing to
		// show.
		return response;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// progressDialog is created in onPreExecute, which runs first; on the offline path the
		// task is cancelled and this method is skipped.
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		// A failed request gives null: the list stays empty, as for a reply that does not parse.
		if (result == null)
			return;

		JSONObject jsonObject;
		JSONArray noticeArray;
		try {
			jsonObject = new JSONObject(result);
			noticeArray = jsonObject.getJSONArray("notice_board");
			for (int i = 0; i < noticeArray.length(); i++) {
				// Keys are case-sensitive: "Title", "Description" and "Date" are capitalised while
				// "banner_image" is not; any missing key throws and no adapter is set.
				String title = noticeArray.getJSONObject(i).getString("Title");
				String description = noticeArray.getJSONObject(i).getString(
						"Description");
				String date = noticeArray.getJSONObject(i).getString("Date");
				String bannerImage = noticeArray.getJSONObject(i).getString("banner_image");
				// The message is HTML with a bold title, the description in a paragraph, then a
				// bold date. For example, title "Holiday", description "Closed" and date "Friday"
				// give "<b>Holiday</b><br><p>Closed</p><br><b>Friday<b>".
				String msg = "<b>" + title + "</b><br>" + "<p>" + description
						+ "</p><br>" + "<b>" + date + "<b>";
				notices.add(new NoticeItem(msg,bannerImage));
			}

			

			NewsAdapter newsAdapter = new NewsAdapter(context,R.layout.activity_newsandannouncements,notices);
			listView.setAdapter(newsAdapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		networkChecker = new ConnectionChecker(context);
		// The dialog is created before the connectivity check, so it exists whenever onPostExecute
		// runs.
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
			// onPostExecute does not run after cancel, so the loading dialog is not shown.
			this.cancel(true);
			return;
		}

		progressDialog.setMessage("Loading..");
		progressDialog.show();

	}
}
