/*
 * Shows a full-screen Google map of the polylines and markers passed in a MapOverlayInformation
 * intent extra. onCreate reads the extra and checks for Play services. If they are missing, it
 * hides the map container and stops. Otherwise it creates or reuses a MapFragment and asks it for
 * the map asynchronously. onMapReady then draws the overlay and fits the camera to its bounds.
 * When no overlay was passed, the map stays empty.
 */
package com.ixsatix.travel.transportation;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseActivity;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class FullscreenMapActivity extends BaseActivity implements OnMapReadyCallback {
    private MapOverlayInformation overlayInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_fullscreen_map);
        Intent data = getIntent();
        if (data != null) {
            // A missing extra leaves overlayInfo null, so onMapReady draws nothing.
            this.overlayInfo = (MapOverlayInformation) data.getParcelableExtra("mapOverlayInformation");
        }
        // Any result other than success hides the container (8 is View.GONE) and returns before a
        // fragment exists, so onMapReady is never reached.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != 0) {
            findViewById(AppResources.Id.mapViewContainer).setVisibility(8);
            return;
        }
        GoogleMapOptions googleMaps = new GoogleMapOptions()
        		.mapToolbarEnabled(true)
        		.liteMode(false)
        		.compassEnabled(true)
        		.rotateGesturesEnabled(true)
        		.scrollGesturesEnabled(true)
        		.tiltGesturesEnabled(true)
        		.zoomControlsEnabled(false)
        		.zoomGesturesEnabled(true);
        // The map type is set on the options before they are handed to newInstance.
        googleMaps.mapType(GoogleMap.MAP_TYPE_NORMAL);
        // A recreated screen keeps the map fragment it restored.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(AppResources.Id.mapViewContainer);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance(googleMaps);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(AppResources.Id.mapViewContainer, mapFragment);
            fragmentTransaction.commit();
        }
        // This activity receives the map in onMapReady, whether the fragment was just added or
        // restored.
        mapFragment.getMapAsync(this);
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_bottom);
    }

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        if (this.overlayInfo != null) {
            googleMap.setMyLocationEnabled(true);
            List<PolylineOptions> polylines = this.overlayInfo.polylines;
            for (PolylineOptions polyline : polylines) {
                googleMap.addPolyline(polyline);
            }
            for (MarkerOptions marker : this.overlayInfo.markers) {
                googleMap.addMarker(marker);
            }
            // Reads the first point of the first polyline, so an overlay needs at least one
            // polyline with a point. The camera centres there before the bounds fit.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(polylines.get(0).getPoints().get(0)));
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(this.overlayInfo.bounds, 100);
            // newLatLngBounds with only padding throws IllegalStateException while the map view
            // has no size. The 50 ms delay lets layout happen first, and the catch prints the
            // trace instead of ending the screen.
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    try {
                        googleMap.moveCamera(cameraUpdate);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }, 50);
        }
    }
}
