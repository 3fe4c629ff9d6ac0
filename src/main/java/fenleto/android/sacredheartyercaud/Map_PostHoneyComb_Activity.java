/*
 * Shows a map with a fixed destination marker and, when the direction button is tapped, draws a
 * driving route from the device's last known location to that destination. onCreate sets up the
 * custom action bar and asks the map fragment for its map asynchronously. onMapReady then stores
 * the map and places the destination marker and camera. The button handler picks GPS or network,
 * reads the last known fix, adds Start and End markers and starts DirectionsTask. That task
 * fetches a directions document through DirectionsHelper off the main thread, then draws the route
 * as a polyline on the main thread. The map field is set only in onMapReady, and both the button
 * handler and the task draw on it.
 */
package fenleto.android.sacredheartyercaud;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import fenleto.android.sacredheartyercaud.utils.DirectionsHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class Map_PostHoneyComb_Activity extends AppCompatActivity        implements OnMapReadyCallback {

    /**
     * Looked up in onCreate; its only use is the getMapAsync request that later delivers the map
     * to onMapReady.
     */
    MapFragment mapFragment;
    /**
     * Kept as a field and overwritten with the last known fix each time the direction button is
     * tapped.
     */
    Location currentLocation;
    LatLng destination;
    private GoogleMap map;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so the button handler and DirectionsTask can add markers and the route line
        // later.
        map = googleMap;
        map.addMarker(new MarkerOptions().position(destination).title("Maple Grove Academy").snippet("45 Elm Avenue, Springvale 000000").icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pointer)));
        // The camera jumps straight to zoom 15 on the destination, then the next call animates out
        // to zoom 10 over 2000 ms with no completion callback.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 15));
        map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
    }

    /**
     * Created with the activity; DirectionsTask uses it both on the worker thread (fetch) and on
     * the main thread (parsing the result).
     */
    DirectionsHelper directionsHelper = new DirectionsHelper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));

        // DISPLAY_SHOW_CUSTOM alone replaces the title and other default parts with the inflated
        // actionbar layout set on the next line.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        ((Toolbar)getSupportActionBar().getCustomView().getParent()).setContentInsetsAbsolute(0, 0);

        // This view and back_btn come from the custom action bar layout, so they can be found only
        // after setCustomView.
        TextView screen_title_txt = (TextView) findViewById(R.id.actionbar_text);
        Typeface customFont_bold = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        screen_title_txt.setTypeface(customFont_bold);
        screen_title_txt.setText("GEOLOCATION");

        ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final ImageButton directionButton = (ImageButton)findViewById(R.id.directionButton);
        mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
        // The callback is delivered later on the main thread, so destination, assigned just below,
        // is already set when onMapReady reads it.
        mapFragment.getMapAsync(this);
        destination = new LatLng(11.767813, 78.204527);

        directionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                LatLng currentLatLng;

                // With enabledOnly false, getBestProvider also returns disabled providers, so a
                // non-empty name means the device has some location provider, not that one is on.
                // Whether GPS or network is actually enabled is checked next.
                if(!TextUtils.isEmpty(manager.getBestProvider(new Criteria(), false))){
                    String provider;
                    // GPS wins over network when both are enabled. Each branch checks permissions,
                    // and returns with no message when neither fine nor coarse location is granted.
                    if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                        provider = LocationManager.GPS_PROVIDER;
                        // The tap stops only when both fine and coarse permission are missing;
                        // either one alone lets the lookup run.
                        if(ContextCompat.checkSelfPermission(Map_PostHoneyComb_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(Map_PostHoneyComb_Activity.this,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                            return;
                        }
                        // getLastKnownLocation returns a cached fix and requests no new one, so it
                        // can be null even with the provider enabled, which leads to the dialog
                        // below.
                        currentLocation = manager.getLastKnownLocation(provider);
                    }
                    else if(manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                        provider = LocationManager.NETWORK_PROVIDER;
                        if(ContextCompat.checkSelfPermission(Map_PostHoneyComb_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(Map_PostHoneyComb_Activity.this,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                            return;
                        }
                        currentLocation = manager.getLastKnownLocation(provider);
                    }

                    // Each successful tap adds a new Start marker, End marker and, later, a route
                    // line; earlier ones are not removed.
                    if(currentLocation!=null) {
                        currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        map.addMarker(new MarkerOptions().position(currentLatLng).title("Start"));
                        map.addMarker(new MarkerOptions().position(destination).title("End"));
                        // The origin is passed first and the destination second, matching
                        // params[0] and params[1] in doInBackground.
                        new DirectionsTask().execute(currentLatLng, destination);
                    }
                    else {
                        // The dialog's only button has an empty listener, so tapping it just
                        // closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Map_PostHoneyComb_Activity.this);
                        builder.setTitle("Turn on GPS");
                        builder.setMessage("You need to turn on your GPS to get directions");
                        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Map_PostHoneyComb_Activity.this);
                    builder.setTitle("Turn on GPS");
                    builder.setMessage("You need to turn on your GPS to get directions");
                    builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });

    }
    /**
     * Takes two LatLng parameters (origin, destination) and produces a DOM Document holding the
     * directions response.
     */
    private class DirectionsTask extends AsyncTask<LatLng, LatLng, Document> {

        @Override
        protected Document doInBackground(LatLng... params) {
            // Runs on a worker thread because fetching directions is a network call; "driving"
            // selects the travel mode.
            Document directions = directionsHelper.getDirections(params[0], params[1], "driving"); //Get Directions
            return directions;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Document result) {
            super.onPostExecute(result);
            // A null document leaves the map with only the markers and draws no route.
            if (result == null) {
                return;
            }

            directionsHelper.getDurationText(result);
            directionsHelper.getDistanceText(result);
            directionsHelper.getStartAddress(result);
            directionsHelper.getEndAddress(result);

            // The points are added in order, so the line follows the route from start to end; the
            // line is 3 pixels wide and red.
            ArrayList<LatLng> directionPoints = directionsHelper.getDirectionPoints(result);
            PolylineOptions rectLine = new PolylineOptions()
                    .width(3)
                    .color(Color.RED);

            for(int i=0 ; i < directionPoints.size() ; i++)
            {
                rectLine.add(directionPoints.get(i));
            }

            // Runs on the main thread, where map calls must be made.
            map.addPolyline(rectLine);
        }
    }
}
