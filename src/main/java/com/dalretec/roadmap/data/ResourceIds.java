/*
 * groups int constants into three nested holder classes: attribute ids, language ids and string
 * ids. There is no logic, and other code reads these fields by name wherever an id is needed.
 * Every field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies its value into each class that uses it. A changed value only reaches those
 * callers once they are recompiled as well.
 */
package com.dalretec.roadmap.data;

/**
 * the outer class has no fields or methods of its own; it only groups the three holders below
 * under one name.
 */
public final class ResourceIds {

    /**
     * the first five values run consecutively from 2131623936 to 2131623940, while the last three
     * jump ahead to 2131623952 and 2131623971, so the values do not form a dense range and cannot
     * be derived by offset from a neighbour.
     */
    public static final class AttributeIds {
        public static final int abc_action_bar_embed_tabs = 2131623936;
        public static final int abc_allow_stacked_button_bar = 2131623937;
        public static final int abc_config_actionMenuItemAllCaps = 2131623938;
        public static final int abc_config_closeDialogWhenTouchOutside = 2131623939;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131623940;
        public static final int enableExternalMenuLinks = 2131623952;
        public static final int parseCars = 2131623971;
        public static final int parseHotels = 2131623972;
    }

    /**
     * a single constant, kept in its own holder class apart from the string ids.
     */
    public static final class LanguageIds {
        public static final int SUPPORTED_LANGUAGES = 2131361804;
    }

    /**
     * names are in character-code order with uppercase before lowercase, so Airport follows
     * AZURE_POI_URL and Terminal follows TRIP_DELETE_URL_SUFFIX_V2; ga_trackingId at the end is
     * the one field outside that order. Values do not follow name order, so a field's position
     * says nothing about its value.
     */
    public static final class StringIds {
        /**
         * many names come in PREFIX and SUFFIX pairs whose values are adjacent, as here with
         * 2131231943 and 2131231944.
         */
        public static final int ABOUT_PREFIX = 2131231943;
        public static final int ABOUT_SUFFIX = 2131231944;
        public static final int AIRLINE_LOGO_PREFIX = 2131231945;
        public static final int AIRLINE_LOGO_SUFFIX = 2131231946;
        public static final int APP_SETTINGS_PREFIX = 2131231947;
        public static final int APP_SETTINGS_SUFFIX = 2131231948;
        public static final int AUTHENTICATION_LOGIN_TOKEN = 2131231949;
        /**
         * seven AUTHENTICATION_URL_ ids follow: a prefix, a suffix and five others, so this group
         * is more than a simple pair.
         */
        public static final int AUTHENTICATION_URL_CODE_REQUEST_EMAIL = 2131231950;
        public static final int AUTHENTICATION_URL_CODE_REQUEST_PHONE = 2131231951;
        public static final int AUTHENTICATION_URL_PREFIX = 2131231952;
        public static final int AUTHENTICATION_URL_PRE_MERCHANT_ID = 2131231953;
        public static final int AUTHENTICATION_URL_SUFFIX = 2131231954;
        public static final int AUTHENTICATION_URL_VERIFICATION_EMAIL = 2131231955;
        public static final int AUTHENTICATION_URL_VERIFICATION_PHONE = 2131231956;
        /**
         * the three AZURE_ ids have no prefix and suffix split; each one stands alone.
         */
        public static final int AZURE_FILTER_URL = 2131231957;
        public static final int AZURE_PHOTO_URL = 2131231958;
        public static final int AZURE_POI_URL = 2131231959;
        /**
         * Airport is mixed case, unlike its neighbours, and code that refers to it must use the
         * name exactly as written.
         */
        public static final int Airport = 2131230897;
        public static final int CONTACT_URL_PREFIX = 2131231962;
        public static final int CONTACT_URL_SUFFIX = 2131231963;
        public static final int DB_COUNTRY_CODES_VERSION = 2131231972;
        public static final int DEALS_URL_IMAGE_SUFFIX = 2131231973;
        public static final int DEALS_URL_PREFIX = 2131231974;
        public static final int DEALS_URL_SUFFIX = 2131231975;
        public static final int DEREGISTER_URL_PREFIX = 2131231976;
        public static final int DEREGISTER_URL_SUFFIX = 2131231977;
        public static final int FALLBACK_LANGUAGE = 2131231981;
        public static final int FAQ_URL_PREFIX = 2131231982;
        public static final int FAQ_URL_SUFFIX = 2131231983;
        public static final int FLIGHT_URL_PREFIX = 2131231984;
        /**
         * FLIGHT_URL has one prefix and two different suffixes, so it is not a one-to-one pair.
         */
        public static final int FLIGHT_URL_SUFFIX_ADDFLIGHT = 2131231985;
        public static final int FLIGHT_URL_SUFFIX_GETFLIGHTS = 2131231986;
        public static final int GENERIC_TRIP_DELETE_URL_PREFIX = 2131231989;
        public static final int GENERIC_TRIP_DELETE_URL_SUFFIX = 2131231990;
        public static final int HOTEL_URL_PREFIX = 2131231991;
        public static final int HOTEL_URL_SUFFIX = 2131231992;
        public static final int MENU_LINK_PREFIX = 2131231997;
        public static final int MENU_LINK_SUFFIX = 2131231998;
        public static final int MERCHANT_ID = 2131231999;
        public static final int MYTRIPS_URL_PREFIX = 2131232000;
        public static final int MYTRIPS_URL_SUFFIX = 2131232001;
        /**
         * NO_CONNECTION and SERVER_ERROR hold values well below their uppercase neighbours, for
         * example 2131231224 here against 2131232001 just above.
         */
        public static final int NO_CONNECTION = 2131231224;
        public static final int REGISTER_URL_PREFIX = 2131232007;
        public static final int REGISTER_URL_SUFFIX = 2131232008;
        public static final int RENTAL_CAR_URL_PREFIX = 2131232009;
        public static final int RENTAL_CAR_URL_SUFFIX = 2131232010;
        public static final int REVIEW_URL_PREFIX = 2131232011;
        public static final int REVIEW_URL_QUERY = 2131232012;
        public static final int REVIEW_URL_SUFFIX = 2131232013;
        /**
         * the ROME2RIO_ ids split into separate query and suffix parts for autocomplete, geocode
         * and search, plus a base url and two key fields; only search has an extra destination
         * query.
         */
        public static final int ROME2RIO_AUTOCOMPLETE_QUERY = 2131232014;
        public static final int ROME2RIO_AUTOCOMPLETE_SUFFIX = 2131232015;
        public static final int ROME2RIO_BASE_URL = 2131232016;
        public static final int ROME2RIO_GEOCODE_QUERY = 2131232017;
        public static final int ROME2RIO_GEOCODE_SUFFIX = 2131232018;
        public static final int ROME2RIO_KEY = 2131232019;
        public static final int ROME2RIO_KEY_QUERY = 2131232020;
        public static final int ROME2RIO_SEARCH_QUERY = 2131232021;
        public static final int ROME2RIO_SEARCH_QUERY_DESTINATION = 2131232022;
        public static final int ROME2RIO_SEARCH_SUFFIX = 2131232023;
        public static final int SD_BASE_URL = 2131232026;
        public static final int SD_ENVIRONMENT = 2131232027;
        public static final int SERVER_ERROR = 2131231342;
        public static final int TIMELINE_MANUAL_URL_PREFIX = 2131232033;
        public static final int TIMELINE_MANUAL_URL_SUFFIX = 2131232034;
        public static final int TRIP_DELETE_URL_PREFIX = 2131232035;
        public static final int TRIP_DELETE_URL_SUFFIX = 2131232036;
        /**
         * TRIP_DELETE_URL keeps two suffixes, a plain one and one marked V2, beside the separate
         * GENERIC_TRIP_DELETE_URL pair above.
         */
        public static final int TRIP_DELETE_URL_SUFFIX_V2 = 2131232037;
        public static final int Terminal = 2131231384;
        /**
         * the WEATHER_ group has three query ids between its prefix and suffix, for airport, days
         * and lat-lon.
         */
        public static final int WEATHER_PREFIX = 2131232044;
        public static final int WEATHER_QUERY_AIRPORT = 2131232045;
        public static final int WEATHER_QUERY_DAYS = 2131232046;
        public static final int WEATHER_QUERY_LAT_LON = 2131232047;
        public static final int WEATHER_SUFFIX = 2131232048;
        /**
         * the abc_ run has consecutive values, one for each name, from 2131230720 up to
         * 2131230738.
         */
        public static final int abc_action_bar_home_description = 2131230720;
        public static final int abc_action_bar_home_description_format = 2131230721;
        public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
        public static final int abc_action_bar_up_description = 2131230723;
        public static final int abc_action_menu_overflow_description = 2131230724;
        public static final int abc_action_mode_done = 2131230725;
        public static final int abc_activity_chooser_view_see_all = 2131230726;
        public static final int abc_activitychooserview_choose_application = 2131230727;
        public static final int abc_capital_off = 2131230728;
        public static final int abc_capital_on = 2131230729;
        public static final int abc_search_hint = 2131230730;
        public static final int abc_searchview_description_clear = 2131230731;
        public static final int abc_searchview_description_query = 2131230732;
        public static final int abc_searchview_description_search = 2131230733;
        public static final int abc_searchview_description_submit = 2131230734;
        public static final int abc_searchview_description_voice = 2131230735;
        public static final int abc_shareactionprovider_share_with = 2131230736;
        public static final int abc_shareactionprovider_share_with_application = 2131230737;
        public static final int abc_toolbar_collapse_description = 2131230738;
        public static final int app_name = 2131232064;
        /**
         * the common_ entries continue that same consecutive run, from 2131230739 to 2131230758.
         */
        public static final int common_google_play_services_enable_button = 2131230739;
        public static final int common_google_play_services_enable_text = 2131230740;
        public static final int common_google_play_services_enable_title = 2131230741;
        public static final int common_google_play_services_install_button = 2131230742;
        public static final int common_google_play_services_install_text_phone = 2131230743;
        public static final int common_google_play_services_install_text_tablet = 2131230744;
        public static final int common_google_play_services_install_title = 2131230745;
        public static final int common_google_play_services_notification_ticker = 2131230746;
        public static final int common_google_play_services_unknown_issue = 2131230747;
        public static final int common_google_play_services_unsupported_text = 2131230748;
        public static final int common_google_play_services_unsupported_title = 2131230749;
        public static final int common_google_play_services_update_button = 2131230750;
        public static final int common_google_play_services_update_text = 2131230751;
        public static final int common_google_play_services_update_title = 2131230752;
        public static final int common_google_play_services_updating_text = 2131230753;
        public static final int common_google_play_services_updating_title = 2131230754;
        public static final int common_google_play_services_wear_update_text = 2131230755;
        public static final int common_open_on_phone = 2131230756;
        public static final int common_signin_button_text = 2131230757;
        public static final int common_signin_button_text_long = 2131230758;
        /**
         * gcm_defaultSenderId through google_crash_reporting_api_key take consecutive values from
         * 2131232077 to 2131232080.
         */
        public static final int gcm_defaultSenderId = 2131232077;
        public static final int google_api_key = 2131232078;
        public static final int google_app_id = 2131232079;
        public static final int google_crash_reporting_api_key = 2131232080;
        public static final int hello = 2131232081;
        public static final int loading = 2131232084;
        /**
         * this value, 2131230762, lies just past the common_ run, which ends at 2131230758.
         */
        public static final int status_bar_notification_info_overflow = 2131230762;
        /**
         * ga_trackingId is placed last, out of name order, yet its value 2131232076 comes directly
         * before that of gcm_defaultSenderId, 2131232077.
         */
        public static final int ga_trackingId = 2131232076;
    }
}
