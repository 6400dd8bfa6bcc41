/*
 * Shows the user's trips as a vertical timeline. onStart either rebuilds the adapter from trips
 * already held and then refreshes from the network, or shows a progress dialog and loads cached
 * trips. With loadPending set, the first success or non-401 error chains a network request through
 * the same callbacks. updateTrips is the only place that stores the trip list, reports its size to
 * the host, drives the present snackbar and the circle decorations, and restores or sets the
 * scroll position. Row deletions arrive through DataCallback on the shared TimelineBus and end in
 * deleteItem.
 */
package com.ixsatix.travel.timeline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatix.travel.AppResources.Bool;
import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Drawable2;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.AppResources.TextAppearance;
import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.SnappingLinearLayoutManager;
import com.ixsatix.travel.login.LoginActivity;
import com.ixsatix.travel.tutorial.TutorialType;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.LogoutHelper;
import com.ixsatix.travel.utils.TextAppearanceHelper;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.MyTripsParser;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.mytrips.Typed;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public final class TimelineFragment extends BaseFragment implements Callback<List<TripItem>> {
    /**
     * Set in onCreateView and read directly by the helper classes in this package.
     */
    Activity activity;
    RecyclerView recyclerView;
    OnTimelineListener listener;
    SnappingLinearLayoutManager layoutManager;
    /**
     * The list last passed to updateTrips. After deleteItem it is the same list object as the
     * adapter's entries.
     */
    List<Typed> trips;
    /**
     * This reference is replaced on every setupPresentSnackbar call, so ScrollListener and
     * updateTrips always act on the latest instance.
     */
    Snackbar presentSnackbar;
    TimelineAdapter adapter;
    /**
     * The TimelineBus singleton whose listeners stream feeds row events to DataCallback.
     */
    TimelineBus tutorialHelper;
    private Subscription rowSubscription;
    /**
     * The saved layout manager state. While it is non-null, updateTrips and onResume restore it
     * instead of scrolling to the header.
     */
    Parcelable listState;
    private PreferencesManager session;
    private LayoutInflater inflater;
    private ProgressDialog progressDialog;
    private View rootView;
    /**
     * Set true in onCreateView and cleared in onStart. onResume rebuilds the timeline only while
     * it is still true, then sets it true again. So the resume that follows a start skips the
     * rebuild, and a resume without a start does it.
     */
    private boolean needsRefresh;
    /**
     * True only while the cached load from onStart is outstanding. The first success or non-401
     * error clears it and starts the network load.
     */
    private boolean loadPending;

    @Override protected String getScreenName() {
        return "Timeline";
    }

    public static TimelineFragment newInstance() {
        TimelineFragment fragment = new TimelineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(Layout.fragment_timeline, container, false);
        activity = getActivity();
        session = new PreferencesManager(activity);
        this.inflater = inflater;

        needsRefresh = true;
        recyclerView = (RecyclerView) rootView.findViewById(Id.timeline_recyclerview);
        layoutManager = new SnappingLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollListener(this));

        // This needs rootView inflated already, because it looks up the coordinator layout inside
        // it.
        setupPresentSnackbar();

        FloatingActionButton floatingActionButton = (FloatingActionButton) rootView.findViewById(Id.floatingActionButton);
        Drawable drawable = DrawableHelper.getTintedDrawableByAttr(activity, Drawable2.rm_icon_add, Color2.primary);
        floatingActionButton.setImageDrawable(drawable);
        ColorStateList colorStateList = ColorUtils2.getColorStateList(activity, Color2.fab_color);
        floatingActionButton.setBackgroundTintList(colorStateList);

        boolean manualHotels = getResources().getBoolean(Bool.enableManualAddingHotels);
        boolean manualFlights = getResources().getBoolean(Bool.enableManualAddingFlights);
        boolean confirmationHotelForwarding = getResources().getBoolean(Bool.enableConfirmationForwardingHotel);
        boolean confirmationFlightForwarding = getResources().getBoolean(Bool.enableConfirmationForwardingFlight);
        boolean confirmationCarForwarding = getResources().getBoolean(Bool.enableConfirmationForwardingCar);

        // The add button is hidden only when all five manual-adding and forwarding flags are
        // false. INVISIBLE keeps its layout space.
        if (!manualHotels && !manualFlights && !confirmationHotelForwarding && !confirmationFlightForwarding && !confirmationCarForwarding) {
            floatingActionButton.setVisibility(View.INVISIBLE);
        }

        tutorialHelper = TimelineBus.getInstance();
        // Each view creation adds a DataCallback to the shared TimelineBus; onDestroyView removes it.
        rowSubscription = tutorialHelper.listeners.subscribe(new DataCallback(this));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared so that the onResume right after this start does not build the timeline a second
        // time.
        needsRefresh = false;
        if (session != null && session.isLoggedIn()) {
            // If trips survive from an earlier view, they are shown at once, any old dialog is
            // closed, and a network refresh follows.
            if (trips != null) {
                adapter = new TimelineAdapter(activity);
                recyclerView.setAdapter(adapter);
                updateTrips(adapter.buildTimeline(trips));
                dismissProgress();
                loadTrips();
            } else {
                // Set before the cached load so that its result chains into loadTrips.
                loadPending = true;
                progressDialog = LoadingDialog.create(getActivity());
                progressDialog.show();
                CachingRequester<List<TripItem>> requester = new CachingRequester<>(activity);
                ServiceUrls serviceUrls = new ServiceUrls(activity);
                String myTripsUrl = serviceUrls.getMyTripsUrl();
                boolean parseHotels = getResources().getBoolean(Bool.parseHotels);
                boolean parseCars = getResources().getBoolean(Bool.parseCars);
                MyTripsParser myTripsParser = new MyTripsParser(parseHotels, parseCars);
                requester.callback = this;
                requester.loadCached(myTripsUrl, myTripsParser);
            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timeline is rebuilt only when onStart did not run just before, and only if there is
        // already data and an adapter.
        if (needsRefresh && trips != null && adapter != null) {
            updateTrips(adapter.buildTimeline(trips));
        }
        needsRefresh = true;
        if (listState != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        listState = recyclerView.getLayoutManager().onSaveInstanceState();
        // "listState" is the key onViewStateRestored reads back.
        outState.putParcelable("listState", listState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable("listState");
        }
    }

    void updateTrips(List<Typed> trips) {
        this.trips = trips;

        // This relies on listener having been set in onAttach; the host gets the new size on every
        // call.
        listener.onTripCountChanged(trips.size());
        if (trips.size() == 0) {
            presentSnackbar.dismiss();
        }

        // The present snackbar is shown only while the header row is below the last visible row;
        // see isPresentInRange.
        if (isPresentInRange(layoutManager.findLastVisibleItemPosition())) {
            presentSnackbar.show();
        }

        if (this.trips != null && this.trips.size() > 0) {
            setCirclesVisible(true);
        } else {
            setCirclesVisible(false);
        }

        // A saved scroll state wins. Without one, the list jumps to headerIndex, or one past it
        // when there are manual items; for example, header 4 with manual items scrolls to 5.
        if (listState != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        } else if (adapter != null) {
            int scrollPosition = adapter.headerIndex;
            if (adapter.hasManualItems) {
                scrollPosition += 1;
            }
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    /**
     * The large circle, small circle and vertical line are shown only for a non-empty list. GONE
     * removes them from the layout entirely.
     */
    private void setCirclesVisible(boolean visible) {
        ImageView large = (ImageView) rootView.findViewById(Id.largeCircle);
        ImageView small = (ImageView) rootView.findViewById(Id.smallCircle);
        View line = rootView.findViewById(Id.verticalLine);
        if (visible) {
            large.setVisibility(View.VISIBLE);
            large.setImageDrawable(TimelineDrawables.getPoiDrawable(activity, null, null));
            small.setVisibility(View.VISIBLE);
            small.setImageDrawable(TimelineDrawables.getColoredDrawable(activity, Color2.primary));
            line.setVisibility(View.VISIBLE);
            TimelineDrawables.setCircleMargin(activity, small);
            TimelineDrawables.setCenteredLineMargin(activity, line, 0);
        } else {
            large.setVisibility(View.GONE);
            small.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the cached load in onStart, this issues a network request under LoaderIds.TRIPS. The
     * result comes back to onSuccess or onError, since callback is this fragment.
     */
    private void loadTrips() {
        CachingRequester<List<TripItem>> requester = new CachingRequester<>(getActivity());
        ServiceUrls serviceUrls = new ServiceUrls(activity);
        String myTripsUrl = serviceUrls.getMyTripsUrl();
        boolean parseHotels = getResources().getBoolean(Bool.parseHotels);
        boolean parseCars = getResources().getBoolean(Bool.parseCars);
        MyTripsParser myTripsParser = new MyTripsParser(parseHotels, parseCars);
        requester.callback = this;
        requester.request(myTripsUrl, myTripsParser, LoaderIds.TRIPS);
    }

    /**
     * Builds a new indefinite snackbar each time; the caller decides when to show it.
     */
    void setupPresentSnackbar() {
        presentSnackbar = Snackbar.make(
            (CoordinatorLayout) rootView.findViewById(Id.timeline_layout),
            StringRes.return_to_present,
            Snackbar.LENGTH_INDEFINITE)
            .setAction(StringRes.OK, new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The adapter is read at click time, so this scrolls to the row after the
                    // current header.
                    recyclerView.smoothScrollToPosition(adapter.headerIndex + 1);
                }
            });

        int snackbarPrimary = ColorUtils2.resolveColor(activity, Color2.snackbarPrimary);
        presentSnackbar.setActionTextColor(snackbarPrimary);
        presentSnackbar.getView().setBackgroundColor(ColorUtils2.resolveColor(activity, Color2.secondary));

        TextView actionView = (TextView) presentSnackbar.getView().findViewById(Id.snackbar_action);
        TextAppearanceHelper.setTextAppearanceCompat(getActivity(), TextAppearance.FontTypeT2, actionView);

        TextView messageView = (TextView) presentSnackbar.getView().findViewById(Id.snackbar_text);
        TextAppearanceHelper.setTextAppearanceCompat(getActivity(), TextAppearance.FontTypeT2, messageView);
        messageView.setTextColor(ColorUtils2.resolveColor(activity, Color2.primary));
    }

    @Override public void onSuccess(final CachedResponse<List<TripItem>> pResponse) {
        // A null data list counts as zero items for the tutorial check.
        int itemCount = pResponse.data != null? pResponse.data.size(): 0;

        // The timeline is rebuilt for a fresh response, or when no adapter is set yet. A cached
        // response that arrives once an adapter exists leaves the current list untouched.
        if (pResponse.fresh || recyclerView.getAdapter() == null) {
            if (pResponse.fresh) {
                // Only fresh network data clears the session's deleted trip ids.
                session.clearDeletedTripIds();
            }
            adapter = new TimelineAdapter(activity);
            recyclerView.setAdapter(adapter);
            // Copying into a new ArrayList means later removals in deleteItem change this copy and
            // not the response's list.
            updateTrips(adapter.buildTimeline(new ArrayList(pResponse.data)));

            showTutorialIfNeeded(itemCount);
        } else {
            showTutorialIfNeeded(itemCount);
        }
    }

    /**
     * The progress dialog is always dismissed first. While the cached load is pending, this only
     * chains the network load and skips the tutorial.
     */
    private void showTutorialIfNeeded(int itemCount) {
        dismissProgress();
        if (loadPending) {
            loadPending = false;
            loadTrips();
        } else {
            if (itemCount > 0 && !session.getBoolean("tutorialShotcuts", false)) {
                final TutorialType tutorialType = TutorialType.SHORTCUTS;
                // The 500 ms delay runs on a Handler bound to the calling thread's looper.
                // ShowTutorialTask checks visibility again when it runs.
                new Handler().postDelayed(new ShowTutorialTask(this, tutorialType), 500);
            }
        }
    }

    @Override public void onError(ErrorResult pErrorResult, final int pResponseCode) {
        // A 401 logs the user out. Any other error during the pending cached load still falls
        // through to a network load, with the dialog left up until that request ends.
        if (pResponseCode == 401) {
            LogoutHelper.logout(activity, false);
        } else if (loadPending) {
            loadPending = false;
            loadTrips();
        } else {
            dismissProgress();
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both overloads assign listener, so the host is checked whichever one the platform calls. A
     * host that does not implement OnTimelineListener makes attachListener throw a
     * ClassCastException whose message names it.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachListener(activity);
    }

    private void attachListener(Context context) {
        try {
            listener = (OnTimelineListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTimelineListener");
        }
    }

    public void deleteItem(int position) {
        // The scroll state is saved first so that updateTrips below restores the current position
        // instead of scrolling to the header.
        listState = recyclerView.getLayoutManager().onSaveInstanceState();
        TimelineAdapter adapter = this.adapter;
        Typed removed = adapter.entries.remove(position);
        int removedCount = 1;
        // a flight with a linked layover also drops the row that follows it
        if (removed instanceof FlightItem && ((FlightItem) removed).layover != null) {
            adapter.entries.remove(position);
            removedCount = 2;
        }
        // buildTimeline runs again over the shortened entries before the adapter is notified; its
        // returned list is not used.
        adapter.buildTimeline(adapter.entries);
        adapter.notifyItemRangeRemoved(position, removedCount);
        // Rows are rebound starting two positions above the removed spot.
        adapter.notifyItemRangeChanged(position - 2, adapter.entries.size());
        updateTrips(adapter.entries);
    }

    boolean isPresentInRange(int lastVisible) {
        // True when the header row lies past the last visible row and within the trip list. For
        // example, header 10 with last visible 6 and 20 trips gives true, while last visible 12
        // gives false.
        return adapter.headerIndex > lastVisible && adapter.headerIndex < trips.size();
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After this, DataCallback stops receiving row events for this fragment's views.
        rowSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Implemented by the host activity, which receives the trip list size on every updateTrips.
     */
    public interface OnTimelineListener {
        void onTripCountChanged(int tripCount);
    }
}
