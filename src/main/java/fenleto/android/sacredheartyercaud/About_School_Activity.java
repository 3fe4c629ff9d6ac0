/*
 * Fetches the school's "about" text from the server and shows it in five text views. onCreate
 * styles the action bar with a custom title view, finds the content layout and the text views, and
 * starts AboutInfoTask. The task's onPreExecute checks connectivity and either shows a blocking
 * progress dialog or an alert and cancels. doInBackground then sends an HTTP GET and returns the
 * body as a string, and onPostExecute parses the JSON into infoItems and copies up to five entries
 * into the views. The task writes straight into the activity's fields, so those views must be
 * assigned before onPostExecute runs.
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
import android.view.MenuItem;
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
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class About_School_Activity extends AppCompatActivity {

    /**
     * Wraps one description string from the server's school_information array; its position in
     * infoItems decides which view it fills.
     */
    public class AboutInfoItem {

        String text;

        public AboutInfoItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

    }

    /**
     * Filled only by onPostExecute. The capacity of five matches the five text views, but more
     * entries can be added; any past index 4 are never shown.
     */
    ArrayList<AboutInfoItem> infoItems = new ArrayList<AboutInfoItem>(5);
    /**
     * Assigned at the end of onCreate and written only from onPostExecute.
     */
    TextView visionText, line1Text, line3Text, line4Text, line5Text;
    /**
     * Made visible in onPostExecute before the response is checked, so it shows even when parsing
     * fails.
     */
    RelativeLayout contentLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutschool_);

        androidx.appcompat.app.ActionBar abar=getSupportActionBar();

        abar.setDisplayShowTitleEnabled(false);

        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#001E53"));


        abar.setBackgroundDrawable(colorDrawable);

        // setDisplayOptions replaces all display flags, so passing only DISPLAY_SHOW_CUSTOM leaves
        // just the custom layout in the bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);

        View view = abar.getCustomView();

        // The custom view's parent is the Toolbar; setting its absolute content insets to zero on
        // both sides lets the custom layout span the full bar width.
        Toolbar parent =(Toolbar) view.getParent();

        parent.setContentInsetsAbsolute(0,0);

        // The title view is looked up through the activity after setCustomView has inflated the
        // action bar layout.
        TextView textview = (TextView) findViewById(R.id.actionbar_text);

        Typeface myfont = Typeface.createFromAsset(this.getAssets(),
                "asap_bold.otf");

        textview.setTypeface(myfont);

        textview.setText("ABOUT SCHOOL");

        contentLayout = (RelativeLayout)findViewById(R.id.relative);

        // execute() runs onPreExecute right away on this thread, but onPostExecute is posted to
        // the main thread and cannot run until onCreate returns, so the text views assigned below
        // are set by the time it uses them.
        new AboutInfoTask(this).execute();


        ImageButton back = (ImageButton) findViewById(R.id.back_btn);
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        visionText = (TextView)findViewById(R.id.about_school_vision_text);
        line1Text = (TextView)findViewById(R.id.line1);
        line3Text = (TextView)findViewById(R.id.line3);
        line4Text = (TextView)findViewById(R.id.line4);
        line5Text = (TextView)findViewById(R.id.line5);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();


        if (id == android.R.id.home) {
            finish();

            return true;
        }

        else {

            // If we got here, the user's action was not recognized.
            // Invoke the superclass to handle it.
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Each execute runs one fetch. The connectivity checker, progress dialog and alert builder are
     * kept as fields so onPreExecute and onPostExecute share them.
     */
    public class AboutInfoTask extends AsyncTask<Void, Void, String> {

        ProgressDialog progressDialog;

        /**
         * Stays null if the request throws, which makes the read step below fail and leaves
         * response null.
         */
        InputStream inputStream = null;
        /**
         * Holds the body returned by doInBackground; inside the request block the local
         * HttpResponse of the same name hides this field.
         */
        String response;
        ConnectionChecker connectivityChecker;
        Boolean isConnected = false;
        Context context;
        AlertDialog.Builder alertBuilder;

        /**
         * The context builds the connection checker and both dialogs; the activity passes itself.
         */
        public AboutInfoTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                HttpClient client = new DefaultHttpClient();
                HttpContext localContext = new BasicHttpContext();
                HttpGet httpGet = new HttpGet(AppConstants.BASE_URL +
                        "get_information?type=about");

                // Only MalformedURLException and IOException are caught; on either, inputStream
                // stays null and the read step below throws.
                HttpResponse response = client.execute(httpGet, localContext);

                inputStream = response.getEntity().getContent();

            }
            catch (MalformedURLException e)
            {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }

            try {

                // The body is decoded as ISO-8859-1 and read line by line through an 8-character
                // buffer, with a newline appended to each line, so a body of "a" and "b" on two
                // lines becomes "a\nb\n". A null stream makes InputStreamReader throw a
                // NullPointerException, which the catch below only logs.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                inputStream.close();
                response = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error converting sms response result " + e.toString());
            }


            // Returns null when nothing could be read; onPostExecute checks for that.
            return response;
        }

        @Override
        protected void onPostExecute(String response)
        {
            // Not called when onPreExecute cancelled the task. That is why it can dismiss the
            // progress dialog unconditionally: the dialog is shown only in the connected branch.
            super.onPostExecute(response);
            JSONObject jsonObject = null;

            // Dismissed first, so the loading dialog closes on every outcome, including a null or
            // unparsable response.
            progressDialog.dismiss();

            contentLayout.setVisibility(View.VISIBLE);

            // A failed request gives a null response: the content layout stays empty, as for a
            // non-JSON one.
            if (response == null) {
                return;
            }

            try {
                Log.e("response About scl", "$$" + response);
                // A non-JSON response throws JSONException here, so the content layout is
                // already visible but stays empty.
                jsonObject = new JSONObject(response);

                // getString throws JSONException when status is missing, so a response without
                // that key shows nothing, even though its value is not compared.
                String status = jsonObject.getString("status");

                {
                    // Each element must be an object with a description string. A missing key
                    // throws before any view is filled, because the views are set only after the
                    // loop.
                    JSONArray infoArray = jsonObject.getJSONArray("school_information");

                    for(int i=0; i<infoArray.length(); i++)
                    {
                        JSONObject infoObject = infoArray.getJSONObject(i);

                        String text = infoObject.getString("description");

                        AboutInfoItem infoItem = new AboutInfoItem(text);

                        infoItems.add(infoItem);
                    }


                    // Entries map by position: index 0 is the vision text, then 1 to 4 go to
                    // line1, line3, line4 and line5. A response with fewer than five entries
                    // fills only the views it has entries for.
                    Typeface myfont = Typeface.createFromAsset(About_School_Activity.this.getAssets(),
                            "arial.ttf");
                    if (infoItems.size() > 0) {
                        String text0 = infoItems.get(0).getText();
                        // Descriptions are treated as HTML; for example an entry "<b>Vision</b>"
                        // shows bold text without the tags.
                        visionText.setText(Html.fromHtml(text0));
                        visionText.setTypeface(myfont);
                    }

                    if (infoItems.size() > 1) {
                        String text1 = infoItems.get(1).getText();
                        line1Text.setText(Html.fromHtml(text1));
                        line1Text.setTypeface(myfont);
                    }

                    if (infoItems.size() > 2) {
                        String text3 = infoItems.get(2).getText();
                        line3Text.setText(Html.fromHtml(text3));
                        line3Text.setTypeface(myfont);
                    }

                    if (infoItems.size() > 3) {
                        String text4 = infoItems.get(3).getText();
                        line4Text.setText(Html.fromHtml(text4));
                        line4Text.setTypeface(myfont);
                    }

                    if (infoItems.size() > 4) {
                        String text5 = infoItems.get(4).getText();
                        line5Text.setText(Html.fromHtml(text5));
                        line5Text.setTypeface(myfont);
                    }

                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs on the main thread inside execute(), before any network work starts.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            connectivityChecker = new ConnectionChecker(context);

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);

            isConnected = connectivityChecker.checkConnection();

            // When offline, the alert's OK button only closes the alert: the activity stays open
            // and no retry is made.
            if(!isConnected)
            {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertBuilder.show();

                // Cancelling before the background step starts means doInBackground and
                // onPostExecute do not run, so the progress dialog built above is never shown or
                // dismissed.
                cancel(true);
            }
            else
            {
                progressDialog.show();
            }

        }

    }

}
