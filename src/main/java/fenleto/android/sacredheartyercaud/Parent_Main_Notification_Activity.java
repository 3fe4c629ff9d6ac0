/*
 * Shows a paged list of parent notifications fetched from the server. onCreate sets up the action
 * bar, attaches a scroll listener and starts NotificationTask for page 1. When the user scrolls to
 * the end of the list, the listener starts the task for the next page. Each task checks
 * connectivity, reads the parent and student ids from default shared preferences, downloads the
 * page as JSON and appends its items to the shared notifications list. Page 1 creates the adapter
 * over that list, and later pages only notify it, so rows accumulate in order. Back navigation
 * opens the parents menu unless the screen was started with a push_id extra.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.adapters.NotificationAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.NotificationItem;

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

public class Parent_Main_Notification_Activity extends AppCompatActivity {

    ImageButton chooseChildButton;
    ListView listView;
    ArrayList<NotificationItem> notifications;
    NotificationAdapter adapter;
    /**
     * Number of the last page requested; onCreate asks for page 1 directly, and each end-of-list
     * scroll increments this before requesting.
     */
    int page = 1;
    /**
     * Item count at the last page request, used to request each list size only once.
     */
    int previousTotal = 0;
    /**
     * Replaced in onCreate by the push_id intent extra, which can be null; both null and empty
     * count as absent.
     */
    String pushId = "";

    // loads the next page once the list is scrolled to its end
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Paging waits until the first page has created the adapter and the list has rows.
            if(totalItemCount!=0 && adapter!=null){
                // onScroll fires repeatedly while the bottom stays visible. For example, with 10
                // rows, firstVisibleItem 3 and visibleItemCount 7 give 3 + 7 = 10, so page 2 is
                // requested and previousTotal becomes 10. Later events with a total of 10 return
                // here until the new rows raise the count.
                if(previousTotal==totalItemCount)
                    return;
                if(firstVisibleItem+visibleItemCount==totalItemCount){
                    Log.d("default list on scroll", "is" + page);
                    previousTotal = totalItemCount;
                    page += 1;
                    new NotificationTask(Parent_Main_Notification_Activity.this, page).execute();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_notify);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));

        // Created before any task runs; every page appends to this same list, which the adapter is
        // built on.
        notifications = new ArrayList<>();

        pushId = getIntent().getStringExtra("push_id");

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.attendance_action_bar);
        ((Toolbar)actionBar.getCustomView().getParent()).setContentInsetsAbsolute(0, 0);

        TextView screen_title_txt = (TextView) findViewById(R.id.actionbar_text);
//------------------------------------  Font style start ---------------------------------------

        //Get asset folder fonts
        Typeface customFont_bold = Typeface.createFromAsset(getAssets(), "asap_bold.otf");

        //set custom font
        screen_title_txt.setTypeface(customFont_bold);

//------------------------------------  Font style end ---------------------------------------

        screen_title_txt.setText("NOTIFICATION");


        listView = (ListView) findViewById(R.id.list);
        // The listener reads adapter, previousTotal and page from this activity, so paging is
        // driven entirely by list scrolling.
        listView.setOnScrollListener(scrollListener);

        ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a push_id extra, the back button starts the parents menu before closing
                // this screen; with one, it only closes.
                if(TextUtils.isEmpty(pushId)){
                    Intent intent = new Intent(Parent_Main_Notification_Activity.this, Parents_Menu_Activity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        chooseChildButton = (ImageButton) findViewById(R.id.attendance_choose_child);
        // This screen hides the child chooser from the shared action bar layout.
        chooseChildButton.setVisibility(View.GONE);

        // Page 1 is requested with a literal 1, matching the initial page value used by the scroll
        // listener.
        new NotificationTask(Parent_Main_Notification_Activity.this, 1).execute();
    }

    @Override
    public void onBackPressed() {
        // The superclass call closes the screen; the parents menu is still started afterwards when
        // no push_id was given.
        super.onBackPressed();
        if(TextUtils.isEmpty(pushId)){
            Intent intent = new Intent(Parent_Main_Notification_Activity.this, Parents_Menu_Activity.class);
            startActivity(intent);
        }
        finish();
    }

    public class NotificationTask extends AsyncTask<Void, Void, String> {
        String parentId;
        String childId;

        ProgressDialog progressDialog;
        String result;
        ConnectionChecker connectionChecker;

        /**
         * Set from ConnectionChecker in onPreExecute; when false the task is cancelled before any
         * request is made.
         */
        Boolean connected = false;

        private Context context;
        AlertDialog.Builder alertBuilder;

        /**
         * Left null when the request fails, which makes the read step below fail and leaves result
         * null.
         */
        InputStream inputStream = null;
        int pageNo;

        /**
         * The context is used for the dialogs, the connection check and the default shared
         * preferences.
         */
        public NotificationTask(Context context, int pageNo) {
            this.context = context;
            this.pageNo = pageNo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            connectionChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(context);

            // cancel(true) below means onPostExecute will not run for this task, so onPreExecute
            // returns there without showing the progress dialog.
            connected = connectionChecker.isConnected();
            if (!connected) {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                alertBuilder.show();
                cancel(true);
                return;
            }

            // Read on the main thread before the request. A missing parent id is concatenated into
            // the URL as the text "null".
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            childId = preferences.getString(AppConstants.KEY_STUDENT_ID, null);
            parentId = preferences.getString(AppConstants.KEY_PARENT_ID, null);


            progressDialog.setMessage("Loading..");
            progressDialog.show();
        }


        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Performs a blocking GET; this runs on the worker thread, so the main thread
                // stays free.
                HttpClient httpClient = new DefaultHttpClient();
                HttpContext localContext = new BasicHttpContext();
                HttpGet httpGet;
                // No stored student id, or a stored literal "null" string, selects the parent-only
                // URL, without student_id.
                if(childId == null || childId.equalsIgnoreCase("null")){
                    httpGet = new HttpGet(AppConstants.BASE_URL + "notify_list?parent_id=" +
                            parentId+"&page_no="+pageNo);
                    Log.e("notification list", "URL : "+AppConstants.BASE_URL + "notify_list?parent_id=" +
                            parentId+"&page_no="+pageNo);
                }
                else{
                    httpGet = new HttpGet(AppConstants.BASE_URL + "notify_list?parent_id=" +
                            parentId +"&student_id=" +childId+"&page_no="+pageNo);
                    Log.e("notification list", "URL : "+AppConstants.BASE_URL + "notify_list?parent_id=" +
                            parentId +"&student_id=" +childId+"&page_no="+pageNo);
                }
                HttpResponse response;

                response = httpClient.execute(httpGet, localContext);

                HttpEntity entity = response.getEntity();
                inputStream = entity.getContent();
            } catch (MalformedURLException e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            } catch (IOException e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
            try {
                // Decodes as ISO-8859-1, which maps each byte to one character, and uses a buffer
                // of 8 characters. A null inputStream makes the reader constructor throw
                // NullPointerException, which the catch below handles.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Every line, including the last, ends with a newline, which does not affect
                    // the JSON parsing.
                    sb.append(line + "\n");
                }
                inputStream.close();
                result = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag",
                        "Error converting sms response result " + e.toString());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // Null when the request or the read failed, which onPostExecute treats as nothing to
            // show.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A failed request or read gives a null result; the list stays as it is.
            if (result == null) {
                return;
            }
            JSONArray jarray = null;
            try {
                // The response must be an object with a "result" array; otherwise the
                // JSONException catch below only logs it.
                JSONObject jObj = new JSONObject(result);
                jarray = jObj.getJSONArray("result");
                Log.e("Attendance", result);

                // Each entry must have all eight string fields; the first missing one throws and
                // stops the loop, keeping the items already added.
                for (int i = 0; i < jarray.length(); i++) {
                    String notify_id = jarray.getJSONObject(i).getString(
                            "notify_id");
                    String title = jarray.getJSONObject(i).getString("title");
                    String type = jarray.getJSONObject(i).getString("type");
                    String message = jarray.getJSONObject(i).getString("message");
                    String student_id = jarray.getJSONObject(i).getString("student_id");
                    String parent_id = jarray.getJSONObject(i).getString("parent_id");
                    String class_id = jarray.getJSONObject(i).getString("class_id");
                    String student_image = jarray.getJSONObject(i).getString("student_image");
                    notifications.add(new NotificationItem(notify_id,title, type,message, student_id, parent_id, class_id, student_image));
                }
                // Page 1 builds the adapter over the shared notifications list. Later pages have
                // already appended to that same list, so notifying the adapter is enough to show
                // the new rows.
                if(pageNo==1) {
                    adapter = new NotificationAdapter(context, R.layout.attendance_notification_images, notifications);
                    listView.setAdapter(adapter);
                }
                else
                    adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
