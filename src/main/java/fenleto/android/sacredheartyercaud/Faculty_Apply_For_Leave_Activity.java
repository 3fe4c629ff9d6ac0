/*
 * Lets a faculty user pick a leave date range and reason, then sends them to the server as a GET
 * request. Four fields open pickers when tapped. The two date pickers share one Calendar and write
 * MM/dd/yy text. The submit handler parses that text back with the same pattern, cleans the
 * reason, checks that the start is not after the end, and only then runs SubmitLeaveTask. The task
 * checks connectivity on the UI thread, sends the request in the background, and clears the form
 * when the JSON reply has status "success".
 */
package fenleto.android.sacredheartyercaud;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class Faculty_Apply_For_Leave_Activity extends AppCompatActivity {

    /**
     * Two date fields, two time fields set only by pickers, and the free-text reason.
     */
    EditText fromDateEdit, toDateEdit, firstTimeEdit,secondTimeEdit, reasonEdit;
    /**
     * The submit handler parses with this pattern and the two update methods format with the same
     * one, so picker output always round-trips.
     */
    String dateFormatPattern = "MM/dd/yy";
    Date fromDate, toDate;
    /**
     * Both date listeners write into this one Calendar, so each picker opens on whichever date was
     * chosen last, from either field.
     */
    Calendar calendar;
    SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.US);
    String reason;

    /**
     * Copies the shared calendar's current date into the start field as MM/dd/yy, e.g. 5 March
     * 2024 becomes "03/05/24".
     */
    private void updateFromDateField() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        fromDateEdit.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Same as the start-date update, but writes the end field.
     */
    private void updateToDateField() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        toDateEdit.setText(sdf.format(calendar.getTime()));
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; a fresh menu is then started so the user
        // lands on the menu screen.
        super.onBackPressed();
        Intent i1 = new Intent(this, Faculty_Menu_Activity.class);
        startActivity(i1);
        finish();
    }

    /**
     * Method invoked on the creation of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faculty_apply_for_leave);

        fromDateEdit = (EditText) findViewById(R.id.parents_id_edit);
        toDateEdit = (EditText) findViewById(R.id.parents_mail_edit);
        firstTimeEdit = (EditText) findViewById(R.id.parents_password_edit);
        secondTimeEdit = (EditText) findViewById(R.id.parents_confirm_password_edit);
        reasonEdit = (EditText) findViewById(R.id.reason);

        calendar = Calendar.getInstance();
        // Keeps the soft keyboard closed on entry, since the date and time fields are filled by
        // dialogs rather than typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        secondTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker opens on the current clock time in 24-hour mode (the final true
                // argument).
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(secondTimeEdit.getWindowToken(), 0);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(Faculty_Apply_For_Leave_Activity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Writes the picked values as hour:minute, e.g. 14 and 30 give "14:30".
                        secondTimeEdit.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }


        });

        firstTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker flow as the end-time field, writing into the start-time field.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(firstTimeEdit.getWindowToken(), 0);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(Faculty_Apply_For_Leave_Activity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        firstTimeEdit.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        final DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Stores the picked date in the shared calendar before formatting, so the next
                // date picker also opens on it.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateToDateField();
            }

        };

        toDateEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The picker only opens when some view holds focus; if none does, the click does
                // nothing.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = Faculty_Apply_For_Leave_Activity.this.getCurrentFocus();
                if (v == null) {
                    return;
                }

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                new DatePickerDialog(Faculty_Apply_For_Leave_Activity.this, toDateListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        final DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Same as the end-date listener but fills the start field; the month from the
                // picker is zero-based, as Calendar expects.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateFromDateField();
            }

        };

        fromDateEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager inp = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inp.hideSoftInputFromWindow(fromDateEdit.getWindowToken(), 0);

                // Opens on the shared calendar's date, which starts as today.
                new DatePickerDialog(Faculty_Apply_For_Leave_Activity.this, fromDateListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        TextView signInTV;
        signInTV = (TextView) findViewById(R.id.sign_up_button_textview);
        // The cast requires the layout to give this view a shape drawable background; it is
        // recoloured here.
        GradientDrawable fbButton = (GradientDrawable) signInTV.getBackground();
        fbButton.setColor(Color.parseColor("#E7464E"));
        signInTV.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the submit button
             */
            @Override
            public void onClick(View view) {
                Toast t = null;

                // Raw field text is kept for the empty checks, because the parsed Dates may be
                // null.
                String fromDateEditValue = fromDateEdit.getText().toString();
                String toDateEditValue = toDateEdit.getText().toString();
                reason = reasonEdit.getText().toString();

                // An empty or unparsable field leaves both dates null; the length checks below
                // catch empty fields, the date check unparsable ones.
                try {
                    // SimpleDateFormat is lenient by default, so "02/30/24" parses as 1 March 2024
                    // instead of failing.
                    fromDate = dateFormat.parse(fromDateEditValue);
                    toDate = dateFormat.parse(toDateEditValue);
                    String currentDate = dateFormat.format(System.currentTimeMillis());
                } catch (ParseException e) {
                    fromDate = toDate = null;
                    e.printStackTrace();
                }


                // Cleans the reason in three steps: trim, collapse whitespace runs to one space,
                // then drop everything but letters, digits and whitespace. For example, "  Sick,
                // fever!! " becomes "Sick fever".
                reason = reason.trim();

                reason = reason.replaceAll("\\s+", " ");

                Pattern pattern1 = Pattern.compile("[^a-zA-Z0-9\\s]");
                Matcher matcher1 = pattern1.matcher(reason);
                reason = matcher1.replaceAll("");

                // The reason is tested after cleaning, so a reason made only of punctuation such
                // as "!!!" counts as empty.
                if ((reason.length() > 0) && (fromDateEditValue.length() > 0)&& (toDateEditValue.length() > 0)) {
                    // The same day for both ends is allowed; only a date that does not parse or a
                    // start after the end is rejected.
                    if (fromDate == null || toDate == null || fromDate.after(toDate)) {
                        Toast.makeText(Faculty_Apply_For_Leave_Activity.this, "Please Enter the correct date", Toast.LENGTH_SHORT).show();
                        System.out.println(fromDate + "The day after" + toDate);
                    } else if (fromDate.before(toDate) || fromDate.equals(toDate)) {
                        System.out.println(fromDate + "The day before" + toDate);
                // The task reads the date fields and the cleaned reason field directly, so they
                // must stay unchanged until it runs.
                new SubmitLeaveTask(Faculty_Apply_For_Leave_Activity.this).execute();
            } else {
                        t = Toast.makeText(getApplicationContext(), "enter all the details", Toast.LENGTH_LONG);
                        t.setGravity(Gravity.CENTER_HORIZONTAL, 30, 50);
                    }
                }else {
                    // Uses the default toast position, unlike the centred toast above.
                    t = Toast.makeText(getApplicationContext(), "enter all the details", Toast.LENGTH_LONG);
                }
                // At most one toast is built per click; the date error shows its own toast
                // directly and leaves t null.
                if (t != null) {
                    t.show();
                }

            }
        });

        ActionBar actionBar = getSupportActionBar();

        // Sets a dark blue bar, then replaces its content with the shared logout layout and zeroes
        // the toolbar insets so the custom view spans the full width.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#001E53"));
        actionBar.setBackgroundDrawable(colorDrawable);
        // show only the custom view
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_logout);
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);


        // The title, back and logout views live in the custom action bar layout and are found
        // through the activity's view tree.
        TextView title = (TextView) findViewById(R.id.actionbar_text);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "asap_bold.otf"));
        title.setText("APPLY FOR LEAVE");
        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the back button
             */
            @Override
            public void onClick(View view) {
                // Starts a new menu before finishing, just as the system back handler above does.
                Intent in = new Intent(Faculty_Apply_For_Leave_Activity.this, Faculty_Menu_Activity.class);
                startActivity(in);
                finish();
            }
        });

        ImageButton logoutButton = (ImageButton) findViewById(R.id.logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Listener for the click of the logout button
             */
            @Override
            public void onClick(View v) {
                // Logout removes the four session keys and uses commit, which writes
                // synchronously, before opening the sign-in screen.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Faculty_Apply_For_Leave_Activity.this);
                SharedPreferences.Editor editor = pref.edit();
                editor.remove(AppConstants.LOGIN_KEY);
                editor.remove(AppConstants.LOGIN_TYPE_KEY);
                editor.remove(AppConstants.USER_ID_KEY);
                editor.remove(AppConstants.USER_NAME_KEY);
                editor.commit();

                Intent intent = new Intent(Faculty_Apply_For_Leave_Activity.this, Faculties_Signin_Signup_Tab_Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Asynchronous task that sends the leave request to the server
     */
    public class SubmitLeaveTask extends AsyncTask<Void, Void, String> {

        /**
         * Per-run state: the response stream and text, the dialog shown during the request, and
         * the connectivity result from onPreExecute.
         */
        InputStream is = null;
        String response = null;
        Context context = null;
        ProgressDialog progressDialog;
        Boolean connected = false;
        ConnectionChecker connectivityChecker;
        AlertDialog.Builder alertBuilder;

        /**
         * Creates the task for the given context
         */
        public SubmitLeaveTask(Context c) {
            this.context = c;
        }


        @Override
        protected String doInBackground(Void... params) {
            try
            {
                HttpClient httpClient = new DefaultHttpClient();
                BasicHttpContext localContext = new BasicHttpContext();
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Faculty_Apply_For_Leave_Activity.this);
                SharedPreferences.Editor editor = pref.edit();
                // The logged-in user's id comes from default preferences and is "" when no id is
                // stored.
                String fid = pref.getString(AppConstants.USER_ID_KEY, "");

                // Every query value is URL-encoded as UTF-8, e.g. "03/05/24" is sent as
                // "03%2F05%2F24".
                HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_leaverequest?from_date="+URLEncoder.encode(fromDateEdit.getText().toString(), "UTF-8")+"&to_date="+ URLEncoder.encode(toDateEdit.getText().toString(), "UTF-8") +"&user_id=" + URLEncoder.encode(fid, "UTF-8")  + "&msg="  +URLEncoder.encode(reason, "UTF-8"));
                // This local HttpResponse shadows the String field response, which is only set in
                // the reading block below.
                HttpResponse response = httpClient.execute(httpGet, localContext);
                is = response.getEntity().getContent();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the request threw, is is still null; reading it throws, the error is logged, and
            // null is returned.
            try {
                // Reads the body as ISO-8859-1 line by line and re-adds a newline after each line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                response = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error converting sms response result " + e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the null check, so a failed request still clears the
            // loading overlay.
            progressDialog.dismiss();
            if (result == null) {
                return;
            }
            try {
               // The reply must be a JSON object with a status string; any other status is ignored
               // silently, and a parse error is only printed.
               JSONObject object = new JSONObject(result);
                String status = object.getString("status");

                if(status.equals("success")){
                    Toast.makeText(getApplicationContext(), "Leave Request Sent", Toast.LENGTH_SHORT).show();
                    // On success the dates and reason are cleared, while both time fields keep
                    // their values.
                    fromDateEdit.setText("");
                    toDateEdit.setText("");
                    reasonEdit.setText("");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Connectivity is checked before the background work starts; the progress dialog is
            // built either way but only shown when online.
            connectivityChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);
            connected = connectivityChecker.isConnected();
            if (!connected) {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertBuilder.show();
                // Cancelling here makes AsyncTask skip onPostExecute, so the dialog, which was
                // never shown, is not dismissed; the alert's OK button only closes the alert.
                cancel(true);
            }
            else{
                progressDialog.show();
            }
        }

    }
}
