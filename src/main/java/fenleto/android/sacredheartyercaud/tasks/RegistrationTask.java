/*
 * Sends this device's registration id and the signed-in faculty's id to the server as a GET to
 * get_deviceregister, off the main thread. doInBackground builds the query from the static
 * ScheduleFragment.facultyId and the regId given to the constructor, then reads the whole reply as
 * text. onPostExecute only logs that reply, so nothing reaches the UI and the outcome is visible
 * only in the log.
 */
package fenleto.android.sacredheartyercaud.tasks;

import android.os.AsyncTask;
import android.util.Log;

import fenleto.android.sacredheartyercaud.fragments.ScheduleFragment;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

//To send the device registration id for the faculty signed in on the faculty register page
public class RegistrationTask extends AsyncTask<Void, Void, String> {

    /**
     * result stays null unless the reply has been read to its end.
     */
    String regId, result;
    InputStream inputStream = null;

    /**
     * Takes no Context (GcmRegistrar calls it from its background thread), so it shows nothing;
     * the faculty id comes from ScheduleFragment.facultyId.
     */
    public RegistrationTask(String regId) {
        this.regId = regId;
    }

    @Override
    protected String doInBackground(Void... voids) {

        try {
            // Both values are URL-encoded as UTF-8, so an id such as "a b&c" is sent as "a+b%26c"
            // and cannot split the query. facultyId is read when the task runs, not when it is
            // created, so it must be set before execute().
            String api_url = AppConstants.BASE_URL + "get_deviceregister?faculty_id="
                    + URLEncoder.encode(String.valueOf(ScheduleFragment.facultyId), "UTF-8")
                    + "&device_id=" + URLEncoder.encode(regId, "UTF-8");

            HttpClient httpClient = new DefaultHttpClient();
            HttpContext httpContext = new BasicHttpContext();
            HttpGet httpGet = new HttpGet(api_url);
            HttpResponse httpResponse = httpClient.execute(httpGet, httpContext);
            HttpEntity httpEntity = httpResponse.getEntity();

            // If execute throws, the exception is printed and inputStream stays null. The read
            // below then throws on it, its catch logs the error, and null is returned.
            inputStream = httpEntity.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Decodes the reply as ISO-8859-1, one char per byte. Each line gets "\n" appended, so
            // a non-empty result always ends with a newline.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            inputStream.close();

            result = stringBuilder.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result " + e.toString());
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Logs the reply, or null after a failure; nothing else is done with it.
        Log.d("RegistrationTask", "get_deviceregister: " + s);
    }
}
