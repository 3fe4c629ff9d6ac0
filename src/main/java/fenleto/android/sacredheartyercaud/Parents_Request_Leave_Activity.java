/*
 * Lets a parent pick a from date and a to date, type a reason, and submit a leave request to the
 * server. Two date pickers write into one shared Calendar, and each formats the picked day as
 * MM/dd/yy into its own field. Submit requires a reason and both dates, rejects a from date after
 * the to date, stores the cleaned reason in message and runs LeaveRequestTask. That task checks
 * connectivity, sends a GET with the dates, the stored user id and the message, and clears the
 * form when the JSON reply has status success. Back and the back button reopen the parents menu;
 * logout clears the stored user and login entries.
 */
package fenleto.android.sacredheartyercaud;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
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
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class Parents_Request_Leave_Activity extends AppCompatActivity
{
    /**
     * fromDateEdit and toDateEdit hold MM/dd/yy text. That text is parsed for validation and also
     * sent unchanged in the request.
     */
    EditText fromDateEdit, toDateEdit, passwordEdit, confirmPasswordEdit, reasonEdit;

    /**
     * Holds the cleaned reason. The submit handler sets it just before starting the task, and
     * doInBackground reads it for the msg parameter.
     */
    String message;

    String datePattern = "MM/dd/yy";
    /**
     * Uses the same pattern the display helpers format with, so a date written by a picker parses
     * back with parse().
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.US);
    /**
     * One Calendar serves both pickers, so either picker opens at whichever date was chosen last,
     * in either field.
     */
    Calendar calendar;
    /**
     * Parsed again from the field text on each submit, and compared to enforce from <= to.
     */
    Date fromDate, toDate;

    /** When fromDate i selected, displays the date in the fromDate field */
    private void updateFromDisplay()
    {
        // Formats calendar, which the listener has just set to the picked year, month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        fromDateEdit.setText(sdf.format(calendar.getTime()));
    }

    /** When toDate i selected, displays the date in the toDate field */
    private void updateToDisplay()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        toDateEdit.setText(sdf.format(calendar.getTime()));
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. A new menu is then started, because the menu finished
        // itself when it opened this screen.
        super.onBackPressed();
        Intent toMenu = new Intent(Parents_Request_Leave_Activity.this,Parents_Menu_Activity.class);
        startActivity(toMenu);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_leave);
        Window window = this.getWindow();
        // Keeps the keyboard hidden when the screen opens, since the date fields are filled
        // through pickers.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        fromDateEdit = (EditText)findViewById(R.id.parents_id_edit);
        toDateEdit = (EditText)findViewById(R.id.parents_mail_edit);
        passwordEdit = (EditText)findViewById(R.id.parents_password_edit);
        confirmPasswordEdit = (EditText)findViewById(R.id.parents_confirm_password_edit);
        reasonEdit = (EditText)findViewById(R.id.reason);

        // Initialize the calendar to the current date
        calendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth)
            {
                // monthOfYear is zero-based, like Calendar.MONTH, so it is stored without
                // adjustment.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateToDisplay();
            }
        };

        toDateEdit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(Parents_Request_Leave_Activity.this, toDateListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        final DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth)
            {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateFromDisplay();
            }
        };

        fromDateEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Hides any keyboard the tap may have raised before the picker dialog appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fromDateEdit.getWindowToken(), 0);
                new DatePickerDialog(Parents_Request_Leave_Activity.this, fromDateListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        TextView submitButton=(TextView)findViewById(R.id.sign_up_button_textview);


        GradientDrawable background = (GradientDrawable)submitButton.getBackground();
        // Same fixed tint as the menu's leave button; the cast requires a GradientDrawable
        // background.
        background.setColor(Color.parseColor("#E7464E"));
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String fromdate=fromDateEdit.getText().toString();
                String todate=toDateEdit.getText().toString();
                String password=passwordEdit.getText().toString();
                String confirmPassword=confirmPasswordEdit.getText().toString();
                String regNo=reasonEdit.getText().toString();
                // This raw reason is cleaned below, and the cleaned text is what gets validated
                // and sent.
                String Reason=reasonEdit.getText().toString();

                try {
                    // If either text does not match MM/dd/yy, parse throws and the exception is
                    // only printed. fromDate and toDate then keep whatever they held before.
                    fromDate =   dateFormat.parse(fromdate);
                    toDate = dateFormat.parse(todate);
                    String date = dateFormat.format(System.currentTimeMillis());
                }
                catch (ParseException e) {e.printStackTrace();}

                // Matches any single character that is not an ASCII letter, a digit or whitespace.
                final String regexReason = "[^a-zA-Z0-9\\s]";

                // The reason is trimmed, each whitespace run is collapsed to one space, and every
                // remaining symbol is deleted. Example: '  Sick,  fever! ' becomes 'Sick, fever!'
                // and then 'Sick fever'. A reason made only of symbols ends up empty and fails the
                // check below.
                String reasonReplace = Reason.trim().replaceAll("\\s+", " ");
                String cleanreason   = reasonReplace.replaceAll(regexReason, "");

                // Emptiness is judged on the cleaned reason and on the raw date text.
                if(cleanreason.length()<=0 ||fromdate.length()<=0 ||todate.length()<=0)
                {
                    Toast toast =  Toast.makeText(getApplicationContext(), "enter all the details", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 30, 50);
                    toast.show();
                }
                else if (fromDate.after(toDate))
                {
                    Toast.makeText(Parents_Request_Leave_Activity.this, "Please Enter the correct date" , Toast.LENGTH_SHORT).show();
                    System.out.println(fromDate + "The day after" + toDate);
                }
                else if (fromDate.before(toDate)  ||  fromDate.equals(toDate) )
                {
                    message = cleanreason;
                    // message has to be set before execute(), because doInBackground reads it on
                    // the worker thread.
                    new LeaveRequestTask(Parents_Request_Leave_Activity.this).execute();
                }

            }
        });

        ActionBar actionBar =  getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        // Same custom action bar setup as the menu: DISPLAY_SHOW_CUSTOM shows the custom layout, and zero
        // toolbar insets let it fill the width.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_logout);
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView mytext = (TextView)findViewById(R.id.actionbar_text);
        mytext.setTypeface(Typeface.createFromAsset(getAssets(),"asap_bold.otf"));
        mytext.setText("REQUEST FOR LEAVE");
        ImageButton backButton = (ImageButton)findViewById(R.id.back_btn);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same as onBackPressed: start a fresh menu, then finish this screen.
                Intent toMenu = new Intent(Parents_Request_Leave_Activity.this,Parents_Menu_Activity.class);
                startActivity(toMenu);
                finish();
            }
        });

        ImageButton logoutButton=(ImageButton)findViewById(R.id.logout);

        logoutButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v1)
            {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Parents_Request_Leave_Activity.this);
                SharedPreferences.Editor editPrefs= preferences.edit();
                // Unlike the menu's logout, this also removes the stored user id and user data. It
                // leaves the FCM device id in PreferenceStore unchanged.
                editPrefs.remove(AppConstants.USER_ID_KEY);
                editPrefs.remove(AppConstants.USER_DATA_KEY);
                editPrefs.remove(AppConstants.LOGIN_KEY);
                editPrefs.remove(AppConstants.LOGIN_STATUS_KEY);
                editPrefs.commit();

                Intent toMenu = new Intent(Parents_Request_Leave_Activity.this, Parents_Signin_Signup_Tab_Activity.class);
                startActivity(toMenu);
                finish();
            }
        });
    }


    /**
     * Inner class, so it can read the enclosing activity's fields, message and preferences.
     * onPreExecute checks connectivity, doInBackground sends the GET and reads the whole body, and
     * onPostExecute parses the JSON status.
     */
    public class LeaveRequestTask extends AsyncTask<Void, Void, String>
    {
        InputStream responseStream = null;
        ProgressDialog progressDialog;
        Context context;
        String result;
        ConnectionChecker connectionDetector;
        AlertDialog.Builder alertBuilder;
        /**
         * Set in onPreExecute from ConnectionChecker; it decides whether the request goes ahead.
         */
        Boolean connected = false;
        public LeaveRequestTask(Context context)
        {
            this.context=context;
        }


        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                HttpClient httpClient=new DefaultHttpClient();
                HttpContext httpContext=new BasicHttpContext();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Parents_Request_Leave_Activity.this);
                SharedPreferences.Editor editPrefs= preferences.edit();
                 // Falls back to an empty string when no user id is stored, and that value is
                 // still sent as user_id.
                 String userId=preferences.getString(AppConstants.USER_ID_KEY,"");

                // The dates, user id and the cleaned reason (message) are URL-encoded.
                HttpGet GetRequest=new HttpGet(AppConstants.BASE_URL +"get_leaverequest?from_date="+URLEncoder.encode(fromDateEdit.getText().toString(), "UTF-8")+"&to_date="+URLEncoder.encode(toDateEdit.getText().toString(), "UTF-8")+"&user_id="+URLEncoder.encode(userId, "UTF-8")+"&msg="+URLEncoder.encode(message, "UTF-8"));

                // Runs on the worker thread. An IOException here is printed and leaves
                // responseStream null.
                HttpResponse response=httpClient.execute(GetRequest,httpContext);

                HttpEntity entity=response.getEntity();
                responseStream=entity.getContent();
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            try
            {
                // Decodes the body as ISO-8859-1 and appends a newline after each line, which
                // JSONObject skips as whitespace. If responseStream is null, the exception is
                // caught and logged, and result stays null for onPostExecute's check.
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                responseStream.close();
                result = sb.toString();

            } catch (Exception e) {
                Log.e("log_tag", "Error converting sms response result " + e.toString());
            }

            return result;

        }


        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // Runs only for tasks not cancelled in onPreExecute, so the dialog here is the one
            // that was shown.
            progressDialog.dismiss();

            // No response was read, e.g. when the request failed
            if (result == null) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(result);

                // getString throws JSONException when status is absent; the exception is caught
                // below and nothing is shown. Any status other than success leaves the form
                // unchanged and shows nothing.
                String status = jsonObject.getString("status");

                if(status.equals("success"))
                {
                    Toast.makeText(getApplicationContext(), "Leave Request Sent", Toast.LENGTH_SHORT).show();
                    // The dates and reason are cleared only after a confirmed success, so any
                    // other outcome keeps the input for another try.
                    fromDateEdit.setText("");
                    toDateEdit.setText("");
                    reasonEdit.setText("");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            connectionDetector = new ConnectionChecker(context);
            // Created here on the UI thread, since the dialog needs the activity Context to show a
            // window.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);

            connected = connectionDetector.isConnected();

            if (!connected) {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                // The OK button only closes the alert.
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    { }

                });
                alertBuilder.show();
                // Cancelling in onPreExecute keeps the request from being sent. AsyncTask then
                // calls onCancelled instead of onPostExecute, so the never-shown progress dialog
                // needs no dismissal.
                cancel(true);
            } else
                progressDialog.show();
        }
    }
}
