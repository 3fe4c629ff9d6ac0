package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SchoolCalendarTest extends StandInTest {

	/** The calendar tile loads the events; in August 2015 their days are marked and picking one lists its event. */
	@Test
	public void marksEventDaysAndListsThePickedDaysEvents() {
		Home_Activity home = HomeTiles.tap(1, 5);
		idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		School_Calendar_Activity calendar = HomeTiles.show(School_Calendar_Activity.class, home);
		TextView month = (TextView) calendar.findViewById(R.id.calendar_month);
		for (int i = 0; i < 1200 && !month.getText().toString().equals("August 2015"); i++) {
			calendar.findViewById(R.id.calendar_prev).performClick();
		}
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_grid);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("August 2015", month.getText().toString());
		List<String> marked = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (cell.getBackground() instanceof ColorDrawable && ((ColorDrawable) cell.getBackground()).getColor() == Color.parseColor("#E7464E")) {
				marked.add(((TextView) cell).getText().toString());
			}
		}
		assertEquals(Arrays.asList("5", "15", "28"), marked);

		View day = cell(grid, "15");
		grid.performItemClick(day, grid.indexOfChild(day) + grid.getFirstVisiblePosition(), 0);
		LinearLayout events = (LinearLayout) calendar.findViewById(R.id.text);
		idleUntil(() -> events.getChildCount() == 2);
		assertEquals(Arrays.asList("Date : 15-Aug-2015", "Event:Independence Day"), texts(events));
	}

	private static View cell(GridView grid, String day) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((TextView) grid.getChildAt(i)).getText().toString().equals(day)) {
				return grid.getChildAt(i);
			}
		}
		return null;
	}
}
