/*
 * Signs in as a parent and taps each tile of the parents menu in turn, checking which activity
 * each starts.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class ParentsMenuTest extends StandInTest {

	/** Each tile of the parents menu opens its screen. */
	@Test
	public void eachTileOpensItsScreen() {
		Activity menu = ParentsSignInTest.signIn("thomas.mathew@example.com", "secret1");
		int[] tiles = {R.id.view_student_performance_icon, R.id.apply_for_leave, R.id.attendance_notification, R.id.time_table,
				R.id.SUGGESTION, R.id.general_notification_icon};
		String[] screens = {".Parents_View_Report_Student_Profile_Activity", ".Parents_Request_Leave_Activity",
				".Attendance_Notification_Activity", ".Parents_View_TimeTable_Activity", ".Parents_Suggestion_Feedback_Activity",
				".Parent_Main_Notification_Activity"};
		// The two arrays pair by index. Each click is checked right after it, so every started
		// screen is matched to its own tile.
		for (int i = 0; i < tiles.length; i++) {
			menu.findViewById(tiles[i]).performClick();
			assertEquals(screens[i], nextStarted(menu));
		}
	}
}
