// Stands in for the app's travel service (login, trips, reviews, menu content), serving a data folder on loopback.
package local.travelservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes by method and by words in the path, so any URL settings that keep the usual words (trips,
 * register, faq, about, settings, menu/links, contact, review, flight, weather, explore, ...) reach
 * the right answer. POST bodies are told apart by their keys. See main for the start command.
 */
public final class TravelService implements HttpHandler {

    static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?\\}");
    static final Pattern UUID_TEXT = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    final File dir;
    final PrintStream out;
    final SecureRandom random = new SecureRandom();
    /** login id -> {code, wrong attempts, code requests since the last login} */
    final Map<String, int[]> codes = new HashMap<>();
    final OutsideApis apis = new OutsideApis(this);
    JsonObject sessions;

    TravelService(File dir, PrintStream out) {
        this.dir = dir;
        this.out = out;
    }

    /** Starts the service on 127.0.0.1:port (0 picks a free port); stop it with server.stop(0). */
    public static HttpServer start(File dir, int port, PrintStream out) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new TravelService(dir, out));
        server.start();
        out.println("Travel service stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ with data from " + dir.getAbsolutePath());
        return server;
    }

    /** Arguments: [data folder, default stubs/travelservice-data] [port, default 8089]. */
    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/travelservice-data"), args.length > 1 ? Integer.parseInt(args[1]) : 8089, System.out);
    }

    static final class Call {
        String method, path, lower, host, auth, lang;
        final List<String> segments = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        JsonObject body;

        /** The first non-empty query value under one of the names (case-insensitive). */
        String q(String... names) {
            for (String name : names) {
                String v = query.get(name.toLowerCase(Locale.US));
                if (v != null && v.length() > 0 && !v.equals("null")) return v;
            }
            return null;
        }

        List<String> words() {
            List<String> all = new ArrayList<>(segments);
            Collections.reverse(all);
            all.addAll(query.values());
            return all;
        }
    }

    static final class Reply {
        final int code;
        final byte[] data;
        final String type;

        Reply(int code, String json) {
            this(code, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        Reply(int code, byte[] data, String type) {
            this.code = code;
            this.data = data;
            this.type = type;
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        URI uri = ex.getRequestURI();
        c.method = ex.getRequestMethod().toUpperCase(Locale.US);
        c.path = uri.getRawPath();
        c.lower = c.path.toLowerCase(Locale.US);
        for (String s : c.path.split("/")) if (s.length() > 0) c.segments.add(URLDecoder.decode(s, "UTF-8"));
        if (uri.getRawQuery() != null) for (String pair : uri.getRawQuery().split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) c.query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8").toLowerCase(Locale.US), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        c.host = ex.getRequestHeaders().getFirst("Host");
        c.auth = ex.getRequestHeaders().getFirst("Authorization");
        String acceptLanguage = ex.getRequestHeaders().getFirst("Accept-Language");
        for (String s : c.segments) if (s.matches("[a-z]{2}")) c.lang = s;
        if (c.lang == null) c.lang = c.q("lang", "language");
        if (c.lang == null && acceptLanguage != null && acceptLanguage.length() >= 2) c.lang = acceptLanguage.substring(0, 2).toLowerCase(Locale.US);
        Reply reply;
        try {
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (text.trim().length() > 0) c.body = new JsonParser().parse(text).getAsJsonObject();
            reply = route(c);
        } catch (RuntimeException e) {
            e.printStackTrace(out);
            reply = error(400, "Bad request: " + e.getMessage());
        }
        byte[] data = reply.data;
        if (reply.type.startsWith("application/json")) {
            // Data files name the stand-in's own files as "/static/...": they are served from this host.
            String host = c.host != null ? c.host : "127.0.0.1:" + ex.getLocalAddress().getPort();
            data = new String(data, StandardCharsets.UTF_8).replace("\"/static/", "\"http://" + host + "/static/").getBytes(StandardCharsets.UTF_8);
        }
        out.println(c.method + " " + uri + " -> " + reply.code);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    Reply route(Call c) throws IOException {
        String p = c.lower;
        if (c.method.equals("POST")) return post(c);
        if (c.method.equals("DELETE")) return delete(c);
        if (p.contains("/static/")) return file(c);
        Reply outside = apis.route(c);
        if (outside != null) return outside;
        if (p.contains("deregister") || p.contains("unregister")) return register(c, false);
        if (p.contains("register")) return register(c, true);
        if (p.contains("faq")) return json(200, wrap("Categories", pick(read("faq.json"), c.lang)));
        if (p.contains("about")) return json(200, wrap("Text", pick(read("about.json"), c.lang)));
        if (p.contains("setting")) return json(200, read("settings.json"));
        if (p.contains("menu") || p.contains("link")) return menuLinks(c);
        if (p.contains("contact") || p.contains("office")) return json(200, read("contact.json"));
        if (p.contains("review")) return review(c);
        if (p.contains("flight")) return json(200, findFlights(c));
        String user = user(c);
        return user == null ? unauthorized() : json(200, trips(user));
    }

    // ---- login: a code per e-mail address or phone number, shown on this server's output ----

    Reply sendCode(String id, boolean email) {
        JsonArray domains = array(read("settings.json"), "allowedEmailDomains");
        if (email && domains != null && domains.size() > 0 && !domains.contains(new JsonPrimitive(id.substring(id.indexOf('@') + 1))))
            return error(440, "Please log in with your company e-mail address.");
        int[] pending = codes.get(id);
        if (pending == null) codes.put(id, pending = new int[3]);
        if (++pending[2] > 5) return error(403, "Too many code requests for " + id + ".");
        pending[0] = 1000 + random.nextInt(9000);
        pending[1] = 0;
        out.println("Login code for " + id + ": " + pending[0]);
        return new Reply(200, "\"Success.\"");
    }

    Reply verify(Call c, String id, String code) throws IOException {
        int[] pending = codes.get(id);
        if (pending == null || pending[0] == 0) return error(401, "No code was requested for " + id + ".");
        if (pending[1] >= 3) return error(403, "Too many wrong codes: request a new one.");
        if (!String.valueOf(pending[0]).equals(code)) return error(++pending[1] >= 3 ? 403 : 401, "The code is not valid.");
        codes.remove(id);
        String device = null;
        for (String s : c.segments) if (UUID_TEXT.matcher(s).matches()) device = s;
        JsonObject session = object("user", new JsonPrimitive(id));
        session.addProperty("device", device != null ? device : UUID.randomUUID().toString());
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions().add(token, session);
        write("sessions.json", sessions);
        return json(200, object("token", new JsonPrimitive(token)));
    }

    String token(Call c) {
        if (c.auth == null) return null;
        String[] words = c.auth.trim().split("[\\s=]+");
        return words[words.length - 1];
    }

    String user(Call c) {
        String token = token(c);
        JsonElement session = token == null ? null : sessions().get(token);
        return session == null ? null : session.getAsJsonObject().get("user").getAsString();
    }

    JsonObject sessions() {
        if (sessions == null) {
            JsonElement saved = read("sessions.json");
            sessions = saved != null ? saved.getAsJsonObject() : new JsonObject();
        }
        return sessions;
    }

    Reply register(Call c, boolean on) throws IOException {
        String token = token(c);
        JsonElement session = token == null ? null : sessions().get(token);
        if (session == null) return unauthorized();
        if (on) session.getAsJsonObject().addProperty("registered", true);
        else sessions.remove(token);
        write("sessions.json", sessions);
        return json(200, object("deviceId", session.getAsJsonObject().get("device")));
    }

    // ---- trips: users/<login id>/trips.json, plus what the app added, less what it deleted ----

    static String userDir(String user) {
        return "users/" + user.replaceAll("[^\\w@.+-]", "_").replaceAll("^\\.", "_");
    }

    JsonObject state(String user) {
        JsonElement saved = read(userDir(user) + "/state.json");
        JsonObject state = saved != null ? saved.getAsJsonObject() : new JsonObject();
        if (!state.has("added")) state.add("added", new JsonArray());
        if (!state.has("deleted")) state.add("deleted", new JsonArray());
        if (!state.has("reviews")) state.add("reviews", new JsonObject());
        return state;
    }

    JsonArray trips(String user) {
        JsonObject state = state(user);
        JsonArray deleted = state.getAsJsonArray("deleted");
        JsonArray items = new JsonArray();
        JsonElement own = read(userDir(user) + "/trips.json");
        if (own != null) for (JsonElement item : own.getAsJsonArray())
            if (!deleted.contains(item.getAsJsonObject().get("id"))) items.add(item);
        items.addAll(state.getAsJsonArray("added"));
        crossSell(items);
        return items;
    }

    /** Offers a deal from deals.json on a flight into a city where the user stays overnight without a hotel. */
    void crossSell(JsonArray items) {
        JsonElement deals = read("deals.json");
        if (deals == null) return;
        for (JsonElement e : items) {
            JsonObject flight = e.getAsJsonObject();
            String city = str(flight, "arrivalAirportCityName"), arrival = date(flight, "scheduledArrivalDateTime");
            if (!"Flight".equals(str(flight, "type")) || flight.has("hotelCrossSellLink") || city == null || arrival == null) continue;
            String onward = null;
            boolean hotel = false;
            for (JsonElement f : items) {
                JsonObject other = f.getAsJsonObject();
                String departure = date(other, "scheduledDepartureDateTime");
                if ("Flight".equals(str(other, "type")) && departure != null && departure.compareTo(arrival) >= 0 && other != flight
                        && String.valueOf(str(other, "departureAirportCode")).equals(str(flight, "arrivalAirportCode"))
                        && (onward == null || departure.compareTo(onward) < 0)) onward = departure;
            }
            for (JsonElement f : items) {
                JsonObject other = f.getAsJsonObject();
                String checkIn = date(other, "checkInDateTime");
                hotel |= "HotelCheckIn".equals(str(other, "type")) && city.equalsIgnoreCase(str(other, "city"))
                        && checkIn != null && checkIn.compareTo(arrival) >= 0 && (onward == null || checkIn.compareTo(onward) < 0);
            }
            long nights = onward == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(arrival), LocalDate.parse(onward));
            for (JsonElement d : deals.getAsJsonArray()) {
                if (hotel || nights < 1 || !city.equalsIgnoreCase(str(d.getAsJsonObject(), "city"))) continue;
                JsonObject link = object("url", d.getAsJsonObject().get("url"));
                link.addProperty("location", city);
                link.addProperty("nights", nights);
                flight.add("hotelCrossSellLink", link);
                break;
            }
        }
    }

    static String date(JsonObject item, String key) {
        String value = str(item, key);
        return value == null || value.length() < 10 ? null : value.substring(0, 10);
    }

    Reply delete(Call c) throws IOException {
        String user = user(c);
        if (user == null) return unauthorized();
        for (String word : c.words()) for (JsonElement item : trips(user)) {
            if (!word.equals(str(item.getAsJsonObject(), "id"))) continue;
            JsonObject state = state(user);
            JsonArray kept = new JsonArray();
            for (JsonElement added : state.getAsJsonArray("added"))
                if (!word.equals(str(added.getAsJsonObject(), "id"))) kept.add(added);
            state.add("added", kept);
            state.getAsJsonArray("deleted").add(new JsonPrimitive(word));
            write(userDir(user) + "/state.json", state);
            return json(200, object("id", new JsonPrimitive(word)));
        }
        return error(404, "No such trip item.");
    }

    // ---- what the app adds: told apart by the keys of the body it posts ----

    Reply post(Call c) throws IOException {
        JsonObject b = c.body != null ? c.body : new JsonObject();
        String email = str(b, "emailAddress"), phone = str(b, "mobilePhoneNumber");
        String id = email != null ? email.trim().toLowerCase(Locale.US) : phone != null ? phone.replaceAll("\\s", "") : null;
        if (id != null && b.has("verificationCode")) return verify(c, id, str(b, "verificationCode"));
        if (id != null) return sendCode(id, email != null);
        String user = user(c);
        if (user == null) return unauthorized();
        JsonObject state = state(user);
        JsonArray added = new JsonArray();
        String itemId = UUID.randomUUID().toString();
        Reply reply = json(200, object("id", new JsonPrimitive(itemId)));
        if (b.has("Score")) {
            JsonObject review = object("score", b.get("Score"));
            review.add("description", b.get("Description"));
            review.addProperty("endDateTime", zoned(str(b, "EndDateTime")));
            JsonObject reviews = state.getAsJsonObject("reviews");
            String key = String.valueOf(str(b, "ItemId"));
            if (!reviews.has(key)) reviews.add(key, new JsonArray());
            reviews.getAsJsonArray(key).add(review);
            reply = json(200, object("data", new JsonPrimitive(true)));
        } else if (b.has("CheckInDateTime")) {
            for (String type : new String[]{"HotelCheckIn", "HotelCheckOut"}) {
                JsonObject hotel = item(type, itemId);
                hotel.addProperty("itemId", itemId);
                hotel.add("reference", b.get("Name"));
                hotel.add("name", b.get("Name"));
                hotel.addProperty("checkInDateTime", zoned(str(b, "CheckInDateTime")));
                hotel.addProperty("checkOutDateTime", zoned(str(b, "CheckOutDateTime")));
                for (String key : new String[]{"AddressLine1", "PostalCode", "City", "Country", "Latitude", "Longitude"})
                    if (b.has(key)) hotel.add(Character.toLowerCase(key.charAt(0)) + key.substring(1), b.get(key));
                added.add(hotel);
            }
            reply = json(200, added);
        } else if (b.has("flightNumber")) {
            JsonObject flight = flightItem(b, itemId);
            added.add(flight);
            String departure = str(flight, "scheduledDepartureDateTime");
            reply = json(200, findFlights(str(b, "flightNumber"), departure == null ? null : departure.substring(0, 10)));
        } else if ("Carrental".equalsIgnoreCase(str(b, "Type"))) {
            JsonObject data = b.getAsJsonObject("Data");
            for (String type : new String[]{"CarRentalPickUp", "CarRentalDropOff"}) {
                JsonObject car = item(type, itemId);
                car.add("bookingReference", data.get("BookingReference"));
                car.add("confirmationNumber", data.get("ConfirmationNumber"));
                car.add("carVendorName", data.get("CarVendorName"));
                for (String side : new String[]{"PickUp", "DropOff"}) {
                    String key = Character.toLowerCase(side.charAt(0)) + side.substring(1);
                    String time = str(data, side + "DateTime");
                    car.addProperty(key + "DateTime", zoned(time != null ? time : str(b, side.equals("PickUp") ? "DateTimeStart" : "DateTimeEnd")));
                    JsonObject address = new JsonObject();
                    for (String part : new String[]{"AddressLine1", "AddressLine2", "PostalCode", "City", "Country"})
                        address.add(Character.toLowerCase(part.charAt(0)) + part.substring(1), data.get(side + "Location" + part));
                    car.add(key + "Location", address);
                }
                added.add(car);
            }
        } else if (str(b, "Type") != null) {
            JsonObject data = b.has("Data") ? b.getAsJsonObject("Data") : new JsonObject();
            JsonObject timeline = item(str(b, "Type"), itemId);
            timeline.add("reference", b.has("Name") ? b.get("Name") : data.has("title") ? data.get("title") : data.get("name"));
            timeline.addProperty("appointmentStart", zoned(str(b, "DateTimeStart")));
            timeline.addProperty("appointmentEnd", zoned(str(b, "DateTimeEnd")));
            timeline.add("origin", place(b.getAsJsonObject("LocationStart"), data.get("address")));
            timeline.add("destination", place(b.getAsJsonObject("LocationEnd"), null));
            timeline.add("data", data);
            added.add(timeline);
        } else {
            return error(400, "Unknown request body.");
        }
        state.getAsJsonArray("added").addAll(added);
        write(userDir(user) + "/state.json", state);
        return reply;
    }

    static JsonObject item(String type, String id) {
        JsonObject item = object("type", new JsonPrimitive(type));
        item.addProperty("id", id);
        item.addProperty("itemSource", "ManualAdded");
        item.addProperty("bookingId", id);
        return item;
    }

    static JsonObject place(JsonObject location, JsonElement address) {
        JsonObject place = new JsonObject();
        if (location != null) {
            JsonObject coordinates = object("latitude", location.get("Latitude"));
            coordinates.add("longitude", location.get("Longitude"));
            place.add("coordinates", coordinates);
        }
        if (address != null) place.add("address", address);
        return place;
    }

    /** A flight in the trips format, from the request the app posts (the lookup's answer). */
    JsonObject flightItem(JsonObject b, String id) {
        JsonObject f = item("Flight", id);
        for (String key : new String[]{"flightNumber", "marketingAirlineName", "operatingAirlineName", "operatingFlightNumber",
                "departureAirportCode", "departureAirportName", "departureAirportCityName", "arrivalAirportCode", "arrivalAirportName", "arrivalAirportCityName"})
            f.add(key, b.get(key));
        f.add("reference", b.get("flightNumber"));
        f.add("marketingAirlineCode", b.get("marketingAirlineIataCode"));
        f.add("operatingAirlineCode", b.get("operatingAirlineIataCode"));
        for (String side : new String[]{"Departure", "Arrival"}) {
            String time = zoned(str(b, "scheduled" + side + "DateTime"));
            f.addProperty("scheduled" + side + "DateTime", time);
            f.addProperty(side.toLowerCase(Locale.US) + "DateTime", time);
            f.addProperty(side.toLowerCase(Locale.US) + "Status", 0);
            JsonObject airport = apis.airport(str(b, side.toLowerCase(Locale.US) + "AirportCode"));
            if (airport == null) continue;
            f.add(side.toLowerCase(Locale.US) + "AirportCountryCode", airport.get("countryCode"));
            f.add(side.toLowerCase(Locale.US) + "AirportLatitude", airport.get("lat"));
            f.add(side.toLowerCase(Locale.US) + "AirportLongitude", airport.get("lng"));
        }
        String departure = str(f, "scheduledDepartureDateTime");
        if (departure != null) f.addProperty("flightDate", departure.substring(0, 10) + "T00:00:00");
        for (JsonElement s : findFlights(str(b, "flightNumber"), departure == null ? null : departure.substring(0, 10)))
            f.add("flightDuration", s.getAsJsonObject().get("flightDuration"));
        return f;
    }

    JsonArray findFlights(Call c) {
        String number = c.q("flightNumber", "flight", "number"), day = c.q("date", "flightDate", "departureDate");
        for (String s : c.words()) {
            if (day == null && s.matches("\\d{4}-\\d{2}-\\d{2}.*")) day = s.substring(0, 10);
            else if (number == null && s.toUpperCase(Locale.US).matches("[A-Z0-9]{2}\\d{1,5}")) number = s;
        }
        return findFlights(number, day);
    }

    /** Scheduled flights (flights.json) with this number that operate on this day, as the lookup answers them. */
    JsonArray findFlights(String number, String day) {
        JsonArray found = new JsonArray();
        JsonElement schedule = read("flights.json");
        if (number == null || day == null || schedule == null) return found;
        LocalDate date = LocalDate.parse(day.substring(0, 10));
        for (JsonElement e : schedule.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            String days = str(s, "days");
            if (!flightKey(number).equals(flightKey(str(s, "flightNumber"))) || days != null && !days.contains(String.valueOf(date.getDayOfWeek().getValue()))) continue;
            String departs = str(s, "departure"), arrives = str(s, "arrival");
            // the airline code and the number apart, as the app joins them
            JsonPrimitive digits = new JsonPrimitive(str(s, "flightNumber").substring(2));
            JsonObject f = object("flightNumber", digits);
            for (String role : new String[]{"marketing", "operating"}) {
                f.addProperty(role + "AirlineCode", str(s, "flightNumber").substring(0, 2));
                f.add(role + "AirlineName", s.get("airline"));
            }
            f.add("operatingFlightNumber", digits);
            for (String side : new String[]{"departure", "arrival"}) {
                JsonObject airport = apis.airport(str(s, side.equals("departure") ? "from" : "to"));
                if (airport == null) continue;
                f.add(side + "AirportCode", airport.get("code"));
                f.add(side + "AirportName", airport.get("name"));
                f.add(side + "AirportCityName", airport.get("city"));
            }
            f.addProperty("scheduledDepartureDateTime", date + "T" + departs + ":00");
            f.addProperty("scheduledArrivalDateTime", (arrives.compareTo(departs) < 0 ? date.plusDays(1) : date) + "T" + arrives + ":00");
            f.add("flightDuration", s.get("duration"));
            found.add(f);
        }
        return found;
    }

    static String flightKey(String number) {
        return String.valueOf(number).toUpperCase(Locale.US).replaceAll("\\s", "").replaceAll("^([A-Z0-9]{2})0*(\\d)", "$1$2");
    }

    // ---- reviews and content from the data folder ----

    Reply review(Call c) {
        String user = user(c);
        if (user == null) return unauthorized();
        JsonObject reviews = state(user).getAsJsonObject("reviews");
        JsonArray given = null;
        for (String word : c.words()) if (given == null && reviews.has(word)) given = reviews.getAsJsonArray(word);
        JsonObject answer = object("score", new JsonPrimitive(0));
        if (given != null) {
            JsonObject last = given.get(given.size() - 1).getAsJsonObject();
            answer = object("score", last.get("score"));
            answer.add("description", last.get("description"));
            answer.add("endDateTime", last.get("endDateTime"));
            if (given.size() > 1) {
                JsonObject before = given.get(given.size() - 2).getAsJsonObject();
                answer.add("previousScore", before.get("score"));
                answer.add("previousEndDateTime", before.get("endDateTime"));
            }
        }
        return json(200, answer);
    }

    /** The links in the asked language (English when it has none), in their order. */
    Reply menuLinks(Call c) {
        List<JsonObject> links = new ArrayList<>();
        JsonElement all = read("menulinks.json");
        for (String lang : new String[]{c.lang, "en"}) if (links.isEmpty() && all != null) for (JsonElement e : all.getAsJsonArray())
            if (e.getAsJsonObject().get("language").getAsString().equals(lang)) links.add(e.getAsJsonObject());
        links.sort((a, b) -> a.get("order").getAsInt() - b.get("order").getAsInt());
        JsonArray sorted = new JsonArray();
        for (JsonObject link : links) sorted.add(link);
        return json(200, object("links", sorted));
    }

    static JsonElement pick(JsonElement byLanguage, String lang) {
        if (byLanguage == null) return null;
        JsonObject all = byLanguage.getAsJsonObject();
        return all.has(lang) ? all.get(lang) : all.has("en") ? all.get("en") : all.entrySet().iterator().next().getValue();
    }

    Reply file(Call c) throws IOException {
        String name = c.segments.get(c.segments.size() - 1);
        File f = new File(dir, "static/" + name);
        if (name.startsWith(".") || !f.isFile()) return error(404, "No such file.");
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        return new Reply(200, Files.readAllBytes(f.toPath()), type);
    }

    // ---- helpers ----

    /** A data file parsed, with {today}, {today+N} and {today-N} replaced by that date; null when it is missing. */
    JsonElement read(String name) {
        File f = new File(dir, name);
        if (!f.isFile()) return null;
        try {
            Matcher m = TODAY.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            StringBuffer text = new StringBuffer();
            while (m.find()) m.appendReplacement(text, LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""))).toString());
            return new JsonParser().parse(m.appendTail(text).toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void write(String name, JsonElement value) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), value.toString().getBytes(StandardCharsets.UTF_8));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    /** A date-time with the offset the trips parser needs ("+00:00" when none is given). */
    static String zoned(String time) {
        if (time == null) return null;
        if (time.endsWith("Z")) time = time.substring(0, time.length() - 1);
        return time.matches(".*T.*[+-]\\d\\d:?\\d\\d$") ? time : time + "+00:00";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray array(JsonElement o, String key) {
        return o == null || !o.getAsJsonObject().has(key) ? null : o.getAsJsonObject().getAsJsonArray(key);
    }

    static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonObject wrap(String key, JsonElement value) {
        return value == null ? null : object(key, value);
    }

    static Reply json(int code, JsonElement value) {
        return value == null ? error(404, "Not in the data folder.") : new Reply(code, value.toString());
    }

    static Reply error(int code, String description) {
        JsonObject e = object("code", new JsonPrimitive(String.valueOf(code)));
        e.addProperty("description", description);
        JsonArray errors = new JsonArray();
        errors.add(e);
        return new Reply(code, object("errors", errors).toString());
    }

    static Reply unauthorized() {
        return error(401, "Unknown login token: please log in.");
    }
}
