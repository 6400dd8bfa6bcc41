/*
 * Shows one POI's details in a screen coloured by its filter. The launch methods all go through
 * launchWithOptions, which puts the POI, filter and ripple callbacks into static fields and the
 * distance and three flags into extras; onCreate reads both back, so a launch must go through
 * these methods. Rows are filled by bindRow, which hides any row without a value, and photos
 * arrive later into a pager. The add button turns the POI into a PoiItem with createPoiItem and
 * shows AddPoiFragment, and confirming that fragment's success message closes the screen.
 */
package com.ixsatix.travel.explore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.IPoi;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PhotoUrlsDelegate;
import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.DimensionUtils;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.web.WebActivity;
import com.dalretec.roadmap.data.mytrips.Address;
import com.dalretec.roadmap.data.mytrips.PoiItem;

import java.util.ArrayList;

/**
 * One POI: its photos, name and category in the filter colour, distance, rating, opening status,
 * address, phone, website and summary; a POI that is not on the timeline yet can be added there
 * through AddPoiFragment. The POI, its filter and the timeline's ripple callbacks are handed over
 * from the launcher in static fields (a Foursquare venue is not Parcelable).
 */
public class ExploreDetailActivity extends CustomActionBarActivity implements MessageDialogFragment.MessageDialogListener {
    private static IPoi pendingPoi;
    private static PoiFilterWrapper pendingFilter;
    private static RippleCallbacks pendingTimelineListener;

    private IPoi poi;
    private PoiFilterWrapper filterWrapper;
    private RippleCallbacks timelineListener;
    private boolean openedFromMap;
    /**
     * Starts empty, so a POI added before its photos arrive is stored with no photo URLs.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();

    /**
     * For a POI already held as a PoiItem; the caller says whether it is on the timeline and which
     * callbacks to reset.
     */
    public static void launch(Activity activity, PoiItem poiItem, String distance, PoiFilterWrapper filter,
                              boolean onTimeline, boolean openedFromMap, RippleCallbacks timelineListener) {
        launchWithOptions(activity, poiItem, distance, filter, onTimeline, openedFromMap, timelineListener, false);
    }

    /**
     * For POIs found by exploring: not on the timeline, no ripple callbacks, no scrolling.
     */
    public static void launchDefault(Activity activity, IPoi poi, String distance, PoiFilterWrapper filter,
                                     boolean openedFromMap) {
        launchWithOptions(activity, poi, distance, filter, false, openedFromMap, null, false);
    }

    /**
     * onTimeline hides adding the POI; scrollToReview scrolls to the rating once the screen shows.
     */
    public static void launchWithOptions(Activity activity, IPoi poi, String distance, PoiFilterWrapper filter,
                                         boolean onTimeline, boolean openedFromMap,
                                         RippleCallbacks timelineListener, boolean scrollToReview) {
        // Set before startActivity so the new screen's onCreate finds them.
        pendingPoi = poi;
        pendingFilter = filter;
        pendingTimelineListener = timelineListener;
        Intent intent = new Intent(activity, ExploreDetailActivity.class);
        // The distance text is worked out by the caller and shown as it is.
        intent.putExtra("distance", distance);
        intent.putExtra("onTimeline", onTimeline);
        intent.putExtra("openedFromMap", openedFromMap);
        intent.putExtra("scrollToReview", scrollToReview);
        activity.startActivity(intent);
        // The entry slide depends on openedFromMap, and finish uses the matching exit.
        activity.overridePendingTransition(openedFromMap ? AppResources.Anim.slide_in_bottom : AppResources.Anim.slide_in_right,
                AppResources.Anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_explore_detail);
        // The POI and filter stay in the static fields, so a recreated screen finds them again;
        // the listener is taken once so it is not kept alive. The screen loads its icon through
        // its own wrapper, leaving the caller's pending load alone.
        poi = pendingPoi;
        // pendingFilter must have been set by a launch method, because its filter is read here
        // without a null check.
        filterWrapper = new PoiFilterWrapper(this, pendingFilter.filter);
        timelineListener = pendingTimelineListener;
        pendingTimelineListener = null;
        Intent intent = getIntent();
        openedFromMap = intent.getBooleanExtra("openedFromMap", false);

        // One colour is used for both action bar shades and for the header.
        int color = filterWrapper.getColor();
        setActionBarColor(new ActionBarColor(color, color));
        // Either outcome sets a white icon; a failed load falls back to the placeholder.
        filterWrapper.loadIcon(new PoiFilterWrapper.IconCallback() {
            @Override
            public void onIconLoaded(Drawable icon) {
                setActionBarIcon(DrawableHelper.tintDrawableByAttr(ExploreDetailActivity.this, icon, AppResources.Color2.white));
            }

            @Override
            public void onIconFailed(Drawable placeholder) {
                setActionBarIcon(DrawableHelper.tintDrawableByAttr(ExploreDetailActivity.this, placeholder, AppResources.Color2.white));
            }
        });
        setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_close, AppResources.Color2.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(AppResources.Id.headerContainer).setBackgroundColor(color);
        ((TextView) findViewById(AppResources.Id.headerTextView)).setText(poi.getName());
        ((TextView) findViewById(AppResources.Id.categoryTextView)).setText(poi.getCategory());

        bindRow(AppResources.Id.exploreDetailDistance, AppResources.StringRes.Distance, intent.getStringExtra("distance"));
        double rating = poi.getRating();
        // A rating of 0 or less becomes null, so its row is hidden; the row is kept for the scroll
        // below.
        final View ratingRow = bindRow(AppResources.Id.exploreDetailRating, AppResources.StringRes.Rating, rating > 0 ? Double.toString(rating) : null);
        bindRow(AppResources.Id.exploreDetailOpenStatus, AppResources.StringRes.opening_hours, poi.getOpenStatus());
        bindRow(AppResources.Id.exploreDetailAddress, AppResources.StringRes.Address, poi.getFormattedAddress());
        final String phone = poi.getPhone();
        // The listener is set even when the row is hidden, but a hidden row cannot be tapped.
        bindRow(AppResources.Id.exploreDetailPhone, AppResources.StringRes.Phone, phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        final String website = poi.getWebsite();
        bindRow(AppResources.Id.exploreDetailWebsite, AppResources.StringRes.Website, website).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(ExploreDetailActivity.this, website);
            }
        });
        TextView summaryView = (TextView) findViewById(AppResources.Id.summaryTextView);
        summaryView.setText(poi.getSummary());
        summaryView.setVisibility(TextUtils.isEmpty(poi.getSummary()) ? View.GONE : View.VISIBLE);

        // the pager stays hidden unless photos arrive
        final ViewPager photoPager = (ViewPager) findViewById(AppResources.Id.photoPager);
        int photoWidth = DimensionUtils.getScreenSize(this).x;
        // Photos are asked for at the full screen width and 200 dp converted to pixels.
        poi.getAllPhotoUrls(this, photoWidth, DimensionUtils.dpToPx(this, 200), new PhotoUrlsDelegate() {
            @Override
            public void processPhotoUrls(ArrayList<String> urls) {
                // Kept so createPoiItem can store the URLs with the timeline item.
                photoUrls = urls;
                photoPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager(), urls));
                photoPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void processPhotoUrlsError() {
            }
        });

        View addButton = findViewById(AppResources.Id.addToTimelineButton);
        // A POI already on the timeline gets no add button.
        if (intent.getBooleanExtra("onTimeline", false)) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // replace swaps in a fresh fragment on each tap instead of stacking several.
                    getSupportFragmentManager().beginTransaction()
                            .replace(AppResources.Id.addPoiContainer, AddPoiFragment.newInstance(createPoiItem(), false))
                            .commit();
                }
            });
        }

        if (intent.getBooleanExtra("scrollToReview", false)) {
            final ScrollView scrollView = (ScrollView) findViewById(AppResources.Id.scrollView);
            // waits for the layout, so the row has its position
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the 500 ms delay the view scrolls until the rating row's top is in
                    // view.
                    scrollView.smoothScrollTo(0, ratingRow.getTop());
                }
            }, 500L);
        }
    }

    /**
     * Fills a title and value row; a row without a value is hidden.
     */
    private View bindRow(int rowId, int titleRes, String value) {
        // Each row must contain the title and text views looked up below.
        View row = findViewById(rowId);
        ((TextView) row.findViewById(AppResources.Id.textView_title)).setText(titleRes);
        ((TextView) row.findViewById(AppResources.Id.textView_text)).setText(value);
        row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        return row;
    }

    /**
     * The timeline item for a POI found by exploring, with its filter's name, icon and colour.
     */
    private PoiItem createPoiItem() {
        if (poi instanceof PoiItem) {
            // A POI that is already a timeline item is used as it is.
            return (PoiItem) poi;
        }
        PoiFilter filter = filterWrapper.filter;
        PoiItem item = new PoiItem();
        item.name2 = poi.getName();
        item.externalId = poi.getPoiId();
        item.category = poi.getCategory();
        item.rating = poi.getRating();
        item.summary = poi.getSummary();
        item.phone = poi.getPhone();
        item.website = poi.getWebsite();
        item.openStatus = poi.getOpenStatus();
        item.photoUrls = photoUrls;
        // timeline.pois.PoiFilters reads a Foursquare filter back by its key, an Azure one by name
        item.filterName = filter.source == PoiSource.FOURSQUARE ? filter.id : filter.name;
        item.filterIconUrl = filter.imageUrl;
        item.filterIconCode = filter.charCode;
        // The mask drops the alpha, so 0xFF3366CC gives "#3366CC".
        item.filterColorString = String.format("#%06X", 0xFFFFFF & filterWrapper.getColor());
        item.address = new Address(poi.getAddressLine1(), poi.getAddressLine2(), poi.getPostalCode(),
                poi.getCity(), poi.getCountry(), poi.getLatitude(), poi.getLongitude());
        // A POI is a single point, so start and end share its coordinates.
        item.startLatitude = item.endLatitude = poi.getLatitude();
        item.startLongitude = item.endLongitude = poi.getLongitude();
        return item;
    }

    /**
     * Id 1 is AddPoiFragment's success message: the POI is on the timeline, so the screen closes.
     */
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
    protected void onPause() {
        super.onPause();
        // Only a launch with callbacks sets this field; it is reset on every pause.
        if (timelineListener != null) {
            timelineListener.resetRipple();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit slide mirrors the entry chosen in launchWithOptions.
        overridePendingTransition(AppResources.Anim.stay, openedFromMap ? AppResources.Anim.slide_out_bottom : AppResources.Anim.slide_out_right);
    }
}
