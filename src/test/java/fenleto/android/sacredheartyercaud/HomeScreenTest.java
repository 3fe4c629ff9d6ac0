package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeScreenTest extends StandInTest {

	/** Each home page's tile at the given position starts the screen it names. */
	@Test
	public void theThreePagesTilesStartTheirScreens() {
		Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());

		assertEquals(".About_School_Activity", tap(home, pager, 0, 0, 3));
		assertEquals(".Vision_Activity", tap(home, pager, 0, 1, 3));
		assertEquals(".Map_PostHoneyComb_Activity", tap(home, pager, 0, 2, 3));
		assertEquals(".Principal_Note_Activity", tap(home, pager, 1, 0, 6));
		assertEquals(".News_Announcements_Activity", tap(home, pager, 1, 4, 6));
		assertEquals(".Facilities_Activity", tap(home, pager, 2, 0, 6));
		assertEquals(".Parents_Signin_Signup_Tab_Activity", tap(home, pager, 2, 4, 6));
		assertEquals(".Faculties_Signin_Signup_Tab_Activity", tap(home, pager, 2, 5, 6));
	}

	private static String tap(Home_Activity home, ViewPager pager, int page, int tile, int tiles) {
		pager.setCurrentItem(page);
		idleUntil(() -> grid(pager, page) != null && grid(pager, page).getChildCount() == tiles);
		grid(pager, page).getChildAt(tile).findViewById(R.id.menu_icon).performClick();
		return nextStarted(home);
	}

	private static GridView grid(ViewPager pager, int page) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View grid = pager.getChildAt(i).findViewById(R.id.gridView1);
			if (grid != null && ((GridView) grid).getAdapter() != null
					&& pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
				return (GridView) grid;
			}
		}
		return null;
	}
}
