/*
 * Checks where the faculty menu's entries lead. For faculty 7, a class teacher, performance opens
 * the class chooser and stores her class, section and student count in the preferences along the
 * way. For a newly registered member whose stored id is 12, it opens the subject screen instead.
 * Offline the entry only shows the connectivity alert, and with the server stopped the loading
 * dialog closes; in both cases nothing starts and the menu stays open. tap builds a fresh menu for
 * each entry.
 */
package fenleto.android.sacredheartyercaud;

import static fenleto.android.sacredheartyercaud.FacultySignInTest.REGISTER;
import static fenleto.android.sacredheartyercaud.FacultySignInTest.fill;
import static fenleto.android.sacredheartyercaud.FacultySignInTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FacultyMenuTest extends StandInTest {

	/** Each entry opens its screen; performance goes to the class chooser for a class teacher. */
	@Test
	public void eachEntryOpensItsScreen() {
		FacultySignInTest.signIn("mary.joseph@example.com", "teach7");
		assertEquals(".Faculty_View_TimeTable_Activity", tap(R.id.view_timetable_icon));
		assertEquals(".Faculty_Apply_For_Leave_Activity", tap(R.id.apply_for_leave_icon));
		assertEquals(".ReSchedule_Date_Time_Activity", tap(R.id.re_schedule_icon));
		assertEquals(".Faculty_Choose_View_Class_Student_Performance_Activity", tap(R.id.view_student_performance_icon));
		// These values are written while performance loads, before the chooser opens; "3" is the
		// class's student count.
		assertEquals("10", prefs().getString("class_name", null));
		assertEquals("A", prefs().getString("section", null));
		assertEquals("3", prefs().getString("no_of_students", null));
	}

	/** Performance opens the subject screen for one who is no class teacher; offline it only alerts. */
	@Test
	public void performanceForNoClassTeacherAndOffline() {
		Activity signIn = Robolectric.buildActivity(Faculties_Signin_Signup_Tab_Activity.class).setup().get();
		// Registers through the sign-in tabs using FacultySignInTest's fill and menu helpers,
		// after which the stored faculty id is 12.
		menu(fill(signIn, "Faculty Register", REGISTER, "Agnes Maria", "agnes.maria@example.com", "head12", "9840000012"));
		assertEquals("12", prefs().getString("faculty_id", null));
		assertEquals(".Faculty_View_Subject_Performance_Activity", tap(R.id.view_student_performance_icon));
		FacultySignInTest.offline();
		// A new menu is built so the click happens with no network.
		Faculty_Menu_Activity menu = Robolectric.buildActivity(Faculty_Menu_Activity.class).setup().get();
		menu.findViewById(R.id.view_student_performance_icon).performClick();
		assertEquals("Internet Connectivity !", FacultySignInTest.title());
		// The menu stays open here, whereas tap requires it to finish after a successful start.
		assertFalse(menu.isFinishing());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	/** With the server unreachable performance ends loading and opens nothing. */
	@Test
	public void performanceWithNoServer() {
		Faculty_Menu_Activity menu = FacultySignInTest.signIn("mary.joseph@example.com", "teach7");
		server.stop();
		menu.findViewById(R.id.view_student_performance_icon).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The loading dialog closing marks the end of the failed request.
		idleUntil(() -> !progress.isShowing());
		assertFalse(menu.isFinishing());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	/**
	 * A fresh menu is built per entry because a successful tap finishes it. The wait covers
	 * entries that load data before they start their screen, and the result is nextStarted's short
	 * class name, such as ".Faculty_Menu_Activity".
	 */
	private String tap(int entry) {
		Faculty_Menu_Activity menu = Robolectric.buildActivity(Faculty_Menu_Activity.class).setup().get();
		menu.findViewById(entry).performClick();
		idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertTrue(menu.isFinishing());
		return nextStarted(menu);
	}
}
