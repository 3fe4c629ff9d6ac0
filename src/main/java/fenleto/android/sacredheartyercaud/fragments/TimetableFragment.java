package fenleto.android.sacredheartyercaud.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fenleto.android.sacredheartyercaud.Faculty_Menu_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Faculty Login" page: checks the email and password with the server. On success the faculty
 * member is stored as signed in and the faculty menu opens in place of the sign-in screen.
 */
public class TimetableFragment extends Fragment {

    EditText emailEdit, passwordEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_faculty_login, container, false);
        emailEdit = (EditText) v.findViewById(R.id.faculty_login_email);
        passwordEdit = (EditText) v.findViewById(R.id.faculty_login_password);
        Button loginButton = (Button) v.findViewById(R.id.faculty_login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString();
                if (email.length() <= 0 || password.length() <= 0) {
                    Toast.makeText(getActivity(), "Enter all the details", Toast.LENGTH_SHORT).show();
                    return;
                }
                new FacultyLoginTask(getActivity(), AppConstants.BASE_URL + "get_facultylogin?email="
                        + Uri.encode(email) + "&password=" + Uri.encode(password), password).execute();
            }
        });
        return v;
    }

    /**
     * Stores every key the faculty screens read for the signed-in faculty member: the home tile's
     * username and password, the faculty id under each name it is read by (the reschedule screen
     * sends FACULTY_AUTH_TOKEN as the faculty id), the name, the email and the notification key.
     */
    public static void storeLogin(Context context, String facultyId, String facultyName, String email, String password) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(AppConstants.FACULTY_USERNAME, email);
        editor.putString(AppConstants.FACULTY_PASSWORD, password);
        editor.putString(AppConstants.FACULTY_EMAIL, email);
        editor.putString(AppConstants.FACULTY_NAME, facultyName);
        editor.putString(AppConstants.PREF_FACULTY_NAME, facultyName);
        editor.putString(AppConstants.FACULTY_ID, facultyId);
        editor.putString(AppConstants.FACULTY_ID_KEY, facultyId);
        editor.putString(AppConstants.FACULTY_AUTH_TOKEN, facultyId);
        editor.putString(AppConstants.USER_ID_KEY, facultyId);
        editor.putString(AppConstants.NOTIFICATION_RESTRICTION, facultyId);
        editor.commit();
    }

    /**
     * Sends a faculty login or register request (the url holds the query). On a "success" status
     * the faculty member is stored as signed in, onSignedIn runs, the sign-in screen finishes and
     * the faculty menu opens; any other status shows the server's message.
     */
    public static class FacultyLoginTask extends AsyncTask<Void, Void, String> {
        Activity activity;
        String url, password, result;
        InputStream inputStream = null;
        ProgressDialog progressDialog;
        ConnectionChecker connectionChecker;
        AlertDialog.Builder alertBuilder;
        Boolean connected = false;

        public FacultyLoginTask(Activity activity, String url, String password) {
            this.activity = activity;
            this.url = url;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            connectionChecker = new ConnectionChecker(activity);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);
            connected = connectionChecker.isConnected();

            if (!connected) {
                alertBuilder = new AlertDialog.Builder(activity);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertBuilder.show();
                cancel(true);
            } else {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpContext httpContext = new BasicHttpContext();
                HttpGet httpGet = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(httpGet, httpContext);
                inputStream = httpResponse.getEntity().getContent();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                inputStream.close();
                result = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error converting result " + e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                    storeLogin(activity, jsonObject.getString("faculty_id"), jsonObject.getString("faculty_name"),
                            jsonObject.getString("email"), password);
                    onSignedIn(jsonObject.getString("faculty_id"));
                    activity.startActivity(new Intent(activity, Faculty_Menu_Activity.class));
                    activity.finish();
                } else {
                    Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Called after a successful sign-in with the faculty id; the register page uses it.
         */
        protected void onSignedIn(String facultyId) {
        }
    }
}
