/*
 * Lets the user pick a start and end time for a point of interest and then posts it to the
 * timeline service. newInstance packs the item and an entry-point flag into the arguments, and
 * onCreateView reads them back. It then sets the range to one hour after the inherited start time
 * and wires the add button. Pressing add writes the formatted dates into the item, shows a loading
 * dialog, serializes the item, sends an analytics event and issues a caching request with the JSON
 * body. The callback dismisses the dialog and shows a success or failure message, and
 * onDestroyView dismisses a dialog still showing.
 */
package com.ixsatix.travel.explore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.DateTimeRangeFragment;
import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.MessageDialogFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.JsonResponseParser;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.PoiItem;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public final class AddPoiFragment extends DateTimeRangeFragment {

    /**
     * Captured in onCreateView and used later, after the click, to create dialogs, build service
     * URLs and run the request.
     */
    Activity activity;
    // "Loading" dialog shown while the item is being added
    ProgressDialog progressDialog;
    /**
     * Holds the most recent result dialog; each outcome replaces it and shows it under the tag
     * "message".
     */
    MessageDialogFragment messageDialog;

    PoiItem poiItem;
    /**
     * Only chooses the analytics label, so "Processed" and "Successful" events can be split by
     * where the user came from.
     */
    boolean openedFromManualAddMenu;

    public AddPoiFragment() {
        super();
    }

    @Override
    protected String getScreenName() {
        return "Add POI";
    }

    /**
     * The keys "poiItem" and "isOpenedFromManualAddMenu" are read back in onCreateView, so
     * renaming one side requires renaming the other.
     */
    public static AddPoiFragment newInstance(PoiItem poiItem, boolean fromManualAddMenu) {
        AddPoiFragment addPoiFragment = new AddPoiFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poiItem", poiItem);
        bundle.putBoolean("isOpenedFromManualAddMenu", fromManualAddMenu);
        addPoiFragment.setArguments(bundle);
        return addPoiFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        activity = getActivity();

        // Relies on the arguments set by newInstance; a fragment created without them has no
        // Bundle to read.
        poiItem = getArguments().getParcelable("poiItem");
        openedFromManualAddMenu = getArguments().getBoolean("isOpenedFromManualAddMenu", false);

        // The end time is start plus one hour plus zero days, so a start of 10:00 gives an end of
        // 11:00; updateDateViews must run after both fields change so the buttons show the new
        // range.
        durationHours = 1;
        durationDays = 0;
        endDateTime = startDateTime.plusHours(durationHours);
        endDateTime = endDateTime.plusDays(durationDays);
        updateDateViews();

        startButton.setBackgroundColorPressedRoadmap(AppResources.Attr.action_bar_background_map);
        endButton.setBackgroundColorPressedRoadmap(AppResources.Attr.action_bar_background_map);

        // The title is only filled when an item was passed; otherwise the inherited title view
        // keeps its layout text.
        if (poiItem != null) {
            String name2 = poiItem.name2;
            titleView.setText(name2);
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Produces a local timestamp to the second, with no zone, offset or milliseconds,
                // and the same pattern is used for both ends.
                DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

                String strStartDate = startDateTime.toString(format);
                poiItem.setStartDate(strStartDate);

                String strEndDate = endDateTime.toString(format);
                poiItem.setEndDate(strEndDate);

                // The dialog is shown before serialization, so both the request path and the else
                // branch below are responsible for dismissing it.
                progressDialog = LoadingDialog.create(activity);
                progressDialog.show();

                final JSONObject jsonObject = poiItem.toJson();
                if (jsonObject != null) {

                    // The same ternary is rebuilt in onSuccess, so the "Processed" and
                    // "Successful" events carry matching labels for the same entry point.
                    String poiAddedPage = openedFromManualAddMenu ? "Tapped from Manually add item" :
                            "Tapped from POI details";

                    tracker.send(
                            new HitBuilders.EventBuilder().setCategory("Add POI").setAction("Processed").
                                    setLabel(poiAddedPage).build());

                    Callback<String> callback = new Callback<String>() {
                        @Override
                        public void onSuccess(CachedResponse<String> stringCachedResponse) {
                            String response = stringCachedResponse.data;
                            // Only a non-empty response string leads to the success event, the
                            // dismissal and the confirmation dialog.
                            if (!TextUtils.isEmpty(response)) {

                                String poiAddedPage = openedFromManualAddMenu ?
                                        "Tapped from Manually add item" : "Tapped from POI details";

                                tracker.send(
                                        new HitBuilders.EventBuilder().setCategory("Add POI").setAction("Successful").
                                                setLabel(poiAddedPage).build());

                                progressDialog.dismiss();

                                String greatJob = getString(AppResources.StringRes.great_job);

                                // The confirmation text is formatted with the item's name2, the
                                // same field shown as the screen title.
                                String addedSuccessfully = getString(AppResources.StringRes.has_successfully_been_added_to_your_itinerary, poiItem.name2);
                                messageDialog = MessageDialogFragment.newInstance(1,
                                        1, greatJob, addedSuccessfully, getString(AppResources.StringRes.OK));
                                messageDialog.showIfNotAdded(activity, "message");

                            }
                        }

                        @Override
                        public void onError(ErrorResult error, int statusCode) {
                            progressDialog.dismiss();

                            String oops = getString(AppResources.StringRes.oops);
                            String unableToAddPoi = getString(AppResources.StringRes.We_were_unable_to_add_the_point_of_interest);
                            messageDialog = MessageDialogFragment.newInstanceWithOneButton(
                                    0,
                                    2, oops + "\n\n" + unableToAddPoi,
                                    getString(AppResources.StringRes.OK));
                            messageDialog.showIfNotAdded(activity, "message");
                        }
                    };

                    String url = new ServiceUrls(activity).getTimelineManualUrl();

                    JsonResponseParser parser = new JsonResponseParser("id");
                    CachingRequester<String> requester = new CachingRequester<String>(activity);
                    // The callback is assigned before requestWithBody so that the response, cached
                    // or fresh, has a receiver.
                    requester.callback = callback;
                    // Sends the serialized item as the body to the manual timeline URL under the
                    // TIMELINE_MANUAL loader id.
                    requester.requestWithBody(url, parser, LoaderIds.TIMELINE_MANUAL, jsonObject);

                } else {
                    // A null JSON result skips the request entirely and goes straight to an error
                    // dialog.
                    progressDialog.dismiss();

                    String oops = getString(AppResources.StringRes.oops);
                    String unableToAddHotel = getString(AppResources.StringRes.we_were_unable_to_add_your_hotel);
                    messageDialog = MessageDialogFragment.newInstanceWithOneButton(
                            0, 2,
                            oops + "\n\n" + unableToAddHotel, getString(AppResources.StringRes.OK));
                    messageDialog.showIfNotAdded(activity, "message");
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // progressDialog stays null until the first click, and it may already be dismissed, so
        // both checks are needed before dismissing it as the view goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
