package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class ParentsNotificationTest extends StandInTest {

	/** Signed in, the first child's notifications and the notices, ten a page, the next page at the list's end. */
	@Test
	public void notificationsPageToTheEndOfTheList() {
		Activity menu = ParentsSignInTest.signIn("thomas.mathew@example.com", "secret1");
		ListView list = notifications(menu);
		// The first page holds ten rows.
		idleUntil(() -> list.getCount() == 10);
		assertEquals("Report card: Half Yearly | Anu Mathew secured 86% in the Half Yearly examination, rank 1 in class 10A", rows(list).get(0));
		assertEquals("Parents meeting | Parents of classes 8 to 10 are requested to meet the class teachers on 3 October at 10 am.",
				rows(list).get(2));
		// Before a child is chosen, only the first child's notifications show, none for the
		// second.
		assertFalse(rows(list).toString().contains("Diana"));

		// Selecting the last of the ten rows reaches the list's end, which loads the next page.
		// Here that page adds one row, making 11.
		list.setSelection(9);
		idleUntil(() -> list.getCount() == 11);
		assertEquals("Attendance | Your daughter Ms. Anu Mathew of class 10A (Roll no: 1) was absent on 2015-06-18", rows(list).get(10));
	}

	/** Once a child is chosen on the attendance screen, only her notifications and the notices show. */
	@Test
	public void aChosenChildNarrowsTheNotifications() {
		Activity attendance = ParentsAttendanceTest.attendanceScreen();
		ListView children = ParentsAttendanceTest.chooseChild(attendance);
		// Picks the second child. The notifications screen reached below is expected to follow
		// that choice.
		children.performItemClick(children.getChildAt(1), 1, children.getItemIdAtPosition(1));
		attendance.findViewById(R.id.back_btn).performClick();
		// The back button's started screen serves as the menu, and the notifications tile is
		// tapped from it.
		ListView list = notifications(ParentsSignInTest.next(attendance));
		// Seven rows, four of them naming the chosen child.
		idleUntil(() -> list.getCount() == 7);
		assertFalse(rows(list).toString().contains("Anu"));
		// Pieces from split minus one count the occurrences: "[a Diana Mathew b Diana Mathew c]"
		// splits into 3 pieces, so 2 occurrences. The closing "]" keeps a name at the very end
		// from being dropped as a trailing empty piece.
		assertEquals(4, rows(list).toString().split("Diana Mathew").length - 1);
	}

	/** Offline, the notifications screen shows the connectivity dialog, no progress dialog, and asks the server nothing. */
	@Test
	public void offlineShowsTheConnectivityDialog() {
		Activity menu = ParentsSignInTest.signIn("thomas.mathew@example.com", "secret1");
		int asked = server.requests().size();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		notifications(menu);
		assertTrue(ParentsAttendanceTest.shown(ParentsAttendanceTest.OFFLINE));
		assertFalse(ParentsAttendanceTest.loading());
		assertEquals(asked, server.requests().size());
	}

	/** With the server unreachable, the notifications screen ends with an empty list. */
	@Test
	public void unreachableServerShowsNoNotifications() {
		Activity menu = ParentsSignInTest.signIn("thomas.mathew@example.com", "secret1");
		server.stop();
		// Runs async tasks inline, so the failed load ends within the call. A single idle of the
		// main looper then delivers its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ListView list = notifications(menu);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(list.getAdapter());
		assertFalse(ParentsAttendanceTest.loading());
	}

	private static ListView notifications(Activity menu) {
		menu.findViewById(R.id.general_notification_icon).performClick();
		return (ListView) ParentsSignInTest.next(menu).findViewById(R.id.list);
	}

	/** Each row as the list's adapter draws it: "title | message". */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// getView with no recycled view builds every row, including rows not drawn on screen,
			// so all of the adapter's rows are read.
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(R.id.textView1)).getText() + " | " + ((TextView) row.findViewById(R.id.textView2)).getText());
		}
		return out;
	}
}
