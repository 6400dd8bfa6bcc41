/*
 * Shows one flight booking as a detail screen, filling a header, a booking section, a departure
 * section and an arrival section from a FlightItem. onCreateView does all the binding, using
 * setDetailRow, setStatusText and setTimeText for the rows. It then asks WeatherForecastRenderer
 * for a forecast, which comes back through onForecastRendered. The departure coordinates become
 * the map location, either read directly or found later by a background GeocodeTask. The click
 * listeners on the departure buttons send an analytics event first, then read flightItem and
 * location to open check-in, a map, routes or a full-screen address.
 */
package com.ixsatix.travel.detailviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Paint;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.timeline.CheckInHelper;
import com.ixsatix.travel.transportation.RoutesOverviewActivity;
import com.ixsatix.travel.utils.AddressUtils;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DateFormatter;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.IconDrawables;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.dalretec.roadmap.data.mytrips.FlightItem;
import com.dalretec.roadmap.data.mytrips.FlightStatus;
import com.dalretec.roadmap.data.mytrips.TripItem;

import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Flight Detail Fragment
 * 
 */
public final class FlightDetailFragment extends BaseTripDetailFragment implements ForecastRenderListener {

	/**
	 * Set in onCreateView only when the trip item is a FlightItem; the click listeners read it
	 * later, so they assume onCreateView bound a flight.
	 */
	private FlightItem flightItem;
	
	/**
	 * Helper built from the same item; its checkInAvailable and showDetails flags decide which
	 * departure buttons appear.
	 */
	private CheckInHelper flightInfo;
	
	/** Root view of this fragment layout */
	private View rootView;
	/** Detail flightDetailsView  */
	private View flightDetailsView;

	/**
	 * Kept as a field so GeocodeTask.onPostExecute can enable it once a location is found.
	 */
	private RoadmapImageButton showOnMapButton;
	/**
	 * Stays null until coordinates come from the item or from geocoding; the map listener passes
	 * it as it stands.
	 */
	private LatLng location = null;

	private Activity activity;

	/**
	 * Built once per onCreateView and reused for the date rows (with year) and, through
	 * timeFormatter, by setTimeText for times.
	 */
	private DateTimeFormatter dateFormatter;
	private DateTimeFormatter timeFormatter;
	
	@Override
	protected final String getScreenName() {
		// Fixed name returned to the base class for this screen.
		return "Flight details";
	}
	
	/**
	 * Survives repeated onCreateView calls on the same instance; only the stub's inflate listener
	 * sets it to true.
	 */
	boolean stubInflated = false;
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Not attached here (attachToRoot false) because the returned view is attached by the
		// caller.
		rootView = inflater.inflate(AppResources.Layout.fragment_flight_detail, container, false);
		activity = getActivity();

        dateFormatter = DateTimeFormat.forPattern(DateFormatter.getDateTimePatternWithYear(activity)).withZoneUTC();
        timeFormatter = DateTimeFormat.forPattern(DateFormatter.getTimePattern(activity)).withZoneUTC();
			
		TripItem item = getTripItem();
		// For a null item or any other item type, the bare layout is returned with nothing bound.
		if (item != null && item instanceof FlightItem) {

			flightInfo = new CheckInHelper((FlightItem) item);
			
			flightItem = (FlightItem) item;
			
			View toolbar = rootView.findViewById(AppResources.Id.flight_detail_header);
			
			ImageButton backButton = (ImageButton) toolbar.findViewById(AppResources.Id.flight_detail_header_close);
			
			// Use the back arrow icon
			int backArrowColor = ColorUtils2.getColor(getActivity(), AppResources.Color2.secondary);
			// The arrow icon is drawn with a border and brought to front so it stays visible and
			// clickable above the header content.
			backButton.setImageDrawable(IconDrawables.createIconFromResourceWithBorder(getActivity(), AppResources.Drawable2.rm_icon_arrowback, backArrowColor, AppResources.Color2.primary, IconDrawables.IconSize.small));
			backButton.bringToFront();
			
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing is delegated to the listener held by the base class rather than
					// handled here.
					activityListener.onCloseButtonClicked();
				}
			});
			
			ImageView v = (ImageView) toolbar.findViewById(AppResources.Id.flight_detail_title_arrow);
			v.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(getActivity(), AppResources.Drawable2.rm_icon_arrowflight, AppResources.Color2.white));

			TextView departureCode	= (TextView) toolbar.findViewById(AppResources.Id.flight_detail_title_departure_code);
			TextView arrivalCode	= (TextView) toolbar.findViewById(AppResources.Id.flight_detail_title_arrival_code);
			TextView departureCity	= (TextView) toolbar.findViewById(AppResources.Id.flight_detail_title_departure_city);
			TextView arrivalCity	= (TextView) toolbar.findViewById(AppResources.Id.flight_detail_title_arrival_city);
			departureCode.setText(flightItem.departureAirportCode);
			arrivalCode	.setText(flightItem.arrivalAirportCode);
			departureCity.setText(flightItem.departureCity);
			arrivalCity	.setText(flightItem.arrivalCity);
		
			// A ViewStub can be inflated only once and then leaves the hierarchy. When the stub
			// is no longer in this root view, the inflated view is looked up by its inflated id
			// instead.
			if (this.stubInflated && rootView.findViewById(AppResources.Id.viewStub) == null) {
				this.flightDetailsView = rootView.findViewById(AppResources.Id.viewStub_inflated);
			} else {
		        ViewStub stub = (ViewStub) rootView.findViewById(AppResources.Id.viewStub);
		        stub.setOnInflateListener(new ViewStub.OnInflateListener() {
					
					@Override
					public final void onInflate(ViewStub stub, View inflated) {
						stubInflated = true;
					}
				});
		        // inflate() fires the listener above before returning, so stubInflated is already
		        // true once flightDetailsView is assigned.
		        this.flightDetailsView = stub.inflate();
			}
			
			this.flightDetailsView.setVisibility(View.VISIBLE);
			// Starting at alpha 0 and animating to 1 over 200 ms fades the detail content in; the
			// end listener keeps it visible after the animation.
			this.flightDetailsView.setAlpha(0);
			final View detailsView = this.flightDetailsView;
			this.flightDetailsView.animate()
		    .alpha(1)
		    .setDuration(200)
		    .setListener(new AnimatorListenerAdapter() {
			    @Override
				public final void onAnimationEnd(Animator animation) {
			        super.onAnimationEnd(animation);
					detailsView.setVisibility(View.VISIBLE);
			    }
		    });
			
			View bookingSection = flightDetailsView.findViewById(AppResources.Id.flight_detail_booking);
			View departureSection = flightDetailsView.findViewById(AppResources.Id.flight_detail_departure);
			View arrivalSection = flightDetailsView.findViewById(AppResources.Id.flight_detail_arrival);
			
			{//booking details
				((ImageView) bookingSection.findViewById(AppResources.Id.flight_detail_booking_title_icon)).setImageDrawable(DrawableHelper.getTintedDrawableByAttr(getActivity(), AppResources.Drawable2.rm_icon_flight, AppResources.Color2.secondary));
				
				String label = getString(AppResources.StringRes.flight_number);
				// Flight number is airline code plus number, e.g. "AB" + "123" gives "AB123".
				String text  = flightItem.airlineCode + flightItem.flightNumber;
				setDetailRow(bookingSection, AppResources.Id.flight_detail_booking_flightnumber, label, text);
				
				// Operated-by shows only a codeshare: operating "CD" + "456" gives "CD456", but if
				// it equals the marketing number "AB123" it becomes null. A null operating code
				// also stays null, and setDetailRow shows "-" for both.
				label = getString(AppResources.StringRes.operated_by);
				text  = flightItem.operatingAirlineCode;
				if (text != null) {
					text += flightItem.operatingFlightNumber;
					if (text.equals(flightItem.airlineCode + flightItem.flightNumber)) {
						text = null;
					}
				}
				setDetailRow(bookingSection, AppResources.Id.flight_detail_booking_operatedby, label, text);
				
				label = getString(AppResources.StringRes.Seat);
				text  = flightItem.seat;
				setDetailRow(bookingSection, AppResources.Id.flight_detail_booking_seat, label, text);
				
				label = getString(AppResources.StringRes.Class);
				text  = flightItem.travelClass;
				setDetailRow(bookingSection, AppResources.Id.flight_detail_booking_class, label, text);
				
				View detr = bookingSection.findViewById(AppResources.Id.flight_detail_booking_duration);
				{
					TextView titleTextView = (TextView) detr.findViewById(AppResources.Id.textView_title);
					titleTextView.setText(getString(AppResources.StringRes.Duration));
					TextView valueTextView =  (TextView) detr.findViewById(AppResources.Id.textView_text);
					int durationMinutes = flightItem.durationMinutes;
					// Minutes are turned into milliseconds for the Period, e.g. 90 minutes gives
					// 90*60*1000 = 5,400,000 ms, which is then formatted as a period.
					valueTextView.setText(DateFormatter.formatPeriod(new Period(durationMinutes*60*1000)));
				}
				
				label = getString(AppResources.StringRes.flight_ref);
				text  = flightItem.flightRef;
				setDetailRow(bookingSection, AppResources.Id.flight_detail_booking_flightref, label, text);
				
				label = getString(AppResources.StringRes.e_ticket_number);
				text  = flightItem.eTicketNumber;
				setDetailRow(bookingSection, AppResources.Id.flight_detail_booking_eticketnr, label, text);
				
				label = getString(AppResources.StringRes.booking_ref);
				text  = flightItem.bookingRef;
				setDetailRow(bookingSection, AppResources.Id.flight_detail_booking_bookingref, label, text);
			}
							
			{//departures details
				((ImageView) departureSection.findViewById(AppResources.Id.flight_detail_departure_title_icon)).setImageDrawable(DrawableHelper.getTintedDrawableByAttr(getActivity(), AppResources.Drawable2.rm_icon_departure, AppResources.Color2.secondary));
				
				View detr = departureSection.findViewById(AppResources.Id.flight_detail_departure_time);
				{
					((TextView)detr.findViewById(AppResources.Id.textView_title)).setText(getString(AppResources.StringRes.Time));
					TextView time = (TextView) detr.findViewById(AppResources.Id.textView_text);
					TextView time2 = (TextView) detr.findViewById(AppResources.Id.textView_text2);

					// Departure times never get a "+1" suffix, so both next-day flags are false.
					setTimeText(flightItem.departureStatus, time, time2, flightItem.scheduledDeparture, flightItem.actualDeparture, false, false);
				}
				
				detr = departureSection.findViewById(AppResources.Id.flight_detail_departure_status);
				{
					TextView titleTextView = (TextView)detr.findViewById(AppResources.Id.textView_title);
					titleTextView.setText(getString(AppResources.StringRes.Status));

					TextView valueTextView = (TextView)detr.findViewById(AppResources.Id.textView_text);
					setStatusText(valueTextView, flightItem.departureStatus);
				}

				String label = getString(AppResources.StringRes.Terminal);
				String text  = flightItem.departureTerminal;
				setDetailRow(departureSection, AppResources.Id.flight_detail_departure_terminal, label, text);
				
				label = getString(AppResources.StringRes.Gate);
				text  = flightItem.departureGate;
				setDetailRow(departureSection, AppResources.Id.flight_detail_departure_gate, label, text);
				
				label = getString(AppResources.StringRes.Date);
				// The date row prints the actual departure, not the scheduled one, with the year
				// pattern.
				text  = dateFormatter.print(flightItem.actualDeparture); 
				setDetailRow(departureSection, AppResources.Id.flight_detail_departure_date, label, text);
				
				label = getString(AppResources.StringRes.check_in_counter);
				text  = flightItem.checkInCounter;
				setDetailRow(departureSection, AppResources.Id.flight_detail_departure_checkincounter, label, text);
				
				label = getString(AppResources.StringRes.Airport);
				text  = flightItem.departureAirportName;
				setDetailRow(departureSection, AppResources.Id.flight_detail_departure_airport, label, text);
				
				{
					RoadmapImageButton checkInButton = (RoadmapImageButton)departureSection.findViewById(AppResources.Id.flight_detail_departure_checkin);
			        checkInButton.setOnClickListener(checkInClickListener);
					// The click listener is attached either way; visibility alone decides whether
					// the check-in button can be reached.
					if (flightInfo.checkInAvailable) {
						checkInButton.setVisibility(View.VISIBLE);
					} else {
						checkInButton.setVisibility(View.GONE);
					}
					
					showOnMapButton = (RoadmapImageButton)departureSection.findViewById(AppResources.Id.flight_detail_departure_showonmap);
					showOnMapButton.setOnClickListener(showOnMapClickListener);
					
					RoadmapImageButton takeMeHereButton = (RoadmapImageButton)departureSection.findViewById(AppResources.Id.flight_detail_departure_takemehere);
					takeMeHereButton.setOnClickListener(transportClickListener);
					
					// Without showDetails the full-screen address button gets no listener and
					// keeps its layout visibility.
					if (flightInfo.showDetails) {
						RoadmapImageButton addressFullScreenButton = (RoadmapImageButton)departureSection.findViewById(AppResources.Id.flight_detail_address_gofullscreen);
						addressFullScreenButton.setOnClickListener(addressFullscreenClickListener);
						addressFullScreenButton.setVisibility(View.VISIBLE);
					}
					
				}
			}

			{//arrivals details
				((ImageView) arrivalSection.findViewById(AppResources.Id.flight_detail_arrival_title_icon)).setImageDrawable(DrawableHelper.getTintedDrawableByAttr(getActivity(), AppResources.Drawable2.rm_icon_arrival, AppResources.Color2.secondary));
				
				View detr = arrivalSection.findViewById(AppResources.Id.flight_detail_arrival_time);
				{
					((TextView) detr.findViewById(AppResources.Id.textView_title)).setText(getString(AppResources.StringRes.Time));
					TextView time = (TextView) detr.findViewById(AppResources.Id.textView_text);
					TextView time2 = (TextView) detr.findViewById(AppResources.Id.textView_text2);
					
					DateTimeZone timeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT"));
					
					// The next-day flags compare departure with arrival, e.g. departure 23:10 and
					// arrival 01:05 the next day gives true. setTimeText then appends a
					// superscript "+1" to that arrival time.
					boolean scheduledNextDay = DateFormatter.isDifferentDayOfWeek(flightItem.scheduledDeparture, flightItem.scheduledArrival);
					boolean actualNextDay = DateFormatter.isDifferentDayOfWeek(flightItem.actualDeparture, flightItem.actualArrival);
					
					setTimeText(flightItem.arrivalStatus, time, time2, flightItem.scheduledArrival, flightItem.actualArrival, scheduledNextDay, actualNextDay);
				}
				
				detr = arrivalSection.findViewById(AppResources.Id.flight_detail_arrival_status);
				{
					TextView titleTextView = (TextView) detr.findViewById(AppResources.Id.textView_title);
					titleTextView.setText(getString(AppResources.StringRes.Status));

					TextView valueTextView = (TextView)detr.findViewById(AppResources.Id.textView_text);
					setStatusText(valueTextView, flightItem.arrivalStatus);
				}
				
				String label = getString(AppResources.StringRes.Terminal);
				String text  = flightItem.arrivalTerminal;
				setDetailRow(arrivalSection, AppResources.Id.flight_detail_arrival_terminal, label, text);
				
				label = getString(AppResources.StringRes.Gate);
				text  = flightItem.arrivalGate;
				setDetailRow(arrivalSection, AppResources.Id.flight_detail_arrival_gate, label, text);
				
				label = getString(AppResources.StringRes.Date);
				text  = dateFormatter.print(flightItem.actualArrival); 
				setDetailRow(arrivalSection, AppResources.Id.flight_detail_arrival_date, label, text);
				
				label = getString(AppResources.StringRes.baggage_belt);
				text  = "-";
				setDetailRow(arrivalSection, AppResources.Id.flight_detail_arrival_baggagebelt, label, text);
				
				label = getString(AppResources.StringRes.Airport);
				text  = flightItem.arrivalAirportName;
				setDetailRow(arrivalSection, AppResources.Id.flight_detail_arrival_airport, label, text);
			}
			
			{
				String footerMonitoringString = null;
				TextView footerView = (TextView) flightDetailsView.findViewById(AppResources.Id.hotel_detail_footer_monitoring);
				// Compared against the device's current local time, using the actual arrival.
				boolean pastEvent = flightItem.actualArrival.isBefore(LocalDateTime.now());
				// Traced cases: status 0 and past gives NotMonitoredShort, while 0 and future
				// falls into case 1 and gives FlightIsMonitored. Status 1 and past falls to
				// default and gives null. Status 2 gives NotMonitoredShort if past, else
				// FlightWillBeMonitored. Any other value gives null.
				switch (flightItem.monitoringStatus) {
				case 0:
					if (pastEvent) {
						footerMonitoringString = getString(AppResources.StringRes.FlightNotMonitoredShort);
						break;
					}
					// falls through
				case 1:
					if (!pastEvent) {
						footerMonitoringString = getString(AppResources.StringRes.FlightIsMonitored);
						break;
					}
					// falls through
				default:
					footerMonitoringString = null;
					break;
				case 2:
					if (pastEvent) {
						footerMonitoringString = getString(AppResources.StringRes.FlightNotMonitoredShort);
						break;
					}
					footerMonitoringString = getString(AppResources.StringRes.FlightWillBeMonitored);
					break;
				}
				// With no message, the footer keeps whatever visibility the layout gives it.
				if (footerMonitoringString != null) {
					footerView.setVisibility(View.VISIBLE);
					footerView.setText(footerMonitoringString);
				}
			}
			
			// flightDetailsView must already be set here, because the forecast callback adds its
			// view inside it.
			WeatherForecastRenderer weatherForecastRenderer = new WeatherForecastRenderer(activity, inflater);
			weatherForecastRenderer.renderForecast(flightItem, this);
			
			double lat = flightItem.departureLatitude;
			double lon = flightItem.departureLongitude;
			// Coordinates at or below -181 are treated as absent. The map button stays disabled
			// until GeocodeTask finds a location for the query "CODE, airport, City".
			if (lat > -181 && lon > -181) {
				showOnMapButton.setEnabled(true);
				location = new LatLng(lat, lon);
			} else {
				showOnMapButton.setEnabled(false);
				Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
				new GeocodeTask(geocoder).execute(new String[] {flightItem.departureAirportCode + ", airport, " + flightItem.departureCity});
			}

		}
		return rootView;
	}
	
	@Override
	public final void onForecastRendered(View view) {
		// Each call adds one more child to the weather container and makes it visible.
		ViewGroup container = (ViewGroup) flightDetailsView.findViewById(AppResources.Id.weatherContainer);
		container.addView(view);
		container.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Fills one labelled row found by id inside a section; a null value shows "-", while an empty
	 * string is shown as it is.
	 */
	private static void setDetailRow(final View sectionRoot, final int detailRowId, final String title,
			final String value) {
		View detr = sectionRoot.findViewById(detailRowId);
		TextView titleTextView = (TextView) detr.findViewById(AppResources.Id.textView_title);
		titleTextView.setText(title);
		TextView valueTextView = (TextView) detr.findViewById(AppResources.Id.textView_text);
		if (value != null) {
			valueTextView.setText(value);
		} else {
			valueTextView.setText("-");
		}
	}

	/**
	 * Only ON_TIME, EARLY, DELAYED and CANCELLED change the text colour; SCHEDULED and UNKNOWN
	 * keep the current colour. Switching on a null status throws NullPointerException, so callers
	 * must pass a non-null value.
	 */
	private void setStatusText(TextView valueTextView, FlightStatus status) {
		switch (status) {
			// Flight is scheduled
			case SCHEDULED:{
				valueTextView.setText(AppResources.StringRes.Scheduled);
				break;
			} case ON_TIME:{
				valueTextView.setText(AppResources.StringRes.On_time);
				valueTextView.setTextColor(ColorUtils2.getColor(getActivity(), AppResources.Color2.roadmapStatusOnTime));
				break;
			} case EARLY:{
				valueTextView.setText(AppResources.StringRes.Early);
				valueTextView.setTextColor(ColorUtils2.getColor(getActivity(), AppResources.Color2.roadmapStatusEarly));
				break;
			} case DELAYED:{
				valueTextView.setText(AppResources.StringRes.Delayed);
				valueTextView.setTextColor(ColorUtils2.getColor(getActivity(), AppResources.Color2.roadmapStatusDelayed));
				break;
			} case CANCELLED:{
				valueTextView.setText(AppResources.StringRes.Cancelled);
				valueTextView.setTextColor(ColorUtils2.getColor(getActivity(), AppResources.Color2.roadmapStatusCancelled));
				break;
			} case UNKNOWN:{
				valueTextView.setText(AppResources.StringRes.Unknown);
				break;
			} default:{
				valueTextView.setText("-");
				break;
			}
		}
	}
	
	/**
	 * Writes the scheduled time into time and, for delayed or early flights, the actual time with
	 * its difference into time2.
	 */
	private void setTimeText(FlightStatus status, TextView time, TextView time2, LocalDateTime scheduledTime, LocalDateTime actualTime, boolean scheduledNextDay, boolean actualNextDay) {
		// Set time text:
		String scheduledTimeString = timeFormatter.print(scheduledTime);
		String actualTimeString = timeFormatter.print(actualTime);
		
		String duration = DateFormatter.formatDuration(scheduledTime, actualTime); 
	
		// The SPANNABLE buffer type is what lets the later (Spannable) casts add a strikethrough
		// to this text.
		time.setText(scheduledTimeString, TextView.BufferType.SPANNABLE);
		if (scheduledNextDay) {
			time.setText(Html.fromHtml(scheduledTimeString + "<sup><small>" + "+1" + "</small></sup>"), TextView.BufferType.SPANNABLE);
		}
		
		// Show/hide second time line
		if (status == FlightStatus.DELAYED) {
			// Shows the actual time and its difference from the scheduled time, e.g. "10:45
			// (duration)" where the difference comes from DateFormatter.formatDuration.
			time2.setText(actualTimeString + " (" + duration + ")");
			if (actualNextDay) {
			time2.setText(Html.fromHtml(actualTimeString + "<sup><small>" + "+1" + "</small></sup> (" + duration + ")"));
			}
			((Spannable)time.getText()).setSpan(
					new StrikethroughSpan(), 
					0, 
					scheduledTimeString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				);
			time2.setTextColor(ColorUtils2.getColor(getActivity(), AppResources.Color2.roadmapStatusDelayed));
			time2.setVisibility(View.VISIBLE);
		} else if (status == FlightStatus.EARLY) {
			time2.setText(actualTimeString + " (" + duration + ")");
			if (actualNextDay) {
				time2.setText(Html.fromHtml(actualTimeString + "<sup><small>" + "+1" + "</small></sup> (" + duration + ")"));
			}
			((Spannable)time.getText()).setSpan(
					new StrikethroughSpan(), 
					0, 
					scheduledTimeString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				);
			time2.setTextColor(ColorUtils2.getColor(getActivity(), AppResources.Color2.roadmapStatusEarly));
			time2.setVisibility(View.VISIBLE);
		} else if (status == FlightStatus.CANCELLED) {
			((Spannable)time.getText()).setSpan(
				new StrikethroughSpan(), 
				0, 
				scheduledTimeString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			);
		} else {
			// Clears only the paint-level strikethrough flag; spans set on the text are not
			// touched. time2 is hidden because there is no second time to show.
			time.setPaintFlags(time.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			time2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends a check-in analytics event, then starts check-in through a fresh helper built from the
	 * current trip item.
	 */
	public View.OnClickListener checkInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Check-in").setAction("Tapped from Flight details").build());
             
            createDetailView().startCheckIn(getActivity());
        }
    };
    
	/**
	 * Opens a map at location, labelled "Airport Name (CODE)".
	 */
	public View.OnClickListener showOnMapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Show on map").setAction("Tapped").setLabel("Tapped from Flight details").build());
             
            createDetailView();
            CheckInHelper.openMap(getActivity(), location, flightItem.departureAirportName + " (" + flightItem.departureAirportCode + ")", 1);
        }
    };
    
	/**
	 * Opens route options to the departure airport, keyed by its airport code.
	 */
	public View.OnClickListener transportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Transport options").setAction("Tapped").setLabel("Tapped from Flight details").build());
             
            RoutesOverviewActivity.start(getActivity(), flightItem.departureAirportCode);
        }
    };
	
	/**
	 * Builds the departure address from a "Terminal X" line (left out when the terminal is empty),
	 * the airport name and the city, then opens it full screen with "Airport" as the title.
	 */
	public View.OnClickListener addressFullscreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Address fullscreen").setAction("Tapped").setLabel("Tapped from Flight details").build());
             
            String name = getString(AppResources.StringRes.Airport);
            String terminal = TextUtils.isEmpty(flightItem.departureTerminal) ? null : getString(AppResources.StringRes.Terminal) + " " + flightItem.departureTerminal ;
            String address = AddressUtils.joinAddressLines(terminal, flightItem.departureAirportName, null, flightItem.departureCity);
            
            createDetailView();
            CheckInHelper.openAddress(getActivity(), address, name);
        }
    };

	/**
	 * Builds a new CheckInHelper from the current trip item on each call; the cast assumes the
	 * item is a FlightItem.
	 */
	@Override
	final CheckInHelper createDetailView() {
		return new CheckInHelper((FlightItem) getTripItem());
	}
	
	/**
	 * Geocodes the departure query off the main thread. onPostExecute runs on the UI thread, so it
	 * can set location and enable the map button there.
	 */
	private final class GeocodeTask extends AsyncTask<String, Void, LatLng> {
		private Geocoder geocoder;

		@Override
		protected final LatLng doInBackground(String... params) {
			// Only the first parameter is used, since onCreateView passes exactly one query
			// string.
			return AddressUtils.geocodeToLatLng(params[0], geocoder);
		}
		
		@Override
		protected final void onProgressUpdate(Void... values) {}

		@Override
		protected final void onPostExecute(LatLng result) {
			// A null result leaves location unchanged and the map button disabled.
			if (result != null) {
				location = result;
				showOnMapButton.setEnabled(true);
			}
		}
		
		public GeocodeTask(Geocoder geocoder) {
			this.geocoder = geocoder;
		}
	}

}
