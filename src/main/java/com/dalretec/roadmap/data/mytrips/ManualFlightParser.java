/*
 * Turns JSON array text into a list of ManualFlightItem objects, one per element, by assigning
 * each item's package-private fields. Missing strings or the text "null" become null, a missing or
 * non-int duration becomes -1, and a scheduled time that fails to parse leaves the parsed field
 * null while its raw text stays set. Text that is not a JSON array, or an element that is not an
 * object, throws JSONException to the caller.
 */
package com.dalretec.roadmap.data.mytrips;

import java.util.ArrayList;
import java.util.List;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ManualFlightParser implements ResponseParser {

    @Override
    public Object parseJSONResponse(String s) throws JSONException {
        // The list is returned typed only as Object, so callers cast it to List<ManualFlightItem>.
        return parseFlights(s);
    }

    private static List<ManualFlightItem> parseFlights(String s) throws JSONException {

        List<ManualFlightItem> result = new ArrayList<>();

        JSONArray array = new JSONArray(s);
        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.getJSONObject(i);

            ManualFlightItem item = new ManualFlightItem();

            // scheduled (advertised) info

            item.marketingAirlineCode = readString(obj, "marketingAirlineCode");
            item.marketingAirlineName = readString(obj, "marketingAirlineName");

            // These keys lack the Iata suffix toRequestJson uses, e.g. operatingAirlineCode is
            // read here but sent back as operatingAirlineIataCode.
            item.operatingAirlineName = readString(obj, "operatingAirlineName");
            item.operatingAirlineCode = readString(obj, "operatingAirlineCode");

            item.flightNumber = readString(obj, "flightNumber");
            item.operatingFlightNumber = readString(obj, "operatingFlightNumber");


            // departure

            item.departureAirportCode = readString(obj, "departureAirportCode");
            item.departureAirportName = readString(obj, "departureAirportName");
            item.departureAirportCityName = readString(obj, "departureAirportCityName");

            String dateString = null;
            dateString = readString(obj, "scheduledDepartureDateTime");
            if (dateString != null) {

                item.scheduledDepartureDateTimeString = dateString;

                // Each new item starts with no formatter, so one is built per item; the arrival
                // branch reuses it when departure already built it.
                if (item.formatter2 == null) {
                    item.formatter2 = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
                }

                try {
                    item.scheduledDepartureDateTime = item.formatter2.parseLocalDateTime(dateString);
                } catch (IllegalArgumentException e) {
                    // A time that does not match the pattern exactly, such as one with a trailing
                    // offset, lands here; toRequestJson later returns null for this item.
                    e.printStackTrace();
                    item.scheduledDepartureDateTime = null;
                }
            }

            // arrival

            item.arrivalAirportCode = readString(obj, "arrivalAirportCode");
            item.arrivalAirportName = readString(obj, "arrivalAirportName");
            item.arrivalAirportCityName = readString(obj, "arrivalAirportCityName");

            dateString = null;
            dateString = readString(obj, "scheduledArrivalDateTime");
            if (dateString != null) {

                item.scheduledArrivalDateTimeString = dateString;

                if (item.formatter2 == null) {
                    item.formatter2 = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
                }

                try {
                    item.scheduledArrivalDateTime = item.formatter2.parseLocalDateTime(dateString);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    item.scheduledArrivalDateTime = null;
                }
            }

            item.flightDuration = readInt(obj, "flightDuration");

            result.add(item);
        }

        return result;
    }


    // returns null when the key is missing or holds the text "null"
    private static String readString(JSONObject obj, String key) {
        String res = null;
        try {
            // A JSON null value comes back from getString as the text "null", so a real string
            // "null" is treated as missing too.
            res = obj.getString(key);
            if (res.equals("null")) {
                res = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    private static int readInt(JSONObject obj, String name) {
        // A failed read only prints the stack trace and returns -1, so parsing of the item goes
        // on.
        int res = -1;
        try {
            res = obj.getInt(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

}
