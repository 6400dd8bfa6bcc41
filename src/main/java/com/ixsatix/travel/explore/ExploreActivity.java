/*
 * Finds points of interest near one location and shows them as a list or on a map. onCreate takes
 * a fixed location from the launch extras, or else waits for a device fix that the Google API
 * client delivers once the location permission is granted. The filter load always ends in
 * showFilters, which builds the drawer, takes item 0 as the filter, and then starts loadPois or
 * the location request. loadPois asks Foursquare or the Azure POI service; both answers go through
 * showLoaded into pois, and showPois redraws the list, the empty text and, in map mode, a new map
 * whose onMapReady places the markers.
 */
package com.ixsatix.travel.explore;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.BaseListActivity;
import com.ixsatix.travel.base.DrawerToggleClickListener;
import com.ixsatix.travel.easyFoursquareExtras.EasyFoursquareAsync;
import com.ixsatix.travel.easyFoursquareExtras.criterias.VenuesCriteria;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.IPoi;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PhotoUrlDelegate;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;
import com.ixsatix.travel.easyFoursquareExtras.listeners.FoursquareVenuesRequestListener;
import com.ixsatix.travel.easyFoursquareExtras.models.Venue;
import com.ixsatix.travel.explore.list.PoiClickListener;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.IconHelper;
import com.ixsatix.travel.utils.PermissionHelper;
import com.ixsatix.travel.utils.SingleLocationListener;
import com.ixsatix.travel.utils.TripColorHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.dalretec.roadmap.data.ResourceIds.StringIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.azure.AzureFilter;
import com.dalretec.roadmap.data.azure.AzureFilterLoader;
import com.dalretec.roadmap.data.azure.AzurePoi;
import com.dalretec.roadmap.data.azure.AzurePoiParser;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.EventType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Points of interest around a place: a stay or a meeting (launchAtLocation) or, opened from the
 * menu, the device's location. The drawer lists the filters (the Foursquare sections of
 * PoiFilters, then the customer's Azure filters); the POIs of the selected filter are shown as a
 * list, or on a map with a pager of venue cards.
 */
public class ExploreActivity extends BaseListActivity implements PoiClickListener,
        FoursquareVenuesRequestListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback,
        MessageDialogFragment.MessageDialogListener {

    /**
     * Both permissions are checked and requested together, and allGranted must hold for the result
     * before a client is built.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Matched in onRequestPermissionsResult; any other request code is passed on to super.
     */
    private static final int LOCATION_REQUEST = 1;
    /**
     * Radius and result cap are only set on Foursquare criteria; the Azure query filters by filter
     * id alone.
     */
    private static final int SEARCH_RADIUS = 2000;
    private static final int SEARCH_LIMIT = 30;

    /**
     * Null in menu mode until the first fix; loadPois and the map part of showPois both need it.
     */
    private Location location;
    /**
     * Non-null only after launchAtLocation; onMapReady uses it to choose between a trip-icon
     * marker and the my-location layer.
     */
    private EventType type;
    private GoogleApiClient googleApiClient;
    private EasyFoursquareAsync foursquare;
    private PoiFilterAdapter filterAdapter;
    private PoiFilterWrapper filterWrapper;
    /**
     * Final and shared: the list adapter, the venue pager and the marker indices all read this one
     * list, so it is only cleared and refilled, never replaced.
     */
    private final List<IPoi> pois = new ArrayList<>();
    /**
     * Maps each marker of the current map to its index in pois; rebuilt on every onMapReady.
     */
    private final Map<Marker, PoiPosition> markerPositions = new HashMap<>();
    private PoiListAdapter listAdapter;
    private RecyclerView listView;
    private View mapContainer;
    private ViewPager venuePager;
    private TextView emptyView;
    /**
     * Starts false, so the list is shown first.
     */
    private boolean mapShown;
    /**
     * Volatile because onError writes it on the request's worker thread while showPois reads it on
     * the main thread.
     */
    private volatile boolean loadFailed;
    private ProgressDialog progressDialog;
    private MessageDialogFragment messageDialog;

    /**
     * onCreate takes the presence of the "latitude" extra as the sign of this modal mode; the
     * slide-in here is mirrored by the slide-out in finish.
     */
    public static void launchAtLocation(Activity activity, double latitude, double longitude, EventType type) {
        Intent intent = new Intent(activity, ExploreActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_explore);
        foursquare = new EasyFoursquareAsync(this);

        listView = (RecyclerView) findViewById(AppResources.Id.poiList);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new PoiListAdapter();
        listView.setAdapter(listAdapter);
        mapContainer = findViewById(AppResources.Id.mapContainer);
        venuePager = (ViewPager) findViewById(AppResources.Id.venuePager);
        emptyView = (TextView) findViewById(AppResources.Id.emptyView);

        setActionBarColor(new ActionBarColor(ColorUtils2.getColor(this, AppResources.Color2.action_bar_background_map),
                ColorUtils2.getColor(this, AppResources.Color2.action_bar_background_map_dark)));
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_map, AppResources.Color2.white));
        // The left button opens and closes the filter drawer.
        setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_filter, AppResources.Color2.white), new DrawerToggleClickListener(this));

        // the second button switches between the list and the map
        final ImageView toggleView = (ImageView) actionBarView.findViewById(AppResources.Id.secondLeftView);
        toggleView.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_map, AppResources.Color2.white));
        actionBarView.findViewById(AppResources.Id.secondLeftViewContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling only switches the views and, in map mode, rebuilds the map from the
                // POIs already held; it does not start a new load.
                mapShown = !mapShown;
                int icon = mapShown ? AppResources.Drawable2.rm_icon_list : AppResources.Drawable2.rm_icon_map;
                toggleView.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(ExploreActivity.this, icon, AppResources.Color2.white));
                showPois();
            }
        });

        Intent intent = getIntent();
        // Opened at a place, the screen is modal with a close button; from the menu it explores
        // around the device and shows the menu button.
        if (intent.hasExtra("latitude")) {
            // A Location built by hand from the extras; only latitude and longitude are set on it.
            location = new Location("");
            // The default of 0 is not used, because this branch runs only when the latitude extra
            // is present.
            location.setLatitude(intent.getDoubleExtra("latitude", 0));
            location.setLongitude(intent.getDoubleExtra("longitude", 0));
            type = (EventType) intent.getSerializableExtra("type");
            setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_close, AppResources.Color2.white), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_menu, AppResources.Color2.white), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuActivity.launch(ExploreActivity.this);
                }
            });
        }

        // Both outcomes go through showFilters, so the POI load or location request starts whether
        // or not the customer's filters arrive.
        AzureFilterLoader.loadFilters(this, new Callback<AzureFilter[]>() {
            @Override
            public void onSuccess(CachedResponse<AzureFilter[]> response) {
                showFilters(response.data);
            }

            @Override
            public void onError(ErrorResult error, int requestId) {
                // without the customer's filters the built-in ones are still offered
                showFilters(null);
            }
        }, false);
    }

    /**
     * Each Azure filter that is not deleted becomes a PoiFilter, with a default icon and colours
     * that its own image, char code and colour can override. The adapter is rebuilt from this
     * list, its item 0 becomes the current filter, and only then does loading begin. This order
     * matters, because loadPois and onLocationChanged both read filterWrapper, which must be set
     * first.
     */
    private void showFilters(AzureFilter[] azureFilters) {
        ArrayList<PoiFilter> contentFilters = new ArrayList<>();
        if (azureFilters != null) {
            for (AzureFilter azureFilter : azureFilters) {
                if (azureFilter.isDeleted()) {
                    continue;
                }
                // The Azure filter id is kept as the PoiFilter id; loadPois puts it into the Azure
                // query.
                PoiFilter filter = new PoiFilter(azureFilter.getId(), AppResources.Drawable2.rm_icon_offices,
                        AppResources.Color2.exploreCustom, AppResources.Color2.exploreCustomDark,
                        azureFilter.getName(), PoiSource.AZURE);
                filter.imageUrl = azureFilter.getImageUrl();
                filter.charCode = azureFilter.getCharCode();
                if (!TextUtils.isEmpty(azureFilter.getColor())) {
                    // Only a non-empty colour string replaces the default custom colour.
                    filter.color = ColorUtils2.parseColor(azureFilter.getColor());
                }
                contentFilters.add(filter);
            }
        }
        filterAdapter = new PoiFilterAdapter(this, AppResources.Layout.list_item_category_menu, contentFilters);
        filterListView.setAdapter(filterAdapter);
        filterWrapper = new PoiFilterWrapper(this, filterAdapter.getItem(0));

        if (location != null) {
            loadPois();
        } else {
            connectApiClient();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The old row is unhighlighted before the new position is stored and highlighted, so at
        // most one row shows as selected.
        if (filterAdapter.selectedView != null) {
            filterAdapter.setItemSelected(filterAdapter.selectedView, false);
        }
        filterAdapter.selectedPosition = position;
        filterAdapter.setItemSelected(view, true);
        // Only a new wrapper is made here; the filter object it holds is what the Azure callback
        // compares to drop a late answer.
        filterWrapper = new PoiFilterWrapper(this, filterAdapter.getItem(position));
        toggleDrawer();
        // Before the first location fix the choice is only kept; the fix loads it.
        if (location != null) {
            loadPois();
        }
    }

    private void loadPois() {
        // Closes any earlier progress dialog before a new one replaces the field, so none is left
        // on screen.
        dismissProgress();
        progressDialog = LoadingDialog.create(this);
        progressDialog.show();
        // Clearing and resetting before showPois empties the list at once; the empty text stays
        // hidden while the progress dialog is showing.
        pois.clear();
        loadFailed = false;
        showPois();

        // Captured so each callback can compare the filter of its own request with the one
        // selected when the answer arrives.
        final PoiFilter filter = filterWrapper.filter;
        if (filter.source == PoiSource.FOURSQUARE) {
            VenuesCriteria criteria = new VenuesCriteria();
            criteria.setLocation(location);
            // For a Foursquare filter the id is the section name sent to the explore request.
            criteria.setSection(filter.id);
            criteria.setQuantity(SEARCH_LIMIT);
            criteria.setRadius(SEARCH_RADIUS);
            // The answer comes back through onVenuesFetched, with onError first when the request
            // fails.
            foursquare.getVenuesExplore(this, criteria);
        } else {
            ServiceUrls serviceUrls = new ServiceUrls(this, getApplication());
            // For an id abc the query is filterId eq 'abc', which URLEncoder turns into
            // filterId+eq+%27abc%27.
            String query = String.format("filterId eq '%s'", filter.id);
            try {
                query = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Dashes are removed from the merchant id, for example 12-34 becomes 1234, before it
            // goes into the URL resource.
            String merchantId = serviceUrls.getMerchantId().replace("-", "");
            String url = getString(StringIds.AZURE_POI_URL, merchantId, query);
            CachingRequester<AzurePoi[]> requester = new CachingRequester<>(this);
            requester.callback = new Callback<AzurePoi[]>() {
                @Override
                public void onSuccess(CachedResponse<AzurePoi[]> response) {
                    // an answer for a filter that is no longer selected is dropped
                    if (filter == filterWrapper.filter) {
                        // A null body becomes an empty list, so the screen shows the no-places
                        // text instead of failing.
                        showLoaded(response.data != null ? Arrays.<IPoi>asList(response.data) : new ArrayList<IPoi>());
                    }
                }

                @Override
                public void onError(ErrorResult error, int requestId) {
                    if (filter == filterWrapper.filter) {
                        // Set before showLoaded so the empty text it shows reads as a server
                        // error.
                        loadFailed = true;
                        showLoaded(new ArrayList<IPoi>());
                    }
                }
            };
            requester.request(url, new AzurePoiParser(), LoaderIds.DEFAULT);
        }
    }

    @Override
    public void onVenuesFetched(ArrayList<Venue> venues) {
        // A new list is passed because showLoaded clears pois before copying; passing pois itself
        // would leave it empty.
        showLoaded(new ArrayList<IPoi>(venues));
    }

    /**
     * Runs on the request's worker thread; onVenuesFetched follows with the venues found so far.
     */
    @Override
    public void onError(String errorMsg) {
        // Only the flag is set here; the text appears when onVenuesFetched calls showPois.
        loadFailed = true;
    }

    private void showLoaded(List<IPoi> loaded) {
        // Closing the progress first lets showPois see it as not showing, so the empty text can
        // appear.
        dismissProgress();
        pois.clear();
        pois.addAll(loaded);
        showPois();
    }

    private void showPois() {
        listAdapter.notifyDataSetChanged();
        emptyView.setText(loadFailed ? AppResources.StringRes.server_error : AppResources.StringRes.no_places_found);
        // Visible only when there are no POIs and no progress dialog is showing.
        emptyView.setVisibility(pois.isEmpty() && (progressDialog == null || !progressDialog.isShowing()) ? View.VISIBLE : View.GONE);
        listView.setVisibility(mapShown ? View.GONE : View.VISIBLE);
        mapContainer.setVisibility(mapShown ? View.VISIBLE : View.GONE);
        // In menu mode before the first fix the map container shows but stays empty, because the
        // pager and map need a location.
        if (mapShown && location != null) {
            // The pager reads the same pois list, so its page i is the POI at index i that the
            // markers point to.
            venuePager.setAdapter(new VenuePagerAdapter(this, pois, location, filterWrapper, true));
            // a fresh map for every result, so no markers of an earlier filter remain
            MapFragment mapFragment = MapFragment.newInstance(new GoogleMapOptions().mapToolbarEnabled(false).compassEnabled(false));
            // Replacing the fragment drops the previous map together with its markers.
            getFragmentManager().beginTransaction().replace(AppResources.Id.mapViewContainer, mapFragment).commit();
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Reached only through showPois, which builds the map only when location is set.
        LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
        if (type != null) {
            // the stay or meeting explored around
            Drawable icon = IconDrawables.createScaledIcon(this, IconHelper.getTripIcon(this, type),
                    TripColorHelper.getTripColor(this, type), IconDrawables.IconSize.small);
            map.addMarker(new MarkerOptions().position(center).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(DrawableHelper.toBitmap(icon))));
        } else {
            map.setMyLocationEnabled(true);
        }

        // One bitmap descriptor, in the filter's icon and colour, is shared by every POI marker.
        Drawable poiIcon = IconDrawables.createIconFromResource(this, filterWrapper.filter.iconId, filterWrapper.getColor(), IconDrawables.IconSize.xsmall);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(DrawableHelper.toBitmap(poiIcon));
        // The markers of the replaced map are gone, so their entries are cleared.
        markerPositions.clear();
        for (int i = 0; i < pois.size(); i++) {
            IPoi poi = pois.get(i);
            // the same bounds DistanceFormatter takes for a POI without a position
            if (poi.getLatitude() < -90 || poi.getLongitude() < -180) {
                continue;
            }
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(poi.getLatitude(), poi.getLongitude()))
                    .anchor(0.5f, 0.5f).icon(descriptor));
            // The index i is kept even when a POI is skipped, so later markers still point to the
            // right pager page.
            markerPositions.put(marker, new PoiPosition(i, poi));
        }
        // a marker shows its venue card instead of an info window
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                PoiPosition poiPosition = markerPositions.get(marker);
                if (poiPosition != null) {
                    venuePager.setCurrentItem(poiPosition.position);
                }
                // Returning true consumes the click, so the map also skips its default move to the
                // marker.
                return true;
            }
        });
        // Whatever the markers, the camera centres on the explored place at zoom 14.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14.0F));
    }

    @Override
    public void onPoiClicked(PoiViewHolder holder, int position) {
        // holder.label is the distance text set when the row was bound, handed on to the detail
        // screen.
        ExploreDetailActivity.launchDefault(this, pois.get(position), holder.label, filterWrapper, false);
    }

    // location of the device, when opened from the menu

    private void connectApiClient() {
        // The client is built only once both permissions are held; otherwise the permission result
        // calls this method again.
        if (PermissionHelper.hasPermissions(this, LOCATION_PERMISSIONS)) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
            googleApiClient.connect();
        } else {
            PermissionHelper.requestPermissionsWithRationale(this, LOCATION_PERMISSIONS, LOCATION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_REQUEST) {
            if (PermissionHelper.allGranted(grantResults)) {
                connectApiClient();
            } else {
                // A denial closes the screen, since there is then no location to explore around.
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // One fix is requested, and it arrives in onLocationChanged.
        new SingleLocationListener(googleApiClient, this).requestSingleLocation();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // This message has id 1, so its OK button closes the screen.
        showMessage(getString(AppResources.StringRes.unable_to_find_location));
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        if (newLocation != null) {
            // Every fix becomes the new centre and reloads with the current filter.
            location = newLocation;
            loadPois();
        } else {
            showMessage(getString(AppResources.StringRes.unable_to_find_location));
        }
    }

    private void showMessage(String text) {
        dismissProgress();
        // Request id 1 is the one onFirstButtonClick answers by closing the screen.
        messageDialog = MessageDialogFragment.newInstanceWithOneButton(1, 2, text, getString(AppResources.StringRes.OK));
        messageDialog.showIfNotAdded(this, "message");
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onFirstButtonClick(int tag, Object param) {
        if (tag == 1) {
            finish();
        }
    }

    @Override
    public final void onSecondButtonClick(int tag, Object param) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The client exists only in menu mode, so the null check covers launches at a place.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (messageDialog != null && messageDialog.isVisible()) {
            messageDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before destruction so the progress dialog does not outlive the window it belongs
        // to.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit slide is used in both modes, the reverse of launchAtLocation's entry.
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_bottom);
    }

    /**
     * Rows of the list: the first photo (the filter icon until it loads), name, category, distance
     * and rating, and the opening status.
     */
    private final class PoiListAdapter extends RecyclerView.Adapter<PoiViewHolder> {

        @Override
        public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ExploreActivity.this).inflate(AppResources.Layout.list_item_explore_poi, parent, false);
            PoiViewHolder holder = new PoiViewHolder(view);
            // Row taps go to onPoiClicked.
            holder.listener = ExploreActivity.this;
            return holder;
        }

        @Override
        public void onBindViewHolder(final PoiViewHolder holder, int position) {
            IPoi poi = pois.get(position);
            // the distance shown here goes on to the detail screen
            holder.label = DistanceFormatter.formatDistance(poi, location, ExploreActivity.this);
            holder.nameView.setText(poi.getName());
            holder.categoryView.setText(poi.getCategory());
            double rating = poi.getRating();
            // The rating is added only when positive; with a label L and a rating of 8.4 the text
            // is "L · 8.4".
            holder.distanceRatingView.setText(rating > 0 ? holder.label + " · " + rating : holder.label);
            String openStatus = poi.getOpenStatus();
            holder.footerView.setText(openStatus);
            // A null or empty status hides the footer.
            holder.footerView.setVisibility(TextUtils.isEmpty(openStatus) ? View.GONE : View.VISIBLE);
            // The divider is hidden on the last row only.
            holder.horizontalLine.setVisibility(position == pois.size() - 1 ? View.GONE : View.VISIBLE);

            // The filter icon is set on every bind, so a recycled row does not keep the previous
            // POI's photo while the new one loads.
            holder.iconView.setImageDrawable(IconDrawables.createIconFromResource(ExploreActivity.this,
                    filterWrapper.filter.iconId, filterWrapper.getColor(), IconDrawables.IconSize.small));
            // The icon view's layout width is used as both width and height of the requested
            // photo.
            int size = holder.iconView.getLayoutParams().width;
            poi.getFirstPhotoUrl(ExploreActivity.this, size, size, new PhotoUrlDelegate() {
                @Override
                public void processPhotoUrl(String url) {
                    Picasso.with(ExploreActivity.this).load(url).into(holder.iconView);
                }

                @Override
                public void processPhotoUrlError() {
                }
            });
        }

        @Override
        public int getItemCount() {
            return pois.size();
        }
    }
}
