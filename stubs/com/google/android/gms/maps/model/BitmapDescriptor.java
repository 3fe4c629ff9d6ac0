// Stand-in for Google Maps' BitmapDescriptor: the image a marker is drawn with (nothing is drawn here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
