/*
 * Map fragment that hands its GoogleMap to a listener once its activity has been created. A
 * listener set after that point gets no callback.
 */
package com.miratia.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;
import com.miratia.interfaces.MapLoadedListener;

public class CallbackSupportMapFragment extends SupportMapFragment {
	MapLoadedListener listener;
	
	public void setMapLoadedListener(MapLoadedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (listener != null) {
			listener.onMapLoaded(getMap());
		}
	}

}
