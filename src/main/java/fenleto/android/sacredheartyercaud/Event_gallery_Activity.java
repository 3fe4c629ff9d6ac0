/*
 * Fetches the gallery index from the server and lists one row per year, and tapping a row opens
 * Folder_grid_Activity with that row's position as the "year" extra. onCreate clears the two
 * public static lists and starts GalleryLoadTask. The task's onPreExecute either shows a progress
 * dialog or shows an offline alert and cancels. doInBackground then POSTs to the "allgalleryimage"
 * endpoint and returns the body as text. onPostExecute parses that JSON into the static per-year
 * lists and the yearNames list, then attaches YearAdapter. The intent carries only the year index,
 * which points into the static lists filled here.
 */
package fenleto.android.sacredheartyercaud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.fragments.HomeFragment;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.FolderItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class Event_gallery_Activity extends AppCompatActivity {



    ListView listView;
    String responseText;
    /**
     * Three levels: year index, then folder index, then full image URLs with IMAGE_BASE_URL
     * prepended. Being static, it outlives this activity instance, which is why onCreate clears it
     * before each load.
     */
    public static ArrayList<ArrayList<ArrayList<String>>> imageUrlsByYear = new ArrayList<>();
    /**
     * One FolderItem per folder for each year, holding the folder name and its first image as the
     * cover, in the same folder order as imageUrlsByYear.
     */
    public static ArrayList<ArrayList<FolderItem>> galleryFoldersByYear = new ArrayList<>();
    ArrayList<FolderItem> folders = new ArrayList<>();
    /**
     * Set in doInBackground and read in the same call; if the request throws it stays null, the
     * read then fails inside its own try, and responseText stays null.
     */
    InputStream responseStream = null;
    ConnectionChecker networkChecker;

    Boolean isConnected = false;
    AlertDialog.Builder alertBuilder;
    /**
     * Scratch list that is cleared for each year. It holds the same list objects that go into
     * imageUrlsByYear, and clearing it only drops its own references, so the stored lists keep
     * their URLs.
     */
    ArrayList<ArrayList<String>> imagesPerFolder = new ArrayList<>();
    /**
     * Folder names of the year being parsed, cleared per year. Each name is also the JSON key of
     * that folder's image array.
     */
    ArrayList<String> folderNames = new ArrayList<>();
    /**
     * Grows across all years and backs the adapter, so row position equals the year index y used
     * in the static lists.
     */
    ArrayList<String> yearNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_list);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);//to remove extra start padding

        TextView title = (TextView) findViewById(R.id.actionbar_text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        title.setTypeface(tf);
        title.setText("GALLERY");
        ImageButton back = (ImageButton)findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without these clears, a second visit to this screen would append a new set of years
        // after the old ones, and year indices would no longer match the rows.
        imageUrlsByYear.clear();
        galleryFoldersByYear.clear();

        listView = (ListView)findViewById(R.id.list);
        // Runs asynchronously. The list has no adapter, and so no rows to click, until
        // onPostExecute finishes parsing.
        GalleryLoadTask loadTask = new GalleryLoadTask(Event_gallery_Activity.this);
        loadTask.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Event_gallery_Activity.this, Folder_grid_Activity.class);
                // The position is the year index y, because yearNames and the static lists are
                // filled in the same loop order.
                intent.putExtra("year", position);
                startActivity(intent);
            }
        });
    }

    private class ViewHolder {
        TextView label;
    }

    /**
     * Shows each year name as a row. getItem returns the position rather than the name.
     */
    private class YearAdapter extends BaseAdapter
    {
        Activity activity;
        ArrayList<String> items;


        public YearAdapter(Event_gallery_Activity gallery_activity, ArrayList<String> years)
        {
            activity = gallery_activity;
            items = years;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row view
            // is built fresh.
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewHolder holder = new ViewHolder();
            System.out.println("WELCOME");
            convertView = inflater.inflate(R.layout.gallery_list_images, null);

            holder.label = (TextView) convertView.findViewById(R.id.textView1);
            convertView.setTag(holder);
            holder.label.setText(items.get(position).toString());
            return convertView;
        }
    }

    public class GalleryLoadTask extends AsyncTask<Void, Void, String> {


        private Context context;
        ProgressDialog progressDialog;
        public GalleryLoadTask(Context context) {
            this.context = context;
        }


        @Override
        protected String doInBackground(Void... params) {

            try {
                PreferenceManager.getDefaultSharedPreferences(context);
                // The POST carries no body; the endpoint name alone selects the whole gallery
                // index.
                final String RegisterURL = AppConstants.BASE_URL + "allgalleryimage";
                HttpClient httpClient = new DefaultHttpClient();
                HttpContext localContext = new BasicHttpContext();

                HttpPost httpPost = new HttpPost(RegisterURL);
                // An IOException here is printed and execution carries on to the read below with
                // responseStream still null.
                HttpResponse response = httpClient.execute(httpPost, localContext);
                HttpEntity entity = response.getEntity();
                responseStream = entity.getContent();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Decodes the body as ISO-8859-1 with an 8-character buffer. Each line gets a "\n"
                // appended, which does not affect JSON parsing.
                BufferedReader reader1 = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader1.readLine()) != null) {
                    sb.append(line + "\n");
                }
                responseStream.close();
                responseText = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error converting sms response result " + e.toString());
            }
            // Null if the request or the read failed. new JSONObject(null) in onPostExecute then
            // throws, the catch-all swallows it, and the list stays empty.
            return responseText;
        }

        @Override
        protected void onPostExecute(String stringResult) {
            super.onPostExecute(stringResult);
            // onPostExecute only runs when the task was not cancelled, which is the branch where
            // the dialog was shown.
            progressDialog.dismiss();
            try {
                // Expected shape: {"Years":["Y1"],"Y1":{"Folders":["F1"],"F1":["a.jpg","b.jpg"]}}.
                // That example yields imageUrlsByYear[0][0] = [IMAGE_BASE_URL+"a.jpg",
                // IMAGE_BASE_URL+"b.jpg"] and galleryFoldersByYear[0][0] =
                // FolderItem("F1","a.jpg").
                JSONObject obj = new JSONObject(stringResult);
                JSONArray yearArray = obj.getJSONArray("Years");

                // Creates one empty slot per year up front so that get(y) is valid in the second
                // loop.
                for (int i = 0;i < yearArray.length(); ++i)
                {
                    ArrayList<ArrayList<String>> imgUrlPerYear = new ArrayList<>();
                    imageUrlsByYear.add(imgUrlPerYear);

                    ArrayList<FolderItem> folderItemsPerYear = new ArrayList<>();
                    galleryFoldersByYear.add(folderItemsPerYear);
                }

                for (int y = 0; y < yearArray.length(); ++y)
                {
                    System.out.println("-----------------------------------------="+yearArray.get(y).toString());
                    // The name is added before the year's object is parsed. If a later year
                    // throws, the earlier years stay in the lists, but the adapter below is never
                    // set.
                    yearNames.add(yearArray.get(y).toString());

                    imagesPerFolder.clear();
                    folderNames.clear();
                    folders.clear();

                    // Each entry of "Years" is also a top-level key holding that year's object.
                    JSONObject yearObj = obj.getJSONObject(yearArray.get(y).toString());

                    //Adding folders
                    JSONArray folderName = yearObj.getJSONArray("Folders");
                    for (int j = 0; j < folderName.length(); j++)
                    {
                        folderNames.add(folderName.get(j).toString());
                        ArrayList<String> list = new ArrayList<>();
                        imagesPerFolder.add(list);
                        // The same list instance goes into both lists, so the URLs added later
                        // through imageUrlsByYear.get(y).get(f) belong to folder f.
                        imageUrlsByYear.get(y).add(list);
                    }

                    System.out.println("folder_arry_size : "+folderNames.size());

                    for (int f = 0; f < folderNames.size(); f++)
                    {
                        System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++"+folderNames.get(f));

                        // A folder named in "Folders" but missing as a key throws JSONException,
                        // which aborts the whole parse.
                        JSONArray imglist = yearObj.getJSONArray(folderNames.get(f));
                        // The first image is the folder's cover; an empty folder has no cover but is
                        // kept, so folder index f still matches imageUrlsByYear.
                        FolderItem folderItem = new FolderItem(folderNames.get(f), imglist.length() > 0 ? imglist.get(0).toString() : "");

                        galleryFoldersByYear.get(y).add(folderItem);
                        for (int j = 0; j < imglist.length(); j++)
                        {
                            String url = imglist.get(j).toString();
                            // Stored URLs are absolute; the JSON carries only the part after
                            // IMAGE_BASE_URL.
                            imageUrlsByYear.get(y).get(f).add(AppConstants.IMAGE_BASE_URL + url);
                            System.out.println(url);
                        }
                    }

                }

                // Set only after every year has parsed, so a partial parse shows no rows at all.
                YearAdapter mAdapter = new YearAdapter(Event_gallery_Activity.this, yearNames);
                listView.setAdapter(mAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the connectivity check gates the
            // network call.
            networkChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");

            isConnected = networkChecker.isConnected();
            if (!isConnected) {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder.setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK opens Home_Activity without finishing this activity, so it stays in
                        // the back stack.
                        Intent intent = new Intent(context, Home_Activity.class);
                        context.startActivity(intent);
                    }
                });
                alertBuilder.show();
                // Cancelling here means doInBackground's result never reaches onPostExecute, so no
                // parse happens and the dialog that was never shown is never dismissed.
                this.cancel(true);
            } else {
                progressDialog.show();
                // Applied after show, so the back key cannot dismiss the dialog while loading.
                progressDialog.setCancelable(false);
            }
        }
    }
}
