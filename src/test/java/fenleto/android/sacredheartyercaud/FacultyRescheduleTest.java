/*
 * Covers substitution requests from both sides. The requesting teacher picks a date on the
 * reschedule screen, gets that day's periods in a spinner, picks one and opens the list of free
 * teachers, where a confirmed choice is sent to the server. The chosen teacher then opens the
 * notification screen with the request's payload and accepts or declines it. Requests are read
 * back from server.swapRequests, and request writes one directly with an HTTP GET to the same
 * endpoint. The failure tests go offline by clearing the active network or stop the server, then
 * check the alerts, the dialogs and the loading views.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fenleto.android.sacredheartyercaud.adapters.FacultyAdapter2;
import fenleto.android.sacredheartyercaud.fragments.TimetableFragment;

public class FacultyRescheduleTest extends StandInTest {

	/** Faculty 7 picks Tuesday 5 March 2024: her three Maths periods are listed with class, subject and time. */
	@Test
	public void pickingADateListsThatDaysPeriods() {
		ReSchedule_Date_Time_Activity screen = openReschedule("7");
		// Month index 2 is March, so this picks Tuesday 5 March 2024.
		pickDate(screen, 2024, 2, 5);
		Spinner spinner = (Spinner) screen.findViewById(R.id.faculty_period_spinner);
		idleUntil(() -> spinner.getAdapter() != null);
		// The label is the day name, then the date as M/d/yyyy with a trailing space, as in
		// "Tuesday - 3/5/2024 ".
		assertEquals("Tuesday - 3/5/2024 ", ((TextView) screen.findViewById(R.id.faculty_date)).getText().toString());
		// The screen numbers every period with "th", so the labels read "1th", "2th" and "3th".
		assertEquals(List.of("1th Period -Maths 9:00-9:45", "2th Period -Maths 9:45-10:30", "3th Period -Maths 10:45-11:30"),
				periods(spinner));
	}

	/** Next without a date, a day without classes, and no network each stop with the code's message. */
	@Test
	public void noDateNoClassesOrNoNetworkStop() {
		ReSchedule_Date_Time_Activity screen = openReschedule("7");
		// Next before any date is picked only shows a toast and starts nothing.
		screen.findViewById(R.id.next_button__reschedule_textview).performClick();
		assertEquals("Please choose a date for re-scheduling", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(screen));

		// 10 March 2024 is a Sunday; the no-classes alert carries the day name as its title.
		pickDate(screen, 2024, 2, 10);
		idleUntil(() -> shown("You have no classes on this day!") != null);
		assertEquals("Sunday", shadowOf(shown("You have no classes on this day!")).getTitle());

		// Offline, picking a date shows the network alert, with no progress dialog left showing
		// and no request to the server for Tuesday's periods.
		offline();
		pickDate(screen, 2024, 2, 5);
		assertTrue(shown(NO_NETWORK) != null);
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		assertTrue(server.requests().stream().noneMatch(r -> r.contains("day=Tuesday")));
	}

	/** The free teachers of Tuesday's third period are listed; choosing Jane Thomas and sending records the request for her. */
	@Test
	public void choosingAFreeTeacherSendsTheRequest() {
		Reschedule_Substitution_Available_Faculties_List_Activity screen = openSubstitutes();
		ListView list = (ListView) screen.findViewById(R.id.available_faculties_list);
		// names reads every adapter position, not only the attached rows, in the order the adapter
		// holds them.
		assertEquals(List.of("Jane Thomas", "Grace Xavier", "Sr. Agnes Maria", "Sr. Clara Rose", "Anita David"), names(list));
		// Tapping a row's name selects that teacher, here row 0.
		list.getChildAt(0).findViewById(R.id.faculty_name).performClick();
		screen.findViewById(R.id.submit_request_for_rescheduling_button).performClick();
		assertEquals("Request Confirmation", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		// Yes on the confirmation sends the request; the screen then shows the toast and finishes.
		answer(DialogInterface.BUTTON_POSITIVE);
		idleUntil(() -> "Your request has been sent".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
		// Index 0 is the only request sent in this test.
		Map<String, String> request = server.swapRequests().get(0);
		assertEquals("7", request.get("request_Faculty_id"));
		// The chosen teacher's id is 8.
		assertEquals("8", request.get("response_faculty_id"));
		// The message joins the greeting with the class, the period and the date with its day,
		// each on its own line.
		assertEquals("Dear Ms.Jane Thomas\nMs.Mary Joseph has sent you a request for substitution for the following class: "
				+ "\nClass: 9B\n Period: 3\n Date: 3/5/2024 (Tuesday)", request.get("message"));
	}

	/** Send with nobody chosen, No on the confirmation, and no network send nothing; no network leaves the list empty. */
	@Test
	public void nobodyChosenNoOrNoNetworkSendNothing() {
		Reschedule_Substitution_Available_Faculties_List_Activity screen = openSubstitutes();
		// The flag is a static shared by every instance of the screen, so clearing it here makes
		// the following Send see no choice.
		FacultyAdapter2.facultySelected = false; // as on a fresh start of the app
		screen.findViewById(R.id.submit_request_for_rescheduling_button).performClick();
		assertEquals("Please Select a staff", ShadowToast.getTextOfLatestToast());

		ListView list = (ListView) screen.findViewById(R.id.available_faculties_list);
		list.getChildAt(1).findViewById(R.id.faculty_name).performClick();
		screen.findViewById(R.id.submit_request_for_rescheduling_button).performClick();
		// No on the confirmation leaves the screen open and sends nothing.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());

		offline();
		screen.findViewById(R.id.submit_request_for_rescheduling_button).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Offline, Yes brings up the network alert instead of sending.
		assertEquals(NO_NETWORK, latestMessage());
		// The alert belongs to this screen: the dialog's context unwraps to the activity.
		assertEquals(screen, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		// A new list screen opened offline shows the same alert straight away.
		Reschedule_Substitution_Available_Faculties_List_Activity again = Robolectric.buildActivity(
				Reschedule_Substitution_Available_Faculties_List_Activity.class).setup().get();
		assertEquals(NO_NETWORK, latestMessage());
		// Idling lets queued work run before the checks that the list stays empty and that the
		// loading icon and the dimming are cleared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ((ListView) again.findViewById(R.id.available_faculties_list)).getAdapter());
		assertEquals(View.INVISIBLE, again.loadingIcon.getVisibility());
		assertEquals(0, again.mainMenuLayout.getForeground().getAlpha());
		// None of the three attempts reached the server.
		assertEquals(0, server.swapRequests().size());
	}

	/** Opened with a request's payload, the substitute's accept and decline are recorded on their requests. */
	@Test
	public void theSubstituteAcceptsOrDeclines() throws Exception {
		String first = REQUEST + "\nClass: 9B\n Period: 3\n Date: 3/5/2024 (Tuesday)";
		// Both requests are recorded directly, so indexes 0 and 1 of swapRequests are these, in
		// this order.
		request(first);
		request(REQUEST + "\nClass: 10A\n Period: 2\n Date: 3/5/2024 (Tuesday)");
		// Signs in as the substitute, id 8, whose answer is then sent.
		signIn("8", "Jane Thomas");
		GCM_Notification_Received_Activity screen = openNotification(server.swapRequests().get(0).get("payload"));
		assertEquals(first, ((TextView) screen.findViewById(R.id.message)).getText().toString());
		// A request shows accept and decline and hides OK.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.ok_btn).getVisibility());
		screen.findViewById(R.id.accept_btn).performClick();
		// The screen closes at once, and the reply reaches the server afterwards, hence the wait
		// on its status.
		assertTrue(screen.isFinishing());
		idleUntil(() -> "accepted".equals(server.swapRequests().get(0).get("status")));
		assertTrue(server.swapRequests().get(0).get("reply").startsWith("Ms.Jane Thomas has accepted your offer for substitution"));

		openNotification(server.swapRequests().get(1).get("payload")).findViewById(R.id.decline_btn).performClick();
		idleUntil(() -> "declined".equals(server.swapRequests().get(1).get("status")));
		assertTrue(server.swapRequests().get(1).get("reply").startsWith("Ms.Jane Thomas has declined your offer for substitution"));
		// Declining the second request leaves the first one's status unchanged.
		assertEquals("accepted", server.swapRequests().get(0).get("status"));
	}

	/** A notice that is no request shows only OK, which closes it; with no network an answer is not sent. */
	@Test
	public void aNoticeOnlyClosesAndNoNetworkSendsNoAnswer() throws Exception {
		// A payload not written as a request opens as a plain notice.
		GCM_Notification_Received_Activity notice = openNotification("School closes at noon today");
		assertEquals(View.INVISIBLE, notice.findViewById(R.id.accept_btn).getVisibility());
		notice.findViewById(R.id.ok_btn).performClick();
		assertTrue(notice.isFinishing());

		request(REQUEST + "\nClass: 9B\n Period: 3\n Date: 3/5/2024 (Tuesday)");
		signIn("8", "Jane Thomas");
		offline();
		openNotification(server.swapRequests().get(0).get("payload")).findViewById(R.id.accept_btn).performClick();
		assertEquals(NO_NETWORK, latestMessage());
		shadowOf(Looper.getMainLooper()).idle();
		// The answer was never sent, so the request stays "pending".
		assertEquals("pending", server.swapRequests().get(0).get("status"));
	}

	/** With the server unreachable the request, the answer (which says it was not sent), the periods and the free teachers end loading. */
	@Test
	public void noServerEndsEachStep() throws Exception {
		request(REQUEST + "\nClass: 9B\n Period: 3\n Date: 3/5/2024 (Tuesday)");
		Reschedule_Substitution_Available_Faculties_List_Activity screen = openSubstitutes();
		// The server is stopped after the list has loaded, so it is the send that fails.
		server.stop();
		((ListView) screen.findViewById(R.id.available_faculties_list)).getChildAt(0).findViewById(R.id.faculty_name).performClick();
		screen.findViewById(R.id.submit_request_for_rescheduling_button).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		signIn("8", "Jane Thomas");
		// The request was recorded before the stop, so its payload is still there to open.
		openNotification(server.swapRequests().get(0).get("payload")).findViewById(R.id.accept_btn).performClick();
		// An unreachable server gives this toast, and the request's status stays pending.
		idleUntil(() -> "Your reply could not be sent".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("pending", server.swapRequests().get(0).get("status"));

		ReSchedule_Date_Time_Activity reschedule = openReschedule("7");
		pickDate(reschedule, 2024, 2, 5);
		// The progress dialog shown for loading the periods closes once the request fails.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		idleUntil(() -> !progress.isShowing());
		assertEquals(null, ((Spinner) reschedule.findViewById(R.id.faculty_period_spinner)).getAdapter());
		Reschedule_Substitution_Available_Faculties_List_Activity again = Robolectric.buildActivity(
				Reschedule_Substitution_Available_Faculties_List_Activity.class).setup().get();
		// The loading icon going hidden marks the failed load of free teachers ending.
		idleUntil(() -> again.loadingIcon.getVisibility() == View.INVISIBLE);
		assertEquals(0, again.mainMenuLayout.getForeground().getAlpha());
		assertEquals(null, ((ListView) again.findViewById(R.id.available_faculties_list)).getAdapter());
	}

	/** Tuesday's third period is chosen on the reschedule screen and Next opens the list of free teachers. */
	private Reschedule_Substitution_Available_Faculties_List_Activity openSubstitutes() {
		ReSchedule_Date_Time_Activity first = openReschedule("7");
		pickDate(first, 2024, 2, 5);
		Spinner spinner = (Spinner) first.findViewById(R.id.faculty_period_spinner);
		idleUntil(() -> spinner.getAdapter() != null);
		// Position 2 is the third period, stored as period_id "3", which the wait checks before
		// Next.
		spinner.setSelection(2);
		idleUntil(() -> "3".equals(prefs().getString("period_id", null)));
		first.findViewById(R.id.next_button__reschedule_textview).performClick();
		Reschedule_Substitution_Available_Faculties_List_Activity screen = Robolectric.buildActivity(
				Reschedule_Substitution_Available_Faculties_List_Activity.class, shadowOf(first).getNextStartedActivity()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.available_faculties_list);
		// Waits until the free teachers have loaded and a row is attached.
		idleUntil(() -> list.getChildCount() > 0);
		return screen;
	}

	/**
	 * The greeting and first line every request message starts with; the tests append the class,
	 * period and date lines.
	 */
	private static final String REQUEST = "Dear Ms.Jane Thomas\nMs.Mary Joseph has sent you a request for substitution for the following class: ";

	/** Records a request from faculty 7 to faculty 8 on the server, as the requester's app does. */
	private void request(String message) throws Exception {
		// Calls the swap endpoint with faculty 7 as requester and 8 as responder; the message is
		// URL-encoded as UTF-8, so its newlines and spaces survive the query string.
		InputStream in = new URL(server.baseUrl() + "mobile/public/get_facultyswapclass?request_Faculty_id=7&response_faculty_id=8&message="
				+ URLEncoder.encode(message, "UTF-8")).openStream();
		// Reading the whole response waits until the server has handled the request before the
		// test goes on.
		in.readAllBytes();
		in.close();
	}

	private static GCM_Notification_Received_Activity openNotification(String payload) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GCM_Notification_Received_Activity.class);
		// The screen shows the payload text: a request payload gets accept and decline, and any
		// other text gets only OK.
		intent.putExtra("payload", payload);
		return Robolectric.buildActivity(GCM_Notification_Received_Activity.class, intent).setup().get();
	}

	private static void signIn(String facultyId, String name) {
		// The name stored here is the one the messages use when they address the sender or the
		// substitute.
		TimetableFragment.storeLogin(RuntimeEnvironment.getApplication(), facultyId, name, "someone@example.com", "secret");
	}

	private ReSchedule_Date_Time_Activity openReschedule(String facultyId) {
		signIn(facultyId, "Mary Joseph");
		Faculty_Menu_Activity menu = Robolectric.buildActivity(Faculty_Menu_Activity.class).setup().get();
		menu.findViewById(R.id.re_schedule_icon).performClick();
		// The reschedule screen is built from the intent the menu's tile started.
		return Robolectric.buildActivity(ReSchedule_Date_Time_Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static void pickDate(ReSchedule_Date_Time_Activity screen, int year, int month, int day) {
		screen.findViewById(R.id.faculty_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		// Confirms the picker, then idles the main looper so the date listener and any work it
		// posts run before the caller checks.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The names the list of free teachers shows. */
	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no convertView inflates a fresh row per position, so positions beyond
			// the visible rows are read too.
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.faculty_name)).getText().toString());
		}
		return out;
	}

	/** The rows of the spinner's drop-down list. */
	private static List<String> periods(Spinner spinner) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			// getDropDownView gives the rows the opened spinner shows, whose text sits in
			// dialog_text_content.
			View row = spinner.getAdapter().getDropDownView(i, null, spinner);
			out.add(((TextView) row.findViewById(R.id.dialog_text_content)).getText().toString());
		}
		return out;
	}

	/**
	 * Searches all shown dialogs, not just the latest, since another dialog may have been shown
	 * since; returns null if no alert with this message is still showing.
	 */
	private static AlertDialog shown(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Taps a button of the latest dialog and lets its listener run. */
	private static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The text of the app's no-network alert.
	 */
	private static final String NO_NETWORK = "Please ensure that you have connected to the internet and try again.";

	private static String latestMessage() {
		// String.valueOf turns a missing message into "null", which never equals NO_NETWORK.
		return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the app's connectivity check sees no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
