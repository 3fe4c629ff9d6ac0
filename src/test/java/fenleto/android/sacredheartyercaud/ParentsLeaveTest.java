/*
 * Tests the parents' leave request screen opened from the parents menu. Dates are set through the
 * date picker dialogs and a reason is typed. A valid request reaches the server with the parent's
 * name, both dates and the reason, while an empty reason or reversed dates are refused without a
 * request. Before each test a login and a child id are stored in preferences so the screens run as
 * signed in.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fenleto.android.sacredheartyercaud.fragments.SecondTabFragment;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

public class ParentsLeaveTest extends StandInTest {

	@Before
	public void signInWithChild() {
		SecondTabFragment.storeLogin(RuntimeEnvironment.getApplication(), "1", "Thomas Mathew", "thomas.mathew@example.com", "secret1");
		prefs().edit().putString(AppConstants.PREF_STUDENT_ID, "104").commit();
	}

	/** Dates picked and a reason typed on the leave screen reach the server as the parent's leave request. */
	@Test
	public void requestLeaveSendsDatesAndReason() {
		Parents_Request_Leave_Activity leave = open();
		// DatePickerDialog months start at zero, so 8 is September; the server receives 09/14/15.
		pick(leave, R.id.parents_id_edit, 2015, 8, 14);
		pick(leave, R.id.parents_mail_edit, 2015, 8, 16);
		((EditText) leave.findViewById(R.id.reason)).setText("Family function at home");
		leave.findViewById(R.id.sign_up_button_textview).performClick();
		idleUntil(() -> "Leave Request Sent".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(1, server.leaveRequests().size());
		Map<String, String> sent = server.leaveRequests().get(0);
		assertEquals("Thomas Mathew", sent.get("name"));
		assertEquals("09/14/15", sent.get("from_date"));
		assertEquals("09/16/15", sent.get("to_date"));
		assertEquals("Family function at home", sent.get("msg"));
		assertEquals("", ((EditText) leave.findViewById(R.id.reason)).getText().toString());
	}

	/** An empty reason and a from date after the to date get the screen's messages and send nothing. */
	@Test
	public void emptyReasonAndDatesInWrongOrderAreRefused() {
		Parents_Request_Leave_Activity leave = open();
		// The from date is later than the to date, and the reason is still empty.
		pick(leave, R.id.parents_id_edit, 2015, 8, 16);
		pick(leave, R.id.parents_mail_edit, 2015, 8, 14);
		leave.findViewById(R.id.sign_up_button_textview).performClick();
		// Both fields are wrong, but the empty reason's message shows, so the reason is checked
		// before the date order.
		assertEquals("enter all the details", ShadowToast.getTextOfLatestToast());

		((EditText) leave.findViewById(R.id.reason)).setText("Fever");
		// With a reason present, the reversed dates are now what the screen refuses.
		leave.findViewById(R.id.sign_up_button_textview).performClick();
		assertEquals("Please Enter the correct date", ShadowToast.getTextOfLatestToast());
		assertTrue(server.leaveRequests().isEmpty());
	}

	private static Parents_Request_Leave_Activity open() {
		Parents_Menu_Activity menu = Robolectric.buildActivity(Parents_Menu_Activity.class).setup().get();
		menu.findViewById(R.id.apply_for_leave).performClick();
		return Robolectric.buildActivity(Parents_Request_Leave_Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/**
	 * Tapping the field opens its date picker, which the test then reads as the latest dialog.
	 * Pressing OK and idling the main looper lets the picker's listener write the date into the
	 * field before the next step.
	 */
	private static void pick(Parents_Request_Leave_Activity leave, int field, int year, int month, int day) {
		leave.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
