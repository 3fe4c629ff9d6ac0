/*
 * Drives the parent's report-card screens end to end against the server the tests talk to,
 * starting from a parent signed in with child 104 chosen. Each test opens the report screen
 * through the parents menu and waits for the first exam's percentage on the progress wheel. Then
 * it switches exams, follows See More to the subject list, or feeds reports straight into
 * onLoaded. Together the tests check the percentage, the rank, the no-marks dialog and how empty
 * or missing marks are handled.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import fenleto.android.sacredheartyercaud.fragments.SecondTabFragment;
import fenleto.android.sacredheartyercaud.utils.AppConstants;
import fenleto.android.sacredheartyercaud.utils.ExamReport;

/**
 * The tall screen lets the list lay out a view for every row, so checks on child counts see all
 * subjects and not just the ones that fit.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class ParentsReportCardTest extends StandInTest {

	@Before
	public void signInWithChild() {
		// Stores parent 1's login so the menu opens without the sign-in screen.
		SecondTabFragment.storeLogin(RuntimeEnvironment.getApplication(), "1", "Thomas Mathew", "thomas.mathew@example.com", "secret1");
		// commit writes at once, so the chosen child is in place before any activity reads it.
		prefs().edit().putString(AppConstants.PREF_STUDENT_ID, "104").commit();
	}

	/** The chosen child's profile, percentage and rank per picked exam, and the full report of every subject. */
	@Test
	public void examsProfileMarksAndFullReport() {
		Parents_View_Report_Student_Profile_Activity report = open();
		ProgressWheel wheel = (ProgressWheel) report.findViewById(R.id.pw_spinner);
		// 82.67% is the first exam's percentage; waiting for it means the profile and exam list
		// have loaded.
		idleUntil(() -> "82.67%".equals(wheel.getText()));
		Spinner exams = (Spinner) report.findViewById(R.id.Quarterly);
		// Items 2 to 8 of the screen's texts are the child's name, class, rank and the See More
		// label.
		assertEquals(Arrays.asList("Diana Mathew", "Class", "1 - ", "9", "B", "2", "See More"),
				texts(report.findViewById(R.id.mainmenu)).subList(2, 9));
		idleUntil(() -> ((ImageView) report.findViewById(R.id.student_image)).getDrawable() != null);
		// The third request is the child's photo, fetched after the profile names its file.
		assertEquals("GET /mobile/public/images/diana-mathew.png", server.requests().get(2));

		exams.setSelection(1);
		// Half Yearly's marks, 81+84+88+76+73+90 = 492 of 600, give the 82.0% shown.
		idleUntil(() -> "82.0%".equals(wheel.getText()));
		assertEquals("Half Yearly", texts(exams).get(0));
		report.findViewById(R.id.see_more).performClick();
		// The full report is built from the intent that See More started.
		Parents_View_Full_Report_Activity full = Robolectric.buildActivity(Parents_View_Full_Report_Activity.class,
				shadowOf(report).getNextStartedActivity()).setup().get();
		ListView subjects = (ListView) full.findViewById(R.id.list);
		idleUntil(() -> subjects.getChildCount() == 6);
		assertEquals(Arrays.asList("English", "81 / 100", "Ms.Jane Thomas", "Very good", "Tamil", "84 / 100", "Ms.Grace Xavier", "Very good",
				"Maths", "88 / 100", "Ms.Mary Joseph", "Very good", "Science", "76 / 100", "Ms.Rose Antony", "Very good",
				"Social Science", "73 / 100", "Ms.Lucy Paul", "Good", "Computer Science", "90 / 100", "Ms.Anita David", "Excellent"),
				texts(subjects));
	}

	/** An exam without marks shows the no-mark-details message and hides See More. */
	@Test
	public void examWithoutMarksSaysSo() {
		Parents_View_Report_Student_Profile_Activity report = open();
		ProgressWheel wheel = (ProgressWheel) report.findViewById(R.id.pw_spinner);
		idleUntil(() -> "82.67%".equals(wheel.getText()));
		((Spinner) report.findViewById(R.id.Quarterly)).setSelection(2);
		// The exam at position 2 has no marks, so the screen raises a dialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("There is No Mark Details", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.INVISIBLE, report.findViewById(R.id.see_more).getVisibility());
		assertEquals("0.0%", wheel.getText());
	}

	/** A school with no exams, and then an unreachable server, leave the screen open with no exam to pick. */
	@Test
	public void noExamsOrNoServerLoadNoMarks() {
		// A predicate that is true for every row drops all exam rows, so the school has no exams.
		server.remove("exam", r -> true);
		Spinner exams = (Spinner) open().findViewById(R.id.Quarterly);
		idleUntil(() -> exams.getAdapter() != null);
		assertEquals(0, exams.getCount());

		server.stop();
		// Makes AsyncTasks run inline on the calling thread, so the failed load completes during
		// setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Spinner none = (Spinner) open().findViewById(R.id.Quarterly);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(none.getAdapter());
	}

	/** Reports with an empty obtained or total mark count as no marks: alone it says so, among others it is left out. */
	@Test
	public void emptyMarksCountAsNone() {
		Parents_View_Report_Student_Profile_Activity report = open();
		ProgressWheel wheel = (ProgressWheel) report.findViewById(R.id.pw_spinner);
		idleUntil(() -> "82.67%".equals(wheel.getText()));
		// A separate empty String instance, so the screen has to spot the empty mark by its
		// content rather than by identity with the literal.
		String empty = new String("");
		report.onLoaded(new ArrayList<ExamReport>(Arrays.asList(mark(empty, "50"))));
		assertEquals("There is No Mark Details", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("0.0%", wheel.getText());

		// The report with the empty total is skipped, so only 40 of 50 counts, which is 80.0%.
		report.onLoaded(new ArrayList<ExamReport>(Arrays.asList(mark("40", "50"), mark("45", empty))));
		assertEquals("80.0%", wheel.getText());
	}

	/**
	 * Builds an English report for the same child in which only the obtained and total marks vary.
	 */
	private static ExamReport mark(String obtained, String total) {
		return new ExamReport("English", obtained, total, "Jane Thomas", "Good", "Diana Mathew", "1", "9", "B", "Quarterly", "diana-mathew.png", "2", "B");
	}

	/**
	 * Goes through the menu's performance tile and builds the report screen from the intent it
	 * started.
	 */
	private static Parents_View_Report_Student_Profile_Activity open() {
		Parents_Menu_Activity menu = Robolectric.buildActivity(Parents_Menu_Activity.class).setup().get();
		menu.findViewById(R.id.view_student_performance_icon).performClick();
		return Robolectric.buildActivity(Parents_View_Report_Student_Profile_Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}
}
