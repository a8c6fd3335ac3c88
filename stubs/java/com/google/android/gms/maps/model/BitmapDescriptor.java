/*
 * Stand-in for Google Maps Android API v2, which no registry here serves: a marker's image, as a
 * bitmap or a drawable resource.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	final Bitmap bitmap;
	final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}
}
