package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SchoolCalendarTest extends StandInTest {

	/** The calendar tile loads the events; in August 2015 their days are marked and picking one lists its event. */
	@Test
	public void marksEventDaysAndListsThePickedDaysEvents() {
		School_Calendar_Activity calendar = august2015();
		// Only days with an event have the red background: the 5th, 15th and 28th.
		assertEquals(Arrays.asList("5", "15", "28"), marked(calendar));
		LinearLayout events = pick(calendar, "15");
		idleUntil(() -> events.getChildCount() == 2);
		assertEquals(Arrays.asList("Date : 15-Aug-2015", "Event:Independence Day"), texts(events));
	}

	/** Under a German default locale the server's English month names still mark the days and list the picked day's event. */
	@Test
	public void readsEnglishMonthsUnderAGermanLocale() {
		Locale locale = Locale.getDefault();
		// The default locale is restored in finally so later tests do not run under German.
		Locale.setDefault(Locale.GERMANY);
		try {
			School_Calendar_Activity calendar = august2015();
			assertEquals(Arrays.asList("5", "15", "28"), marked(calendar));
			LinearLayout events = pick(calendar, "15");
			idleUntil(() -> events.getChildCount() == 2);
			assertEquals("Event:Independence Day", texts(events).get(1));
		} finally {
			Locale.setDefault(locale);
		}
	}

	/** A day whose events do not parse, or whose load fails, closes its dialog; so does the tile with the server gone. */
	@Test
	public void failedLoadsCloseTheirDialogs() {
		School_Calendar_Activity calendar = august2015();
		// Nothing is removed. Event 3's date is rewritten so that it no longer parses.
		server.remove("event", r -> { if (r[0].equals("3")) r[1] = "x-08-15"; return false; });
		LinearLayout events = pick(calendar, "15");
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, events.getChildCount());

		server.stop();
		pick(calendar, "15");
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, events.getChildCount());

		Home_Activity home = HomeTiles.tap(1, 5);
		// With the server gone, the tile's load fails; its dialog must still close and no calendar
		// may open.
		idleUntil(() -> !EventListTask.progressDialog.isShowing());
		assertNull(nextStarted(home));
	}

	/** Opens the calendar from its tile and goes back to August 2015. */
	private static School_Calendar_Activity august2015() {
		Home_Activity home = HomeTiles.tap(1, 5);
		// The calendar is started only after the tile's event load returns.
		idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		School_Calendar_Activity calendar = HomeTiles.show(School_Calendar_Activity.class, home);
		TextView month = (TextView) calendar.findViewById(R.id.calendar_month);
		// At most 1200 steps back, a hundred years. The loop stops as soon as August 2015 shows.
		for (int i = 0; i < 1200 && !month.getText().toString().equals("August 2015"); i++) {
			calendar.findViewById(R.id.calendar_prev).performClick();
		}
		// Lets the grid redraw for the month it landed on before cells are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("August 2015", month.getText().toString());
		return calendar;
	}

	private static List<String> marked(School_Calendar_Activity calendar) {
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_grid);
		List<String> marked = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			// Event days are marked with a plain #E7464E background. Other backgrounds are not
			// counted.
			if (cell.getBackground() instanceof ColorDrawable && ((ColorDrawable) cell.getBackground()).getColor() == Color.parseColor("#E7464E")) {
				marked.add(((TextView) cell).getText().toString());
			}
		}
		return marked;
	}

	/** Taps the day in the grid; returns the list that shows the day's events. */
	private static LinearLayout pick(School_Calendar_Activity calendar, String day) {
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_grid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (((TextView) cell).getText().toString().equals(day)) {
				// Child indexes count only visible cells, so the first visible position is added
				// to get the adapter position.
				grid.performItemClick(cell, i + grid.getFirstVisiblePosition(), 0);
			}
		}
		return (LinearLayout) calendar.findViewById(R.id.text);
	}
}
