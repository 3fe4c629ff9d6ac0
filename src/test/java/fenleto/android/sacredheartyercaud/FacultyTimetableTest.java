/*
 * Tests the faculty timetable screen that the faculty menu opens: a signed-in teacher's week as
 * one flat list of day headers and period rows, a newly registered teacher with no periods, an
 * offline device and an unreachable server. Each test gets a menu through FacultySignInTest's
 * sign-in or register helpers, taps its timetable icon and builds the started screen from that
 * intent. Rows are read by asking the adapter for each position's view, so the checks cover every
 * row, not just those laid out on screen.
 */
package fenleto.android.sacredheartyercaud;

import static fenleto.android.sacredheartyercaud.FacultySignInTest.REGISTER;
import static fenleto.android.sacredheartyercaud.FacultySignInTest.fill;
import static fenleto.android.sacredheartyercaud.FacultySignInTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FacultyTimetableTest extends StandInTest {

	/** The signed-in teacher's week, a header a day and her periods under it with time, subject, class and section. */
	@Test
	public void theWeekGroupedByDay() {
		// signIn returns only once the login has started the menu, so open can tap the icon
		// straight away.
		Faculty_View_TimeTable_Activity screen = open(FacultySignInTest.signIn("mary.joseph@example.com", "teach7"));
		ListView list = (ListView) screen.findViewById(R.id.list);
		// The adapter is set only when the load completes; before that getAdapter is null and the
		// loop below would throw.
		idleUntil(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Headers and periods share one adapter: a row without R.id.time counts as a day
			// header and gives its section text, and any other row is joined as "time | subject |
			// class", e.g. "9:00 - 9:45 | Maths | 10  A".
			View row = list.getAdapter().getView(i, null, list);
			rows.add(row.findViewById(R.id.time) == null ? text(row, R.id.list_item_section_text)
					: text(row, R.id.time) + " | " + text(row, R.id.subject) + " | " + text(row, R.id.classes_name));
		}
		assertEquals(Arrays.asList("MONDAY", "9:00 - 9:45 | Maths | 10  A", "9:45 - 10:30 | Maths | 9  B",
				"10:45 - 11:30 | Maths | 8  C", "TUESDAY", "9:00 - 9:45 | Maths | 8  C"), rows.subList(0, 6));
		// With 23 rows, indexes 20 to 22 are the last three, so Saturday's header and its two
		// periods close the list.
		assertEquals(Arrays.asList("SATURDAY", "9:00 - 9:45 | Maths | 9  B", "9:45 - 10:30 | Maths | 10  A"), rows.subList(20, 23));
		assertEquals(23, rows.size());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	/** One who teaches no class gets no list; offline only the alert shows. */
	@Test
	public void noPeriodsAndOffline() {
		Faculties_Signin_Signup_Tab_Activity signIn = Robolectric.buildActivity(Faculties_Signin_Signup_Tab_Activity.class).setup().get();
		// Registering a new account also signs her in and starts the menu, which menu() builds.
		Faculty_View_TimeTable_Activity screen = open(menu(fill(signIn, "Faculty Register", REGISTER,
				"Agnes Maria", "agnes.maria@example.com", "head12", "9840000012")));
		// The adapter stays null for a teacher with no periods, so the end of loading is judged by
		// the progress bar instead.
		idleUntil(() -> screen.progressBar.getVisibility() == View.INVISIBLE);
		assertNull(((ListView) screen.findViewById(R.id.list)).getAdapter());
		FacultySignInTest.offline();
		// Built without an intent after offline(), so this screen must stop at the connectivity
		// alert.
		Faculty_View_TimeTable_Activity offline = Robolectric.buildActivity(Faculty_View_TimeTable_Activity.class).setup().get();
		assertEquals("Internet Connectivity !", FacultySignInTest.title());
		assertNull(((ListView) offline.findViewById(R.id.list)).getAdapter());
		assertEquals(View.INVISIBLE, Faculty_View_TimeTable_Activity.progressBar.getVisibility());
		// Only the first screen reached the server; the offline screen sent no timetable request.
		assertEquals(1, server.requests().stream().filter(r -> r.contains("get_facultytimetable")).count());
	}

	/** With the server unreachable the screen ends loading with no list. */
	@Test
	public void noServer() {
		Faculty_Menu_Activity menu = FacultySignInTest.signIn("mary.joseph@example.com", "teach7");
		// The server is stopped only after sign-in, which itself needs the server.
		server.stop();
		Faculty_View_TimeTable_Activity screen = open(menu);
		idleUntil(() -> Faculty_View_TimeTable_Activity.progressBar.getVisibility() == View.INVISIBLE);
		assertNull(((ListView) screen.findViewById(R.id.list)).getAdapter());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the intent the icon's click started from the menu's shadow and builds the timetable
	 * activity with it.
	 */
	private static Faculty_View_TimeTable_Activity open(Faculty_Menu_Activity menu) {
		menu.findViewById(R.id.view_timetable_icon).performClick();
		return Robolectric.buildActivity(Faculty_View_TimeTable_Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}
}
