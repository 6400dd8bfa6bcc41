package com.ixsatix.travel;

/**
 * The app's resources under the names its code reads them by: each nested class stands for one
 * resource type of R, and each member is the R constant of the resource it names.
 */
public final class AppResources {

    /** R.anim */
    public static final class Anim {
        public static final int fade_out_medium = R.anim.fade_out_medium;
        public static final int slide_in_bottom = R.anim.slide_in_bottom;
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int slide_out_right = R.anim.slide_out_right;
        public static final int slide_to_bottom = R.anim.slide_to_bottom;
        public static final int stay = R.anim.stay;
    }

    /** R.anim */
    public static final class anim {
        public static final int fade_out_medium = R.anim.fade_out_medium;
        public static final int slide_in_bottom = R.anim.slide_in_bottom;
    }

    /** R.attr */
    public static final class Attr {
    }

    /** R.bool */
    public static final class Bool {
    }

    /** R.color */
    public static final class Color {
    }

    /** R.color */
    public static final class color {
    }

    /** R.color */
    public static final class Color2 {
        public static final int action_bar_background_hotel = R.color.action_bar_background_hotel;
        public static final int action_bar_background_hotel_dark = R.color.action_bar_background_hotel_dark;
        public static final int roadmapFacebookIconBackground = R.color.roadmapFacebookIconBackground;
        public static final int roadmapHangoutIconBackground = R.color.roadmapHangoutIconBackground;
        public static final int roadmapLinkedinIconBackground = R.color.roadmapLinkedinIconBackground;
        public static final int roadmapSkypeIconBackground = R.color.roadmapSkypeIconBackground;
        public static final int roadmapStatusCancelled = R.color.roadmapStatusCancelled;
        public static final int roadmapStatusDelayed = R.color.roadmapStatusDelayed;
        public static final int roadmapStatusEarly = R.color.roadmapStatusEarly;
        public static final int roadmapStatusOnTime = R.color.roadmapStatusOnTime;
        public static final int roadmapTwitterIconBackground = R.color.roadmapTwitterIconBackground;
        public static final int secondary_transparent = R.color.secondary_transparent;
    }

    /** R.color */
    public static final class color2 {
        public static final int roadmapCallIconBackground = R.color.roadmapCallIconBackground;
        public static final int roadmapEmailIconBackground = R.color.roadmapEmailIconBackground;
        public static final int roadmapWebsiteIconBackground = R.color.roadmapWebsiteIconBackground;
    }

    /** R.dimen */
    public static final class Dimen {
    }

    /** R.drawable */
    public static final class Drawable {
        public static final int rm_icon_close = R.drawable.rm_icon_close;
    }

    /** R.drawable */
    public static final class drawable {
    }

    /** R.drawable */
    public static final class Drawable2 {
        public static final int rm_icon_arrival = R.drawable.rm_icon_arrival;
        public static final int rm_icon_arrowback = R.drawable.rm_icon_arrowback;
        public static final int rm_icon_arrowflight = R.drawable.rm_icon_arrowflight;
        public static final int rm_icon_close = R.drawable.rm_icon_close;
        public static final int rm_icon_contact = R.drawable.rm_icon_contact;
        public static final int rm_icon_departure = R.drawable.rm_icon_departure;
        public static final int rm_icon_description = R.drawable.rm_icon_description;
        public static final int rm_icon_facebook = R.drawable.rm_icon_facebook;
        public static final int rm_icon_flight = R.drawable.rm_icon_flight;
        public static final int rm_icon_hangout = R.drawable.rm_icon_hangout;
        public static final int rm_icon_hotel = R.drawable.rm_icon_hotel;
        public static final int rm_icon_linkedin = R.drawable.rm_icon_linkedin;
        public static final int rm_icon_map = R.drawable.rm_icon_map;
        public static final int rm_icon_review = R.drawable.rm_icon_review;
        public static final int rm_icon_skype = R.drawable.rm_icon_skype;
        public static final int rm_icon_star = R.drawable.rm_icon_star;
        public static final int rm_icon_starlined = R.drawable.rm_icon_starlined;
        public static final int rm_icon_twitter = R.drawable.rm_icon_twitter;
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
    }

    /** R.drawable */
    public static final class drawable2 {
        public static final int rm_icon_arrowback = R.drawable.rm_icon_arrowback;
        public static final int rm_icon_call = R.drawable.rm_icon_call;
        public static final int rm_icon_close = R.drawable.rm_icon_close;
        public static final int rm_icon_email = R.drawable.rm_icon_email;
        public static final int rm_icon_website = R.drawable.rm_icon_website;
    }

    /** R.style */
    public static final class FontType {
    }

    /** R.id */
    public static final class Id {
        public static final int address = R.id.address;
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
        public static final int container = R.id.container;
        public static final int date = R.id.date;
        public static final int day = R.id.day;
        public static final int dayOfMonth = R.id.dayOfMonth;
        public static final int description_text = R.id.description_text;
        public static final int detail_fullscreen_address = R.id.detail_fullscreen_address;
        public static final int detail_fullscreen_close = R.id.detail_fullscreen_close;
        public static final int detail_fullscreen_name = R.id.detail_fullscreen_name;
        public static final int event_container = R.id.event_container;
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
        public static final int forecastContainer = R.id.forecastContainer;
        public static final int forecastDay = R.id.forecastDay;
        public static final int forecastIcon = R.id.forecastIcon;
        public static final int forecastTemperatureCelsius = R.id.forecastTemperatureCelsius;
        public static final int forecastTemperatureFahrenheit = R.id.forecastTemperatureFahrenheit;
        public static final int fragment_review = R.id.fragment_review;
        public static final int hotel_detail_footer_monitoring = R.id.hotel_detail_footer_monitoring;
        public static final int hotel_detail_hotelreview = R.id.hotel_detail_hotelreview;
        public static final int hotelreview_feedback_limit = R.id.hotelreview_feedback_limit;
        public static final int hotelreview_feedback_send = R.id.hotelreview_feedback_send;
        public static final int hotelreview_feedback_text = R.id.hotelreview_feedback_text;
        public static final int lastUpdated = R.id.lastUpdated;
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
        public static final int month = R.id.month;
        public static final int name = R.id.name;
        public static final int railDescription = R.id.railDescription;
        public static final int railDetailArrivalAddress = R.id.railDetailArrivalAddress;
        public static final int railDetailArrivalContent = R.id.railDetailArrivalContent;
        public static final int railDetailArrivalTime = R.id.railDetailArrivalTime;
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
        public static final int railTakemehere = R.id.railTakemehere;
        public static final int review_close = R.id.review_close;
        public static final int review_title = R.id.review_title;
        public static final int review_view = R.id.review_view;
        public static final int temperatureCelsius = R.id.temperatureCelsius;
        public static final int temperatureFahrenheit = R.id.temperatureFahrenheit;
        public static final int temperatureToggle = R.id.temperatureToggle;
        public static final int textView_text = R.id.textView_text;
        public static final int textView_text2 = R.id.textView_text2;
        public static final int textView_title = R.id.textView_title;
        public static final int viewStub = R.id.viewStub;
        public static final int viewStub_inflated = R.id.viewStub_inflated;
        public static final int weatherContainer = R.id.weatherContainer;
    }

    /** R.id */
    public static final class id {
    }

    /** R.id */
    public static final class Id2 {
    }

    /** R.integer */
    public static final class Int {
    }

    /** R.layout */
    public static final class Layout {
        public static final int activity_description = R.layout.activity_description;
        public static final int activity_fullscreen_address = R.layout.activity_fullscreen_address;
        public static final int activity_review = R.layout.activity_review;
        public static final int activity_trip_detail = R.layout.activity_trip_detail;
        public static final int fragment_carservice_detail = R.layout.fragment_carservice_detail;
        public static final int fragment_description = R.layout.fragment_description;
        public static final int fragment_flight_detail = R.layout.fragment_flight_detail;
        public static final int fragment_fullscreen_address = R.layout.fragment_fullscreen_address;
        public static final int fragment_hotelreview_feedback = R.layout.fragment_hotelreview_feedback;
        public static final int fragment_meeting_detail = R.layout.fragment_meeting_detail;
        public static final int fragment_rail_detail = R.layout.fragment_rail_detail;
        public static final int fragment_review = R.layout.fragment_review;
        public static final int list_item_event = R.layout.list_item_event;
        public static final int list_item_event_header = R.layout.list_item_event_header;
        public static final int view_weather = R.layout.view_weather;
        public static final int view_weather_day = R.layout.view_weather_day;
    }

    /** R.layout */
    public static final class layout {
    }

    /** R.layout */
    public static final class Layout2 {
    }

    /** R.string */
    public static final class string {
    }

    /** R.string */
    public static final class StringRes {
        public static final int all_day = R.string.all_day;
        public static final int baggage_belt = R.string.baggage_belt;
        public static final int booking_ref = R.string.booking_ref;
        public static final int Call = R.string.Call;
        public static final int Cancelled = R.string.Cancelled;
        public static final int check_in_counter = R.string.check_in_counter;
        public static final int Class = R.string.Class;
        public static final int colleague_reviews = R.string.colleague_reviews;
        public static final int Date = R.string.Date;
        public static final int Delayed = R.string.Delayed;
        public static final int Description = R.string.Description;
        public static final int Duration = R.string.Duration;
        public static final int e_ticket_number = R.string.e_ticket_number;
        public static final int Early = R.string.Early;
        public static final int Email = R.string.Email;
        public static final int Facebook = R.string.Facebook;
        public static final int flight_number = R.string.flight_number;
        public static final int flight_ref = R.string.flight_ref;
        public static final int FlightIsMonitored = R.string.FlightIsMonitored;
        public static final int FlightNotMonitoredShort = R.string.FlightNotMonitoredShort;
        public static final int FlightWillBeMonitored = R.string.FlightWillBeMonitored;
        public static final int Gate = R.string.Gate;
        public static final int hangouts = R.string.hangouts;
        public static final int internalAppError = R.string.internalAppError;
        public static final int last_update = R.string.last_update;
        public static final int linkedIn = R.string.linkedIn;
        public static final int no_internet_connection = R.string.no_internet_connection;
        public static final int OK = R.string.OK;
        public static final int On_time = R.string.On_time;
        public static final int operated_by = R.string.operated_by;
        public static final int ReviewsNotificationBody = R.string.ReviewsNotificationBody;
        public static final int ReviewsSaveFailureAlertMessage = R.string.ReviewsSaveFailureAlertMessage;
        public static final int ReviewsSaveSuccessAlertMessage = R.string.ReviewsSaveSuccessAlertMessage;
        public static final int Scheduled = R.string.Scheduled;
        public static final int Seat = R.string.Seat;
        public static final int skype = R.string.skype;
        public static final int Status = R.string.Status;
        public static final int Time = R.string.Time;
        public static final int Today = R.string.Today;
        public static final int Twitter = R.string.Twitter;
        public static final int Unknown = R.string.Unknown;
        public static final int Website = R.string.Website;
    }

    /** R.string */
    public static final class Strings {
    }

    /** R.style */
    public static final class Style {
    }

    /** R.style */
    public static final class style {
    }

    /** R.styleable */
    public static final class Styleable {
    }

    /** R.styleable */
    public static final class styleable {
    }

    /** R.style */
    public static final class TextAppearance {
    }
}
