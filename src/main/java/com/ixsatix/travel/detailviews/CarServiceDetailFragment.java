/*
 * Shows one car-service booking as a detail screen. onCreateView takes the trip item from the base
 * class and finishes the host activity if it is not a CarService. Otherwise it fills a header,
 * pick-up, drop-off, booking and notes section from the booking's fields. Dates go through a Joda
 * formatter fixed to UTC, while times go through DateFormatter.formatTime. Click handlers read the
 * carService field when tapped and build a fresh CheckInHelper through createDetailView for
 * routing and calling, and the booking is saved to and restored from the instance state under the
 * key "carService".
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

import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.AppResources.anim;
import com.ixsatix.travel.AppResources.color2;
import com.ixsatix.travel.AppResources.drawable2;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapTextBlock;
import com.ixsatix.travel.timeline.CheckInHelper;
import com.ixsatix.travel.utils.AddressUtils;
import com.ixsatix.travel.utils.CharSequenceUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.IconDrawables.IconSize;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.mytrips.CarService;
import com.dalretec.roadmap.data.mytrips.Location;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.rome2Rio.Position;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class CarServiceDetailFragment extends BaseTripDetailFragment
{
    /**
     * Set in onCreateView. Click handlers use it to start activities and as the context for
     * routing and phone calls.
     */
    Activity activity;
    /**
     * Cast from getTripItem in onCreateView and replaced from the saved bundle in
     * onActivityCreated. That runs after the views are built, so only the click handlers see the
     * restored value.
     */
    CarService carService;
    private Context context;
    private FragmentManager fragmentManager;
    private MessageDialogFragment dialogFragment;

    @Override
    protected final String getScreenName() {
        return "Car service details";
    }

    /**
     * Built in onCreateView from a pattern that DateFormatter derives from the context, and pinned
     * to UTC, so pick-up and drop-off dates print as their UTC calendar day rather than the device
     * zone's.
     */
    private DateTimeFormatter dateFormatter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(Layout.fragment_carservice_detail, container, false);
        View headerView = (View) view.findViewById(Id.carserviceDetailHeader);

        // These three fields must be set first, because the date formatter below needs the context
        // and the click handlers capture the activity.
        this.activity = this.getActivity();
        this.context = this.activity.getApplicationContext();
        this.fragmentManager = this.activity.getFragmentManager();
        String datePattern = DateFormatter.buildDatePattern(context, true, true, true, true);
        this.dateFormatter = DateTimeFormat.forPattern(datePattern).withZoneUTC();

        TripItem tripItem = this.getTripItem();

        // Any item that is not a CarService, null included, finishes the host activity and returns
        // the inflated layout with nothing filled in and no listeners attached.
        if (tripItem != null && tripItem instanceof CarService) {
            this.carService = (CarService) tripItem;
        } else {
            this.getActivity().finish();
            return view;
        }

        // Find all the views.
        View pickUpView = (View)  view.findViewById(Id.carserviceDetailPickUpContent);
        View dropOffView = (View) view.findViewById(Id.carserviceDetailDropOffContent);
        View bookingView = (View) view.findViewById(Id.carserviceDetailBookingContent);
        View notesView = (View) view.findViewById(Id.carserviceDetailNotesContainer);

        // Set the header.
        TextView title = (TextView) headerView.findViewById(Id.carserviceDetailTitle);
        title.setText(carService.supplierName); // Title
        TextView subTitle = (TextView) headerView.findViewById(Id.carserviceDetailSubTitle);
        subTitle.setText(carService.carInformation); // SubTitle

        // The resolved secondary colour tints the back arrow, which is drawn with a
        // primary-coloured border.
        int textColor  = ColorUtils2.resolveColor(context, color2.secondary);

        Drawable backIcon = IconDrawables.createIconFromResourceWithBorder(context,
                drawable2.rm_icon_arrowback, textColor, color2.primary, IconSize.small);

        ImageButton backButton = (ImageButton) headerView.findViewById(Id.carserviceDetailHeaderBack);
        backButton.setImageDrawable(backIcon);
        // Raises the back button above its siblings in the header, so overlapping title views do
        // not draw over it.
        backButton.bringToFront();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no activity listener attached, the tap does nothing.
                if (CarServiceDetailFragment.this.activityListener != null) {
                    CarServiceDetailFragment.this.activityListener.onCloseButtonClicked();
                }
            }
        });

        // Set the pick up.
        RoadmapTextBlock pickUpTimeBlock = (RoadmapTextBlock) pickUpView.findViewById(Id.carserviceDetailPickUpTime);
        // The time and the date of the same instant are formatted separately: the time by
        // DateFormatter using the activity, the date by the UTC formatter built above.
        String pickUpTime = DateFormatter.formatTime(this.activity, this.carService.pickUpTime);
        pickUpTimeBlock.setFirstText(pickUpTime); // Pick up time

        RoadmapTextBlock pickUpDateBlock = (RoadmapTextBlock) pickUpView.findViewById(Id.carserviceDetailPickUpDate);
        String pickUpDate = this.dateFormatter.print(this.carService.pickUpTime);
        pickUpDateBlock.setFirstText(pickUpDate); // Pick up date

        RoadmapTextBlock pickUpLocationView = (RoadmapTextBlock) pickUpView.findViewById(Id.carserviceDetailPickUpLocation);

        // Show car service address if no location name is set
        String locationString = this.carService.pickUpLocationName;
        // When no pick-up location name is set, the formatted address of the pick-up location is shown
        // instead. In that case location must not be null.
        if (CharSequenceUtils.isNullOrEmpty(locationString)) {
            locationString = AddressUtils.formatAddress(this.carService.location.address);
        }
        pickUpLocationView.setFirstText(locationString); // Pick up location

        // TakeMeThere
        RoadmapImageButton takemeThere = (RoadmapImageButton) pickUpView.findViewById(Id.carserviceDetailTakemeThere);
        takemeThere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location is read at tap time, so the car service restored in
                // onActivityCreated is the one routed to. Its coordinates become the destination
                // Position passed to openRoutes.
                Location location = CarServiceDetailFragment.this.carService.getLocation();
                Position pos = new Position(location.latitude, location.longitude);
                CheckInHelper checkinHelper = CarServiceDetailFragment.this.createDetailView();
                checkinHelper.openRoutes(CarServiceDetailFragment.this.activity, pos);
            }
        });

        // Call supplier
        RoadmapImageButton callSupplier = (RoadmapImageButton) pickUpView.findViewById(Id.carserviceDetailCallSupplier);

        // A throwaway CheckInHelper decides this. When its showNotes flag is false, the call
        // button is removed from the layout (GONE) and gets no listener.
        if (this.createDetailView().showNotes) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String supplierName = CarServiceDetailFragment.this.carService.supplierName;
                    String supplierPhone = CarServiceDetailFragment.this.carService.phoneNumber;
                    // The supplier name and phone number are read at tap time and passed, with the
                    // activity, to a new CheckInHelper that places the call.
                    CarServiceDetailFragment.this.createDetailView().callPhone(CarServiceDetailFragment.this.activity, supplierName, supplierPhone);
                }
            };

            callSupplier.setOnClickListener(clickListener);
        } else {
            callSupplier.setVisibility(View.GONE);
        }


        // Set the drop off
        RoadmapTextBlock dropOffTimeBlock = (RoadmapTextBlock) dropOffView.findViewById(Id.carserviceDetailDropOffTime);
        String dropOffTime = DateFormatter.formatTime(this.activity, this.carService.dropOffTime);
        dropOffTimeBlock.setFirstText(dropOffTime); // Drop off time

        RoadmapTextBlock dropOffDateBlock = (RoadmapTextBlock) dropOffView.findViewById(Id.carserviceDetailDropOffDate);
        // The date is printed before the visibility check below, so when the container is hidden
        // its text is set but never seen.
        String dropOffDate = dateFormatter.print(this.carService.dropOffTime);
        dropOffDateBlock.setFirstText(dropOffDate);

        // Hide if missing or same as pick-up date
        if (this.carService.dropOffTime == null || this.carService.dropOffTime.equals(this.carService.pickUpTime)) {
            // Example: pick-up and drop-off at the same instant hide this container, while a
            // drop-off one hour after pick-up keeps it visible.
            View dropOffContainer = (View) dropOffView.findViewById(Id.carserviceDetailDropOffContainer);
            dropOffContainer.setVisibility(View.GONE);
        }

        RoadmapTextBlock dropOffLocationView = (RoadmapTextBlock) dropOffView.findViewById(Id.carserviceDetailDropOffLocation);

        // Show car service address if no location name is set
        locationString = this.carService.dropOffLocationName;
        if (CharSequenceUtils.isNullOrEmpty(locationString)) {
            // When no drop-off name is set, this falls back to the address of secondaryLocation,
            // which must then not be null.
            locationString = AddressUtils.formatAddress(this.carService.secondaryLocation.address);
        }

        dropOffLocationView.setFirstText(locationString); // Drop off location

        // Set the booking
        RoadmapTextBlock bookingCodeBlock = (RoadmapTextBlock) bookingView.findViewById(Id.carserviceDetailBookingReference);
        // The booking reference and car information are set exactly as stored, with no empty
        // check, unlike the notes below.
        bookingCodeBlock.setFirstText(this.carService.bookingReference);

        RoadmapTextBlock carBlock = (RoadmapTextBlock) bookingView.findViewById(Id.carserviceDetailBookingCarInformation);
        carBlock.setFirstText(this.carService.carInformation);

        // Set the notes
        final String description = this.carService.description;
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the whole
        // notes section and skips wiring the tap handler.
        if (TextUtils.isEmpty(description)) {
            notesView.setVisibility(View.GONE);
        } else {

            TextView descriptionTextView = (TextView) notesView.findViewById(Id.carserviceDetailNotesDescription);
            descriptionTextView.setText(description);

            LinearLayout descriptionContainer = (LinearLayout) notesView.findViewById(Id.carserviceDetailNotesDescriptionContainer);
            descriptionContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Tapping the notes opens DescriptionActivity with the full text under the
                    // "description" extra.
                    Intent intent = new Intent(activity, DescriptionActivity.class);
                    intent.putExtra("description", description);
                    startActivity(intent);
                    // The transition override has to follow startActivity directly to apply to
                    // this launch.
                    activity.overridePendingTransition(anim.slide_in_bottom, anim.fade_out_medium);

                    CharSequence category = "Tapped from Car service details";
                    // Logs an analytics event with category "Description" and this screen's tap
                    // text as the action, through the tracker inherited from the base class.
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Description").setAction(category.toString()).build());

                }
            });


        }

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Only a recreated fragment gets a bundle. On first creation the field keeps what
        // onCreateView cast from the trip item.
        if (savedInstanceState != null) {
            // Retrieve car service
            this.carService = savedInstanceState.getParcelable("carService");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Stores the booking under the same key that onActivityCreated reads back, which requires
        // CarService to be Parcelable.
        super.onSaveInstanceState(outState);

        // Save car service
        outState.putParcelable("carService", this.carService);
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // If the dialog is shown, dismiss it
        if (this.dialogFragment != null && this.dialogFragment.isVisible()) {
            this.dialogFragment.dismiss();
        }
    }

    @Override
    final CheckInHelper createDetailView() {
        // Builds a new helper on every call from getTripItem rather than from the carService
        // field. The cast would throw for any other item type, but onCreateView returns early
        // before wiring any caller in that case.
        return new CheckInHelper((CarService) this.getTripItem());
    }
}
