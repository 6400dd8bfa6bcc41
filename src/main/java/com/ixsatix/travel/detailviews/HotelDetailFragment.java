/*
 * Builds the hotel detail screen from the trip item the base fragment supplies. onCreateView
 * checks that the item is a HotelItem, then fills the header, booking times and references,
 * address, contact links and description, and starts a review lookup whose ReviewCallback decides
 * whether the review block shows. Missing coordinates are geocoded on a background AsyncTask, and
 * updateMapButtons enables the take-me-here and explore buttons once valid coordinates exist. The
 * address-button and contact handlers log an analytics event and hand off to CheckInHelper,
 * WebActivity or a mail chooser. A review is submitted either directly from ReviewClickListener or
 * through onActivityResult after the feedback screen, and submitReview reports the outcome in a
 * dialog that onPause dismisses.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.R;
import com.ixsatix.travel.customUI.HeightGridView;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapReview;
import com.ixsatix.travel.detailviews.review.ReviewNotification;
import com.ixsatix.travel.timeline.CheckInHelper;
import com.ixsatix.travel.utils.AddressUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.NotificationHelper;
import com.ixsatix.travel.web.WebActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.HotelItem;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.review.PostReviewResponse;
import com.dalretec.roadmap.data.review.ReviewFetcher;
import com.dalretec.roadmap.data.review.ReviewPoster;
import com.dalretec.roadmap.data.rome2Rio.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Fragment that hosts detailed information of a {@link HotelItem}.
 */
public final class HotelDetailFragment extends BaseTripDetailFragment implements ContactActionListener, DetailCallbacks {

    /**
     * The hotel being shown. It stays unset when the trip item is missing or is not a HotelItem.
     * GeocodeTask writes geocoded coordinates into it, and the helper classes in this package read
     * it directly.
     */
    HotelItem hotel;
    /**
     * Set by StubInflateListener once the stub inflates; onCreateView inflates the stub whenever
     * the freshly inflated layout still contains it.
     */
    boolean viewStubInflated = false;

    /**
     * ScrollToReviewRunnable scrolls this view to its bottom when the review block appears and
     * scrollToReview is set.
     */
    ScrollView scrollView;

    /**
     * Copied from the "scrollToReview" argument in onCreateView; ReviewCallback reads it to decide
     * whether to scroll once the review view is shown.
     */
    boolean scrollToReview;

    /**
     * Assigned only by ReviewCallback when it shows the review block. ReviewClickListener reads
     * the chosen score from it, so it is null until a review fetch succeeds.
     */
    RoadmapReview reviewView;
    /**
     * Application context of the host activity, used for the formatter patterns, the Geocoder,
     * colour lookups and ReviewCallback's ActionablesStore.
     */
    Context context;
    /**
     * Host activity captured in onCreateView; the listeners and helper classes use it for intents,
     * transitions, resources and drawables.
     */
    Activity activity;
    private FragmentManager fragmentManager;
    private Geocoder geocoder;
    /**
     * The most recent result dialog from submitReview, kept so onPause can dismiss it.
     */
    private MessageDialogFragment dialog;
    private RoadmapImageButton takeMeHereButton;
    private RoadmapImageButton exploreButton;
    private View rootView;

    /**
     * Both are built in onCreateView from locale-dependent patterns supplied by DateFormatter: one
     * for the date with year, one for the time of day.
     */
    private DateTimeFormatter
            dateFormatter,
            timeFormatter;

    @Override
    protected final String getScreenName() {
        return "Hotel details";
    }

    /**
     * Binds every section in a fixed order. The early return on a non-hotel item must come before
     * anything touches hotel, because every later step dereferences it without a null check.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hotel_detail, container, false);
        activity = getActivity();

        context = activity.getApplicationContext();
        fragmentManager = activity.getFragmentManager();
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        dateFormatter = DateTimeFormat.forPattern(DateFormatter.getDateTimePatternWithYear(context)).withZoneUTC();
        timeFormatter = DateTimeFormat.forPattern(DateFormatter.getTimePattern(context)).withZoneUTC();

        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // Bundle; a missing "scrollToReview" key reads as false.
        scrollToReview = getArguments().getBoolean("scrollToReview", false);

        TripItem item = getTripItem();
        // instanceof is already false for null. Either way the layout comes back with no data
        // bound and the hotel field left as it was.
        if (item == null || !(item instanceof HotelItem)) {
            return rootView;
        }
        hotel = (HotelItem) item;

        View header = rootView.findViewById(R.id.hotel_detail_header);
        {
            //Init the common elements
            final ImageButton closeButton = (ImageButton) header.findViewById(R.id.hotel_detail_header_close);
            closeButton.setImageDrawable(IconDrawables.createIconFromResourceWithBorder(activity, AppResources.Drawable2.rm_icon_arrowback, ColorUtils2.getColor(activity, AppResources.Color2.secondary), AppResources.Color2.primary, IconDrawables.IconSize.small));
            closeButton.bringToFront();
            closeButton.setOnClickListener(new BackClickListener(this));

            final TextView name = (TextView) header.findViewById(R.id.hotel_detail_title);
            name.setText(hotel.name);

            final GridView stars = (GridView) header.findViewById(R.id.gridview);
            // A value such as 4 goes to RatingAdapter and shows the grid; any value other than -1,
            // including 0, takes that path.
            int starRating = hotel.stars;

            // -1 means the hotel has no star rating
            if (starRating != -1) {
                stars.setAdapter(new RatingAdapter(activity, starRating));
                stars.setVisibility(View.VISIBLE);
            } else {
                stars.setVisibility(View.GONE);
            }
        }
        // -181 is outside both valid ranges (latitude ±90, longitude ±180), so it marks
        // coordinates as absent; if either one is missing, the whole address is geocoded.
        if (hotel.latitude == -181 || hotel.longitude == -181) {
            updateMapButtons();
            // there are no coordinates, so geocode to find coordinates for address
            geocoder = new Geocoder(context, Locale.getDefault());

            // geocode
            String address = "";
            // The geocoding query has the form "line1, city, country" and leaves out the postal
            // code, unlike the displayed address. A null part is concatenated as the text "null".
            address += hotel.addressLine1 + ", ";
            address += hotel.city + ", ";
            address += hotel.country;

            // onPostExecute runs on the main thread, which is busy inside this method, so a result
            // can only arrive after onCreateView returns and the buttons below are assigned.
            // doInBackground reads the geocoder field assigned just above.
            new GeocodeTask().execute(new String[]{address});
        } else {
            updateMapButtons();
        }
        // bodyView must be non-null by the end of this branch, because the fade below dereferences
        // it.
        View bodyView = null;
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.viewStub);
        // Inflating replaces the stub in the hierarchy and fires StubInflateListener before
        // inflate returns. When the stub is already gone, the body is looked up by
        // R.id.hotel_viewStub_inflated instead.
        if (stub != null) {
            stub.setOnInflateListener(new StubInflateListener(this));
            bodyView = stub.inflate();
        } else {
            bodyView = rootView.findViewById(R.id.hotel_viewStub_inflated);
        }

        // alpha effect
        bodyView.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 before animating, so the body fades to full opacity over 200 ms
        // every time the view is created.
        bodyView.setAlpha(0);
        bodyView.animate()
                .alpha(1)
                .setDuration(200)
                .setListener(new ShowOnAnimationEndListener(this, bodyView));

        // All section containers are looked up on rootView and used without null checks, so the
        // layout must contain each of these ids.
        View booking = rootView.findViewById(R.id.hotel_detail_booking);
        View address = rootView.findViewById(R.id.hotel_detail_address);
        View contact = rootView.findViewById(R.id.hotel_detail_contact);
        View reviewContainer = rootView.findViewById(R.id.hotel_detail_hotelreview);
        View description = rootView.findViewById(R.id.hotel_detail_description);

        ImageView bookingTitleIcon = (ImageView) booking.findViewById(R.id.hotel_detail_booking_title_icon);
        bookingTitleIcon.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(activity, AppResources.Drawable2.rm_icon_hotel, AppResources.Color2.secondary));

        // booking refs
        DateTimeZone gmtTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT"));

        {
            View arrivalView = booking.findViewById(R.id.hotel_detail_booking_arrival);
            {
                TextView arrivalTitle = (TextView) arrivalView.findViewById(R.id.textView_title);
                arrivalTitle.setText(getString(R.string.Arrival));
            }
            TextView arrivalText = (TextView) arrivalView.findViewById(R.id.textView_text);
            // Arrival and departure are printed with the date-with-year pattern; the time-of-day
            // pattern is applied separately below.
            arrivalText.setText(dateFormatter.print(hotel.checkInDateTime));


            View departureView = booking.findViewById(R.id.hotel_detail_booking_departure);
            {
                TextView departureTitle = (TextView) departureView.findViewById(R.id.textView_title);
                departureTitle.setText(getString(R.string.Departure));
            }
            TextView departureText = (TextView) departureView.findViewById(R.id.textView_text);
            departureText.setText(dateFormatter.print(hotel.checkOutDateTime));

            LocalDateTime checkInDateTime = hotel.checkInDateTime;
            String checkIn = timeFormatter.print(checkInDateTime);
            LocalDateTime checkOutDateTime = hotel.checkOutDateTime;
            String checkOut = timeFormatter.print(checkOutDateTime);

            // For manually added hotels the check-in/check-out rows are hidden and each time is
            // appended on a second line, so arrival reads as the date, a newline, then the
            // check-in time. Otherwise the times fill their own labelled rows.
            if (hotel.isManualAdded()) {
                booking.findViewById(R.id.checkInCheckOutContainer).setVisibility(View.GONE);
                arrivalText.append("\n" + checkIn);
                departureText.append("\n" + checkOut);
            } else {
                View checkinTimeView = booking.findViewById(R.id.hotel_detail_booking_checkin);
                TextView checkinTitle = (TextView) checkinTimeView.findViewById(R.id.textView_title);
                checkinTitle.setText(getString(R.string.Check_in));
                if (!hotel.isManualAdded()) {
                    TextView checkinText = (TextView) checkinTimeView.findViewById(R.id.textView_text);
                    checkinText.setText(checkIn);
                }
                View checkinTimeViewDeparture = booking.findViewById(R.id.hotel_detail_booking_checkout);
                TextView checkoutTitle = (TextView) checkinTimeViewDeparture.findViewById(R.id.textView_title);
                checkoutTitle.setText(getString(R.string.Check_out));
                if (!hotel.isManualAdded()) {
                    TextView checkoutText = (TextView) checkinTimeViewDeparture.findViewById(R.id.textView_text);
                    checkoutText.setText(checkOut);
                }
            }

            View hotelrefView = booking.findViewById(R.id.hotel_detail_booking_hotelref);
            {
                TextView refTitle = (TextView) hotelrefView.findViewById(R.id.textView_title);
                refTitle.setText(getString(R.string.hotel_ref));
            }
            TextView refText = (TextView) hotelrefView.findViewById(R.id.textView_text);
            String title = hotel.getTitle();
            // A null or empty getTitle shows "-"; the booking reference below applies the same
            // fallback to getOriginalCode.
            refText.setText(title == null || title.equals("") ? "-" : title);

            View bookingrefView = booking.findViewById(R.id.hotel_detail_booking_bookingref);
            {
                TextView refTitle = (TextView) bookingrefView.findViewById(R.id.textView_title);
                refTitle.setText(getString(R.string.booking_ref));
            }
            TextView bookingrefText = (TextView) bookingrefView.findViewById(R.id.textView_text);
            String originalCode = hotel.getOriginalCode();
            bookingrefText.setText(originalCode == null || originalCode.equals("") ? "-" : originalCode);
        }

        // address
        ImageView addressTitleIcon = (ImageView) address.findViewById(R.id.hotel_detail_address_title_icon);
        addressTitleIcon.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(activity, AppResources.Drawable2.rm_icon_map, AppResources.Color2.secondary));

        {
            TextView addressText = (TextView) address.findViewById(R.id.hotel_detail_address_address);
            // AddressUtils joins line1, postal code, city and country; fullscreenListener rebuilds
            // the same string when opening the address.
            String addressString = AddressUtils.joinAddressLines(hotel.addressLine1, hotel.postalCode, hotel.city, hotel.country);
            addressText.setText(addressString);
        }

        // A fresh CheckInHelper for this hotel decides which of the three address buttons become
        // visible. A button whose flag is false keeps the visibility the layout gives it.
        CheckInHelper helper = createDetailView();

        if (helper.hasActionButton) {
            // Only buttons made visible here are stored in fields, so updateMapButtons skips any
            // button whose flag was false.
            takeMeHereButton = (RoadmapImageButton) address.findViewById(R.id.hotel_detail_address_takemehere);
            takeMeHereButton.setOnClickListener(takeMeHereListener);
            takeMeHereButton.setVisibility(View.VISIBLE);
        }
        if (helper.hasPrimaryAction) {
            exploreButton = (RoadmapImageButton) address.findViewById(R.id.hotel_detail_address_explore);
            exploreButton.setOnClickListener(exploreListener);
            exploreButton.setVisibility(View.VISIBLE);
        }
        if(helper.showDetails){
            RoadmapImageButton gofullscreenButton = (RoadmapImageButton) address.findViewById(R.id.hotel_detail_address_gofullscreen);
            gofullscreenButton.setOnClickListener(fullscreenListener);
            gofullscreenButton.setVisibility(View.VISIBLE);
        }

        // Applies coordinate-based enabling now that the buttons exist. With the -181 marker both
        // stay disabled until GeocodeTask stores a result.
        updateMapButtons();

        // contact
        boolean hasPhone = !TextUtils.isEmpty(hotel.phoneNumber);
        boolean hasWebsite = !TextUtils.isEmpty(hotel.website);
        boolean hasMail = !TextUtils.isEmpty(hotel.mail);
        boolean hasSocialMedia = hotel.socialMediaLinks != null && hotel.socialMediaLinks.size() > 0;

        // The contact section is hidden only when phone, website, mail and social links are all
        // absent; any one present entry is enough to show it.
        if (!hasPhone && !hasWebsite && !hasMail && !hasSocialMedia) {
            // if no contact information, then hide contact view
            contact.setVisibility(View.GONE);
        } else {
            ImageView contacTitleIcon = (ImageView) contact.findViewById(R.id.hotel_detail_contact_title_icon);
            contacTitleIcon.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(activity, AppResources.Drawable2.rm_icon_contact, AppResources.Color2.secondary));

            {
                // contact types
                HeightGridView contactTypesView = (HeightGridView) contact.findViewById(R.id.hotel_detail_contact_gridview_contacttypes);
                // Entries are added in phone, mail, website order, each only if non-empty, and the
                // grid adapter receives them in that order. This fragment is passed as the
                // ContactActionListener that handles the taps.
                List<ContactItem> contactItems = new ArrayList<>();
                if (!TextUtils.isEmpty(hotel.phoneNumber)) {
                    contactItems.add(new ContactItem("phoneNumber", hotel.phoneNumber));
                }
                if (!TextUtils.isEmpty(hotel.mail)) {
                    contactItems.add(new ContactItem("mail", hotel.mail));
                }
                if (!TextUtils.isEmpty(hotel.website)) {
                    contactItems.add(new ContactItem("website", hotel.website));
                }
                contactTypesView.setAdapter(new ContactListAdapter(activity, contactItems, this));
            }
            {
                // social types
                HeightGridView socialTypesView = (HeightGridView) contact.findViewById(R.id.hotel_detail_contact_gridview_socialtypes);
                // Social links get their own grid in STANDARD label mode, with this fragment
                // passed as the callback target.
                socialTypesView.setAdapter(new SocialLinksAdapter(activity, hotel.socialMediaLinks, this, SocialLinksAdapter.LabelMode.STANDARD));
            }
            contact.setVisibility(View.VISIBLE);
        }
        // A non-empty description is shown, and tapping it opens DescriptionActivity; an empty or
        // null description hides the section.
        if (!TextUtils.isEmpty(hotel.description)) {
            ImageView descriptionTitleIcon = (ImageView) description.findViewById(R.id.hotel_detail_description_title_icon);
            descriptionTitleIcon.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(activity, AppResources.Drawable2.rm_icon_description, AppResources.Color2.secondary));

            TextView descriptionText = (TextView) description.findViewById(R.id.hotel_detail_description_description);
            descriptionText.setText(hotel.description);
            descriptionText.setOnClickListener(new DescriptionClickListener(this));
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        // The fetch runs only when the enableHotelReviews resource is true, keyed by hotel.status.
        // ReviewCallback then shows or hides reviewContainer; with reviews disabled the container
        // is hidden here instead.
        ReviewCallback callback = new ReviewCallback(this, reviewContainer);
        if(activity.getResources().getBoolean(R.bool.enableHotelReviews)){
            ReviewFetcher.fetchReview(activity, hotel.status, callback);
        }
        else{
            reviewContainer.setVisibility(View.GONE);
        }
        return rootView;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so a restored hotel replaces the field only
        // after the views were bound from getTripItem. Listeners and callbacks that read the field
        // later see the restored copy.
        if (savedInstanceState != null) {
            hotel = savedInstanceState.getParcelable("hotelItem");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // hotel can be null here when the trip item was not a hotel; the Bundle then stores null
        // under "hotelItem".
        outState.putParcelable("hotelItem", hotel);
    }


    /**
     * Each call builds a new CheckInHelper from getTripItem rather than from the hotel field. The
     * cast throws ClassCastException for a non-hotel item, and onCreateView returns before
     * installing any listener that calls this in that case.
     */
    @Override
    final CheckInHelper createDetailView() {
        HotelItem hotelItem = (HotelItem) getTripItem();//Create the CheckInHelper with the HotelItem.
        return new CheckInHelper(hotelItem);
    }


    public View.OnClickListener takeMeHereListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Transport options")
                            .setAction("Tapped")
                            .setLabel("Tapped from Hotel details")
                            .build()
            );
            // The coordinates are read at tap time, so values filled in by GeocodeTask are used.
            // updateMapButtons keeps this button disabled while coordinates are missing.
            Position position = new Position(hotel.latitude, hotel.longitude);
            CheckInHelper checkInHelper = createDetailView();
            checkInHelper.openRoutes(activity,position);
        }
    };

    public View.OnClickListener exploreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Explore")
                            .setAction("Tapped")
                            .setLabel("Tapped from Hotel details")
                            .build()
            );
            CheckInHelper helper = createDetailView();
            // openExplore is called statically with the hotel's current coordinates and
            // EventType.HotelCheckIn.
            CheckInHelper.openExplore(getActivity(), hotel.latitude, hotel.longitude, EventType.HotelCheckIn);
        }
    };
    public View.OnClickListener fullscreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Address fullscreen")
                            .setAction("Tapped")
                            .setLabel("Tapped from Hotel details")
                            .build()
            );
            // Rebuilds the joined address shown in the address section and opens it, labelled with
            // the hotel name.
            String addressString = AddressUtils.joinAddressLines(hotel.addressLine1, hotel.postalCode, hotel.city, hotel.country);
            CheckInHelper helper = createDetailView();
            CheckInHelper.openAddress(getActivity(), addressString, hotel.name);
        }
    };
    /**
     * Coordinates count as present when latitude is above -91 and longitude above -181, so the
     * -181 marker in either field disables both buttons; a latitude of 48.8 with a longitude of
     * 2.3 enables them.
     */
    private void updateMapButtons() {
        boolean hasCoordinates = hotel.latitude > -91 && hotel.longitude > -181;
        if (takeMeHereButton != null) {
            takeMeHereButton.setEnabled(hasCoordinates);
        }
        if (exploreButton != null) {
            exploreButton.setEnabled(hasCoordinates);
        }
    }


    /**
     * Raw AsyncTask: the address query goes in as a String[], and doInBackground hands a LatLng or
     * null to onPostExecute.
     */
    private final class GeocodeTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            // Passing a String[] to the raw varargs execute makes that array itself the params, so
            // this cast succeeds and index 0 is the query.
            String address = ((String[]) params)[0];
            return AddressUtils.geocodeToLatLng(address, geocoder);
        }

        @SuppressWarnings("unused")
        @Override
        protected final void onProgressUpdate(Object[] values) {
        }

        /**
         * The result from the Geocode task
         *
         * @param result
         */
        @Override
        protected final void onPostExecute(Object result) {
            LatLng coordinates = ((LatLng) result);
            // A null result leaves the -181 marker in place and the buttons disabled. A hit is
            // written into hotel, so later taps and saved state use it.
            if (coordinates != null) {
                hotel.latitude = coordinates.latitude;
                hotel.longitude = coordinates.longitude;
                updateMapButtons();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call that ReviewClickListener makes
        // for low scores; a cancelled feedback screen submits nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String feedback = data.getStringExtra("feedback");
            // The hotel and score come from the result extras rather than the fragment fields; a
            // missing score defaults to 0.
            HotelItem hotel = (HotelItem) data.getParcelableExtra("tripItem");
            int score = data.getIntExtra("score", 0);
            submitReview(getActivity(), hotel, score, feedback);
        }
    }

    /**
     * Logs a "Processed" event, then posts the review asynchronously. The callback reports success
     * or failure in a one-button dialog and stores it in dialog so onPause can dismiss it.
     */
    final void submitReview(final Activity activity, final HotelItem hotel, int score, String feedback) {
        Callback<PostReviewResponse> callback = new Callback<PostReviewResponse>() {
            @Override
            public final void onSuccess(CachedResponse<PostReviewResponse> result) {
                tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Review")
                                .setAction("Succesful")
                                .setLabel("Tapped from Hotel details")
                                .build()
                );
                // submission was a success
                String message = getString(R.string.ReviewsSaveSuccessAlertMessage);
                dialog = MessageDialogFragment.newInstanceWithOneButton(HotelDetailActivity.REVIEW_SUCCESS_DIALOG, 1, message, getString(R.string.OK));
                dialog.show(getFragmentManager(), "message");

                String tripId = hotel.tripId;
                // tripId must be non-null here. Its hashCode keys the PendingIntent rebuilt for
                // this hotel's review notification, which is then passed to
                // NotificationHelper.cancelAlarm after the success dialog is shown.
                int hashCode = tripId.hashCode();

                Notification notification = ReviewNotification.buildNotification(activity, hotel);
                PendingIntent pendingIntent = NotificationHelper.createNotificationIntent(activity, hashCode, notification);
                NotificationHelper.cancelAlarm(activity, pendingIntent);
            }

            @Override
            public final void onError(ErrorResult error, int metadata) {
                tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Review")
                                .setAction("Failed processing")
                                .setLabel("Tapped from Hotel details")
                                .build()
                );
                String message = getString(R.string.ReviewsSaveFailureAlertMessage);
                dialog = MessageDialogFragment.newInstanceWithOneButton(HotelDetailActivity.REVIEW_FAILURE_DIALOG, 2, message, getString(R.string.OK));
                dialog.show(getFragmentManager(), "message");
            }
        };

        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Review")
                        .setAction("Processed")
                        .setLabel("Tapped from Hotel details")
                        .build()
        );
        // hotel.area and hotel.status are posted with the fixed type "Hotel"; status goes in the
        // trip id position.
        String area = hotel.area;
        String tripId = hotel.status;
        ReviewPoster.postReview(activity, feedback, area, tripId, "Hotel", score, callback);
    }

    @Override
    public final void callPhone(String number) {
        // Dialing is handed to a fresh CheckInHelper along with the hotel name; the event is
        // logged after that call returns.
        createDetailView().callPhone(activity, hotel.name, number);
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Contact")
                        .setAction("Call")
                        .setLabel("Tapped from Hotel details")
                        .build()
        );
    }

    @Override
    public final void sendMail(String mail) {
        // Builds a mailto URI from the address and lets the user pick a mail app through a chooser
        // titled "Email".
        Intent sendTo = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mail, null));
        activity.startActivity(Intent.createChooser(sendTo, "Email"));
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Contact")
                        .setAction("Mail")
                        .setLabel("Tapped from Hotel details")
                        .build()
        );
    }

    @Override
    public final void openWebsite(String url) {
        // The site opens in the app's own WebActivity; the event is logged afterwards.
        WebActivity.start(activity, url);
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Contact")
                        .setAction("Website")
                        .setLabel("Tapped from Hotel details")
                        .build()
        );
    }

    /**
     * This handler and the two below differ only in the analytics action they log before
     * WebActivity opens the given url.
     */
    @Override
    public final void onTitleChanged(String url) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Contact")
                        .setAction("Facebook")
                        .setLabel("Tapped from Hotel details")
                        .build()
        );
        WebActivity.start(activity, url);
    }

    @Override
    public final void onSubtitleChanged(String url) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Contact")
                        .setAction("Twitter")
                        .setLabel("Tapped from Hotel details")
                        .build()
        );
        WebActivity.start(activity, url);
    }

    @Override
    public final void onDescriptionChanged(String url) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Contact")
                        .setAction("Linkedin")
                        .setLabel("Tapped from Hotel details")
                        .build()
        );
        WebActivity.start(activity, url);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Only a dialog still on screen is dismissed; the field keeps its reference either way.
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }
}
