/*
 * Builds the detail screen for a calendar meeting from the fragment's trip item. It fills in a
 * header with the title and a back button, and a date/time section that collapses to one line for
 * single-day all-day events. It adds a location section with route, map and full-screen address
 * actions, and a notes section that opens DescriptionActivity. If the item is not a CalendarItem,
 * the host activity is finished and the unbound layout is returned. Each location action logs an
 * analytics event through tracker and then calls createDetailView, which builds a fresh
 * CheckInHelper. calendarItem survives recreation through instance state.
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
import com.ixsatix.travel.utils.AddressUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.IconDrawables;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.dalretec.roadmap.data.mytrips.CalendarItem;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.rome2Rio.Position;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class MeetingDetailFragment extends BaseTripDetailFragment {
    /**
     * The event being shown. It is assigned in onCreateView from the trip item and replaced in
     * onActivityCreated when saved state exists. The location and notes listeners read it when
     * tapped.
     */
    CalendarItem calendarItem;
    /**
     * Host activity, cached in onCreateView; the listeners use it to open the address, map, routes
     * and description screens.
     */
    Activity activity;
    private Context context;
    private FragmentManager fragmentManager;
    private DateTimeFormatter dateFormatter;
    private DateTimeFormatter timeFormatter;
    private RoadmapImageButton takeMeThereButton;
    private MessageDialogFragment transportDialog;

    /**
     * Logs the tap, then hands the formatted address and the event title to
     * CheckInHelper.openAddress. It is attached only when the event has a non-empty address.
     */
    public View.OnClickListener fullscreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Address fullscreen").setAction("Tapped").setLabel("Tapped from Meeting details").build());

            String formattedAddress = AddressUtils.formatAddress(calendarItem.address);
            createDetailView();
            CheckInHelper.openAddress(activity, formattedAddress, calendarItem.title);
        }
    };

    private RoadmapImageButton showOnMapButton;
    /**
     * Opens the map at the item's start coordinates as a LatLng. The button is disabled in onCreateView
     * when those coordinates fail the location check.
     */
    public View.OnClickListener showOnMapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Show on map").setAction("Tapped").setLabel("Tapped from Meeting details").build());

            createDetailView();
            CheckInHelper.openMap(activity, new LatLng(calendarItem.startLatitude, calendarItem.startLongitude), calendarItem.title, 4);
        }
    };

    @Override
    protected String getScreenName() {
        return "Event details";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment framework adds the returned
        // view itself; the early return below hands back this view unbound.
        View view = inflater.inflate(AppResources.Layout.fragment_meeting_detail, container, false);

        View headerView = view.findViewById(AppResources.Id.meetingDetailHeader);

        // The activity is cached first; its application context is then used for colors, icons and
        // date patterns.
        activity = getActivity();
        context = activity.getApplicationContext();

        fragmentManager = activity.getFragmentManager();
        dateFormatter = DateTimeFormat.forPattern(DateFormatter.getDateTimePatternWithYear(context)).withZoneUTC();
        timeFormatter = DateTimeFormat.forPattern(DateFormatter.getTimePattern(context)).withZoneUTC();

        TripItem tripItem = getTripItem();
        // Anything other than a CalendarItem, null included, finishes the host activity and
        // returns the empty layout. The rest of this method and createDetailView therefore rely on
        // the cast.
        if (tripItem != null && tripItem instanceof CalendarItem) {
            calendarItem = (CalendarItem) tripItem;
        } else {
            getActivity().finish();
            return view;
        }

        View timeContent = view.findViewById(AppResources.Id.meetingDetailTimeContent);
        View locationContainer = view.findViewById(AppResources.Id.meetingDetailLocationContainer);
        View notesContainer = view.findViewById(AppResources.Id.meetingDetailNotesContainer);

        TextView txtTitle = (TextView) headerView.findViewById(AppResources.Id.meetingDetailTitle);
        txtTitle.setText(calendarItem.title);

        // The variable named primaryColor holds the resolved secondary color, which is passed to
        // the icon builder together with the primary color resource.
        int primaryColor = ColorUtils2.resolveColor(context, AppResources.Color2.secondary);
        Drawable meetingDetailsBack = IconDrawables.createIconFromResourceWithBorder(context, AppResources.Drawable2.rm_icon_arrowback, primaryColor, AppResources.Color2.primary, IconDrawables.IconSize.small);

        ImageButton imageButton = (ImageButton) headerView.findViewById(AppResources.Id.meetingDetailHeaderBack);
        imageButton.setImageDrawable(meetingDetailsBack);
        // Raised above its siblings in the header so it is drawn on top and receives taps.
        imageButton.bringToFront();
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, in which case the tap does nothing instead of
                // throwing.
                if (activityListener != null) {
                    activityListener.onCloseButtonClicked();
                }
            }
        });

        // Prints in UTC rather than the device zone, and is shared by the one-line start date and
        // the separate start and end dates.
        DateTimeFormatter formatter = DateTimeFormat.forPattern(DateFormatter.buildDatePattern(context, true, true, false, true)).withZoneUTC();
        String startDate = formatter.print(calendarItem.startDateTime);

        RoadmapTextBlock fullStart = (RoadmapTextBlock) timeContent.findViewById(AppResources.Id.meetingDetailAllDay);
        fullStart.setFirstText(startDate);

        RoadmapTextBlock organizer = (RoadmapTextBlock) timeContent.findViewById(AppResources.Id.meetingDetailOrganizer);
        organizer.setFirstText(calendarItem.organizer);

        // The single-line layout is kept only for all-day events that start and end on the same
        // day. For example, an all-day event on one date shows just that date. A 09:00 to 10:00
        // meeting, or an all-day event spanning two days, hides that line and fills separate start
        // and end blocks with date and time.
        if (!calendarItem.allDay || !DateFormatter.isSameYearDay(calendarItem.startDateTime, calendarItem.endDateTime)) {
            fullStart.setVisibility(View.GONE);

            RoadmapTextBlock start = (RoadmapTextBlock) timeContent.findViewById(AppResources.Id.meetingDetailStart);
            start.setFirstText(startDate);
            start.setSecondText(DateFormatter.formatTime(context, calendarItem.startDateTime));

            RoadmapTextBlock end = (RoadmapTextBlock) timeContent.findViewById(AppResources.Id.meetingDetailEnd);
            end.setFirstText(formatter.print(calendarItem.endDateTime));
            end.setSecondText(DateFormatter.formatTime(context, calendarItem.endDateTime));
        } else {
            timeContent.findViewById(AppResources.Id.meetingDetailTimeBlock).setVisibility(View.GONE);
        }

        // A null or empty address hides the whole location section, leaving takeMeThereButton and
        // showOnMapButton unassigned.
        if (calendarItem.address != null && !calendarItem.address.isEmpty()) {
            TextView addressText = (TextView) locationContainer.findViewById(AppResources.Id.meetingDetailAddressText);
            addressText.setText(AddressUtils.formatAddress(calendarItem.address));

            this.takeMeThereButton = (RoadmapImageButton) locationContainer.findViewById(AppResources.Id.meetingDetailTakemeThere);
            // The coordinates are copied at build time, so the route listener targets these values
            // even if calendarItem is later replaced from saved state.
            final double x = calendarItem.startLatitude;
            final double y = calendarItem.startLongitude;
            takeMeThereButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Transport options").setAction("Tapped").setLabel("Tapped from Meeting details").build());

                    Position destination = new Position(x, y);

                    CheckInHelper detailView = createDetailView();
                    detailView.openRoutes(activity, destination);
                }
            });

            this.showOnMapButton = (RoadmapImageButton) locationContainer.findViewById(AppResources.Id.meetingDetailShowOnMap);
            showOnMapButton.setOnClickListener(showOnMapClickListener);

            RoadmapImageButton goFullscreen = (RoadmapImageButton) locationContainer.findViewById(AppResources.Id.meetingDetailGoFullscreen);
            goFullscreen.setOnClickListener(fullscreenClickListener);

            // Out-of-range coordinates or a zero latitude count as no usable location
            boolean hasLocation = x > -91 && y > -181 && x != 0.0;
            // With x of 48.2 and y of 16.4 both buttons are enabled, while x of 0.0 or -95
            // disables both. The null checks cover a layout that lacks either button.
            if (this.takeMeThereButton != null) {
                this.takeMeThereButton.setEnabled(hasLocation);
            }
            if (this.showOnMapButton != null) {
                this.showOnMapButton.setEnabled(hasLocation);
            }
        } else {
            locationContainer.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the notes
        // section.
        if (TextUtils.isEmpty(calendarItem.notes)) {
            notesContainer.setVisibility(View.GONE);
        } else {
            TextView description = (TextView) notesContainer.findViewById(AppResources.Id.meetingDetailNotesDescription);
            description.setText(calendarItem.notes);

            LinearLayout descriptionContainer = (LinearLayout) notesContainer.findViewById(AppResources.Id.meetingDetailNotesDescriptionContainer);
            descriptionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full notes go to DescriptionActivity under the description key. The
                    // transition override has to follow startActivity to replace the default
                    // animation.
                    Intent myIntent = new Intent(activity, DescriptionActivity.class);
                    myIntent.putExtra("description", calendarItem.notes);
                    startActivity(myIntent);
                    activity.overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.fade_out_medium);

                    tracker.send(new HitBuilders.EventBuilder().
                            setCategory("Description").setAction("Tapped from Meeting details").build());
                }
            });
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the views keep what was bound from getTripItem, while
        // listeners that read calendarItem when tapped see the restored item.
        if (savedInstanceState != null) {
            calendarItem = savedInstanceState.getParcelable("calendarItem");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the one read in onActivityCreated.
        outState.putParcelable("calendarItem", calendarItem);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismisses a transport dialog still showing when the fragment pauses; the checks skip the
        // call when there is nothing to dismiss.
        if (transportDialog != null && transportDialog.isVisible()) {
            transportDialog.dismiss();
        }
    }

    @Override
    CheckInHelper createDetailView() {
        return new CheckInHelper((CalendarItem) getTripItem());
    }
}
