/*
 * Tests the two map screens behind the Find Us tile: the single school marker on opening, and the
 * direction button, which reads the last known location, fetches a route from the test server and
 * draws it. Location and permission are set through Robolectric shadows of LocationManager and the
 * application, covering a full route, missing permission, no known location, a network-only
 * location without permission and an unreachable server. map() reads the GoogleMap from the
 * fragment with id map so markers and polylines can be counted.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class FindUsMapTest extends StandInTest {
	/**
	 * Where the one marker sits on opening, and the last point any drawn route must reach.
	 */
	static final LatLng SCHOOL = new LatLng(11.767813, 78.204527);

	/** Find Us shows the school; the direction button draws the server's route from the last known location. */
	@Test
	public void directionButtonDrawsTheRouteFromHereToTheSchool() {
		// The tile's intent must name the post-Honeycomb screen; that same intent then builds it.
		Intent intent = shadowOf(HomeTiles.tap(0, 2)).getNextStartedActivity();
		assertEquals(Map_PostHoneyComb_Activity.class.getName(), intent.getComponent().getClassName());
		Map_PostHoneyComb_Activity activity = Robolectric.buildActivity(Map_PostHoneyComb_Activity.class, intent).setup().get();
		GoogleMap map = map(activity);
		// The marker is added after the map loads, not during setup, hence the wait.
		idleUntil(() -> map.getMarkers().size() == 1);
		assertEquals(SCHOOL, map.getMarkers().get(0).getPosition());

		// Permission is granted only after opening, so the map itself loads without it but the
		// button press below can read the location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(11.65);
		here.setLongitude(78.16);
		shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		activity.findViewById(R.id.directionButton).performClick();
		// Exactly one polyline appears once the server's route has been parsed.
		idleUntil(() -> map.getPolylines().size() == 1);
		Polyline route = map.getPolylines().get(0);
		List<LatLng> points = route.getPoints();
		assertEquals(new LatLng(11.65, 78.16), points.get(0));
		// points.size() / 2 picks the middle point, e.g. index 2 of 5, which must match the
		// server's route rather than a straight line.
		assertEquals(new LatLng(11.70891, 78.18226), points.get(points.size() / 2));
		assertEquals(SCHOOL, points.get(points.size() - 1));
		assertEquals(Color.RED, route.getColor());
		// The school marker plus one marker each at the start and end of the route.
		assertEquals(3, map.getMarkers().size());
	}

	/** Without location permission the button does nothing; with it but no known location it asks to turn on GPS. */
	@Test
	public void noPermissionOrNoLocationDrawsNoRoute() {
		Map_PostHoneyComb_Activity activity = Robolectric.buildActivity(Map_PostHoneyComb_Activity.class).setup().get();
		idleUntil(() -> map(activity).getMarkers().size() == 1);
		activity.findViewById(R.id.directionButton).performClick();
		// Without permission the tap shows no dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		activity.findViewById(R.id.directionButton).performClick();
		// With permission but no last known location set, the tap asks for GPS instead of drawing.
		assertEquals("You need to turn on your GPS to get directions",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, map(activity).getMarkers().size());
		assertEquals(0, map(activity).getPolylines().size());
	}

	/** GPS off, network location on, no location permission: neither map screen reads the location or draws a route. */
	@Test
	public void networkLocationWithoutPermissionDrawsNoRoute() {
		// GPS is off and only the network provider has a location, while fine location permission
		// is never granted.
		LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(11.65);
		here.setLongitude(78.16);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		for (Class<? extends Activity> screen : List.of(Map_PostHoneyComb_Activity.class, Map_PreHoneyComb_Activity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			idleUntil(() -> map(activity).getMarkers().size() == 1);
			activity.findViewById(R.id.directionButton).performClick();
			// Runs anything the click posted before the markers and dialog are checked.
			shadowOf(Looper.getMainLooper()).idle();
			// The screen's name labels the failure so a broken screen can be told apart.
			assertEquals(screen.getSimpleName(), 1, map(activity).getMarkers().size());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		// No directions request reached the server from either screen.
		assertFalse(server.requests().toString().contains("directions"));
	}

	/** Directions service unreachable: on both map screens the tap marks start and end, draws no route and does not crash. */
	@Test
	public void unreachableDirectionsDrawNoRoute() {
		// AsyncTasks run inline on the calling thread, so the failing route fetch finishes within
		// the click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(11.65);
		here.setLongitude(78.16);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// Stopped after the location is set, so only the directions fetch can fail.
		server.stop();
		for (Class<? extends Activity> screen : List.of(Map_PostHoneyComb_Activity.class, Map_PreHoneyComb_Activity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			idleUntil(() -> map(activity).getMarkers().size() == 1);
			activity.findViewById(R.id.directionButton).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The start and end markers are added even though the fetch fails, giving three with
			// no polyline.
			assertEquals(screen.getSimpleName(), 3, map(activity).getMarkers().size());
			assertEquals(0, map(activity).getPolylines().size());
		}
	}

	/**
	 * getMap is read fresh on each call, so callers can poll it inside idleUntil.
	 */
	private static GoogleMap map(Activity activity) {
		return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}
}
