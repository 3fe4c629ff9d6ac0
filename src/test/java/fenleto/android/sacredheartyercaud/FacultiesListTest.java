/*
 * Checks the faculty list screen in three states: loaded from the server, with the server stopped,
 * and with a server that accepts connections but never replies. The first test runs with native
 * graphics at a fixed screen, so the round photo's pixels can be read through the photo helper.
 * The other two watch the loading dialog through ShadowDialog and check that it is closed, by a
 * failed load in one case and by leaving the screen in the other.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import fenleto.android.sacredheartyercaud.utils.AppConstants;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * NATIVE graphics mode gives bitmaps real pixels, which the transparency and alpha checks on the
 * photo need; the qualifiers fix the size and density the rows and photo are measured under.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FacultiesListTest extends StandInTest {

	/** The Faculties tile lists the staff, Headmistress and Correspondent first, each with name, designation and round photo. */
	@Test
	public void listsTheFacultyWithRoundPhotos() {
		FacultiesList_Activity faculties = HomeTiles.open(FacultiesList_Activity.class, 2, 3);
		ListView list = (ListView) faculties.findViewById(R.id.list);
		// Checking the width keeps the wait going until the bitmap is at its expected 50-pixel
		// size, not merely until some image is present.
		idleUntil(() -> list.getChildCount() >= 4 && photo(list, 0) != null && photo(list, 0).getWidth() == 50);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			rows.addAll(texts(list.getChildAt(i)));
		}
		assertEquals(Arrays.asList("Sr. Agnes Maria", "Headmistress", "Sr. Clara Rose", "Correspondent",
				"Mary Joseph", "Teacher", "Jane Thomas", "Teacher"), rows);
		// The adapter holds 8 entries, while only the first four rows are checked by their text.
		assertEquals(8, list.getAdapter().getCount());
		Bitmap photo = photo(list, 0);
		assertEquals(50, photo.getHeight());
		// A transparent corner with an opaque centre shows the photo was cropped round; a square
		// photo would have an opaque corner.
		assertEquals(Color.TRANSPARENT, photo.getPixel(0, 0));
		assertTrue(Color.alpha(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)) == 255);
	}

	/** With the server unreachable, the list closes its dialog and stays empty. */
	@Test
	public void unreachableServerListsNothing() {
		server.stop();
		FacultiesList_Activity faculties = Robolectric.buildActivity(FacultiesList_Activity.class).setup().get();
		// The latest dialog is the screen's loading dialog, and waiting for it to close means the
		// failed load has ended before the adapter is checked.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(((ListView) faculties.findViewById(R.id.list)).getAdapter());
	}

	/** Leaving the screen while a server that never answers keeps the list loading closes its dialog. */
	@Test
	public void leavingWhileLoadingClosesTheDialog() throws Exception {
		// Port 0 lets the system pick a free port; the socket is never accepted on or read, so a
		// request to it gets no reply. try-with-resources closes it at the end.
		try (ServerSocket silent = new ServerSocket(0)) {
			// Sends the app's requests, through the static BASE_URL, to the silent socket.
			AppConstants.BASE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			ActivityController<FacultiesList_Activity> screen = Robolectric.buildActivity(FacultiesList_Activity.class).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			// The activity is torn down while the request is still hanging, so the dialog has to
			// close without the request ever finishing.
			screen.pause().stop().destroy();
			assertFalse(loading.isShowing());
		}
	}

	/**
	 * Returns null while the row's image view holds no BitmapDrawable, so the wait in the first
	 * test can poll without a ClassCastException.
	 */
	private static Bitmap photo(ListView list, int row) {
		ImageView view = (ImageView) list.getChildAt(row).findViewById(R.id.fac_image);
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}
}
