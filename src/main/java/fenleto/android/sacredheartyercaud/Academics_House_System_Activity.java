/*
 * Shows one server-fetched text for the academic section chosen on the list screen. onCreate
 * styles the action bar, reads the "academic" extra, sets the bar title and academicType from it,
 * and starts HouseSystemTask. The task checks connectivity in onPreExecute, fetches
 * get_information for academicType in doInBackground, and in onPostExecute parses the JSON and
 * shows the first entry's HTML in a scrollable text view. The task reads academicType and writes
 * infoItems and houseSystemText on the outer activity, so both fields must be set before it uses
 * them.
 */
package fenleto.android.sacredheartyercaud;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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

public class Academics_House_System_Activity extends AppCompatActivity{

    /**
     * Filled in response order by onPostExecute; only element 0 is displayed.
     */
    ArrayList<HouseInfoItem> infoItems = new ArrayList<HouseInfoItem>();
    TextView houseSystemText;
    Typeface typeface;
    Intent intent;
    /**
     * Set in onCreate before the task starts; doInBackground puts it into the request URL.
     */
    String academicType;
    /**
     * Asset font for the fetched text; the bar title uses asap_bold.otf instead.
     */
    String fontName = "arial.ttf";

    /**
     * Wraps one info string from the server's school_information array.
     */
    public class HouseInfoItem {

        String text;
        public HouseInfoItem(String text)
        {
            this.text = text;
        }

        public String getText()
        {
            return text;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The action bar and its custom title are set up before setContentView; only
        // houseSystemText, looked up at the end, depends on house_system_xml being inflated.
        androidx.appcompat.app.ActionBar abar=getSupportActionBar();

        abar.setDisplayShowTitleEnabled(false);

        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#001E53"));


        abar.setBackgroundDrawable(colorDrawable);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);

        View view = abar.getCustomView();

        Toolbar parent =(Toolbar) view.getParent();

        parent.setContentInsetsAbsolute(0,0);

        TextView textview = (TextView) findViewById(R.id.actionbar_text);

        Typeface myfont = Typeface.createFromAsset(this.getAssets(),
                "asap_bold.otf");

        textview.setTypeface(myfont);

        ImageButton back = (ImageButton) findViewById(R.id.back_btn);

        intent = getIntent();

        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        setContentView(R.layout.house_system_xml);


        // getStringExtra returns null when the extra is missing, and calling equals on that
        // throws, so callers must always pass "academic". A value other than the five known ones
        // starts no task and leaves the title unset.
        if(intent.getStringExtra("academic").equals("teaching")) {

            textview.setText("METHODOLOGY OF TEACHING");

            academicType = "teaching";

            // execute runs onPreExecute now, but onPostExecute cannot run before onCreate returns,
            // so houseSystemText, assigned below, is ready when it is used.
            new HouseSystemTask(this).execute();

        } else if(intent.getStringExtra("academic").equals("house")) {

            textview.setText("HOUSE SYSTEM");

            academicType = "house";

            new HouseSystemTask(this).execute();

        } else if(intent.getStringExtra("academic").equals("senior")) {

            textview.setText("SENIOR LITERARY ASSOCIATION");

            // The only case where the server type differs from the extra: "senior" is fetched as
            // literary.
            academicType = "literary";

            new HouseSystemTask(this).execute();

        } else if(intent.getStringExtra("academic").equals("junior")) {

            textview.setText("JUNIOR LITERARY ASSOCIATION");

            academicType = "junior";

            new HouseSystemTask(this).execute();

        } else if(intent.getStringExtra("academic").equals("sports")) {

            textview.setText("SPORTS & DRILLS");

            academicType = "sports";

            new HouseSystemTask(this).execute();
        }

        // Found after setContentView, because the content views do not exist before the layout is
        // inflated.
        houseSystemText = (TextView)findViewById(R.id.house_system_text);
    }

    /**
     * Fetches and shows one section's text. It shares the dialog and connectivity fields between
     * onPreExecute and onPostExecute, and reads academicType from the activity.
     */
    public class HouseSystemTask extends AsyncTask<Void, Void, String> {

        ProgressDialog progressDialog;

        /**
         * Null when the request fails, which makes the read step throw and leaves response null.
         */
        InputStream inputStream = null;
        String response;
        ConnectionChecker connectivityChecker;
        Boolean isConnected = false;
        Context context;
        AlertDialog.Builder alertBuilder;

        public HouseSystemTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                HttpClient client = new DefaultHttpClient();
                HttpContext localContext = new BasicHttpContext();
                // academicType goes into the query string as is; for example, house gives BASE_URL
                // + get_information?type=house.
                HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_information?type=" + academicType);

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

                // ISO-8859-1 decoding, with a newline appended to each line; a null stream throws
                // here and the catch below only logs it.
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


            return response;
        }

        @Override
        protected void onPostExecute(String response)
        {
            super.onPostExecute(response);
            JSONObject jsonObject = null;

            // Dismissed before parsing, so the dialog closes on every outcome.
            progressDialog.dismiss();

            try {
                // There is no null check here: a null or non-JSON response throws, lands in the
                // catch blocks below and leaves the text view as laid out.
                jsonObject = new JSONObject(response);

                // A missing status key throws JSONException and shows nothing, though the value
                // itself is not compared.
                String status = jsonObject.getString("status");

                {
                    JSONArray infoArray = jsonObject.getJSONArray("school_information");

                    for(int i=0; i<infoArray.length(); i++)
                    {
                        JSONObject infoObject = infoArray.getJSONObject(i);

                        // Entries here carry their text under info, not description as on the
                        // about screen.
                        String text = infoObject.getString("info");

                        HouseInfoItem infoItem = new HouseInfoItem(text);

                        infoItems.add(infoItem);
                    }


                    typeface = Typeface.createFromAsset(Academics_House_System_Activity.this.getAssets(),
                            fontName);

                    // With an empty school_information array, get(0) throws
                    // IndexOutOfBoundsException, which the generic catch handles; entries after
                    // the first are parsed but never shown.
                    String text0 = infoItems.get(0).getText();
                    houseSystemText.setText(Html.fromHtml(text0));
                    // ScrollingMovementMethod lets the TextView scroll its own content when the
                    // rendered HTML is taller than the view.
                    houseSystemText.setMovementMethod(new ScrollingMovementMethod());
                    houseSystemText.setTypeface(typeface);

                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            connectivityChecker = new ConnectionChecker(context);

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);

            isConnected = connectivityChecker.checkConnection();

            if(!isConnected)
            {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Unlike the about screen, OK here finishes the whole activity, since it
                        // would have nothing to show.
                        finish();
                    }
                });

                alertBuilder.show();

                // Cancelled before the background step starts, so neither the request nor
                // onPostExecute runs and the progress dialog is never shown.
                cancel(true);
            }
            else
            {
                progressDialog.show();
            }

        }

    }
}
