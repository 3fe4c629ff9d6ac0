package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ParentsSignInTest extends StandInTest {

	/** Nobody signed in: the Parents tile opens the sign-in screen, whose pager and tabs follow each other. */
	@Test
	public void parentsTileOpensSignInWithTabsFollowingThePager() {
		Parents_Signin_Signup_Tab_Activity signIn = signInScreen();
		ActionBar bar = signIn.getSupportActionBar();
		ViewPager pager = (ViewPager) signIn.findViewById(R.id.pager);
		assertTrue(texts(signIn.getWindow().getDecorView()).containsAll(Arrays.asList("Parents Register", "Parents Login", "Register")));

		// Moving the pager must select the matching tab, and selecting a tab must move the pager
		// back; both directions are checked.
		pager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
		bar.selectTab(bar.getTabAt(0));
		assertEquals(0, pager.getCurrentItem());
	}

	/** Opened with the device rotated to landscape, the sign-in screen shows its tabs (without the portrait title bar). */
	@Test
	public void signInScreenOpensInLandscape() {
		// The rotation is set before the screen is built, so it is created in landscape rather
		// than turned after.
		shadowOf(((WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay())
				.setRotation(Surface.ROTATION_90);
		Parents_Signin_Signup_Tab_Activity signIn = signInScreen();
		assertTrue(texts(signIn.getWindow().getDecorView()).containsAll(Arrays.asList("Parents Register", "Parents Login")));
		// In landscape no custom title view is set on the action bar.
		assertNull(signIn.getSupportActionBar().getCustomView());
	}

	/** A new parent registers (signed in at once) and logs out from the menu, then logs in with that email and password: the tile opens the menu. */
	@Test
	public void registerThenLogInAndTheTileOpensTheMenu() {
		Parents_Signin_Signup_Tab_Activity signIn = signInScreen();
		type(signIn, R.id.parent_register_name, "Susan Varghese");
		type(signIn, R.id.parent_register_email, "susan.varghese@example.com");
		type(signIn, R.id.parent_register_password, "sun5");
		type(signIn, R.id.parent_register_phone, "9841000015");
		signIn.findViewById(R.id.parent_register_button).performClick();
		// Registering signs the parent in and finishes the sign-in screen, with no separate login
		// step.
		idleUntil(signIn::isFinishing);
		assertEquals("Susan Varghese", server.registrations().get(0).get("name"));

		Activity menu = next(signIn);
		menu.findViewById(R.id.logout).performClick();
		// After logout, the home tile must again lead to sign-in, so the stored login has to be
		// cleared.
		assertEquals(".Parents_Signin_Signup_Tab_Activity", nextStarted(HomeTiles.tap(2, 4)));
		Parents_Signin_Signup_Tab_Activity again = (Parents_Signin_Signup_Tab_Activity) next(menu);
		logIn(again, "susan.varghese@example.com", "sun5");
		idleUntil(again::isFinishing);
		assertEquals(".Parents_Menu_Activity", nextStarted(again));
		assertEquals(".Parents_Menu_Activity", nextStarted(HomeTiles.tap(2, 4)));
	}

	/** A wrong password, an empty field (on either page) and no network get the page's message and store nothing. */
	@Test
	public void wrongPasswordEmptyFieldAndOfflineStoreNothing() {
		Parents_Signin_Signup_Tab_Activity signIn = signInScreen();
		logIn(signIn, "thomas.mathew@example.com", "secret2");
		// Only this attempt reaches the server; the later ones are stopped on the device.
		idleUntil(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));

		// An empty password is caught before any request is sent.
		logIn(signIn, "thomas.mathew@example.com", "");
		assertEquals("Enter all the details", ShadowToast.getTextOfLatestToast());
		// Cleared so the next check sees the register page's own toast and not the one left by the
		// login page.
		ShadowToast.reset();
		type(signIn, R.id.parent_register_name, "Ravi Raj");
		type(signIn, R.id.parent_register_email, "ravi.raj@example.com");
		type(signIn, R.id.parent_register_password, "pw2");
		// The phone number is left empty, so registering is refused.
		signIn.findViewById(R.id.parent_register_button).performClick();
		assertEquals("Enter all the details", ShadowToast.getTextOfLatestToast());

		// With no active network the login shows the connectivity dialog instead of sending a
		// request.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		logIn(signIn, "thomas.mathew@example.com", "secret1");
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please ensure that you have connected to the internet and try again.", shadowOf(offline).getMessage());

		// The single request is the wrong-password login. Empty fields and the offline attempt
		// never reach the server.
		assertEquals(1, server.requests().size());
		assertTrue(prefs().getAll().isEmpty());
		assertFalse(signIn.isFinishing());
	}

	/** Logging out from the leave, suggestion and timetable screens sends the tile back to sign-in (the menu's is above). */
	@Test
	public void logoutFromEachParentScreenReturnsTheTileToSignIn() {
		for (int tile : new int[] {R.id.apply_for_leave, R.id.SUGGESTION, R.id.time_table}) {
			// Each pass signs in again, because the logout in the previous pass cleared the login.
			Activity menu = signIn("thomas.mathew@example.com", "secret1");
			menu.findViewById(tile).performClick();
			Activity screen = next(menu);
			screen.findViewById(R.id.logout).performClick();
			assertEquals(".Parents_Signin_Signup_Tab_Activity", nextStarted(screen));
			assertEquals(".Parents_Signin_Signup_Tab_Activity", nextStarted(HomeTiles.tap(2, 4)));
		}
	}

	static Parents_Signin_Signup_Tab_Activity signInScreen() {
		return HomeTiles.open(Parents_Signin_Signup_Tab_Activity.class, 2, 4);
	}

	/** Signs in on the Parents Login page reached from the tile; the parents menu it opens. */
	static Activity signIn(String email, String password) {
		Parents_Signin_Signup_Tab_Activity signIn = signInScreen();
		logIn(signIn, email, password);
		idleUntil(signIn::isFinishing);
		return next(signIn);
	}

	static void logIn(AppCompatActivity signIn, String email, String password) {
		// Tab 1 is Parents Login; selecting it also moves the pager to that page, as the first
		// test shows.
		signIn.getSupportActionBar().selectTab(signIn.getSupportActionBar().getTabAt(1));
		type(signIn, R.id.parent_login_email, email);
		type(signIn, R.id.parent_login_password, password);
		signIn.findViewById(R.id.parent_login_button).performClick();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Builds the screen the activity started last. */
	static Activity next(Activity activity) {
		// getNextStartedActivity takes the intent off the queue, so each started screen can be
		// built only once.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		try {
			// The activity class is read from the intent, so callers get the screen that was
			// actually started.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			// A started class that cannot be loaded fails the test instead of being passed on as a
			// checked exception.
			throw new AssertionError(e);
		}
	}
}
