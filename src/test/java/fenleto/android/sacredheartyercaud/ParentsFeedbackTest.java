/*
 * Tests the parents' suggestion form opened from the parents menu. A filled form reaches the
 * server and is stored, an empty message is refused before any request, and failed sends leave the
 * form usable. Before each test a parent login and a chosen child id are written to preferences,
 * so the menu and form run as signed in without the sign-in screen.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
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

public class ParentsFeedbackTest extends StandInTest {

	@Before
	public void signInWithChild() {
		// Stores parent id 1 with name, email and password as a completed login would.
		SecondTabFragment.storeLogin(RuntimeEnvironment.getApplication(), "1", "Thomas Mathew", "thomas.mathew@example.com", "secret1");
		prefs().edit().putString(AppConstants.PREF_STUDENT_ID, "104").commit();
	}

	/** A title and message typed on the suggestion screen are kept by the server as the parent's feedback. */
	@Test
	public void feedbackIsSentAndKept() {
		Parents_Suggestion_Feedback_Activity form = open();
		((EditText) form.findViewById(R.id.faculty_id_edit)).setText("Bus");
		((EditText) form.findViewById(R.id.faculty_confirm_password_edit)).setText("Please run a bus at 4 pm");
		form.findViewById(R.id.sign_up_button_textview).performClick();
		idleUntil(() -> "Thank You for your Feedback...".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(1, server.feedback().size());
		Map<String, String> kept = server.feedback().get(0);
		assertEquals("Thomas Mathew", kept.get("parent_name"));
		assertEquals("Bus", kept.get("title"));
		// Each space in the typed message is kept by the server as 555.
		assertEquals("Please555run555a555bus555at5554555pm", kept.get("desc"));
		// The last request is a GET to the feedback endpoint, with the parent id 1 first in its
		// query.
		assertTrue(server.requests().get(server.requests().size() - 1).startsWith("GET /mobile/public/get_sendfeedback?parent_id=1&"));
		// A successful send clears the message field.
		assertEquals("", ((EditText) form.findViewById(R.id.faculty_confirm_password_edit)).getText().toString());
	}

	/** An empty message gets the form's message and sends nothing. */
	@Test
	public void emptyMessageIsRefused() {
		Parents_Suggestion_Feedback_Activity form = open();
		((EditText) form.findViewById(R.id.faculty_id_edit)).setText("Bus");
		form.findViewById(R.id.sign_up_button_textview).performClick();
		// Checked at once without idling, so the empty field is caught on the click itself, before
		// any request.
		assertEquals("Enter all the details", ShadowToast.getTextOfLatestToast());
		assertTrue(form.findViewById(R.id.faculty_id_edit).isEnabled());
		assertTrue(server.feedback().isEmpty());
	}

	/** A refused send, an unreachable server and no network each leave the form enabled for another try. */
	@Test
	public void failedSendsLeaveTheFormEnabled() {
		Parents_Suggestion_Feedback_Activity form = open();
		((EditText) form.findViewById(R.id.faculty_id_edit)).setText("Bus");
		((EditText) form.findViewById(R.id.faculty_confirm_password_edit)).setText("Please run a bus");
		// Removing parent 1 from the server's data makes it refuse the send.
		server.remove("parent", r -> r[0].equals("1"));
		form.findViewById(R.id.sign_up_button_textview).performClick();
		idleUntil(() -> ParentsAttendanceTest.shown("Please try again...."));
		assertTrue(form.findViewById(R.id.faculty_id_edit).isEnabled());

		// Clears the recorded dialogs so the next wait matches only the dialog from the
		// stopped-server send.
		ShadowDialog.reset();
		server.stop();
		form.findViewById(R.id.sign_up_button_textview).performClick();
		idleUntil(() -> ParentsAttendanceTest.shown("Please try again...."));
		assertTrue(form.findViewById(R.id.faculty_confirm_password_edit).isEnabled());

		// A null active network makes the third send stop at the connectivity check.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		form.findViewById(R.id.sign_up_button_textview).performClick();
		assertTrue(ParentsAttendanceTest.shown(ParentsAttendanceTest.OFFLINE));
		assertTrue(form.findViewById(R.id.faculty_id_edit).isEnabled());
		// None of the three attempts stored any feedback.
		assertTrue(server.feedback().isEmpty());
	}

	private static Parents_Suggestion_Feedback_Activity open() {
		Parents_Menu_Activity menu = Robolectric.buildActivity(Parents_Menu_Activity.class).setup().get();
		menu.findViewById(R.id.SUGGESTION).performClick();
		// Builds the form from the intent the menu started, so any extras the menu adds reach it.
		return Robolectric.buildActivity(Parents_Suggestion_Feedback_Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}
}
