/*
 * Runs the form for adding a rental car by hand: the user picks a pick-up and a return place from
 * Google Places predictions and a date and time for each, then the add button hands everything to
 * ManualRentalCarReferencesActivity. Choosing a prediction stores its text at once and starts a
 * PlaceSelectTask, which fills the matching address and coordinate fields on this fragment later
 * through PlaceDetailsCallback. Those package-private fields are the state the three classes
 * share. The GoogleApiClient is built in onCreateView, connected in onStart and disconnected in
 * onStop. toggleAutocomplete switches one location field between its normal look and a full-screen
 * search mode.
 */
package com.ixsatix.travel.myTrips;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.radialtimepicker.RadialTimePickerDialog;
import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Drawable2;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.base.ActivityCallbacks;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables.IconSize;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.dalretec.roadmap.data.util.NetworkUtils;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A simple {@link BaseSupportFragment} subclass.
 */
public class ManualRentalCarFragment extends BaseSupportFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Host context saved on attach; it is used for formatting, system services and colours, and
     * PlaceDetailsCallback uses it to create the Geocoder.
     */
    Context context;
    /**
     * Built in onCreateView from the locale date pattern, ", " and the time pattern; setDate needs
     * it, so it must exist before the first setDate call.
     */
    DateTimeFormatter dateFormatter;

    /**
     * Set only when the host implements ActivityCallbacks; the connection callbacks here and in
     * PlaceDetailsCallback call it to report offline or connection errors.
     */
    ActivityCallbacks activityCallbacks;
    /**
     * Set only when the host implements Resettable; isEmpty decides the tappedFromTimeline flag,
     * and reset is called each time a location field opens or closes.
     */
    private Resettable resettable;

    private View coverViewContainer;
    private View poweredByGoogle;

    AutoCompleteTextView pickUpLocation;
    private View pickUpDateContainer;
    private TextView pickUpDate;

    AutoCompleteTextView returnLocation;
    private View returnDateContainer;
    private TextView returnDate;

    private RoadmapImageButton addButton;

    /**
     * Hidden focus target: it takes focus when the view is created and again after a location
     * field closes, so focus leaves the location fields.
     */
    private EditText lightningRod;

    /**
     * Tells toggleAutocomplete which location field it is acting on.
     */
    private static final class LocationTarget {
        public static final int PICKUP = 1;
        public static final int RETURN = 2;

        private static final int[] values = new int[] { PICKUP, RETURN };

        protected LocationTarget() {
        }

    }

    /**
     * Non-null while a location field is in search mode; toggleAutocomplete opens a field when
     * this is null and closes it otherwise. It is cleared only when the closing animation ends.
     */
    AutoCompleteTextView activeAutoComplete;
    /**
     * Y position of the active field before it was moved to the top, restored when it closes.
     */
    private float activeAutoCompleteY;
    /**
     * Full text of the chosen prediction; it is written back into the field on close, and the add
     * button needs both descriptions.
     */
    String pickUpDescription;
    String returnDescription;

    /**
     * The address fields of each side are cleared by PlaceSelectTask and filled later by
     * PlaceDetailsCallback, so they can be null while a lookup is running.
     */
    String pickUpAddressLine1;
    private String pickUpAddressLine2;
    String pickUpPostalCode;
    String pickUpCity;
    String pickUpCountry;
    LatLng pickUpLatLng;
    /**
     * Starts at today 12:00; setDate keeps it no later than returnDateTime.
     */
    private DateTime pickUpDateTime;

    String returnAddressLine1;
    private String returnAddressLine2;
    String returnPostalCode;
    String returnCity;
    String returnCountry;
    LatLng returnLatLng;
    private DateTime returnDateTime;

    /**
     * Created on first use by PlaceDetailsCallback and reused for later lookups.
     */
    Geocoder geocoder;
    /**
     * Shared with the autocomplete adapter and PlaceSelectTask.
     */
    protected GoogleApiClient googleApiClient;
    private PlacesAutocompleteAdapter placesAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFromContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initFromContext(activity);
    }

    /**
     * Stores the context and picks up the optional host interfaces by type check; an interface the
     * host does not implement leaves its field null.
     */
    private void initFromContext(Context context) {
        this.context = context;

        if (context instanceof Resettable) {
            resettable = (Resettable) context;
        }
        if (context instanceof ActivityCallbacks) {
            activityCallbacks = (ActivityCallbacks) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layout.fragment_manual_rental_car, container, false);

        pickUpLocation = (AutoCompleteTextView) view.findViewById(Id.pickUpLocation);
        pickUpDateContainer = view.findViewById(Id.pickUpDateContainer);
        pickUpDate = (TextView) pickUpDateContainer.findViewById(Id.pickUpDate);

        returnLocation = (AutoCompleteTextView) view.findViewById(Id.returnLocation);
        returnDateContainer = view.findViewById(Id.returnDateContainer);
        returnDate = (TextView) returnDateContainer.findViewById(Id.returnDate);

        coverViewContainer = view.findViewById(Id.coverViewContainer);
        poweredByGoogle = view.findViewById(Id.poweredByGoogle);

        addButton = (RoadmapImageButton) view.findViewById(Id.addButton);
        // Stays disabled until updateAddButton sees both descriptions.
        addButton.setEnabled(false);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Stays false when the host is not Resettable.
                boolean tappedFromTimeline = false;
                if (resettable != null) {
                    tappedFromTimeline = resettable.isEmpty();
                }

                // The button checks only the descriptions, so address fields and coordinates may
                // still be null if a details lookup has not returned yet.
                ManualRentalCarReferencesActivity.start(getActivity(), tappedFromTimeline,
                        pickUpDescription, pickUpAddressLine1, pickUpAddressLine2, pickUpPostalCode, pickUpCity, pickUpCountry, pickUpLatLng, pickUpDateTime,
                        returnDescription, returnAddressLine1, returnAddressLine2, returnPostalCode, returnCity, returnCountry, returnLatLng, returnDateTime);
            }
        });

        // Default times: today at 12:00:00.000 for pick-up and the same time one day later for
        // return; for example, opening the form at 09:30 shows today 12:00 and tomorrow 12:00.
        MutableDateTime mdt = new MutableDateTime();
        mdt.setTime(12, 0, 0, 0);
        pickUpDateTime = mdt.toDateTime();
        returnDateTime = pickUpDateTime.plusDays(1);
        dateFormatter = DateTimeFormat.forPattern(DateFormatter.getDatePattern(context) + ", " + DateFormatter.getTimePattern(context));

        // lightning rod
        lightningRod = (EditText) view.findViewById(Id.lightningRod);
        // Focus goes to the hidden field so neither location field starts focused.
        lightningRod.requestFocus();

        // Uses the Places geo-data API, with this fragment as both connection listener and failure
        // listener.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Places.GEO_DATA_API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();

        AutocompleteFilter.Builder mPlaceFilter = new AutocompleteFilter.Builder();
        // The filter limits predictions to the given place type code and is passed to the adapter.
        mPlaceFilter.setTypeFilter(34);
        AutocompleteFilter filter = mPlaceFilter.build();

        // autocomplete adapter covering the whole world
        LatLngBounds bounds = new LatLngBounds(new LatLng(-90, -180), new LatLng(90, 180));
        // The adapter is not attached here; toggleAutocomplete sets it on a field only after the
        // cover has faded in, and removes it when the field closes.
        placesAdapter = new PlacesAutocompleteAdapter(context, Layout.hotel_autocomplete_item, googleApiClient, bounds, filter);

        // tint formatting
        Drawable iconPlus = DrawableHelper.getTintedDrawableByTheme(context, Drawable2.rm_icon_pickupreturn, Color2.secondary, IconSize.small);
        ImageView pickUp = (ImageView) view.findViewById(Id.pickUpImage);
        pickUp.setImageDrawable(iconPlus);
        ImageView returnImage = (ImageView) view.findViewById(Id.returnImage);
        returnImage.setImageDrawable(iconPlus);

        Drawable iconEdit = DrawableHelper.getTintedDrawableByTheme(context, Drawable2.rm_icon_action, Color2.secondary, IconSize.xsmall);
        ((ImageView) view.findViewById(Id.returnDateImage)).setImageDrawable(iconEdit);
        ((ImageView) view.findViewById(Id.pickUpDateImage)).setImageDrawable(iconEdit);

        // On finger lift it opens the touched field only when no field is active. It returns false
        // so the text view still handles the touch itself (cursor, focus, keyboard).
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (activeAutoComplete == null) {
                        toggleAutocomplete(v);
                    }
                }
                return false;
            }
        };
        pickUpLocation.setOnTouchListener(touchListener);
        pickUpLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                // Only prediction rows start a lookup; any other row just closes the search mode.
                if (obj instanceof PlacesAutocompleteAdapter.PlacePrediction) {
                    PlacesAutocompleteAdapter.PlacePrediction prediction = (PlacesAutocompleteAdapter.PlacePrediction) obj;
                    // The description is set right away so the add button can enable before the
                    // address arrives. The true flag routes results to the pick-up fields.
                    new PlaceSelectTask(ManualRentalCarFragment.this, prediction.placeId, true).execute();
                    pickUpDescription = prediction.fullText;

                    updateAddButton();
                }
                // Every item click closes the search mode, whether or not a prediction was chosen.
                toggleAutocomplete(pickUpLocation);
            }
        });
        returnLocation.setOnTouchListener(touchListener);
        returnLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                if (obj instanceof PlacesAutocompleteAdapter.PlacePrediction) {
                    PlacesAutocompleteAdapter.PlacePrediction prediction = (PlacesAutocompleteAdapter.PlacePrediction) obj;
                    // Same flow as pick-up, with false routing results to the return fields.
                    new PlaceSelectTask(ManualRentalCarFragment.this, prediction.placeId, false).execute();
                    returnDescription = prediction.fullText;

                    updateAddButton();
                }
                toggleAutocomplete(returnLocation);
            }
        });

        // Pick-up is set first; because return starts one day later, neither setDate call moves
        // the other value.
        pickUpDateContainer.setOnClickListener(dateClickListener(pickUpDate));
        setDate(pickUpDate, pickUpDateTime);
        returnDateContainer.setOnClickListener(dateClickListener(returnDate));
        setDate(returnDate, returnDateTime);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop, so the client is only connected while the fragment
        // is started.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected final String getScreenName() {
        return "Add rental car";
    }

    @Override
    public final void onConnected(Bundle bundle) {
        if (!NetworkUtils.isConnected(context)) {
            activityCallbacks.showOfflineMessage();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) { }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        if (!NetworkUtils.isConnected(context)) {
            activityCallbacks.showOfflineMessage();
        } else {
            activityCallbacks.showConnectionError();
        }
    }

    /**
     * Enables the button only when both descriptions are non-null and non-empty.
     */
    final void updateAddButton() {
        if (!TextUtils.isEmpty(pickUpDescription) && !TextUtils.isEmpty(returnDescription)) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }
    }

    /**
     * Builds a click listener that opens a date dialog and then a time dialog for the given date
     * view. The stored value changes only after a time is chosen, so cancelling either dialog
     * keeps the old value.
     */
    private View.OnClickListener dateClickListener(final TextView dateView) {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DateTime dt;
                // The two fields are told apart by view identity, so only pickUpDate counts as
                // pick-up.
                if (dateView == pickUpDate) {
                    dt = pickUpDateTime;
                } else {
                    dt = returnDateTime;
                }
                final DateTime dateTime = dt;
                // The dialog uses zero-based months, so the current month is passed minus one and
                // brought back to Joda's one-based months when a date is set.
                CalendarDatePickerDialog datePickerDialog = CalendarDatePickerDialog.newInstance(new CalendarDatePickerDialog.OnDateSetListener() {
                    @Override
                    public final void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        // Keeps the old time of day and replaces only the date; the time dialog
                        // then opens on that time.
                        MutableDateTime mdt = dateTime.toMutableDateTime();
                        mdt.setYear(year);
                        mdt.setMonthOfYear(monthOfYear + 1); // DateTime starts with January as 1
                        mdt.setDayOfMonth(dayOfMonth);

                        final DateTime result = mdt.toDateTime();

                        final boolean is24Hour = DateFormat.is24HourFormat(context);
                        RadialTimePickerDialog timePickerDialog = RadialTimePickerDialog
                                .newInstance(new RadialTimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public final void onTimeSet(RadialTimePickerDialog dialog, int hourOfDay, int minute) {
                                            // setTimeOfDay zeroes seconds and millis; setDate
                                            // stores the value and adjusts the other side if
                                            // needed.
                                            DateTime dateTime = setTimeOfDay(result, hourOfDay, minute);
                                            setDate(dateView, dateTime);
                                        }
                                    },
                                    result.getHourOfDay(),
                                    result.getMinuteOfHour(),
                                    is24Hour);
                        timePickerDialog.show(getFragmentManager(), "timePickerDialog");
                    }
                }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
                // The tag check keeps a second date dialog from opening, for example on a quick
                // double tap.
                if (getFragmentManager().findFragmentByTag("datePickerDialog") == null) {
                    datePickerDialog.show(getFragmentManager(), "datePickerDialog");
                }
            }
        };
    }

    /**
     * Stores the new value for the given view and keeps pick-up no later than return, updating the
     * other view's text when it has to move. For example, with pick-up 10th 12:00 and return 11th
     * 12:00, setting pick-up to 12th 09:00 also moves return to 12th 09:00. Setting return to the
     * 9th moves pick-up to the 9th. Equal values are allowed.
     */
    private void setDate(TextView view, DateTime dateTime) {
        if (view == pickUpDate) {
            pickUpDateTime = dateTime;
            if (pickUpDateTime.isAfter(returnDateTime)) {
                returnDateTime = pickUpDateTime;
                String pattern = dateFormatter.print(returnDateTime);
                returnDate.setText(pattern);
            }
        } else {
            returnDateTime = dateTime;
            if (returnDateTime.isBefore(pickUpDateTime)) {
                pickUpDateTime = returnDateTime;
                String pattern = dateFormatter.print(pickUpDateTime);
                pickUpDate.setText(pattern);
            }
        }
        // The other view was already updated in its branch; this line updates the given view.
        String pattern = dateFormatter.print(dateTime);
        view.setText(pattern);
    }

    /**
     * Returns a copy of dt at hour:minute with zero seconds and millis; Joda throws if hour or
     * minute is out of range.
     */
    public static DateTime setTimeOfDay(DateTime dt, int hour, int minute) {
        MutableDateTime mdt = dt.toMutableDateTime();
        mdt.setTime(hour, minute, 0, 0);
        return mdt.toDateTime();
    }

    @SuppressWarnings("deprecation")
    final void toggleAutocomplete(View v) {
        if (v == null) {
            return;
        }

        final boolean isActivating = (activeAutoComplete == null);
        // Any view other than returnLocation is treated as the pick-up field.
        final int autoCompleteType = (v == returnLocation) ? LocationTarget.RETURN : LocationTarget.PICKUP;

        // Fetched here and captured by the close listener to hide the keyboard.
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isActivating) {
            // Opening does nothing for a view that is not an AutoCompleteTextView.
            if (v instanceof AutoCompleteTextView) {
                activeAutoComplete = (AutoCompleteTextView) v;
                // Saves the position before the field moves to y 0, so closing can move it back.
                activeAutoCompleteY = activeAutoComplete.getY();

                activeAutoComplete.setBackgroundResource(Color2.roadmapAutocompleteBackground);
                int textColor = ColorUtils2.getColor(context, Color2.white);
                activeAutoComplete.setTextColor(textColor);
                int hintColor = ColorUtils2.getColor(context, Color2.white_transparent);
                activeAutoComplete.setHintTextColor(hintColor);

                // Clearing the listener keeps a listener from an earlier close animation on this
                // view's animator from firing again.
                activeAutoComplete.animate().y(0f).setListener(null);

                if (resettable != null) {
                    resettable.reset();
                }

                // The cover starts fully transparent but visible, so it can fade in over the form.
                coverViewContainer.setAlpha(0f);
                coverViewContainer.setVisibility(View.VISIBLE);
                coverViewContainer.animate().alpha(1f).setListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationStart(Animator animation) { }

                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        // Predictions start only once the cover is fully shown; the attribution
                        // fades in with them.
                        activeAutoComplete.setAdapter(placesAdapter);

                        poweredByGoogle.setAlpha(0f);
                        poweredByGoogle.setVisibility(View.VISIBLE);
                        poweredByGoogle.animate().alpha(1f);
                    }

                    @Override
                    public final void onAnimationCancel(Animator animation) { }

                    @Override
                    public final void onAnimationRepeat(Animator animation) { }
                });

                // fade out other autoComplete
                if (autoCompleteType == LocationTarget.PICKUP) {
                    // Clearing the listener here has the same reason: no earlier listener may run
                    // again.
                    returnLocation.animate().alpha(0f).setListener(null);
                } else {
                    pickUpLocation.animate().alpha(0f).setListener(null);
                }
            }
        } else {
            // Closing restores the normal background and colours before the field moves back.
            activeAutoComplete.setBackgroundResource(Color2.transparent);
            int textColor = ColorUtils2.getColor(context, Color2.secondary);
            activeAutoComplete.setTextColor(textColor);
            int hintColor = ColorUtils2.getColor(context, Color2.secondary_transparent);
            activeAutoComplete.setHintTextColor(hintColor);

            // Moves the field back to the Y position saved when it opened.
            activeAutoComplete.animate().y(activeAutoCompleteY).setListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    activeAutoComplete.setAdapter(null); // remove adapter to stop making google places api calls...

                    // The keyboard is hidden and the host reset as soon as the move starts, not
                    // when it ends.
                    inputMethodManager.hideSoftInputFromWindow(activeAutoComplete.getWindowToken(), 0);

                    if (resettable != null) {
                        resettable.reset();
                    }
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    activeAutoComplete.clearFocus();
                    // Until this runs, activeAutoComplete stays non-null, so the touch listener
                    // will not start a new opening during the animation.
                    activeAutoComplete = null;
                    activeAutoCompleteY = 0f;

                    // move focus
                    lightningRod.requestFocus();
                }

                @Override
                public final void onAnimationCancel(Animator animation) { }

                @Override
                public final void onAnimationRepeat(Animator animation) { }
            });

            // The attribution is hidden as the fade starts; the cover leaves the layout once it is
            // fully transparent.
            coverViewContainer.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    poweredByGoogle.setVisibility(View.INVISIBLE);
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    coverViewContainer.setVisibility(View.GONE);
                }

                @Override
                public final void onAnimationCancel(Animator animation) { }

                @Override
                public final void onAnimationRepeat(Animator animation) { }
            });

            // fade in other autoComplete and re-set text
            if (autoCompleteType == LocationTarget.PICKUP) {
                returnLocation.animate().alpha(1f).setListener(null);
                // Typed text that was never chosen is replaced by the last chosen description;
                // with no selection, the field becomes empty.
                pickUpLocation.setText(pickUpDescription);
            } else {
                pickUpLocation.animate().alpha(1f).setListener(null);
                returnLocation.setText(returnDescription);
            }
        }
    }

}
