/*
 * Checks the parent's timetable screen. The first test signs one parent in and waits for their
 * first child's timetable request. It then logs out from the timetable, registers a second parent
 * and checks that the week shown is grouped by day for that parent's first child. The second test
 * removes the network and checks that the loading icon and the dimming are cleared once the
 * connectivity dialog appears.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The very tall screen lets the list create a view for all 28 rows at once.
 */
@Config(qualifiers = "w360dp-h4000dp")
public class ParentsTimetableTest extends StandInTest {

	/** Signed in, the parent's first child's week shows day by day; after a logout the next parent's first child's (class 9B). */
	@Test
	public void firstChildsWeekIsGroupedByDay() {
		Activity menu = ParentsSignInTest.signIn("thomas.mathew@example.com", "secret1");
		menu.findViewById(R.id.time_table).performClick();
		Activity week = ParentsSignInTest.next(menu);
		// Child 101 is the first child of the signed-in parent.
		idleUntil(() -> server.requests().contains("GET /mobile/public/get_studenttimetable?student_id=101"));
		week.findViewById(R.id.logout).performClick();

		// Logging out started the sign-in screen, which is built here to register the next parent.
		Parents_Signin_Signup_Tab_Activity signIn = (Parents_Signin_Signup_Tab_Activity) ParentsSignInTest.next(week);
		ParentsSignInTest.type(signIn, R.id.parent_register_name, "Peter Paul");
		ParentsSignInTest.type(signIn, R.id.parent_register_email, "peter.paul@example.com");
		ParentsSignInTest.type(signIn, R.id.parent_register_password, "pp4");
		ParentsSignInTest.type(signIn, R.id.parent_register_phone, "9841000004");
		signIn.findViewById(R.id.parent_register_button).performClick();
		idleUntil(signIn::isFinishing);
		menu = ParentsSignInTest.next(signIn);
		menu.findViewById(R.id.time_table).performClick();
		week = ParentsSignInTest.next(menu);
		ListView list = (ListView) week.findViewById(R.id.list);
		// 28 rows are six day headers plus 22 periods: four on each weekday and two on Saturday.
		idleUntil(() -> list.getChildCount() == 28);
		// Joins the row texts and drops each single character in the U+F000 to U+F0FF range,
		// together with the separator after it, so only readable text is compared.
		String shown = String.join(" | ", texts(list)).replaceAll("[\uf000-\uf0ff] \\| ", "");
		// The newly registered parent's first child is 105.
		assertEquals("GET /mobile/public/get_studenttimetable?student_id=105", server.requests().get(server.requests().size() - 1));
		assertEquals("MONDAY | English | Ms.Jane Thomas | 9:00 - 9:45 | Maths | Ms.Mary Joseph | 9:45 - 10:30 | "
				+ "Social Science | Ms.Lucy Paul | 10:45 - 11:30 | Science | Ms.Rose Antony | 11:30 - 12:15 | "
				+ "TUESDAY | Tamil | Ms.Grace Xavier | 9:00 - 9:45 | Science | Ms.Rose Antony | 9:45 - 10:30 | "
				+ "Maths | Ms.Mary Joseph | 10:45 - 11:30 | Computer Science | Ms.Anita David | 11:30 - 12:15 | "
				+ "WEDNESDAY | Maths | Ms.Mary Joseph | 9:00 - 9:45 | English | Ms.Jane Thomas | 9:45 - 10:30 | "
				+ "Tamil | Ms.Grace Xavier | 10:45 - 11:30 | Social Science | Ms.Lucy Paul | 11:30 - 12:15 | "
				+ "THURSDAY | Science | Ms.Rose Antony | 9:00 - 9:45 | Computer Science | Ms.Anita David | 9:45 - 10:30 | "
				+ "Maths | Ms.Mary Joseph | 10:45 - 11:30 | English | Ms.Jane Thomas | 11:30 - 12:15 | "
				+ "FRIDAY | English | Ms.Jane Thomas | 9:00 - 9:45 | Maths | Ms.Mary Joseph | 9:45 - 10:30 | "
				+ "Science | Ms.Rose Antony | 10:45 - 11:30 | Tamil | Ms.Grace Xavier | 11:30 - 12:15 | "
				+ "SATURDAY | Maths | Ms.Mary Joseph | 9:00 - 9:45 | Social Science | Ms.Lucy Paul | 9:45 - 10:30", shown);
	}

	/** Offline, the timetable screen shows the connectivity dialog and clears its loading icon and dimming. */
	@Test
	public void offlineClearsTheLoadingIcon() {
		Activity menu = ParentsSignInTest.signIn("thomas.mathew@example.com", "secret1");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		menu.findViewById(R.id.time_table).performClick();
		Activity week = ParentsSignInTest.next(menu);
		assertTrue(ParentsAttendanceTest.shown(ParentsAttendanceTest.OFFLINE));
		assertEquals(View.INVISIBLE, week.findViewById(R.id.animated_loading_icon).getVisibility());
		// A foreground alpha of 0 means the dimming over the menu has been cleared.
		assertEquals(0, ((FrameLayout) week.findViewById(R.id.mainmenu)).getForeground().getAlpha());
	}
}
