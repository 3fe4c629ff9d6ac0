/*
 * Draws a column chart of pass and fail percentages per subject for one class. onCreate takes the
 * list left in ClassPerformanceTask's static field, plus the class name, section and student total
 * from default shared preferences. It finishes at once if the list is null or empty, and otherwise
 * turns each entry into a chart row. The rows are spliced into an HTML page that loads the Google
 * Charts library and is shown in a WebView with JavaScript on. A progress dialog is reshown when
 * the page starts and dismissed when it finishes.
 */
package fenleto.android.sacredheartyercaud;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.ClassPerformanceTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ClassPerformanceItem;

import java.util.ArrayList;

public class Faculty_View_Class_Performance_Annual_Activity extends AppCompatActivity {
	 
	  @Override
		public void onBackPressed() {
		    // The default handling finishes this screen; the intent then reopens the exam-type
		    // selection screen.
		    super.onBackPressed();
		    Intent i = new Intent(this,Faculty_View_Class_Performance_Activity.class);
			startActivity(i);
			finish();
		  }
		
		
	  WebView webView;
		
	  String totalStudents;
	  
	 String className,section;
	 
	 /**
	  * Collects one "['subject',pass,fail]," string per entry; it starts empty so the first
	  * concatenation does not begin with the text null.
	  */
	 String chartData="";
	 ArrayList<ClassPerformanceItem> classPerformances = new ArrayList<ClassPerformanceItem>();
	 
	 ArrayList<String> passCounts = new ArrayList<String>();
		ArrayList<String> failCounts = new ArrayList<String>();
	 
	 
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.view_student_performance_annual);   
		 
		  
		  FrameLayout mainLayout = (FrameLayout) findViewById(R.id.mainmenu);
		  ProgressBar loadingBar = (ProgressBar) findViewById(R.id.animated_loading_icon);
		 
				//Get the Action Bar
				ActionBar actionBar = getSupportActionBar();
				
				
				actionBar.setDisplayShowTitleEnabled(false);
				
				
				actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
				getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				getSupportActionBar().setCustomView(R.layout.actionbar_logout);
		        Toolbar parent =(Toolbar) actionBar.getCustomView().getParent();
		        parent.setContentInsetsAbsolute(0,0);
		        
		        TextView title = (TextView) findViewById(R.id.actionbar_text);
		        
		        Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
		        
		        title.setTypeface(font);
		        title.setText("CLASS PERFORMANCE");
		        
				ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
				webView = (WebView) findViewById(R.id.annual_web_view);
				
				
				// Final so the WebViewClient callbacks below can show and dismiss it; it stays up
				// until onPageFinished or the early exit.
				final ProgressDialog	progressDialog = ProgressDialog.show(Faculty_View_Class_Performance_Annual_Activity.this, "", "Loading..");

				
				  // Takes the task's static list itself, replacing the empty list from the field
				  // initializer; its entry order becomes the column order in the chart.
				  classPerformances = ClassPerformanceTask.classPerformances;
				 
				 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faculty_View_Class_Performance_Annual_Activity.this);
				  // Empty strings are the fallback for missing keys; an empty total later makes
				  // Double.parseDouble throw NumberFormatException, which nothing in this method
				  // catches.
				  totalStudents = sp.getString(AppConstants.CLASS_TOTAL_STUDENTS, "");
					className = sp.getString(AppConstants.CLASS_NAME, "");
					section = sp.getString(AppConstants.CLASS_SECTION, "");
				 
				 // Null and an empty list both take the else branch, so the chart is only built
				 // with at least one row.
				 if(classPerformances!=null && classPerformances.size()>0)
				 {
					 // Gathers the pass and fail count strings in list order, index i matching
					 // classPerformances entry i.
					 for(int i=0;i<classPerformances.size();i++)
					 {
						
						 String subName = classPerformances.get(i).getSubjectName();
						 String eType = classPerformances.get(i).getExamType();

						String passCount = classPerformances.get(i).getPassCount();
						passCounts.add(passCount);
						String failCount = classPerformances.get(i).getFailCount();
						failCounts.add(failCount);
					 }
				 }
				  else
					 {
						 // finish() does not return from onCreate, so onCreate returns here itself,
						 // with the dialog that no page will dismiss closed.
						 progressDialog.dismiss();
						 finish();
						 return;
					 }
					 

				backButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(Faculty_View_Class_Performance_Annual_Activity.this,Faculty_View_Class_Performance_Activity.class);

						startActivity(i);
						finish();
					}
				});
				
				ImageButton logout = (ImageButton) findViewById(R.id.logout);
				logout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = null;
					      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faculty_View_Class_Performance_Annual_Activity.this);
					  		SharedPreferences.Editor spe = sp.edit();
					  		spe.remove(AppConstants.FACULTY_ID);
							spe.remove(AppConstants.FACULTY_NAME);
							spe.remove(AppConstants.LOGGED_IN);
							spe.remove(AppConstants.USER_TYPE);
							spe.commit();
							 i = new Intent(Faculty_View_Class_Performance_Annual_Activity.this,Faculties_Signin_Signup_Tab_Activity.class);

							startActivity(i);
							finish();
					}
				});
				
			// Each percentage is a count over the shared total times 100, rounded to two decimals
			// by scaling by 100, rounding to a long and dividing back. For 7 passed and 23 failed
			// of 30: 7/30*100 = 23.333..., round(2333.33) = 2333, giving 23.33, and 76.67 for
			// fail, so a subject named Maths yields ['Maths',23.33,76.67],. A total of 0 gives
			// Infinity, which Math.round turns into Long.MAX_VALUE, or NaN for 0/0, which becomes
			// 0.
			for(int i =0;i<classPerformances.size();i++)
			{
				double passCount = Double.parseDouble(classPerformances.get(i).getPassCount());
				double totalStudent = Double.parseDouble(totalStudents);
				double passPercentage = (passCount/totalStudent)*100.0;
				double failPercentage = (Double.parseDouble(classPerformances.get(i).getFailCount())/totalStudent)*100.0;
				
				
				chartData = chartData+"['"+escapeJs(classPerformances.get(i).getSubjectName())+"',"+(Math.round(passPercentage*100.0))/100.0+","+(Math.round(failPercentage*100.0))/100.0+"],";
			}
	
	// The first array row names the three columns; each spliced row ends in a comma, which a
	// JavaScript array literal ignores after its last element. The title joins class name and
	// section with nothing between them, so 10 and A give '10A  Class Performance'.
	String chartHtml = 
			"<html>" +
			"  <head>" +
			"    <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>" +
			"    <script type=\"text/javascript\">" +
			"      google.load(\"visualization\", \"1\", {packages:[\"corechart\"]});" +
			"      google.setOnLoadCallback(drawChart);" +
			"      function drawChart() {" +
			"        var data = google.visualization.arrayToDataTable([" +
			"          ['Subjects', 'Pass Percentage', 'Fail Percentage']," +
			chartData+
			"    ]);" +
			"    var options = {" +
			"          title: '"+escapeJs(className)+""+escapeJs(section)+"  Class Performance'," +
			"          hAxis: {title: 'Subjects'},"+
			"\t\t\t vAxis: {title: 'Percentage of Students'},"+
			"\t\t\t colors: ['#32CD32','#EE0000']" +
			"        };" +
			"        var chart = new google.visualization.ColumnChart(document.getElementById('chart_div'));" +
			"        chart.draw(data, options);" +
			"      }" +
			"    </script>" +
			"  </head>" +
			"  <body>" +
			"    <div id=\"chart_div\" style=\"width: 900px; height: 300px;\"></div>" +
			"  </body>" +
			"</html>";
	
	

	
	
                    
	WebSettings settings = webView.getSettings();
	// Without JavaScript the jsapi loader and drawChart never run, and the page stays blank.
	settings.setJavaScriptEnabled(true);
	
	webView.requestFocusFromTouch();
	// Setting a client keeps page loads inside this WebView and supplies the start and finish
	// callbacks that drive the progress dialog.
	webView.setWebViewClient(new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			super.onPageStarted(view, url, favicon);
			progressDialog.show();
		};

		

		@Override
		public void onReceivedError(WebView webView, int errorCode,
				String description, String failingUrl) {
		

		}
		

		@Override
		public void onPageFinished(WebView view, String url) {

			// Dismissed once the page has loaded; the chart itself is drawn by the library's load
			// callback.
			progressDialog.dismiss();

		}
	});

	// The markup is passed as it is, not as a data URL, so the '#' of the colours does not start a
	// fragment. With a null base URL the page counts as about:blank; the external script is
	// still fetched by its absolute URL.
	webView.loadDataWithBaseURL(null, chartHtml, "text/html", "utf-8", null);
	
			

	
		 
	 }

	 // Escapes a value for use inside a single-quoted JavaScript string in the chart page.
	 private static String escapeJs(String value) {
		 // Backslashes are escaped first so the backslashes added before quotes are not doubled;
		 // '<' becomes \x3c so a value holding </script> cannot end the script element. O'Brien
		 // becomes O\'Brien, and a null value becomes the text null through String.valueOf.
		 return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
	 }
	
}
