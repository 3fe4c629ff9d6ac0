/*
 * Fetches the school policies in a background AsyncTask started from onCreate and renders them as
 * HTML in policiesText. onPreExecute first checks connectivity: when offline it shows an alert
 * whose OK button closes the screen and cancels the task, and when online it shows a modal
 * progress dialog. doInBackground performs an HTTP GET and reads the whole body as text, returning
 * null on failure. onPostExecute dismisses the dialog, reveals the content layout and turns the
 * JSON "school_information" array into one paragraph per entry.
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
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that loads the entries of type "school_policies" from the server and shows them, one
 * paragraph per entry, in a single text view.
 */
public class School_Policies_Activity extends AppCompatActivity {

    TextView policiesText;
    RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_policies);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        // setDisplayOptions replaces all display options at once, so only the custom layout set
        // next is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);

        // The custom view's parent is the Toolbar; clearing its content insets lets the custom bar
        // fill the full width.
        Toolbar parent =
                (Toolbar) getSupportActionBar().getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);

        TextView t = (TextView) findViewById(R.id.actionbar_text);
        t.setTypeface(Typeface.createFromAsset(getAssets(), "asap_bold.otf"));
        t.setText("SCHOOL POLICIES");

        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contentLayout = (RelativeLayout) findViewById(R.id.relative);
        policiesText = (TextView) findViewById(R.id.policies_text);

        // onPostExecute writes to contentLayout and policiesText, so both must be looked up before
        // the task starts.
        new PoliciesInfoTask(this).execute();
    }

    public class PoliciesInfoTask extends AsyncTask<Void, Void, String> {

        /**
         * Stays null when the request throws, which makes the read step below fail.
         */
        InputStream is = null;
        String responseText;
        ProgressDialog progressDialog;
        Context context;
        ConnectionChecker networkChecker;
        /**
         * Set in onPreExecute from ConnectionChecker; false cancels the task before any request is
         * made.
         */
        Boolean connected = false;
        AlertDialog.Builder builder;

        public PoliciesInfoTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpContext localContext = new BasicHttpContext();
                HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_information?type=school_policies");
                HttpResponse httpResponse = httpClient.execute(httpGet, localContext);
                is = httpResponse.getEntity().getContent();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After a failed request, is is null and creating the reader throws; the catch below
            // logs it and responseText stays null, which is what the method then returns.
            try {
                // ISO-8859-1 maps each byte to one character; the 8 only sets the reader's buffer
                // size.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line ends, so "\n" is put back; a body with the lines "a"
                    // and "b" becomes "a\nb\n".
                    sb.append(line + "\n");
                }
                is.close();
                responseText = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error converting sms response result " + e.toString());
            }
            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This is reached only when the task was not cancelled, and then onPreExecute has
            // shown the dialog.
            progressDialog.dismiss();

            // The layout is revealed before parsing, so it appears even when the reply is empty or
            // malformed.
            contentLayout.setVisibility(View.VISIBLE);
            // A failed request gives a null result: the page stays empty, as for a non-JSON one.
            if (result == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                // A reply without "status" or "school_information" throws JSONException, which
                // skips the rest and leaves the text as it was.
                String status = object.getString("status");

                JSONArray infoArray = object.getJSONArray("school_information");
                // Every entry becomes one paragraph, in the order the server sends them.
                StringBuilder html = new StringBuilder();
                for (int i = 0; i < infoArray.length(); i++) {
                    // Descriptions go into the HTML as they are, so markup inside them is
                    // rendered; entries "A" and "B" give "<p>A</p><p>B</p>".
                    html.append("<p>" + infoArray.getJSONObject(i).getString("description") + "</p>");
                }
                policiesText.setText(Html.fromHtml(html.toString()));
                // The font is applied only after a successful parse.
                policiesText.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            networkChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");
            // The user cannot dismiss it; only onPostExecute closes it.
            progressDialog.setCancelable(false);

            connected = networkChecker.isConnected();
            if (!connected) {
                builder = new AlertDialog.Builder(context);
                builder.setTitle("Internet Connectivity !");
                builder.setMessage("Please ensure that you have connected to the internet and try again.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish belongs to the activity, so OK closes the whole policies screen,
                        // not just the dialog.
                        finish();
                    }
                });
                builder.show();
                // For a cancelled task, AsyncTask calls onCancelled instead of onPostExecute, so
                // the code that dismisses the dialog and parses the reply does not run in this
                // case.
                this.cancel(true);
            } else {
                progressDialog.show();
            }
        }
    }
}
