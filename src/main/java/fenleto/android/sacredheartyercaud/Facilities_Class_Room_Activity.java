/*
 * Shows one facility's title, picture and description; the facility is chosen by the "facility"
 * extra that Facilities_Activity sets. onCreate matches the extra against seven strings. The
 * matching branch sets the title, image, a rounded coloured text background and facilityType, then
 * starts InfoLoadTask. The task's doInBackground reads facilityType from the outer activity, so it
 * must be set before execute, as each branch does. It GETs "get_information?type=" plus that
 * value, and onPostExecute shows the first returned entry as HTML and makes the container visible.
 * An extra matching no branch starts no task, so nothing is loaded.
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
import android.graphics.drawable.GradientDrawable;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facilities_Class_Room_Activity extends AppCompatActivity {

    Intent intent;
    TextView co_curriculer_text;
    TextView title;
    RelativeLayout container;
    /**
     * Server-side type key, which differs from the extra in some cases. For example, "classroom"
     * becomes "rooms", "dancing" becomes "games" and "library" becomes "libraries".
     */
    String facilityType;
    /**
     * Collects every entry from the response, but only the first is displayed.
     */
    ArrayList<InfoItem> infoItems = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_curricular);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));

        // Kept in a field because each branch below reads its "facility" extra.
        intent = getIntent();

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        Toolbar parent =(Toolbar)actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);//to remove extra start padding

        title = (TextView) findViewById(R.id.actionbar_text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        title.setTypeface(tf);

        ImageButton back = (ImageButton)findViewById(R.id.back_btn);
        container=(RelativeLayout)findViewById(R.id.container);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imageView = (ImageView)findViewById(R.id.imageView1);
        co_curriculer_text=(TextView)findViewById(R.id.co_curricular_text);

        // Every branch follows the same steps and differs only in title, image, colour and
        // facilityType.
        if(intent.getStringExtra("facility").equals("classroom"))
        {
            title.setText("CLASS ROOMS");
            facilityType = "rooms";
            imageView.setImageResource(R.drawable.class_rooms);
            Typeface font = Typeface.createFromAsset(getAssets(), "arial.ttf");
            co_curriculer_text.setTypeface(font);
            // setBackgroundColor is overridden by the next line. The colour that shows is applied
            // by recolouring the rounded drawable, which must be a shape drawable for the
            // GradientDrawable cast to succeed.
            co_curriculer_text.setBackgroundColor(Color.parseColor("#E7464E"));
            co_curriculer_text.setBackgroundResource(R.drawable.faculty_rounded_edges);
            GradientDrawable PreviewDrawable = (GradientDrawable) co_curriculer_text.getBackground();
            PreviewDrawable.setColor(Color.parseColor("#E7464E"));

            InfoLoadTask task = new InfoLoadTask(this);
            task.execute();
        }
        else if (intent.getStringExtra("facility").equals("dormitory"))
        {
            title.setText("DORMITORIES");
            imageView.setImageResource(R.drawable.dormitories);
            facilityType = "dormitories";
            Typeface font = Typeface.createFromAsset(getAssets(), "arial.ttf");
            co_curriculer_text.setTypeface(font);
            co_curriculer_text.setBackgroundColor(Color.parseColor("#9D4BD3"));
            co_curriculer_text.setBackgroundResource(R.drawable.faculty_rounded_edges);
            GradientDrawable PreviewDrawable = (GradientDrawable) co_curriculer_text.getBackground();
            PreviewDrawable.setColor(Color.parseColor("#9D4BD3"));

            InfoLoadTask task = new InfoLoadTask(this);
            task.execute();
        }
        else if (intent.getStringExtra("facility").equals("refectory"))
        {
            facilityType = "refectory";
            title.setText("REFECTORY(Dining Hall)");
            imageView.setImageResource(R.drawable.refectory);
            Typeface font = Typeface.createFromAsset(getAssets(), "arial.ttf");
            co_curriculer_text.setTypeface(font);
            co_curriculer_text.setBackgroundColor(Color.parseColor("#0CA0BC"));
            co_curriculer_text.setBackgroundResource(R.drawable.faculty_rounded_edges);
            GradientDrawable PreviewDrawable = (GradientDrawable) co_curriculer_text.getBackground();
            PreviewDrawable.setColor(Color.parseColor("#0CA0BC"));

            InfoLoadTask task = new InfoLoadTask(this);
            task.execute();
        }
        else if (intent.getStringExtra("facility").equals("dancing"))
        {
            // The extra "dancing" maps to the "games" type and the sports and games title.
            facilityType = "games";
            title.setText("SPORTS & GAMES");
            imageView.setImageResource(R.drawable.sports_games);
            Typeface font = Typeface.createFromAsset(getAssets(), "arial.ttf");
            co_curriculer_text.setTypeface(font);
            co_curriculer_text.setBackgroundColor(Color.parseColor("#5C3DBF"));
            co_curriculer_text.setBackgroundResource(R.drawable.faculty_rounded_edges);
            GradientDrawable PreviewDrawable = (GradientDrawable) co_curriculer_text.getBackground();
            PreviewDrawable.setColor(Color.parseColor("#5C3DBF"));

            InfoLoadTask task = new InfoLoadTask(this);
            task.execute();
        }
        else if (intent.getStringExtra("facility").equals("band"))
        {
            facilityType = "band";
            title.setText("SCHOOL BAND");
            imageView.setImageResource(R.drawable.school_band);
            Typeface font = Typeface.createFromAsset(getAssets(), "arial.ttf");
            co_curriculer_text.setTypeface(font);
            co_curriculer_text.setBackgroundColor(Color.parseColor("#27A663"));
            co_curriculer_text.setBackgroundResource(R.drawable.faculty_rounded_edges);
            GradientDrawable PreviewDrawable = (GradientDrawable) co_curriculer_text.getBackground();
            PreviewDrawable.setColor(Color.parseColor("#27A663"));

            InfoLoadTask task = new InfoLoadTask(this);
            task.execute();
        }
        else if (intent.getStringExtra("facility").equals("music"))
        {
            facilityType = "music";
            title.setText("MUSIC");
            imageView.setImageResource(R.drawable.music);
            Typeface font = Typeface.createFromAsset(getAssets(), "arial.ttf");
            co_curriculer_text.setTypeface(font);
            co_curriculer_text.setBackgroundColor(Color.parseColor("#1D8ACF"));
            co_curriculer_text.setBackgroundResource(R.drawable.faculty_rounded_edges);
            GradientDrawable PreviewDrawable = (GradientDrawable) co_curriculer_text.getBackground();
            PreviewDrawable.setColor(Color.parseColor("#1D8ACF"));

            InfoLoadTask task = new InfoLoadTask(this);
            task.execute();
        }
        else if (intent.getStringExtra("facility").equals("library"))
        {
            facilityType = "libraries";
            title.setText("LIBRARY");
            imageView.setImageResource(R.drawable.library);
            Typeface font = Typeface.createFromAsset(getAssets(), "arial.ttf");
            co_curriculer_text.setTypeface(font);
            co_curriculer_text.setBackgroundColor(Color.parseColor("#DDAC2B"));
            co_curriculer_text.setBackgroundResource(R.drawable.faculty_rounded_edges);
            GradientDrawable PreviewDrawable = (GradientDrawable) co_curriculer_text.getBackground();
            PreviewDrawable.setColor(Color.parseColor("#DDAC2B"));

            InfoLoadTask task = new InfoLoadTask(this);
            task.execute();
        }
    }

    /**
     * Wraps one "info" string from the response, which is HTML text.
     */
    public class InfoItem
    {
        String info;

        public InfoItem(String info)
        {
            this.info = info;
        }

        public String getInfo() {
            return info;
        }
    }

    /**
     * Loads the description for the current facilityType and puts the first entry into
     * co_curriculer_text.
     */
    public class InfoLoadTask extends AsyncTask<Void, Void, String> {

        InputStream responseStream = null;
        String responseText;
        ProgressDialog progressDialog;

        ConnectionChecker networkChecker;
        Boolean isConnected = false;
        AlertDialog.Builder alertBuilder;
        Context context;

        public InfoLoadTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpContext localContext = new BasicHttpContext();

                // facilityType is appended to the query without encoding; every value set above is
                // a single plain word.
                HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_information?type=" + facilityType);
                HttpResponse response = httpClient.execute(httpGet, localContext);
                HttpEntity entity = response.getEntity();
                // On an IOException the stream stays null. The read below then fails inside its
                // try, and the method returns null.
                responseStream = entity.getContent();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Decodes the body as ISO-8859-1, reading line by line into one string.
                BufferedReader reader1 = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader1.readLine()) != null) {
                    sb.append(line + "\n");
                }
                responseStream.close();
                responseText = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error converting sms response result " + e.toString());
            }
            return responseText;
        }

        @Override
        protected void onPostExecute(String stringResult) {
            super.onPostExecute(stringResult);
            // Reached only when the task was not cancelled, which is the branch where the dialog
            // was shown.
            progressDialog.dismiss();

            try {
                // Expected shape: {"status":..., "school_information":[{"info":"<html>"},...]}.
                // status is read but does not affect what is shown.
                JSONObject responseObject = new JSONObject(stringResult);
                String status = responseObject.getString("status");

                JSONArray infoArray = responseObject.getJSONArray("school_information");
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject infoObject = infoArray.getJSONObject(i);
                    String info = infoObject.getString("info");

                    InfoItem item = new InfoItem(info);
                    infoItems.add(item);
                }
                // The container is shown before the text is set. If the array is empty, get(0)
                // throws IndexOutOfBoundsException, the catch-all swallows it, and the container
                // appears with its text unchanged.
                container.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the HTML in the first entry into styled text.
                co_curriculer_text.setText(Html.fromHtml(infoItems.get(0).getInfo()));
            }
            catch (JSONException e2)
            {
                e2.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            networkChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");

            // Made non-cancelable before show, so the back key cannot close the dialog while
            // loading.
            progressDialog.setCancelable(false);

            isConnected = networkChecker.isConnected();
            if (!isConnected) {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK finishes this activity and returns to the previous screen.
                        finish();
                    }
                });
                alertBuilder.show();
                // Cancelling skips onPostExecute, so the dialog is never shown and nothing is
                // parsed.
                this.cancel(true);
            } else {
                progressDialog.show();
            }
        }
    }
}
