package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FacultySignInTest extends StandInTest {

	static final int[] REGISTER = {R.id.faculty_register_name, R.id.faculty_register_email, R.id.faculty_register_password,
			R.id.faculty_register_phone, R.id.faculty_register_button};
	static final int[] LOGIN = {R.id.faculty_login_email, R.id.faculty_login_password, R.id.faculty_login_button};

	/** Register, log out, log in again with that email and password; then the tile opens the menu. */
	@Test
	public void aNewFacultyMemberRegistersAndLogsIn() {
		// The new member's id is read back from the server's first registration, so the login
		// below can be checked against that same id.
		Activity signIn = HomeTiles.open(Faculties_Signin_Signup_Tab_Activity.class, 2, 5);
		Faculty_Menu_Activity menu = menu(fill(signIn, "Faculty Register", REGISTER, "Teresa Mathew", "teresa@example.com", "pass15", "9840000015"));
		assertEquals("Teresa Mathew", server.registrations().get(0).get("name"));
		String id = server.registrations().get(0).get("id");
		menu.findViewById(R.id.logout).performClick();
		// Logging out starts the sign-in screen again; it is rebuilt from that intent rather than
		// from a fresh one.
		signIn = Robolectric.buildActivity(Faculties_Signin_Signup_Tab_Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		menu(fill(signIn, "Faculty Login", LOGIN, "teresa@example.com", "pass15"));
		// Login stores the id the server gave at registration under both keys.
		assertEquals(id, prefs().getString("faculty_id", null));
		assertEquals(id, prefs().getString("user_id", null));
		// Once a faculty member is signed in, the tile opens the menu directly instead of the
		// sign-in screen.
		assertEquals(".Faculty_Menu_Activity", nextStarted(HomeTiles.tap(2, 5)));
	}

	/** An empty field, a wrong password and no network each show their message and store nothing. */
	@Test
	public void emptyFieldWrongPasswordAndOfflineStoreNothing() {
		Activity signIn = Robolectric.buildActivity(Faculties_Signin_Signup_Tab_Activity.class).setup().get();
		fill(signIn, "Faculty Register", REGISTER, "Teresa Mathew", "teresa@example.com", "", "9840000015");
		assertEquals("Enter all the details", ShadowToast.getTextOfLatestToast());
		fill(signIn, "Faculty Login", LOGIN, "mary.joseph@example.com", "");
		assertEquals("Enter all the details", ShadowToast.getTextOfLatestToast());
		fill(signIn, "Faculty Login", LOGIN, "mary.joseph@example.com", "wrong");
		// A wrong password is only known after the server answers, so this waits rather than
		// asserting at once.
		idleUntil(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
		offline();
		fill(signIn, "Faculty Login", LOGIN, "mary.joseph@example.com", "teach7");
		assertEquals("Internet Connectivity !", title());
		// Only the wrong-password login reaches the server. The empty fields are refused before
		// any request, and offline the alert shows instead.
		assertEquals(1, server.requests().size());
		assertTrue(prefs().getAll().isEmpty());
		assertEquals(null, shadowOf(signIn).getNextStartedActivity());
	}

	/** With the display turned to landscape the screen opens without its custom bar, and login still works. */
	@Test
	public void opensInLandscape() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		Activity signIn = Robolectric.buildActivity(Faculties_Signin_Signup_Tab_Activity.class).setup().get();
		// In landscape the custom bar's text view is never inflated, so the lookup returns null.
		assertEquals(null, signIn.findViewById(R.id.actionbar_text));
		menu(fill(signIn, "Faculty Login", LOGIN, "mary.joseph@example.com", "teach7"));
		assertEquals("7", prefs().getString("faculty_id", null));
	}

	/** Taps the tab, types the values into the page's fields and taps its button (the last id). */
	static Activity fill(Activity signIn, String tab, int[] ids, String... values) {
		click(signIn.getWindow().getDecorView(), tab);
		for (int i = 0; i < values.length; i++) {
			((EditText) signIn.findViewById(ids[i])).setText(values[i]);
		}
		// The button is always the last id, whether or not every field was given a value.
		signIn.findViewById(ids[ids.length - 1]).performClick();
		return signIn;
	}

	/** Waits for the faculty menu the sign-in screen starts and builds it. */
	static Faculty_Menu_Activity menu(Activity signIn) {
		// peek leaves the intent in place so the get below can still take it.
		idleUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
		// The sign-in screen finishes itself, so going back from the menu does not return to it.
		assertTrue(signIn.isFinishing());
		return Robolectric.buildActivity(Faculty_Menu_Activity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
	}

	/** Signs in with the login page and returns the faculty menu it opens. */
	static Faculty_Menu_Activity signIn(String email, String password) {
		Activity signIn = Robolectric.buildActivity(Faculties_Signin_Signup_Tab_Activity.class).setup().get();
		return menu(fill(signIn, "Faculty Login", LOGIN, email, password));
	}

	/** Clicks the view that shows this text, or the nearest clickable parent of it. */
	static void click(View root, String text) {
		View v = find(root, text);
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		// Idling lets the tab switch take effect before the caller types into the new page.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first in child order; the first match wins. contentEquals compares the characters
	 * whatever CharSequence type the TextView holds.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the offline state the alert tests rely on.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static String title() {
		// Throws NullPointerException if no alert dialog has been shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}
}
