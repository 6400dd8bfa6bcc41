/*
 * Shows one place on a Google map, with its name and address above it, marked by a colored icon
 * that depends on its type. newInstance packs the type, coordinates, name and address into the
 * fragment arguments, and every later step reads them back from there. onCreateView fills in the
 * text and attaches a Google MapFragment to the activity's fragment manager, adding one only if
 * none exists yet, and then requests the map asynchronously. onMapReady receives the map, turns on
 * the my-location layer if location permission is already granted, places a center-anchored marker
 * and animates the camera to the location at zoom 12.
 */
package com.ixsatix.travel;

import android.Manifest;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.PermissionHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MapFragment extends BaseFragment implements OnMapReadyCallback
{
    /**
     * Both fine and coarse location are checked together; onMapReady enables the my-location layer
     * only when hasPermissions accepts this set.
     */
    private static String[] LOCATION_PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * Set in onMapReady, so it stays null until the map has loaded.
     */
    GoogleMap map;

    @Override
    protected String getScreenName()
    {
        return "Show on map";//TODO Localize
    }

    /**
     * The type selects the marker icon in onMapReady: 0 is hotel, 1 is flight, 2 is car, 4 is
     * meeting, and any other value, including 3, gets the generic map icon.
     */
    public static MapFragment newInstance(int type, LatLng location, String name, String address)
    {
        MapFragment fragment = new MapFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("location", location);
        args.putString("name", name);
        args.putString("address", address);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(AppResources.Layout.fragment_map, container, false);

        ((TextView) contentView.findViewById(AppResources.Id.map_name)).setText(getArguments().getString("name"));
        ((TextView) contentView.findViewById(AppResources.Id.map_address)).setText(getArguments().getString("address"));

        // Lite mode is off, so the map stays interactive; the toolbar and compass are hidden, and
        // zOrderOnTop puts the map surface above other windows.
        GoogleMapOptions googleMapOptions = new GoogleMapOptions().mapToolbarEnabled(false).liteMode(false);
        googleMapOptions.mapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMapOptions = googleMapOptions.compassEnabled(false).zOrderOnTop(true);

        // The lookup uses the activity's fragment manager with the container id, so an existing
        // map fragment, for example one kept after recreation, is reused instead of being added a
        // second time.
        com.google.android.gms.maps.MapFragment mapFragment = (com.google.android.gms.maps.MapFragment) getActivity().getFragmentManager().findFragmentById(AppResources.Id.map_mapview);

        if(mapFragment == null)
        {
            mapFragment = com.google.android.gms.maps.MapFragment.newInstance(googleMapOptions);

            FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
            fragmentTransaction.add(AppResources.Id.map_mapview, mapFragment);
            fragmentTransaction.commit();
        }

        // The result arrives in onMapReady on this fragment.
        mapFragment.getMapAsync(this);

        return contentView;
    }

    private LatLng getLocation()
    {
        // Returns the coordinates stored by newInstance; both the marker and the camera use this
        // value.
        return getArguments().getParcelable("location");
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        MapFragment.this.map = googleMap;

        // Without the permissions, this only requests them with request code 4, and the
        // my-location layer stays off for this map instance.
        if(!PermissionHelper.hasPermissions(getActivity(), LOCATION_PERMISSIONS))
        {
            PermissionHelper.requestPermissionsWithRationale(getActivity(), MapFragment.LOCATION_PERMISSIONS, 4);
        }
        else
        {
            this.map.setMyLocationEnabled(true);
        }

        UiSettings googleMapOptions = googleMap.getUiSettings();
        // The my-location layer may be on, but its built-in button is hidden.
        googleMapOptions.setMyLocationButtonEnabled(false);

        MapsInitializer.initialize(this.getActivity());

        Drawable drawable = null;

        // Each branch resolves a theme color for its category and builds a small icon tinted with
        // it; for example, type 1 gives the flight icon in the flight action-bar color.
        switch(getArguments().getInt("type"))
        {
            case 0:
                int hotelColor = ColorUtils2.resolveColor(getActivity(), AppResources.Color2.action_bar_background_hotel);

                drawable = IconDrawables.createIconFromResource(getActivity(), AppResources.Drawable2.rm_icon_hotel, hotelColor, IconDrawables.IconSize.small);
                break;
            case 1:
                int flightColor = ColorUtils2.resolveColor(getActivity(), AppResources.Color2.action_bar_background_flight);

                drawable = IconDrawables.createIconFromResource(getActivity(), AppResources.Drawable2.rm_icon_flight, flightColor, IconDrawables.IconSize.small);
                break;
            case 2:
                int carColor = ColorUtils2.resolveColor(getActivity(), AppResources.Color2.action_bar_background_car);

                drawable = IconDrawables.createIconFromResource(getActivity(), AppResources.Drawable2.rm_icon_ride, carColor, IconDrawables.IconSize.small);
                break;
            case 4:
                int meetingColor = ColorUtils2.resolveColor(getActivity(), AppResources.Color2.action_bar_background_meeting);

                drawable = IconDrawables.createIconFromResource(getActivity(), AppResources.Drawable2.rm_icon_meetings, meetingColor, IconDrawables.IconSize.small);
                break;
            default:
                int mapColor = ColorUtils2.resolveColor(getActivity(), AppResources.Color2.action_bar_background_map);

                drawable = IconDrawables.createIconFromResource(getActivity(), AppResources.Drawable2.rm_icon_map, mapColor, IconDrawables.IconSize.small);
                break;
        }

        // The marker is added only if an icon was built; the camera still moves to the location
        // either way.
        if(drawable != null)
        {
            Bitmap bitmap = DrawableHelper.toBitmap(drawable);

            // An anchor of 0.5, 0.5 centers the icon bitmap on the coordinate instead of resting
            // its bottom edge there.
            MarkerOptions markerOptions = new MarkerOptions().position(getLocation()).anchor(0.5f, 0.5f);

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

            googleMap.addMarker(markerOptions);
        }

        MapsInitializer.initialize(this.getActivity());
         // Zoom 12 frames the area around the location at roughly city level.
         googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(getLocation(), 12.0F));
    }
}
