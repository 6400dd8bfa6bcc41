package com.ixsatix.travel;

/**
 * The app's resources under the names its code reads them by: each nested class stands for one
 * resource type of R, and each member is the R constant of the resource it names.
 */
public final class AppResources {

    /** R.anim */
    public static final class Anim {
    }

    /** R.anim */
    public static final class anim {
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
        public static final int roadmapAutocompleteBackground = R.color.roadmapAutocompleteBackground;
    }

    /** R.color */
    public static final class color2 {
    }

    /** R.dimen */
    public static final class Dimen {
    }

    /** R.drawable */
    public static final class Drawable {
    }

    /** R.drawable */
    public static final class drawable {
        public static final int rm_icon_rental = R.drawable.rm_icon_rental;
    }

    /** R.drawable */
    public static final class Drawable2 {
        public static final int powered_by_google_dark = R.drawable.powered_by_google_dark;
        public static final int rm_icon_copy = R.drawable.rm_icon_copy;
        public static final int rm_icon_email = R.drawable.rm_icon_email;
        public static final int rm_icon_pickupreturn = R.drawable.rm_icon_pickupreturn;
        public static final int rm_icon_rental = R.drawable.rm_icon_rental;
    }

    /** R.drawable */
    public static final class drawable2 {
    }

    /** R.style */
    public static final class FontType {
    }

    /** R.id */
    public static final class Id {
        public static final int add_trip_item_flight = R.id.add_trip_item_flight;
        public static final int add_trip_item_forward_emails = R.id.add_trip_item_forward_emails;
        public static final int add_trip_item_hotel = R.id.add_trip_item_hotel;
        public static final int add_trip_item_rental_car = R.id.add_trip_item_rental_car;
        public static final int addButton = R.id.addButton;
        public static final int buttonContainer = R.id.buttonContainer;
        public static final int confirmationCode = R.id.confirmationCode;
        public static final int container = R.id.container;
        public static final int coverViewContainer = R.id.coverViewContainer;
        public static final int fragment = R.id.fragment;
        public static final int hotel_autocomplete_item_subtitle = R.id.hotel_autocomplete_item_subtitle;
        public static final int hotel_autocomplete_item_title = R.id.hotel_autocomplete_item_title;
        public static final int lightningRod = R.id.lightningRod;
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
        public static final int pickUpDate = R.id.pickUpDate;
        public static final int pickUpDateContainer = R.id.pickUpDateContainer;
        public static final int pickUpDateImage = R.id.pickUpDateImage;
        public static final int pickUpImage = R.id.pickUpImage;
        public static final int pickUpLocation = R.id.pickUpLocation;
        public static final int poweredByGoogle = R.id.poweredByGoogle;
        public static final int returnDate = R.id.returnDate;
        public static final int returnDateContainer = R.id.returnDateContainer;
        public static final int returnDateImage = R.id.returnDateImage;
        public static final int returnImage = R.id.returnImage;
        public static final int returnLocation = R.id.returnLocation;
        public static final int secondParagraph = R.id.secondParagraph;
        public static final int time_add = R.id.time_add;
        public static final int time_end = R.id.time_end;
        public static final int time_end_button = R.id.time_end_button;
        public static final int time_end_date = R.id.time_end_date;
        public static final int time_start = R.id.time_start;
        public static final int time_start_button = R.id.time_start_button;
        public static final int time_start_date = R.id.time_start_date;
        public static final int time_title = R.id.time_title;
    }

    /** R.id */
    public static final class id {
        public static final int fragment = R.id.fragment;
    }

    /** R.id */
    public static final class Id2 {
        public static final int manual_hotel_autocomplete = R.id.manual_hotel_autocomplete;
        public static final int manual_hotel_autocomplete_clear = R.id.manual_hotel_autocomplete_clear;
        public static final int manual_hotel_poweredbygoogle = R.id.manual_hotel_poweredbygoogle;
    }

    /** R.integer */
    public static final class Int {
    }

    /** R.layout */
    public static final class Layout {
        public static final int activity_add_trip_item_menu = R.layout.activity_add_trip_item_menu;
        public static final int activity_forward_emails = R.layout.activity_forward_emails;
        public static final int activity_manual_fligth = R.layout.activity_manual_fligth;
        public static final int activity_manual_hotel_time = R.layout.activity_manual_hotel_time;
        public static final int activity_manual_rental_car_references = R.layout.activity_manual_rental_car_references;
        public static final int fragment_forward_emails = R.layout.fragment_forward_emails;
        public static final int fragment_manual_fligth = R.layout.fragment_manual_fligth;
        public static final int fragment_manual_hotel_time = R.layout.fragment_manual_hotel_time;
        public static final int fragment_manual_rental_car = R.layout.fragment_manual_rental_car;
        public static final int fragment_manual_rental_car_references = R.layout.fragment_manual_rental_car_references;
        public static final int fragment_time = R.layout.fragment_time;
        public static final int hotel_autocomplete_item = R.layout.hotel_autocomplete_item;
    }

    /** R.layout */
    public static final class layout {
        public static final int activity_manual_rental_car = R.layout.activity_manual_rental_car;
    }

    /** R.layout */
    public static final class Layout2 {
        public static final int activity_manual_hotel = R.layout.activity_manual_hotel;
        public static final int fragment_manual_hotel = R.layout.fragment_manual_hotel;
    }

    /** R.string */
    public static final class string {
        public static final int something_went_wrong_sorry_we_ran_into_a_problem = R.string.something_went_wrong_sorry_we_ran_into_a_problem;
    }

    /** R.string */
    public static final class StringRes {
        public static final int AddedToTimeline = R.string.AddedToTimeline;
        public static final int barcode_is_not_recognized_please_scan_again = R.string.barcode_is_not_recognized_please_scan_again;
        public static final int bookingConfirmationMailAddress = R.string.bookingConfirmationMailAddress;
        public static final int CopyEmailAddress = R.string.CopyEmailAddress;
        public static final int could_not_verify_flight = R.string.could_not_verify_flight;
        public static final int CouldNotBeAddedToTimeline = R.string.CouldNotBeAddedToTimeline;
        public static final int EmailAddressCopiedAlertDescription = R.string.EmailAddressCopiedAlertDescription;
        public static final int EmailAddressCopiedAlertTitle = R.string.EmailAddressCopiedAlertTitle;
        public static final int empty_fields = R.string.empty_fields;
        public static final int ForwardBookingsDescription2 = R.string.ForwardBookingsDescription2;
        public static final int incorrect_fields = R.string.incorrect_fields;
        public static final int internet_appears_to_be_offline = R.string.internet_appears_to_be_offline;
        public static final int please_try_again = R.string.please_try_again;
        public static final int sorry_we_were_not_able_to_verify_your_flight_please_try_a_different_flight_number = R.string.sorry_we_were_not_able_to_verify_your_flight_please_try_a_different_flight_number;
        public static final int SuccessfullyAddedToTimeline = R.string.SuccessfullyAddedToTimeline;
        public static final int the_length_of_the_flight_number_needs_to_be_between_4_and_7_characters = R.string.the_length_of_the_flight_number_needs_to_be_between_4_and_7_characters;
        public static final int you_forgot_to_fill_in_the_fields = R.string.you_forgot_to_fill_in_the_fields;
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
