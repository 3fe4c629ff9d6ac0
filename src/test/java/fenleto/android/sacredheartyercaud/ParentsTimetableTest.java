package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fenleto.android.sacredheartyercaud.fragments.SecondTabFragment;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

@Config(qualifiers = "w360dp-h4000dp")
public class ParentsTimetableTest extends StandInTest {

	@Before
	public void signInWithChild() {
		SecondTabFragment.storeLogin(RuntimeEnvironment.getApplication(), "1", "Thomas Mathew", "thomas.mathew@example.com", "secret1");
		prefs().edit().putString(AppConstants.PREF_STUDENT_ID, "104").commit();
	}

	/** The chosen child's (class 9B) week shows day by day, each period with its time, subject and teacher. */
	@Test
	public void childsWeekIsGroupedByDay() {
		Parents_Menu_Activity menu = Robolectric.buildActivity(Parents_Menu_Activity.class).setup().get();
		menu.findViewById(R.id.time_table).performClick();
		Parents_View_TimeTable_Activity week = Robolectric.buildActivity(Parents_View_TimeTable_Activity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView list = (ListView) week.findViewById(R.id.list);
		idleUntil(() -> list.getChildCount() == 28);
		String shown = String.join(" | ", texts(list)).replaceAll("[\uf000-\uf0ff] \\| ", "");
		assertEquals("GET /mobile/public/get_studenttimetable?student_id=104", server.requests().get(0));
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
}
