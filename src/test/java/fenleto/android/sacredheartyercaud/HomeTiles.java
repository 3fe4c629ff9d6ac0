package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;

/** Taps a tile of the home screen's pages as a user does, and shows the screen the tile starts. */
final class HomeTiles {

	/**
	 * Tile count on each page, by page index. tap waits until that page's grid holds exactly this
	 * many children, so a change to a page's tiles must be made here too.
	 */
	private static final int[] TILES = {3, 6, 6};

	private HomeTiles() {
	}

	/** Starts the home screen, swipes to the page and taps the tile there; returns the home screen. */
	static Home_Activity tap(int page, int tile) {
		Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		pager.setCurrentItem(page);
		// The pager builds its pages and fills their grids after it is asked to move. Tapping
		// before the grid holds every tile could find a missing child at the tile index.
		StandInTest.idleUntil(() -> grid(pager, page) != null && grid(pager, page).getChildCount() == TILES[page]);
		// The click goes to the tile's icon view, as a user's tap does, not to the grid cell.
		grid(pager, page).getChildAt(tile).findViewById(R.id.menu_icon).performClick();
		return home;
	}

	/** Taps the tile and shows the screen it starts, which must be of the given class. */
	static <T extends Activity> T open(Class<T> screen, int page, int tile) {
		Home_Activity home = tap(page, tile);
		return show(screen, home);
	}

	/** Shows the screen the activity started last, which must be of the given class. */
	static <T extends Activity> T show(Class<T> screen, Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * The pager keeps only some pages as children, so child index i is not the page number. A page
	 * is found by its left edge instead: page 2 on a 360-pixel-wide pager starts at 720. Grids
	 * without an adapter have no tiles yet and are passed over.
	 */
	private static GridView grid(ViewPager pager, int page) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View grid = pager.getChildAt(i).findViewById(R.id.gridView1);
			if (grid != null && ((GridView) grid).getAdapter() != null
					&& pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
				return (GridView) grid;
			}
		}
		// null while the page is not laid out yet; the caller polls until it is.
		return null;
	}
}
