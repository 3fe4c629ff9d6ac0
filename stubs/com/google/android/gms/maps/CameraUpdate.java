// Stand-in for Google Maps' CameraUpdate: a change to a map's camera, made by CameraUpdateFactory.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
