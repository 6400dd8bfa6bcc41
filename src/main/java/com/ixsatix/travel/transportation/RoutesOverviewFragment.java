/*
 * Shows travel routes from the device's current location to a destination named in the fragment
 * arguments. onCreateView shows a progress dialog, reads the arguments and connects a Play
 * Services location client, but only if location permissions are granted. Once connected, one
 * location fix is requested. onLocationChanged builds a Rome2Rio search URL and sends it through a
 * CachingRequester that calls back into onSuccess or onError. onSuccess adds a from/to header,
 * fills the list with a copy of the routes and tells a SubkindsListener host which transport
 * subkinds occur. After that, sortRoutes reorders the adapter and a tapped route opens
 * RouteDetailsActivity.
 */
package com.ixsatix.travel.transportation;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.BaseListFragment;
import com.ixsatix.travel.utils.SingleLocationListener;
import com.ixsatix.travel.utils.PermissionHelper;
import com.ixsatix.travel.utils.SubkindResolver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.rome2Rio.Airport;
import com.dalretec.roadmap.data.rome2Rio.IndicativePrice;
import com.dalretec.roadmap.data.rome2Rio.Place;
import com.dalretec.roadmap.data.rome2Rio.Position;
import com.dalretec.roadmap.data.rome2Rio.Rome2RioSearchParser;
import com.dalretec.roadmap.data.rome2Rio.Rome2RioSearchResponse;
import com.dalretec.roadmap.data.rome2Rio.Route;
import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.rome2Rio.Subkind;
import com.dalretec.travel.currency.CurrencyCodes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RoutesOverviewFragment extends BaseListFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, Callback<Rome2RioSearchResponse> {

    /**
     * Both location permissions are checked together in connectApiClient; when they are missing,
     * they are requested with request code 1.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * This list keeps the server's order, because the adapter is given its own copy and sorting
     * only reorders that copy.
     */
    List<Route> routes;
    private List<Airport> airports;
    RouteListAdapter routeAdapter;
    /**
     * Holds the last sort type asked for, even one sortRoutes could not apply yet; onCreateView
     * resets it to SORT_DEFAULT.
     */
    int sortMode;
    private Activity activity;
    private GoogleApiClient googleApiClient;
    /** Set once a location arrives, so a later start does not search again. */
    private boolean locationReceived;
    /**
     * Read from the arguments without a null check, so it may be null when it reaches
     * getRome2RioUrl.
     */
    private Position destination;
    private String destinationName;
    private LayoutInflater layoutInflater;
    private ProgressDialog progressDialog;
    private MessageDialogFragment messageDialog;
    private View rootView;

    @Override
    protected final String getScreenName() {
        return "Transport options overview";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(AppResources.Layout.fragment_routes_overview, container,
                /*attachToRoot*/ false);

        activity = getActivity();
        String loadingInfo = activity.getString(AppResources.StringRes.collecting_all_possible_ways_to_guide_you_to_your_destination);
        // The dialog stays up until showMessage, onSuccess or onDestroy dismisses it.
        progressDialog = LoadingDialog.createWithMessage(getActivity(), loadingInfo);
        progressDialog.show();
        Bundle arguments = getArguments();
        // without arguments or a destination name the search cannot run
        if (arguments == null) {
            showMessage(activity.getString( AppResources.StringRes.internalAppError));
        } else {
            destinationName = arguments.getString("destinationName");
            // With no usable name, no client is built, so googleApiClient stays null and onStart
            // never connects; the error message replaces the progress dialog.
            if (destinationName == null || destinationName.length() <= 0) {
                showMessage(activity.getString( AppResources.StringRes.internalAppError));
            } else {
                destination = arguments.getParcelable("destinationLocation");
                // Kept so onSuccess can inflate the route header long after onCreateView returns.
                this.layoutInflater = inflater;
                sortMode = RoutesOverviewActivity.SortOrder.SORT_DEFAULT;
                connectApiClient();
            }
        }
        return rootView;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Disconnecting ends location updates; onStart reconnects while no location has arrived.
        if (googleApiClient != null && googleApiClient.isConnected())
            googleApiClient.disconnect();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // All four conditions are needed: a missing client means the search never started, and a
        // received location means the search already ran, so connecting again would fire a second
        // search.
        if (googleApiClient != null && !locationReceived && !googleApiClient.isConnected()
                && !googleApiClient.isConnecting())
            googleApiClient.connect();
    }

    /**
     * Before a successful search there is no list adapter, so this cast yields null and only
     * sortMode is updated. Sort types other than price, duration and transfers only update sortMode.
     */
    public final void sortRoutes(int sortType) {

        sortMode = sortType;

        RouteListAdapter adapter = (RouteListAdapter) getListAdapter();
        if (adapter == null) {
            return;
        }

        // ArrayAdapter.sort reorders the adapter's own copy of the routes in place and refreshes
        // the list.
        switch (sortType) {
            case RoutesOverviewActivity.SortOrder.SORT_PRICE:
                adapter.sort(new RoutePriceComparator());
                break;
            case RoutesOverviewActivity.SortOrder.SORT_DURATION:
                adapter.sort(new RouteDurationComparator());
                break;
            case RoutesOverviewActivity.SortOrder.SORT_TRANSFERS:
                adapter.sort(new RouteSegmentCountComparator());
                break;
        }
    }

    /**
     * Builds a GoogleApiClient and connects to it if the location permissions
     * are granted, otherwise requests them.
     */
    protected final synchronized void connectApiClient() {
        // When permissions are missing, googleApiClient stays null, so onStart does nothing until
        // this method runs again and succeeds.
        if (PermissionHelper.hasPermissions(getActivity(), locationPermissions)) {
            this.googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
            this.googleApiClient.connect();
        } else {
            PermissionHelper.requestPermissionsWithRationale(getActivity(), locationPermissions, 1);
        }

    }

    /**
     * Collects the subkind of every non-null segment of every non-null route into a set, so each
     * subkind appears once however many segments share it. The set is handed to the host activity
     * as an array. If the response has no route list, or the activity is not a SubkindsListener,
     * nothing is sent.
     */
    private void notifySubkinds(Rome2RioSearchResponse data) {
        List<Route> routes = data.getRoutes();
        if (routes != null) {
            Set<Subkind> subkinds = new HashSet<Subkind>();
            for (Route route : routes) {
                if (route != null && route.getSegments() != null) {
                    for (Segment segment : route.getSegments()) {
                        if (segment != null) subkinds.add(SubkindResolver.resolveSubkind(segment));
                    }
                }
            }
            /* So we now have a compact list of all the subkinds in routes */
            if (activity instanceof SubkindsListener) {
                Subkind[] array = new Subkind[subkinds.size()];
                subkinds.toArray(array);
                ((SubkindsListener) activity).onSubkindsLoaded(array);
            }
        }
    }

    private void showServerError() {
        showMessage(activity.getString( AppResources.StringRes.server_error));
    }

    private void showMessage(String s) {
        // messageDialog is kept so onPause can dismiss it. Showing any message also dismisses the
        // progress dialog, so each failure path only needs to call this method.
        messageDialog = MessageDialogFragment.newInstanceWithOneButton(1, 2,
                s, this.getString(AppResources.StringRes.OK));
        messageDialog.show(getActivity().getFragmentManager(), "message");
        dismissProgress();
    }

    // location callbacks
    @Override
    public final void onConnected(Bundle arg0) {
        // One fix per connection: onLocationChanged then runs the search once.
        new SingleLocationListener(googleApiClient, this).requestSingleLocation();
    }

    @Override
    public final void onConnectionSuspended(int arg0) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult arg0) {
        // A failed connection ends the flow here; no location and no search follow.
        showServerError();
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The flag is set before the null check, so even a failed fix stops onStart from
        // reconnecting and asking again.
        locationReceived = true;
        if (location != null) {
            ServiceUrls serviceUrls = new ServiceUrls(activity);
            String origin = activity.getString( AppResources.StringRes.current_location);
            // The currency code goes into the URL so the indicative prices come back in a
            // supported currency.
            String searchCurrency = CurrencyCodes.getSupportedCurrencyCode();
            String requestUrl = null;
            try {
                // getRome2RioUrl throws IllegalArgumentException on bad input. After the message,
                // no request is sent.
                requestUrl = serviceUrls.getRome2RioUrl(location, origin, destination,
                        destinationName, searchCurrency);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                showMessage(activity.getString( AppResources.StringRes.internalAppError));
                return;
            }
            Rome2RioSearchParser parser = new Rome2RioSearchParser();
            CachingRequester<Rome2RioSearchResponse> task =
                new CachingRequester<Rome2RioSearchResponse>(activity);
            // This fragment gets the result through onSuccess or onError, and useCache is off, so
            // each search uses a fresh response.
            task.callback = this;
            task.useCache = false;
            task.request(requestUrl, parser, LoaderIds.ROME2RIO_SEARCH);
        } else {
            showMessage(activity.getString( AppResources.StringRes.unable_to_find_location));
        }
    }

    @Override
    public final void onSuccess(CachedResponse<Rome2RioSearchResponse> response) {

        // A response with no data is shown as a server error, and the progress dialog is closed by
        // showMessage.
        if (response.data == null) {
            showServerError();
            return;
        }

        // airports from search response
        airports = response.data.getAirports();

        dismissProgress();
        List<Place> places = response.data.getPlaces();
        if (places != null) {
            // header shows the first and last place of the search
            String fromName = null;
            String toName = null;
            // With fewer than two places, the header is still inflated, but with null names; with
            // two or more, it uses the first and the last, e.g. origin and destination for three
            // places.
            if (places.size() >= 2) {
                fromName = places.get(0).getLongName();
                toName = places.get(places.size() - 1).getLongName();
            }
            View header = RouteHeaders.inflateHeader(layoutInflater, fromName, toName,
                    activity.getResources().getColor(AppResources.Color.roadmapR2RDefault));
            ViewGroup routesContainer = (ViewGroup) rootView.findViewById(AppResources.Id.fromToContainer);
            // The header is added on every successful response, before the route list is checked,
            // so it stays even when a route error follows.
            routesContainer.addView(header);
        }
    
        // got routes, populate list
        routes = response.data.getRoutes();
        
        if (routes == null) {
            showServerError();
            return;
        }

        // An empty route list shows a message but still falls through, so the list gets an empty
        // adapter and the host gets an empty subkind array.
        if (routes.size() == 0) {
            showMessage(activity.getString( AppResources.StringRes.route_not_possible));
        }

        // The copy keeps sorting in the adapter from touching the routes field.
        routeAdapter = new RouteListAdapter(activity, AppResources.Layout.list_item_route, new ArrayList<Route>(routes));
        setListAdapter(routeAdapter);
        
        notifySubkinds(response.data);
    }

    @Override
    public final void onError(ErrorResult result, int errorCode) {
        // Error code 444 means no route exists between the two points; every other code is shown
        // as a server error.
        switch (errorCode) {
            case 444: {
                showMessage(getString(AppResources.StringRes.route_not_possible));
                break;
            }
            default: {
                showServerError();
                break;
            }
        }
    }

    /**
     * ProgressDialog.dismiss throws IllegalArgumentException when its window is no longer
     * attached, e.g. after the activity has gone; that case is ignored here.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
            }
        }
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);
        Route route = (Route) l.getItemAtPosition(position);
        // pass the route's segments and the airports on to the details screen
        Intent intent = new Intent().setClass(activity, RouteDetailsActivity.class);
        // putParcelableArrayListExtra needs an ArrayList, so each list is copied into one; a null
        // list is simply left out of the intent.
        List<Segment> seglist = route.getSegments();
        if (seglist != null) {
            intent.putParcelableArrayListExtra("segments", new ArrayList<Segment>(seglist));
        }
        if (airports != null) {
            intent.putParcelableArrayListExtra("airports", new ArrayList<Airport>(airports));
        }
        startActivity(intent);
        activity.overridePendingTransition(AppResources.Anim.slide_in_right, AppResources.Anim.stay);

    }

    
    // compare routes by various criteria
    
    private final class RoutePriceComparator implements Comparator {
        @Override
        public final int compare(Object lhs, Object rhs) {
            IndicativePrice price1 = ((Route) lhs).getIndicativePrice();
            IndicativePrice price2 = ((Route) rhs).getIndicativePrice();
            if (price1 == null && price2 != null) {
                return -1;
            } else if (price1 != null && price2 == null) {
                return 1;
            } else if (price1 != null) {
                double delta = price1.getPrice() - price2.getPrice();
                if (delta < 0) {
                    return -1;
                } else if (delta > 0) {
                    return 1;
                }
            }
            return 0;
        }
    }

    private final class RouteDurationComparator implements Comparator {
        @Override
        public final int compare(Object lhs, Object rhs) {
            // Ascending duration. The sign of the difference decides the result, e.g. 90 minus 150
            // is negative, so it returns -1 and the 90 route comes first.
            double delta = ((Route) lhs).getDuration() - ((Route) rhs).getDuration();
            if (delta < 0) {
                return -1;
            } else if (delta > 0) {
                return 1;
            }
            return 0;
        }
    }

    private final class RouteSegmentCountComparator implements Comparator {
        @Override
        public final int compare(Object lhs, Object rhs) {
            // Ascending number of segments, i.e. fewer transfers first, with routes that have no
            // segment list before all others. Example: 1 segment against 3 returns -1.
            List<Segment> seg1 = ((Route) lhs).getSegments();
            List<Segment> seg2 = ((Route) rhs).getSegments();
            if (seg1 == null && seg2 != null) {
                return -1;
            } else if (seg1 != null && seg2 == null) {
                return 1;
            } else if (seg1 != null) {
                int size1 = seg1.size();
                int size2 = seg2.size();
                if (size1 < size2) {
                    return -1;
                } else if (size1 > size2) {
                    return 1;
                }
            }
            return 0;
        }
    }

    @Override
    public final void onDestroy() {
        // Dismissed here too, in case the search never finished and no other path closed the
        // dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only a visible message dialog is dismissed, so it is not left showing across a pause.
        if (this.messageDialog != null && this.messageDialog.isVisible())
            this.messageDialog.dismiss();
    }

}
