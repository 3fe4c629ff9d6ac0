/*
 * Shows the school's vision text. On create, it styles the action bar with a custom title view and
 * starts a background task that fetches the information of type vision from the server. The task
 * first checks connectivity on the main thread. Without a connection it shows an alert whose OK
 * closes the screen, and it cancels itself; with one, it shows a blocking progress dialog. The
 * background step reads the whole HTTP response into a string, and the result step parses it as
 * JSON, appends each description to the activity's shared items list and writes up to four of them
 * as HTML into four text views.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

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

public class Vision_Activity extends AppCompatActivity {

    TextView firstTextView, secondTextView, thirdTextView, fourthTextView;
    RelativeLayout contentLayout;

    /**
     * Filled only by VisionInfoTask.onPostExecute, which appends and never clears, so the views
     * show whatever sits at indexes 0 to 3.
     */
    ArrayList<DescriptionItem> items = new ArrayList<DescriptionItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        // Passing DISPLAY_SHOW_CUSTOM alone replaces every other display option, so only the
        // custom view set next is drawn.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);

        // The custom view is hosted by the support Toolbar, and zeroing its content insets lets
        // the view span the full bar width.
        Toolbar parent =
                (Toolbar) getSupportActionBar().getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);

        TextView t = (TextView) findViewById(R.id.actionbar_text);
        t.setTypeface(Typeface.createFromAsset(getAssets(), "asap_bold.otf"));
        t.setText("VISION");

        contentLayout=(RelativeLayout)findViewById(R.id.relative);

        // execute() runs onPreExecute synchronously here, so the connectivity check and any dialog
        // happen during onCreate. onPostExecute is posted to the main thread, so it runs only
        // after onCreate returns, by which time the four text view fields below are assigned.
        new VisionInfoTask(this).execute();

        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        firstTextView = (TextView) findViewById(R.id.line1);
        secondTextView = (TextView) findViewById(R.id.line2);
        thirdTextView = (TextView) findViewById(R.id.line3);
        fourthTextView = (TextView) findViewById(R.id.line4);

        ImageView img1=(ImageView)findViewById(R.id.imageView1);
    }

    /**
     * Holds one description string taken from a school_information entry of the response.
     */
    public class DescriptionItem {
        String description;

        public DescriptionItem(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }


    }


    /**
     * Its dialogs and finish() calls use the enclosing activity, so one task instance belongs to
     * one activity instance.
     */
    public class VisionInfoTask extends AsyncTask<Void, Void, String> {

        InputStream is = null;
        String responseText;
        ProgressDialog progressDialog;

        Context context;

        ConnectionChecker networkChecker;
        Boolean connected = false;
        AlertDialog.Builder builder;

        ArrayList<DescriptionItem> itemsList = new ArrayList<DescriptionItem>();

        public VisionInfoTask(Context context) {

            this.context = context;
        }


        @Override
        protected String doInBackground(Void... params) {

            String line = null;
            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpContext localContext = new BasicHttpContext();

                // The query string selects the vision entries; the host and path prefix come from
                // AppConstants.BASE_URL.
                HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_information?type=vision");
                // If execute throws, the exception is only printed and is stays null.
                HttpResponse httpResponse = httpClient.execute(httpGet, localContext);
                HttpEntity httpEntity = httpResponse.getEntity();
                is = httpEntity.getContent();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {

                // When is is null, the InputStreamReader constructor throws NullPointerException,
                // which the catch below logs, so responseText stays null and null is returned. The
                // 8 is the reader's buffer size in chars, and iso-8859-1 maps each byte to one
                // char.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    // Every line, the last included, gets a trailing newline, e.g. "ab" becomes
                    // "ab\n"; the JSON parser ignores it.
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
            // Each call here follows a show(), because cancel is called only on the branch that
            // skips show() and a cancelled task never reaches onPostExecute.
            progressDialog.dismiss();

            contentLayout.setVisibility(View.VISIBLE);
            // If the request failed, result is null and nothing is shown even though the layout
            // was just made visible, as for a non-JSON answer.
            if (result == null) {
                return;
            }
            try {
                // Non-JSON text or a missing key throws JSONException, caught at the end. Since
                // all entries are collected before any view is set, one bad entry leaves every
                // view unfilled.
                JSONObject object = new JSONObject(result);

                // getString throws if the key is absent, so a response without status is rejected
                // as a whole.
                String status = object.getString("status");

                JSONArray infoArray = object.getJSONArray("school_information");

                for (int i = 0; i < infoArray.length(); i++) {

                    JSONObject infoObject = infoArray.getJSONObject(i);
                    String des = infoObject.getString("description");

                    DescriptionItem item = new DescriptionItem(des);
                    items.add(item);
                }
                // Four entries are read by index; an array with fewer than four fills only the
                // views it has entries for.
                Typeface myCustomFont= Typeface.createFromAsset(getAssets(), "arial.ttf");
                if (items.size() > 0) {
                    String line1 = items.get(0).getDescription();

                    // Only the first entry is wrapped in bold tags before HTML parsing, e.g.
                    // "Faith" becomes "<b>Faith</b>".
                    firstTextView.setText(Html.fromHtml("<b>" + line1 + "</b>"));
                    firstTextView.setTypeface(myCustomFont);
                }


                if (items.size() > 1) {
                    String line2 = items.get(1).getDescription();
                    secondTextView.setText(Html.fromHtml(line2));
                    secondTextView.setTypeface(myCustomFont);
                }


                if (items.size() > 2) {
                    String line3 = items.get(2).getDescription();
                    thirdTextView.setText(Html.fromHtml(line3));
                    thirdTextView.setTypeface(myCustomFont);
                }

                if (items.size() > 3) {
                    String line4 = items.get(3).getDescription();
                    fourthTextView.setText(Html.fromHtml(line4));
                    fourthTextView.setTypeface(myCustomFont);
                }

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
            // Not cancelable, so the back key cannot dismiss it while loading.
            progressDialog.setCancelable(false);

            // check for Internet status
            connected = networkChecker.isConnected();
            // check for Internet status
            if (!connected) {
                // here if no connection is available then close  AsyncTask and
                // display message to user to check its Internet connection

                builder = new AlertDialog.Builder(context);
                builder.setTitle("Internet Connectivity !");
                builder.setMessage("Please ensure that you have connected to the internet and try again.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the whole activity, not just the dialog.
                        finish();
                    }
                });
                builder.show();
                // Called before the background step starts, so AsyncTask calls onCancelled instead
                // of onPostExecute and the progress dialog is never shown or dismissed on this
                // path.
                this.cancel(true);
            } else {
                //  show progress dialog when its connected to internet
                progressDialog.show();
            }
        }
    }
}
