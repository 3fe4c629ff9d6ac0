/*
 * Robolectric tests of the About School screen against the tests' server: the normal page,
 * offline, an unreachable server, and a school with fewer texts. Each test opens the screen, waits
 * with idleUntil until the background work has settled, and then checks the texts under
 * R.id.relative and the requests the server received.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AboutSchoolTest extends StandInTest {

	/** The About School tile shows the server's five about texts in order. */
	@Test
	public void showsTheAboutTexts() {
		About_School_Activity about = HomeTiles.open(About_School_Activity.class, 0, 0);
		View content = about.findViewById(R.id.relative);
		// Polls until all five texts are in place instead of asserting at once, since the reply
		// arrives after the screen opens.
		idleUntil(() -> texts(content).size() == 5);
		assertEquals(Arrays.asList("The school is a residential school for girls on the hills.",
				"It is run by the Sisters and follows the State Board syllabus from class 1 to class 12.",
				"Motto: Pray and work.",
				"The campus has a chapel, a library, science and computer laboratories and play grounds.",
				"Students come from all over the state and live in the school hostels."), texts(content));
	}

	/** Offline, the page asks for a connection, sends nothing and shows no text. */
	@Test
	public void offlineShowsTheConnectivityAlert() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the connection check reads the device as offline before any
		// request is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		About_School_Activity about = HomeTiles.open(About_School_Activity.class, 0, 0);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Internet Connectivity !", shadowOf(alert).getTitle().toString());
		// The content stays INVISIBLE. If anything was sent, the list of requests becomes the
		// assertion's failure message.
		assertEquals(View.INVISIBLE, about.findViewById(R.id.relative).getVisibility());
		assertTrue(server.requests().toString(), server.requests().isEmpty());
	}

	/** With the server unreachable, the page closes its dialog and stays empty. */
	@Test
	public void unreachableServerLeavesThePageEmpty() {
		// Stopping the server makes the request fail, so the test waits only for the loading
		// dialog to close.
		server.stop();
		About_School_Activity about = Robolectric.buildActivity(About_School_Activity.class).setup().get();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, about.findViewById(R.id.relative).getVisibility());
		assertTrue(texts(about.findViewById(R.id.relative)).isEmpty());
	}

	/** A school with two about texts shows those two. */
	@Test
	public void showsFewerAboutTexts() {
		// Removes every about row except the two whose text starts with those openings; rows of
		// other kinds are kept.
		server.remove("info", r -> r[0].equals("about") && !r[1].startsWith("The school") && !r[1].startsWith("It is run"));
		About_School_Activity about = Robolectric.buildActivity(About_School_Activity.class).setup().get();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("The school is a residential school for girls on the hills.",
				"It is run by the Sisters and follows the State Board syllabus from class 1 to class 12."),
				texts(about.findViewById(R.id.relative)));
	}
}
