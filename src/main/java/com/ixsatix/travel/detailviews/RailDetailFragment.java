/*
 * Builds the detail screen for a rail booking from the fragment's trip item. It binds booking
 * fields, departure and arrival blocks (date, time and address), and an optional notes section. A
 * trip item that is not a RailItem finishes the host activity before anything is bound. Click
 * handlers call createDetailView, which builds a CheckInHelper, to open routes to the departure
 * station or explore near either station. Notes open in DescriptionActivity. railItem is saved to
 * instance state and restored in onActivityCreated, after the views are built, so the handlers
 * that read the field at click time use the restored item.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapTextBlock;
import com.ixsatix.travel.timeline.CheckInHelper;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.IconDrawables;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.Address;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.Location;
import com.dalretec.roadmap.data.mytrips.RailItem;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.rome2Rio.Position;
import com.dalretec.roadmap.data.util.AddressFormatter;
import com.dalretec.roadmap.data.util.StringUtils;

import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class RailDetailFragment extends BaseTripDetailFragment {
    /**
     * The booking being shown. It is set in onCreateView and may be replaced from saved state in
     * onActivityCreated. The route and explore listeners read it when tapped.
     */
    RailItem railItem;
    /**
     * Host activity cached in onCreateView; the description listener starts DescriptionActivity
     * from it.
     */
    Activity activity;
    private Context context;
    private FragmentManager fragmentManager;
    private DateTimeFormatter dateFormatter;
    private MessageDialogFragment transportDialog;

    @Override
    protected String getScreenName() {
        return "Rail details";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_rail_detail, container, false);

        View headerView = view.findViewById(AppResources.Id.railDetailHeader);

        // The activity is cached before the type check; its application context is used for colors
        // and icons.
        activity = getActivity();
        context = activity.getApplicationContext();
        fragmentManager = activity.getFragmentManager();
        dateFormatter = DateTimeFormat.forPattern(DateFormatter.buildDatePattern(context, true, true, true, true)).withZoneUTC();

        TripItem tripItem = getTripItem();
        // Null or any other item type finishes the host activity and returns the unbound layout,
        // which lets createDetailView cast without checking.
        if (tripItem != null && tripItem instanceof RailItem) {
            this.railItem = (RailItem) tripItem;
        } else {
            getActivity().finish();
            return view;
        }

        View bookingContent = view.findViewById(AppResources.Id.railDetailBookingContent);
        View notesContainer = view.findViewById(AppResources.Id.railDetailNotesContainer);
        final View departureContent = view.findViewById(AppResources.Id.railDetailDepartureContent);
        View arrivalContent = view.findViewById(AppResources.Id.railDetailArrivalContent);

        TextView txtTitle = (TextView) headerView.findViewById(AppResources.Id.railDetailTitle);
        // The title needs both station names. For example, Paris and Lyon give "Paris", the
        // localized "to" string and "Lyon" joined by spaces. If either name is null or empty, the
        // carrier is shown instead.
        if (!StringUtils.isNullOrEmpty(railItem.departureStation) && !StringUtils.isNullOrEmpty(railItem.arrivalStation)) {
            txtTitle.setText(railItem.departureStation + " " + getString(AppResources.StringRes.to) + " " + railItem.arrivalStation);
        } else{
            txtTitle.setText(railItem.carrier);
        }

        int primaryColor = ColorUtils2.resolveColor(context, AppResources.Color2.secondary);
        // The back icon is built the same way as on the meeting screen: the resolved secondary
        // color plus the primary color resource.
        Drawable meetingDetailsBack = IconDrawables.createIconFromResourceWithBorder(context, AppResources.Drawable2.rm_icon_arrowback, primaryColor, AppResources.Color2.primary, IconDrawables.IconSize.small);

        ImageButton imageButton = (ImageButton) headerView.findViewById(AppResources.Id.railDetailHeaderBack);
        imageButton.setImageDrawable(meetingDetailsBack);
        imageButton.bringToFront();
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null activityListener makes the back button do nothing.
                if(activityListener != null) {
                    activityListener.onCloseButtonClicked();
                }
            }
        });

        RoadmapTextBlock bookingNumber = (RoadmapTextBlock) bookingContent.findViewById(AppResources.Id.railDetailBookingNumber);
        // Booking fields are passed straight to the text blocks without null checks.
        bookingNumber.setFirstText(railItem.bookingNumber);

        RoadmapTextBlock bookingCarrier = (RoadmapTextBlock) bookingContent.findViewById(AppResources.Id.railDetailBookingCarrier);
        bookingCarrier.setFirstText(railItem.carrier);

        RoadmapTextBlock bookingCoach = (RoadmapTextBlock) bookingContent.findViewById(AppResources.Id.railDetailBookingCoach);
        bookingCoach.setFirstText(railItem.coach);

        RoadmapTextBlock bookingSeat = (RoadmapTextBlock) bookingContent.findViewById(AppResources.Id.railDetailBookingSeat);
        bookingSeat.setFirstText(railItem.seat);

        RoadmapTextBlock bookingClass = (RoadmapTextBlock) bookingContent.findViewById(AppResources.Id.railDetailBookingClass);
        bookingClass.setFirstText(railItem.travelClass);

        RoadmapTextBlock bookingDuration = (RoadmapTextBlock) bookingContent.findViewById(AppResources.Id.railDetailBookingDuration);
        // Joda's Period(hours, minutes, seconds, millis) is not normalized, so 135 minutes becomes
        // 0 hours and 135 minutes. Any split into hours is left to formatPeriod.
        bookingDuration.setFirstText(DateFormatter.formatPeriod(new Period(0, railItem.durationMinutes, 0, 0)));

        RoadmapTextBlock bookingStops = (RoadmapTextBlock) bookingContent.findViewById(AppResources.Id.railDetailBookingStops);
        // Concatenating with an empty string turns the stop count into text; for example, 0 shows
        // as "0".
        bookingStops.setFirstText(railItem.stops + "");

        RoadmapTextBlock bookingBookingref = (RoadmapTextBlock) bookingContent.findViewById(AppResources.Id.railDetailBookingBookingref);
        bookingBookingref.setFirstText(railItem.getBookingReference());

        RoadmapTextBlock bookingTrainRef = (RoadmapTextBlock) bookingContent.findViewById(AppResources.Id.railDetailBookingTrainRef);
        bookingTrainRef.setFirstText(railItem.trainReference);

        // Built from the activity rather than the cached application context and printing in UTC.
        // It formats both the departure and the arrival dates.
        DateTimeFormatter dateFormat = DateTimeFormat.forPattern(DateFormatter.buildDatePattern(getActivity(), true, true, true, true)).withZoneUTC();
        String departureDate = dateFormat.print(railItem.startDateTime);
        // The clock time comes from departureTime, separately from startDateTime, which supplies
        // only the printed date.
        String departureTime = DateFormatter.formatTime(getActivity(), railItem.departureTime);

        RoadmapTextBlock departureTimeBlock = (RoadmapTextBlock) departureContent.findViewById(AppResources.Id.railDetailDepartureTime);
        departureTimeBlock.setFirstText(departureDate);
        departureTimeBlock.setSecondText(departureTime);

        // location must be non-null here. Its address may be null, in which case it is passed to
        // AddressFormatter as is.
        Address address = railItem.location.address;
        String departureAddress = AddressFormatter.formatAddress(address);
        RoadmapTextBlock departureAddressBlock = (RoadmapTextBlock) departureContent.findViewById(AppResources.Id.railDetailDepartureAddress);
        departureAddressBlock.setFirstText(departureAddress);

        RoadmapImageButton takeMeHere = (RoadmapImageButton) departureContent.findViewById(AppResources.Id.railTakemehere);
        takeMeHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads railItem.location when tapped, so after a restore the route goes to the
                // restored item's departure coordinates.
                Location location = railItem.location;
                CheckInHelper detailView = createDetailView();
                detailView.openRoutes(getActivity(), new Position(location.latitude, location.longitude));
            }
        });
        // Made visible only when the departure address is non-null; otherwise the button keeps the
        // visibility set by the layout.
        if (address != null) {
            takeMeHere.setVisibility(View.VISIBLE);
        }

        RoadmapImageButton exploreDeparture = (RoadmapImageButton) departureContent.findViewById(AppResources.Id.railExploreDeparture);
        exploreDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Explores around the departure coordinates as a Train event; the helper built by
                // createDetailView is not used for this call.
                Location location = railItem.location;
                createDetailView();
                CheckInHelper.openExplore(getActivity(), location.latitude, location.longitude, EventType.Train);
            }
        });
        // Each visibility check builds its own CheckInHelper. The explore button appears only when
        // that helper reports a primary action, and otherwise keeps its layout visibility.
        if (createDetailView().hasPrimaryAction) {
            exploreDeparture.setVisibility(View.VISIBLE);
        }

        // Arrival mirrors departure: endDateTime supplies the date and arrivalTime the clock time.
        String arrivalDate = dateFormat.print(railItem.endDateTime);
        String arrivalTime = DateFormatter.formatTime(getActivity(), railItem.arrivalTime);

        RoadmapTextBlock arrivalTimeBlock = (RoadmapTextBlock) arrivalContent.findViewById(AppResources.Id.railDetailArrivalTime);
        arrivalTimeBlock.setFirstText(arrivalDate);
        arrivalTimeBlock.setSecondText(arrivalTime);

        // secondaryLocation is the arrival counterpart of location and must likewise be non-null.
        String arrivalAddress = AddressFormatter.formatAddress(railItem.secondaryLocation.address);
        RoadmapTextBlock arrivalAddressBlock = (RoadmapTextBlock) arrivalContent.findViewById(AppResources.Id.railDetailArrivalAddress);
        arrivalAddressBlock.setFirstText(arrivalAddress);

        RoadmapImageButton exploreArrival = (RoadmapImageButton) arrivalContent.findViewById(AppResources.Id.railExploreArrival);
        exploreArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the arrival coordinates read at click time, mirroring the departure explore
                // handler.
                Location location = railItem.secondaryLocation;
                createDetailView();
                CheckInHelper.openExplore(getActivity(), location.latitude, location.longitude, EventType.Train);
            }
        });
        if (createDetailView().hasPrimaryAction) {
            exploreArrival.setVisibility(View.VISIBLE);
        }

        // Captured once here, so DescriptionActivity receives the text as it was at build time
        // even if railItem is restored later.
        final String description = railItem.description;
        // A null or empty description hides the whole notes section.
        if (TextUtils.isEmpty(description)) {
            notesContainer.setVisibility(View.GONE);
        } else {
            TextView txtDescription = (TextView) notesContainer.findViewById(AppResources.Id.railDescription);
            txtDescription.setText(railItem.description);

            LinearLayout descriptionContainer = (LinearLayout) notesContainer.findViewById(AppResources.Id.railDetailNotesDescriptionContainer);
            descriptionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The description is passed under the description key. The transition override
                    // must come right after startActivity to take effect.
                    Intent myIntent = new Intent(activity, DescriptionActivity.class);
                    myIntent.putExtra("description", description);
                    startActivity(myIntent);
                    activity.overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.fade_out_medium);

                    tracker.send(new HitBuilders.EventBuilder().
                            setCategory("Description").setAction("Tapped from Rail details").build());
                }
            });
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the bound text stays as built while click handlers that
        // read railItem switch to the restored item.
        if (savedInstanceState != null) {
            railItem = savedInstanceState.getParcelable("railItem");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the one read in onActivityCreated.
        outState.putParcelable("railItem", railItem);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismisses a transport dialog still showing at pause; the checks skip the call when there
        // is none or it is hidden.
        if (transportDialog != null && transportDialog.isVisible()) {
            transportDialog.dismiss();
        }
    }

    @Override
    CheckInHelper createDetailView() {
        // Returns a new CheckInHelper for the current item on every call. The cast depends on the
        // RailItem check in onCreateView.
        return new CheckInHelper((RailItem) getTripItem());
    }
}
