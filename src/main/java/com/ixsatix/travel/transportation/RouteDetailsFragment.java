/*
 * Shows the details of one or more route segments: a header, one row per segment with its source,
 * transport kind, duration and price or distance, and a map preview of the whole route.
 * onCreateView reads the segments and airports from the arguments, builds the header and rows, and
 * asks the map fragment for its map; onMapReady later turns the same segments into polylines,
 * markers and bounds stored in fields. Those fields are then read by the click listener that opens
 * FullscreenMapActivity. With more than one segment, the fragment registers itself as the
 * IntListener so a chosen row index arrives in onValue and opens a new details screen for that
 * single segment. An empty or missing segment list shows an error dialog and finishes the
 * activity.
 */
package com.ixsatix.travel.transportation;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.AppResources.Anim;
import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Drawable2;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.DimensionUtils;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.DurationFormatter;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.PackageHelper;
import com.ixsatix.travel.utils.PolylineDecoder;
import com.ixsatix.travel.utils.SubkindColors;
import com.ixsatix.travel.utils.SubkindResolver;
import com.ixsatix.travel.utils.TransportIcons;
import com.ixsatix.travel.utils.TransportLabels;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dalretec.roadmap.data.rome2Rio.Airport;
import com.dalretec.roadmap.data.rome2Rio.IndicativePrice;
import com.dalretec.roadmap.data.rome2Rio.Position;
import com.dalretec.roadmap.data.rome2Rio.Segment;
import com.dalretec.roadmap.data.rome2Rio.Subkind;
import com.dalretec.roadmap.data.rome2Rio.TransitHop;
import com.dalretec.roadmap.data.rome2Rio.TransitItinerary;
import com.dalretec.roadmap.data.rome2Rio.TransitLeg;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the IntListener for row selection and as the OnMapReadyCallback that receives the
 * map requested in onCreateView.
 */
public final class RouteDetailsFragment extends BaseSupportFragment implements IntListener, OnMapReadyCallback {
    /**
     * The hosting activity, cast once in onCreateView and used for resources, fragment
     * transactions, starting activities and transitions; it is null before onCreateView runs.
     */
    AppCompatActivity activity;
    /**
     * Airports used to turn flight segment codes into names and coordinates; it is only read from
     * the arguments when segments exist, and otherwise stays null.
     */
    private ArrayList<Airport> airports;
    /**
     * Bounds of every point drawn on the map, set in onMapReady only when at least one point
     * exists, and passed to the fullscreen map with the polylines and markers.
     */
    LatLngBounds bounds;
    /**
     * End markers of earlier segments that were replaced in markers by the start marker of the
     * following segment; they are not drawn on the preview map, only passed to the fullscreen map.
     */
    List<MarkerOptions> intermediateMarkers;
    private MessageDialogFragment messageDialog;
    /**
     * Markers drawn on the preview map: one start marker per junction plus the final end marker,
     * so two segments that both have points give three entries.
     */
    List<MarkerOptions> markers;
    /**
     * One PolylineOptions per segment that produced points; segments without a path or without
     * both airports are skipped, so this list can be shorter than segments.
     */
    List<PolylineOptions> polylines;
    private View rootView;
    private ArrayList<Segment> segments;
    /**
     * True below API 16, where the map runs in lite mode and the click that opens the fullscreen
     * map is attached to the container view instead of the map itself.
     */
    private boolean useFullscreenOnMapClick;

    /**
     * The two argument keys must match the ones onCreateView reads back; a null or empty segment
     * list is accepted here and leads to the error path there.
     */
    public static RouteDetailsFragment newInstance(ArrayList<Segment> segments, ArrayList<Airport> airports) {
        RouteDetailsFragment fragment = new RouteDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("segments", segments);
        args.putParcelableArrayList("airports", airports);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the fixed screen name the base fragment asks for.
     */
    @Override
    protected final String getScreenName() {
        return "Transport options details";
    }

    /**
     * Everything map-dependent is deferred to onMapReady; this method only builds views and, when
     * Play Services is available, requests the map asynchronously.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(Layout.fragment_route_details, container, false);
        this.activity = (AppCompatActivity)this.getActivity();

        // The segments argument decides the whole flow below: a non-empty list builds the screen,
        // anything else shows the error dialog.
        this.segments = this.getArguments().getParcelableArrayList("segments");
        View header;
        if(segments != null && segments.size() > 0) {
            // Airports are read only inside this branch, so in the error path the field stays
            // null.
            this.airports = this.getArguments().getParcelableArrayList("airports");

            // A single segment colours the header and action bar by its subkind; several segments
            // use the default route colour and pass a null subkind to get the generic icon and
            // colours.
            if(segments.size() == 1) {
                Subkind segmentKind = SubkindResolver.resolveSubkind(segments.get(0));
                ActionBarColor actionBarColor = SubkindColors.getSubkindColors(activity, segmentKind);
                header = RouteHeaders.buildHeader(inflater, segments, airports, actionBarColor.actionBarColor);
                if(activity instanceof ActionBarStyleListener) {
                    Drawable actionBarIcon = TransportIcons.getTransportIcon(activity, segmentKind, Color2.secondary);
                    ((ActionBarStyleListener)activity).applyActionBarStyle(actionBarColor, actionBarIcon);
                }
            }
            else {
                // For several segments the header only gets the plain default colour, while the
                // action bar style is looked up with a null subkind.
                int actionBarColor = activity.getResources().getColor(Color2.roadmapR2RDefault);
                header = RouteHeaders.buildHeader(inflater, segments, airports, actionBarColor);

                // The action bar is styled only when the host activity implements
                // ActionBarStyleListener; other hosts keep their own action bar.
                if(activity instanceof ActionBarStyleListener) {
                    ActionBarColor actionBarColor2 = SubkindColors.getSubkindColors(activity, null);
                    Drawable actionBarIcon = TransportIcons.getTransportIcon(activity, null, Color2.secondary);
                    ((ActionBarStyleListener)activity).applyActionBarStyle(actionBarColor2, actionBarIcon);
                }
            }

            // The header built in either branch above is attached here, so the same container
            // holds it for single and multi-segment lists.
            ViewGroup fromToContainer = (ViewGroup)rootView.findViewById(Id.fromToContainer);
            fromToContainer.addView(header);

            // Zero means Play Services is available. Any other result hides the map container, so
            // onMapReady is never registered and the map fields stay null.
            int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

            // Hiding the container also means no map fragment is added, so the polylines, markers
            // and bounds fields are never filled.
            if(result != 0) {
                rootView.findViewById(Id.mapViewContainer).setVisibility(View.GONE);
            }
            else {
                // initialize map
                if(Build.VERSION.SDK_INT < 16) {
                    // Below API 16 lite mode is switched on through this flag, which also decides
                    // in onMapReady where the fullscreen click is attached.
                    useFullscreenOnMapClick = true;
                }
                else {
                    useFullscreenOnMapClick = false;
                }
                // The map toolbar is off and, below, every gesture and zoom control is disabled,
                // so the preview stays static and a tap is handled only by the click listener set
                // in onMapReady.
                GoogleMapOptions options = new GoogleMapOptions().mapToolbarEnabled(false).liteMode(useFullscreenOnMapClick);
                options.mapType(GoogleMap.MAP_TYPE_NORMAL);
                options.compassEnabled(false).rotateGesturesEnabled(false).scrollGesturesEnabled(false).tiltGesturesEnabled(false).zoomControlsEnabled(false).zoomGesturesEnabled(false);
                // A recreated view keeps the map fragment the activity restored.
                MapFragment mapFragment = (MapFragment) activity.getFragmentManager().findFragmentById(Id.mapViewContainer);
                if (mapFragment == null) {
                    mapFragment = MapFragment.newInstance(options);

                    // The new map fragment is added through the activity's fragment manager into
                    // the map container of this fragment's layout.
                    FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                    fragmentTransaction.add(Id.mapViewContainer, mapFragment);
                    fragmentTransaction.commit();
                }
                // The callback is registered after the commit. Map-dependent work happens in
                // onMapReady, never here, because the map may not exist yet.
                mapFragment.getMapAsync(this);
            }

            // RouteDetailsViews carries the activity, segments and airports used by the row code
            // and the click listeners created below.
            RouteDetailsViews views = new RouteDetailsViews(activity, this.segments, this.airports);
            // Only multi-segment lists get a listener, so single-segment screens have rows that do
            // not react to clicks and never reach onValue.
            if(segments.size() > 1) {
                views.listener = this;
            }
            ViewGroup segmentRowsContainer = (ViewGroup)rootView.findViewById(Id.segmentRowsContainer);
            // The loop reads the segments through views; null entries are skipped without adding a
            // row, but their index is still counted for the first and last row checks.
            if(views.segments != null && views.segments.size() > 0) {
                // add the different segments
                for(int segmentIndex = 0; segmentIndex < views.segments.size(); segmentIndex++) {
                    Segment segment = views.segments.get(segmentIndex);
                    if(segment != null) {
                        // Inflating with a null parent means the row root's layout parameters from
                        // the layout file are not applied; addView at the end gives the row the
                        // container's default parameters.
                        View segmentRowView = inflater.inflate(Layout.list_item_segment, null);

                        // "source location" (only for the first segment)

                        boolean isFlightSegment = "flight".equals(segment.getKind());
                        // The same circle icon, built from the primary colour on a
                        // secondary-coloured background, is reused for the source circle of the
                        // first row and for the target circle of every row.
                        int colorPrimaryColor = views.activity.getResources().getColor(Color2.primary);
                        Drawable sourceIconBase = IconDrawables.createTransparentIcon(views.activity, colorPrimaryColor, IconDrawables.IconSize.actual);
                        int circleBackgroundColor = views.activity.getResources().getColor(Color2.secondary);
                        Drawable sourceIcon = IconDrawables.createScaledIcon(views.activity, sourceIconBase, circleBackgroundColor, Color2.primary, IconDrawables.IconSize.micro);

                        ImageView sourceIconView = (ImageView)segmentRowView.findViewById(Id.sourceLocationIcon);
                        TextView sourceLocationView = (TextView)segmentRowView.findViewById(Id.sourceLocation);
                        // Only the first row shows a source location; every later row starts where
                        // the previous row's target ended, so its source icon and name are hidden.
                        if(segmentIndex == 0) {
                            sourceIconView.setImageDrawable(sourceIcon);

                            String sourceName = null;
                            // Flights carry airport codes rather than names, so the name comes
                            // from the airport list; if the code is not found the name stays null
                            // and the label is empty.
                            if(isFlightSegment) {
                                Airport airport = AirportLookup.findByCode(segment.getsCode(), views.airports);
                                if(airport != null) {
                                    sourceName = airport.getName();
                                }
                            }
                            else {
                                sourceName = segment.getsName();
                            }
                            sourceLocationView.setText(sourceName);
                        }
                        else {
                            sourceIconView.setVisibility(View.GONE);
                            sourceLocationView.setVisibility(View.GONE);
                        }

                        // "segment kind"

                        // determine icon
                        Drawable segmentKindIcon = IconDrawables.createSegmentIcon(views.activity, segment, IconDrawables.IconSize.medium);
                        // The transport icon is set before the price or distance section because
                        // its measured width later centres the other circles and the web link icon
                        // under it.
                        ImageView transportKindIcon = (ImageView)segmentRowView.findViewById(Id.transportIcon);
                        transportKindIcon.setImageDrawable(segmentKindIcon);

                        // determine label
                        String segmentKindLabel = TransportLabels.getSegmentLabel(views.activity, segment);
                        // The label comes from TransportLabels for this segment, so the same row
                        // layout serves flights, trains, cars and other kinds.
                        TextView segmentKindView = (TextView)segmentRowView.findViewById(Id.transportKind);
                        segmentKindView.setText(segmentKindLabel);

                        // "segment duration"
                        double segmentDuration = segment.getDuration();
                        // The segment duration is passed to DurationFormatter unchanged, so its
                        // unit is whatever segment.getDuration returns.
                        String formattedSegmentDuration = DurationFormatter.formatDuration(views.activity, segmentDuration);
                        TextView segmentDurationView = (TextView)segmentRowView.findViewById(Id.transportDuration);
                        segmentDurationView.setText(formattedSegmentDuration);

                        // "price"/"distance"
                        Drawable priceDistanceIcon = IconDrawables.createTransparentIcon(views.activity, circleBackgroundColor, IconDrawables.IconSize.nano);
                        // This small circle is reused for the frequency row and handed to
                        // bindTransitLines, so every bullet in a row shares one drawable.
                        ImageView priceDistanceIconView = (ImageView)segmentRowView.findViewById(Id.priceDistanceCircle);
                        priceDistanceIconView.setImageDrawable(priceDistanceIcon);

                        String priceDistanceLabel;
                        String priceDistance;

                        // A price is shown only when the segment has an indicative price with a
                        // known free-transfer flag; otherwise the row falls back to the distance.
                        IndicativePrice indicativePrice = segment.getIndicativePrice();
                        // isFreeTransfer returns a nullable Boolean, so this null check comes
                        // before it is unboxed in the condition below.
                        if(indicativePrice != null && indicativePrice.isFreeTransfer() != null) {
                            priceDistanceLabel = views.activity.getString(StringRes.Price);
                            // A free transfer shows the free-transfer text instead of an amount
                            // even though the label still reads Price.
                            if(indicativePrice.isFreeTransfer()) {
                                priceDistance = views.activity.getString(StringRes.FreeTransfer);
                            }
                            else {
                                // price
                                String nativeCurrency = indicativePrice.getNativeCurrency();
                                // The local currency and price are preferred; the native currency
                                // and price are used only when the local currency is null or
                                // empty.
                                double nativePrice = indicativePrice.getNativePrice();
                                String localCurrency = indicativePrice.getCurrency();
                                double localPrice = indicativePrice.getPrice();
                                // For example a local currency of EUR with 12.5 is formatted by
                                // formatPrice even if a native currency is also present.
                                if(localCurrency != null && localCurrency.length() > 0) {
                                    priceDistance = RouteDetailsViews.formatPrice(localCurrency, localPrice);
                                }
                                else if(nativeCurrency != null && nativeCurrency.length() > 0) {
                                    // Reached only when the local currency is missing, so the
                                    // amount shown is in the currency the price was first given
                                    // in.
                                    priceDistance = RouteDetailsViews.formatPrice(nativeCurrency, nativePrice);
                                }
                                else {
                                    // With neither currency present the price cannot be formatted,
                                    // so the row shows the unknown text rather than a bare number.
                                    priceDistance = views.activity.getString(StringRes.unknown);
                                    }
                                }
                        }
                        else {
                                // distance
                                priceDistanceLabel = views.activity.getString(StringRes.Distance);

                            // The distance is shown with the km text appended, so it is treated as
                            // kilometres.
                            double distance = segment.getDistance();
                            // DecimalFormat with no pattern uses the default locale's number
                            // format, so grouping and the decimal separator follow the device; at
                            // most one fraction digit is kept, for example 12.34 becomes 12.3 in
                            // an English locale.
                            DecimalFormat format = new DecimalFormat();
                            format.setMaximumFractionDigits(1);
                            String formattedDistance = format.format(distance);

                            String km = views.activity.getString(StringRes.km);

                            // The km text is appended without a space, for example 12.3 and the km
                            // text.
                            priceDistance = formattedDistance + km;
                        }

                        TextView priceDistanceLabelView = (TextView)segmentRowView.findViewById(Id.priceDistanceLabel);
                        priceDistanceLabelView.setText(priceDistanceLabel);
                        TextView priceDistanceView = (TextView)segmentRowView.findViewById(Id.priceDistance);
                        priceDistanceView.setText(priceDistance);

                        // determine the size of the segment icon
                        transportKindIcon.measure(0, 0); // is needed, otherwise getMeasuredWidth() returns 0
                        // The measured width of the transport icon is the reference every centring
                        // margin in this row is computed from.
                        int segmentIconSize = transportKindIcon.getMeasuredWidth();

                        // web links and timetables (only if this is not a multi segment list)
                        if(views.segments.size() == 1) {
                            // Web links and timetables are added only on single-segment screens,
                            // where rows are not clickable and there is room for the extra lines.
                            String vehicle = segment.getVehicle();
                            // Car segments get a link that opens directions from the segment's
                            // source position to its target position.
                            if("car".equals(vehicle)) {
                                // add a link to open the route in another app

                                // get source and target positions
                                Position sPos = segment.getsPos();
                                // Both positions are handed to the click listener as they are,
                                // with no check for null.
                                Position tPos = segment.gettPos();

                                // add an icon
                                int iconColor = views.activity.getResources().getColor(Color2.roadmapCar);
                                Drawable webLinkIcon = IconDrawables.createIconFromResource(views.activity, Drawable2.rm_icon_ride, iconColor, IconDrawables.IconSize.small);
                                ImageView webLinkIconView = (ImageView)segmentRowView.findViewById(Id.webLinkIcon);
                                webLinkIconView.setImageDrawable(webLinkIcon);

                                // add text
                                TextView webLinkView = (TextView)segmentRowView.findViewById(Id.webLink);
                                // The app name is a fixed string passed into the localized
                                // OpenInApp text.
                                String localRouteMapAppName = "Google Maps";
                                String text = views.activity.getString(StringRes.OpenInApp, localRouteMapAppName);
                                webLinkView.setText(text);

                                // add a click listener
                                View webLinkContainer = segmentRowView.findViewById(Id.webLinkContainer);
                                webLinkContainer.setVisibility(View.VISIBLE);
                                // The link container is hidden by default in the row layout and
                                // made visible only when a link is set.
                                webLinkContainer.setOnClickListener(new DrivingDirectionsClickListener(views, sPos, tPos));

                                // move to the center
                                webLinkIconView.measure(0, 0); // is needed, otherwise getMeasuredWidth() returns 0
                                int measuredWidth = webLinkIconView.getMeasuredWidth();
                                // Centres the link icon under the transport icon: with a 48 px
                                // transport icon and a 16 px link icon the margin is 24 - 8 = 16
                                // px.
                                int centeringMargin = (segmentIconSize / 2) - (measuredWidth / 2);
                                RouteDetailsViews.setLeftMargin(webLinkIconView, centeringMargin);
                            }

                            // add links to details and opening in other apps (if this is not a multi segment list)
                            List<TransitItinerary> itineraries = segment.getItineraries();
                            // Only the first leg of the first itinerary is used for both the
                            // details link and the timetable; other itineraries and legs are
                            // ignored.
                            if(itineraries != null && itineraries.size() > 0) {
                                TransitItinerary firstItinerary = itineraries.get(0);
                                List<TransitLeg> legs = firstItinerary.getLegs();
                                if(legs != null && legs.size() > 0) {
                                    TransitLeg firstLeg = legs.get(0);
                                    // add a link to show the details
                                    String details = firstLeg.getUrl();
                                    // If a car segment also has a leg URL, this block overwrites
                                    // the icon, text and click listener the car block set, because
                                    // both use the same views.
                                    if(details != null && details.length() > 0) {
                                        // The link text defaults to the leg's host; it is replaced
                                        // by the open-in-app text for Uber when that package is
                                        // installed, and by the generic web link text when it is
                                        // still null or empty.
                                        String details2 = firstLeg.getHost();
                                        // The vehicle is compared with an exact-case string, so
                                        // only the value Uber takes this path.
                                        if("Uber".equals(vehicle)) {
                                            boolean isUberInstalled = PackageHelper.isPackageInstalled(views.activity, "com.ubercab");
                                            if(isUberInstalled) {
                                                details2 = views.activity.getString(StringRes.OpenInApp, "Uber");
                                            }
                                        }

                                        if(details2 == null || details2.length() <= 0) {
                                            details2 = views.activity.getString(StringRes.webLink);
                                        }

                                        // add an icon
                                        int iconColor = views.activity.getResources().getColor(Color2.roadmapWebLink);
                                        Drawable webLinkIcon = IconDrawables.createIconFromResource(views.activity, Drawable2.rm_icon_website, iconColor, IconDrawables.IconSize.small);
                                        ImageView webLinkIconView = (ImageView)segmentRowView.findViewById(Id.webLinkIcon);
                                        webLinkIconView.setImageDrawable(webLinkIcon);

                                        // add text
                                        TextView webLinkView = (TextView)segmentRowView.findViewById(Id.webLink);
                                        webLinkView.setText(details2);

                                        // add a click listener
                                        View webLinkContainer = segmentRowView.findViewById(Id.webLinkContainer);
                                        webLinkContainer.setVisibility(View.VISIBLE);
                                        // SegmentLinkClickListener gets the segment and the leg
                                        // URL, while the label shown can be the host, the app text
                                        // or the generic web link text.
                                        webLinkContainer.setOnClickListener(new SegmentLinkClickListener(views, segment, details));

                                        // move to the center
                                        webLinkIconView.measure(0, 0); // is needed, otherwise getMeasuredWidth() returns 0
                                        int measuredWidth2 = webLinkIconView.getMeasuredWidth();
                                        // Same centring as for the car link, recomputed because
                                        // the icon drawable is replaced.
                                        int centeringMargin2 = (segmentIconSize / 2) - (measuredWidth2 / 2);
                                        RouteDetailsViews.setLeftMargin(webLinkIconView, centeringMargin2);
                                    }

                                    // timetables
                                    List<TransitHop> hops = firstLeg.getHops();
                                    // The timetable is built from the first hop of the first leg;
                                    // a zero or negative frequency adds nothing, so the frequency
                                    // views stay in their layout state.
                                    if(hops != null && hops.size() > 0) {
                                        TransitHop firstHop = hops.get(0);
                                        if(firstHop != null) {
                                            // weekly frequency (times / week)
                                            double weeklyFrequency = firstHop.getFrequency();
                                            // The frequency is per week and is rounded before each
                                            // comparison, so for example 3.4 rounds to 3 and shows
                                            // the number-of-times-a-week text with 3.
                                            if(weeklyFrequency > 0) {
                                                String frequency = null;

                                                // weekly frequency
                                                long weeklyFrequencyLong = Math.round(weeklyFrequency);
                                                // From seven per week up, the text switches to daily
                                                // counts: 6.6 a week rounds to 7, then 6.6 / 7
                                                // rounds to 1, giving the once-daily text.
                                                if(weeklyFrequencyLong == 1) {
                                                    frequency = views.activity.getString(StringRes.OnceAWeek);
                                                }
                                                else if(weeklyFrequencyLong == 2) {
                                                    frequency = views.activity.getString(StringRes.TwiceAWeek);
                                                }
                                                else if(weeklyFrequencyLong < 7) {
                                                    // Values 3 to 6 a week are passed as a long into the
                                                    // NumberOfTimesAWeek format string.
                                                    frequency = views.activity.getString(StringRes.NumberOfTimesAWeek, weeklyFrequencyLong);
                                                }
                                                else {
                                                    // daily frequency
                                                    long dailyFrequency = Math.round(weeklyFrequency / 7);
                                                    // The daily count is rounded again from the raw
                                                    // weekly value, for example 14 a week gives 2 and
                                                    // the twice-daily text, and 35 a week gives 5 and
                                                    // the number-of-times-a-day text.
                                                    if(dailyFrequency == 1) {
                                                        frequency = views.activity.getString(StringRes.OnceDaily);
                                                    }
                                                    else if(dailyFrequency == 2) {
                                                        frequency = views.activity.getString(StringRes.TwiceDaily);
                                                    }
                                                    else if(dailyFrequency < 6) {
                                                        frequency = views.activity.getString(StringRes.NumberOfTimesADay, dailyFrequency);
                                                    }
                                                    else {
                                                        // 6 to 8 times a day
                                                        if(dailyFrequency < 9) {
                                                            // Daily counts of 6 to 12 are shown as intervals
                                                            // rather than counts: 6 to 8 give every 4 hours, 9
                                                            // or 10 every 3 hours, 11 or 12 every 2 hours.
                                                            frequency = views.activity.getString(StringRes.Every4Hours);
                                                        }

                                                        // 9 or 10 times a day
                                                        else if(dailyFrequency < 11) {
                                                            frequency = views.activity.getString(StringRes.Every3Hours);
                                                        }

                                                        // 11 or 12 times a day
                                                        else if(dailyFrequency < 13) {
                                                            frequency = views.activity.getString(StringRes.Every2Hours);
                                                        }

                                                        // 13 or more times a day
                                                        else {
                                                            // hourly frequency
                                                            long oneHourFrequency = Math.round(weeklyFrequency / 7 / 24);
                                                            // A daily count of at least 13 means at least 87.5 a
                                                            // week, and 87.5 / 168 already rounds to 1, so the
                                                            // hourly count here is never below 1; for example
                                                            // 336 a week gives 2 and every 30 minutes.
                                                            if(oneHourFrequency == 1) {
                                                                frequency = views.activity.getString(StringRes.Hourly);
                                                            }
                                                            else if(oneHourFrequency == 2) {
                                                                frequency = views.activity.getString(StringRes.Every30Minutes);
                                                            }
                                                            else if(oneHourFrequency == 3) {
                                                                frequency = views.activity.getString(StringRes.Every20Minutes);
                                                            }
                                                            else if(oneHourFrequency == 4 || oneHourFrequency == 5) {
                                                                frequency = views.activity.getString(StringRes.Every15Minutes);
                                                            }
                                                            else if(oneHourFrequency <= 10) {
                                                                // Hourly counts of 6 to 10 all map to every 10
                                                                // minutes, and anything above 10 to every 5 minutes.
                                                                frequency = views.activity.getString(StringRes.Every10Minutes);
                                                            }
                                                            else {
                                                                frequency = views.activity.getString(StringRes.Every5Minutes);
                                                            }
                                                        }
                                                    }
                                                }

                                                // add an icon
                                                ImageView frequencyIconView = (ImageView)segmentRowView.findViewById(Id.frequencyCircle);
                                                // The frequency circle reuses the price circle
                                                // drawable, and it is not centred here, unlike the
                                                // price circle below.
                                                frequencyIconView.setImageDrawable(priceDistanceIcon);
                                                frequencyIconView.setVisibility(View.VISIBLE);

                                                // add a label
                                                View frequencyLabelView = (View)segmentRowView.findViewById(Id.frequencyLabel);
                                                frequencyLabelView.setVisibility(View.VISIBLE);

                                                // add the frequency as text
                                                TextView frequencyView = (TextView)segmentRowView.findViewById(Id.frequency);
                                                frequencyView.setText(frequency);
                                                frequencyView.setVisibility(View.VISIBLE);

                                                // Transit line details of the same first hop are
                                                // bound into the row only when a positive frequency
                                                // was found.
                                                RouteDetailsViews.bindTransitLines(firstHop, segmentRowView, priceDistanceIcon);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // "target location"
                        ImageView transitAreaCircleView = (ImageView)segmentRowView.findViewById(Id.targetLocationCircle);
                        // The target circle reuses the source circle drawable, so both ends of a
                        // row look the same.
                        transitAreaCircleView.setImageDrawable(sourceIcon);

                        String targetLocationName = null;
                        // Flight targets are resolved from the airport list by code, like the
                        // source of the first row; an unknown code leaves the label empty.
                        if(isFlightSegment) {
                            Airport airport = AirportLookup.findByCode(segment.gettCode(), views.airports);
                            if(airport != null) {
                                targetLocationName = airport.getName();
                            }
                        }
                        else {
                            targetLocationName = segment.gettName();
                        }

                        TextView transitLocationView = (TextView)segmentRowView.findViewById(Id.targetLocation);
                        transitLocationView.setText(targetLocationName);

                        // center transit area icon
                        transitAreaCircleView.measure(0, 0); // is needed, otherwise getMeasuredWidth() returns 0
                        int measuredWidth = transitAreaCircleView.getMeasuredWidth();
                        // Integer division is used for both halves, so an odd width difference
                        // rounds toward zero, for example 48 / 2 - 13 / 2 = 24 - 6 = 18 px.
                        int centeringMargin = (segmentIconSize / 2) - (measuredWidth / 2);
                        RouteDetailsViews.setLeftMargin(transitAreaCircleView, centeringMargin);

                        // center price icon
                        priceDistanceIconView.measure(0, 0); // is needed, otherwise getMeasuredWidth() returns 0
                        int priceMeasuredWidth = priceDistanceIconView.getMeasuredWidth();
                        int centeringPriceMargin = (segmentIconSize / 2) - (priceMeasuredWidth / 2);
                        RouteDetailsViews.setLeftMargin(priceDistanceIconView, centeringPriceMargin);

                        // center vertical line
                        int lineWidth = DimensionUtils.dpToPx(views.activity, 1);

                        // The 1 dp line is centred inside the price circle, for example a 12 px
                        // circle and a 3 px line give 6 - 1 = 5 px.
                        int lineMargin = (priceMeasuredWidth / 2) - (lineWidth / 2);
                        View verticalLineView = (View)segmentRowView.findViewById(Id.verticalLine);

                        // A row that is both first and last gets the first-row and last-row
                        // extras, 31 dp and 8 dp, and hides the bottom joining line because no row
                        // follows.
                        if((segmentIndex == 0) && (segmentIndex == (views.segments.size() - 1))) {
                            RouteDetailsViews.setMargins2(verticalLineView, lineMargin, DimensionUtils.dpToPx(views.activity, 31), DimensionUtils.dpToPx(views.activity, 8));
                            segmentRowView.findViewById(Id.verticalLineJoinBottom).setVisibility(View.INVISIBLE);
                        }
                        else if(segmentIndex == 0) {
                            // The first of several rows gets only the 31 dp extra and keeps its
                            // bottom join to connect to the next row.
                            RouteDetailsViews.setMargins2(verticalLineView, lineMargin, DimensionUtils.dpToPx(views.activity, 31), 0);
                        }
                        else if(segmentIndex == (views.segments.size() - 1)) {
                            // The last of several rows gets only the 8 dp extra and hides the
                            // bottom join, ending the line at the final target.
                            RouteDetailsViews.setMargins2(verticalLineView, lineMargin, 0, DimensionUtils.dpToPx(views.activity, 8));
                            segmentRowView.findViewById(Id.verticalLineJoinBottom).setVisibility(View.INVISIBLE);
                        }
                        else {
                            // Middle rows only shift the line sideways so it connects straight
                            // through.
                            RouteDetailsViews.setLeftMargin(verticalLineView, lineMargin);
                        }

                        // add listener
                        if(views.listener != null) {
                            // The row index is captured so a tap can report which segment was
                            // chosen.
                            segmentRowView.setOnClickListener(new SegmentRowClickListener(views, segmentRowsContainer, segmentIndex));
                        }

                        // add segment to the view group
                        segmentRowsContainer.addView(segmentRowView);
                    }
                }
            }
        }
        else {
            // close the activity and show an error
            this.messageDialog = MessageDialogFragment.newInstanceWithOneButton(1, 2, this.activity.getString(StringRes.NoRoutesFound), this.getString(StringRes.OK));
            // The dialog is shown through the activity's fragment manager before the activity is
            // finished; onPause dismisses it if it is still visible.
            this.messageDialog.show(getActivity().getFragmentManager(), "message");

            // The empty root view is still returned below, so the fragment does not return null
            // from onCreateView even on this path.
            this.activity.finish();
        }

        return rootView;
    }

    /**
     * Called by the Maps API with the map requested in onCreateView; it reads the segments and
     * airports set there and fills the polylines, markers, intermediate markers and bounds fields.
     */
    @Override
    public final void onMapReady(final GoogleMap map) {
        // A fresh polyline list is created each time this runs, while markers and
        // intermediateMarkers are created only when null and otherwise appended to.
        this.polylines = new ArrayList<PolylineOptions>(this.segments.size());

        // hasBoundsPoint tracks whether any point was included, since building bounds from an
        // empty builder fails.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        boolean hasBoundsPoint = false;

        // Each segment becomes at most one polyline with a start and an end marker; segments
        // without usable points are skipped entirely and do not affect markers or bounds.
        for(Segment segment : this.segments) {
            PolylineOptions options = new PolylineOptions();

            // set subkind color
            Subkind subkind = SubkindResolver.resolveSubkind(segment);
            int subkindColor = SubkindColors.getSubkindColor(this.activity, subkind);
            options.color(subkindColor);

            List<LatLng> latLongs = null;

            // flight (requires lookup of code <-> lat/long)
            if(subkind == Subkind.flight) {
                String sCode = segment.getsCode();
                String tCode = segment.gettCode();

                // A flight is drawn only when both codes are present and both airports are found;
                // the line then has exactly two points.
                if(sCode != null && tCode != null && this.airports != null) {
                    Airport sAirport = AirportLookup.findByCode(sCode, this.airports);
                    Airport tAirport = AirportLookup.findByCode(tCode, this.airports);

                    if(sAirport != null && tAirport != null) {
                        latLongs = new ArrayList<LatLng>(2);

                        Position sPos = sAirport.getPos();
                        latLongs.add(new LatLng(sPos.getLatitude(), sPos.getLongitude()));

                        Position tPos = tAirport.getPos();
                        latLongs.add(new LatLng(tPos.getLatitude(), tPos.getLongitude()));
                    }
                }

                // A flight without both airports is skipped before anything is added for it.
                if(latLongs == null) {
                    continue;
                }

                // geodesic line for flights
                options.geodesic(true);
            }

            // non flight
            else {
                // Other kinds draw the encoded path from the segment; a null path skips the
                // segment, while an empty decoded list still adds an empty polyline.
                String polyLine = segment.getPath();
                if(polyLine == null) {
                    continue;
                }

                latLongs = PolylineDecoder.decodePolyline(polyLine);
            }

            // add each LatLng to the PolylineOptions
            options.addAll(latLongs);

            // The polyline is kept even if it has no points, which is why the marker code below
            // checks the point count.
            this.polylines.add(options);

            // add markers
            int pointCount = latLongs.size();

            // the previous segment's end marker is replaced by this segment's start marker
            // and kept in intermediateMarkers
            if(pointCount > 0) {
                // Both marker lists are created lazily on the first segment with points, so they
                // stay null when no segment has any.
                if(this.markers == null) {
                    this.markers = new ArrayList<MarkerOptions>();
                }
                if(this.intermediateMarkers == null) {
                    this.intermediateMarkers = new ArrayList<MarkerOptions>();
                }

                // The start and end markers use the same subkind icon in the subkind colour,
                // centred on the point by the 0.5 anchors.
                LatLng startLatLon = latLongs.get(0);
                MarkerOptions startMarker = new MarkerOptions();
                startMarker.position(startLatLon);
                startMarker.anchor(0.5f, 0.5f);

                // get a scaled icon
                Drawable startMarkerDrawable = IconDrawables.createSubkindIcon(this.activity, subkind, subkindColor, IconDrawables.IconSize.xsmall);
                Bitmap startMarkerBitmap = DrawableHelper.toBitmap(startMarkerDrawable);
                startMarker.icon(BitmapDescriptorFactory.fromBitmap(startMarkerBitmap));

                // add marker
                int currentMarkerCount = this.markers.size();
                // At a junction the previous end marker moves to intermediateMarkers and this
                // start marker takes its slot; for segments A then B the lists end as markers
                // [startA, startB, endB] and intermediateMarkers [endA].
                if(currentMarkerCount > 0) {
                    MarkerOptions lastMarker = this.markers.get(currentMarkerCount - 1);
                    this.intermediateMarkers.add(lastMarker);
                    this.markers.set(currentMarkerCount - 1, startMarker);
                }
                else {
                    this.markers.add(startMarker);
                }

                // For a flight this is the target airport; for a path it is the last decoded
                // point, which equals the start when the path has one point.
                LatLng endLatLon = latLongs.get(pointCount - 1);
                MarkerOptions endMarker = new MarkerOptions();
                endMarker.position(endLatLon);
                endMarker.anchor(0.5f, 0.5f);

                // get a scaled icon
                Drawable endMarkerDrawable = IconDrawables.createSubkindIcon(this.activity, subkind, subkindColor, IconDrawables.IconSize.xsmall);
                Bitmap endMarkerBitmap = DrawableHelper.toBitmap(endMarkerDrawable);
                endMarker.icon(BitmapDescriptorFactory.fromBitmap(endMarkerBitmap));

                // add marker
                this.markers.add(endMarker);
            }

            // determine map bounds
            for(LatLng latLng : latLongs) {
                // Every point of the segment, not only its ends, widens the bounds, so curved
                // paths stay fully inside the camera view.
                boundsBuilder.include(latLng);
                hasBoundsPoint = true;
            }
        }

        // When no segment produced any point, for example when all flights lack airports and no
        // path exists, there is nothing to draw and the map is left as it is.
        if(!hasBoundsPoint) {
            return;
        }
        // Only reached when at least one point was included, so the build cannot fail on an empty
        // builder.
        this.bounds = boundsBuilder.build();

        // Marker lists are non-null here because some segment contributed points; the listeners
        // below rely on that.
        if(this.polylines != null && this.polylines.size() > 0) {
            // In lite mode the tap is caught on the container view; otherwise the map's own click
            // listener is used; both open the same fullscreen activity.
            if(this.useFullscreenOnMapClick) {
                this.rootView.findViewById(Id.mapViewContainer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // open Activity
                        int markerCount = RouteDetailsFragment.this.markers.size() + RouteDetailsFragment.this.intermediateMarkers.size();
                        // The fullscreen map receives intermediate markers first and then the
                        // preview markers, so it shows every segment end while the preview only
                        // shows junction starts and the final end.
                        List<MarkerOptions> markers = new ArrayList<MarkerOptions>(markerCount);
                        markers.addAll(RouteDetailsFragment.this.intermediateMarkers);
                        markers.addAll(RouteDetailsFragment.this.markers);

                        MapOverlayInformation mapOverlayInformation = new MapOverlayInformation(RouteDetailsFragment.this.polylines, markers, RouteDetailsFragment.this.bounds);

                        Intent intent = new Intent(RouteDetailsFragment.this.activity, FullscreenMapActivity.class);
                        intent.putExtra("mapOverlayInformation", mapOverlayInformation);
                        RouteDetailsFragment.this.startActivity(intent);
                        RouteDetailsFragment.this.activity.overridePendingTransition(Anim.slide_in_bottom, Anim.fade_out_medium);
                    }
                });
            }
            else {
                // open Activity in map click listener
                map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    // Same handling as the lite-mode container listener: it collects every marker,
                    // bundles them with the polylines and bounds, and slides the fullscreen map in
                    // from the bottom.
                    @Override
                    public final void onMapClick(LatLng point) {
                        // open Activity
                        int markerCount = RouteDetailsFragment.this.markers.size() + RouteDetailsFragment.this.intermediateMarkers.size();
                        List<MarkerOptions> markers = new ArrayList<MarkerOptions>(markerCount);
                        markers.addAll(RouteDetailsFragment.this.intermediateMarkers);
                        markers.addAll(RouteDetailsFragment.this.markers);

                        MapOverlayInformation mapOverlayInformation = new MapOverlayInformation(RouteDetailsFragment.this.polylines, markers, RouteDetailsFragment.this.bounds);

                        Intent intent = new Intent(RouteDetailsFragment.this.activity, FullscreenMapActivity.class);
                        intent.putExtra("mapOverlayInformation", mapOverlayInformation);
                        RouteDetailsFragment.this.startActivity(intent);
                        RouteDetailsFragment.this.activity.overridePendingTransition(Anim.slide_in_bottom, Anim.fade_out_medium);
                    }
                });
            }

            // consume marker clicks
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                // Returning true consumes marker taps, so the map's default info window and camera
                // move do not happen.
                @Override
                public final boolean onMarkerClick(Marker marker) {
                    return true;
                }
            });

            // Only the markers list is drawn on the preview; the replaced end markers in
            // intermediateMarkers are left out here.
            for(PolylineOptions options : this.polylines) {
                map.addPolyline(options);
            }
            for(MarkerOptions marker : this.markers) {
                map.addMarker(marker);
            }

            // move the initial camera to the first point of the first segment
            CameraUpdate boundsUpdate = CameraUpdateFactory.newLatLng(polylines.get(0).getPoints().get(0));
            // The camera first jumps to the first point of the first polyline; the bounds update
            // follows later.
            map.moveCamera(boundsUpdate);
            // 25 dp of padding keeps the start and end markers away from the map edges when the
            // camera fits the bounds.
            int padding = DimensionUtils.dpToPx(this.activity, 25);
            // A bounds update with padding needs the map to have a size, which is why it is not
            // applied straight away.
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(this.bounds, padding);

            // move the camera to the bounds after a delay
            Handler handler = new Handler();
            // The handler posts to the thread that created it, and the bounds animation runs after
            // one second.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // The map throws IllegalStateException when it cannot apply the bounds
                        // update yet; the exception is only printed and the camera stays on the
                        // first point.
                        map.animateCamera(cameraUpdate);
                    }
                    catch(IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Receives the row index chosen in a multi-segment list and opens a new details screen holding
     * only that segment, which then takes the single-segment path with its colours, links and
     * timetable.
     */
    @Override
    public final void onValue(int segmentIndex) {
        // Only the upper bound is checked; an index at or beyond the list size is ignored.
        if(segmentIndex < this.segments.size()) {
            Segment segment = this.segments.get(segmentIndex);
            List<Segment> segments = new ArrayList<Segment>(1);
            segments.add(segment);

            Intent intent = new Intent().setClass(this.getActivity(), RouteDetailsActivity.class);
            // The extras use the same segments and airports keys as newInstance, so the new screen
            // receives the same data shape with a one-element segment list.
            intent.putParcelableArrayListExtra("segments", new ArrayList<Segment>(segments));
            // Airports are passed on only when present; when missing, the new screen reads a null
            // airport list and flight names stay empty.
            if(this.airports != null) {
                intent.putParcelableArrayListExtra("airports", new ArrayList<Airport>(this.airports));
            }
            this.startActivity(intent);
            // The new screen slides in from the right while this one stays in place.
            this.activity.overridePendingTransition(Anim.slide_in_right, Anim.stay);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The error dialog from onCreateView is dismissed when the fragment pauses, since the
        // activity has already been finished.
        if(this.messageDialog != null && this.messageDialog.isVisible()) {
            this.messageDialog.dismiss();
        }
    }
}
