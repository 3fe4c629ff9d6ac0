/*
 * Tests the attendance screen a signed-in parent reaches from the parents menu. The first child's
 * absences load, and the popup chooser lists the parent's children. Picking one reloads the list
 * and stores her id. Offline or with the server stopped, no progress dialog stays up. The static
 * helpers are reused by other parents' tests: attendanceScreen and chooseChild set up the screen
 * and the chooser, while loading and shown inspect the dialogs Robolectric has recorded.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class ParentsAttendanceTest extends StandInTest {
	/**
	 * The exact message of the connectivity dialog; shown() matches it by equality.
	 */
	static final String OFFLINE = "Please ensure that you have connected to the internet and try again.";

	/** Signed in, the first child's absences show; the chooser lists the parent's children and picking one shows hers. */
	@Test
	public void choosingAChildShowsHerAbsences() {
		Activity attendance = attendanceScreen();
		ListView list = (ListView) attendance.findViewById(R.id.list);
		// getCount counts adapter items and getChildCount counts drawn rows, so this waits until
		// all six absences are loaded and at least one is on screen.
		idleUntil(() -> list.getCount() == 6 && list.getChildCount() > 0);
		assertEquals("Your daughter Ms. Anu Mathew of class 10A (Roll no: 1) is/was absent on 2015-07-14", texts(list).get(0));

		ListView children = chooseChild(attendance);
		assertEquals(Arrays.asList("Anu Mathew - 10A", "Diana Mathew - 9B"), texts(children));
		// Passes the row view, its position and its id, as a user's tap on the second child would.
		children.performItemClick(children.getChildAt(1), 1, children.getItemIdAtPosition(1));
		idleUntil(() -> list.getCount() == 2 && list.getChildCount() == 2);
		assertEquals(Arrays.asList("Your daughter Ms. Diana Mathew of class 9B (Roll no: 1) is/was absent on 2015-08-11",
				"Your daughter Ms. Diana Mathew of class 9B (Roll no: 1) is/was on medical leave on 2015-09-15"), texts(list));
		// Picking the second child stores her id, 104, in preferences.
		assertEquals("104", prefs().getString("student_id", null));
	}

	/** Offline, the attendance load and the chooser show the connectivity dialog, leave no progress dialog up and ask the server nothing. */
	@Test
	public void offlineShowsTheConnectivityDialog() {
		Activity menu = ParentsSignInTest.signIn("thomas.mathew@example.com", "secret1");
		// The request count before going offline; finding the same count at the end proves neither
		// action reached the server.
		int asked = server.requests().size();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		menu.findViewById(R.id.attendance_notification).performClick();
		Activity attendance = ParentsSignInTest.next(menu);
		assertTrue(shown(OFFLINE));
		assertFalse(loading());
		// Clears the recorded dialogs so the next shown() check sees only the chooser's dialog.
		ShadowDialog.reset();
		attendance.findViewById(R.id.attendance_choose_child).performClick();
		assertTrue(shown(OFFLINE));
		assertFalse(loading());
		assertEquals(asked, server.requests().size());
	}

	/** With the server unreachable, the attendance load and the chooser end with an empty list and no menu. */
	@Test
	public void unreachableServerShowsNoAbsences() {
		Activity menu = ParentsSignInTest.signIn("thomas.mathew@example.com", "secret1");
		// Stopped after sign-in, so signing in still works but the attendance and chooser requests
		// fail.
		server.stop();
		menu.findViewById(R.id.attendance_notification).performClick();
		Activity attendance = ParentsSignInTest.next(menu);
		idleUntil(() -> !loading());
		assertNull(((ListView) attendance.findViewById(R.id.list)).getAdapter());
		attendance.findViewById(R.id.attendance_choose_child).performClick();
		idleUntil(() -> !loading());
		// With the children's load failed, the top window is not a popup, so no list is found.
		assertNull(popupList());
	}

	/**
	 * Signs in as the parent with two children and opens attendance from the menu.
	 */
	static Activity attendanceScreen() {
		Activity menu = ParentsSignInTest.signIn("thomas.mathew@example.com", "secret1");
		menu.findViewById(R.id.attendance_notification).performClick();
		return ParentsSignInTest.next(menu);
	}

	/** Taps the choose-child button; the list of the popup menu it shows. */
	static ListView chooseChild(Activity attendance) {
		attendance.findViewById(R.id.attendance_choose_child).performClick();
		idleUntil(() -> popupList() != null);
		return popupList();
	}

	private static ListView popupList() {
		// Window views are kept in the order they were added, so the last is the topmost window.
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		View top = windows.get(windows.size() - 1);
		// A popup window is recognised by the simple class name of its decor view; any other top
		// window gives null.
		return top.getClass().getSimpleName().equals("PopupDecorView") ? listIn(top) : null;
	}

	private static ListView listIn(View view) {
		// Depth-first search. The loop runs only for a ViewGroup that is not itself a ListView,
		// and the first ListView found in child order is returned.
		for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
			if (listIn(((ViewGroup) view).getChildAt(i)) != null) {
				return listIn(((ViewGroup) view).getChildAt(i));
			}
		}
		return view instanceof ListView ? (ListView) view : null;
	}

	/** Whether a progress dialog is showing. */
	static boolean loading() {
		// getShownDialogs also lists dialogs since closed, hence the isShowing check.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** Whether a dialog with this message was shown. */
	static boolean shown(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a missing message into the text "null" instead of throwing, so
			// such dialogs simply don't match.
			if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return true;
			}
		}
		return false;
	}
}
