// Stands in for the AMap SDK's BitmapDescriptor: a marker icon; no native map draws it.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
