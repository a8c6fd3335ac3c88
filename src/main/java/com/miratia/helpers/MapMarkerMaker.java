package com.miratia.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.miratia.menchies.R;

/**
 * Map markers with the store's number drawn on the marker graphic.
 */
public class MapMarkerMaker {
	// Each graphic is decoded once and copied for every marker.
	private static Bitmap marker;
	private static Bitmap selectedMarker;

	public static BitmapDescriptor getMarker(Context context, int number) {
		if (marker == null) {
			marker = BitmapFactory.decodeResource(context.getResources(), R.drawable.location_map_annotation);
		}
		return numbered(marker, number);
	}

	public static BitmapDescriptor getSelectedMarker(Context context, int number) {
		if (selectedMarker == null) {
			selectedMarker = BitmapFactory.decodeResource(context.getResources(), R.drawable.location_map_annotation_selected);
		}
		return numbered(selectedMarker, number);
	}

	private static BitmapDescriptor numbered(Bitmap graphic, int number) {
		Bitmap bitmap = graphic.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setFakeBoldText(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(bitmap.getHeight() / 2f);
		// Centres the digits: the baseline sits half the text's height below the middle.
		float baseline = (bitmap.getHeight() - paint.ascent() - paint.descent()) / 2f;
		new Canvas(bitmap).drawText(String.valueOf(number), bitmap.getWidth() / 2f, baseline, paint);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}
}
