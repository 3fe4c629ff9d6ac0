/*
 * Shows a pushed notification carried in the "payload" intent extra and lets the user react to it.
 * The text before the first dash is shown as the message, and the last dash-separated token is
 * kept as a request id. A message containing "Dear" is treated as a request: the OK button is
 * hidden, and accept or decline runs FacultySchedulingTask with "1" or "0" plus the request id,
 * then closes the screen. Any other message shows only the OK button, which just closes the
 * screen.
 */
package fenleto.android.sacredheartyercaud;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.FacultySchedulingTask;

import java.util.StringTokenizer;

public class GCM_Notification_Received_Activity extends AppCompatActivity {

    /**
     * Static, so each onCreate replaces them with the newest instance's buttons.
     */
    public static Button okButton;
    public static Button acceptButton;
    public static Button declineButton;
    String message = null;
    String requestId = null;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcm_notification_received_activity);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(
                Color.parseColor("#035A87"));
        mActionBar.setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        Toolbar parent = (Toolbar) mActionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView actionBarText = (TextView) findViewById(R.id.actionbar_text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        actionBarText.setTypeface(tf);
        actionBarText.setText("SHY NOTIFICATION");

        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setVisibility(View.INVISIBLE);

        // Requires extras with a "payload" string.
        String payload = getIntent().getExtras().getString("payload");

        TextView notificationText = (TextView) findViewById(R.id.message);

        okButton = (Button) findViewById(R.id.ok_btn);
        acceptButton = (Button) findViewById(R.id.accept_btn);
        declineButton = (Button) findViewById(R.id.decline_btn);

        // The casts assume both button backgrounds are shape drawables; only the decline and OK
        // colours are changed.
        GradientDrawable declineBackground = (GradientDrawable) declineButton.getBackground();
        declineBackground.setColor(Color.parseColor("#E7464E"));

        GradientDrawable okBackground = (GradientDrawable) okButton.getBackground();
        okBackground.setColor(Color.parseColor("#27A663"));

        // StringTokenizer treats each character of "--" as a delimiter, so a single dash splits
        // too and runs of dashes produce no empty tokens; for "Dear Sir, cover class--42" the
        // tokens are "Dear Sir, cover class" and "42", leaving requestId "42".
        StringTokenizer stringTokenizer = new StringTokenizer(payload, "--");

        // the last dash-separated token of the payload is kept as the request id
        while (stringTokenizer.hasMoreTokens()) {
            requestId = stringTokenizer.nextToken();
        }

        // split takes a regex and cuts at every single dash; for the same payload, element 0 is
        // "Dear Sir, cover class".
        String[] separated = payload.split("-");

        if (separated.length > 0) {
            message = separated[0];
        }

        notificationText.setText(message);

        // The check is case-sensitive, so "dear" would take the OK-only branch.
        if (message.contains("Dear")) {
            okButton.setVisibility(View.INVISIBLE);
            acceptButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // "1" marks acceptance; finish() follows at once, so the task runs while this
                    // screen is closing.
                    new FacultySchedulingTask(
                            GCM_Notification_Received_Activity.this, "1",
                            requestId).execute();
                    finish();
                }
            });

            declineButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // "0" marks a decline; it uses the same request id as acceptance.
                    new FacultySchedulingTask(
                            GCM_Notification_Received_Activity.this, "0",
                            requestId).execute();
                    finish();
                }
            });
        } else {
            // Visibility is set explicitly here rather than left to the layout defaults.
            okButton.setVisibility(View.VISIBLE);
            acceptButton.setVisibility(View.INVISIBLE);
            declineButton.setVisibility(View.INVISIBLE);
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });

        }

    }
}
