/*
 * Copies resource ids from the generated R class into nested classes grouped by resource type, so
 * other code can reach a resource through these names. Every member is assigned straight from one
 * R field and never computed, so it always equals that field in the same build. Many names occur
 * in more than one nested class, and every copy of a name holds the same id. Nested class names
 * differ only by letter case or a trailing 2, such as Anim and anim, so references must name the
 * class exactly.
 */
package com.ixsatix.travel;

/**
 * The app's resources under the names its code reads them by: each nested class stands for one
 * resource type of R, and each member is the R constant of the resource it names.
 */
public final class AppResources {

    /** R.anim */
    public static final class Anim {
        /**
         * These are animation resource ids, the kind AnimationUtils.loadAnimation and
         * Activity.overridePendingTransition take. Each id is independent;
         * overridePendingTransition needs one id for the entering screen and one for the leaving
         * one, and choosing that pair is up to the caller.
         */
        public static final int abc_fade_out = R.anim.abc_fade_out;
        public static final int fade_in_medium = R.anim.fade_in_medium;
        public static final int fade_in_quick = R.anim.fade_in_quick;
        public static final int fade_out_medium = R.anim.fade_out_medium;
        public static final int fade_out_quick = R.anim.fade_out_quick;
        /**
         * The _quick and _medium names are separate resources from their plain forms; whatever
         * sets them apart lives in the animation XML, not in these ints.
         */
        public static final int slide_in_bottom = R.anim.slide_in_bottom;
        public static final int slide_in_bottom_quick = R.anim.slide_in_bottom_quick;
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int slide_in_top = R.anim.slide_in_top;
        public static final int slide_out_bottom = R.anim.slide_out_bottom;
        public static final int slide_out_bottom_quick = R.anim.slide_out_bottom_quick;
        public static final int slide_out_right = R.anim.slide_out_right;
        public static final int slide_out_top = R.anim.slide_out_top;
        public static final int slide_to_bottom = R.anim.slide_to_bottom;
        public static final int stay = R.anim.stay;
    }

    /** R.anim */
    public static final class anim {
        /**
         * All five members also exist in Anim with the same R.anim source, so anim.stay equals
         * Anim.stay; anim offers no id that Anim lacks.
         */
        public static final int fade_out_medium = R.anim.fade_out_medium;
        public static final int slide_in_bottom = R.anim.slide_in_bottom;
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int slide_out_right = R.anim.slide_out_right;
        public static final int stay = R.anim.stay;
    }

    /** R.attr */
    public static final class Attr {
        /**
         * Only colorAccent and fontPath come from R.attr; every other member here is a color
         * resource id from R.color and is read the way the members of Color are.
         * action_bar_background_map also appears in Color2 with the same value.
         */
        public static final int action_bar_background_map = R.color.action_bar_background_map;
        /**
         * An attribute id names a slot, not a value, so it has to be resolved through a theme, for
         * example with Theme.resolveAttribute or obtainStyledAttributes, and the same id can give
         * different colors in screens with different themes.
         */
        public static final int colorAccent = R.attr.colorAccent;
        /**
         * The explore colors come in five pairs here, Arts, Coffee, Food, Shops and Sights, each
         * with a Dark twin; the Custom pair is in Color2. Each of the ten is its own R.color id.
         */
        public static final int exploreArts = R.color.exploreArts;
        public static final int exploreArtsDark = R.color.exploreArtsDark;
        public static final int exploreCoffee = R.color.exploreCoffee;
        public static final int exploreCoffeeDark = R.color.exploreCoffeeDark;
        public static final int exploreFood = R.color.exploreFood;
        public static final int exploreFoodDark = R.color.exploreFoodDark;
        public static final int exploreShops = R.color.exploreShops;
        public static final int exploreShopsDark = R.color.exploreShopsDark;
        public static final int exploreSights = R.color.exploreSights;
        public static final int exploreSightsDark = R.color.exploreSightsDark;
        /**
         * Like colorAccent, fontPath is an attribute id; its value comes from whatever layout or
         * style sets that attribute, not from Resources directly.
         */
        public static final int fontPath = R.attr.fontPath;
        /**
         * secondary_transparent also appears in Color and Color2, and white in Color, color,
         * Color2 and color2; all copies come from the same R.color field and are equal.
         */
        public static final int secondary_transparent = R.color.secondary_transparent;
        public static final int white = R.color.white;
    }

    /** R.bool */
    public static final class Bool {
        /**
         * Boolean resource ids read with Resources.getBoolean. The true or false value lives in a
         * values XML file and can differ per resource qualifier, so code checking one of these
         * flags gets the setting for the current configuration.
         */
        public static final int enableCarInsurance = R.bool.enableCarInsurance;
        public static final int enableConfirmationForwardingCar = R.bool.enableConfirmationForwardingCar;
        /**
         * Three separate flags for Car, Flight and Hotel; each is read on its own, and setting one
         * leaves the others unchanged.
         */
        public static final int enableConfirmationForwardingFlight = R.bool.enableConfirmationForwardingFlight;
        public static final int enableConfirmationForwardingHotel = R.bool.enableConfirmationForwardingHotel;
        public static final int enableEmergencyNumbers = R.bool.enableEmergencyNumbers;
        public static final int enableEulaRequirement = R.bool.enableEulaRequirement;
        public static final int enableFlightCancelled = R.bool.enableFlightCancelled;
        public static final int enableHotelReceipt = R.bool.enableHotelReceipt;
        public static final int enableHotelReviews = R.bool.enableHotelReviews;
        /**
         * enableLimitedEmailDomainsForLogin and enableLoginWithEmail are independent ids; nothing
         * here ties one to the other, so any combination of the two values is possible.
         */
        public static final int enableLimitedEmailDomainsForLogin = R.bool.enableLimitedEmailDomainsForLogin;
        public static final int enableLoginWithEmail = R.bool.enableLoginWithEmail;
        public static final int enableManualAddingFlights = R.bool.enableManualAddingFlights;
        public static final int enableManualAddingHotels = R.bool.enableManualAddingHotels;
        /**
         * enableMultiContact and enableSingleContact are separate flags, and nothing here forces
         * them to disagree, so a configuration may turn on both or neither. They match the ids
         * menu_contact_multi and menu_contact_single in Id only by name.
         */
        public static final int enableMultiContact = R.bool.enableMultiContact;
        public static final int enableMultiOffice = R.bool.enableMultiOffice;
        public static final int enablePoiReviews = R.bool.enablePoiReviews;
        public static final int enableRootDetection = R.bool.enableRootDetection;
        public static final int enableSingleContact = R.bool.enableSingleContact;
        public static final int enableTestActivity = R.bool.enableTestActivity;
        public static final int enableTravelDocuments = R.bool.enableTravelDocuments;
        /**
         * enableTravelPolicy and enableTravelPolicyActionable are two ids read separately; nothing
         * here makes one depend on the other.
         */
        public static final int enableTravelPolicy = R.bool.enableTravelPolicy;
        public static final int enableTravelPolicyActionable = R.bool.enableTravelPolicyActionable;
        /**
         * parseCars and parseHotels sit among the enable flags and are read the same way, through
         * getBoolean.
         */
        public static final int parseCars = R.bool.parseCars;
        public static final int parseHotels = R.bool.parseHotels;
        public static final int storeEmailAndPhoneNumber = R.bool.storeEmailAndPhoneNumber;
        public static final int stretchSplashImage = R.bool.stretchSplashImage;
    }

    /** R.color */
    public static final class Color {
        /**
         * Members are color resource ids, not colors: Resources.getColor or ContextCompat.getColor
         * turns one into an ARGB value, and passing the id itself where a color is expected gives
         * an unrelated color. All five also appear in Color2 with equal values.
         */
        public static final int primary = R.color.primary;
        public static final int roadmapR2RDefault = R.color.roadmapR2RDefault;
        public static final int secondary = R.color.secondary;
        public static final int secondary_transparent = R.color.secondary_transparent;
        public static final int white = R.color.white;
    }

    /** R.color */
    public static final class color {
        /**
         * The only member, equal to white in Color, Color2, color2 and Attr.
         */
        public static final int white = R.color.white;
    }

    /** R.color */
    public static final class Color2 {
        /**
         * Six of the action bar colors have a _dark twin, contact, emergency, flight, help, hotel
         * and map, while car, carservice, meeting, more, timeline, travel_policy and useful_links
         * do not, so a name built by adding _dark exists only for the first six.
         */
        public static final int action_bar_background_car = R.color.action_bar_background_car;
        public static final int action_bar_background_carservice = R.color.action_bar_background_carservice;
        public static final int action_bar_background_contact = R.color.action_bar_background_contact;
        public static final int action_bar_background_contact_dark = R.color.action_bar_background_contact_dark;
        public static final int action_bar_background_emergency = R.color.action_bar_background_emergency;
        public static final int action_bar_background_emergency_dark = R.color.action_bar_background_emergency_dark;
        public static final int action_bar_background_flight = R.color.action_bar_background_flight;
        public static final int action_bar_background_flight_dark = R.color.action_bar_background_flight_dark;
        public static final int action_bar_background_help = R.color.action_bar_background_help;
        public static final int action_bar_background_help_dark = R.color.action_bar_background_help_dark;
        public static final int action_bar_background_hotel = R.color.action_bar_background_hotel;
        public static final int action_bar_background_hotel_dark = R.color.action_bar_background_hotel_dark;
        public static final int action_bar_background_map = R.color.action_bar_background_map;
        public static final int action_bar_background_map_dark = R.color.action_bar_background_map_dark;
        public static final int action_bar_background_meeting = R.color.action_bar_background_meeting;
        public static final int action_bar_background_more = R.color.action_bar_background_more;
        public static final int action_bar_background_timeline = R.color.action_bar_background_timeline;
        public static final int action_bar_background_travel_policy = R.color.action_bar_background_travel_policy;
        public static final int action_bar_background_useful_links = R.color.action_bar_background_useful_links;
        public static final int black = R.color.black;
        public static final int copyPasteButtonBackground = R.color.copyPasteButtonBackground;
        public static final int copyPasteButtonForeground = R.color.copyPasteButtonForeground;
        /**
         * exploreCustom and exploreCustomDark complete the explore colors; the other five pairs
         * are in Attr.
         */
        public static final int exploreCustom = R.color.exploreCustom;
        public static final int exploreCustomDark = R.color.exploreCustomDark;
        public static final int fab_color = R.color.fab_color;
        /**
         * This linkColor is a color resource id, while MenuLink.linkColor is a String field; the
         * two are different kinds of value despite the shared name.
         */
        public static final int linkColor = R.color.linkColor;
        public static final int primary = R.color.primary;
        public static final int roadmapAutocompleteBackground = R.color.roadmapAutocompleteBackground;
        /**
         * The transport colors come in sixteen pairs, each with a Dark twin: Bus, Cablecar, Car,
         * Carferry, Ferry, Flight, Helicopter, R2RDefault, Rideshare, Subway, Taxi, Towncar,
         * Train, Tram, Unknown and Walk. StringRes has busferry, plane and shuttle, which have no
         * color of the same name here.
         */
        public static final int roadmapBus = R.color.roadmapBus;
        public static final int roadmapBusDark = R.color.roadmapBusDark;
        public static final int roadmapCablecar = R.color.roadmapCablecar;
        public static final int roadmapCablecarDark = R.color.roadmapCablecarDark;
        public static final int roadmapCar = R.color.roadmapCar;
        public static final int roadmapCarDark = R.color.roadmapCarDark;
        public static final int roadmapCarferry = R.color.roadmapCarferry;
        public static final int roadmapCarferryDark = R.color.roadmapCarferryDark;
        public static final int roadmapExternalMenuLinkBackground = R.color.roadmapExternalMenuLinkBackground;
        /**
         * Five social icon backgrounds are here, Facebook, Hangout, Linkedin, Skype and Twitter;
         * the call, email and website icon backgrounds are in color2.
         */
        public static final int roadmapFacebookIconBackground = R.color.roadmapFacebookIconBackground;
        public static final int roadmapFailed = R.color.roadmapFailed;
        public static final int roadmapFerry = R.color.roadmapFerry;
        public static final int roadmapFerryDark = R.color.roadmapFerryDark;
        public static final int roadmapFlight = R.color.roadmapFlight;
        public static final int roadmapFlightDark = R.color.roadmapFlightDark;
        public static final int roadmapHangoutIconBackground = R.color.roadmapHangoutIconBackground;
        public static final int roadmapHelicopter = R.color.roadmapHelicopter;
        public static final int roadmapHelicopterDark = R.color.roadmapHelicopterDark;
        public static final int roadmapLinkedinIconBackground = R.color.roadmapLinkedinIconBackground;
        public static final int roadmapR2RDefault = R.color.roadmapR2RDefault;
        public static final int roadmapR2RDefaultDark = R.color.roadmapR2RDefaultDark;
        public static final int roadmapR2RFilterSelected = R.color.roadmapR2RFilterSelected;
        public static final int roadmapRideshare = R.color.roadmapRideshare;
        public static final int roadmapRideshareDark = R.color.roadmapRideshareDark;
        public static final int roadmapSkypeIconBackground = R.color.roadmapSkypeIconBackground;
        /**
         * Four status colors, Cancelled, Delayed, Early and OnTime; StringRes also has Scheduled,
         * which has no status color here.
         */
        public static final int roadmapStatusCancelled = R.color.roadmapStatusCancelled;
        public static final int roadmapStatusDelayed = R.color.roadmapStatusDelayed;
        public static final int roadmapStatusEarly = R.color.roadmapStatusEarly;
        public static final int roadmapStatusOnTime = R.color.roadmapStatusOnTime;
        public static final int roadmapSubway = R.color.roadmapSubway;
        public static final int roadmapSubwayDark = R.color.roadmapSubwayDark;
        /**
         * roadmapSucceed and roadmapFailed are two independent ids, each with its own value in the
         * color XML.
         */
        public static final int roadmapSucceed = R.color.roadmapSucceed;
        public static final int roadmapTaxi = R.color.roadmapTaxi;
        public static final int roadmapTaxiDark = R.color.roadmapTaxiDark;
        public static final int roadmapTowncar = R.color.roadmapTowncar;
        public static final int roadmapTowncarDark = R.color.roadmapTowncarDark;
        public static final int roadmapTrain = R.color.roadmapTrain;
        public static final int roadmapTrainDark = R.color.roadmapTrainDark;
        public static final int roadmapTram = R.color.roadmapTram;
        public static final int roadmapTramDark = R.color.roadmapTramDark;
        public static final int roadmapTwitterIconBackground = R.color.roadmapTwitterIconBackground;
        public static final int roadmapUnknown = R.color.roadmapUnknown;
        public static final int roadmapUnknownDark = R.color.roadmapUnknownDark;
        public static final int roadmapWalk = R.color.roadmapWalk;
        public static final int roadmapWalkDark = R.color.roadmapWalkDark;
        public static final int roadmapWebLink = R.color.roadmapWebLink;
        public static final int roadmapWebviewProgressBar = R.color.roadmapWebviewProgressBar;
        public static final int secondary = R.color.secondary;
        public static final int secondary_transparent = R.color.secondary_transparent;
        public static final int snackbarPrimary = R.color.snackbarPrimary;
        public static final int snackbarWarning = R.color.snackbarWarning;
        /**
         * transparent and white_transparent are ordinary color ids like the rest; whatever alpha
         * they carry is set in XML.
         */
        public static final int transparent = R.color.transparent;
        public static final int white = R.color.white;
        public static final int white_transparent = R.color.white_transparent;
    }

    /** R.color */
    public static final class color2 {
        /**
         * primary, secondary and white duplicate Color2 with the same values; the three icon
         * backgrounds for call, email and website exist only here.
         */
        public static final int primary = R.color.primary;
        public static final int roadmapCallIconBackground = R.color.roadmapCallIconBackground;
        public static final int roadmapEmailIconBackground = R.color.roadmapEmailIconBackground;
        public static final int roadmapWebsiteIconBackground = R.color.roadmapWebsiteIconBackground;
        public static final int secondary = R.color.secondary;
        public static final int white = R.color.white;
    }

    /** R.dimen */
    public static final class Dimen {
        /**
         * A dimension resource id: Resources.getDimensionPixelSize converts it to whole pixels for
         * the screen's density, while getDimension returns the unrounded float.
         */
        public static final int timeline_circle_margin = R.dimen.timeline_circle_margin;
    }

    /** R.drawable */
    public static final class Drawable {
        /**
         * rm_icon_alert and rounded_button exist only in this class; rm_icon_arrowback,
         * rm_icon_close and rm_icon_hotel also appear in Drawable2 with the same ids. Drawables
         * are loaded with ContextCompat.getDrawable or Resources.getDrawable.
         */
        public static final int rm_icon_alert = R.drawable.rm_icon_alert;
        public static final int rm_icon_arrowback = R.drawable.rm_icon_arrowback;
        public static final int rm_icon_close = R.drawable.rm_icon_close;
        public static final int rm_icon_hotel = R.drawable.rm_icon_hotel;
        public static final int rounded_button = R.drawable.rounded_button;
    }

    /** R.drawable */
    public static final class drawable {
        /**
         * All three members also appear in Drawable2 with the same ids; rm_icon_arrowback and
         * rm_icon_close are in Drawable and drawable2 as well.
         */
        public static final int rm_icon_arrowback = R.drawable.rm_icon_arrowback;
        public static final int rm_icon_close = R.drawable.rm_icon_close;
        public static final int rm_icon_rental = R.drawable.rm_icon_rental;
    }

    /** R.drawable */
    public static final class Drawable2 {
        /**
         * Drawables loaded from the same id share their constant state, so changing the tint,
         * alpha or bounds of one without calling mutate() first can change every other copy drawn
         * from that id.
         */
        public static final int detail_poi = R.drawable.detail_poi;
        public static final int icon_launcher = R.drawable.icon_launcher;
        public static final int logo_login = R.drawable.logo_login;
        public static final int powered_by_google_dark = R.drawable.powered_by_google_dark;
        public static final int rm_icon_action = R.drawable.rm_icon_action;
        public static final int rm_icon_add = R.drawable.rm_icon_add;
        public static final int rm_icon_arrival = R.drawable.rm_icon_arrival;
        public static final int rm_icon_arrow_down_help = R.drawable.rm_icon_arrow_down_help;
        public static final int rm_icon_arrow_up_help = R.drawable.rm_icon_arrow_up_help;
        public static final int rm_icon_arrowback = R.drawable.rm_icon_arrowback;
        public static final int rm_icon_arrowflight = R.drawable.rm_icon_arrowflight;
        public static final int rm_icon_arrowforward = R.drawable.rm_icon_arrowforward;
        public static final int rm_icon_bars = R.drawable.rm_icon_bars;
        public static final int rm_icon_browser = R.drawable.rm_icon_browser;
        public static final int rm_icon_call = R.drawable.rm_icon_call;
        public static final int rm_icon_car_service = R.drawable.rm_icon_car_service;
        public static final int rm_icon_checkmark = R.drawable.rm_icon_checkmark;
        public static final int rm_icon_close = R.drawable.rm_icon_close;
        public static final int rm_icon_contact = R.drawable.rm_icon_contact;
        public static final int rm_icon_copy = R.drawable.rm_icon_copy;
        public static final int rm_icon_culture = R.drawable.rm_icon_culture;
        public static final int rm_icon_delete = R.drawable.rm_icon_delete;
        public static final int rm_icon_departure = R.drawable.rm_icon_departure;
        public static final int rm_icon_description = R.drawable.rm_icon_description;
        public static final int rm_icon_email = R.drawable.rm_icon_email;
        public static final int rm_icon_emergency = R.drawable.rm_icon_emergency;
        public static final int rm_icon_entertainment = R.drawable.rm_icon_entertainment;
        public static final int rm_icon_facebook = R.drawable.rm_icon_facebook;
        public static final int rm_icon_filter = R.drawable.rm_icon_filter;
        public static final int rm_icon_flight = R.drawable.rm_icon_flight;
        public static final int rm_icon_foursquare = R.drawable.rm_icon_foursquare;
        public static final int rm_icon_hangout = R.drawable.rm_icon_hangout;
        public static final int rm_icon_hotel = R.drawable.rm_icon_hotel;
        public static final int rm_icon_linkedin = R.drawable.rm_icon_linkedin;
        public static final int rm_icon_list = R.drawable.rm_icon_list;
        public static final int rm_icon_loading = R.drawable.rm_icon_loading;
        public static final int rm_icon_map = R.drawable.rm_icon_map;
        public static final int rm_icon_meetings = R.drawable.rm_icon_meetings;
        public static final int rm_icon_menu = R.drawable.rm_icon_menu;
        public static final int rm_icon_more = R.drawable.rm_icon_more;
        public static final int rm_icon_no_internet = R.drawable.rm_icon_no_internet;
        public static final int rm_icon_offices = R.drawable.rm_icon_offices;
        public static final int rm_icon_pickupreturn = R.drawable.rm_icon_pickupreturn;
        public static final int rm_icon_positive = R.drawable.rm_icon_positive;
        public static final int rm_icon_refresh = R.drawable.rm_icon_refresh;
        public static final int rm_icon_rental = R.drawable.rm_icon_rental;
        public static final int rm_icon_restaurants = R.drawable.rm_icon_restaurants;
        public static final int rm_icon_review = R.drawable.rm_icon_review;
        public static final int rm_icon_ride = R.drawable.rm_icon_ride;
        public static final int rm_icon_shops = R.drawable.rm_icon_shops;
        public static final int rm_icon_skype = R.drawable.rm_icon_skype;
        public static final int rm_icon_sort = R.drawable.rm_icon_sort;
        public static final int rm_icon_star = R.drawable.rm_icon_star;
        public static final int rm_icon_starlined = R.drawable.rm_icon_starlined;
        public static final int rm_icon_support = R.drawable.rm_icon_support;
        public static final int rm_icon_thumbsdown = R.drawable.rm_icon_thumbsdown;
        public static final int rm_icon_thumbsup = R.drawable.rm_icon_thumbsup;
        public static final int rm_icon_timeline = R.drawable.rm_icon_timeline;
        public static final int rm_icon_tools = R.drawable.rm_icon_tools;
        public static final int rm_icon_train = R.drawable.rm_icon_train;
        /**
         * R names this resource rm_icon_transparant, and this field must use that exact spelling
         * to compile.
         */
        public static final int rm_icon_transparant = R.drawable.rm_icon_transparant;
        public static final int rm_icon_travel_program = R.drawable.rm_icon_travel_program;
        public static final int rm_icon_twitter = R.drawable.rm_icon_twitter;
        public static final int rm_icon_verifycode = R.drawable.rm_icon_verifycode;
        /**
         * Seventeen separate weather icons follow; this class holds no mapping from a weather
         * condition to one of them.
         */
        public static final int rm_icon_weather_chancerain = R.drawable.rm_icon_weather_chancerain;
        public static final int rm_icon_weather_chancesnow = R.drawable.rm_icon_weather_chancesnow;
        public static final int rm_icon_weather_clear = R.drawable.rm_icon_weather_clear;
        public static final int rm_icon_weather_cloudy = R.drawable.rm_icon_weather_cloudy;
        public static final int rm_icon_weather_drizzle = R.drawable.rm_icon_weather_drizzle;
        public static final int rm_icon_weather_dust = R.drawable.rm_icon_weather_dust;
        public static final int rm_icon_weather_dustwhirls = R.drawable.rm_icon_weather_dustwhirls;
        public static final int rm_icon_weather_hail = R.drawable.rm_icon_weather_hail;
        public static final int rm_icon_weather_icepellets = R.drawable.rm_icon_weather_icepellets;
        public static final int rm_icon_weather_mist = R.drawable.rm_icon_weather_mist;
        public static final int rm_icon_weather_partlyclouded = R.drawable.rm_icon_weather_partlyclouded;
        public static final int rm_icon_weather_rain = R.drawable.rm_icon_weather_rain;
        public static final int rm_icon_weather_sand = R.drawable.rm_icon_weather_sand;
        public static final int rm_icon_weather_sandstorm = R.drawable.rm_icon_weather_sandstorm;
        public static final int rm_icon_weather_snow = R.drawable.rm_icon_weather_snow;
        public static final int rm_icon_weather_thunderstorm = R.drawable.rm_icon_weather_thunderstorm;
        public static final int rm_icon_weather_vulcanicash = R.drawable.rm_icon_weather_vulcanicash;
        public static final int rm_icon_website = R.drawable.rm_icon_website;
        public static final int rm_status_circle = R.drawable.rm_status_circle;
        public static final int roadmap_circle_dotted = R.drawable.roadmap_circle_dotted;
        public static final int tutorial_shortcuts = R.drawable.tutorial_shortcuts;
    }

    /** R.drawable */
    public static final class drawable2 {
        /**
         * All five members also appear in Drawable2 with the same ids; none is new here.
         */
        public static final int rm_icon_arrowback = R.drawable.rm_icon_arrowback;
        public static final int rm_icon_call = R.drawable.rm_icon_call;
        public static final int rm_icon_close = R.drawable.rm_icon_close;
        public static final int rm_icon_email = R.drawable.rm_icon_email;
        public static final int rm_icon_website = R.drawable.rm_icon_website;
    }

    /** R.style */
    public static final class FontType {
        /**
         * FontTypeT2 is an R.style id, equal to Style.FontTypeT2 and TextAppearance.FontTypeT2; a
         * style id goes to calls such as TextView.setTextAppearance or a ContextThemeWrapper, not
         * to getString.
         */
        public static final int FontTypeT2 = R.style.FontTypeT2;
    }

    /** R.id */
    public static final class Id {
        /**
         * These are view ids for findViewById, which searches only the view hierarchy it is called
         * on and returns null when nothing there carries the id. An id is unique by name across
         * the app, not per layout, so a general id such as title or container can mark different
         * views in different layouts.
         */
        public static final int actionables_container = R.id.actionables_container;
        public static final int actionImageView = R.id.actionImageView;
        public static final int add_trip_item_flight = R.id.add_trip_item_flight;
        public static final int add_trip_item_forward_emails = R.id.add_trip_item_forward_emails;
        public static final int add_trip_item_hotel = R.id.add_trip_item_hotel;
        public static final int add_trip_item_rental_car = R.id.add_trip_item_rental_car;
        public static final int addButton = R.id.addButton;
        public static final int addHotelText = R.id.addHotelText;
        public static final int addHotelTitle = R.id.addHotelTitle;
        public static final int addPoiContainer = R.id.addPoiContainer;
        public static final int address = R.id.address;
        /**
         * Several names share a stem with the suffixes Circle, Label, Stub, Value and
         * VerticalLine. address (whose Circle is spelt addresse), arrival, coach, confirmation,
         * departure, flightNumber, gate, location, number, seat and terminal have all five; date
         * lacks Label and Stub, frequency and priceDistance have only Circle and Label, and status
         * only Circle and VerticalLine. A name built from a stem and a suffix has an id only when
         * it appears here.
         */
        public static final int addresseCircle = R.id.addresseCircle;
        public static final int addressLabel = R.id.addressLabel;
        public static final int addressStub = R.id.addressStub;
        public static final int addressValue = R.id.addressValue;
        public static final int addressVerticalLine = R.id.addressVerticalLine;
        public static final int addToTimelineButton = R.id.addToTimelineButton;
        public static final int answer = R.id.answer;
        public static final int arrivalCircle = R.id.arrivalCircle;
        public static final int arrivalLabel = R.id.arrivalLabel;
        public static final int arrivalStatus = R.id.arrivalStatus;
        public static final int arrivalStub = R.id.arrivalStub;
        public static final int arrivalValue = R.id.arrivalValue;
        public static final int arrivalVerticalLine = R.id.arrivalVerticalLine;
        public static final int arrow = R.id.arrow;
        public static final int arrow_icon = R.id.arrow_icon;
        public static final int arrowDown = R.id.arrowDown;
        public static final int arrowFlight = R.id.arrowFlight;
        public static final int arrowUp = R.id.arrowUp;
        public static final int autoCompleteTextView = R.id.autoCompleteTextView;
        public static final int button = R.id.button;
        public static final int buttonContainer = R.id.buttonContainer;
        public static final int call = R.id.call;
        public static final int carIcon = R.id.carIcon;
        public static final int carRentalName = R.id.carRentalName;
        /**
         * These ids spell the prefix carservice in lower case, while carServiceIcon and
         * carServiceName below use carService; R names are case-sensitive, so the spelling must
         * match exactly.
         */
        public static final int carserviceDetailBookingCarInformation = R.id.carserviceDetailBookingCarInformation;
        public static final int carserviceDetailBookingContent = R.id.carserviceDetailBookingContent;
        public static final int carserviceDetailBookingReference = R.id.carserviceDetailBookingReference;
        public static final int carserviceDetailCallSupplier = R.id.carserviceDetailCallSupplier;
        public static final int carserviceDetailDropOffContainer = R.id.carserviceDetailDropOffContainer;
        public static final int carserviceDetailDropOffContent = R.id.carserviceDetailDropOffContent;
        public static final int carserviceDetailDropOffDate = R.id.carserviceDetailDropOffDate;
        public static final int carserviceDetailDropOffLocation = R.id.carserviceDetailDropOffLocation;
        public static final int carserviceDetailDropOffTime = R.id.carserviceDetailDropOffTime;
        public static final int carserviceDetailHeader = R.id.carserviceDetailHeader;
        public static final int carserviceDetailHeaderBack = R.id.carserviceDetailHeaderBack;
        public static final int carserviceDetailNotesContainer = R.id.carserviceDetailNotesContainer;
        public static final int carserviceDetailNotesDescription = R.id.carserviceDetailNotesDescription;
        public static final int carserviceDetailNotesDescriptionContainer = R.id.carserviceDetailNotesDescriptionContainer;
        public static final int carserviceDetailPickUpContent = R.id.carserviceDetailPickUpContent;
        public static final int carserviceDetailPickUpDate = R.id.carserviceDetailPickUpDate;
        public static final int carserviceDetailPickUpLocation = R.id.carserviceDetailPickUpLocation;
        public static final int carserviceDetailPickUpTime = R.id.carserviceDetailPickUpTime;
        public static final int carserviceDetailSubTitle = R.id.carserviceDetailSubTitle;
        public static final int carserviceDetailTakemeThere = R.id.carserviceDetailTakemeThere;
        public static final int carserviceDetailTitle = R.id.carserviceDetailTitle;
        public static final int carServiceIcon = R.id.carServiceIcon;
        public static final int carServiceName = R.id.carServiceName;
        public static final int categoryTextView = R.id.categoryTextView;
        public static final int categoryValue = R.id.categoryValue;
        public static final int categoryView = R.id.categoryView;
        public static final int checkin = R.id.checkin;
        public static final int checkInOnlineContainer = R.id.checkInOnlineContainer;
        public static final int checkMarkImageView = R.id.checkMarkImageView;
        public static final int citiesValue = R.id.citiesValue;
        public static final int city = R.id.city;
        public static final int cityValue = R.id.cityValue;
        public static final int closeButtonContainer = R.id.closeButtonContainer;
        public static final int coachCircle = R.id.coachCircle;
        public static final int coachLabel = R.id.coachLabel;
        public static final int coachStub = R.id.coachStub;
        public static final int coachValue = R.id.coachValue;
        public static final int coachVerticalLine = R.id.coachVerticalLine;
        public static final int confirmationCircle = R.id.confirmationCircle;
        public static final int confirmationCode = R.id.confirmationCode;
        public static final int confirmationLabel = R.id.confirmationLabel;
        public static final int confirmationStub = R.id.confirmationStub;
        public static final int confirmationValue = R.id.confirmationValue;
        public static final int confirmationVerticalLine = R.id.confirmationVerticalLine;
        /**
         * contact_single_call and contact_single_call_out_of_hours are two distinct ids, so a view
         * found by one is never found by the other.
         */
        public static final int contact_single_call = R.id.contact_single_call;
        public static final int contact_single_call_out_of_hours = R.id.contact_single_call_out_of_hours;
        public static final int contact_single_email = R.id.contact_single_email;
        public static final int contact_single_error = R.id.contact_single_error;
        public static final int contact_single_facebook = R.id.contact_single_facebook;
        public static final int contact_single_twitter = R.id.contact_single_twitter;
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int content_stub = R.id.content_stub;
        public static final int contentContainer = R.id.contentContainer;
        public static final int contentTextView = R.id.contentTextView;
        public static final int copyPasteContainer = R.id.copyPasteContainer;
        public static final int coverViewContainer = R.id.coverViewContainer;
        public static final int date = R.id.date;
        public static final int dateCircle = R.id.dateCircle;
        public static final int dateValue = R.id.dateValue;
        public static final int dateVerticalLine = R.id.dateVerticalLine;
        public static final int day = R.id.day;
        public static final int dayOfMonth = R.id.dayOfMonth;
        public static final int dealsPager = R.id.dealsPager;
        public static final int delete = R.id.delete;
        public static final int departureCircle = R.id.departureCircle;
        public static final int departureLabel = R.id.departureLabel;
        public static final int departureStatus = R.id.departureStatus;
        public static final int departureStub = R.id.departureStub;
        public static final int departureValue = R.id.departureValue;
        public static final int departureVerticalLine = R.id.departureVerticalLine;
        public static final int description_text = R.id.description_text;
        public static final int detail_fullscreen_address = R.id.detail_fullscreen_address;
        public static final int detail_fullscreen_close = R.id.detail_fullscreen_close;
        public static final int detail_fullscreen_name = R.id.detail_fullscreen_name;
        public static final int detailText = R.id.detailText;
        public static final int distanceRatingView = R.id.distanceRatingView;
        public static final int drawer = R.id.drawer;
        public static final int drawer_content = R.id.drawer_content;
        public static final int drawer_layout = R.id.drawer_layout;
        public static final int duration = R.id.duration;
        public static final int emergencyContainer = R.id.emergencyContainer;
        public static final int emptyView = R.id.emptyView;
        public static final int event_container = R.id.event_container;
        public static final int explore = R.id.explore;
        public static final int exploreDetailAddress = R.id.exploreDetailAddress;
        public static final int exploreDetailDistance = R.id.exploreDetailDistance;
        public static final int exploreDetailOpenStatus = R.id.exploreDetailOpenStatus;
        public static final int exploreDetailPhone = R.id.exploreDetailPhone;
        public static final int exploreDetailRating = R.id.exploreDetailRating;
        public static final int exploreDetailWebsite = R.id.exploreDetailWebsite;
        public static final int externalLinkContainer = R.id.externalLinkContainer;
        public static final int faqContainer = R.id.faqContainer;
        public static final int faqError = R.id.faqError;
        /**
         * The flight_detail ids fall into departure, arrival, booking, header and title groups.
         * Departure alone has checkin, checkincounter, showonmap and takemehere, and arrival alone
         * has baggagebelt; both share airport, date, gate, status, terminal, time and title_icon.
         */
        public static final int flight_detail_address_gofullscreen = R.id.flight_detail_address_gofullscreen;
        public static final int flight_detail_arrival = R.id.flight_detail_arrival;
        public static final int flight_detail_arrival_airport = R.id.flight_detail_arrival_airport;
        public static final int flight_detail_arrival_baggagebelt = R.id.flight_detail_arrival_baggagebelt;
        public static final int flight_detail_arrival_date = R.id.flight_detail_arrival_date;
        public static final int flight_detail_arrival_gate = R.id.flight_detail_arrival_gate;
        public static final int flight_detail_arrival_status = R.id.flight_detail_arrival_status;
        public static final int flight_detail_arrival_terminal = R.id.flight_detail_arrival_terminal;
        public static final int flight_detail_arrival_time = R.id.flight_detail_arrival_time;
        public static final int flight_detail_arrival_title_icon = R.id.flight_detail_arrival_title_icon;
        public static final int flight_detail_booking = R.id.flight_detail_booking;
        public static final int flight_detail_booking_bookingref = R.id.flight_detail_booking_bookingref;
        public static final int flight_detail_booking_class = R.id.flight_detail_booking_class;
        public static final int flight_detail_booking_duration = R.id.flight_detail_booking_duration;
        public static final int flight_detail_booking_eticketnr = R.id.flight_detail_booking_eticketnr;
        public static final int flight_detail_booking_flightnumber = R.id.flight_detail_booking_flightnumber;
        public static final int flight_detail_booking_flightref = R.id.flight_detail_booking_flightref;
        public static final int flight_detail_booking_operatedby = R.id.flight_detail_booking_operatedby;
        public static final int flight_detail_booking_seat = R.id.flight_detail_booking_seat;
        public static final int flight_detail_booking_title_icon = R.id.flight_detail_booking_title_icon;
        public static final int flight_detail_departure = R.id.flight_detail_departure;
        public static final int flight_detail_departure_airport = R.id.flight_detail_departure_airport;
        public static final int flight_detail_departure_checkin = R.id.flight_detail_departure_checkin;
        public static final int flight_detail_departure_checkincounter = R.id.flight_detail_departure_checkincounter;
        public static final int flight_detail_departure_date = R.id.flight_detail_departure_date;
        public static final int flight_detail_departure_gate = R.id.flight_detail_departure_gate;
        public static final int flight_detail_departure_showonmap = R.id.flight_detail_departure_showonmap;
        public static final int flight_detail_departure_status = R.id.flight_detail_departure_status;
        public static final int flight_detail_departure_takemehere = R.id.flight_detail_departure_takemehere;
        public static final int flight_detail_departure_terminal = R.id.flight_detail_departure_terminal;
        public static final int flight_detail_departure_time = R.id.flight_detail_departure_time;
        public static final int flight_detail_departure_title_icon = R.id.flight_detail_departure_title_icon;
        public static final int flight_detail_header = R.id.flight_detail_header;
        public static final int flight_detail_header_close = R.id.flight_detail_header_close;
        public static final int flight_detail_title_arrival_city = R.id.flight_detail_title_arrival_city;
        public static final int flight_detail_title_arrival_code = R.id.flight_detail_title_arrival_code;
        public static final int flight_detail_title_arrow = R.id.flight_detail_title_arrow;
        public static final int flight_detail_title_departure_city = R.id.flight_detail_title_departure_city;
        public static final int flight_detail_title_departure_code = R.id.flight_detail_title_departure_code;
        public static final int flightNumberCircle = R.id.flightNumberCircle;
        public static final int flightNumberLabel = R.id.flightNumberLabel;
        public static final int flightNumberStub = R.id.flightNumberStub;
        public static final int flightNumberValue = R.id.flightNumberValue;
        public static final int flightNumberVerticalLine = R.id.flightNumberVerticalLine;
        public static final int floatingActionButton = R.id.floatingActionButton;
        public static final int footerView = R.id.footerView;
        /**
         * Temperatures have a Celsius and a Fahrenheit id side by side, both for each forecast day
         * and for the current values with temperatureToggle further down; each unit needs its own
         * id.
         */
        public static final int forecastContainer = R.id.forecastContainer;
        public static final int forecastDay = R.id.forecastDay;
        public static final int forecastIcon = R.id.forecastIcon;
        public static final int forecastTemperatureCelsius = R.id.forecastTemperatureCelsius;
        public static final int forecastTemperatureFahrenheit = R.id.forecastTemperatureFahrenheit;
        /**
         * fragment also appears in id with the same R.id value.
         */
        public static final int fragment = R.id.fragment;
        public static final int fragment_map = R.id.fragment_map;
        public static final int fragment_review = R.id.fragment_review;
        public static final int frequency = R.id.frequency;
        public static final int frequencyCircle = R.id.frequencyCircle;
        public static final int frequencyLabel = R.id.frequencyLabel;
        public static final int fromAirportCode = R.id.fromAirportCode;
        public static final int fromToContainer = R.id.fromToContainer;
        public static final int fullscreen = R.id.fullscreen;
        public static final int fzProgressBar = R.id.fzProgressBar;
        public static final int gateCircle = R.id.gateCircle;
        public static final int gateLabel = R.id.gateLabel;
        public static final int gateStub = R.id.gateStub;
        public static final int gateValue = R.id.gateValue;
        public static final int gateVerticalLine = R.id.gateVerticalLine;
        public static final int headerContainer = R.id.headerContainer;
        public static final int headerText = R.id.headerText;
        public static final int headerTextView = R.id.headerTextView;
        public static final int horizontalLine = R.id.horizontalLine;
        public static final int hotel_autocomplete_item_subtitle = R.id.hotel_autocomplete_item_subtitle;
        public static final int hotel_autocomplete_item_title = R.id.hotel_autocomplete_item_title;
        public static final int hotel_detail_footer_monitoring = R.id.hotel_detail_footer_monitoring;
        public static final int hotel_detail_hotelreview = R.id.hotel_detail_hotelreview;
        public static final int hotelIcon = R.id.hotelIcon;
        public static final int hotelName = R.id.hotelName;
        public static final int hotelreview_feedback_limit = R.id.hotelreview_feedback_limit;
        public static final int hotelreview_feedback_send = R.id.hotelreview_feedback_send;
        public static final int hotelreview_feedback_text = R.id.hotelreview_feedback_text;
        public static final int icon = R.id.icon;
        public static final int icon_container = R.id.icon_container;
        public static final int iconView = R.id.iconView;
        public static final int imageView = R.id.imageView;
        public static final int imageViewInFrontOfText = R.id.imageViewInFrontOfText;
        public static final int ITEM_TYPE = R.id.ITEM_TYPE;
        public static final int labelView = R.id.labelView;
        public static final int largeCircle = R.id.largeCircle;
        public static final int lastUpdated = R.id.lastUpdated;
        public static final int leftView = R.id.leftView;
        public static final int leftViewContainer = R.id.leftViewContainer;
        public static final int lightningRod = R.id.lightningRod;
        public static final int loading_icon = R.id.loading_icon;
        public static final int loading_text = R.id.loading_text;
        public static final int locationCircle = R.id.locationCircle;
        public static final int locationLabel = R.id.locationLabel;
        public static final int locationStub = R.id.locationStub;
        public static final int locationValue = R.id.locationValue;
        public static final int locationVerticalLine = R.id.locationVerticalLine;
        /**
         * Among the login ids, login_retrieve and login_email_retrieve are separate, as are
         * login_country and login_phone_country; login_accept and login_acceptdetail are two
         * distinct prefixes.
         */
        public static final int login_accept_checkbox = R.id.login_accept_checkbox;
        public static final int login_accept_next = R.id.login_accept_next;
        public static final int login_accept_text = R.id.login_accept_text;
        public static final int login_acceptdetail_checkbox = R.id.login_acceptdetail_checkbox;
        public static final int login_acceptdetail_webview = R.id.login_acceptdetail_webview;
        public static final int login_country = R.id.login_country;
        public static final int login_country_icon = R.id.login_country_icon;
        public static final int login_email_address = R.id.login_email_address;
        public static final int login_email_retrieve = R.id.login_email_retrieve;
        public static final int login_logo = R.id.login_logo;
        public static final int login_name = R.id.login_name;
        public static final int login_phone_country = R.id.login_phone_country;
        public static final int login_phone_number = R.id.login_phone_number;
        public static final int login_retrieve = R.id.login_retrieve;
        public static final int login_switch_divider = R.id.login_switch_divider;
        public static final int login_switch_to_mail = R.id.login_switch_to_mail;
        public static final int login_switch_to_phone = R.id.login_switch_to_phone;
        public static final int logo = R.id.logo;
        public static final int logo_text = R.id.logo_text;
        /**
         * The manual_trip_hotel_time ids have a shorter-named parallel in time_start, time_end and
         * the other time_ ids further down; both sets are distinct ids.
         */
        public static final int manual_trip_flight_addflight = R.id.manual_trip_flight_addflight;
        public static final int manual_trip_flight_boardingpass = R.id.manual_trip_flight_boardingpass;
        public static final int manual_trip_flight_date = R.id.manual_trip_flight_date;
        public static final int manual_trip_flight_date_icon = R.id.manual_trip_flight_date_icon;
        public static final int manual_trip_flight_number = R.id.manual_trip_flight_number;
        public static final int manual_trip_hotel_time_addhotel = R.id.manual_trip_hotel_time_addhotel;
        public static final int manual_trip_hotel_time_arrival = R.id.manual_trip_hotel_time_arrival;
        public static final int manual_trip_hotel_time_arrival_button = R.id.manual_trip_hotel_time_arrival_button;
        public static final int manual_trip_hotel_time_arrival_date = R.id.manual_trip_hotel_time_arrival_date;
        public static final int manual_trip_hotel_time_departure = R.id.manual_trip_hotel_time_departure;
        public static final int manual_trip_hotel_time_departure_button = R.id.manual_trip_hotel_time_departure_button;
        public static final int manual_trip_hotel_time_departure_date = R.id.manual_trip_hotel_time_departure_date;
        public static final int manual_trip_hotel_time_title = R.id.manual_trip_hotel_time_title;
        public static final int manualCircle = R.id.manualCircle;
        public static final int map_address = R.id.map_address;
        public static final int map_mapview = R.id.map_mapview;
        public static final int map_name = R.id.map_name;
        public static final int mapContainer = R.id.mapContainer;
        public static final int mapViewContainer = R.id.mapViewContainer;
        /**
         * The Notes ids differ by screen: carserviceDetail and meetingDetail have NotesContainer,
         * NotesDescription and NotesDescriptionContainer, while railDetail has only NotesContainer
         * and NotesDescriptionContainer. The take-me-there ids are spelt
         * carserviceDetailTakemeThere, meetingDetailTakemeThere, railTakemehere, takemehere and
         * flight_detail_departure_takemehere.
         */
        public static final int meetingDetailAddressText = R.id.meetingDetailAddressText;
        public static final int meetingDetailAllDay = R.id.meetingDetailAllDay;
        public static final int meetingDetailEnd = R.id.meetingDetailEnd;
        public static final int meetingDetailGoFullscreen = R.id.meetingDetailGoFullscreen;
        public static final int meetingDetailHeader = R.id.meetingDetailHeader;
        public static final int meetingDetailHeaderBack = R.id.meetingDetailHeaderBack;
        public static final int meetingDetailLocationContainer = R.id.meetingDetailLocationContainer;
        public static final int meetingDetailNotesContainer = R.id.meetingDetailNotesContainer;
        public static final int meetingDetailNotesDescription = R.id.meetingDetailNotesDescription;
        public static final int meetingDetailNotesDescriptionContainer = R.id.meetingDetailNotesDescriptionContainer;
        public static final int meetingDetailOrganizer = R.id.meetingDetailOrganizer;
        public static final int meetingDetailShowOnMap = R.id.meetingDetailShowOnMap;
        public static final int meetingDetailStart = R.id.meetingDetailStart;
        public static final int meetingDetailTakemeThere = R.id.meetingDetailTakemeThere;
        public static final int meetingDetailTimeBlock = R.id.meetingDetailTimeBlock;
        public static final int meetingDetailTimeContent = R.id.meetingDetailTimeContent;
        public static final int meetingDetailTitle = R.id.meetingDetailTitle;
        public static final int meetingIcon = R.id.meetingIcon;
        public static final int meetingName = R.id.meetingName;
        /**
         * The menu ids match flags in Bool only by name, such as menu_contact_multi and
         * enableMultiContact; nothing here links an id to a flag.
         */
        public static final int menu_contact_multi = R.id.menu_contact_multi;
        public static final int menu_contact_single = R.id.menu_contact_single;
        public static final int menu_emergency = R.id.menu_emergency;
        public static final int menu_explore = R.id.menu_explore;
        public static final int menu_fab = R.id.menu_fab;
        public static final int menu_faq = R.id.menu_faq;
        public static final int menu_more = R.id.menu_more;
        public static final int menu_test = R.id.menu_test;
        public static final int menu_timeline = R.id.menu_timeline;
        public static final int menu_travel_policy = R.id.menu_travel_policy;
        public static final int menu_usefullLinks = R.id.menu_usefullLinks;
        public static final int message_dialog_button_container = R.id.message_dialog_button_container;
        public static final int message_dialog_button_space = R.id.message_dialog_button_space;
        public static final int message_dialog_icon = R.id.message_dialog_icon;
        public static final int message_dialog_left_button = R.id.message_dialog_left_button;
        public static final int message_dialog_right_button = R.id.message_dialog_right_button;
        public static final int message_dialog_text = R.id.message_dialog_text;
        public static final int message_dialog_title = R.id.message_dialog_title;
        public static final int month = R.id.month;
        public static final int my_awesome_toolbar = R.id.my_awesome_toolbar;
        public static final int name = R.id.name;
        public static final int nameView = R.id.nameView;
        public static final int numberCircle = R.id.numberCircle;
        public static final int numberCopiedContainer = R.id.numberCopiedContainer;
        public static final int numberLabel = R.id.numberLabel;
        public static final int numberStub = R.id.numberStub;
        public static final int numberValue = R.id.numberValue;
        public static final int numberVerticalLine = R.id.numberVerticalLine;
        public static final int pageIndicator = R.id.pageIndicator;
        public static final int photoImageView = R.id.photoImageView;
        public static final int photoPager = R.id.photoPager;
        /**
         * The pickUp and return ids mirror each other: each side has Date, DateContainer,
         * DateImage, Image and Location.
         */
        public static final int pickUpDate = R.id.pickUpDate;
        public static final int pickUpDateContainer = R.id.pickUpDateContainer;
        public static final int pickUpDateImage = R.id.pickUpDateImage;
        public static final int pickUpImage = R.id.pickUpImage;
        public static final int pickUpLocation = R.id.pickUpLocation;
        public static final int poiIcon = R.id.poiIcon;
        public static final int poiList = R.id.poiList;
        public static final int poiName = R.id.poiName;
        public static final int poweredByGoogle = R.id.poweredByGoogle;
        public static final int priceDistance = R.id.priceDistance;
        public static final int priceDistanceCircle = R.id.priceDistanceCircle;
        public static final int priceDistanceLabel = R.id.priceDistanceLabel;
        public static final int punchOutButton = R.id.punchOutButton;
        public static final int question = R.id.question;
        public static final int railDescription = R.id.railDescription;
        public static final int railDetailArrivalAddress = R.id.railDetailArrivalAddress;
        public static final int railDetailArrivalContent = R.id.railDetailArrivalContent;
        public static final int railDetailArrivalTime = R.id.railDetailArrivalTime;
        /**
         * Nine railDetailBooking ids cover Bookingref, Carrier, Class, Coach, Duration, Number,
         * Seat, Stops and TrainRef. RailItem has fields with similar names, but nothing here binds
         * an id to a field.
         */
        public static final int railDetailBookingBookingref = R.id.railDetailBookingBookingref;
        public static final int railDetailBookingCarrier = R.id.railDetailBookingCarrier;
        public static final int railDetailBookingClass = R.id.railDetailBookingClass;
        public static final int railDetailBookingCoach = R.id.railDetailBookingCoach;
        public static final int railDetailBookingContent = R.id.railDetailBookingContent;
        public static final int railDetailBookingDuration = R.id.railDetailBookingDuration;
        public static final int railDetailBookingNumber = R.id.railDetailBookingNumber;
        public static final int railDetailBookingSeat = R.id.railDetailBookingSeat;
        public static final int railDetailBookingStops = R.id.railDetailBookingStops;
        public static final int railDetailBookingTrainRef = R.id.railDetailBookingTrainRef;
        public static final int railDetailDepartureAddress = R.id.railDetailDepartureAddress;
        public static final int railDetailDepartureContent = R.id.railDetailDepartureContent;
        public static final int railDetailDepartureTime = R.id.railDetailDepartureTime;
        public static final int railDetailHeader = R.id.railDetailHeader;
        public static final int railDetailHeaderBack = R.id.railDetailHeaderBack;
        public static final int railDetailNotesContainer = R.id.railDetailNotesContainer;
        public static final int railDetailNotesDescriptionContainer = R.id.railDetailNotesDescriptionContainer;
        public static final int railDetailTitle = R.id.railDetailTitle;
        public static final int railExploreArrival = R.id.railExploreArrival;
        public static final int railExploreDeparture = R.id.railExploreDeparture;
        public static final int railItemIcon = R.id.railItemIcon;
        public static final int railItemName = R.id.railItemName;
        public static final int railTakemehere = R.id.railTakemehere;
        public static final int resultTextEdit = R.id.resultTextEdit;
        public static final int returnDate = R.id.returnDate;
        public static final int returnDateContainer = R.id.returnDateContainer;
        public static final int returnDateImage = R.id.returnDateImage;
        public static final int returnImage = R.id.returnImage;
        public static final int returnLocation = R.id.returnLocation;
        /**
         * review_close, review_title and review_view are here, while review_send,
         * review_slidervalue, the thumbs ids and the reviews_ ids are in id.
         */
        public static final int review_close = R.id.review_close;
        public static final int review_title = R.id.review_title;
        public static final int review_view = R.id.review_view;
        public static final int rightView = R.id.rightView;
        public static final int rightViewContainer = R.id.rightViewContainer;
        public static final int ripple = R.id.ripple;
        public static final int ROW_TYPE = R.id.ROW_TYPE;
        public static final int scrollView = R.id.scrollView;
        public static final int seatCircle = R.id.seatCircle;
        public static final int seatLabel = R.id.seatLabel;
        public static final int seatStub = R.id.seatStub;
        public static final int seatValue = R.id.seatValue;
        public static final int seatVerticalLine = R.id.seatVerticalLine;
        public static final int secondLeftView = R.id.secondLeftView;
        public static final int secondLeftViewContainer = R.id.secondLeftViewContainer;
        public static final int secondParagraph = R.id.secondParagraph;
        public static final int segmentRowsContainer = R.id.segmentRowsContainer;
        public static final int selectedContainer = R.id.selectedContainer;
        public static final int selectedIconView = R.id.selectedIconView;
        public static final int selectedLabelView = R.id.selectedLabelView;
        public static final int showCopiedTextContainer = R.id.showCopiedTextContainer;
        public static final int showCopiedTextContainerArrowDown = R.id.showCopiedTextContainerArrowDown;
        public static final int smallCircle = R.id.smallCircle;
        public static final int snackbar_action = R.id.snackbar_action;
        public static final int snackbar_text = R.id.snackbar_text;
        public static final int sourceLocation = R.id.sourceLocation;
        public static final int sourceLocationIcon = R.id.sourceLocationIcon;
        public static final int splashImageView = R.id.splashImageView;
        public static final int statusCircle = R.id.statusCircle;
        public static final int statusVerticalLine = R.id.statusVerticalLine;
        /**
         * subTitle and subtitle differ only in case and are two distinct ids; a view tagged with
         * one is not found by the other.
         */
        public static final int subTitle = R.id.subTitle;
        public static final int subtitle = R.id.subtitle;
        public static final int summaryTextView = R.id.summaryTextView;
        public static final int superContainer = R.id.superContainer;
        public static final int takemehere = R.id.takemehere;
        public static final int targetLocation = R.id.targetLocation;
        public static final int targetLocationCircle = R.id.targetLocationCircle;
        public static final int temperatureCelsius = R.id.temperatureCelsius;
        public static final int temperatureFahrenheit = R.id.temperatureFahrenheit;
        public static final int temperatureToggle = R.id.temperatureToggle;
        public static final int terminalCircle = R.id.terminalCircle;
        public static final int terminalLabel = R.id.terminalLabel;
        public static final int terminalStub = R.id.terminalStub;
        public static final int terminalValue = R.id.terminalValue;
        public static final int terminalVerticalLine = R.id.terminalVerticalLine;
        public static final int text = R.id.text;
        public static final int textView = R.id.textView;
        /**
         * textView_text1 to textView_text3 are view ids, while RoadmapTextBlock_text1 to text3 in
         * Styleable are attribute indices; the two kinds of value are not interchangeable despite
         * the similar names.
         */
        public static final int textView_text = R.id.textView_text;
        public static final int textView_text1 = R.id.textView_text1;
        public static final int textView_text2 = R.id.textView_text2;
        public static final int textView_text3 = R.id.textView_text3;
        public static final int textView_title = R.id.textView_title;
        public static final int thirdLeftView = R.id.thirdLeftView;
        public static final int time_add = R.id.time_add;
        public static final int time_end = R.id.time_end;
        public static final int time_end_button = R.id.time_end_button;
        public static final int time_end_date = R.id.time_end_date;
        public static final int time_start = R.id.time_start;
        public static final int time_start_button = R.id.time_start_button;
        public static final int time_start_date = R.id.time_start_date;
        public static final int time_title = R.id.time_title;
        public static final int timeline_layout = R.id.timeline_layout;
        public static final int timeline_recyclerview = R.id.timeline_recyclerview;
        public static final int title = R.id.title;
        public static final int titleView = R.id.titleView;
        public static final int toAirportCode = R.id.toAirportCode;
        public static final int transportDuration = R.id.transportDuration;
        public static final int transportIcon = R.id.transportIcon;
        public static final int transportKind = R.id.transportKind;
        public static final int unselectedContainer = R.id.unselectedContainer;
        public static final int unselectedIconView = R.id.unselectedIconView;
        public static final int unselectedLabelView = R.id.unselectedLabelView;
        public static final int venuePager = R.id.venuePager;
        public static final int verification_code = R.id.verification_code;
        public static final int verification_logo = R.id.verification_logo;
        public static final int verification_text = R.id.verification_text;
        public static final int verticalLine = R.id.verticalLine;
        public static final int verticalLineJoinBottom = R.id.verticalLineJoinBottom;
        /**
         * When one of these ids is set on a ViewStub, the stub leaves the hierarchy once it is
         * inflated, so findViewById with the stub's id then returns null unless the inflated
         * layout reuses it.
         */
        public static final int viewStub = R.id.viewStub;
        public static final int viewStub_inflated = R.id.viewStub_inflated;
        public static final int weatherContainer = R.id.weatherContainer;
        public static final int webBackButton = R.id.webBackButton;
        public static final int webForwardButton = R.id.webForwardButton;
        /**
         * webframe is all lower case, unlike webView and webViewContainer; the R spelling has to
         * be matched exactly.
         */
        public static final int webframe = R.id.webframe;
        public static final int webLink = R.id.webLink;
        public static final int webLinkContainer = R.id.webLinkContainer;
        public static final int webLinkIcon = R.id.webLinkIcon;
        public static final int webRefreshButton = R.id.webRefreshButton;
        public static final int webView = R.id.webView;
        public static final int webViewContainer = R.id.webViewContainer;
    }

    /** R.id */
    public static final class id {
        /**
         * fragment and leftViewContainer repeat members of Id with the same values; the rest of
         * these ids exist only here.
         */
        public static final int fragment = R.id.fragment;
        public static final int horizontal_line_view = R.id.horizontal_line_view;
        public static final int imageTextContainer = R.id.imageTextContainer;
        public static final int leftViewContainer = R.id.leftViewContainer;
        public static final int review_send = R.id.review_send;
        public static final int review_slidervalue = R.id.review_slidervalue;
        public static final int review_thumbs_down = R.id.review_thumbs_down;
        public static final int review_thumbs_up = R.id.review_thumbs_up;
        public static final int reviews_rangebar = R.id.reviews_rangebar;
        public static final int reviews_text = R.id.reviews_text;
        public static final int view_roadmapbutton_image = R.id.view_roadmapbutton_image;
        public static final int view_roadmapbutton_text_bottom = R.id.view_roadmapbutton_text_bottom;
        public static final int view_roadmapbutton_text_left = R.id.view_roadmapbutton_text_left;
        public static final int view_roadmapbutton_text_right = R.id.view_roadmapbutton_text_right;
        public static final int view_roadmapbutton_text_right_second_line = R.id.view_roadmapbutton_text_right_second_line;
    }

    /** R.id */
    public static final class Id2 {
        /**
         * These three ids are in neither Id nor id; Id has a separate poweredByGoogle, which is
         * not the same id as manual_hotel_poweredbygoogle.
         */
        public static final int manual_hotel_autocomplete = R.id.manual_hotel_autocomplete;
        public static final int manual_hotel_autocomplete_clear = R.id.manual_hotel_autocomplete_clear;
        public static final int manual_hotel_poweredbygoogle = R.id.manual_hotel_poweredbygoogle;
    }

    /** R.integer */
    public static final class Int {
        /**
         * An integer resource id read with Resources.getInteger; the number of hours is set in a
         * values XML, not here.
         */
        public static final int hotelReceiptHoursBeforeCheckout = R.integer.hotelReceiptHoursBeforeCheckout;
    }

    /** R.layout */
    public static final class Layout {
        /**
         * Layout ids for setContentView and LayoutInflater.inflate; each names one layout XML
         * file, and inflating it creates new views every time.
         */
        public static final int action_bar_center_icon = R.layout.action_bar_center_icon;
        public static final int action_bar_center_icon_quad_buttons = R.layout.action_bar_center_icon_quad_buttons;
        public static final int action_bar_center_icon_triple_buttons = R.layout.action_bar_center_icon_triple_buttons;
        public static final int action_bar_center_text = R.layout.action_bar_center_text;
        public static final int activity_action_sheet = R.layout.activity_action_sheet;
        public static final int activity_add_trip_item_menu = R.layout.activity_add_trip_item_menu;
        public static final int activity_contact_multi = R.layout.activity_contact_multi;
        public static final int activity_contact_overview = R.layout.activity_contact_overview;
        public static final int activity_contact_single = R.layout.activity_contact_single;
        public static final int activity_description = R.layout.activity_description;
        public static final int activity_emergency = R.layout.activity_emergency;
        public static final int activity_explore = R.layout.activity_explore;
        public static final int activity_explore_detail = R.layout.activity_explore_detail;
        public static final int activity_forward_emails = R.layout.activity_forward_emails;
        public static final int activity_fullscreen_address = R.layout.activity_fullscreen_address;
        public static final int activity_fullscreen_map = R.layout.activity_fullscreen_map;
        public static final int activity_help = R.layout.activity_help;
        public static final int activity_main = R.layout.activity_main;
        /**
         * activity_manual_fligth and fragment_manual_fligth are spelt that way in R, so these
         * names must keep that spelling.
         */
        public static final int activity_manual_fligth = R.layout.activity_manual_fligth;
        public static final int activity_manual_hotel_time = R.layout.activity_manual_hotel_time;
        public static final int activity_manual_rental_car_references = R.layout.activity_manual_rental_car_references;
        public static final int activity_map = R.layout.activity_map;
        public static final int activity_menu = R.layout.activity_menu;
        public static final int activity_office_location = R.layout.activity_office_location;
        public static final int activity_review = R.layout.activity_review;
        public static final int activity_route_details = R.layout.activity_route_details;
        public static final int activity_routes_overview = R.layout.activity_routes_overview;
        public static final int activity_submenu = R.layout.activity_submenu;
        public static final int activity_transportation_search = R.layout.activity_transportation_search;
        public static final int activity_trip_detail = R.layout.activity_trip_detail;
        public static final int activity_tutorial = R.layout.activity_tutorial;
        public static final int activity_tutorial_pager = R.layout.activity_tutorial_pager;
        public static final int button_copy_paste_content_item = R.layout.button_copy_paste_content_item;
        public static final int decor = R.layout.decor;
        public static final int emergency_number_button = R.layout.emergency_number_button;
        public static final int external_link_button = R.layout.external_link_button;
        public static final int fragment_carservice_detail = R.layout.fragment_carservice_detail;
        public static final int fragment_description = R.layout.fragment_description;
        public static final int fragment_empty_timeline = R.layout.fragment_empty_timeline;
        public static final int fragment_external_link = R.layout.fragment_external_link;
        public static final int fragment_flight_detail = R.layout.fragment_flight_detail;
        public static final int fragment_forward_emails = R.layout.fragment_forward_emails;
        public static final int fragment_full_screen_venue_photo = R.layout.fragment_full_screen_venue_photo;
        public static final int fragment_fullscreen_address = R.layout.fragment_fullscreen_address;
        public static final int fragment_hotelreview_feedback = R.layout.fragment_hotelreview_feedback;
        public static final int fragment_loading_dialog = R.layout.fragment_loading_dialog;
        public static final int fragment_login_accept = R.layout.fragment_login_accept;
        public static final int fragment_login_acceptdetail = R.layout.fragment_login_acceptdetail;
        public static final int fragment_login_email = R.layout.fragment_login_email;
        public static final int fragment_login_phone = R.layout.fragment_login_phone;
        public static final int fragment_manual_fligth = R.layout.fragment_manual_fligth;
        public static final int fragment_manual_hotel_time = R.layout.fragment_manual_hotel_time;
        public static final int fragment_manual_rental_car = R.layout.fragment_manual_rental_car;
        public static final int fragment_manual_rental_car_references = R.layout.fragment_manual_rental_car_references;
        public static final int fragment_map = R.layout.fragment_map;
        public static final int fragment_meeting_detail = R.layout.fragment_meeting_detail;
        public static final int fragment_menu = R.layout.fragment_menu;
        public static final int fragment_message_dialog = R.layout.fragment_message_dialog;
        public static final int fragment_rail_detail = R.layout.fragment_rail_detail;
        public static final int fragment_review = R.layout.fragment_review;
        public static final int fragment_route_details = R.layout.fragment_route_details;
        public static final int fragment_routes_overview = R.layout.fragment_routes_overview;
        public static final int fragment_shortcut_dialog = R.layout.fragment_shortcut_dialog;
        public static final int fragment_submenu = R.layout.fragment_submenu;
        public static final int fragment_time = R.layout.fragment_time;
        public static final int fragment_timeline = R.layout.fragment_timeline;
        public static final int fragment_transportation_search = R.layout.fragment_transportation_search;
        public static final int fragment_tutorial_generic = R.layout.fragment_tutorial_generic;
        public static final int fragment_verification = R.layout.fragment_verification;
        public static final int fragment_web = R.layout.fragment_web;
        public static final int hotel_autocomplete_item = R.layout.hotel_autocomplete_item;
        public static final int list_item_actionablelist = R.layout.list_item_actionablelist;
        public static final int list_item_addhotel = R.layout.list_item_addhotel;
        public static final int list_item_car_rental = R.layout.list_item_car_rental;
        public static final int list_item_carservice = R.layout.list_item_carservice;
        public static final int list_item_category_menu = R.layout.list_item_category_menu;
        public static final int list_item_crosssell = R.layout.list_item_crosssell;
        public static final int list_item_divider = R.layout.list_item_divider;
        public static final int list_item_divider_image = R.layout.list_item_divider_image;
        public static final int list_item_event = R.layout.list_item_event;
        public static final int list_item_event_header = R.layout.list_item_event_header;
        public static final int list_item_explore_poi = R.layout.list_item_explore_poi;
        public static final int list_item_faq = R.layout.list_item_faq;
        public static final int list_item_faq_category = R.layout.list_item_faq_category;
        public static final int list_item_filter_menu = R.layout.list_item_filter_menu;
        public static final int list_item_flight = R.layout.list_item_flight;
        public static final int list_item_hotel = R.layout.list_item_hotel;
        public static final int list_item_meeting = R.layout.list_item_meeting;
        public static final int list_item_nofuture = R.layout.list_item_nofuture;
        public static final int list_item_poi = R.layout.list_item_poi;
        public static final int list_item_rail = R.layout.list_item_rail;
        public static final int list_item_route = R.layout.list_item_route;
        public static final int list_item_segment = R.layout.list_item_segment;
        public static final int no_info_window = R.layout.no_info_window;
        public static final int pager_item_venue = R.layout.pager_item_venue;
        public static final int roadmap_rounded_button = R.layout.roadmap_rounded_button;
        public static final int roadmap_rounded_button_alt = R.layout.roadmap_rounded_button_alt;
        /**
         * Seven shortcut stub layouts follow, for carrental, carservice, flight, hotel, meeting,
         * poi and rail; each is its own layout file.
         */
        public static final int shortcut_carrental_stub = R.layout.shortcut_carrental_stub;
        public static final int shortcut_carservice_stub = R.layout.shortcut_carservice_stub;
        public static final int shortcut_flight_stub = R.layout.shortcut_flight_stub;
        public static final int shortcut_hotel_stub = R.layout.shortcut_hotel_stub;
        public static final int shortcut_meeting_stub = R.layout.shortcut_meeting_stub;
        public static final int shortcut_poi_stub = R.layout.shortcut_poi_stub;
        public static final int shortcut_rail_stub = R.layout.shortcut_rail_stub;
        public static final int splash_activity = R.layout.splash_activity;
        public static final int view_roadmap_arrowtext = R.layout.view_roadmap_arrowtext;
        public static final int view_roadmapbutton = R.layout.view_roadmapbutton;
        public static final int view_textblock = R.layout.view_textblock;
        public static final int view_titleblock = R.layout.view_titleblock;
        public static final int view_weather = R.layout.view_weather;
        public static final int view_weather_day = R.layout.view_weather_day;
    }

    /** R.layout */
    public static final class layout {
        /**
         * activity_manual_rental_car, view_horizontal_line and view_review exist only here; Layout
         * has activity_manual_rental_car_references, a different layout, and view_roadmapbutton
         * repeats Layout's value.
         */
        public static final int activity_manual_rental_car = R.layout.activity_manual_rental_car;
        public static final int view_horizontal_line = R.layout.view_horizontal_line;
        public static final int view_review = R.layout.view_review;
        public static final int view_roadmapbutton = R.layout.view_roadmapbutton;
    }

    /** R.layout */
    public static final class Layout2 {
        /**
         * activity_manual_hotel and fragment_manual_hotel exist only here and are distinct from
         * Layout's activity_manual_hotel_time and fragment_manual_hotel_time;
         * hotel_autocomplete_item repeats Layout's value.
         */
        public static final int activity_manual_hotel = R.layout.activity_manual_hotel;
        public static final int fragment_manual_hotel = R.layout.fragment_manual_hotel;
        public static final int hotel_autocomplete_item = R.layout.hotel_autocomplete_item;
    }

    /** R.string */
    public static final class string {
        /**
         * ReviewsDescription and something_went_wrong_sorry_we_ran_into_a_problem exist only here;
         * the other five members repeat StringRes with the same ids.
         */
        public static final int NO_CONNECTION = R.string.NO_CONNECTION;
        public static final int no_internet_connection = R.string.no_internet_connection;
        public static final int OK = R.string.OK;
        public static final int oops = R.string.oops;
        public static final int ReviewsDescription = R.string.ReviewsDescription;
        public static final int something_went_wrong_sorry_we_ran_into_a_problem = R.string.something_went_wrong_sorry_we_ran_into_a_problem;
        public static final int to = R.string.to;
    }

    /** R.string */
    public static final class StringRes {
        /**
         * String resource ids for Context.getString or Resources.getText. The text is chosen by
         * the locale in effect at lookup time, so a string fetched once and kept does not follow a
         * later locale change.
         */
        public static final int AcceptUserAgreementText = R.string.AcceptUserAgreementText;
        public static final int AddedToTimeline = R.string.AddedToTimeline;
        public static final int Address = R.string.Address;
        public static final int Airport = R.string.Airport;
        public static final int all_day = R.string.all_day;
        public static final int animal = R.string.animal;
        public static final int Arts = R.string.Arts;
        public static final int baggage_belt = R.string.baggage_belt;
        public static final int barcode_is_not_recognized_please_scan_again = R.string.barcode_is_not_recognized_please_scan_again;
        public static final int Blocked = R.string.Blocked;
        public static final int book_a_hotel_near_for_ld_nights = R.string.book_a_hotel_near_for_ld_nights;
        public static final int booking_ref = R.string.booking_ref;
        public static final int bookingConfirmationMailAddress = R.string.bookingConfirmationMailAddress;
        /**
         * The transport names here are bus, busferry, cablecar, car, carferry, ferry, helicopter,
         * plane, rideshare, shuttle, subway, taxi, towncar, train, tram and walk, each a separate
         * string resource.
         */
        public static final int bus = R.string.bus;
        public static final int busferry = R.string.busferry;
        public static final int cablecar = R.string.cablecar;
        public static final int Call = R.string.Call;
        public static final int Cancel = R.string.Cancel;
        /**
         * The status strings Cancelled, Delayed, Early, On_time and Scheduled are scattered
         * alphabetically through this class; Color2 has status colors for the first four only.
         */
        public static final int Cancelled = R.string.Cancelled;
        public static final int car = R.string.car;
        public static final int car_pick_up = R.string.car_pick_up;
        public static final int car_return = R.string.car_return;
        public static final int carferry = R.string.carferry;
        public static final int check_in_counter = R.string.check_in_counter;
        public static final int CheckInWithApp = R.string.CheckInWithApp;
        public static final int CheckInWithWeb = R.string.CheckInWithWeb;
        public static final int Class = R.string.Class;
        public static final int closeNavigationDrawer = R.string.closeNavigationDrawer;
        public static final int CodeVerificationCallText = R.string.CodeVerificationCallText;
        public static final int Coffee = R.string.Coffee;
        public static final int colleague_reviews = R.string.colleague_reviews;
        public static final int collecting_all_possible_ways_to_guide_you_to_your_destination = R.string.collecting_all_possible_ways_to_guide_you_to_your_destination;
        public static final int Confirmation = R.string.Confirmation;
        public static final int CopyEmailAddress = R.string.CopyEmailAddress;
        public static final int CorporateEmailAddress = R.string.CorporateEmailAddress;
        public static final int could_not_verify_flight = R.string.could_not_verify_flight;
        public static final int CouldNotBeAddedToTimeline = R.string.CouldNotBeAddedToTimeline;
        public static final int current_location = R.string.current_location;
        public static final int Date = R.string.Date;
        public static final int day_office_number = R.string.day_office_number;
        public static final int Delayed = R.string.Delayed;
        public static final int Description = R.string.Description;
        public static final int Distance = R.string.Distance;
        public static final int DropOffLocation = R.string.DropOffLocation;
        public static final int Duration = R.string.Duration;
        public static final int e_ticket_number = R.string.e_ticket_number;
        public static final int Early = R.string.Early;
        public static final int Edit = R.string.Edit;
        public static final int Email = R.string.Email;
        public static final int EmailAddressCopiedAlertDescription = R.string.EmailAddressCopiedAlertDescription;
        public static final int EmailAddressCopiedAlertTitle = R.string.EmailAddressCopiedAlertTitle;
        public static final int emergency_number = R.string.emergency_number;
        public static final int empty_fields = R.string.empty_fields;
        public static final int EmptyTimelineLink = R.string.EmptyTimelineLink;
        /**
         * eulaUrl, officeId and bookingConfirmationMailAddress are ordinary string resources, so
         * like every string here they can have a different value per locale folder.
         */
        public static final int eulaUrl = R.string.eulaUrl;
        /**
         * Each frequency wording, the Every ids here and the Hourly, Once, Twice and NumberOfTimes
         * ids further down, is a separate resource; nothing here maps an interval to one of them.
         */
        public static final int Every10Minutes = R.string.Every10Minutes;
        public static final int Every15Minutes = R.string.Every15Minutes;
        public static final int Every20Minutes = R.string.Every20Minutes;
        public static final int Every2Hours = R.string.Every2Hours;
        public static final int Every30Minutes = R.string.Every30Minutes;
        public static final int Every3Hours = R.string.Every3Hours;
        public static final int Every4Hours = R.string.Every4Hours;
        public static final int Every5Minutes = R.string.Every5Minutes;
        public static final int Facebook = R.string.Facebook;
        public static final int ferry = R.string.ferry;
        public static final int Flight = R.string.Flight;
        public static final int flight_number = R.string.flight_number;
        public static final int flight_ref = R.string.flight_ref;
        public static final int FlightIsMonitored = R.string.FlightIsMonitored;
        public static final int FlightNotMonitoredShort = R.string.FlightNotMonitoredShort;
        public static final int FlightWillBeMonitored = R.string.FlightWillBeMonitored;
        public static final int Food = R.string.Food;
        public static final int ForwardBookingsDescription2 = R.string.ForwardBookingsDescription2;
        public static final int FreeTransfer = R.string.FreeTransfer;
        public static final int Gate = R.string.Gate;
        public static final int great_job = R.string.great_job;
        public static final int hangouts = R.string.hangouts;
        public static final int has_successfully_been_added_to_your_itinerary = R.string.has_successfully_been_added_to_your_itinerary;
        public static final int helicopter = R.string.helicopter;
        public static final int Hourly = R.string.Hourly;
        public static final int Hrs = R.string.Hrs;
        public static final int inAppName = R.string.inAppName;
        public static final int incorrect_fields = R.string.incorrect_fields;
        public static final int internalAppError = R.string.internalAppError;
        public static final int internet_appears_to_be_offline = R.string.internet_appears_to_be_offline;
        public static final int invalid_code = R.string.invalid_code;
        public static final int invalid_email_address = R.string.invalid_email_address;
        public static final int invalid_phonenumber = R.string.invalid_phonenumber;
        public static final int item_deleted = R.string.item_deleted;
        public static final int km = R.string.km;
        public static final int last_update = R.string.last_update;
        public static final int linkedIn = R.string.linkedIn;
        public static final int LinkText = R.string.LinkText;
        public static final int maximum_requests = R.string.maximum_requests;
        public static final int Min = R.string.Min;
        /**
         * StringRes.name and Id.name share a field name but come from R.string and R.id, so they
         * are different ids; the same holds for StringRes.webLink and Id.webLink.
         */
        public static final int name = R.string.name;
        public static final int NightTrain = R.string.NightTrain;
        /**
         * NO_CONNECTION and no_internet_connection are two different string resources; both are
         * also in string with the same values.
         */
        public static final int NO_CONNECTION = R.string.NO_CONNECTION;
        public static final int no_internet_connection = R.string.no_internet_connection;
        public static final int no_places_found = R.string.no_places_found;
        public static final int NoRoutesFound = R.string.NoRoutesFound;
        public static final int NumberOfTimesADay = R.string.NumberOfTimesADay;
        public static final int NumberOfTimesAWeek = R.string.NumberOfTimesAWeek;
        public static final int officeId = R.string.officeId;
        public static final int Offices = R.string.Offices;
        public static final int OK = R.string.OK;
        public static final int On_time = R.string.On_time;
        public static final int OnceAWeek = R.string.OnceAWeek;
        public static final int OnceDaily = R.string.OnceDaily;
        public static final int oops = R.string.oops;
        public static final int OpenInApp = R.string.OpenInApp;
        public static final int opening_hours = R.string.opening_hours;
        public static final int openNavigationDrawer = R.string.openNavigationDrawer;
        public static final int operated_by = R.string.operated_by;
        public static final int out_of_hours_number = R.string.out_of_hours_number;
        public static final int Phone = R.string.Phone;
        public static final int PickUpLocation = R.string.PickUpLocation;
        public static final int plane = R.string.plane;
        public static final int please_try_again = R.string.please_try_again;
        public static final int PleaseLoginWithCorporateAddress = R.string.PleaseLoginWithCorporateAddress;
        public static final int PleaseSelectCheckIn = R.string.PleaseSelectCheckIn;
        public static final int PressAndHoldForShortcuts = R.string.PressAndHoldForShortcuts;
        public static final int Price = R.string.Price;
        public static final int Rating = R.string.Rating;
        public static final int return_to_present = R.string.return_to_present;
        public static final int ReviewsNotificationBody = R.string.ReviewsNotificationBody;
        public static final int ReviewsSaveFailureAlertMessage = R.string.ReviewsSaveFailureAlertMessage;
        public static final int ReviewsSaveSuccessAlertMessage = R.string.ReviewsSaveSuccessAlertMessage;
        public static final int rideshare = R.string.rideshare;
        public static final int RootedDeviceDetectedTitle = R.string.RootedDeviceDetectedTitle;
        public static final int route_not_possible = R.string.route_not_possible;
        public static final int Scheduled = R.string.Scheduled;
        public static final int Seat = R.string.Seat;
        public static final int Send = R.string.Send;
        /**
         * SERVER_ERROR and server_error differ only in case and are two separate resources that
         * may hold different text.
         */
        public static final int SERVER_ERROR = R.string.SERVER_ERROR;
        public static final int server_error = R.string.server_error;
        public static final int Shops = R.string.Shops;
        public static final int shuttle = R.string.shuttle;
        public static final int Sights = R.string.Sights;
        public static final int skype = R.string.skype;
        public static final int sorry_we_were_not_able_to_verify_your_flight_please_try_a_different_flight_number = R.string.sorry_we_were_not_able_to_verify_your_flight_please_try_a_different_flight_number;
        public static final int SorryYoureLoggedOutPleaseLogin = R.string.SorryYoureLoggedOutPleaseLogin;
        public static final int sortroutes = R.string.sortroutes;
        public static final int StartBuildingTogether = R.string.StartBuildingTogether;
        public static final int Status = R.string.Status;
        public static final int subway = R.string.subway;
        public static final int SuccessfullyAddedToTimeline = R.string.SuccessfullyAddedToTimeline;
        public static final int Support = R.string.Support;
        public static final int SureDelete = R.string.SureDelete;
        public static final int TapToBookAHotel = R.string.TapToBookAHotel;
        public static final int taxi = R.string.taxi;
        public static final int Terminal = R.string.Terminal;
        public static final int the_confirmation_code_will_be_sent_to_the_mail_address_above = R.string.the_confirmation_code_will_be_sent_to_the_mail_address_above;
        public static final int the_confirmation_code_will_be_sent_to_the_phonenumber_above = R.string.the_confirmation_code_will_be_sent_to_the_phonenumber_above;
        public static final int the_email_address_entered_appears_to_be_invalid = R.string.the_email_address_entered_appears_to_be_invalid;
        public static final int the_length_of_the_flight_number_needs_to_be_between_4_and_7_characters = R.string.the_length_of_the_flight_number_needs_to_be_between_4_and_7_characters;
        public static final int the_number_entered_appears_to_be_invalid_for = R.string.the_number_entered_appears_to_be_invalid_for;
        public static final int the_verification_code_entered_appears_to_be_invalid = R.string.the_verification_code_entered_appears_to_be_invalid;
        public static final int Time = R.string.Time;
        public static final int to = R.string.to;
        public static final int Today = R.string.Today;
        public static final int towncar = R.string.towncar;
        public static final int train = R.string.train;
        public static final int tram = R.string.tram;
        public static final int Transfers = R.string.Transfers;
        public static final int travelPolicyLabel = R.string.travelPolicyLabel;
        public static final int TwiceAWeek = R.string.TwiceAWeek;
        public static final int TwiceDaily = R.string.TwiceDaily;
        public static final int Twitter = R.string.Twitter;
        public static final int unable_to_find_location = R.string.unable_to_find_location;
        public static final int Undo = R.string.Undo;
        /**
         * Unknown and unknown are likewise two separate resources, distinguished only by case.
         */
        public static final int Unknown = R.string.Unknown;
        public static final int unknown = R.string.unknown;
        public static final int UnsafeDeviceDetectedMessage = R.string.UnsafeDeviceDetectedMessage;
        public static final int UserAgreement = R.string.UserAgreement;
        public static final int walk = R.string.walk;
        public static final int We_were_unable_to_add_the_point_of_interest = R.string.We_were_unable_to_add_the_point_of_interest;
        public static final int we_were_unable_to_add_your_hotel = R.string.we_were_unable_to_add_your_hotel;
        public static final int webLink = R.string.webLink;
        public static final int Website = R.string.Website;
        public static final int Welcome = R.string.Welcome;
        public static final int Yes = R.string.Yes;
        public static final int you_forgot_to_fill_in_the_fields = R.string.you_forgot_to_fill_in_the_fields;
        public static final int you_have_reached_the_maximum_amount_of_attempts_for_this_verification_code = R.string.you_have_reached_the_maximum_amount_of_attempts_for_this_verification_code;
        public static final int you_have_reached_the_maximum_amount_of_code_requests_please_login_first = R.string.you_have_reached_the_maximum_amount_of_code_requests_please_login_first;
        public static final int your_code_was_sent_to = R.string.your_code_was_sent_to;
    }

    /** R.string */
    public static final class Strings {
        /**
         * The only member, equal to string.to and StringRes.to.
         */
        public static final int to = R.string.to;
    }

    /** R.style */
    public static final class Style {
        /**
         * FontTypeT1 is in both Style and style; FontTypeT2 also appears in FontType and
         * TextAppearance, all with the same R.style value.
         */
        public static final int FontTypeT1 = R.style.FontTypeT1;
        public static final int FontTypeT2 = R.style.FontTypeT2;
    }

    /** R.style */
    public static final class style {
        /**
         * FontTypeL2 exists only here; FontTypeT1 equals Style.FontTypeT1.
         */
        public static final int FontTypeL2 = R.style.FontTypeL2;
        public static final int FontTypeT1 = R.style.FontTypeT1;
    }

    /** R.styleable */
    public static final class Styleable {
        /**
         * Each int[] lists the attribute ids of one custom view and is passed to
         * obtainStyledAttributes; each Name_attr int is the position of that attribute in the
         * returned TypedArray, which must be recycled after reading. These fields point to the
         * same array objects as R.styleable, so writing into one would change R's array too.
         */
        public static final int[] PinEntryView = R.styleable.PinEntryView;
        public static final int[] RoadmapArrowTextField = R.styleable.RoadmapArrowTextField;
        public static final int[] RoadmapRoundedButton = R.styleable.RoadmapRoundedButton;
        public static final int[] RoadmapTextBlock = R.styleable.RoadmapTextBlock;
        public static final int[] RoadmapTitleBlock = R.styleable.RoadmapTitleBlock;
        /**
         * The thirteen PinEntryView indices are only meaningful in a TypedArray obtained from the
         * PinEntryView array; used with another styleable's array they would read a different
         * attribute.
         */
        public static final int PinEntryView_accentType = R.styleable.PinEntryView_accentType;
        public static final int PinEntryView_accentWidth = R.styleable.PinEntryView_accentWidth;
        public static final int PinEntryView_digitBackground = R.styleable.PinEntryView_digitBackground;
        public static final int PinEntryView_digitElevation = R.styleable.PinEntryView_digitElevation;
        public static final int PinEntryView_digitHeight = R.styleable.PinEntryView_digitHeight;
        public static final int PinEntryView_digitSpacing = R.styleable.PinEntryView_digitSpacing;
        public static final int PinEntryView_digitTextColor = R.styleable.PinEntryView_digitTextColor;
        public static final int PinEntryView_digitTextSize = R.styleable.PinEntryView_digitTextSize;
        public static final int PinEntryView_digitWidth = R.styleable.PinEntryView_digitWidth;
        public static final int PinEntryView_mask = R.styleable.PinEntryView_mask;
        public static final int PinEntryView_numDigits = R.styleable.PinEntryView_numDigits;
        public static final int PinEntryView_pinAccentColor = R.styleable.PinEntryView_pinAccentColor;
        public static final int PinEntryView_pinInputType = R.styleable.PinEntryView_pinInputType;
        public static final int RoadmapArrowTextField_text = R.styleable.RoadmapArrowTextField_text;
        /**
         * The attribute is named rmtextColor in R, not textColor, while textColorPressed keeps the
         * plain form; the index names follow those exact spellings.
         */
        public static final int RoadmapRoundedButton_backgroundColor = R.styleable.RoadmapRoundedButton_backgroundColor;
        public static final int RoadmapRoundedButton_backgroundColorPressed = R.styleable.RoadmapRoundedButton_backgroundColorPressed;
        public static final int RoadmapRoundedButton_borderColor = R.styleable.RoadmapRoundedButton_borderColor;
        public static final int RoadmapRoundedButton_rmtextColor = R.styleable.RoadmapRoundedButton_rmtextColor;
        public static final int RoadmapRoundedButton_textColorPressed = R.styleable.RoadmapRoundedButton_textColorPressed;
        /**
         * These are indices into a TypedArray from RoadmapTextBlock, distinct from the
         * textView_text ids in Id.
         */
        public static final int RoadmapTextBlock_text1 = R.styleable.RoadmapTextBlock_text1;
        public static final int RoadmapTextBlock_text2 = R.styleable.RoadmapTextBlock_text2;
        public static final int RoadmapTextBlock_text3 = R.styleable.RoadmapTextBlock_text3;
        public static final int RoadmapTextBlock_titleText = R.styleable.RoadmapTextBlock_titleText;
        /**
         * RoadmapTitleBlock has two attributes, so its indices are the only ones valid with that
         * array.
         */
        public static final int RoadmapTitleBlock_iconValue = R.styleable.RoadmapTitleBlock_iconValue;
        public static final int RoadmapTitleBlock_titleValue = R.styleable.RoadmapTitleBlock_titleValue;
    }

    /** R.styleable */
    public static final class styleable {
        /**
         * None of these four arrays appears in Styleable, so the two classes share no styleable.
         */
        public static final int[] RoadmapHorizontalLine = R.styleable.RoadmapHorizontalLine;
        public static final int[] RoadmapImageButton = R.styleable.RoadmapImageButton;
        public static final int[] RoadmapReview = R.styleable.RoadmapReview;
        public static final int[] TintableImageView = R.styleable.TintableImageView;
        public static final int RoadmapHorizontalLine_type = R.styleable.RoadmapHorizontalLine_type;
        /**
         * The attribute names mix lower and camel case, such as buttonbackground next to
         * buttonEnabled, and iconsize next to iconPosition; R keeps the XML spelling, so each
         * index name must be written exactly.
         */
        public static final int RoadmapImageButton_buttonbackground = R.styleable.RoadmapImageButton_buttonbackground;
        public static final int RoadmapImageButton_buttonEnabled = R.styleable.RoadmapImageButton_buttonEnabled;
        public static final int RoadmapImageButton_buttonlabel = R.styleable.RoadmapImageButton_buttonlabel;
        public static final int RoadmapImageButton_buttonlabelSecondLine = R.styleable.RoadmapImageButton_buttonlabelSecondLine;
        public static final int RoadmapImageButton_buttontype = R.styleable.RoadmapImageButton_buttontype;
        public static final int RoadmapImageButton_iconbackground = R.styleable.RoadmapImageButton_iconbackground;
        public static final int RoadmapImageButton_icondrawable = R.styleable.RoadmapImageButton_icondrawable;
        public static final int RoadmapImageButton_iconforeground = R.styleable.RoadmapImageButton_iconforeground;
        public static final int RoadmapImageButton_iconPosition = R.styleable.RoadmapImageButton_iconPosition;
        public static final int RoadmapImageButton_iconsize = R.styleable.RoadmapImageButton_iconsize;
        public static final int RoadmapImageButton_labelcolor = R.styleable.RoadmapImageButton_labelcolor;
        public static final int RoadmapImageButton_labelstyle = R.styleable.RoadmapImageButton_labelstyle;
        /**
         * RoadmapReview has two attributes, fullScreen and styleColor; these indices only apply to
         * a TypedArray from the RoadmapReview array.
         */
        public static final int RoadmapReview_fullScreen = R.styleable.RoadmapReview_fullScreen;
        public static final int RoadmapReview_styleColor = R.styleable.RoadmapReview_styleColor;
        public static final int TintableImageView_tint = R.styleable.TintableImageView_tint;
    }

    /** R.style */
    public static final class TextAppearance {
        /**
         * The same R.style id as FontType.FontTypeT2 and Style.FontTypeT2;
         * TextView.setTextAppearance accepts a style id like this one.
         */
        public static final int FontTypeT2 = R.style.FontTypeT2;
    }
}
