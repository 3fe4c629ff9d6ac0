/*
 * Exercises the faculty leave form reached from the signed-in faculty menu: filling it through the
 * date and time pickers and sending it, its field checks, an unparsable typed date, and a stopped
 * server. open signs in and builds the leave screen from the intent the menu's tile started.
 * pickDate and pickTime set the platform picker dialogs and confirm them through done, which waits
 * for the dialog to close. Sent requests are read back from the server's recorded leave requests;
 * offline and title come from FacultySignInTest.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FacultyLeaveTest extends StandInTest {

	/** Dates and times from the pickers and a reason go to the server under the signed-in id. */
	@Test
	public void applyForLeaveWithThePickers() {
		Faculty_Apply_For_Leave_Activity leave = open();
		// DatePickerDialog months count from zero, so month 2 is March, and the field then reads
		// 03/07/24 in MM/dd/yy form.
		pickDate(leave, R.id.parents_id_edit, 2024, 2, 7);
		pickDate(leave, R.id.parents_mail_edit, 2024, 2, 8);
		// The hour is shown without a leading zero, so 9:30 reads "9:30", as checked below; 16:05
		// sets the end time.
		pickTime(leave, R.id.parents_password_edit, 9, 30);
		pickTime(leave, R.id.parents_confirm_password_edit, 16, 5);
		assertEquals("03/07/24", text(leave, R.id.parents_id_edit));
		assertEquals("9:30", text(leave, R.id.parents_password_edit));
		((EditText) leave.findViewById(R.id.reason)).setText("  Family,  wedding! ");
		leave.findViewById(R.id.sign_up_button_textview).performClick();
		idleUntil(() -> "Leave Request Sent".equals(ShadowToast.getTextOfLatestToast()));
		// The reason arrives as "Family wedding": the padded, punctuated "  Family,  wedding! "
		// comes through trimmed, with the punctuation gone and the run of spaces reduced to one.
		// Both dates keep the picker's MM/dd/yy form, and user_id is the signed-in faculty id.
		assertEquals("{user_id=7, name=Mary Joseph, from_date=03/07/24, to_date=03/08/24, msg=Family wedding}",
				server.leaveRequests().get(0).toString());
		// After a successful send, both date fields and the reason are cleared; the time fields
		// are not part of this check.
		assertEquals("", text(leave, R.id.parents_id_edit) + text(leave, R.id.parents_mail_edit) + text(leave, R.id.reason));
	}

	/** Empty fields, a start after the end and no network each stop the request. */
	@Test
	public void theFormsChecks() {
		Faculty_Apply_For_Leave_Activity leave = open();
		((EditText) leave.findViewById(R.id.reason)).setText("!!!");
		leave.findViewById(R.id.sign_up_button_textview).performClick();
		// Both dates are still empty, so the send is refused before any date check.
		assertEquals("enter all the details", ShadowToast.getTextOfLatestToast());
		((EditText) leave.findViewById(R.id.parents_id_edit)).setText("03/09/24");
		((EditText) leave.findViewById(R.id.parents_mail_edit)).setText("03/08/24");
		((EditText) leave.findViewById(R.id.reason)).setText("Sick");
		leave.findViewById(R.id.sign_up_button_textview).performClick();
		// A start of 03/09/24 after an end of 03/08/24 is refused as an incorrect date.
		assertEquals("Please Enter the correct date", ShadowToast.getTextOfLatestToast());
		((EditText) leave.findViewById(R.id.parents_mail_edit)).setText("03/09/24");
		// With both dates 03/09/24 the date check passes, so going offline makes the connectivity
		// alert what stops this send.
		FacultySignInTest.offline();
		leave.findViewById(R.id.sign_up_button_textview).performClick();
		assertEquals("Internet Connectivity !", FacultySignInTest.title());
		// None of the three refused attempts reached the server.
		assertTrue(server.leaveRequests().isEmpty());
	}

	/** A typed date that does not parse is refused; with the server unreachable the request ends, the form kept. */
	@Test
	public void anUnparsableDateOrNoServer() {
		Faculty_Apply_For_Leave_Activity leave = open();
		((EditText) leave.findViewById(R.id.parents_id_edit)).setText("7 March");
		((EditText) leave.findViewById(R.id.parents_mail_edit)).setText("03/08/24");
		((EditText) leave.findViewById(R.id.reason)).setText("Sick");
		leave.findViewById(R.id.sign_up_button_textview).performClick();
		// "7 March" is not in MM/dd/yy form and gets the same message as a start after the end.
		assertEquals("Please Enter the correct date", ShadowToast.getTextOfLatestToast());
		((EditText) leave.findViewById(R.id.parents_id_edit)).setText("03/07/24");
		// The form is now valid, so the send gets as far as the progress dialog, whose request
		// then fails against the stopped server.
		server.stop();
		leave.findViewById(R.id.sign_up_button_textview).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		idleUntil(() -> !progress.isShowing());
		// Unlike a successful send, a failed one leaves the dates and the reason in the form.
		assertEquals("03/07/24 03/08/24 Sick", text(leave, R.id.parents_id_edit) + " " + text(leave, R.id.parents_mail_edit)
				+ " " + text(leave, R.id.reason));
	}

	private static Faculty_Apply_For_Leave_Activity open() {
		// The faculty id 7 carried by this sign-in is what the sent request shows as user_id.
		Faculty_Menu_Activity menu = FacultySignInTest.signIn("mary.joseph@example.com", "teach7");
		menu.findViewById(R.id.apply_for_leave_icon).performClick();
		// Building from the menu's started intent hands the leave screen whatever extras the menu
		// passes.
		return Robolectric.buildActivity(Faculty_Apply_For_Leave_Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static void pickDate(Faculty_Apply_For_Leave_Activity leave, int field, int year, int month, int day) {
		shadowOf(leave).setCurrentFocus(leave.findViewById(field));
		leave.findViewById(field).performClick();
		// The picker is taken as the latest dialog, so the click has to open the DatePickerDialog
		// at once.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		done(picker);
	}

	private static void pickTime(Faculty_Apply_For_Leave_Activity leave, int field, int hour, int minute) {
		leave.findViewById(field).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		done(picker);
	}

	private static void done(Dialog picker) {
		((android.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting for the picker to close makes sure its listener has written the field before the
		// caller reads it.
		idleUntil(() -> !picker.isShowing());
	}

	private static String text(Faculty_Apply_For_Leave_Activity leave, int field) {
		return ((EditText) leave.findViewById(field)).getText().toString();
	}
}
