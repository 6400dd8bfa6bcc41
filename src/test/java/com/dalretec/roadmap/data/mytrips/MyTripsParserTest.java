/*
 * Feeds MyTripsParser JSON arrays built in the test and checks the TripItem subclasses and fields
 * it fills. The tests also check which entries it drops, and when it rejects a whole response with
 * JSONException. The two constructor flags decide whether hotel and car-rental entries are kept.
 * parse casts the parser's result to a list of items in response order.
 */
package com.dalretec.roadmap.data.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyTripsParserTest {

    /**
     * The JSON is written with single quotes and turned into double quotes by replace, so no value
     * in it may contain an apostrophe. It has eight entries: six known kinds, one of type "Bus",
     * and one with no type.
     */
    private static final String TRIPS = ("["
            + "{'type':'Flight','id':'F1','bookingId':'B1','reference':'KL1234','marketingAirlineCode':'KL',"
            + " 'departureAirportCode':'AMS','departureAirportCityName':'Amsterdam','arrivalAirportCityName':'Paris',"
            + " 'departureDateTime':'2030-05-01T10:15:00+02:00','scheduledDepartureDateTime':'2030-05-01T10:00:00+02:00',"
            + " 'departureStatus':3,'isMonitored':1,'seatNumber':'12A','flightDate':'2030-05-01T00:00:00',"
            + " 'hotelCrossSellLink':{'url':'http://deals','location':'Paris','nights':2}},"
            + "{'type':'HotelCheckIn','id':'H1','name':'Hotel Du Nord','checkInDateTime':'2030-05-01T15:00:00+02:00'},"
            + "{'type':'CarRentalPickUp','id':'C1','carVendorName':'Hertz','carType':'CDMR',"
            + " 'pickUpDateTime':'2030-05-02T09:00:00+02:00','pickUpLocation':{'city':'Paris'}},"
            + "{'type':'Event','id':'E1','appointmentStart':'2030-05-02T11:00:00+02:00',"
            + " 'origin':{'coordinates':{'latitude':48.85,'longitude':2.35}},"
            + " 'data':{'title':'Kick-off','isAllDay':true,'summary':'Bring slides'}},"
            + "{'type':'CarService','id':'S1','appointmentStart':'2030-05-02T08:00:00+02:00','appointmentEnd':'2030-05-02T09:00:00+02:00',"
            + " 'data':{'CarrierName':'Blacklane','ContactPhoneNumber':'+331234','Reference':'R9'}},"
            + "{'type':'Train','id':'T1','bookingReference':'PNR7','appointmentStart':'2030-05-03T08:00:00+02:00',"
            + " 'data':{'DepartureStationName':'Paris Nord','ArrivalStationName':'Bruxelles Midi','CalculatedDuration':82,"
            + "  'NumberOfStops':0,'CoachNumber':'4'}},"
            + "{'type':'Bus','id':'X1'},"
            + "{'id':'no type'}"
            + "]").replace('\'', '"');

    @Test
    public void parsesEachItemKindUnderTheNamesTheViewsRead() throws JSONException {
        List<TripItem> items = parse(new MyTripsParser(true, true), TRIPS);

        // the unknown type and the item without a type are skipped
        assertEquals(6, items.size());

        FlightItem flight = (FlightItem) items.get(0);
        assertEquals("F1", flight.tripId);
        assertEquals("B1", flight.getBookingCode());
        assertEquals("KL", flight.airlineCode);
        assertEquals("Amsterdam", flight.departureCity);
        assertEquals("Paris", flight.arrivalCity);
        // offsets are dropped: the local wall time is kept
        assertEquals(new LocalDateTime(2030, 5, 1, 10, 15), flight.actualDeparture);
        assertEquals(new LocalDateTime(2030, 5, 1, 10, 0), flight.scheduledDeparture);
        // The numeric departureStatus 3 is expected to map to FlightStatus.DELAYED.
        assertEquals(FlightStatus.DELAYED, flight.departureStatus);
        assertEquals(1, flight.monitoringStatus);
        assertEquals("12A", flight.seat);
        // flightDate carries no offset, so travelDate is simply midnight on that day.
        assertEquals(new LocalDateTime(2030, 5, 1, 0, 0), flight.travelDate);
        // The cross-sell item takes its location name from hotelCrossSellLink.location.
        assertEquals("Paris", flight.crossSellItem.locationName);

        HotelItem hotel = (HotelItem) items.get(1);
        assertEquals("Hotel Du Nord", hotel.name);
        assertEquals(new LocalDateTime(2030, 5, 1, 15, 0), hotel.travelDate);

        CarRental rental = (CarRental) items.get(2);
        assertEquals("Hertz", rental.name);
        assertEquals("CDMR", rental.acrissCode);
        // The nested pickUpLocation object becomes pickupAddress.
        assertEquals("Paris", rental.pickupAddress.city);
        assertEquals(new LocalDateTime(2030, 5, 2, 9, 0), rental.pickUpDateTime);
        // a pick-up event is dated by its pick-up
        assertEquals(rental.pickUpDateTime, rental.travelDate);

        CalendarItem meeting = (CalendarItem) items.get(3);
        assertEquals("Kick-off", meeting.title);
        assertTrue(meeting.allDay);
        assertEquals("Bring slides", meeting.notes);
        // The event's origin coordinates fill both location and startLongitude.
        assertEquals(48.85, meeting.location.latitude, 1e-9);
        assertEquals(2.35, meeting.startLongitude, 1e-9);

        CarService service = (CarService) items.get(4);
        // Car service fields come from capitalised keys inside data.
        assertEquals("Blacklane", service.supplierName);
        assertEquals("+331234", service.phoneNumber);
        assertEquals("R9", service.getReference());
        // pickUpTime comes from appointmentStart (08:00), not from appointmentEnd.
        assertEquals(new LocalDateTime(2030, 5, 2, 8, 0), service.pickUpTime);

        RailItem rail = (RailItem) items.get(5);
        assertEquals(ItemType.RAIL, rail.getType());
        assertEquals("Paris Nord", rail.departureStation);
        assertEquals("Bruxelles Midi", rail.arrivalStation);
        // CalculatedDuration is kept as 82 minutes, and the booking reference comes from the
        // top-level bookingReference.
        assertEquals(82, rail.durationMinutes);
        assertEquals(0, rail.stops);
        assertEquals("4", rail.coach);
        assertEquals("PNR7", rail.getBookingReference());
    }

    @Test
    public void leavesOutHotelsAndRentalsWhenTheyAreTurnedOff() throws JSONException {
        List<TripItem> items = parse(new MyTripsParser(false, false), TRIPS);

        // Six kinds minus the hotel check-in and the car-rental pick-up leaves four items.
        assertEquals(4, items.size());
        for (TripItem item : items) {
            assertFalse(item instanceof HotelItem || item instanceof CarRental);
        }
    }

    @Test
    public void aMalformedResponseFailsAsAWhole() {
        // The three inputs are an object instead of an array, an array holding the number 42, and
        // truncated JSON. Each must throw rather than return a partial list.
        for (String malformed : new String[] {"{\"trips\":[]}", "[{\"type\":\"Flight\"}, 42]", "[{\"type\":"}) {
            try {
                parse(new MyTripsParser(true, true), malformed);
                fail("parsed: " + malformed);
            } catch (JSONException expected) {
                // the whole response is rejected
            }
        }
    }

    @Test
    public void anItemWithoutItsDataIsDroppedAlone() throws JSONException {
        // The train has no data object and is dropped. The flight with only an id is kept, and its
        // crossSellItem is null.
        List<TripItem> items = parse(new MyTripsParser(true, true),
                "[{\"type\":\"Train\",\"id\":\"T1\"},{\"type\":\"Flight\",\"id\":\"F2\"}]");

        assertEquals(1, items.size());
        assertEquals("F2", items.get(0).tripId);
        assertNull(((FlightItem) items.get(0)).crossSellItem);
    }

    @Test
    public void aPlaceWithoutPhotosAndAServiceWithoutTimesKeepTheTrip() throws JSONException {
        // A place with data but no photos gets an empty photo list rather than null. A car service
        // without appointment times gets a null pickUpTime. A bare flight is still kept, so all
        // three entries survive.
        List<TripItem> items = parse(new MyTripsParser(true, true), ("["
                + "{'type':'POI','id':'P1','data':{'name':'Louvre'}},"
                + "{'type':'CarService','id':'S2','data':{'CarrierName':'Blacklane'}},"
                + "{'type':'Flight','id':'F3'}"
                + "]").replace('\'', '"'));

        assertEquals(3, items.size());
        assertTrue(((PoiItem) items.get(0)).photoUrls.isEmpty());
        assertNull(((CarService) items.get(1)).pickUpTime);
    }

    @SuppressWarnings("unchecked")
    private static List<TripItem> parse(MyTripsParser parser, String json) throws JSONException {
        return (List<TripItem>) parser.parseJSONResponse(json);
    }
}
