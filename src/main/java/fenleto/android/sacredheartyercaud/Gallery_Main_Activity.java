/*
 * Lists two top-level albums and, while they are shown, fetches the full gallery index from the
 * server in the background. onCreate builds the rows from folderNames and folderIcons and starts
 * LoadGalleriesTask. The task's onPreExecute checks connectivity and either shows a blocking
 * progress dialog or shows an alert and cancels the task. doInBackground posts to the
 * allgalleryimage endpoint and reads the body into a string. onPostExecute parses that string as
 * JSON, keeps the raw text in the static galleryJson and refills the static shyFolders list from
 * the array under the first folder name.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.adapters.GalleryListAdapter;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.FolderItem2;
import fenleto.android.sacredheartyercaud.utils.GalleryItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery_Main_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Index order matches list positions in onItemClick, and folderNames[0] also serves as the
	 * JSON key and folder name for the first album.
	 */
	public static final String[] folderNames = {"SHY","Events"};
	/**
	 * Read with the same index as folderNames when the rows are built, so it needs at least as
	 * many entries.
	 */
	public static final Integer[] folderIcons = {R.drawable.album_folder__icon,R.drawable.album_folder__icon};
	/**
	 * Static lists outlive the activity; each successful load refills shyFolders, so reopening this
	 * screen does not add the same folder names again.
	 */
	public static ArrayList<FolderItem2> shyFolders = new ArrayList<>();
	public static ArrayList<FolderItem2> eventFolders = new ArrayList<>();
	/**
	 * Written by doInBackground only after the whole body has been read; the field keeps its value
	 * between loads.
	 */
	String responseBody;
	InputStream responseStream = null;
	ConnectionChecker networkChecker;
	AlertDialog.Builder alertBuilder;
	Boolean connected = false;
	List<GalleryItem> albumItems;
	ListView galleryList;
	/**
	 * Raw text of the last response that parsed as a JSON object; being static, it stays set after
	 * this activity finishes.
	 */
	public static String galleryJson;
	FolderItem2 currentFolder;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_list);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		 Toolbar parent =(Toolbar) actionBar.getCustomView().getParent();
		 parent.setContentInsetsAbsolute(0,0);
		 TextView mTitleTextView = (TextView) findViewById(R.id.actionbar_text);
		 Typeface typeFace = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
		 mTitleTextView.setTypeface(typeFace);
		 mTitleTextView.setText("GALLERY");
		 ImageButton back = (ImageButton) findViewById(R.id.back_btn);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Gallery_Main_Activity.this.finish();
			}
		});
		albumItems = new ArrayList<GalleryItem>();
		for(int i = 0;i < folderNames.length;i++){
			GalleryItem galleryItem = new GalleryItem(folderIcons[i],folderNames[i]);
			albumItems.add(galleryItem);
		}
		galleryList = (ListView) findViewById(R.id.list);
		GalleryListAdapter adapter = new GalleryListAdapter(Gallery_Main_Activity.this,
										R.layout.gallery_list_images,
										albumItems);
		galleryList.setAdapter(adapter);
		// The task gets this activity as its Context, which it uses for the dialogs and
		// preferences; the two fixed rows are already visible while it loads.
		new Gallery_Main_Activity.LoadGalleriesTask(Gallery_Main_Activity.this).execute();
		galleryList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Gallery_Main_Activity.this);
		final SharedPreferences.Editor Ed = sp.edit();
		// Row 0 stores "SHY/photos/" under gallery_path before starting Gallery_Activity with a
		// "shy" extra. Row 1 opens the event screen without touching preferences, and other
		// positions do nothing.
		switch(position)
		{
			case 0:
			intent = new Intent(Gallery_Main_Activity.this,Gallery_Activity.class);
		    intent.putExtra("shy","SHY/photos");
			Ed.putString("gallery_path", folderNames[0]+"/photos"+"/");
			Ed.commit();
			startActivity(intent);
			break;
			case 1:
			intent = new Intent(Gallery_Main_Activity.this,Event_gallery_Activity.class);
			startActivity(intent);
			break;
		}
	}

    /**
     * An inner, non-static class, so it writes this activity's fields such as responseStream and
     * responseBody directly. Android runs onPreExecute on the main thread, doInBackground on a
     * worker thread, then onPostExecute on the main thread; after cancel, onCancelled runs instead
     * of onPostExecute.
     */
    public class LoadGalleriesTask extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog;
        private Context context;
        public LoadGalleriesTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            PreferenceManager.getDefaultSharedPreferences(context);

            try {
                HttpClient httpClient;
                HttpPost httpPOST;
                HttpContext localContext;

                httpClient = new DefaultHttpClient();
                localContext = new BasicHttpContext();
                // The request URL is AppConstants.BASE_URL followed by "allgalleryimage", and the
                // POST carries no body.
                httpPOST = new HttpPost(AppConstants.BASE_URL + "allgalleryimage");

                HttpResponse response = httpClient.execute(httpPOST, localContext);
                HttpEntity entity = response.getEntity();
                responseStream = entity.getContent();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {

                // Decodes the body as ISO-8859-1 through an 8-character buffer and rebuilds it
                // line by line with "\n" after each line, so a body without a final newline gains
                // one.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        responseStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                responseStream.close();
                responseBody = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error converting sms response result " + e.toString());
            }
            return responseBody;


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the null check, so it closes on a failed load as
            // well.
            progressDialog.dismiss();
            if (result == null) {
                return;
            }

            try {
                System.out.println("REsult"+result);

                PreferenceManager.getDefaultSharedPreferences(context).edit();

                // A failed request (null result) returned above; a non-JSON result throws
                // JSONException here, which returns before galleryJson is set or anything is written.
                JSONObject foldersObject = new JSONObject(result);
                galleryJson = result;

                // Expects an array of folder-name strings under "SHY". A missing key throws
                // JSONException, which is caught below after galleryJson has already been set.
                // Each name becomes a FolderItem2 with an empty first argument and "SHY" as the
                // second.
                JSONArray shiFolerArray = foldersObject.getJSONArray(folderNames[0]);
                shyFolders.clear();
                for(int i = 0;i < shiFolerArray.length();i++){
                    String name = shiFolerArray.getString(i);
                    FolderItem2 shyFolder = new FolderItem2("",folderNames[0],name);
                    shyFolders.add(shyFolder);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Runs only after parsing succeeded; a write failure is logged and does not affect the
            // lists already filled.
            try
            {
                final ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File("/sdcard/folders.bin")));
                out.flush();
                out.writeObject(currentFolder);
                out.flush();

                out.close( );

            } catch (Exception e) {
                Log.v ("Serialization Save Error : ", e.getMessage());
                e.printStackTrace();
            }


        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Connectivity is checked on the main thread before any network work starts.
            networkChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");
            connected = networkChecker.isConnected();
            // With no connection, the alert's OK button starts Home_Activity, and cancel(true)
            // makes Android skip onPostExecute. In this branch the progress dialog is created but
            // never shown.
            if (!connected) {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder
                        .setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context,
                                        Home_Activity.class);
                                context.startActivity(intent);
                            }
                        });

                alertBuilder.show();
                this.cancel(true);
                return;
            }
            // setCancelable(false) stops back presses from dismissing the dialog, so onPostExecute
            // is the one that closes it.
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
    }
}
