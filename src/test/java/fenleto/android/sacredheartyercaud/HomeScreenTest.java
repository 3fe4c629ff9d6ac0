/*
 * Checks that the home screen's pager holds three pages and that tapping chosen tiles on those
 * pages starts the expected activity.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeScreenTest extends StandInTest {

	/** The home screen has three pages, and a tile on each starts the screen it names. */
	@Test
	public void theThreePagesTilesStartTheirScreens() {
		Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
		assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());

		// Each tap builds a fresh home screen, so nextStarted sees only the screen that this tile
		// started. The expected name is the class name as nextStarted gives it, with a leading
		// dot.
		assertEquals(".About_School_Activity", nextStarted(HomeTiles.tap(0, 0)));
		assertEquals(".Vision_Activity", nextStarted(HomeTiles.tap(0, 1)));
		assertEquals(".Map_PostHoneyComb_Activity", nextStarted(HomeTiles.tap(0, 2)));
		assertEquals(".Principal_Note_Activity", nextStarted(HomeTiles.tap(1, 0)));
		assertEquals(".News_Announcements_Activity", nextStarted(HomeTiles.tap(1, 4)));
		assertEquals(".Facilities_Activity", nextStarted(HomeTiles.tap(2, 0)));
	}
}
