/*
 * Offers the same flow: a fixed destination marker on the map and a driving route to it from the
 * last known location when the direction button is tapped. onCreate builds the custom action bar,
 * requests the map asynchronously and assigns the destination before onMapReady can read it. It
 * also creates the DirectionsHelper that DirectionsTask relies on. The button handler chooses GPS,
 * then network, and starts the task with origin and destination. The task fetches the directions
 * on a worker thread and draws them as a polyline on the main thread. The options menu comes from
 * a menu resource, and selecting its settings item is consumed without further action.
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
import android.view.Menu;
import android.view.MenuItem;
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

/**
 * Same route screen as Map_PostHoneyComb_Activity, but it uses a different layout and adds an
 * options menu.
 */
public class Map_PreHoneyComb_Activity extends AppCompatActivity implements OnMapReadyCallback {

    MapFragment mapFragment;
    Location currentLocation;
    /**
     * Null until onMapReady runs; the button handler and DirectionsTask both draw on it.
     */
    GoogleMap map;
    LatLng destination;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map exists only from here on, so the destination marker and the camera are set up
        // here.
        map = googleMap;
        map.addMarker(new MarkerOptions().position(destination).title("Maple Grove Academy").snippet("45 Elm Avenue, Springvale 000000").icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pointer)));
        // The camera starts at zoom 15 on the destination, then the next call animates it out to
        // zoom 10 over 2000 ms.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 15));
        map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
    }

    /**
     * Created in onCreate before the direction button gets its listener, so it exists before any
     * DirectionsTask can use it.
     */
    DirectionsHelper directionsHelper;
    private ImageButton directionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_activity_early_device);

        ActionBar actionBar= getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));

        // DISPLAY_SHOW_CUSTOM replaces the default bar content with the actionbar layout set next;
        // the title text and back button below live in that layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        ((Toolbar)getSupportActionBar().getCustomView().getParent()).setContentInsetsAbsolute(0, 0);

        TextView screen_title_txt = (TextView) findViewById(R.id.actionbar_text);
        Typeface customFont_bold = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        screen_title_txt.setTypeface(customFont_bold);
        screen_title_txt.setText("GEO LOCATION");

        ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        getSupportFragmentManager().findFragmentById(R.id.map);

        directionsHelper = new DirectionsHelper();

        directionButton = (ImageButton)findViewById(R.id.directionButton);
        // This lookup goes through the framework fragment manager because the map is a framework
        // MapFragment.
        mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Assigned before the map callback runs, which reads it. It is the same fixed point as in
        // the other map screen.
        destination = new LatLng(11.767813, 78.204527);

        directionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng currentLatLng;
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // With enabledOnly false this asks only whether the device has any provider at
                // all; whether GPS or network is enabled is tested inside.
                if (manager.getBestProvider(new Criteria(), false).length() > 0) {
                    // GPS is tried first and network second. Permissions are checked for each, and
                    // the tap ends with no message when neither is granted.
                    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (ContextCompat.checkSelfPermission(Map_PreHoneyComb_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(Map_PreHoneyComb_Activity.this,Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED)
                            return;
                        // A cached fix that can be null when the provider has none yet, which
                        // makes the branch below show the dialog.
                        currentLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    else if(manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                        if (ContextCompat.checkSelfPermission(Map_PreHoneyComb_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(Map_PreHoneyComb_Activity.this,Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED)
                            return;
                        currentLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }

                    // Every successful tap adds fresh Start and End markers and starts a new route
                    // task; nothing already drawn is cleared.
                    if(currentLocation!=null) {
                        currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        map.addMarker(new MarkerOptions().position(currentLatLng).title("Start"));
                        map.addMarker(new MarkerOptions().position(destination).title("End"));
                        // Argument order matters: doInBackground reads the origin from params[0]
                        // and the destination from params[1].
                        new DirectionsTask().execute(currentLatLng, destination);
                    }
                    else{
                        // The Ok button's listener is empty, so it only closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Map_PreHoneyComb_Activity.this);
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(Map_PreHoneyComb_Activity.this);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.map_activity__early_device, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, so the superclass is not called
            // for it.
            return true;
        }

        // Any other item, including the home button, is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the origin and destination as LatLng parameters and returns the directions response as
     * a DOM Document.
     */
    private class DirectionsTask extends AsyncTask<LatLng, LatLng, Document> {

        @Override
        protected Document doInBackground(LatLng... params) {
            // Runs off the main thread because fetching directions goes over the network;
            // "driving" is the travel mode.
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
            // With no document, nothing is drawn and the Start and End markers stay alone on the
            // map.
            if (result == null) {
                return;
            }

            directionsHelper.getDurationText(result);
            directionsHelper.getDistanceText(result);
            directionsHelper.getStartAddress(result);
            directionsHelper.getEndAddress(result);

            // Points are appended in order, so the 3-pixel red line traces the route from the
            // origin to the destination.
            ArrayList<LatLng> directionPoints = directionsHelper.getDirectionPoints(result);
            PolylineOptions rectLine = new PolylineOptions()
                    .width(3)
                    .color(Color.RED);

            for(int i=0 ; i < directionPoints.size() ; i++)
            {
                rectLine.add(directionPoints.get(i));
            }

            // onPostExecute runs on the main thread, so the map can be changed here.
            map.addPolyline(rectLine);
        }
    }
}
