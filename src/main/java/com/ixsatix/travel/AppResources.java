package com.ixsatix.travel;

/**
 * The app's resources under the names its code reads them by: each nested class stands for one
 * resource type of R, and each member is the R constant of the resource it names.
 */
public final class AppResources {

    /** R.anim */
    public static final class Anim {
        public static final int fade_in_quick = R.anim.fade_in_quick;
        public static final int fade_out_medium = R.anim.fade_out_medium;
        public static final int fade_out_quick = R.anim.fade_out_quick;
        public static final int slide_in_bottom = R.anim.slide_in_bottom;
    }

    /** R.anim */
    public static final class anim {
    }

    /** R.attr */
    public static final class Attr {
    }

    /** R.bool */
    public static final class Bool {
        public static final int enableCarInsurance = R.bool.enableCarInsurance;
        public static final int enableConfirmationForwardingCar = R.bool.enableConfirmationForwardingCar;
        public static final int enableConfirmationForwardingFlight = R.bool.enableConfirmationForwardingFlight;
        public static final int enableConfirmationForwardingHotel = R.bool.enableConfirmationForwardingHotel;
        public static final int enableFlightCancelled = R.bool.enableFlightCancelled;
        public static final int enableHotelReceipt = R.bool.enableHotelReceipt;
        public static final int enableHotelReviews = R.bool.enableHotelReviews;
        public static final int enableManualAddingFlights = R.bool.enableManualAddingFlights;
        public static final int enableManualAddingHotels = R.bool.enableManualAddingHotels;
        public static final int enablePoiReviews = R.bool.enablePoiReviews;
        public static final int enableTravelDocuments = R.bool.enableTravelDocuments;
        public static final int enableTravelPolicyActionable = R.bool.enableTravelPolicyActionable;
        public static final int parseCars = R.bool.parseCars;
        public static final int parseHotels = R.bool.parseHotels;
    }

    /** R.color */
    public static final class Color {
    }

    /** R.color */
    public static final class color {
    }

    /** R.color */
    public static final class Color2 {
        public static final int action_bar_background_flight = R.color.action_bar_background_flight;
        public static final int action_bar_background_flight_dark = R.color.action_bar_background_flight_dark;
        public static final int action_bar_background_timeline = R.color.action_bar_background_timeline;
        public static final int black = R.color.black;
        public static final int exploreCustom = R.color.exploreCustom;
        public static final int exploreCustomDark = R.color.exploreCustomDark;
        public static final int fab_color = R.color.fab_color;
        public static final int linkColor = R.color.linkColor;
        public static final int primary = R.color.primary;
        public static final int roadmapStatusCancelled = R.color.roadmapStatusCancelled;
        public static final int roadmapStatusDelayed = R.color.roadmapStatusDelayed;
        public static final int roadmapStatusEarly = R.color.roadmapStatusEarly;
        public static final int roadmapStatusOnTime = R.color.roadmapStatusOnTime;
        public static final int secondary = R.color.secondary;
        public static final int snackbarPrimary = R.color.snackbarPrimary;
        public static final int snackbarWarning = R.color.snackbarWarning;
        public static final int white = R.color.white;
    }

    /** R.color */
    public static final class color2 {
    }

    /** R.dimen */
    public static final class Dimen {
        public static final int timeline_circle_margin = R.dimen.timeline_circle_margin;
    }

    /** R.drawable */
    public static final class Drawable {
    }

    /** R.drawable */
    public static final class drawable {
    }

    /** R.drawable */
    public static final class Drawable2 {
        public static final int rm_icon_action = R.drawable.rm_icon_action;
        public static final int rm_icon_add = R.drawable.rm_icon_add;
        public static final int rm_icon_arrowflight = R.drawable.rm_icon_arrowflight;
        public static final int rm_icon_flight = R.drawable.rm_icon_flight;
        public static final int rm_icon_menu = R.drawable.rm_icon_menu;
        public static final int rm_icon_offices = R.drawable.rm_icon_offices;
        public static final int rm_status_circle = R.drawable.rm_status_circle;
        public static final int roadmap_circle_dotted = R.drawable.roadmap_circle_dotted;
    }

    /** R.drawable */
    public static final class drawable2 {
    }

    /** R.style */
    public static final class FontType {
    }

    /** R.id */
    public static final class Id {
        public static final int actionables_container = R.id.actionables_container;
        public static final int addHotelText = R.id.addHotelText;
        public static final int addHotelTitle = R.id.addHotelTitle;
        public static final int addresseCircle = R.id.addresseCircle;
        public static final int addressLabel = R.id.addressLabel;
        public static final int addressStub = R.id.addressStub;
        public static final int addressValue = R.id.addressValue;
        public static final int addressVerticalLine = R.id.addressVerticalLine;
        public static final int arrivalCircle = R.id.arrivalCircle;
        public static final int arrivalLabel = R.id.arrivalLabel;
        public static final int arrivalStatus = R.id.arrivalStatus;
        public static final int arrivalStub = R.id.arrivalStub;
        public static final int arrivalValue = R.id.arrivalValue;
        public static final int arrivalVerticalLine = R.id.arrivalVerticalLine;
        public static final int arrow = R.id.arrow;
        public static final int arrowFlight = R.id.arrowFlight;
        public static final int call = R.id.call;
        public static final int carIcon = R.id.carIcon;
        public static final int carRentalName = R.id.carRentalName;
        public static final int carServiceIcon = R.id.carServiceIcon;
        public static final int carServiceName = R.id.carServiceName;
        public static final int categoryValue = R.id.categoryValue;
        public static final int checkin = R.id.checkin;
        public static final int citiesValue = R.id.citiesValue;
        public static final int city = R.id.city;
        public static final int cityValue = R.id.cityValue;
        public static final int coachCircle = R.id.coachCircle;
        public static final int coachLabel = R.id.coachLabel;
        public static final int coachStub = R.id.coachStub;
        public static final int coachValue = R.id.coachValue;
        public static final int coachVerticalLine = R.id.coachVerticalLine;
        public static final int confirmationCircle = R.id.confirmationCircle;
        public static final int confirmationLabel = R.id.confirmationLabel;
        public static final int confirmationStub = R.id.confirmationStub;
        public static final int confirmationValue = R.id.confirmationValue;
        public static final int confirmationVerticalLine = R.id.confirmationVerticalLine;
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int content_stub = R.id.content_stub;
        public static final int contentTextView = R.id.contentTextView;
        public static final int dateCircle = R.id.dateCircle;
        public static final int dateValue = R.id.dateValue;
        public static final int dateVerticalLine = R.id.dateVerticalLine;
        public static final int delete = R.id.delete;
        public static final int departureCircle = R.id.departureCircle;
        public static final int departureLabel = R.id.departureLabel;
        public static final int departureStatus = R.id.departureStatus;
        public static final int departureStub = R.id.departureStub;
        public static final int departureValue = R.id.departureValue;
        public static final int departureVerticalLine = R.id.departureVerticalLine;
        public static final int duration = R.id.duration;
        public static final int explore = R.id.explore;
        public static final int flightNumberCircle = R.id.flightNumberCircle;
        public static final int flightNumberLabel = R.id.flightNumberLabel;
        public static final int flightNumberStub = R.id.flightNumberStub;
        public static final int flightNumberValue = R.id.flightNumberValue;
        public static final int flightNumberVerticalLine = R.id.flightNumberVerticalLine;
        public static final int floatingActionButton = R.id.floatingActionButton;
        public static final int fromAirportCode = R.id.fromAirportCode;
        public static final int fullscreen = R.id.fullscreen;
        public static final int gateCircle = R.id.gateCircle;
        public static final int gateLabel = R.id.gateLabel;
        public static final int gateStub = R.id.gateStub;
        public static final int gateValue = R.id.gateValue;
        public static final int gateVerticalLine = R.id.gateVerticalLine;
        public static final int headerTextView = R.id.headerTextView;
        public static final int hotelIcon = R.id.hotelIcon;
        public static final int hotelName = R.id.hotelName;
        public static final int ITEM_TYPE = R.id.ITEM_TYPE;
        public static final int largeCircle = R.id.largeCircle;
        public static final int locationCircle = R.id.locationCircle;
        public static final int locationLabel = R.id.locationLabel;
        public static final int locationStub = R.id.locationStub;
        public static final int locationValue = R.id.locationValue;
        public static final int locationVerticalLine = R.id.locationVerticalLine;
        public static final int manualCircle = R.id.manualCircle;
        public static final int meetingIcon = R.id.meetingIcon;
        public static final int meetingName = R.id.meetingName;
        public static final int my_awesome_toolbar = R.id.my_awesome_toolbar;
        public static final int numberCircle = R.id.numberCircle;
        public static final int numberLabel = R.id.numberLabel;
        public static final int numberStub = R.id.numberStub;
        public static final int numberValue = R.id.numberValue;
        public static final int numberVerticalLine = R.id.numberVerticalLine;
        public static final int poiIcon = R.id.poiIcon;
        public static final int poiName = R.id.poiName;
        public static final int railItemIcon = R.id.railItemIcon;
        public static final int railItemName = R.id.railItemName;
        public static final int rightView = R.id.rightView;
        public static final int rightViewContainer = R.id.rightViewContainer;
        public static final int ripple = R.id.ripple;
        public static final int ROW_TYPE = R.id.ROW_TYPE;
        public static final int seatCircle = R.id.seatCircle;
        public static final int seatLabel = R.id.seatLabel;
        public static final int seatStub = R.id.seatStub;
        public static final int seatValue = R.id.seatValue;
        public static final int seatVerticalLine = R.id.seatVerticalLine;
        public static final int smallCircle = R.id.smallCircle;
        public static final int snackbar_action = R.id.snackbar_action;
        public static final int snackbar_text = R.id.snackbar_text;
        public static final int statusCircle = R.id.statusCircle;
        public static final int statusVerticalLine = R.id.statusVerticalLine;
        public static final int subTitle = R.id.subTitle;
        public static final int subtitle = R.id.subtitle;
        public static final int takemehere = R.id.takemehere;
        public static final int terminalCircle = R.id.terminalCircle;
        public static final int terminalLabel = R.id.terminalLabel;
        public static final int terminalStub = R.id.terminalStub;
        public static final int terminalValue = R.id.terminalValue;
        public static final int terminalVerticalLine = R.id.terminalVerticalLine;
        public static final int textView = R.id.textView;
        public static final int timeline_layout = R.id.timeline_layout;
        public static final int timeline_recyclerview = R.id.timeline_recyclerview;
        public static final int title = R.id.title;
        public static final int toAirportCode = R.id.toAirportCode;
        public static final int transportIcon = R.id.transportIcon;
        public static final int verticalLine = R.id.verticalLine;
        public static final int address = R.id.address;
        public static final int date = R.id.date;
        public static final int day = R.id.day;
        public static final int dayOfMonth = R.id.dayOfMonth;
        public static final int event_container = R.id.event_container;
        public static final int month = R.id.month;
        public static final int name = R.id.name;
    }

    /** R.id */
    public static final class id {
    }

    /** R.id */
    public static final class Id2 {
    }

    /** R.integer */
    public static final class Int {
        public static final int hotelReceiptHoursBeforeCheckout = R.integer.hotelReceiptHoursBeforeCheckout;
    }

    /** R.layout */
    public static final class Layout {
        public static final int activity_main = R.layout.activity_main;
        public static final int fragment_empty_timeline = R.layout.fragment_empty_timeline;
        public static final int fragment_shortcut_dialog = R.layout.fragment_shortcut_dialog;
        public static final int fragment_timeline = R.layout.fragment_timeline;
        public static final int list_item_actionablelist = R.layout.list_item_actionablelist;
        public static final int list_item_addhotel = R.layout.list_item_addhotel;
        public static final int list_item_car_rental = R.layout.list_item_car_rental;
        public static final int list_item_carservice = R.layout.list_item_carservice;
        public static final int list_item_crosssell = R.layout.list_item_crosssell;
        public static final int list_item_divider = R.layout.list_item_divider;
        public static final int list_item_divider_image = R.layout.list_item_divider_image;
        public static final int list_item_flight = R.layout.list_item_flight;
        public static final int list_item_hotel = R.layout.list_item_hotel;
        public static final int list_item_meeting = R.layout.list_item_meeting;
        public static final int list_item_nofuture = R.layout.list_item_nofuture;
        public static final int list_item_poi = R.layout.list_item_poi;
        public static final int list_item_rail = R.layout.list_item_rail;
        public static final int shortcut_carrental_stub = R.layout.shortcut_carrental_stub;
        public static final int shortcut_carservice_stub = R.layout.shortcut_carservice_stub;
        public static final int shortcut_flight_stub = R.layout.shortcut_flight_stub;
        public static final int shortcut_hotel_stub = R.layout.shortcut_hotel_stub;
        public static final int shortcut_meeting_stub = R.layout.shortcut_meeting_stub;
        public static final int shortcut_poi_stub = R.layout.shortcut_poi_stub;
        public static final int shortcut_rail_stub = R.layout.shortcut_rail_stub;
        public static final int list_item_event = R.layout.list_item_event;
        public static final int list_item_event_header = R.layout.list_item_event_header;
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
        public static final int book_a_hotel_near_for_ld_nights = R.string.book_a_hotel_near_for_ld_nights;
        public static final int Call = R.string.Call;
        public static final int Cancel = R.string.Cancel;
        public static final int Cancelled = R.string.Cancelled;
        public static final int car_pick_up = R.string.car_pick_up;
        public static final int car_return = R.string.car_return;
        public static final int CheckInWithApp = R.string.CheckInWithApp;
        public static final int CheckInWithWeb = R.string.CheckInWithWeb;
        public static final int DropOffLocation = R.string.DropOffLocation;
        public static final int EmptyTimelineLink = R.string.EmptyTimelineLink;
        public static final int inAppName = R.string.inAppName;
        public static final int item_deleted = R.string.item_deleted;
        public static final int LinkText = R.string.LinkText;
        public static final int Offices = R.string.Offices;
        public static final int OK = R.string.OK;
        public static final int On_time = R.string.On_time;
        public static final int PickUpLocation = R.string.PickUpLocation;
        public static final int PleaseSelectCheckIn = R.string.PleaseSelectCheckIn;
        public static final int return_to_present = R.string.return_to_present;
        public static final int StartBuildingTogether = R.string.StartBuildingTogether;
        public static final int SureDelete = R.string.SureDelete;
        public static final int TapToBookAHotel = R.string.TapToBookAHotel;
        public static final int Undo = R.string.Undo;
        public static final int Welcome = R.string.Welcome;
        public static final int Yes = R.string.Yes;
    }

    /** R.string */
    public static final class Strings {
        public static final int to = R.string.to;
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
        public static final int FontTypeT2 = R.style.FontTypeT2;
    }
}
