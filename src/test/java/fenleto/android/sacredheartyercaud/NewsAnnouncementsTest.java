/*
 * Drives the news and announcements screen through three cases: a normal load reached through the
 * home screen's News tile, a stopped server, and no active network. Row text and banner images are
 * read from the list's drawn child views through two helpers, so rows must be laid out before they
 * are read.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pins the screen size and density so the layout, and with it how many rows the list draws, is the
 * same on each run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsAnnouncementsTest extends StandInTest {

	/** The News tile lists each notice's title, description and date, with its banner image if it has one. */
	@Test
	public void listsTheNotices() {
		News_Announcements_Activity news = HomeTiles.open(News_Announcements_Activity.class, 1, 4);
		ListView list = (ListView) news.findViewById(R.id.list);
		// The load is asynchronous. The test waits until all three rows are drawn and the banners
		// of rows 0 and 2 hold images; reading earlier would see empty rows.
		idleUntil(() -> list.getChildCount() == 3 && banner(list, 0).getDrawable() != null && banner(list, 2).getDrawable() != null);
		// Each row joins title, description and date, with one blank line after the title and two
		// blank lines before the date.
		assertEquals("Independence Day\n\nThe flag will be hoisted at 8.30 am. All students should be in white uniform.\n\n\n2015-08-14",
				text(list, 0));
		assertEquals("Quarterly examinations\n\nThe quarterly examinations begin on 21 September. The time table is on the notice board.\n\n\n2015-09-10",
				text(list, 1));
		assertEquals("Parents meeting\n\nParents of classes 8 to 10 are requested to meet the class teachers on 3 October at 10 am.\n\n\n2015-10-01",
				text(list, 2));
		assertEquals(View.VISIBLE, banner(list, 0).getVisibility());
		// The second notice has no banner, so its image view is INVISIBLE, not GONE, and keeps its
		// space in the row.
		assertEquals(View.INVISIBLE, banner(list, 1).getVisibility());
		assertEquals(View.VISIBLE, banner(list, 2).getVisibility());
	}

	/** With the server unreachable, the news screen closes its dialog and lists nothing. */
	@Test
	public void unreachableServerListsNothing() {
		// Stopping the server before the screen starts makes its first request fail.
		server.stop();
		News_Announcements_Activity news = Robolectric.buildActivity(News_Announcements_Activity.class).setup().get();
		// The loading dialog closing marks the end of the failed load.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(((ListView) news.findViewById(R.id.list)).getAdapter());
	}

	/** Offline, the news screen asks for the internet and shows no loading dialog. */
	@Test
	public void offlineShowsOnlyTheConnectivityAlert() {
		// A null active network makes the screen see the device as offline.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(News_Announcements_Activity.class).setup();
		// The latest dialog is the connectivity alert, not a ProgressDialog, so no loading dialog
		// came after it.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals("Internet Connectivity !", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	/**
	 * Rows are found by child index, which matches list position only while the list is scrolled
	 * to the top.
	 */
	private static String text(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.textView1)).getText().toString();
	}

	private static ImageView banner(ListView list, int row) {
		return (ImageView) list.getChildAt(row).findViewById(R.id.banner_img);
	}
}
