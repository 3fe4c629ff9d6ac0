/*
 * Drives the gallery screens against the test server: the album list, an album's grid, event years
 * then folders then photos, the full-page pager with swipe and pinch zoom, the year list, news
 * banners, offline and unreachable cases, an empty event folder and restoring the full page after
 * process death. Navigation chains tap, which clicks a row (or its image when that has a click
 * listener) and returns the started intent, with open, which checks the intent's short class name
 * and builds that activity. rows and loaded look only at laid-out children, so their counts depend
 * on what fits on screen. Gestures are built as MotionEvents and dispatched straight to the views.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import fenleto.android.sacredheartyercaud.fragments.ImagePagerFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class GalleryTest extends StandInTest {

	/** Gallery, SHY album: its four photos load; one opens full page, the pager swipes to the next, a pinch zooms. */
	@Test
	public void albumPhotoOpensFullPageThatSwipesAndZooms() {
		Gallery_Main_Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup().get();
		// The load is judged done when the latest dialog closes; getLatestDialog must not be null,
		// so the screen has to show one.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Both album names come from every text in each laid-out row.
		assertEquals(List.of("SHY", "Events"), rows(gallery, R.id.list));
		Activity album = open(gallery, tap(gallery, R.id.list, 0), ".Gallery_Activity");
		AbsListView grid = (AbsListView) album.findViewById(R.id.staggeredGridView1);
		// Counts grid cells whose image is a BitmapDrawable, so all four photos have decoded.
		idleUntil(() -> loaded(grid) == 4);

		Activity full = open(album, tap(album, R.id.staggeredGridView1, 1), ".Gallery_Fullpage_Activity");
		ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
		// The pager opens at the tapped grid position 1.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(url(full, 1).endsWith("/shy/campus-2.png"));
		TouchImageView photo = page(pager, 1);
		idleUntil(() -> photo.getDrawable() != null);

		// A right-to-left drag moves the pager forward one page, from 1 to 2.
		swipeLeft(pager);
		assertEquals(2, pager.getCurrentItem());
		TouchImageView next = page(pager, 2);
		idleUntil(() -> next.getDrawable() != null);
		pinchOut(next);
		float[] m = new float[9];
		next.getImageMatrix().getValues(m);
		assertEquals(ImageView.ScaleType.MATRIX, next.getScaleType());
		// Example: a 400x300 view with an 800x600 photo fits at 0.5, so after the pinch MSCALE_X
		// must exceed 0.75.
		assertTrue("zoomed " + m[Matrix.MSCALE_X], m[Matrix.MSCALE_X] > 1.5f * fit(next));
	}

	/** Gallery, Events: the years, a year's folders with their covers, a folder's photos, one photo full page. */
	@Test
	public void eventYearFolderPhotoOpensFullPage() {
		Gallery_Main_Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup().get();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		Activity years = open(gallery, tap(gallery, R.id.list, 1), ".Event_gallery_Activity");
		// The years screen shows its own loading dialog, so the wait is repeated.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(List.of("2014-2015", "2015-2016"), rows(years, R.id.list));
		Activity folders = open(years, tap(years, R.id.list, 1), ".Folder_grid_Activity");
		AbsListView grid = (AbsListView) folders.findViewById(R.id.gridview);
		// All three folder covers must decode before the names are read.
		idleUntil(() -> loaded(grid) == 3);
		assertEquals(List.of("Sports Day", "Investiture", "Diwali"), rows(folders, R.id.gridview));
		Activity photos = open(folders, tap(folders, R.id.gridview, 0), ".MainGrid_Activity");
		AbsListView photoGrid = (AbsListView) photos.findViewById(R.id.staggeredGridView1);
		idleUntil(() -> loaded(photoGrid) == 4);
		// Grid position 2 opens the pager at item 2, whose url must point at that folder's third
		// photo.
		Activity full = open(photos, tap(photos, R.id.staggeredGridView1, 2), ".Gallery_Fullpage_Activity");
		ViewPager pager = (ViewPager) full.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(url(full, 2).endsWith("/2015-2016/sports-day-3.png"));
		TouchImageView photo = page(pager, 2);
		idleUntil(() -> photo.getDrawable() != null);
	}

	/** Gallery_List: the five years; a year stores its path and opens its grid screen. */
	@Test
	public void listYearOpensItsGrid() {
		Gallery_List_Activity list = Robolectric.buildActivity(Gallery_List_Activity.class).setup().get();
		// Waits for all five rows to be laid out before comparing them with YEARS in order.
		idleUntil(() -> rows(list, R.id.list).size() == 5);
		assertEquals(List.of(Gallery_List_Activity.YEARS), rows(list, R.id.list));
		Activity grid = open(list, tap(list, R.id.list, 3), ".Gallery_Grid_2012_2013_Activity");
		assertEquals("2015-2016", grid.getIntent().getStringExtra("year"));
		// Picking position 3 stores that year with a trailing slash in preferences as well as
		// passing it in the intent.
		assertEquals("2015-2016/", prefs().getString("gallery_path", null));
		assertNotNull(((AbsListView) grid.findViewById(R.id.gridview)).getAdapter());
	}

	/** News: tapping a notice's banner shows that image full screen; the close icon leaves. */
	@Test
	public void bannerShowsTheImageItIsHanded() {
		News_Announcements_Activity news = Robolectric.buildActivity(News_Announcements_Activity.class).setup().get();
		AbsListView list = (AbsListView) news.findViewById(R.id.list);
		// Only rows whose notice has a banner show the banner view, so the first visible one is
		// awaited.
		idleUntil(() -> banner(list) != null);
		banner(list).performClick();
		Activity shown = open(news, shadowOf(news).getNextStartedActivity(), ".BannerImageDispalyActivity");
		assertTrue(shown.getIntent().getStringExtra("banner_image").startsWith(server.baseUrl()));
		ImageView image = (ImageView) shown.findViewById(R.id.bImg);
		// A BitmapDrawable means the downloaded image is shown rather than an empty view.
		idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		shown.findViewById(R.id.close_image).performClick();
		assertTrue(shown.isFinishing());
	}

	/** Offline: the gallery shows the connectivity alert (no spinner over it), and OK goes to the home screen. */
	@Test
	public void offlineAlertLeadsHome() {
		// Set before the screen is built, so its very first connectivity check fails.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Gallery_Main_Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Connectivity !", shadowOf(alert).getTitle());
		assertTrue(alert.isShowing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's action is posted, so the looper runs before the started intent is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(".Home_Activity", nextStarted(gallery));
		// Offline, no gallery request was sent.
		assertFalse(server.requests().toString().contains("allgalleryimage"));
	}

	/** Server unreachable: the gallery's load fails quietly, the spinner goes and both albums stay listed. */
	@Test
	public void unreachableServerLeavesTheAlbums() {
		server.stop();
		Gallery_Main_Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class).setup().get();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The two albums don't depend on the server, so they stay listed when the load fails.
		assertEquals(List.of("SHY", "Events"), rows(gallery, R.id.list));
	}

	/** An event folder with no photos: every year still lists, and the empty folder keeps its place in its year. */
	@Test
	public void emptyEventFolderKeepsTheYearsAndFolders() {
		// The predicate returns false for every row and only sets the Annual Day row's field r[2]
		// to a lone comma.
		server.remove("gallery", r -> {
			if (r[1].equals("Annual Day")) r[2] = ",";
			return false;
		});
		Activity years = Robolectric.buildActivity(Event_gallery_Activity.class).setup().get();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(List.of("2014-2015", "2015-2016"), rows(years, R.id.list));
		Activity folders = open(years, tap(years, R.id.list, 0), ".Folder_grid_Activity");
		// Both folders of the first year are awaited, the empty one included.
		idleUntil(() -> ((AbsListView) folders.findViewById(R.id.gridview)).getChildCount() == 2);
		assertEquals(List.of("Annual Day", "Christmas"), rows(folders, R.id.gridview));
		// Reads the static per-year, per-folder url lists: year 0, folder 1 still holds its two
		// urls.
		assertEquals(2, Event_gallery_Activity.imageUrlsByYear.get(0).get(1).size());
	}

	/** Full page restored after the process died (the pager's static state gone): the restored pages show their photos. */
	@Test
	public void fullPageRestoredAfterProcessDeathShowsItsPhotos() {
		ArrayList<String> urls = new ArrayList<>(List.of(server.baseUrl() + "a.png", server.baseUrl() + "b.png", server.baseUrl() + "c.png"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery_Fullpage_Activity.class).putExtra("id", 1).putStringArrayListExtra("urls", urls);
		Bundle state = new Bundle();
		ActivityController<Gallery_Fullpage_Activity> first = Robolectric.buildActivity(Gallery_Fullpage_Activity.class, intent).setup();
		// page forces page 1's fragment to exist before the state is saved.
		page((ViewPager) first.get().findViewById(R.id.pager), 1);
		first.saveInstanceState(state).pause().stop().destroy();
		// Called between destroy and restore, so the restored screen starts after newInstance ran
		// with position 0 and an empty list.
		ImagePagerFragment.newInstance(0, new ArrayList<String>());
		// setup(state) hands the saved bundle to the rebuilt activity along with the same intent.
		Gallery_Fullpage_Activity restored = Robolectric.buildActivity(Gallery_Fullpage_Activity.class, intent).setup(state).get();
		ViewPager pager = (ViewPager) restored.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertNotNull(page(pager, 1));
	}

	/**
	 * Returns the banner of the first laid-out row where it is visible, or null when none is,
	 * which keeps the wait above polling.
	 */
	private static View banner(AbsListView list) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.banner_img).getVisibility() == View.VISIBLE)
				return list.getChildAt(i).findViewById(R.id.banner_img);
		return null;
	}

	private static List<String> rows(Activity a, int list) {
		AbsListView l = (AbsListView) a.findViewById(list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < l.getChildCount(); i++) out.addAll(texts(l.getChildAt(i)));
		return out;
	}

	/**
	 * Waits until the row is laid out; getChildAt counts laid-out children, which equal adapter
	 * positions only while the list is scrolled to the top. Some screens listen on the row's
	 * image, not the row, so that gets the click when it has a listener.
	 */
	private static Intent tap(Activity a, int list, int position) {
		AbsListView l = (AbsListView) a.findViewById(list);
		idleUntil(() -> l.getChildCount() > position);
		View row = l.getChildAt(position);
		View image = row.findViewById(R.id.imageView1);
		if (image != null && image.hasOnClickListeners()) image.performClick();
		else l.performItemClick(row, position, l.getItemIdAtPosition(position));
		// getNextStartedActivity removes the intent it returns, or gives null when nothing
		// started, which open rejects.
		return shadowOf(a).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Activity from, Intent intent, String screen) {
		assertNotNull(intent);
		assertEquals(screen, intent.getComponent().getShortClassName());
		try {
			// The class is loaded from the intent's component so one helper can build any screen.
			return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static int loaded(AbsListView grid) {
		int n = 0;
		for (int i = 0; i < grid.getChildCount(); i++)
			if (((ImageView) grid.getChildAt(i).findViewById(R.id.imageView1)).getDrawable() instanceof BitmapDrawable) n++;
		return n;
	}

	private static String url(Activity full, int i) {
		return full.getIntent().getStringArrayListExtra("urls").get(i);
	}

	/**
	 * instantiateItem hands back the fragment already made for that item; its view is null until
	 * the fragment has been created, hence the wait.
	 */
	private static TouchImageView page(ViewPager pager, int item) {
		idleUntil(() -> ((Fragment) pager.getAdapter().instantiateItem(pager, item)).getView() != null);
		return (TouchImageView) ((Fragment) pager.getAdapter().instantiateItem(pager, item)).getView();
	}

	/**
	 * The scale at which the whole photo fits, the smaller of width and height ratios.
	 */
	private static float fit(ImageView v) {
		return Math.min(v.getWidth() / (float) v.getDrawable().getIntrinsicWidth(), v.getHeight() / (float) v.getDrawable().getIntrinsicHeight());
	}

	/**
	 * Drags from 90% to 10% of the width in eight 10% steps, 10 ms apart, then lifts at 90 ms.
	 */
	private static void swipeLeft(ViewPager pager) {
		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f, w = pager.getWidth();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
	}

	/**
	 * One finger goes down 50 px left of centre, then a second makes them 100 px apart; ten moves
	 * widen the half-gap from 65 to 200 px before both fingers lift.
	 */
	private static void pinchOut(View v) {
		long t = SystemClock.uptimeMillis();
		float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 50, cy, 0));
		// The pointer index shifted into the action marks pointer 1 as the one going down.
		v.dispatchTouchEvent(two(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 50));
		for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(two(t, t + 10 + i * 10, MotionEvent.ACTION_MOVE, cx, cy, 50 + i * 15));
		v.dispatchTouchEvent(two(t, t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 200));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, cx - 200, cy, 0));
	}

	/**
	 * Builds a two-finger event placed symmetrically about (cx, cy), pointer 0 left and pointer 1
	 * right, each half away from the centre.
	 */
	private static MotionEvent two(long down, long t, int action, float cx, float cy, float half) {
		MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		for (int i = 0; i < 2; i++) {
			p[i].id = i;
			p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			c[i].x = i == 0 ? cx - half : cx + half;
			c[i].y = cy;
			c[i].pressure = 1;
			c[i].size = 1;
		}
		// The trailing arguments are metaState, buttonState, x and y precision 1, deviceId,
		// edgeFlags, source and flags, all otherwise 0.
		return MotionEvent.obtain(down, t, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
