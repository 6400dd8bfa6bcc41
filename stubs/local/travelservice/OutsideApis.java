// Stands in for the outside web APIs the app calls (Rome2Rio, Foursquare venue explore, Azure POI tables, weather) on loopback.
package local.travelservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static local.travelservice.TravelService.error;
import static local.travelservice.TravelService.json;
import static local.travelservice.TravelService.object;
import static local.travelservice.TravelService.str;

/**
 * Answers from places.json (places, airports, currency rates), venues.json and azure/*.json.
 * Routes, distances and times are computed from the positions asked about. The weather is a plain
 * stand-in: no forecast can be made here, so each day gets a seasonal estimate for the place's
 * latitude, with a condition drawn from the place and the date.
 */
final class OutsideApis {

    static final Pattern VENUE_PHOTOS = Pattern.compile("/venues/([^/]+)/photos");
    static final Pattern CLAUSE = Pattern.compile("(\\w+)\\s+eq\\s+(?:'([^']*)'|([^\\s)]+))");

    final TravelService service;

    OutsideApis(TravelService service) {
        this.service = service;
    }

    TravelService.Reply route(TravelService.Call c) {
        // The real services each sit on their own host, but here one handler tells them apart by
        // words in the path, so the order of the tests matters. Explore goes first, venue photos
        // come before the generic photo table, and the Rome2Rio search is the last try. A path
        // that matches none of them gets null, so the caller goes on with its own routes.
        String p = c.lower;
        Matcher photos = VENUE_PHOTOS.matcher(c.path);
        if (p.contains("explore")) return explore(c);
        if (photos.find()) return venuePhotos(photos.group(1));
        if (p.contains("autocomplete")) return places(c, true);
        if (p.contains("geocode")) return places(c, false);
        if (p.contains("weather") || p.contains("forecast")) return weather(c);
        if (p.contains("photo")) return table(c, "photo");
        if (p.contains("filter")) return table(c, "filter");
        for (String s : p.split("/")) if (s.startsWith("poi") || s.endsWith("poi") || s.endsWith("pois")) return table(c, "poi");
        if (c.q("oPos", "oName", "dPos", "dName") != null || p.contains("rome2rio") || p.endsWith("search")) return search(c);
        return null;
    }

    // ---- geography ----

    JsonObject data() {
        JsonElement places = service.read("places.json");
        return places != null ? places.getAsJsonObject() : new JsonObject();
    }

    List<JsonObject> list(String key) {
        List<JsonObject> all = new ArrayList<>();
        if (data().has(key)) for (JsonElement e : data().getAsJsonArray(key)) all.add(e.getAsJsonObject());
        return all;
    }

    JsonObject airport(String code) {
        for (JsonObject a : list("airports")) if (a.get("code").getAsString().equalsIgnoreCase(String.valueOf(code))) return a;
        return null;
    }

    /** Great-circle distance; positions are lat/lng (places, Foursquare) or latitude/longitude (Azure rows). */
    static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(coordinate(a, "lat")), la2 = Math.toRadians(coordinate(b, "lat"));
        double dLat = la2 - la1, dLng = Math.toRadians(coordinate(b, "lng") - coordinate(a, "lng"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static double coordinate(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : o.get(key.equals("lat") ? "latitude" : "longitude").getAsDouble();
    }

    static JsonObject point(String name, String latLng) {
        String[] parts = latLng == null ? new String[0] : latLng.split(",");
        JsonObject p = object("name", name == null ? null : new JsonPrimitive(name));
        try {
            p.addProperty("lat", Double.parseDouble(parts[0].trim()));
            p.addProperty("lng", Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException notAPosition) {
            return null;
        }
        return p;
    }

    JsonObject nearest(List<JsonObject> candidates, JsonObject to) {
        JsonObject best = null;
        for (JsonObject o : candidates) if (best == null || km(o, to) < km(best, to)) best = o;
        return best;
    }

    /** Places and airports whose name starts with (prefix) or contains the text, exact names first. */
    List<JsonObject> find(String text, boolean prefix) {
        List<JsonObject> found = new ArrayList<>();
        if (text == null) return found;
        String t = text.trim().toLowerCase(Locale.US);
        List<JsonObject> all = list("places");
        for (JsonObject a : list("airports")) {
            JsonObject place = object("kind", new JsonPrimitive("airport"));
            for (String key : new String[]{"code", "name", "countryCode", "lat", "lng"}) place.add(key, a.get(key));
            place.addProperty("longName", str(a, "name") + ", " + str(a, "city"));
            all.add(place);
        }
        for (JsonObject o : all) for (String key : new String[]{"name", "longName", "code"}) {
            String v = o.has(key) ? str(o, key).toLowerCase(Locale.US) : null;
            if (v != null && (prefix ? v.startsWith(t) : v.contains(t)) && !found.contains(o)) found.add(o);
        }
        found.sort(Comparator.comparing(o -> !String.valueOf(str(o, "name")).equalsIgnoreCase(t) && !String.valueOf(str(o, "code")).equalsIgnoreCase(t)));
        return found;
    }

    static String pos(JsonObject o) {
        return o.get("lat").getAsDouble() + "," + o.get("lng").getAsDouble();
    }

    static JsonObject r2rPlace(JsonObject o) {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"kind", "name", "longName", "code", "countryCode", "regionName"}) if (o.has(key)) p.add(key, o.get(key));
        p.add("shortName", o.get("name"));
        if (!o.has("longName")) p.add("longName", o.get("name"));
        p.addProperty("pos", pos(o));
        return p;
    }

    // ---- Rome2Rio ----

    TravelService.Reply places(TravelService.Call c, boolean prefix) {
        // Rome2Rio's autocomplete and geocode look names up in its own worldwide place data. Here
        // only the places and airports in places.json are known, so any other name gives an empty
        // places list.
        String text = c.q("query", "q", "name", "input");
        JsonArray places = new JsonArray();
        for (JsonObject o : find(text, prefix)) places.add(r2rPlace(o));
        JsonObject answer = object("query", text == null ? null : new JsonPrimitive(text));
        answer.add("places", places);
        return json(200, answer);
    }

    JsonObject locate(String name, String latLng) {
        JsonObject at = point(name, latLng);
        if (at == null) {
            List<JsonObject> found = find(name, false);
            return found.isEmpty() ? null : found.get(0);
        }
        JsonObject near = nearest(list("places"), at);
        if (name == null && near != null) at.add("name", near.get("name"));
        if (near != null && km(near, at) < 15) at.add("longName", name != null ? new JsonPrimitive(name) : near.get("longName"));
        return at;
    }

    TravelService.Reply search(TravelService.Call c) {
        JsonObject from = locate(c.q("oName"), c.q("oPos")), to = locate(c.q("dName"), c.q("dPos"));
        String currency = String.valueOf(c.q("currencyCode", "currency")).toUpperCase(Locale.US);
        JsonObject rates = data().has("rates") ? data().getAsJsonObject("rates") : new JsonObject();
        if (!rates.has(currency)) currency = "EUR";
        double rate = rates.has(currency) ? rates.get(currency).getAsDouble() : 1;
        JsonArray places = new JsonArray(), airports = new JsonArray(), routes = new JsonArray();
        JsonObject answer = object("places", places);
        answer.add("airports", airports);
        answer.add("routes", routes);
        if (from != null) places.add(r2rPlace(from));
        if (to != null) places.add(r2rPlace(to));
        if (from == null || to == null) return json(200, answer);
        // Rome2Rio builds routes from real roads and timetables, but here each mode is picked by
        // straight-line distance d with fixed detour factors and speeds. For d = 100 km there is
        // no walk or taxi. Drive is 125 km at 85 km/h, so 88 + 5 = 93 min for 15 euros. Train is
        // 115 km, so 63 + 5 = 68 min for 17.25 euros, running 7 × (40 − 3) = 259 times a week.
        // There is no flight below 300 km.
        double d = km(from, to);
        if (d < 6) routes.add(route("Walk", currency, rate, segment("walk", from, to, d * 1.2, 5, 0)));
        if (d < 80) routes.add(route("Taxi", currency, rate, segment("taxi", from, to, d * 1.3, 45, 3 + 2 * d * 1.3)));
        if (d < 1500) routes.add(route("Drive", currency, rate, segment("car", from, to, d * 1.25, 85, 0.12 * d * 1.25)));
        if (d > 20 && d < 1200) {
            JsonObject train = segment("train", from, to, d * 1.15, 110, 0.15 * d * 1.15);
            JsonObject hop = new JsonObject();
            for (String key : new String[]{"sName", "sPos", "tName", "tPos", "duration"}) hop.add(key, train.get(key));
            long weekly = 7 * Math.max(2, 40 - Math.round(d / 30));
            hop.addProperty("frequency", weekly);
            JsonObject line = object("name", new JsonPrimitive("Train"));
            line.addProperty("vehicle", "train");
            line.addProperty("frequency", weekly);
            line.add("duration", train.get("duration"));
            line.addProperty("days", 127);
            hop.add("lines", list(line));
            train.add("itineraries", list(object("legs", list(object("hops", list(hop))))));
            routes.add(route("Train", currency, rate, train));
        }
        JsonObject a = nearest(list("airports"), from), b = nearest(list("airports"), to);
        if (d > 300 && a != null && b != null && a != b) {
            JsonObject flight = segment("flight", a, b, km(a, b), 800, 50 + 0.1 * km(a, b));
            flight.add("sCode", a.get("code"));
            flight.add("tCode", b.get("code"));
            flight.remove("path");
            flight.addProperty("duration", flight.get("duration").getAsLong() + 30);
            routes.add(route("Fly", currency, rate, segment("taxi", from, a, km(from, a) * 1.3, 45, 3 + 2.6 * km(from, a)),
                    flight, segment("taxi", b, to, km(b, to) * 1.3, 45, 3 + 2.6 * km(b, to))));
            for (JsonObject airport : new JsonObject[]{a, b}) {
                JsonObject r = object("code", airport.get("code"));
                r.add("name", airport.get("name"));
                r.addProperty("pos", pos(airport));
                airports.add(r);
            }
        }
        return json(200, answer);
    }

    static JsonArray list(JsonElement one) {
        JsonArray a = new JsonArray();
        a.add(one);
        return a;
    }

    static JsonObject segment(String subkind, JsonObject from, JsonObject to, double km, double speed, double euros) {
        JsonObject s = object("kind", new JsonPrimitive(subkind.equals("taxi") ? "car" : subkind));
        s.addProperty("subkind", subkind);
        s.addProperty("vehicle", subkind);
        s.addProperty("isMajor", true);
        s.addProperty("isImperial", false);
        s.addProperty("distance", Math.round(km * 10) / 10.0);
        s.addProperty("duration", Math.round(km / speed * 60) + (subkind.equals("walk") ? 0 : 5));
        s.add("sName", from.get("name"));
        s.addProperty("sPos", pos(from));
        s.add("tName", to.get("name"));
        s.addProperty("tPos", pos(to));
        s.addProperty("euros", euros);
        s.addProperty("path", polyline(from, to));
        return s;
    }

    /** A route over the segments; prices (computed in euros) are given in the asked currency. */
    static JsonObject route(String name, String currency, double rate, JsonObject... segments) {
        JsonObject r = object("name", new JsonPrimitive(name));
        double km = 0, minutes = 0, euros = 0;
        JsonArray list = new JsonArray();
        for (JsonObject s : segments) {
            km += s.get("distance").getAsDouble();
            minutes += s.get("duration").getAsDouble();
            double price = s.remove("euros").getAsDouble();
            euros += price;
            if (price > 0) s.add("indicativePrice", price(price, currency, rate));
            list.add(s);
        }
        r.addProperty("distance", Math.round(km * 10) / 10.0);
        r.addProperty("duration", Math.round(minutes + 10 * (segments.length - 1)));
        if (euros > 0) r.add("indicativePrice", price(euros, currency, rate));
        r.add("segments", list);
        return r;
    }

    static JsonObject price(double euros, String currency, double rate) {
        JsonObject p = object("price", new JsonPrimitive(Math.ceil(euros * rate)));
        p.addProperty("currency", currency);
        p.addProperty("nativePrice", Math.ceil(euros));
        p.addProperty("nativeCurrency", "EUR");
        p.addProperty("isFreeTransfer", false);
        return p;
    }

    /** Google's encoded polyline of the straight line between two points. */
    static String polyline(JsonObject from, JsonObject to) {
        StringBuilder b = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (JsonObject p : new JsonObject[]{from, to}) {
            long lat = Math.round(p.get("lat").getAsDouble() * 1e5), lng = Math.round(p.get("lng").getAsDouble() * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) b.append((char) ((0x20 | (v & 0x1f)) + 63));
                b.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return b.toString();
    }

    // ---- weather (plain stand-in) ----

    TravelService.Reply weather(TravelService.Call c) {
        JsonObject at = airport(c.q("airport", "airportCode", "iata", "code"));
        for (String word : c.words()) if (at == null && word.matches("[A-Za-z]{3}")) at = airport(word);
        if (at == null) at = point(null, c.q("lat", "latitude") + "," + c.q("lon", "lng", "longitude"));
        if (at == null) return error(400, "Give an airport code or lat and lon.");
        JsonObject near = at.has("city") ? at : nearest(list("places"), at);
        if (near != null && km(near, at) > 100) near = null;
        JsonObject answer = object("countryCode", near == null ? null : near.get("countryCode"));
        answer.add("city", near == null ? null : near.get(near.has("city") ? "city" : "name"));
        JsonArray days = new JsonArray();
        double lat = at.get("lat").getAsDouble();
        String days1 = c.q("days", "numberOfDays");
        for (int i = 0; i < (days1 == null ? 4 : Math.min(14, Integer.parseInt(days1))); i++) {
            LocalDate date = LocalDate.now().plusDays(i);
            double season = Math.signum(lat) * Math.cos(2 * Math.PI * (date.getDayOfYear() - 20) / 365.25);
            int luck = Math.floorMod((date.toString() + pos(at)).hashCode(), 100);
            double mean = 30 - 0.4 * Math.abs(lat) - 0.18 * Math.abs(lat) * season + (luck % 5 - 2);
            double spread = 2.5 + 0.03 * Math.abs(lat);
            String condition = luck < 35 ? "Clear" : luck < 60 ? "Partly Cloudy" : luck < 80 ? "Overcast" : mean + spread < 1 ? "Snow" : "Rain";
            JsonObject day = object("date", new JsonPrimitive(date.toString()));
            day.addProperty("minimumTemperatureCelcius", Math.round(mean - spread));
            day.addProperty("minimumTemperatureFahrenheit", Math.round((mean - spread) * 9 / 5 + 32));
            day.addProperty("maximumTemperatureCelcius", Math.round(mean + spread));
            day.addProperty("maximumTemperatureFahrenheit", Math.round((mean + spread) * 9 / 5 + 32));
            day.addProperty("condition", condition);
            day.addProperty("iconUrl", "/static/weather-" + condition.toLowerCase(Locale.US).replace(' ', '-') + ".png");
            days.add(day);
        }
        answer.add("days", days);
        return json(200, answer);
    }

    // ---- Foursquare ----

    TravelService.Reply explore(TravelService.Call c) {
        JsonObject at = point(null, c.q("ll"));
        // Foursquare's explore also accepts near in place of ll, but this class takes only ll and
        // answers 400 without it.
        if (at == null) return new TravelService.Reply(400, "{\"meta\":{\"code\":400,\"errorDetail\":\"Must provide parameter ll\"}}");
        String radius = c.q("radius"), limit = c.q("limit"), section = c.q("section"), query = c.q("query");
        double meters = radius == null || Double.parseDouble(radius) <= 0 ? 5000 : Double.parseDouble(radius);
        List<JsonObject> found = new ArrayList<>();
        JsonElement venues = service.read("venues.json");
        if (venues != null) for (JsonElement e : venues.getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject(), where = v.getAsJsonObject("location");
            double distance = km(where, at) * 1000;
            String words = (str(v, "name") + " " + v.get("categories")).toLowerCase(Locale.US);
            if (distance > meters || section != null && !section.equalsIgnoreCase(str(v, "section"))
                    || query != null && !words.contains(query.toLowerCase(Locale.US))) continue;
            JsonObject copy = new JsonParser().parse(v.toString()).getAsJsonObject();
            copy.getAsJsonObject("location").addProperty("distance", Math.round(distance));
            found.add(copy);
        }
        found.sort(Comparator.comparing(v -> v.getAsJsonObject("location").get("distance").getAsLong()));
        JsonArray items = new JsonArray();
        for (JsonObject v : found.subList(0, Math.min(found.size(), limit == null ? 30 : Integer.parseInt(limit))))
            items.add(object("venue", v));
        JsonObject group = object("type", new JsonPrimitive("Recommended Places"));
        group.addProperty("name", "recommended");
        group.add("items", items);
        return foursquare("groups", list(group));
    }

    TravelService.Reply venuePhotos(String id) {
        JsonElement venues = service.read("venues.json");
        if (venues != null) for (JsonElement e : venues.getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            if (!id.equals(str(v, "id"))) continue;
            JsonArray items = new JsonArray();
            // The real photos endpoint pages its answer with limit and offset; here every photo
            // from all of the venue's groups comes back at once.
            if (v.has("photos")) for (JsonElement g : v.getAsJsonObject("photos").getAsJsonArray("groups")) items.addAll(g.getAsJsonObject().getAsJsonArray("items"));
            JsonObject photos = object("count", new JsonPrimitive(items.size()));
            photos.add("items", items);
            return foursquare("photos", photos);
        }
        return new TravelService.Reply(404, "{\"meta\":{\"code\":404,\"errorDetail\":\"Venue not found\"}}");
    }

    static TravelService.Reply foursquare(String key, JsonElement value) {
        JsonObject answer = object("meta", object("code", new JsonPrimitive(200)));
        answer.add("response", object(key, value));
        return json(200, answer);
    }

    // ---- Azure mobile tables: azure/<table>.json, with $filter's "field eq value" clauses ----

    TravelService.Reply table(TravelService.Call c, String table) {
        JsonElement rows = service.read("azure/" + table + ".json");
        if (rows == null) return error(404, "No table " + table + ".");
        List<String[]> clauses = new ArrayList<>();
        // OData's $filter also allows ne, gt, lt, functions and or, but only "field eq value"
        // clauses are read here and others are skipped. Every clause read must hold, so "a eq 1 or
        // b eq 2" keeps only rows where both hold, and values are compared as text.
        Matcher m = CLAUSE.matcher(String.valueOf(c.q("$filter", "filter")));
        while (m.find()) clauses.add(new String[]{m.group(1), m.group(2) != null ? m.group(2) : m.group(3)});
        JsonObject at = point(null, c.q("lat", "latitude") + "," + c.q("lng", "lon", "longitude"));
        String radius = c.q("radius");
        List<JsonObject> found = new ArrayList<>();
        next:
        for (JsonElement e : rows.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if ("true".equals(str(row, "deleted")) || at != null && radius != null && km(row, at) > Double.parseDouble(radius)) continue;
            for (String[] clause : clauses) if (!clause[1].equals(str(row, clause[0]))) continue next;
            found.add(row);
        }
        // $orderby, $top and $skip are not read. Rows come in file order, or nearest first when
        // lat and lng are given, all in one array.
        if (at != null) found.sort(Comparator.comparing(row -> km(row, at)));
        JsonArray answer = new JsonArray();
        for (JsonObject row : found) answer.add(row);
        return json(200, answer);
    }
}
