/*
 * Walks the faculty performance screens: the class chooser, the exam and subject lists, and the
 * chart pages that hand their data as markup to a WebView. Helpers chain the steps: tapPerformance
 * stores a login and returns the intent the menu starts, choose and clickNext move through the
 * chooser, pick and tap select a row's radio and press Next, and build turns any started intent
 * into a set-up activity by its class name. The failure tests stop the server or go offline, then
 * read the static loadingBar and mainLayout fields of the list screens. The tests depend on the
 * server's data for faculties 7, 12 and 14.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import fenleto.android.sacredheartyercaud.fragments.TimetableFragment;
import fenleto.android.sacredheartyercaud.tasks.ClassPerformanceTask;
import fenleto.android.sacredheartyercaud.tasks.SubjectExamPerformanceTask;

public class FacultyPerformanceTest extends StandInTest {

	/** A class teacher picks an exam; the chart page, passed whole as markup, gets her class's pass and fail share per subject. */
	@Test
	public void classTeacherSeesHerClassPerformanceInAnExam() {
		// Faculty 7 takes the class option, so the exam list opens for her class.
		Activity exams = build(clickNext(choose("7", R.id.class_performance_radio), R.id.next_view_class_student_performance));
		// Row 1 of the exam list must read "Half Yearly"; pick checks the label before pressing
		// Next.
		Activity chart = build(pick(exams, R.id.exam_type_list, R.id.quaterly_radio, 1, "Half Yearly", R.id.next_button_view_student_performance));
		// The chart is read from the last loadDataWithBaseURL call, since the page is a markup
		// string and not a layout.
		String html = shadowOf((WebView) chart.findViewById(R.id.annual_web_view)).getLastLoadDataWithBaseURL().data;
		// Each entry is [subject, pass %, fail %]. Maths at 66.67 and 33.33 fits two of three
		// students passing, rounded to two places.
		assertTrue(html, html.contains("['English',100.0,0.0],['Tamil',100.0,0.0],['Maths',66.67,33.33],['Science',100.0,0.0],"));
		// The title joins class and section as "10A".
		assertTrue(html, html.contains("title: '10A  Class Performance'"));
		assertTrue(html, html.contains("colors: ['#32CD32','#EE0000']"));
	}

	/** A teacher picks one of her classes' subject; its ids are sent and the graph, passed whole as markup, shows it per exam. */
	@Test
	public void teacherSeesASubjectsPerformancePerExam() {
		Activity subjects = build(clickNext(choose("7", R.id.student_performance_radio), R.id.next_view_class_student_performance));
		// Row 1 of the subject list must read "9- B Maths".
		Activity graph = build(pick(subjects, R.id.subject_list, R.id.subject_radio, 1, "9- B Maths", R.id.next_button_view_subject_performance));
		// The last logged request must carry the faculty id and the chosen row's class and subject
		// ids, 2 and 23.
		assertTrue(server.requests().toString(), server.requests().get(server.requests().size() - 1)
				.endsWith("get_facultysubjectperformanceinexam?faculty_id=7&class_id=2&subject_id=23"));
		String html = shadowOf((WebView) graph.findViewById(R.id.annual_web_view)).getLastLoadDataWithBaseURL().data;
		// One entry per exam, matched down to the trailing comma and the spaces before the closing
		// bracket.
		assertTrue(html, html.contains("['Quarterly',66.67,33.33],['Half Yearly',66.67,33.33],    ]"));
		assertTrue(html, html.contains("title: '9B  Class Performance'"));
		assertTrue(html, html.contains("colors: ['#32CD32','#EE0000']"));
	}

	/** No marks for an exam, no subjects, no marks for a subject: each says so or shows no chart. */
	@Test
	public void noPerformanceAvailable() {
		Activity exams = build(clickNext(choose("7", R.id.class_performance_radio), R.id.next_view_class_student_performance));
		// Row 2, "Annual", has no marks, so the chart screen finishes instead of showing a chart.
		Activity chart = build(pick(exams, R.id.exam_type_list, R.id.quaterly_radio, 2, "Annual", R.id.next_button_view_student_performance));
		assertTrue(chart.isFinishing());

		// Faculty 12 has no subjects, so the subject screen alerts, and its OK button starts the
		// faculty menu.
		Activity subjects = build(tapPerformance("12"));
		idleUntil(() -> alertMessage().equals("No subject performance to be viewed !!"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Faculty_Menu_Activity.class.getName(), started(subjects).getComponent().getClassName());

		// Faculty 14 has subjects, but row 2's subject has no marks, so Next brings the
		// no-performance alert.
		subjects = build(tapPerformance("14"));
		tap(subjects, R.id.subject_list, R.id.subject_radio, 2, "10- A Computer Science", R.id.next_button_view_subject_performance);
		idleUntil(() -> alertMessage().equals("No Subject Performance available."));
	}

	/** Server unreachable, then offline, on the class screen: no crash, the loading icon goes, nothing opens. */
	@Test
	public void classPerformanceUnreachableOrOffline() {
		Activity exams = build(clickNext(choose("7", R.id.class_performance_radio), R.id.next_view_class_student_performance));
		ListView list = (ListView) exams.findViewById(R.id.exam_type_list);
		// More than one attached row is needed before row 1 can be tapped.
		idleUntil(() -> list.getChildCount() > 1);
		list.getChildAt(1).findViewById(R.id.quaterly_radio).performClick();
		server.stop();
		exams.findViewById(R.id.next_button_view_student_performance).performClick();
		// loadingBar is static, so it is whichever bar an instance of the screen last set; waiting
		// for INVISIBLE marks the failed request ending.
		idleUntil(() -> Faculty_View_Class_Performance_Activity.loadingBar.getVisibility() == View.INVISIBLE);
		// A second screen built after the stop fails to load its list and is left with no adapter.
		Activity empty = build(new Intent(exams, Faculty_View_Class_Performance_Activity.class));
		idleUntil(() -> Faculty_View_Class_Performance_Activity.loadingBar.getVisibility() == View.INVISIBLE);
		assertNull(((ListView) empty.findViewById(R.id.exam_type_list)).getAdapter());

		FacultySignInTest.offline();
		// Offline, Next only alerts, and the bar stays hidden.
		empty.findViewById(R.id.next_button_view_student_performance).performClick();
		assertEquals("Internet Connectivity !", FacultySignInTest.title());
		assertEquals(View.INVISIBLE, Faculty_View_Class_Performance_Activity.loadingBar.getVisibility());
		// Building another screen offline also leaves the bar hidden.
		build(new Intent(exams, Faculty_View_Class_Performance_Activity.class));
		assertEquals(View.INVISIBLE, Faculty_View_Class_Performance_Activity.loadingBar.getVisibility());
		// Neither screen started anything on any of these failure paths.
		assertNull(shadowOf(exams).getNextStartedActivity());
		assertNull(shadowOf(empty).getNextStartedActivity());
	}

	/** Server unreachable, then offline, on the subject screen: no crash, the indicator and the dimming go. */
	@Test
	public void subjectPerformanceUnreachableOrOffline() {
		Activity subjects = build(tapPerformance("14"));
		ListView list = (ListView) subjects.findViewById(R.id.subject_list);
		idleUntil(() -> list.getChildCount() > 1);
		list.getChildAt(1).findViewById(R.id.subject_radio).performClick();
		server.stop();
		subjects.findViewById(R.id.next_button_view_subject_performance).performClick();
		idleUntil(() -> Faculty_View_Subject_Performance_Activity.loadingBar.getVisibility() == View.INVISIBLE);
		Activity empty = build(new Intent(subjects, Faculty_View_Subject_Performance_Activity.class));
		idleUntil(() -> Faculty_View_Subject_Performance_Activity.loadingBar.getVisibility() == View.INVISIBLE);
		assertNull(((ListView) empty.findViewById(R.id.subject_list)).getAdapter());

		FacultySignInTest.offline();
		empty.findViewById(R.id.next_button_view_subject_performance).performClick();
		assertEquals("Internet Connectivity !", FacultySignInTest.title());
		assertEquals(View.INVISIBLE, Faculty_View_Subject_Performance_Activity.loadingBar.getVisibility());
		// The dimming is the alpha of the static mainLayout's foreground, where 0 means not
		// dimmed.
		assertEquals(0, Faculty_View_Subject_Performance_Activity.mainLayout.getForeground().getAlpha());
		build(new Intent(subjects, Faculty_View_Subject_Performance_Activity.class));
		assertEquals(View.INVISIBLE, Faculty_View_Subject_Performance_Activity.loadingBar.getVisibility());
		assertEquals(0, Faculty_View_Subject_Performance_Activity.mainLayout.getForeground().getAlpha());
		assertNull(shadowOf(subjects).getNextStartedActivity());
		assertNull(shadowOf(empty).getNextStartedActivity());
	}

	/** A picked row stays checked when scrolled away and back, and tapping another row unchecks it. */
	@Test
	@Config(qualifiers = "w360dp-h220dp")
	public void pickedRowSurvivesScrolling() {
		// At this screen height two of the three rows fit, so scrolling recycles row views, which
		// is what the kept check state is tested against.
		scrollAfterPick(build(clickNext(choose("7", R.id.class_performance_radio), R.id.next_view_class_student_performance)),
				R.id.exam_type_list, R.id.quaterly_radio);
		scrollAfterPick(build(tapPerformance("14")), R.id.subject_list, R.id.subject_radio);
	}

	/** Screens opened in a new process, before the menu or a performance task ran: no crash, the charts finish. */
	@Test
	public void screensOpenedBeforeAnyResult() {
		// Clearing the static value the menu sets mimics a process in which the menu never ran;
		// the chooser must still open.
		Faculty_Menu_Activity.loadingIcon = null;
		assertFalse(Robolectric.buildActivity(Faculty_Choose_View_Class_Student_Performance_Activity.class).setup().get().isFinishing());
		// With no class results, the annual chart screen finishes instead of drawing.
		ClassPerformanceTask.classPerformances = null;
		assertTrue(Robolectric.buildActivity(Faculty_View_Class_Performance_Annual_Activity.class).setup().get().isFinishing());
		// With no subject results, the graph screen finishes too.
		SubjectExamPerformanceTask.examPerformances = null;
		assertTrue(Robolectric.buildActivity(Faculty_View_Subject_Performance_Graph_Activity.class).setup().get().isFinishing());
	}

	/** Picks row 0, scrolls to the end (binding the last row) and back, checks row 0 still alone checked, then taps row 1. */
	private static void scrollAfterPick(Activity screen, int list, int radio) {
		ListView listView = (ListView) screen.findViewById(list);
		idleUntil(() -> listView.getChildCount() > 1);
		// Three entries, of which only positions 0 and 1 are visible at first.
		assertEquals(3, listView.getCount());
		assertEquals(1, listView.getLastVisiblePosition());
		listView.getChildAt(0).findViewById(radio).performClick();
		// Scrolls in 20-pixel steps until the list can go no further, binding position 2 into a
		// recycled row.
		while (listView.canScrollList(1)) {
			listView.scrollListBy(20);
		}
		assertEquals(2, listView.getLastVisiblePosition());
		while (listView.canScrollList(-1)) {
			listView.scrollListBy(-20);
		}
		// checked reads only the attached rows, so "[true, false]" is rows 0 and 1 after scrolling
		// back.
		assertEquals("[true, false]", checked(listView, radio));
		listView.getChildAt(1).findViewById(radio).performClick();
		assertEquals("[false, true]", checked(listView, radio));
	}

	/**
	 * Builds the radio states of the attached rows in order as a string such as "[true, false]".
	 */
	private static String checked(ListView listView, int radio) {
		List<Boolean> states = new ArrayList<Boolean>();
		for (int i = 0; i < listView.getChildCount(); i++) {
			states.add(((RadioButton) listView.getChildAt(i).findViewById(radio)).isChecked());
		}
		return states.toString();
	}

	/** Signs the faculty member in as the login does and taps the faculty menu's performance tile. */
	private static Intent tapPerformance(String facultyId) {
		TimetableFragment.storeLogin(RuntimeEnvironment.getApplication(), facultyId, "Faculty " + facultyId, "f" + facultyId + "@example.com", "pw");
		Activity menu = Robolectric.buildActivity(Faculty_Menu_Activity.class).setup().get();
		menu.findViewById(R.id.view_student_performance_icon).performClick();
		// started waits, because the performance tile may load data before it starts the next
		// screen.
		return started(menu);
	}

	private static Activity choose(String facultyId, int radio) {
		Activity choose = build(tapPerformance(facultyId));
		choose.findViewById(radio).performClick();
		return choose;
	}

	private static Intent clickNext(Activity screen, int next) {
		screen.findViewById(next).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Waits for the list, taps the row's radio (checking its text) and Next, and returns the screen started. */
	private static Intent pick(Activity screen, int list, int radio, int row, String text, int next) {
		tap(screen, list, radio, row, text, next);
		return started(screen);
	}

	private static void tap(Activity screen, int list, int radio, int row, String text, int next) {
		ListView listView = (ListView) screen.findViewById(list);
		// Waits until the wanted row is attached, since the list fills only after its data
		// arrives.
		idleUntil(() -> listView.getChildCount() > row);
		RadioButton button = (RadioButton) listView.getChildAt(row).findViewById(radio);
		// Checking the label makes a change in row order fail here, rather than silently picking
		// another entry.
		assertEquals(text, button.getText().toString());
		button.performClick();
		screen.findViewById(next).performClick();
	}

	private static Intent started(Activity screen) {
		// peek waits without taking the intent; get then takes it, so the next call sees the
		// following start.
		idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns "" while no alert has been shown, so idleUntil can keep polling; String.valueOf
		// turns a null message into "null".
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static Activity build(Intent intent) {
		try {
			// Loading the class by the intent's component name lets any screen the app started be
			// built with that intent's extras.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A class that cannot be found becomes a test failure.
			throw new AssertionError(e);
		}
	}
}
