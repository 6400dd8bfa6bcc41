package com.ixsatix.travel;

/**
 * The app's resources under the names its code reads them by: each nested class stands for one
 * resource type of R, and each member is the R constant of the resource it names.
 */
public final class AppResources {

    /** R.anim */
    public static final class Anim {
        public static final int abc_fade_out = R.anim.abc_fade_out;
        public static final int fade_out_medium = R.anim.fade_out_medium;
        public static final int slide_in_bottom = R.anim.slide_in_bottom;
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int slide_out_bottom = R.anim.slide_out_bottom;
        public static final int stay = R.anim.stay;
    }

    /** R.anim */
    public static final class anim {
    }

    /** R.attr */
    public static final class Attr {
    }

    /** R.bool */
    public static final class Bool {
        public static final int enableEulaRequirement = R.bool.enableEulaRequirement;
        public static final int enableLimitedEmailDomainsForLogin = R.bool.enableLimitedEmailDomainsForLogin;
        public static final int enableLoginWithEmail = R.bool.enableLoginWithEmail;
        public static final int enableMultiOffice = R.bool.enableMultiOffice;
        public static final int enableRootDetection = R.bool.enableRootDetection;
        public static final int storeEmailAndPhoneNumber = R.bool.storeEmailAndPhoneNumber;
        public static final int stretchSplashImage = R.bool.stretchSplashImage;
    }

    /** R.color */
    public static final class Color {
    }

    /** R.color */
    public static final class color {
    }

    /** R.color */
    public static final class Color2 {
        public static final int black = R.color.black;
        public static final int linkColor = R.color.linkColor;
        public static final int roadmapSucceed = R.color.roadmapSucceed;
        public static final int roadmapWebviewProgressBar = R.color.roadmapWebviewProgressBar;
        public static final int secondary = R.color.secondary;
        public static final int white = R.color.white;
        public static final int white_transparent = R.color.white_transparent;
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
    }

    /** R.drawable */
    public static final class Drawable2 {
        public static final int logo_login = R.drawable.logo_login;
        public static final int rm_icon_action = R.drawable.rm_icon_action;
        public static final int rm_icon_verifycode = R.drawable.rm_icon_verifycode;
        public static final int tutorial_shortcuts = R.drawable.tutorial_shortcuts;
    }

    /** R.drawable */
    public static final class drawable2 {
    }

    /** R.style */
    public static final class FontType {
        public static final int FontTypeT2 = R.style.FontTypeT2;
    }

    /** R.id */
    public static final class Id {
        public static final int address = R.id.address;
        public static final int buttonContainer = R.id.buttonContainer;
        public static final int closeButtonContainer = R.id.closeButtonContainer;
        public static final int container = R.id.container;
        public static final int date = R.id.date;
        public static final int day = R.id.day;
        public static final int dayOfMonth = R.id.dayOfMonth;
        public static final int dealsPager = R.id.dealsPager;
        public static final int event_container = R.id.event_container;
        public static final int fzProgressBar = R.id.fzProgressBar;
        public static final int imageView = R.id.imageView;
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
        public static final int month = R.id.month;
        public static final int name = R.id.name;
        public static final int pageIndicator = R.id.pageIndicator;
        public static final int splashImageView = R.id.splashImageView;
        public static final int titleView = R.id.titleView;
        public static final int verification_code = R.id.verification_code;
        public static final int verification_logo = R.id.verification_logo;
        public static final int verification_text = R.id.verification_text;
        public static final int verticalLine = R.id.verticalLine;
        public static final int webframe = R.id.webframe;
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
        public static final int activity_tutorial = R.layout.activity_tutorial;
        public static final int activity_tutorial_pager = R.layout.activity_tutorial_pager;
        public static final int fragment_login_accept = R.layout.fragment_login_accept;
        public static final int fragment_login_acceptdetail = R.layout.fragment_login_acceptdetail;
        public static final int fragment_login_email = R.layout.fragment_login_email;
        public static final int fragment_login_phone = R.layout.fragment_login_phone;
        public static final int fragment_tutorial_generic = R.layout.fragment_tutorial_generic;
        public static final int fragment_verification = R.layout.fragment_verification;
        public static final int list_item_event = R.layout.list_item_event;
        public static final int list_item_event_header = R.layout.list_item_event_header;
        public static final int splash_activity = R.layout.splash_activity;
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
        public static final int AcceptUserAgreementText = R.string.AcceptUserAgreementText;
        public static final int Blocked = R.string.Blocked;
        public static final int CodeVerificationCallText = R.string.CodeVerificationCallText;
        public static final int Confirmation = R.string.Confirmation;
        public static final int CorporateEmailAddress = R.string.CorporateEmailAddress;
        public static final int Edit = R.string.Edit;
        public static final int OK = R.string.OK;
        public static final int PleaseLoginWithCorporateAddress = R.string.PleaseLoginWithCorporateAddress;
        public static final int PressAndHoldForShortcuts = R.string.PressAndHoldForShortcuts;
        public static final int RootedDeviceDetectedTitle = R.string.RootedDeviceDetectedTitle;
        public static final int SERVER_ERROR = R.string.SERVER_ERROR;
        public static final int Send = R.string.Send;
        public static final int SorryYoureLoggedOutPleaseLogin = R.string.SorryYoureLoggedOutPleaseLogin;
        public static final int Support = R.string.Support;
        public static final int UnsafeDeviceDetectedMessage = R.string.UnsafeDeviceDetectedMessage;
        public static final int UserAgreement = R.string.UserAgreement;
        public static final int all_day = R.string.all_day;
        public static final int eulaUrl = R.string.eulaUrl;
        public static final int inAppName = R.string.inAppName;
        public static final int invalid_code = R.string.invalid_code;
        public static final int invalid_email_address = R.string.invalid_email_address;
        public static final int invalid_phonenumber = R.string.invalid_phonenumber;
        public static final int maximum_requests = R.string.maximum_requests;
        public static final int name = R.string.name;
        public static final int oops = R.string.oops;
        public static final int server_error = R.string.server_error;
        public static final int the_confirmation_code_will_be_sent_to_the_mail_address_above = R.string.the_confirmation_code_will_be_sent_to_the_mail_address_above;
        public static final int the_confirmation_code_will_be_sent_to_the_phonenumber_above = R.string.the_confirmation_code_will_be_sent_to_the_phonenumber_above;
        public static final int the_email_address_entered_appears_to_be_invalid = R.string.the_email_address_entered_appears_to_be_invalid;
        public static final int the_number_entered_appears_to_be_invalid_for = R.string.the_number_entered_appears_to_be_invalid_for;
        public static final int the_verification_code_entered_appears_to_be_invalid = R.string.the_verification_code_entered_appears_to_be_invalid;
        public static final int you_have_reached_the_maximum_amount_of_attempts_for_this_verification_code = R.string.you_have_reached_the_maximum_amount_of_attempts_for_this_verification_code;
        public static final int you_have_reached_the_maximum_amount_of_code_requests_please_login_first = R.string.you_have_reached_the_maximum_amount_of_code_requests_please_login_first;
        public static final int your_code_was_sent_to = R.string.your_code_was_sent_to;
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
