/*
 * Lets the user set arrival and departure dates and times for a hotel given by place id, then adds
 * that hotel to the itinerary through a web service. onCreate reads the intent extras and builds
 * the API client, and onStart connects it. onConnected looks up the place, and the result callback
 * enables the add button. A tap on add runs AddHotelTask, which reverse-geocodes the place's
 * coordinates off the main thread; addItineraryItem then sends the item and shows a success or
 * error dialog. Choosing OK on the success dialog finishes this activity and the activities passed
 * in through the static launchingActivities field.
 */
package com.ixsatix.travel.myTrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapRoundedButton;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.DrawableHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.ManualHotelItem;
import com.dalretec.roadmap.data.mytrips.MyTripsParser;
import com.dalretec.roadmap.data.mytrips.TripItem;

import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

/*
    Usage: Always set the launchingActivities when starting the activity.
           These activities will also be killed when the dialog is complete.
 */

public class ManualHotelTimeActivity extends CustomActionBarActivity
        implements MessageDialogFragment.MessageDialogListener
        , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{

    //region Constants and fields

    /* set by the caller before starting this activity */
    static List<Activity> launchingActivities;

    /**
     * Takes the list from launchingActivities in onCreate. onFirstButtonClick finishes these
     * activities for message id 1 and then sets this field to null.
     */
    private List<Activity> pendingActivities;

    /**
     * Always this activity; the inner picker listeners read it for the 12 or 24 hour setting.
     */
    Activity hostActivity;

    RoadmapImageButton addHotelButton;
    TextView titleView;
    TextView arrivalDateView;
    TextView departureDateView;
    RelativeLayout arrivalLayout;
    RelativeLayout departureLayout;
    RoadmapRoundedButton arrivalButton;
    RoadmapRoundedButton departureButton;
    /**
     * Defaults are 14:00 today and 10:00 tomorrow. LocalDateTime is immutable, so each edit
     * assigns a new value to these fields.
     */
    LocalDateTime arrivalDateTime;
    LocalDateTime departureDateTime;

    /**
     * Created on each add tap. It is dismissed on every outcome path, and in onStop and onDestroy.
     */
    ProgressDialog progressDialog;

    /**
     * Read from the "tappedFromTimeline" extra, default false. It chooses the analytics label for
     * every add hotel event.
     */
    boolean tappedFromTimeline;

    GoogleApiClient googleApiClient;
    /**
     * Read from the "googleplaceid" extra. onConnected passes it to getPlaceById on each
     * connection.
     */
    private String googlePlaceId = null;
    /**
     * Null until placeResultCallback succeeds. The add button is enabled only after this is set,
     * so createHotelItem reads it only once it is set.
     */
    private Place selectedPlace;
    /**
     * Kept so onBackPressed can release it.
     */
    private PlaceBuffer placeLikelihoods;

    /**
     * Holds the most recent success or error dialog, so onPause can dismiss it while it is
     * visible.
     */
    MessageDialogFragment messageDialog;

    //endregion

    //region Listeners

    private View.OnClickListener addHotelClickListener = new View.OnClickListener() {
        @Override public final void onClick(View v) {
            // Disabling first keeps a second tap from starting another AddHotelTask while one is
            // running. Only the failure paths turn the button back on.
            addHotelButton.setEnabled(false);
            progressDialog = LoadingDialog.create(ManualHotelTimeActivity.this);
            progressDialog.show();

            // Same label rule as trackAddHotelEvent. This sends the "Processed" action, and a
            // later success sends "Successful".
            final String label = tappedFromTimeline ? "Tapped from Timeline" : "Tapped from Manually add item";
            tracker.send(new HitBuilders.EventBuilder().setCategory("Add hotel").setAction("Processed").setLabel(label).build());

            /* look up the address in a separate thread and then add the hotel */
            new AddHotelTask().execute();
        }
    };

    /**
     * Gets the result of the getPlaceById request made in onConnected.
     */
    private ResultCallback<PlaceBuffer> placeResultCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public final void onResult(PlaceBuffer result) {
            // When the lookup fails the buffer is still released. The add button
            // stays off, so nothing can be added without a place.
            if (!result.getStatus().isSuccess()) {
                result.release();
                return;
            }

            placeLikelihoods = result;
            // Only the first place in the buffer is used. selectedPlace holds place.freeze() and not
            // the buffer entry, because the buffer is released right after.
            Place place = result.get(0);
            selectedPlace = place.freeze();
            addHotelButton.setEnabled(true);
            result.release();
        }
    };

    //endregion

    /* send an analytics event for the add hotel flow */
    private static void trackAddHotelEvent(ManualHotelTimeActivity activity, String action) {
        String label = activity.tappedFromTimeline ? "Tapped from Timeline" : "Tapped from Manually add item";
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Add hotel").setAction(action).setLabel(label).build());
    }

    //region Lifecycle

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_manual_hotel_time);

        hostActivity = this;

        /* get the launching activities and put them pending - so they can be finished later */
        this.pendingActivities = launchingActivities;
        // Clearing the static field stops it from holding the list after handover, so each launch
        // must set its own list.
        launchingActivities = null;

        /* get the google place id and title */
        Bundle extras = getIntent().getExtras();
        String googlePlaceTitle = null;
        // With no extras, the place id and title stay null and tappedFromTimeline stays false.
        if (extras != null) {
            googlePlaceId = extras.getString("googleplaceid");
            googlePlaceTitle = extras.getString("googleplacetitle");
            this.tappedFromTimeline = extras.getBoolean("tappedFromTimeline", false);
        }

        // The client is only built here; onStart connects it and onStop disconnects it.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this)
                .build();

        /* find all the views */
        titleView = (TextView)findViewById(AppResources.Id.manual_trip_hotel_time_title);
        arrivalDateView = (TextView)findViewById(AppResources.Id.manual_trip_hotel_time_arrival_date);
        departureDateView = (TextView)findViewById(AppResources.Id.manual_trip_hotel_time_departure_date);
        addHotelButton = (RoadmapImageButton)findViewById(AppResources.Id.manual_trip_hotel_time_addhotel);
        arrivalLayout = (RelativeLayout)findViewById(AppResources.Id.manual_trip_hotel_time_arrival);
        departureLayout = (RelativeLayout)findViewById(AppResources.Id.manual_trip_hotel_time_departure);
        arrivalButton = (RoadmapRoundedButton)findViewById(AppResources.Id.manual_trip_hotel_time_arrival_button);
        departureButton = (RoadmapRoundedButton)findViewById(AppResources.Id.manual_trip_hotel_time_departure_button);

        // Stays off until a place has resolved, so AddHotelTask always has selectedPlace.
        addHotelButton.setEnabled(false);
        addHotelButton.setOnClickListener(addHotelClickListener);
        titleView.setText(googlePlaceTitle);
        // The row layout and its round button each open the same picker.
        hookArrivalClickListener(arrivalLayout);
        hookArrivalClickListener(arrivalButton);
        hookDepartureClickListener(departureLayout);
        hookDepartureClickListener(departureButton);

        // Example: at 09:30 on day D, arrival becomes D at 14:00 and departure becomes D+1 at
        // 10:00. withTime also clears seconds and milliseconds.
        arrivalDateTime = new LocalDateTime();
        arrivalDateTime = ManualHotelTimeActivity.withTime(arrivalDateTime, 14, 0);
        departureDateTime = arrivalDateTime.plusDays(1);
        departureDateTime = ManualHotelTimeActivity.withTime(departureDateTime, 10, 0);

        /* set the selected date of arrival and departure */
        updateDateLabels();

        /* set the icon and the action for the back button and the title */
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable.rm_icon_hotel, AppResources.Color.white));
        setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable.rm_icon_arrowback, AppResources.Color.white),
            new View.OnClickListener() {
                @Override public final void onClick(View v) {
                    ManualHotelTimeActivity.this.onBackPressed();
                }
            });
    }

    /**
     * Uses a touch listener instead of a click listener. ACTION_DOWN opens the calendar at the
     * current arrival date. Every other action, such as move, up or cancel, restores the resting
     * look. Returning true consumes the whole gesture.
     */
    public void hookArrivalClickListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public final boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Joda months run 1 to 12 and this picker takes months from 0, hence the
                        // minus one. ArrivalDateSetListener adds the one back.
                        CalendarDatePickerDialog datePicker = CalendarDatePickerDialog.newInstance(new ArrivalDateSetListener(),
                                arrivalDateTime.getYear(),
                                arrivalDateTime.getMonthOfYear() - 1,
                                arrivalDateTime.getDayOfMonth());

                        final String TAG = "arrivalDatePickerDialog";
                        if (getFragmentManager().findFragmentByTag(TAG) == null) {
                            datePicker.show(getSupportFragmentManager(), TAG);
                        }

                        // Full alpha marks the pressed state. 0.7 is the resting alpha, which
                        // onResume restores as well.
                        arrivalDateView.setAlpha(1.0f);
                        arrivalButton.setPressedAction(true);
                        break;
                    }
                    default: {
                        arrivalDateView.setAlpha(0.7f);
                        arrivalButton.setPressedAction(false);
                        break;
                    }
                }
                return true;
            }
        });

    }

    /**
     * Mirrors hookArrivalClickListener for the departure row, opening at departureDateTime and
     * handing the pick to DepartureDateSetListener.
     */
    public void hookDepartureClickListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        CalendarDatePickerDialog datePicker = CalendarDatePickerDialog.newInstance(new ManualHotelTimeActivity.DepartureDateSetListener(),
                                departureDateTime.getYear(),
                                departureDateTime.getMonthOfYear() - 1,
                                departureDateTime.getDayOfMonth());

                        final String TAG = "departureDatePickerDialog";
                        if (getFragmentManager().findFragmentByTag(TAG) == null) {
                            datePicker.show(getSupportFragmentManager(), TAG);
                        }

                        departureDateView.setAlpha(1.0f);
                        departureButton.setPressedAction(true);
                        break;
                    }
                    default: {
                        departureDateView.setAlpha(0.7f);
                        departureButton.setPressedAction(false);
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * The action bar's left button also routes here, so both back paths release the buffer and
     * slide the screen out to the right.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        // The buffer is released on the back path too, as with each result in
        // placeResultCallback.
        if (placeLikelihoods != null)
            placeLikelihoods.release();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
    }

    /* enable or disable the date controls */
    public final void setControlsEnabled(boolean enabled) {
        arrivalButton.setEnabled(enabled);
        departureButton.setEnabled(enabled);
        arrivalDateView.setEnabled(enabled);
        departureDateView.setEnabled(enabled);
    }

    /* update the date labels to arrivalDateTime and departureDateTime */
    public final void updateDateLabels() {
        arrivalDateView.setText(formatDateTime(arrivalDateTime));
        departureDateView.setText(formatDateTime(departureDateTime));
    }

    /**
     * Builds the formatter on each call from the pattern DateFormatter gives for this context.
     */
    private String formatDateTime(LocalDateTime dateTime) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(DateFormatter.getDateTimePattern(this));
        return dateTime.toString(formatter);
    }

    /**
     * Takes a month from 1 to 12, as Joda expects, so callers convert the picker's month first.
     */
    public static LocalDateTime withDate(LocalDateTime dateTime, int year, int month, int day) {
        return dateTime.withDate(year, month, day);
    }

    /**
     * Seconds and milliseconds are set to zero, so withTime(x, 14, 0) gives 14:00:00.000 on x's
     * date.
     */
    public static LocalDateTime withTime(LocalDateTime dateTime, int hour, int minute) {
        return dateTime.withTime(hour, minute, 0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The place lookup starts in onConnected, so each start makes a new request. onStop
        // disconnects to match.
        googleApiClient.connect();
    }

    /**
     * Disconnects the client to match onStart, and closes the loading dialog when the activity
     * leaves the screen.
     */
    @Override
    protected void onStop() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onStop();
    }

    //endregion

    //region GoogleApiClient callbacks

    @Override public final void onConnected(Bundle hint) {
        // The request result is delivered to placeResultCallback, which enables the add button on
        // success.
        Places.GeoDataApi.getPlaceById(googleApiClient, googlePlaceId).setResultCallback(placeResultCallback);
    }

    /**
     * A suspended or failed connection is only logged. The add button then stays disabled, so no
     * hotel can be added.
     */
    @Override public final void onConnectionSuspended(int i) {
        Log.e("TA", "place api connection suspended");
    }

    @Override public final void onConnectionFailed(ConnectionResult result) {
        Log.e("TA", "place api connection failed");
    }

    //endregion

    // reset the date pickers when this activity comes into view
    @Override public void onResume () {
        super.onResume();
        arrivalDateView.setAlpha(0.7f);
        arrivalButton.setPressedAction(false);
        departureDateView.setAlpha(0.7f);
        departureButton.setPressedAction(false);
        setControlsEnabled(true);
    }

    //region MessageDialogListener

    @Override
    public final void onFirstButtonClick(int messageId, Object data) {
        // Only the success dialog uses message id 1, so OK on an error dialog (id 0) does nothing
        // here. Activities that are null or already finishing are skipped. For
        // AddTripItemMenuActivity, exitAnimationEnabled is turned off before finish, so only this
        // screen's slide-out animation plays.
        if (messageId == 1) {
            if (pendingActivities != null && pendingActivities.size() > 0) {
                for (final Activity activity : pendingActivities) {
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof AddTripItemMenuActivity) {
                            ((AddTripItemMenuActivity)activity).exitAnimationEnabled = false;
                        }
                        activity.finish();
                    }
                }
                pendingActivities = null;
            }
            finish();
            overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_bottom);
        }
    }

    /**
     * The dialogs built in this activity have a single button, so there is nothing to handle here.
     */
    @Override public final void onSecondButtonClick(int messageId, Object data) {}

    @Override
    public void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismisses the dialog when the activity pauses, but only while it is showing.
        if (messageDialog != null && messageDialog.isVisible())
            messageDialog.dismiss();
    }

    //endregion

    /* send the hotel to the web service and show the outcome */
    private static void addItineraryItem(final ManualHotelTimeActivity activity, ManualHotelItem item) {
        JSONObject hotelJson = item.getRequestBody();
        if (hotelJson != null) {
            activity.setControlsEnabled(false);
            Callback<List<TripItem>> callback = new Callback<List<TripItem>>() {
                @Override
                public final void onSuccess(CachedResponse<List<TripItem>> response) {
                    // Only a response carrying data counts as success and sends the "Successful"
                    // analytics event.
                    if (response.data != null) {
                        trackAddHotelEvent(activity, "Successful");
                        activity.progressDialog.dismiss();
                        String title = activity.getString(AppResources.StringRes.great_job);
                        String message = activity.getString(AppResources.StringRes.has_successfully_been_added_to_your_itinerary,
                                activity.titleView.getText().toString());
                        // Message id 1 routes this dialog's OK to onFirstButtonClick, which
                        // finishes the whole add hotel flow.
                        activity.messageDialog = MessageDialogFragment.newInstance(1, 1, title, message,
                                activity.getString(AppResources.StringRes.OK));
                        activity.messageDialog.showIfNotAdded(activity, "message");
                    }
                }

                @Override
                public final void onError(ErrorResult error, int code) {
                    activity.progressDialog.dismiss();
                    String title = activity.getString(AppResources.StringRes.oops);
                    String message = activity.getString(AppResources.StringRes.we_were_unable_to_add_your_hotel);
                    // Message id 0 means OK only closes the dialog, so the user stays here to
                    // retry.
                    activity.messageDialog = MessageDialogFragment.newInstanceWithOneButton(0, 2, title + "\n\n" + message,
                            activity.getString(AppResources.StringRes.OK));
                    activity.messageDialog.showIfNotAdded(activity, "message");
                    activity.setControlsEnabled(true);
                    // Both the controls and the add button come back on, so a new attempt can
                    // start.
                    activity.addHotelButton.setEnabled(true);
                }
            };
            // The hotel endpoint is built from prefix and suffix string resources. MyTripsParser
            // parses the response into the list of TripItem the callback receives.
            ServiceUrls serviceUrls = new ServiceUrls(activity);
            String url = serviceUrls.buildServiceUrl(serviceUrls.context.getString(ResourceIds.StringIds.HOTEL_URL_PREFIX),
                    serviceUrls.context.getString(ResourceIds.StringIds.HOTEL_URL_SUFFIX));
            MyTripsParser parser = new MyTripsParser(true, false);
            CachingRequester requester = new CachingRequester<>(activity);
            requester.callback = callback;
            requester.requestWithBody(url, parser, LoaderIds.DEFAULT, hotelJson);
        } else {
            // Same error dialog as onError, but setControlsEnabled is not called, since the
            // controls were never disabled on this path.
            activity.progressDialog.dismiss();
            activity.messageDialog = MessageDialogFragment.newInstanceWithOneButton(0, 2,
                    activity.getString(AppResources.StringRes.oops) + "\n\n"
                    + activity.getString(AppResources.StringRes.we_were_unable_to_add_your_hotel),
                    activity.getString(AppResources.StringRes.OK));
            activity.messageDialog.showIfNotAdded(activity, "message");
            activity.addHotelButton.setEnabled(true);
        }
    }

    //region Private classes
    // called when the arrival date is picked, then asks for the arrival time
    final class ArrivalDateSetListener implements CalendarDatePickerDialog.OnDateSetListener {
        @Override
        public final void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
            arrivalDateTime = withDate(arrivalDateTime, year, monthOfYear + 1, dayOfMonth);
            if (arrivalDateTime.isAfter(departureDateTime.minusDays(1))) {
                int hourOfDay = departureDateTime.getHourOfDay();
                int minuteOfHour = departureDateTime.getMinuteOfHour();
                departureDateTime = arrivalDateTime.plusDays(1);
                departureDateTime = withTime(departureDateTime, hourOfDay, minuteOfHour);
            }
            updateDateLabels();
            boolean is24HourFormat = DateFormat.is24HourFormat(hostActivity);
            RadialTimePickerDialog.newInstance(new ArrivalTimeSetListener(),
                    arrivalDateTime.getHourOfDay(),
                    arrivalDateTime.getMinuteOfHour(),
                    is24HourFormat).show(getSupportFragmentManager(), null);
        }
    }

    // called when the departure date is picked, then asks for the departure time
    final class DepartureDateSetListener implements CalendarDatePickerDialog.OnDateSetListener {
        @Override
        public final void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
            departureDateTime = withDate(departureDateTime, year, monthOfYear + 1, dayOfMonth);
            if (departureDateTime.isBefore(arrivalDateTime.plusDays(1))) {
                int hourOfDay = arrivalDateTime.getHourOfDay();
                int minuteOfHour = arrivalDateTime.getMinuteOfHour();
                arrivalDateTime = departureDateTime.minusDays(1);
                arrivalDateTime = withTime(arrivalDateTime, hourOfDay, minuteOfHour);
            }
            updateDateLabels();
            boolean is24HourFormat = DateFormat.is24HourFormat(hostActivity);
            RadialTimePickerDialog.newInstance(new DepartureTimeSetListener(),
                    departureDateTime.getHourOfDay(),
                    departureDateTime.getMinuteOfHour(),
                    is24HourFormat).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Only the hour and minute of departure change, and seconds are reset. The date stays as the
     * date listener left it.
     */
    final class DepartureTimeSetListener implements RadialTimePickerDialog.OnTimeSetListener {
        @Override
        public final void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minuteOfHour) {
            departureDateTime = withTime(departureDateTime, hourOfDay, minuteOfHour);
            updateDateLabels();
        }
    }

    /**
     * Sets only the arrival clock time, and the labels are refreshed at once.
     */
    final class ArrivalTimeSetListener implements RadialTimePickerDialog.OnTimeSetListener {
        @Override
        public final void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minuteOfHour) {
            arrivalDateTime = withTime(arrivalDateTime, hourOfDay, minuteOfHour);
            updateDateLabels();
        }
    }

    /**
     * A raw AsyncTask: doInBackground returns a ManualHotelItem or null as an Object, and
     * onPostExecute casts it back on the main thread.
     */
    final class AddHotelTask extends AsyncTask {
        @Override protected final void onPreExecute() {
        }

        @Override protected final Object doInBackground(Object[] params) {
            return createHotelItem();
        }

        @Override protected final void onPostExecute(final Object o) {
            ManualHotelItem item = (ManualHotelItem) o;
            // A null item means geocoding failed: the error is shown here, on the main thread, and
            // the button is turned back on.
            if (item == null) {
                progressDialog.dismiss();
                String title = getString(AppResources.StringRes.oops);
                String message = getString(AppResources.StringRes.we_were_unable_to_add_your_hotel);
                messageDialog = MessageDialogFragment.newInstanceWithOneButton(0, 2, title + "\n\n" + message, getString(AppResources.StringRes.OK));
                messageDialog.showIfNotAdded(ManualHotelTimeActivity.this, "message");
                addHotelButton.setEnabled(true);
            } else {
                addItineraryItem(ManualHotelTimeActivity.this, item);
            }

        }

        /**
         * Example: arrival D at 14:00 formats as D's date followed by "T14:00:00". The coordinates
         * come from the frozen place. The Geocoder is asked for at most one address. Any
         * exception, including get(0) on an empty list, gives null, and onPostExecute reports that
         * as the failure.
         */
        private ManualHotelItem createHotelItem() {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
            String inDateTime = arrivalDateTime.toString(formatter);
            String outDateTime = departureDateTime.toString(formatter);
            String hotelName = selectedPlace.getName().toString();
            double lat = selectedPlace.getLatLng().latitude;
            double lng = selectedPlace.getLatLng().longitude;

            Geocoder geocoder = new Geocoder(ManualHotelTimeActivity.this, Locale.getDefault());
            ManualHotelItem result;
            try {
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                Address address = addresses.get(0);
                result = new ManualHotelItem(inDateTime, outDateTime, hotelName, address, lat, lng);
            } catch (Exception e) {
                e.printStackTrace();
                // This catch runs in doInBackground; onPostExecute reports the failure.
                result = null;
            }
            return result;
        }
    }
    //endregion

}
