/*
 * Full-screen activity that builds a MapFragment from intent extras for icon type, location, name
 * and address. After a recreation it reuses the fragment the framework restored, and it closes
 * with a slide-down animation. For permission request code 4, it turns on the map's my-location
 * layer when access is granted and reports the user's choice to analytics.
 */
package com.ixsatix.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.PermissionHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;

/**
 * Full screen map. Used for "Show on map" functionality.
 */
public class MapActivity extends CustomActionBarActivity {
	private MapFragment mapFragment;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.Layout.activity_map);
		Intent intent = getIntent();
		int iconResourceId = 0;
		// These defaults apply only when there is no intent; with an intent, every value comes
		// from its extras, and a missing extra leaves null or 0.
		LatLng location = new LatLng(43.100, -87.900);
		String name = "-";
		String address = "-";
		if (intent != null) {
			iconResourceId = intent.getIntExtra("type", 0);
			location = intent.getParcelableExtra("location");
			name = intent.getStringExtra("name");
			address = intent.getStringExtra("address");
		}
		// On first creation, the fragment is built and added. After a recreation the framework
		// restores it, and adding it again would stack a second copy in the container.
		if (savedInstanceState == null) {
            mapFragment = MapFragment.newInstance(iconResourceId,
                    location, name, address);
			// Sets the full intent extras as the fragment's arguments, which replaces any
			// arguments that newInstance may have set.
			mapFragment.setArguments(getIntent().getExtras());
			getFragmentManager().beginTransaction()
					.add(AppResources.Id.fragment_map, mapFragment)
					.commit();
		} else {
			mapFragment = (MapFragment) getFragmentManager().findFragmentById(AppResources.Id.fragment_map);
		}
		setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_map, AppResources.Color2.white));
		setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_close, AppResources.Color2.white), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapActivity.this.finish();
			}
		});
	}

	@Override public void finish() {
		super.finish();
		// Runs after super.finish, so the exit uses the stay and slide-to-bottom transitions
		// instead of the default ones.
		overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_to_bottom);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 4: {
				boolean allGranted = PermissionHelper.allGranted(grantResults);

				String result;
				if (allGranted) {
					result = "Allow";

					// After a recreation the map may not be ready yet; onMapReady then enables
					// the location itself.
					if (mapFragment.map != null) {
						mapFragment.map.setMyLocationEnabled(true);
					}

				} else {
					result = "Don't allow";
				}

				// The choice is reported whether or not the permission was granted, labelled as
				// coming from the Show on map flow.
				tracker.send(new HitBuilders.EventBuilder()
						.setCategory("Request to use location")
						.setAction(result)
						.setLabel("Tapped from Show on map")
						.build());

				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
