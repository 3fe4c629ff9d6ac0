/*
 * Shows the school song screen. onCreate styles a custom action bar and starts PolicyLoader. The
 * loader checks connectivity, then fetches a JSON document over HTTP in the background. Once the
 * response parses, it fills items, wires the play, pause and stop controls through initViews and
 * shows the lyrics. Playback state lives in the single mediaPlayer field, which is set only after
 * that load succeeds; the click handler drives it and recolours the icons, and the back paths stop
 * it before onDestroy releases it.
 */
package fenleto.android.sacredheartyercaud;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Theme_Song_Activity extends AppCompatActivity implements
        View.OnClickListener {
    RelativeLayout playSongLayout;
    MediaPlayer mediaPlayer;
    ImageView playButton, pauseButton, stopButton;
    Handler handler = new Handler();
    SeekBar seekBar;
    TextView contentsView;
    /**
     * Filled by PolicyLoader.onPostExecute with one entry per element of the response's
     * school_information array; duplicates are kept as they arrive.
     */
    ArrayList<PolicyItem> items = new ArrayList<>();



    /**
     * Called only from PolicyLoader.onPostExecute after the JSON loop finishes, so the buttons
     * have no listeners and mediaPlayer stays null until a response parses.
     */
    public void initViews() {
        playButton = (ImageView) findViewById(R.id.play_button);
        pauseButton = (ImageView) findViewById(R.id.pause_button);
        stopButton = (ImageView) findViewById(R.id.stop_button);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        // MediaPlayer.create returns a player that is already prepared, so the first play click
        // can call start directly.
        mediaPlayer = MediaPlayer.create(this, R.raw.schoolsong);
    }

    @Override
    public void onBackPressed() {
        // The player is stopped after the superclass has already begun closing the activity;
        // onDestroy later frees it.
        super.onBackPressed();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The back paths only stop the player; its native resources are released here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Each branch sets one icon to its active colour (green play, yellow pause, red stop) and the
     * other two to grey, so the icons always show the last button pressed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.play_button:
                pauseButton.setImageResource(R.drawable.icon_pause_grey);
                stopButton.setImageResource(R.drawable.icon_stop_grey);
                playButton.setImageResource(R.drawable.icon_play_green);

                mediaPlayer.start();

                break;
            case R.id.pause_button:
                pauseButton.setEnabled(true);
                playButton.setImageResource(R.drawable.icon_play_grey);
                stopButton.setImageResource(R.drawable.icon_stop_grey);
                pauseButton.setImageResource(R.drawable.icon_pause_yellow);

                // pause is only legal while playing, so a pause click on an idle or stopped player
                // just changes the icons.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                }

                break;
            case R.id.stop_button:
                playButton.setImageResource(R.drawable.icon_play_grey);
                pauseButton.setImageResource(R.drawable.icon_pause_grey);
                stopButton.setImageResource(R.drawable.icon_stop_red);

                // A click on stop when nothing is playing skips stop but still runs prepare and
                // the rewind below.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();

                }

                // A stopped player must be prepared again before it can restart
                try {
                    mediaPlayer.prepare();
                } catch (IllegalStateException e) {
                    // prepare on a player that is not stopped (for example a paused one) throws
                    // IllegalStateException; it is only printed, so the click does not crash the
                    // activity.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Rewinds to the start so the next play click begins the song from the top.
                mediaPlayer.seekTo(0);
                break;

        }

    }

    /**
     * Each run calls updateSeekBar, which posts this same runnable again after 1000 ms, so once
     * started the seek bar refreshes about once a second until the handler callbacks are removed.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
        }
    };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_themesong);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        // The colour string is parsed by Color.parseColor into an ARGB int for the bar background.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        // The custom action bar view sits inside a Toolbar; clearing its start and end insets lets
        // the custom view span the full width.
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView()
                .getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView title = (TextView) findViewById(R.id.actionbar_text);
        // Loads the font from the app's assets folder; the file must exist there or creation
        // fails.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        title.setTypeface(typeface);
        title.setText("SCHOOL SONG");
        playSongLayout = (RelativeLayout) findViewById(R.id.play_song);
        // Runs the network load; everything that depends on the response, including the player
        // controls, happens in its onPostExecute.
        PolicyLoader policyLoader = new PolicyLoader(this);
        policyLoader.execute();

        playSongLayout.setVisibility(View.VISIBLE);


        ImageButton ic_back = (ImageButton) findViewById(R.id.back_btn);
        // This back button stops the player and closes the activity directly, without going
        // through onBackPressed.
        ic_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                finish();

            }
        });
        ImageView backgroundImage = (ImageView) findViewById(R.id.imageView1);
    }



    public void updateSeekBar() {
        // seekBar is never assigned in this class, so this call needs it set first to avoid a
        // NullPointerException.
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        handler.postDelayed(progressRunnable, 1000);
    }

    /**
     * onPreExecute, then doInBackground, then onPostExecute run in that order. The connectivity
     * check and dialogs run on the UI thread, and only the HTTP read runs off it.
     */
    public class PolicyLoader extends AsyncTask<Void, Void, String> {
        String result;
        Context context;
        ProgressDialog progressDialog;
        InputStream inputStream = null;
        Boolean connected = false;
        ConnectionChecker connectionChecker;
        AlertDialog.Builder alertBuilder;

        public PolicyLoader(Context context) {
            new ArrayList<>();
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpContext localContenxt = new BasicHttpContext();
                HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_information?type=school_policies");
                HttpResponse response = httpClient.execute(httpGet, localContenxt);
                // If execute throws, inputStream stays null. The reader block below then fails and
                // is logged, and result stays null.
                inputStream = response.getEntity().getContent();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // ISO-8859-1 decodes each byte to exactly one char, so no byte sequence can fail
                // to decode. The 8 is the reader's buffer size in chars.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Every line, including the last, gets a trailing newline; for example, the
                    // lines "a" and "b" become "a\nb\n".
                    sb.append(line + "\n");
                }
                inputStream.close();
                result = sb.toString();

            } catch (Exception e) {
                Log.e("log_tag", "Error converting sms response result " + e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog was shown in onPreExecute, because this method is not called for
            // a task cancelled there when offline.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(s);

                // getString throws JSONException when the key is missing, which skips the whole
                // method body below, including initViews.
                String status = jsonObject.getString("status");

                JSONArray jsonArray = jsonObject.getJSONArray("school_information");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PolicyItem policyItem;
                    String description = jsonArray.getJSONObject(i).getString("description");
                    policyItem = new PolicyItem(description);
                    items.add(policyItem);
                }
                // Reached only when every array entry parsed. Any JSON error above leaves the
                // controls unwired, and any other exception is silently swallowed by the last
                // catch.
                initViews();
                contentsView = (TextView) findViewById(R.id.contents);
                // The lyrics are fixed text, not data from the response. Html.fromHtml turns the p
                // and br tags into paragraph and line breaks.
                contentsView.setText(Html.fromHtml("<p>Here upon God\u2019s mountain set,<br>Snug on her green hill-side,<br>Stands, with mother\u2019s arms round us all,<br>The school that is our joy and pride.</p><p>Then sing of hope and high resolve,<br>To do what her motto says:<br>Pray (to live with God united)<br>And work (to be His own always).<br><p>Pray and work \u2013 work and pray<br>And let nothing on earth get the best of us;<br>Fly the flag \u2013 keep it up,<br>Without ever a whisper of hopelessness.<br><p >Play the game \u2013 with a smile,<br>Let the sunshine of love warm our life for us;<br>Persevere \u2013 to the end,<br>And so enter God\u2019s heaven at last.</p>"));
                Typeface typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
                contentsView.setTypeface(typeface);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            connectionChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);
            // The connectivity check runs here on the UI thread, before any network work starts.
            connected = connectionChecker.isConnected();

            if (!connected) {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");

                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closes the whole activity when the user acknowledges the offline alert.
                        finish();

                    }
                });
                alertBuilder.show();
                // Cancelling here means AsyncTask calls onCancelled instead of onPostExecute, so
                // no parsing or player setup happens.
                cancel(true);
            } else {
                progressDialog.show();
            }
        }
    }

 /**
  * One is created for each entry of the response's school_information array; the constructor
  * stores nothing from its argument.
  */
 public class PolicyItem{
     public PolicyItem(String description){
     }
 }

}
