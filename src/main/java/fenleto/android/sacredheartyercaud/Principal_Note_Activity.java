/*
 * Fetches the principal's note from the server and shows it as three lines of text. onCreate
 * styles the action bar and starts LoadNoteTask. That task checks connectivity first and shows an
 * alert that closes the screen when offline; otherwise it downloads JSON from BASE_URL plus the
 * get_information query on a background thread. Back on the main thread, it copies each
 * school_information entry's info string into noteItems. The first three entries then fill line1
 * (quoted, bold font), line2 and line3 (both parsed as HTML), and NoteItem just holds one info
 * string.
 */
package fenleto.android.sacredheartyercaud;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Principal_Note_Activity extends AppCompatActivity {

    RelativeLayout noteLayout;
    TextView thirdLineView;
    TextView firstLineView;
    TextView secondLineView;
    /**
     * Filled only by onPostExecute, in server order. Indexes 0, 1 and 2 map to the three line
     * views.
     */
    ArrayList<NoteItem> noteItems=new ArrayList<NoteItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_aboutschool_, null);
        setContentView(R.layout.activity_principal_note);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);

        noteLayout = (RelativeLayout) findViewById(R.id.relative_prici);

        TextView textView = (TextView) findViewById(R.id.actionbar_text);

        Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");

        textView.setTypeface(font);

        textView.setText("PRINCIPAL'S NOTE");

        // execute runs onPreExecute synchronously here, so the connectivity check and any dialog
        // happen before onCreate continues. onPostExecute is posted to the main thread and
        // therefore runs only after onCreate returns.
        LoadNoteTask noteTask=new LoadNoteTask(this);
        noteTask.execute();

        ImageButton backbtn = (ImageButton) findViewById(R.id.back_btn);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v1) {

                finish();
            }
        });

        // Assigned after the task starts. This works because onPostExecute, their only reader,
        // cannot run until onCreate has finished on the main thread.
        firstLineView = (TextView) findViewById(R.id.line1);
        secondLineView = (TextView) findViewById(R.id.line2);
        thirdLineView = (TextView) findViewById(R.id.line3);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the action bar's up item, and it closes the screen like the back
        // button.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Downloads the note off the main thread and renders it. Each onCreate creates and executes it
     * once.
     */
    public class LoadNoteTask extends AsyncTask<Void, Void, String>{
        Context context;
        ProgressDialog progressDialog;
        AlertDialog.Builder alertBuilder;
        ConnectionChecker connectionChecker;

        InputStream inputStream = null;
        String response;
        /**
         * Set in onPreExecute from ConnectionChecker. It decides between showing the offline alert
         * and showing the progress dialog.
         */
        Boolean isConnected=false;

        public LoadNoteTask(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            connectionChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(context);

            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);

            isConnected=connectionChecker.isConnected();

            if(!isConnected){
                alertBuilder=new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // This finish() belongs to the enclosing activity, so pressing OK closes
                        // the note screen.
                        finish();
                    }
                });

                alertBuilder.show();
                // Because the task is cancelled before the background step starts, the download is
                // skipped and onCancelled runs instead of onPostExecute. The progress dialog was
                // never shown, so nothing needs dismissing.
                cancel(true);
            }
            else{
                try {
                    // Any exception while showing the dialog is printed and the task carries on
                    // without it.
                    progressDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected String doInBackground(Void... params) {


            // On a network failure the exception is printed and inputStream stays null. The
            // reading step below then throws and logs, so response stays null.
            try {
                HttpClient httpClient = new DefaultHttpClient();
                BasicHttpContext localContext = new BasicHttpContext();
                String url = AppConstants.BASE_URL+"get_information?type=principal";
                HttpGet httpGet = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(httpGet,
                        localContext);

                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Decoded as ISO-8859-1, one char per byte. The 8 is the reader's buffer size in
                // chars.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so each line gets a newline back, and the
                    // text ends with one whenever any line was read.
                    sb.append(line + "\n");
                }
                inputStream.close();
                response = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag",
                        "Error converting sms response result " + e.toString());
            }
            return response;


        }
        // dismiss progress dialog and update ui
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();


            JSONObject jObj = null;
            String info="";
            try {
                // A null or non-JSON result throws here and the screen is left unchanged; the
                // catches below print the exception's stack trace.
                jObj = new JSONObject(result);

                // The status value is discarded, but a missing status key throws JSONException and
                // nothing is shown.
                jObj.getString("status");
                JSONArray json_noteArray = jObj.getJSONArray("school_information");
                for(int i=0;i<json_noteArray.length();i++)
                {

                    JSONObject json_note=json_noteArray.getJSONObject(i);
                    // getString throws if an entry lacks info, which aborts the loop and skips
                    // every view update below.
                    info=json_note.getString("info");
                    NoteItem noteObj=new NoteItem(info);
                    noteItems.add(noteObj);
                }
                // Reached only after every entry has parsed.
                noteLayout.setVisibility(View.VISIBLE);
                // The cast requires line3's background to be a GradientDrawable, and recolouring
                // it sets that line's fill to white.
                GradientDrawable drawable = (GradientDrawable) thirdLineView.getBackground();
                drawable.setColor(Color.parseColor("#ffffff"));
                // Indexes 0..2 need at least three array entries. With fewer, get() throws into the
                // generic catch after some lines were already set.
                firstLineView.setText("'"+noteItems.get(0).getText()+"'");
                Typeface font = Typeface.createFromAsset(getAssets(), "arialbd.ttf");

                firstLineView.setTypeface(font);

                // Entries 1 and 2 are parsed as HTML markup. Entry 0 stays plain text in single
                // quotes, so an info of Be kind is shown as 'Be kind'.
                String htmlText=noteItems.get(1).getText();

                secondLineView.setText(Html.fromHtml(htmlText));
                secondLineView.setTypeface(font);

                String htmlText1=noteItems.get(2).getText();

                thirdLineView.setText(Html.fromHtml(htmlText1));






            } catch (JSONException e) {
                e.printStackTrace();
            }

            catch (Exception e) {
                e.printStackTrace();
            }

        }




    }

    /**
     * Wraps a single info string. It is an inner, non-static class, so each instance is tied to an
     * activity instance.
     */
    public class NoteItem {

        String text;

        public NoteItem(String text)
        {
            this.text=text;

        }

        public String getText()
        {
            return text;
        }
    }
}
