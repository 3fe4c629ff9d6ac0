package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import fenleto.android.sacredheartyercaud.fragments.TimetableFragment;

public class FacultyPerformanceTest extends StandInTest {

	/** A class teacher picks an exam; the chart page gets her class's pass and fail share per subject. */
	@Test
	public void classTeacherSeesHerClassPerformanceInAnExam() {
		Activity exams = build(clickNext(choose("7", R.id.class_performance_radio), R.id.next_view_class_student_performance));
		Activity chart = build(pick(exams, R.id.exam_type_list, R.id.quaterly_radio, 1, "Half Yearly", R.id.next_button_view_student_performance));
		String html = shadowOf((WebView) chart.findViewById(R.id.annual_web_view)).getLastLoadData().data;
		assertTrue(html, html.contains("['English',100.0,0.0],['Tamil',100.0,0.0],['Maths',66.67,33.33],['Science',100.0,0.0],"));
		assertTrue(html, html.contains("title: '10A  Class Performance'"));
	}

	/** A teacher picks one of her classes' subject; its ids are sent and the graph shows it per exam. */
	@Test
	public void teacherSeesASubjectsPerformancePerExam() {
		Activity subjects = build(clickNext(choose("7", R.id.student_performance_radio), R.id.next_view_class_student_performance));
		Activity graph = build(pick(subjects, R.id.subject_list, R.id.subject_radio, 1, "9- B Maths", R.id.next_button_view_subject_performance));
		assertTrue(server.requests().toString(), server.requests().get(server.requests().size() - 1)
				.endsWith("get_facultysubjectperformanceinexam?faculty_id=7&class_id=2&subject_id=23"));
		String html = shadowOf((WebView) graph.findViewById(R.id.annual_web_view)).getLastLoadData().data;
		assertTrue(html, html.contains("['Quarterly',66.67,33.33],['Half Yearly',66.67,33.33],    ]"));
		assertTrue(html, html.contains("title: '9B  Class Performance'"));
	}

	/** No marks for an exam, no subjects, no marks for a subject: each says so or shows no chart. */
	@Test
	public void noPerformanceAvailable() {
		Activity exams = build(clickNext(choose("7", R.id.class_performance_radio), R.id.next_view_class_student_performance));
		Activity chart = build(pick(exams, R.id.exam_type_list, R.id.quaterly_radio, 2, "Annual", R.id.next_button_view_student_performance));
		assertTrue(chart.isFinishing());

		Activity subjects = build(tapPerformance("12"));
		idleUntil(() -> alertMessage().equals("No subject performance to be viewed !!"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Faculty_Menu_Activity.class.getName(), started(subjects).getComponent().getClassName());

		subjects = build(tapPerformance("14"));
		tap(subjects, R.id.subject_list, R.id.subject_radio, 2, "10- A Computer Science", R.id.next_button_view_subject_performance);
		idleUntil(() -> alertMessage().equals("No Subject Performance available."));
	}

	/** Signs the faculty member in as the login does and taps the faculty menu's performance tile. */
	private static Intent tapPerformance(String facultyId) {
		TimetableFragment.storeLogin(RuntimeEnvironment.getApplication(), facultyId, "Faculty " + facultyId, "f" + facultyId + "@example.com", "pw");
		Activity menu = Robolectric.buildActivity(Faculty_Menu_Activity.class).setup().get();
		menu.findViewById(R.id.view_student_performance_icon).performClick();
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
		idleUntil(() -> listView.getChildCount() > row);
		RadioButton button = (RadioButton) listView.getChildAt(row).findViewById(radio);
		assertEquals(text, button.getText().toString());
		button.performClick();
		screen.findViewById(next).performClick();
	}

	private static Intent started(Activity screen) {
		idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static Activity build(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
