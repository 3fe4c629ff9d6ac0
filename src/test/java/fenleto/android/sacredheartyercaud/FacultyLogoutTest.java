/*
 * For each of eight faculty screens, signs in, confirms that the Faculty home tile leads to the
 * faculty menu, then opens the screen and taps its logout. The logout and a second tap on the tile
 * must both lead to the sign-in tabs, and the stored faculty username and password must both be
 * gone. Each pass signs in again, so every screen starts from a signed-in state.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FacultyLogoutTest extends StandInTest {

	/** Each faculty screen's logout opens the sign-in screen, and the Faculty tile opens it again too. */
	@Test
	public void everyLogoutSignsTheFacultyMemberOut() {
		for (Class<? extends Activity> screen : Arrays.asList(Faculty_Menu_Activity.class, Faculty_Apply_For_Leave_Activity.class,
				Faculty_View_TimeTable_Activity.class, Faculty_Choose_View_Class_Student_Performance_Activity.class,
				Faculty_View_Class_Performance_Activity.class, Faculty_View_Subject_Performance_Activity.class,
				ReSchedule_Date_Time_Activity.class, Reschedule_Substitution_Available_Faculties_List_Activity.class)) {
			FacultySignInTest.signIn("mary.joseph@example.com", "teach7");
			// While signed in, the tile must open the menu; this is what gives the later switch to
			// the sign-in screen its meaning.
			assertEquals(".Faculty_Menu_Activity", nextStarted(HomeTiles.tap(2, 5)));
			Activity open = Robolectric.buildActivity(screen).setup().get();
			open.findViewById(R.id.logout).performClick();
			// The screen's simple name is the assertion message, so a failure names the screen
			// whose logout fell short.
			assertEquals(screen.getSimpleName(), ".Faculties_Signin_Signup_Tab_Activity", nextStarted(open));
			assertEquals(screen.getSimpleName(), ".Faculties_Signin_Signup_Tab_Activity",
					nextStarted(HomeTiles.tap(2, 5)));
			// Either key left in the preferences fails the test.
			assertFalse(prefs().contains("faculty_username") || prefs().contains("faculty_password"));
		}
	}
}
