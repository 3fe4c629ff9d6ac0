/*
 * Shows the admission procedure as a six-page curl book, with pages 1 to 4 carrying text sections
 * fetched from the server. onCreate sets up a custom action bar, starts ProcedureLoader and hands
 * the curl view a PageProvider. ProcedureLoader downloads JSON in the background, then fills the
 * shared sections list and configures the curl view on the UI thread. PageProvider reads that list
 * each time it renders a page, inflating a layout and drawing it into a bitmap. DownloadPdfTask
 * saves a PDF to external storage behind a progress dialog and opens a viewer once progress
 * reaches 100.
 */
package fenleto.android.sacredheartyercaud;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.utils.Admission_Procedure_Curl_View;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ConnectionChecker;
import fenleto.android.sacredheartyercaud.utils.LayerBitmaps;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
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

public class Admission_Procedure_Activity extends androidx.appcompat.app.AppCompatActivity{
    private Admission_Procedure_Curl_View curlView;
    ArrayList<SectionInfo> sections = new ArrayList<SectionInfo>();
    String boldFontName = "OpenSans-Bold.ttf";
    String regularFontName = "OpenSans-Regular.ttf";
    Typeface boldTypeface,regularTypeface;
    private ProgressDialog progressDialog;
    /**
     * Source of the PDF that DownloadPdfTask saves when the download button is pressed.
     */
    private static String pdfUrl = "http://downloads.example/demo/school/wp-content/uploads/admission_form.pdf";

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity in the usual case; finish is then called on it
        // directly as well.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_curl);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#001E53"));
        mActionBar.setBackgroundDrawable(colorDrawable);
        // setDisplayOptions replaces every option flag, so only the custom view below is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.admission_procedure_actionbar);
        // The custom view's parent is the action bar's Toolbar; zeroing its insets lets the custom
        // bar reach both screen edges.
        Toolbar parent = (Toolbar) mActionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        TextView textView = (TextView)findViewById(R.id.actionbar_text);
        Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        textView.setTypeface(font);
        textView.setText("ADMISSION PROCEDURE");
        // The loader starts before curlView is assigned further down, but its onPostExecute runs
        // later on the UI thread, after onCreate has returned, so curlView is set by then.
        new ProcedureLoader(Admission_Procedure_Activity.this).execute();
        ImageButton backBtn = (ImageButton)findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageButton pdfBtn = (ImageButton)findViewById(R.id.pdf_download);
        // The button starts hidden, so its click handler only matters once the button is made
        // visible.
        pdfBtn.setVisibility(View.GONE);
        pdfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DownloadPdfTask().execute(pdfUrl);
            }
        });
        curlView = (Admission_Procedure_Curl_View) findViewById(R.id.curl);
        // Pages are rendered on demand, so a page drawn before the loader finishes shows its
        // layout without server text.
        curlView.setPageProvider(new PageProvider());
    }

    @Override
    public void onPause() {
        super.onPause();
        curlView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        curlView.onResume();
    }

    /**
     * Bitmap provider.
     */
    private class PageProvider implements Admission_Procedure_Curl_View.PageSource {

        /**
         * Must match the length of layoutIds, which has six entries; a larger count would index
         * past that array in renderPage.
         */
        @Override
        public int getPageCount() {
            return 6;
        }

        // Layouts rendered as pages
        private int[] layoutIds = new int[] {
                R.layout.admission_cover,
                R.layout.admission_procedure_page_1,
                R.layout.admission_procedure_page_1,
                R.layout.admission_procedure_page_1,
                R.layout.admission_procedure_page_1,
                R.layout.last_page
        };

        // Get a rendered bitmap by index
        private Bitmap renderPage(int width, int height, int index) {
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Logs which page index is being rendered.
            Log.d("index", String.valueOf(index));
            // Layout to use for this page
            View view = vi.inflate(layoutIds[index], null);

            // Pages 1 to 4 show sections 0 to 3, so page index i reads sections.get(i - 1). Page 0
            // (cover) and page 5 (last page) take no server text. A page whose section the server
            // did not send shows its layout without text.
            if(index == 1 && sections.size() > 0) {
                TextView infoText = (TextView) view.findViewById(R.id.admission_page_0_textview);
                // Html.fromHtml turns the server's markup into styled text; regularTypeface is
                // still null until the loader has finished.
                infoText.setText(Html.fromHtml(sections.get(0).getInfo()));
                infoText.setTypeface(regularTypeface);
            }
            if(index == 2 && sections.size() > 1) {
                TextView infoText = (TextView) view.findViewById(R.id.admission_page_1_textview);
                infoText.setText(Html.fromHtml(sections.get(1).getInfo()));
                infoText.setTypeface(regularTypeface);
            }
            if(index == 3 && sections.size() > 2) {
                TextView infoText = (TextView) view.findViewById(R.id.admission_page_2_textview);
                infoText.setText(Html.fromHtml(sections.get(2).getInfo()));
                infoText.setTypeface(regularTypeface);
            }
            if(index == 4 && sections.size() > 3) {
                TextView infoText = (TextView) view.findViewById(R.id.admission_page_3_textview);
                infoText.setText(Html.fromHtml(sections.get(3).getInfo()));
                infoText.setTypeface(regularTypeface);
            }
            // The inflated view has no parent, so EXACTLY specs force it to the requested size,
            // and layout gives it bounds so getWidth and getHeight below are non-zero; for
            // example, 720 by 1280 yields a bitmap of 720 * 1280 * 4 = 3,686,400 bytes in
            // ARGB_8888.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            return bitmap;
        }

        @Override
        public void fillPage(LayerBitmaps filler, int pageNum, int width, int height) {
            // The rendered page is passed to slot 1 of the filler and the grey rgb(180, 180, 180)
            // to slot 2.
            Bitmap b = renderPage(width, height, pageNum);
            filler.setBitmap(b, 1);
            filler.setColor(Color.rgb(180, 180, 180), 2);
        }
    }


    /**
     * Dummy empty size observer.
     */
    private class EmptySizeObserver implements Admission_Procedure_Curl_View.SizeChangedObserver {
        @Override
        public void onSizeChanged(int w, int h) {
        }
    }

    /**
     * One section of admission procedure text.
     */
    public class SectionInfo {
        /**
         * Raw HTML taken from the "info" field of one server array element.
         */
        String info;

        public SectionInfo(String info) {
            this.info = info;
        }

        public String getInfo() {
            return info;
        }
    }

    /**
     * Loads the admission procedure sections.
     */
    public class ProcedureLoader extends AsyncTask<Void, Void, String> {
        Context context;
        String result;
        InputStream inputStream = null;
        ConnectionChecker connectionChecker;
        Boolean connected = false;
        /**
         * Separate from the activity's progressDialog field, which only DownloadPdfTask uses.
         */
        ProgressDialog progressDialog;
        AlertDialog.Builder alertBuilder;

        public ProcedureLoader(Context c) {
            context = c;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // If the request throws, inputStream stays null, so building the reader below
                // fails, the generic catch logs it, and result stays null.
                HttpClient httpClient = new DefaultHttpClient();
                HttpContext localContext = new BasicHttpContext();
                HttpGet httpGet = new HttpGet(AppConstants.BASE_URL + "get_information?type=procedure");
                HttpResponse response = httpClient.execute(httpGet, localContext);
                HttpEntity entity = response.getEntity();
                inputStream = entity.getContent();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                inputStream.close();
                result = sb.toString();

            } catch (Exception e) {
                Log.e("log_tag", "Error converting sms response result "
                        + e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String rslt) {
            super.onPostExecute(rslt);
            // When onPreExecute cancels the task, onPostExecute does not run, so this dismiss is
            // reached only after the dialog was shown.
            progressDialog.dismiss();
            try {
                // Any failure while parsing lands in one of the catches below; sections then keeps
                // what it held, and the curl view setup after the loop is skipped.
                JSONObject jsonRootObject = new JSONObject(rslt);
                // The value is discarded, but getString throws when "status" is missing, so such a
                // response adds nothing to sections.
                jsonRootObject.getString("status");
                JSONArray jsonArray = jsonRootObject.getJSONArray("school_information");

                // Elements are added in array order, and element i becomes page i + 1; with three
                // elements, pages 1 to 3 get text and page 4 stays blank, while any element past
                // the fourth is never shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String info = jsonObject.getString("info");
                    SectionInfo sInfo = new SectionInfo(info);
                    sections.add(sInfo);
                }

                curlView.setSizeChangedObserver(new EmptySizeObserver());

                // Returns the book to the cover page now that the text is loaded.
                curlView.setCurrentIndex(0);

                curlView.setBackgroundColor(0xFF202830);

                // Bold and Regular Fonts
                boldTypeface = Typeface.createFromAsset(getAssets(), boldFontName);
                regularTypeface = Typeface.createFromAsset(getAssets(), regularFontName);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception exp) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Connectivity is checked on the UI thread before any network work is queued.
            connectionChecker = new ConnectionChecker(context);
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);
            connected = connectionChecker.isConnected();
            if (connected == false) {
                alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setTitle("Internet Connectivity !");
                alertBuilder
                        .setMessage("Please ensure that you have connected to the internet and try again.");
                alertBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Pressing OK on the offline alert closes the whole screen.
                                Admission_Procedure_Activity.this.finish();
                            }
                        });
                alertBuilder.show();
                // cancel(true) here stops the request from running, and onPostExecute is skipped.
                cancel(true);}
            else {progressDialog.show();}}
    }

    /**
     * Stores its dialog in the activity's progressDialog field, replacing any earlier dialog held
     * there.
     */
    class DownloadPdfTask extends AsyncTask<String, String, String>{

        @Override
        protected String doInBackground(String... strings) {
            try {
                // we are getting input stream from url
                // store it in sdcard
                URL url = new URL(strings[0]);
                // This connection is used only to read the content length; the bytes themselves
                // come from a second stream opened by url.openStream below.
                URLConnection connection = url.openConnection();
                connection.connect();

                int fileLength = connection.getContentLength();
                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Writes to a fixed path on external storage, replacing any file already at that
                // path.
                OutputStream output = new FileOutputStream("/sdcard/SHY_Admission_Form.pdf");

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....

                    publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // Failures are only logged; the task returns null either way, and nothing reads
                // that result.
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... output) {
            progressDialog.setProgress(Integer.parseInt(output[0]));
            // 100 is published when total equals the content length, and that triggers opening the
            // file.
            if (Integer.parseInt(output[0])==100)
            {
                progressDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The intent is limited to one viewer package; if that package is not installed,
                // startActivity throws and the toast below is shown instead.
                intent.setPackage("com.adobe.reader");
                intent.setDataAndType(Uri.fromFile(new File("/sdcard/SHY_Admission_Form.pdf")), "application/pdf");

                try {
                    startActivity(intent);
                }
                catch(ActivityNotFoundException ex){

                    Toast.makeText(Admission_Procedure_Activity.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Admission_Procedure_Activity.this);
            progressDialog.setMessage("Downloading file. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancelable, so the user can dismiss the dialog, but the download task itself keeps
            // running.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

    }
}
