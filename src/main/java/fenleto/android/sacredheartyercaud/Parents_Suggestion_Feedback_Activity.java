/*
 * Collects a suggestion title and description from a parent, sends them to the server as a GET
 * query, and reports the outcome on screen. onCreate builds a custom action bar with back and
 * logout buttons. The send button reduces both texts to letters, digits and "555" markers before
 * it starts SendFeedbackTask. The task checks connectivity and reads the parent id from default
 * shared preferences in onPreExecute, runs the request in doInBackground, and reads a JSON
 * "status" in onPostExecute. Being an inner class, the task writes the outer parentId field and
 * reads titleEdit, descriptionEdit, titleText and descriptionText, so it relies on this activity's
 * views still being in place.
 */
package fenleto.android.sacredheartyercaud;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class Parents_Suggestion_Feedback_Activity extends AppCompatActivity {

    EditText titleEdit;
    EditText descriptionEdit;
    /**
     * Set by SendFeedbackTask.onPreExecute from the stored parent id and read by doInBackground
     * when it builds the URL; it stays 0 until a task gets past the connectivity check.
     */
    int parentId;
    /**
     * Hold the last cleaned input, with "555" markers; the offline retry dialog resends these
     * values, not whatever the fields contain at that moment.
     */
    String titleText;
    String descriptionText;

    /**
     * super.onBackPressed() finishes this screen, and the parent menu activity is then started
     * explicitly, so the system back key leads to the same place as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent loginIntent = new Intent(Parents_Suggestion_Feedback_Activity.this, Parents_Menu_Activity.class);
        startActivity(loginIntent);
        Parents_Suggestion_Feedback_Activity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is set up before setContentView; setCustomView inflates the custom bar,
        // so actionbar_text, back_btn and logout are found inside it.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_logout);
        ((Toolbar) getSupportActionBar().getCustomView().getParent()).setContentInsetsAbsolute(0, 0);
        TextView titleView = (TextView) findViewById(R.id.actionbar_text);
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        titleView.setTypeface(titleFont);
        titleView.setText("SUGGESTION AND FEEDBACK");

        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(Parents_Suggestion_Feedback_Activity.this, Parents_Menu_Activity.class);
                startActivity(loginIntent);
                Parents_Suggestion_Feedback_Activity.this.finish();
            }
        });
        ImageButton logout = (ImageButton) findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout removes the parent id, student id, name and type keys from the default
                // shared preferences. commit() writes synchronously, so the keys are gone before
                // the sign-in screen starts.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Parents_Suggestion_Feedback_Activity.this);
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove(AppConstants.PARENT_ID_KEY);
                editor.remove(AppConstants.STUDENT_ID_KEY);
                editor.remove(AppConstants.NAME_KEY);
                editor.remove(AppConstants.TYPE_KEY);
                editor.commit();

                Intent logoutIntent = new Intent(Parents_Suggestion_Feedback_Activity.this, Parents_Signin_Signup_Tab_Activity.class);
                startActivity(logoutIntent);
                Parents_Suggestion_Feedback_Activity.this.finish();
            }
        });
        // The form layout is set only after the action bar work, and the form fields below are
        // looked up after it.
        setContentView(R.layout.activity_suggestion_and_feedback);

        titleEdit = (EditText) findViewById(R.id.faculty_id_edit);
        descriptionEdit = (EditText) findViewById(R.id.faculty_confirm_password_edit);
        // Declared final so the click listener can enable it again on the empty-input path.
        final Button signUpButton = (Button) findViewById(R.id.sign_up_button_textview);
        signUpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden using the clicked button's window token, so the toast or
                // dialogs that follow are not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Both fields are disabled while a send is in progress and are enabled again on the
                // empty-input path, when offline, or once the reply (or its failure) arrives.
                titleEdit.setEnabled(false);
                descriptionEdit.setEnabled(false);
                titleText = titleEdit.getText().toString();
                descriptionText = descriptionEdit.getText().toString();
                // Spaces and carriage returns become "555" markers; other non-alphanumerics are stripped
                descriptionText = descriptionText.replace(" ", "555").replace("\r", "555").replace("\n", "");
                titleText = titleText.replace(" ", "555").replace("\r", "555").replace("\n", "");

                // Worked example: "Hi there!\n" becomes "Hi555there!" after the replacements and
                // "Hi555there" after this filter; punctuation and any non-ASCII letters are
                // dropped.
                descriptionText = descriptionText.replaceAll("[^a-zA-Z0-9]", "");
                titleText = titleText.replaceAll("[^a-zA-Z0-9]", "");

                // Text without any letters drops the markers again
                Pattern p = Pattern.compile("[a-zA-Z]");
                // Worked example: "12 34" becomes "1255534", which has no letters, so every "555"
                // is removed and "1234" is sent. A title typed as just "555" also ends up empty
                // here.
                if (p.matcher(titleText).find()) {
                    System.out.println("inside ifcontains letters");
                } else {
                    System.out.println("inside else no letters");
                    titleText = titleText.replace("555", "");
                }
                p = Pattern.compile("[a-zA-Z]");
                if (p.matcher(descriptionText).find()) {
                    System.out.println("inside ifcontains letters");
                } else {
                    System.out.println("inside else no letters");
                    descriptionText = descriptionText.replace("555", "");
                }
                // Both cleaned texts must be non-empty; for example, a title of "!!!" filters to
                // "" and leads to the toast instead of a request.
                if (descriptionText.length() > 0 && titleText.length() > 0) {

                    new SendFeedbackTask(Parents_Suggestion_Feedback_Activity.this, titleText, descriptionText).execute();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Enter all the details", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 30, 50);
                    toast.show();

                    titleEdit.setEnabled(true);
                    descriptionEdit.setEnabled(true);
                    signUpButton.setEnabled(true);
                    // The texts already hold only letters and digits at this point. Writing them
                    // back shows the user the cleaned text, with "555" in place of spaces where
                    // letters remain.
                    descriptionText = descriptionText.replaceAll("[^a-zA-Z0-9]", "");
                    titleText = titleText.replaceAll("[^a-zA-Z0-9]", "");
                    titleEdit.setText(titleText);
                    descriptionEdit.setText(descriptionText);
                }


            }
        });
    }

    /**
     * A non-static inner task. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground runs on a worker thread, so the network call is kept off the main thread
     * while view updates stay on it.
     */
    public class SendFeedbackTask extends AsyncTask<Void, Void, String> { // AsyncTask that sends the parent's feedback to the server

        /**
         * Stays null if the request throws; the read step then fails inside its own try, and the
         * response stays null.
         */
        InputStream inputStream = null;
        /**
         * Null until the body has been read in full; that null reaches onPostExecute as the result
         * and takes the retry-dialog path.
         */
        String response;
        ProgressDialog progressDialog;
        AlertDialog.Builder alertBuilder;
        ConnectionChecker connectionChecker;
        Boolean connected = false;
        private Context context;

        /**
         * subject and message are the already-cleaned title and description; they are stored as
         * title and description and used unchanged in the query.
         */
        public SendFeedbackTask(Context context, String subject, String message) {
            this.context = context;
            this.title = subject;
            this.description = message;
        }

        /**
         * storedParentId starts as null and is filled in onPreExecute from shared preferences.
         */
        String title, description, storedParentId;

        @Override
        protected String doInBackground(Void... params) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpContext localContext = new BasicHttpContext();
                // The query is built by plain concatenation, for example
                // "get_sendfeedback?parent_id=12&title=Hi555there&desc=..."; the earlier cleaning
                // leaves only letters and digits in title and desc.
                HttpGet httpGet = new HttpGet(AppConstants.API_BASE_URL + "get_sendfeedback?parent_id="
                        + parentId + "&title=" + title + "&desc=" + description);
                System.out.println("FEEDBACK===>" + AppConstants.API_BASE_URL + "get_sendfeedback?parent_id="
                        + parentId + "&title=" + title + "&desc=" + description
                );
                // Each task creates a new DefaultHttpClient and HttpContext; only the response
                // entity's content stream is kept.
                HttpResponse httpResponse = httpClient.execute(httpGet, localContext);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // The body is decoded as ISO-8859-1 with an 8-character buffer. Each line gets
                // "\n" appended, so the response string ends with a newline.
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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // progressDialog is created in onPreExecute, so it is non-null here; onPostExecute
            // runs only for tasks that were not cancelled.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A failed request gives a null response: the retry dialog shows and the fields are
            // enabled again. A non-JSON response falls into the JSONException catch.
            if (result == null) {
                titleEdit.setEnabled(true);
                descriptionEdit.setEnabled(true);
                new AlertDialog.Builder(context).setMessage("Please try again....").setNeutralButton("Ok", null).show();
                return;
            }
            try {
                JSONObject objects = new JSONObject(result);
                // A reply without a "status" key throws JSONException, which is only printed, so
                // neither branch runs.
                String status = objects.getString("status");
                System.out.println("@@@@@@@@@@@@@@@@" + status);
                // Only a "status" of "success", in any letter case, clears the fields; any other
                // status shows the retry dialog. Both enable the fields again.
                if (status.toString().equalsIgnoreCase("success")) {
                    Toast.makeText(getApplicationContext(), "Thank You for your Feedback...", Toast.LENGTH_LONG).show();

                    titleEdit.setText("");
                    descriptionEdit.setText("");
                    titleEdit.setEnabled(true);
                    descriptionEdit.setEnabled(true);
                } else {
                    titleEdit.setEnabled(true);
                    descriptionEdit.setEnabled(true);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Please try again....");
                    // The neutral button's listener does nothing, so tapping it only closes the
                    // dialog.
                    builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread, so it can check connectivity, read preferences
            // and show dialogs here, before any network work.
            connectionChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(Parents_Suggestion_Feedback_Activity.this);

            // With no connection, the task cancels itself, so doInBackground and onPostExecute do
            // not run; the fields are enabled again and OK on the dialog starts a fresh task.
            connected = connectionChecker.isConnected();
            if (!connected) {
                // The progress dialog has just been created and never shown in this branch.
                progressDialog.dismiss();
                titleEdit.setEnabled(true);
                descriptionEdit.setEnabled(true);
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry sending the same feedback
                        new SendFeedbackTask(Parents_Suggestion_Feedback_Activity.this, titleText, descriptionText).execute();
                    }
                });
                alertBuilder.show();

                this.cancel(true);
            }
            else {
                SharedPreferences sharedPresf = PreferenceManager.getDefaultSharedPreferences(context);
                // The parent id is read with storedParentId, still null, as the default;
                // Integer.valueOf throws on a missing or non-numeric value.
                storedParentId = sharedPresf.getString(AppConstants.PARENT_ID_KEY, storedParentId);
                System.out.println("ID OF THE FACULTY" + storedParentId);
                // Written to the outer field here so that doInBackground, which runs after this
                // method, can read the parsed id.
                parentId = Integer.valueOf(storedParentId);
                System.out.println("Student id: " + storedParentId);
                progressDialog.setMessage("Loading..");
                // The dialog can be dismissed with back or a touch outside it. No cancel listener
                // is set, so the task keeps running and onPostExecute still handles the reply.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();
            }
        }


    }
}
