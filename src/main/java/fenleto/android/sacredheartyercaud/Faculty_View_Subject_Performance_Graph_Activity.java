/*
 * Draws a column chart of pass and fail percentages per exam type for one subject's class.
 * onCreate takes the list from SubjectExamPerformanceTask's static field and the student total,
 * class name and section from default shared preferences. It turns each entry into a chart row and
 * loads an HTML page using the Google Charts library into a WebView with JavaScript on. A progress
 * dialog is reshown when the page starts and dismissed when it finishes. Back and the system back
 * key return to the subject list.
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.SubjectExamPerformanceTask;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ExamPerformance;

import java.util.ArrayList;

public class Faculty_View_Subject_Performance_Graph_Activity extends AppCompatActivity {

	WebView webView;
	 String totalStudents;
	  
	 String className,section;
	 /**
	  * Grows by one "['exam type',pass,fail]," string per entry that parses; starting empty keeps
	  * the text null out of the page.
	  */
	 String chartData="";
	 ArrayList<ExamPerformance> examPerformances = new ArrayList<ExamPerformance>();
	 ArrayList<String> passCounts = new ArrayList<String>();
	 ArrayList<String> failCounts = new ArrayList<String>();
	 
	 
	
	@Override
	public void onBackPressed() {
	    // The default handling finishes this screen; the intent then reopens the subject list.
	    super.onBackPressed();
	    Intent i = new Intent(this,Faculty_View_Subject_Performance_Activity.class);
		startActivity(i);
		finish();
	  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Reuses the annual class chart layout, which supplies annual_web_view and the ids used
	    // below.
	    setContentView(R.layout.view_student_performance_annual);   
	     
	    
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
		    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
		    
		    // Final so the WebViewClient callbacks can reach it; it opens before the data check,
		    // so the early exit has to dismiss it.
		    final ProgressDialog	progressDialog = ProgressDialog.show(this, "", "Loading..");

		    
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getSupportActionBar().setCustomView(R.layout.actionbar_logout);
	        Toolbar parent =(Toolbar) actionBar.getCustomView().getParent();
	        parent.setContentInsetsAbsolute(0,0);
	        
	        TextView title = (TextView) findViewById(R.id.actionbar_text);
	        
	        Typeface font = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
	        
	        title.setTypeface(font);
	        title.setText("SUBJECT PERFORMANCE");
			
			ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
			webView = (WebView) findViewById(R.id.annual_web_view);
	        
			// This shares the task's static list. It is null if no task result exists yet; the
			// screen then just finishes, with the dialog that no page will dismiss closed.
			examPerformances = SubjectExamPerformanceTask.examPerformances;
			if (examPerformances == null) {
				progressDialog.dismiss();
				finish();
				return;
			}
			 
			 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faculty_View_Subject_Performance_Graph_Activity.this);
			 // Missing keys fall back to empty strings; an empty total makes every row fail to
			 // parse below.
			 totalStudents = sp.getString(AppConstants.SUBJECT_TOTAL_STUDENTS, "");
			 className = sp.getString(AppConstants.SUBJECT_CLASS_NAME, "");
			 section = sp.getString(AppConstants.SUBJECT_SECTION, "");
			 
				 
				 // Gathers the pass and fail count strings in list order, index i matching
				 // examPerformances entry i.
				 for(int i=0;i<examPerformances.size();i++)
				 {
					 String eType = examPerformances.get(i).getExamType();
					 String passCount = examPerformances.get(i).getPassCount();
					 passCounts.add(passCount);
					 String failCount = examPerformances.get(i).getFailCount();
					 failCounts.add(failCount);
					 
				 }
			
	                

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Faculty_View_Subject_Performance_Graph_Activity.this,Faculty_View_Subject_Performance_Activity.class);

				startActivity(i);
				finish();
			}
		});
		
		ImageButton logout = (ImageButton) findViewById(R.id.logout);
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = null;
			      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faculty_View_Subject_Performance_Graph_Activity.this);
			  		SharedPreferences.Editor spe = sp.edit();
			  		spe.remove(AppConstants.FACULTY_ID);
					spe.remove(AppConstants.FACULTY_NAME);
					spe.remove(AppConstants.LOGGED_IN);
					spe.remove(AppConstants.USER_TYPE);
					spe.commit();
					 i = new Intent(Faculty_View_Subject_Performance_Graph_Activity.this,Faculties_Signin_Signup_Tab_Activity.class);

					startActivity(i);
					finish();
			}
		});
		
	// An empty list runs no iterations, so the page gets only the header row and draws no bars.
	for(int i =0;i<examPerformances.size();i++)
	{
		// Same arithmetic as the class chart: for 12 passed and 8 failed of 20, 12/20*100 = 60.0
		// and 8/20*100 = 40.0, unchanged by the two-decimal rounding, so an exam type named Unit
		// Test yields ['Unit Test',60.0,40.0],. A total of 0 gives Infinity, which Math.round
		// turns into Long.MAX_VALUE, or NaN for 0/0, which becomes 0.
		try{
			double passCount = Double.parseDouble(examPerformances.get(i).getPassCount());
			double totalStudent = Double.parseDouble(totalStudents);
			double passPercentage = (passCount/totalStudent)*100.0;
			double failPercentage = (Double.parseDouble(examPerformances.get(i).getFailCount())/totalStudent)*100.0;
			chartData = chartData+"['"+escapeJs(examPerformances.get(i).getExamType())+"',"+(Math.round(passPercentage*100.0))/100.0+","+(Math.round(failPercentage*100.0))/100.0+"],";
		}
		catch(NumberFormatException e)
		{
			// A count or total that is not a number skips only that row; the remaining rows are
			// still added.
			e.printStackTrace();
		}
	}
	
	// The column header row comes first, then the spliced rows, whose trailing comma a JavaScript
	// array literal ignores after its last element; the title joins class name and section with
	// nothing between them.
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
	// Without JavaScript the chart library and drawChart never run, leaving a blank page.
	settings.setJavaScriptEnabled(true);
	
	webView.requestFocusFromTouch();
	webView.requestFocusFromTouch();
	// The client keeps loading inside this WebView and drives the progress dialog from the page
	// start and finish callbacks.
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

			progressDialog.dismiss();

		}
	});

	 // The markup is passed in as a string, not as a data URL, so the '#' of the colours does not
	 // start a fragment.
	 webView.loadDataWithBaseURL(null, chartHtml, "text/html", "utf-8", null);
	
			

	
		 
	}

	// Escapes a value for use inside a single-quoted JavaScript string in the chart page.
	private static String escapeJs(String value) {
		// Backslashes go first so the backslashes added before quotes are not doubled; '<' becomes
		// \x3c so a value cannot close the script element. A null value becomes the text null.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
	}
	
}
