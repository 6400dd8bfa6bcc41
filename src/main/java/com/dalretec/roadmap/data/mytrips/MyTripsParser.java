/*
 * Turns a JSON array of itinerary entries into a list of trip items, one typed object per accepted
 * entry, in the order the array gives them. parseTrips reads each element's type, picks a branch,
 * and fills a fresh item field by field through small static readers that catch JSON errors and
 * return null, -1, -181, false or an empty holder instead. Hotel and car-rental entries pass only
 * when the matching constructor flag is set. Date-time strings go through readDateTime, which
 * rewrites the offset before the flight and car-service branches parse them with Joda formatters.
 * The instance holds only the two flags, fixed at construction.
 */
package com.dalretec.roadmap.data.mytrips;

import android.text.TextUtils;
import android.util.Log;

import com.ixsatix.travel.easyFoursquareExtras.genericPoi.PoiSource;
import com.dalretec.roadmap.data.callbacks.ResponseParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyTripsParser implements ResponseParser {

    /**
     * Gates HotelCheckIn and HotelCheckOut entries; when false they are left out of the result,
     * but AddHotel entries still pass.
     */
    private boolean hotelsEnabled;
    /**
     * Gates CarRentalPickUp and CarRentalDropOff entries the same way; CarService entries are not
     * affected by it.
     */
    private boolean carRentalsEnabled;

    public MyTripsParser(boolean hotelsEnabled, boolean carRentalsEnabled) {

        this.hotelsEnabled = hotelsEnabled;
        this.carRentalsEnabled = carRentalsEnabled;

    }

    /**
     * Returns the List<TripItem> built by parseTrips, typed as Object to fit ResponseParser. A
     * body that isn't a JSON array, or an array element that isn't an object, throws JSONException
     * out of here, so one such element fails the whole response rather than just that entry.
     */
    @Override
    public Object parseJSONResponse(final String response) throws JSONException {
        return parseTrips(response);

    }

    /**
     * Walks the array once and appends at most one item per element. Errors are handled at three
     * levels: a missing or unknown type skips the element, a JSONException inside the POI, Event,
     * CarService and Train branches drops only that entry, and a bad single field falls back to
     * its reader's default, so a partly filled item is still added.
     */
    private List<TripItem> parseTrips(String response) throws JSONException {

        final List<TripItem> trips = new ArrayList<>();

        final JSONArray jItems = new JSONArray(response);

        for (int i = 0; i < jItems.length(); i++) {

            final JSONObject jItem = jItems.getJSONObject(i);

            // Elements without a type key are skipped without any log line.
            if (jItem.has("type")) {

                final String type = jItem.getString("type");

                EventType eventType;

                try {

                    // fromName may reject a name it doesn't know by throwing; the catch moves on
                    // to the next element, so an unrecognised type doesn't stop the rest of the
                    // list being read.
                    eventType = EventType.fromName(type);

                } catch (final IllegalArgumentException | NullPointerException e) {

                    e.printStackTrace();
                    continue;

                }

                switch (eventType) {

                    case Flight: {

                        // Flight fields are read straight from the top-level object with no data
                        // key, so this branch needs no try block and a missing field only leaves
                        // its default.
                        final FlightItem trip = new FlightItem();

                        trip.tripId = readString(jItem, "id");
                        trip.origin = readString(jItem, "itemSource");
                        // setSource receives the type text, the same string that chose this
                        // branch; every branch below does the same.
                        trip.setSource(readString(jItem, "type"));
                        trip.id = readString(jItem, "bookingId");
                        trip.flightRef = readString(jItem, "reference");
                        trip.bookingRef = readString(jItem, "bookingReference");
                        trip.eTicketNumber = readString(jItem, "eticketNumber");
                        trip.airlineCode = readString(jItem, "marketingAirlineCode");
                        trip.airlineName = readString(jItem, "marketingAirlineName");
                        trip.operatingAirlineName = readString(jItem, "operatingAirlineName");
                        trip.operatingAirlineCode = readString(jItem, "operatingAirlineCode");
                        trip.flightNumber = readString(jItem, "flightNumber");
                        trip.operatingFlightNumber = readString(jItem, "operatingFlightNumber");
                        // flightDate goes through readString, not readDateTime, so its text
                        // reaches the setter with its offset unchanged.
                        trip.setFlightDateString(readString(jItem, "flightDate"));
                        trip.departureAirportCode = readString(jItem, "departureAirportCode");
                        trip.departureAirportName = readString(jItem, "departureAirportName");
                        trip.departureCity = readString(jItem, "departureAirportCityName");
                        trip.departureAirportCountryCode = readString(jItem, "departureAirportCountryCode");

                        // Each flight timestamp is stored twice: the offset-rewritten string and,
                        // if Joda can parse it, a LocalDateTime. A parse failure leaves the string
                        // set and the LocalDateTime null, and a missing key leaves both untouched.
                        final String scheduledDepartureDateTime = readDateTime(jItem, "scheduledDepartureDateTime");
                        if (scheduledDepartureDateTime != null) {
                            trip.scheduledDepartureDateTimeString = scheduledDepartureDateTime;
                            // The formatter is created only when the item has none, so the later
                            // timestamp blocks reuse the one built here or the one the item
                            // already carried.
                            if (trip.dateFormat == null) {
                                trip.dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            }
                            try {
                                // parseLocalDateTime reads the offset as part of the pattern but
                                // keeps only the date and time as written; text that doesn't fit
                                // the pattern throws IllegalArgumentException, caught below.
                                trip.scheduledDeparture = trip.dateFormat.parseLocalDateTime(scheduledDepartureDateTime);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                trip.scheduledDeparture = null;
                            }

                        }

                        final String departureDateTime = readDateTime(jItem, "departureDateTime");
                        if (departureDateTime != null) {
                            trip.departureDateTimeString = departureDateTime;
                            if (trip.dateFormat == null) {
                                trip.dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            }
                            try {
                                trip.actualDeparture = trip.dateFormat.parseLocalDateTime(departureDateTime);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                trip.actualDeparture = null;
                            }
                        }

                        trip.checkInCounter = readString(jItem, "departureCheckin");
                        trip.onlineCheckInUrl = readString(jItem, "onlineCheckInUrl");
                        trip.departureGate = readString(jItem, "departureGate");
                        trip.departureTerminal = readString(jItem, "departureTerminal");

                        // readInt gives -1 when the key is absent or not an int, and that -1 is
                        // kept in departureStatusInt even when fromCode has no status for it.
                        final int departureStatusCode = readInt(jItem, "departureStatus");

                        trip.departureStatusInt = departureStatusCode;

                        FlightStatus status;

                        // Either exception from fromCode leaves departureStatus null rather than
                        // dropping the flight.
                        try {

                            status = FlightStatus.fromCode(departureStatusCode);

                        } catch (final IllegalArgumentException e) {

                            e.printStackTrace();
                            status = null;

                        } catch (final NullPointerException e) {

                            e.printStackTrace();
                            status = null;

                        }

                        trip.departureStatus = status;

                        trip.arrivalAirportCode = readString(jItem, "arrivalAirportCode");
                        trip.arrivalAirportName = readString(jItem, "arrivalAirportName");
                        trip.arrivalCity = readString(jItem, "arrivalAirportCityName");
                        trip.arrivalAirportCountryCode = readString(jItem, "arrivalAirportCountryCode");

                        // Arrival times follow the same steps as the departure times above, with
                        // the same shared formatter.
                        final String scheduledArrivalDateTime = readDateTime(jItem, "scheduledArrivalDateTime");
                        if (scheduledArrivalDateTime != null) {

                            trip.scheduledArrivalDateTimeString = scheduledArrivalDateTime;

                            if (trip.dateFormat == null) {
                                trip.dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            }
                            try {
                                trip.scheduledArrival = trip.dateFormat.parseLocalDateTime(scheduledArrivalDateTime);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                trip.scheduledArrival = null;
                            }

                        }

                        final String arrivalDateTime = readDateTime(jItem, "arrivalDateTime");
                        if (arrivalDateTime != null) {

                            trip.arrivalDateTimeString = arrivalDateTime;


                            if (trip.dateFormat == null) {
                                trip.dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            }
                            try {
                                trip.actualArrival = trip.dateFormat.parseLocalDateTime(arrivalDateTime);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                trip.actualArrival = null;

                            }
                        }

                        trip.arrivalGate = readString(jItem, "arrivalGate");
                        trip.arrivalTerminal = readString(jItem, "arrivalTerminal");

                        // Handled like departureStatus: the raw code is always kept, the enum is
                        // null when no status matches.
                        final int arrivalStatusCode = readInt(jItem, "arrivalStatus");

                        trip.arrivalStatusInt = arrivalStatusCode;

                        FlightStatus arrivalStatus;

                        try {

                            arrivalStatus = FlightStatus.fromCode(arrivalStatusCode);

                        } catch (final IllegalArgumentException e) {

                            e.printStackTrace();
                            arrivalStatus = null;

                        } catch (final NullPointerException e) {

                            e.printStackTrace();
                            arrivalStatus = null;

                        }

                        trip.arrivalStatus = arrivalStatus;

                        // The check-in window bounds are parsed with the same formatter into
                        // checkInOpensAt and checkInClosesAt.
                        final String checkInWindowOpened = readDateTime(jItem, "checkInWindowOpened");
                        if (checkInWindowOpened != null) {

                            trip.checkInWindowOpenedString = checkInWindowOpened;

                            if (trip.dateFormat == null) {
                                trip.dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            }

                            try {
                                trip.checkInOpensAt = trip.dateFormat.parseLocalDateTime(checkInWindowOpened);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                trip.checkInOpensAt = null;
                            }

                        }

                        final String checkInWindowClosed = readDateTime(jItem, "checkInWindowClosed");
                        if (checkInWindowClosed != null) {

                            trip.checkInWindowClosedString = checkInWindowClosed;

                            if (trip.dateFormat == null) {
                                trip.dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            }
                            try {
                                trip.checkInClosesAt = trip.dateFormat.parseLocalDateTime(checkInWindowClosed);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                trip.checkInClosesAt = null;
                            }

                        }

                        // durationMinutes and monitoringStatus become -1 when their keys are
                        // missing or not ints.
                        trip.durationMinutes = readInt(jItem, "flightDuration");
                        trip.travelClass = readString(jItem, "bookingIndicatorName");
                        trip.seat = readString(jItem, "seatNumber");
                        trip.monitoringStatus = readInt(jItem, "isMonitored");
                        // Airport coordinates use readCoordinate, whose fallback of -181 lies
                        // outside the range of any real latitude or longitude, unlike readDouble's
                        // -1.
                        trip.arrivalLatitude = readCoordinate(jItem, "arrivalAirportLatitude");
                        trip.arrivalLongitude = readCoordinate(jItem, "arrivalAirportLongitude");
                        trip.departureLatitude = readCoordinate(jItem, "departureAirportLatitude");
                        trip.departureLongitude = readCoordinate(jItem, "departureAirportLongitude");
                        // crossSellItem is null when the flight has no hotelCrossSellLink object.
                        trip.crossSellItem = parseCrossSellItem(jItem, "hotelCrossSellLink");

                        trips.add(trip);

                        break;
                    }

                    case HotelCheckIn:
                    case HotelCheckOut: {

                        // This break leaves the switch before an item is built, so the entry is
                        // neither added nor logged.
                        if (!hotelsEnabled) {
                            break;
                        }

                        // Check-in and check-out entries build the same HotelItem; this branch
                        // treats them alike apart from the type text passed to setSource.
                        final HotelItem trip = new HotelItem();
                        trip.tripId = readString(jItem, "id");
                        trip.origin = readString(jItem, "itemSource");
                        trip.setSource(readString(jItem, "type"));
                        trip.setBookingCode(readString(jItem, "bookingId"));
                        trip.setOriginalCode(readString(jItem, "bookingReference"));
                        trip.status = readString(jItem, "itemId");
                        trip.setTitle(readString(jItem, "reference"));
                        trip.name = readString(jItem, "name");
                        // setCheckInDateTime gets the readDateTime copy with its offset rewritten,
                        // whereas checkInDisplayTime on the next line keeps the raw text with its
                        // original offset.
                        trip.setCheckInDateTime(readDateTime(jItem, "checkInDateTime"));
                        trip.checkInDisplayTime = readString(jItem, "checkInDateTime");
                        trip.setCheckOutDateTime(readDateTime(jItem, "checkOutDateTime"));
                        trip.area = readString(jItem, "checkOutDateTime");
                        trip.description = readString(jItem, "description");
                        trip.addressLine1 = readString(jItem, "addressLine1");
                        trip.addressLine2 = readString(jItem, "addressLine2");
                        trip.postalCode = readString(jItem, "postalCode");
                        trip.city = readString(jItem, "city");
                        trip.country = readString(jItem, "country");
                        // Hotel coordinates use readDouble, so a missing value becomes -1 here,
                        // not the -181 used for flights; stars likewise defaults to -1.
                        trip.latitude = readDouble(jItem, "latitude");
                        trip.longitude = readDouble(jItem, "longitude");
                        trip.stars = readInt(jItem, "stars");
                        trip.phoneNumber = readString(jItem, "phoneNumber");
                        trip.fax = readString(jItem, "fax");
                        trip.mail = readString(jItem, "mail");
                        trip.website = readString(jItem, "website");
                        // socialMediaLinks is an empty map, never null, when the key is missing.
                        trip.socialMediaLinks = parseSocialMediaLinks(jItem, "socialMediaLinks");

                        trips.add(trip);

                        break;
                    }

                    case CarRentalPickUp:
                    case CarRentalDropOff: {

                        if (!carRentalsEnabled) {
                            break;
                        }

                        // Car rental times reach their setters as offset-rewritten strings; this
                        // branch builds no formatter of its own.
                        final CarRental trip = new CarRental();
                        trip.tripId = readString(jItem, "id");
                        trip.origin = readString(jItem, "itemSource");
                        trip.setSource(readString(jItem, "type"));
                        // bookingId and bookingReference are stored as plain fields here, while
                        // the hotel branch passes the same keys through setBookingCode and
                        // setOriginalCode.
                        trip.bookingId = readString(jItem, "bookingId");
                        trip.bookingReference = readString(jItem, "bookingReference");
                        trip.confirmationNumber = readString(jItem, "confirmationNumber");
                        trip.name = readString(jItem, "carVendorName");
                        trip.carVendorCode = readString(jItem, "carVendorCode");
                        trip.carVendorIconUri = readString(jItem, "carVendorIconUri");
                        trip.acrissCode = readString(jItem, "carType");
                        trip.description = readString(jItem, "description");
                        trip.setPickUpDateTimeString(readDateTime(jItem, "pickUpDateTime"));
                        trip.pickUpAirportCode = readString(jItem, "pickUpAirportCode");
                        trip.pickupName = readString(jItem, "pickUpAirportName");
                        // parseAddress returns an Address with no fields set instead of null when
                        // the location key is absent, so pickupAddress and returnAddress are never
                        // null after this branch.
                        trip.pickupAddress = parseAddress(jItem, "pickUpLocation");
                        trip.setDropOffDateTimeString(readDateTime(jItem, "dropOffDateTime"));
                        trip.dropOffAirportCode = readString(jItem, "dropOffAirportCode");
                        trip.returnName = readString(jItem, "dropOffAirportName");
                        trip.returnAddress = parseAddress(jItem, "dropOffLocation");


                        trips.add(trip);

                        break;
                    }

                    // AddHotel entries are not gated by hotelsEnabled and carry only ids and
                    // references.
                    case AddHotel: {

                        final AddHotelItem trip = new AddHotelItem();
                        trip.tripId = readString(jItem, "id");
                        trip.origin = readString(jItem, "itemSource");
                        trip.setSource(readString(jItem, "type"));
                        trip.bookingId = readString(jItem, "bookingId");
                        trip.bookingReference = readString(jItem, "bookingReference");

                        trips.add(trip);

                        break;
                    }

                    case POI:

                        // Inside this try only getJSONObject("data") can throw JSONException,
                        // because every reader catches its own; a POI without a data object is
                        // dropped, while one with a partial data object is kept.
                        try {

                            final PoiItem poi = new PoiItem();
                            poi.tripId = readString(jItem, "id");
                            poi.origin = readString(jItem, "itemSource");
                            poi.setSource(readString(jItem, "type"));
                            poi.setBookingCode(readString(jItem, "bookingId"));
                            poi.setTitle(readString(jItem, "reference"));
                            poi.setOriginalCode(readString(jItem, "bookingReference"));

                            // The same start string feeds both the start date and the departure
                            // time, and the end string both the end date and the arrival time.
                            final String startDate = readDateTime(jItem, "appointmentStart");
                            poi.setStartDate(startDate);
                            poi.setDepartureTime(startDate);

                            final String endDate = readDateTime(jItem, "appointmentEnd");
                            poi.setEndDate(endDate);
                            poi.setArrivalTime(endDate);

                            // origin and destination each become a Location; parseLocation returns
                            // one even when the key is missing.
                            poi.location = parseLocation(jItem, "origin");
                            poi.secondaryLocation = parseLocation(jItem, "destination");

                            final JSONObject data = jItem.getJSONObject("data");
                            poi.name2 = readString(data, "name");
                            poi.externalId = readString(data, "externalId");
                            poi.category = readString(data, "category");
                            poi.rating = readDouble(data, "rating");
                            poi.summary = readString(data, "summary");
                            poi.phone = readString(data, "phone");
                            poi.website = readString(data, "website");
                            poi.openStatus = readString(data, "visitingHours");
                            final String photoURLs = readString(data, "photoURLsString");
                            // The split also trims spaces around commas, so "a.jpg , b.jpg" gives
                            // two entries. A missing key gives an empty mutable ArrayList, a split
                            // result is a fixed-size list, and an empty string gives one empty
                            // entry.
                            poi.photoUrls = photoURLs == null ? new ArrayList<String>() : Arrays.asList(photoURLs.split("\\s*,\\s*"));
                            poi.address = parseAddress(data, "address");
                            poi.filterName = readString(data, "filterName");
                            poi.filterFontName = readString(data, "filterFontName");
                            poi.filterIconCode = readString(data, "filterIconCode");
                            String filterIconUrl = readString(data, "filterIconUrl");
                            // An icon URL marks the POI as coming from Azure, otherwise from Foursquare
                            if (TextUtils.isEmpty(filterIconUrl)) {
                                poi.source2 = PoiSource.FOURSQUARE;
                            } else {
                                poi.source2 = PoiSource.AZURE;
                            }
                            // The icon URL is stored even when empty, after it has chosen source2.
                            poi.filterIconUrl = filterIconUrl;
                            poi.filterColorString = readString(data, "filterColorString");

                            trips.add(poi);

                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    case Event:
                        try {
                            // Calendar events follow the POI layout: top-level ids and times,
                            // origin and destination locations, then fields from the data object.
                            final CalendarItem trip = new CalendarItem();
                            trip.tripId = readString(jItem, "id");
                            trip.origin = readString(jItem, "itemSource");
                            trip.setSource(readString(jItem, "type"));
                            trip.setBookingCode(readString(jItem, "bookingId"));
                            trip.setTitle(readString(jItem, "reference"));
                            trip.setOriginalCode(readString(jItem, "bookingReference"));

                            final String startDate = readDateTime(jItem, "appointmentStart");
                            trip.setStartDate(startDate);
                            trip.setDepartureTime(startDate);

                            final String endDate = readDateTime(jItem, "appointmentEnd");
                            trip.setEndDate(endDate);
                            trip.setArrivalTime(endDate);

                            trip.location = parseLocation(jItem, "origin");
                            // These dereferences cannot hit null because parseLocation never
                            // returns null; if origin has no coordinates object, the start
                            // coordinates take whatever the new Location held.
                            trip.startLongitude = trip.location.longitude;
                            trip.startLatitude = trip.location.latitude;
                            trip.secondaryLocation = parseLocation(jItem, "destination");
                            trip.endLongitude = trip.secondaryLocation.longitude;
                            trip.endLatitude = trip.secondaryLocation.latitude;

                            JSONObject jItemData = jItem.getJSONObject("data");
                            trip.title = readString(jItemData, "title");
                            trip.externalId = readString(jItemData, "externalId");
                            trip.organizer = readString(jItemData, "organizer");
                            // allDay is false when isAllDay is missing or not a boolean.
                            trip.allDay = readBoolean(jItemData, "isAllDay");
                            // notes is filled from the data object's summary key.
                            trip.notes = readString(jItemData, "summary");
                            trip.address = parseAddress(jItemData,"address");

                            trips.add(trip);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case CarService:

                        try {
                            // Car service details come from the data object, whose keys start with
                            // a capital letter, unlike the top-level keys.
                            final CarService trip = new CarService();

                            trip.tripId = readString(jItem, "id");
                            trip.origin = readString(jItem, "itemSource");
                            trip.setSource(readString(jItem, "type"));
                            trip.setBookingCode(readString(jItem, "bookingId"));
                            // bookingReference is set here from the top-level reference and
                            // reassigned further down from the data object's Reference key, so the
                            // data value, or null when that key is missing, is the one kept.
                            trip.bookingReference = readString(jItem, "reference");
                            trip.setOriginalCode(readString(jItem, "bookingReference"));

                            final String startDate = readDateTime(jItem, "appointmentStart");
                            trip.setStartDate(startDate);
                            trip.setDepartureTime(startDate);

                            final String endDate = readDateTime(jItem, "appointmentEnd");
                            trip.setEndDate(endDate);
                            trip.setArrivalTime(endDate);

                            trip.location = parseLocation(jItem, "origin");
                            trip.secondaryLocation = parseLocation(jItem, "destination");

                            JSONObject jItemData = jItem.getJSONObject("data");
                            trip.bookingReference = readString(jItemData, "Reference");
                            trip.confirmationNumber = readString(jItemData, "ConfirmationNumber");
                            trip.phoneNumber = readString(jItemData, "ContactPhoneNumber");
                            trip.description = readString(jItemData, "Description");
                            trip.supplierName = readString(jItemData, "CarrierName");
                            trip.carInformation = readString(jItemData, "CarInformation");

                            // dateFormatter is a static field on CarService, so the formatter
                            // built here is shared by every CarService and created only by the
                            // first entry that reaches this line.
                            if (CarService.dateFormatter == null) {
                                CarService.dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            }

                            try {
                                // pickUpTime comes from the same appointmentStart string as the
                                // start date; a missing start gives null without calling the
                                // formatter, and unparseable text also gives null.
                                trip.pickUpTime = startDate == null ? null : CarService.dateFormatter.parseLocalDateTime(startDate);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                trip.pickUpTime = null;
                            }
                            trip.pickUpAirportCode = readString(jItemData, "PickUpAirportCode");
                            trip.pickUpLocationName = readString(jItemData, "PickUpAirportName");
                            trip.pickUpAddressLine1 = readString(jItemData, "PickUpLocationAddressLine1");
                            trip.pickUpAddressLine2 = readString(jItemData, "PickUpLocationAddressLine2");
                            trip.pickUpPostalCode = readString(jItemData, "PickUpLocationPostalCode");
                            trip.pickUpCity = readString(jItemData, "PickUpLocationCity");
                            trip.pickUpCountry = readString(jItemData, "PickUpLocationCountry");


                            if (CarService.dateFormatter == null) {
                                CarService.dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                            }

                            try {
                                // dropOffTime mirrors pickUpTime using the appointmentEnd string.
                                trip.dropOffTime = endDate == null ? null : CarService.dateFormatter.parseLocalDateTime(endDate);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                trip.dropOffTime = null;
                            }

                            trip.dropOffAirportCode = readString(jItemData, "DropOffAirportCode");
                            trip.dropOffLocationName = readString(jItemData, "DropOffAirportName");
                            trip.dropOffAddressLine1 = readString(jItemData, "DropOffLocationAddressLine1");
                            trip.dropOffAddressLine2 = readString(jItemData, "DropOffLocationAddressLine2");
                            trip.dropOffPostalCode = readString(jItemData, "DropOffLocationPostalCode");
                            trip.dropOffCity = readString(jItemData, "DropOffLocationCity");
                            trip.dropOffCountry = readString(jItemData, "DropOffLocationCountry");

                            trips.add(trip);

                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case Train:

                        try {

                            // Train entries use the POI layout for ids, times and locations, and
                            // take rail details from the capitalised keys of the data object.
                            RailItem rail = new RailItem();
                            rail.tripId = readString(jItem, "id");
                            rail.origin = readString(jItem, "itemSource");
                            rail.setSource(readString(jItem, "type"));
                            rail.setBookingCode(readString(jItem, "bookingId"));
                            rail.setTitle(readString(jItem, "reference"));
                            rail.setOriginalCode(readString(jItem, "bookingReference"));

                            final String startDate = readDateTime(jItem, "appointmentStart");
                            rail.setStartDate(startDate);
                            rail.setDepartureTime(startDate);

                            final String endDate = readDateTime(jItem, "appointmentEnd");
                            rail.setEndDate(endDate);
                            rail.setArrivalTime(endDate);

                            rail.location = parseLocation(jItem, "origin");
                            rail.secondaryLocation = parseLocation(jItem, "destination");

                            JSONObject jItemData = jItem.getJSONObject("data");
                            // rail.id comes from the data object's id, separate from tripId, which
                            // holds the top-level id.
                            rail.id = readString(jItemData, "id");

                            rail.travelClass = readString(jItemData, "ClassOfService");
                            rail.bookingNumber = readString(jItemData, "ConfirmationNumber");
                            rail.description = readString(jItemData, "Description");
                            rail.trainReference = readString(jItemData, "Reference");
                            rail.carrier = readString(jItemData, "CarrierName");
                            rail.coach = readString(jItemData, "CoachNumber");
                            rail.trainType = readString(jItemData, "TrainType");
                            rail.trainNumber = readString(jItemData, "TrainNumber");
                            // stops and, below, durationMinutes default to -1 when their keys are
                            // missing or not ints.
                            rail.stops = readInt(jItemData, "NumberOfStops");
                            rail.seat = readString(jItemData, "SeatNumber");
                            rail.departureStationCode = readString(jItemData, "DepartureStationCode");
                            rail.departureStation = readString(jItemData, "DepartureStationName");
                            rail.departureLocationAddressLine1 = readString(jItemData, "DepartureLocationAddressLine1");
                            rail.departureLocationAddressLine2 = readString(jItemData, "DepartureLocationAddressLine2");
                            rail.departureLocationPostalCode = readString(jItemData, "DepartureLocationPostalCode");
                            rail.departureLocationCity = readString(jItemData, "DepartureLocationCity");
                            rail.departureLocationCountry = readString(jItemData, "DepartureLocationCountry");
                            rail.arrivalStationCode = readString(jItemData, "ArrivalStationCode");
                            rail.arrivalStation = readString(jItemData, "ArrivalStationName");
                            rail.arrivalLocationAddressLine1 = readString(jItemData, "ArrivalLocationAddressLine1");
                            rail.arrivalLocationAddressLine2 = readString(jItemData, "ArrivalLocationAddressLine2");
                            rail.arrivalLocationPostalCode = readString(jItemData, "ArrivalLocationPostalCode");
                            rail.arrivalLocationCity = readString(jItemData, "ArrivalLocationCity");
                            rail.arrivalLocationCountry = readString(jItemData, "ArrivalLocationCountry");
                            rail.durationMinutes = readInt(jItemData, "CalculatedDuration");

                            trips.add(rail);

                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    default:
                        // Reached by any EventType value with no case above; the entry is logged
                        // and left out.
                        Log.d("MyTripsParser", "parseJSONResponse: unknown triptype: " + eventType);
                }

            }

        }

        // The list keeps the array order of the accepted entries and is empty, not null, when none
        // pass.
        return trips;
    }

    /**
     * Returns null when the key is missing or not an object; otherwise a CrossSellItem whose url
     * and location may be null and whose nights is -1 when absent.
     */
    private static CrossSellItem parseCrossSellItem(final JSONObject item, final String key) {

        JSONObject cellItemObject = null;

        try {
            cellItemObject = item.getJSONObject(key);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        CrossSellItem crossSellItem = null;

        if (cellItemObject != null) {

            crossSellItem = new CrossSellItem();
            crossSellItem.url = readString(cellItemObject, "url");
            crossSellItem.locationName = readString(cellItemObject, "location");
            crossSellItem.nights = readInt(cellItemObject, "nights");

        }

        return crossSellItem;

    }

    /**
     * Returns an Address on both paths: when the key is missing or not an object it is the fresh
     * one with no fields set here, otherwise its five text fields are read, each null if absent.
     */
    private static Address parseAddress(final JSONObject jData, final String key) {

        Address adr = new Address();

        JSONObject jAddress = null;

        try {
            jAddress = jData.getJSONObject(key);
        } catch (final JSONException e) {
            e.printStackTrace();
            return adr;
        }

        adr.addressLine1 = readString(jAddress, "addressLine1");
        adr.addressLine2 = readString(jAddress, "addressLine2");
        adr.postalCode = readString(jAddress, "postalCode");
        adr.city = readString(jAddress, "city");
        adr.country = readString(jAddress, "country");

        return adr;

    }

    /**
     * Builds a Location from three optional parts under key: coordinates, airport and address.
     * Each part has its own try, so a missing part leaves its field at the Location default
     * without affecting the others, and a missing key returns the bare Location.
     */
    private static Location parseLocation(final JSONObject jData, final String key) {

        // These locals change only when coordinates are read, so an address parsed without a
        // coordinates object gets latitude and longitude of 0.
        double longitude = 0;
        double latitude = 0;

        Location loc = new Location();

        JSONObject jLocation = null;

        try {
            jLocation = jData.getJSONObject(key);
        } catch (final JSONException e) {
            e.printStackTrace();
            return loc;
        }

        JSONObject jCoordinates = null;

        try {
            // Coordinates must be read before the address block, which copies latitude and
            // longitude into the Address it builds.
            jCoordinates = jLocation.getJSONObject("coordinates");
            if (jCoordinates != null) {

                // A missing longitude or latitude inside coordinates becomes -1 through
                // readDouble.
                longitude = readDouble(jCoordinates, "longitude");
                latitude = readDouble(jCoordinates, "latitude");

                loc.longitude = longitude;
                loc.latitude = latitude;

            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        JSONObject jAirport = null;

        try {
            jAirport = jLocation.getJSONObject("airport");
            if (jAirport != null) {
                String IATA = null, ICAO = null, city = null, countryCode = null;
                IATA = readString(jAirport, "iataCode");
                ICAO = readString(jAirport, "icaoCode");
                city = readString(jAirport, "city");
                countryCode = readString(jAirport, "countryCode");

                // The Airport is built from the IATA code, ICAO code, city and country code, any
                // of which may be null.
                loc.airport = new Airport(IATA, ICAO, city, countryCode);

            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        JSONObject jAddress = null;

        try {
            jAddress = jLocation.getJSONObject("address");
            if (jAddress != null) {

                String line1 = null;
                String line2 = null;
                String postalCode = null;
                String city = null;
                String country = null;

                line1 = readString(jAddress, "addressLine1");
                line2 = readString(jAddress, "addressLine2");
                postalCode = readString(jAddress, "postalCode");
                city = readString(jAddress, "city");
                country = readString(jAddress, "country");

                // This Address constructor also takes latitude and longitude, passed after country
                // in that order.
                loc.address = new Address(line1, line2, postalCode, city, country, latitude, longitude);

            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return loc;
    }

    /**
     * Callers get null both for a missing key and for a JSON null value; other values, numbers
     * included, come back as text.
     */
    private static String readString(final JSONObject item, final String key) {
        String value = null;

        try {
            value = item.getString(key);
        } catch (final JSONException e) {
            e.printStackTrace();
            return null;
        }

        // JSON nulls come back as the text "null"
        if (value.equals("null")) {
            return null;
        }

        return value;
    }

    /**
     * Falls back to -1 when the key is missing or its value can't be read as an int, so callers
     * can't tell a stored -1 from an absent one.
     */
    private static int readInt(final JSONObject item, final String key) {
        int value = -1;

        try {
            value = item.getInt(key);
        } catch (final JSONException e) {
            e.printStackTrace();
            return value;
        }

        return value;
    }

    /**
     * Works like readDouble but falls back to -181, a value outside every valid latitude and
     * longitude.
     */
    private static double readCoordinate(final JSONObject item, final String key) {
        double value = -181;

        try {
            value = item.getDouble(key);
        } catch (final JSONException e) {
            e.printStackTrace();
            return value;
        }

        return value;
    }

    /**
     * Falls back to -1 for a missing or non-numeric value.
     */
    private static double readDouble(final JSONObject item, final String key) {
        double value = -1;

        try {
            value = item.getDouble(key);
        } catch (final JSONException e) {
            e.printStackTrace();
            return value;
        }

        return value;
    }

    /**
     * Falls back to false when the key is missing or the value isn't a boolean.
     */
    private static boolean readBoolean(final JSONObject item, final String key) {
        boolean value = false;

        try {
            value = item.getBoolean(key);
        } catch (final JSONException e) {
            e.printStackTrace();
            return value;
        }

        return value;
    }

    /**
     * Turns an array of objects with key and link into a map from SocialPlatform to link text; a
     * missing array gives an empty map, never null.
     */
    private static HashMap<SocialPlatform, String> parseSocialMediaLinks(final JSONObject jItem, final String key) {

        JSONArray jSocialMediaLinks = null;

        final HashMap<SocialPlatform, String> socialMediaLinks = new HashMap<>();

        try {
            jSocialMediaLinks = jItem.getJSONArray(key);
        } catch (final JSONException e) {
            e.printStackTrace();
            return socialMediaLinks;
        }

        for (int i = 0; i < jSocialMediaLinks.length(); i++) {

            JSONObject jLink;
            String key_m;
            String link;

            try {

                // An element that isn't an object, or lacks key or link, is skipped rather than
                // ending the loop.
                jLink = jSocialMediaLinks.getJSONObject(i);
                key_m = jLink.getString("key");
                link = jLink.getString("link");

            } catch (final JSONException e) {

                e.printStackTrace();
                continue;

            }

            if (key_m == null || key_m.equals("null") || link == null || link.equals("null")) {
                continue;
            }

            SocialPlatform socialPlatform = null;

            try {

                // Platform names that fromName rejects with either exception skip only that entry.
                socialPlatform = SocialPlatform.fromName(key_m);

            } catch (final IllegalArgumentException e) {

                e.printStackTrace();
                continue;

            } catch (final NullPointerException e) {

                e.printStackTrace();
                continue;

            }

            // If two entries name the same platform, the later link replaces the earlier one in
            // the map.
            socialMediaLinks.put(socialPlatform, link);

        }

        return socialMediaLinks;

    }

    /**
     * Reads the value through readString, so it is null when absent, then rewrites any offset in
     * it before returning.
     */
    private static String readDateTime(final JSONObject item, final String key) {
        String dateTime = null;

        dateTime = readString(item, key);

        // Replaces any timezone offset with +00:00 once the value is longer than a bare date-time
        if (dateTime != null && dateTime.length() > (17 + 2)) {
            // The pattern text yyyy-MM-ddTHH:mm:ss is 19 characters, so a value ending in -05:30
            // (25 characters) passes the length test and its suffix becomes +00:00; only the
            // offset text is replaced, the clock time before it stays as written.
            dateTime = dateTime.replaceAll("[\\+\\-][0-9][0-9]\\:[0-9][0-9]", "+00:00");
        }

        return dateTime;
    }

}
