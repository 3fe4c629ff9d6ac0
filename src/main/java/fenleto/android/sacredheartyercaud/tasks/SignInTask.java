/*
 * Runs one sign-in request as an AsyncTask in three steps. On the UI thread, onPreExecute checks
 * the network and either shows a progress dialog or shows an alert and cancels. doInBackground
 * sends a GET to the given url and reads the reply as text. onPostExecute closes the dialog and
 * parses the reply as JSON, handing a success to the subclass's onSignedIn and showing the
 * server's message otherwise. The dialog, alert, toast and ConnectionChecker all use the activity
 * passed in.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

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
 * Sends a login or register request of the sign-in pages (the url holds the query). On a
 * "success" status onSignedIn stores the user, opens their menu and finishes the sign-in screen;
 * any other status shows the server's message.
 */
public abstract class SignInTask extends AsyncTask<Void, Void, String> {
    /**
     * The context for the dialogs, the toast and ConnectionChecker, and the activity that
     * subclasses act on after sign-in.
     */
    protected Activity activity;
    /**
     * Never read in this class; it is only kept for subclasses.
     */
    protected String password;
    String url, result;
    InputStream inputStream = null;
    ProgressDialog progressDialog;
    ConnectionChecker connectionChecker;
    AlertDialog.Builder alertBuilder;
    Boolean connected = false;

    public SignInTask(Activity activity, String url, String password) {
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
        // The dialog cannot be dismissed by the user, so it stays up until onPostExecute closes
        // it.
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
            // Cancelling here, before the background work starts, means doInBackground never runs
            // and onCancelled replaces onPostExecute. No request is sent, and the unshown progress
            // dialog needs no dismissing.
            cancel(true);
        } else {
            // The dialog is shown only on the connected path, which is the only path that reaches
            // onPostExecute.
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
            // On failure the exception is printed and inputStream stays null, so the read below
            // throws, logs, and leaves result null.
            inputStream = httpResponse.getEntity().getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Decoded as ISO-8859-1 with "\n" after every line, the same as the registration
            // request.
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
        // Dismissed before any early return, so a failed request still clears the dialog.
        progressDialog.dismiss();
        // A null reply means the request or the read failed; the user then sees nothing beyond the
        // closed dialog.
        if (result == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The status is compared ignoring case, so "Success" also counts. A reply without
            // "status" makes getString throw, which is only printed.
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                onSignedIn(jsonObject);
            } else {
                // optString yields an empty string when "message" is missing, so the toast is then
                // blank.
                Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or a JSONException thrown from onSignedIn, ends here with
            // only a stack trace and no message to the user.
            e.printStackTrace();
        }
    }

/**
 * Stores the signed-in user from the server's reply, opens their menu and finishes the screen.
 */
protected abstract void onSignedIn(JSONObject reply) throws JSONException;
}
