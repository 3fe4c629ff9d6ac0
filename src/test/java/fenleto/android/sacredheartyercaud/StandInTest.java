package fenleto.android.sacredheartyercaud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SchoolServer;

/**
 * Base of the app's tests: starts the stand-in school server on 127.0.0.1 and points the app's
 * URL settings at it, and lets the main looper run until a screen shows what a test waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start();
		// Rewrites the app's URL fields to point at this server before a test builds any activity.
		server.pointApp();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (and so AsyncTask results and Picasso's deliveries) until done holds. */
	public static void idleUntil(BooleanSupplier done) {
		// Allows ten seconds of wall time; a condition still false after that fails the test
		// instead of hanging it.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The sleep gives background threads time to finish work and post it before the
				// looper runs.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Advances the paused main looper's clock by 50 ms, so messages due by then run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	public static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The class name of the screen the activity asked to start next, or null. */
	public static String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Gives null when nothing was started or the intent names no component.
		return next == null || next.getComponent() == null ? null : next.getComponent().getShortClassName();
	}

	/** Every non-empty text of the view tree that shows on the screen, in drawing order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden or off-screen view is skipped with its whole subtree.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
