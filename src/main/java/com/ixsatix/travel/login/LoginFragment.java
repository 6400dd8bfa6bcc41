/*
 * Runs the login verification screen. As soon as the view is created it asks the server to send a
 * one-time code by SMS or email, then waits for the user to type a four-digit code and posts it
 * for verification. Phone or email mode is decided once from the fragment arguments and cached; it
 * selects the request URLs and bodies, the on-screen message and the suffix of every analytics
 * event. A successful verification stores the returned token, sets the device id as the push
 * identity, registers the device and moves to MainActivity. The lifecycle callbacks at the end of
 * the class tear down the shared dialog field, the progress dialog and the phone-only countdown
 * timer.
 */
package com.ixsatix.travel.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.PinEntryView;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DurationFormatter;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.LinkSpanBuilder;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.appSettings.AppSettings;
import com.dalretec.roadmap.data.appSettings.AppSettingsLoader;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.parsers.DeviceIdParser;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.util.DeviceIdProvider;
import com.dalretec.roadmap.data.verification.SendCodeParser;
import com.dalretec.roadmap.data.verification.VerifyCodeParser;
import com.squareup.phrase.Phrase;
import com.urbanairship.UAirship;

import org.json.JSONObject;

public final class LoginFragment extends BaseFragment {

    /**
     * Supplies the fixed screen name that BaseFragment asks subclasses for.
     */
    @Override
    protected final String getScreenName() {
        return "Verification";
    }

    /**
     * Host activity, captured in onCreateView and used by every callback below for strings,
     * preferences and dialogs. It stays null until onCreateView has run.
     */
    Activity activity;

    /**
     * Either argument may be null. getLoginType treats a non-null phone number as phone login, so
     * pass a null phone to get email login. The keys written here must match the ones read in
     * getPhoneNumber and getEmailAddress.
     */
    public static LoginFragment newInstance(String phoneNumber, String emailAddress) {

        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();

        args.putString("phonenumber", phoneNumber);
        args.putString("emailaddress", emailAddress);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Set by attachListener during attach, which happens before onCreateView, so navigateToMain
     * can call it from there.
     */
    OnSwitchFragmentListener switchListener;
    PinEntryView codeInput;
    ProgressDialog progressDialog;
    /**
     * Holds the most recently shown message dialog. Each new error replaces it, and onPause
     * dismisses whichever one is visible.
     */
    MessageDialogFragment dialog;
    /**
     * Created only in phone mode, so it stays null for email login; cancelTimer checks for that.
     */
    private CountDownTimer codeTimer;

    TextView messageText;

    public LoginFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_verification, container, false);

        activity = getActivity();

        PreferencesManager prefs = new PreferencesManager(activity);
        boolean isLoggedIn = prefs.isLoggedIn();

        // A stored login goes straight to MainActivity; the rest of this method still runs
        // afterwards.
        if (isLoggedIn) {
            navigateToMain();

        }

        //setup logo
        ImageView logo = (ImageView) view.findViewById(AppResources.Id.verification_logo);
        int iconColor = ColorUtils2.getColor(activity, AppResources.Color2.roadmapSucceed);
        Drawable logoDrawable = IconDrawables.createIconFromResource(activity, AppResources.Drawable2.rm_icon_verifycode, iconColor, IconDrawables.IconSize.xlarge);
        logo.setImageDrawable(logoDrawable);

        // Created once here and reused for every verification attempt. It is shown before each
        // verify request and dismissed by the error paths and onDestroyView.
        progressDialog = LoadingDialog.create(activity);

        //setup the code input
        codeInput = (PinEntryView) view.findViewById(AppResources.Id.verification_code);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public final void afterTextChanged(Editable editable) {

                // Fires on every edit, including the clear after a rejected code. Only a length of
                // exactly four starts verification: typing "1", "2", "3" does nothing, and the
                // fourth digit "4" sends "1234". Clearing the field gives length 0 and sends
                // nothing.
                int viewLength = editable.length();
                if (viewLength == 4) {
                    //send the code

                    //get the code entered by the user
                    String code = codeInput.getText().toString();
                    int length = code.length();
                    // The code is read again from the view rather than from the Editable, and it
                    // must also be four characters long before a request is made.
                    if (length == 4) {


                        //show progressDialog
                        progressDialog.show();
                        Callback<String> callback = new Callback<String>() {
                            @Override
                            public final void onSuccess(CachedResponse<String> response) {

                                String result = response.data;
                                // A non-empty string is taken as the login token, while null or
                                // empty counts as a server error in the else branch. On success
                                // the phone countdown is cancelled first so its text stops
                                // updating.
                                if (result != null && result.length() > 0) {
                                    //success

                                    //cancel timer
                                    cancelTimer();

                                    //save the login token to preferences
                                    PreferencesManager prefs = new PreferencesManager(activity);
                                    prefs.putString("loginToken", result);

                                    //save the phonenumber or email address
                                    if (getResources().getBoolean(AppResources.Bool.storeEmailAndPhoneNumber)) {
                                        // Storing the login id depends on a boolean resource; when
                                        // it is off, only the token is kept.
                                        if (getLoginType() == LoginType.EMAIL) {
                                            prefs.putString("loginId", getEmailAddress());
                                        } else {
                                            prefs.putString("loginId", getPhoneNumber());
                                        }
                                    }

                                    //store the deviceId as the push provider id
                                    String deviceId = DeviceIdProvider.getDeviceId(activity);
                                    // The same device id becomes both the push alias and the named
                                    // user id, so pushes addressed to either one reach this
                                    // device.
                                    UAirship.shared().getPushManager().setAlias(deviceId);
                                    UAirship.shared().getNamedUser().setId(deviceId);

                                    //register the device
                                    Callback<String> registerCallback = new Callback<String>() {
                                        @Override
                                        public final void onSuccess(CachedResponse<String> response) {

                                            //navigate to main
                                            navigateToMain();
                                        }

                                        @Override
                                        public final void onError(ErrorResult error, int statusCode) {
                                            showVerificationError(error);
                                        }
                                    };

                                    // The register URL is assembled from a prefix and a suffix
                                    // string resource. On success it leads to navigateToMain, and
                                    // on error to showVerificationError.
                                    ServiceUrls urls = new ServiceUrls(activity);
                                    String url = urls.buildServiceUrl(urls.context.getString(ResourceIds.StringIds.REGISTER_URL_PREFIX),
                                            urls.context.getString(ResourceIds.StringIds.REGISTER_URL_SUFFIX));

                                    DeviceIdParser parser = new DeviceIdParser();

                                    CachingRequester<String> registerRequester = new CachingRequester<>(activity);
                                    registerRequester.callback = registerCallback;
                                    // The register request carries a null body and shares the
                                    // LOGIN loader id with the other requests. The success event
                                    // just below is tracked right after sending, before any answer
                                    // arrives.
                                    registerRequester.requestWithBody(url, parser, LoaderIds.LOGIN, null);

                                    //track event
                                    trackEvent("User successful authenticated");


                                } else {
                                    //server error
                                    String message = activity.getString(AppResources.StringRes.SERVER_ERROR);
                                    // Routed through showVerificationError, which also dismisses
                                    // the progress dialog.
                                    ErrorResult error = new ErrorResult("Northwind Service Fail", "Code verification error", message, activity);
                                    showVerificationError(error);
                                }


                            }

                            @Override
                            public final void onError(ErrorResult error, int statusCode) {


                                //hide progressDialog
                                if (progressDialog != null) {
                                    // The spinner is hidden first, so none of the three branches
                                    // below leaves it over a dialog.
                                    progressDialog.dismiss();
                                }

                                // On a 401 the user sees the invalid-code dialog and the field is
                                // emptied so a new code can be typed. The cleared text has length
                                // 0, so the watcher sends nothing.
                                if (statusCode == 401) {


                                    dialog = MessageDialogFragment.newInstance(
                                            4,
                                            2,
                                            activity.getString(AppResources.StringRes.invalid_code),
                                            activity.getString(AppResources.StringRes.the_verification_code_entered_appears_to_be_invalid),
                                            activity.getString(AppResources.StringRes.OK));

                                    dialog.showIfNotAdded(activity, "message");
                                    codeInput.setText("");

                                    //track event
                                    trackEvent("Code could not be verified");

                                } else if (statusCode == 403) {

                                    // On a 403 the attempts for this code are used up. The dialog
                                    // offers a Support button, and the field is left as it is.
                                    String title = activity.getString(AppResources.StringRes.Blocked);
                                    String message = activity.getString(AppResources.StringRes.you_have_reached_the_maximum_amount_of_attempts_for_this_verification_code);

                                    dialog = MessageDialogFragment.newInstance(
                                            3,
                                            2,
                                            title,
                                            message,
                                            activity.getString(AppResources.StringRes.Support));

                                    dialog.showIfNotAdded(activity, "message");

                                } else {

                                    // Any other status shows the server's own error descriptions.
                                    showVerificationError(error);
                                }
                            }


                        };

                        // The phone URL and body are set first as defaults, then replaced for the
                        // detected login type. getLoginType only returns PHONE or EMAIL, so one
                        // branch always applies.
                        ServiceUrls urls = new ServiceUrls(activity);

                        String url = urls.getVerificationPhoneUrl();
                        VerifyCodeParser parser = new VerifyCodeParser();
                        JSONObject bodyJson = VerifyCodeParser.buildPhoneVerificationRequest(getPhoneNumber(), code);

                        if (getLoginType() == LoginType.PHONE) {
                            url = urls.getVerificationPhoneUrl();
                            bodyJson = VerifyCodeParser.buildPhoneVerificationRequest(getPhoneNumber(), code);

                        } else if (getLoginType() == LoginType.EMAIL) {
                            // Email codes are checked against an authentication URL built from a
                            // resource path, with a body holding the email address and the code.
                            url = urls.getAuthenticationUrl(urls.context.getString(ResourceIds.StringIds.AUTHENTICATION_URL_VERIFICATION_EMAIL));
                            bodyJson = VerifyCodeParser.buildEmailVerificationRequest(getEmailAddress(), code);

                        }

                        CachingRequester<String> requester = new CachingRequester<>(activity);

                        requester.callback = callback;
                        // The progress dialog is already showing here and stays up until a
                        // callback dismisses it or the app navigates away.
                        requester.requestWithBody(url, parser, LoaderIds.LOGIN, bodyJson);

                        //track event
                        trackEvent("Send verification code to server");


                    }
                }
            }


        };
        // The watcher is attached to the inner input of the PinEntryView, while the key listener
        // below is set on the PinEntryView itself.
        codeInput.input.addTextChangedListener(textWatcher);

        //check if enter key is used, and show dialog
        codeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Only the key-up of Enter is handled, so a single press shows the dialog once
                // instead of on both down and up.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        int viewLength = codeInput.getText().length();
                        // Enter with fewer than four characters treats the code as invalid and
                        // clears the field. Returning false still lets the key event propagate.
                        if (viewLength < 4) {


                            dialog = MessageDialogFragment.newInstance(
                                    4,
                                    2,
                                    activity.getString(AppResources.StringRes.invalid_code),
                                    activity.getString(AppResources.StringRes.the_verification_code_entered_appears_to_be_invalid),
                                    activity.getString(AppResources.StringRes.OK));

                            dialog.showIfNotAdded(activity, "message");
                            codeInput.setText("");

                            //track event
                            trackEvent("Code could not be verified");
                        }
                    }

                }
                return false;
            }
        });

        //get messageText
        messageText = (TextView) view.findViewById(AppResources.Id.verification_text);

        // Handles the answer to the send-code request made at the end of this method. Its Boolean
        // data reports whether the server accepted the request.
        Callback<Boolean> callback = new Callback<Boolean>() {
            @Override
            public final void onSuccess(CachedResponse<Boolean> response) {

                LoginFragment owner = LoginFragment.this;

                // A false answer is reported only while the fragment is still attached, since the
                // response can arrive after the user has left.
                if (!response.data && owner.isAdded()) {

                    String message = owner.activity.getString(AppResources.StringRes.SERVER_ERROR);
                    ErrorResult error = new ErrorResult("Northwind Service Fail", "Error requesting sms", message, owner.activity);
                    owner.showRequestError(error);

                }
            }

            @Override
            public final void onError(ErrorResult error, int statusCode) {

                // On a 440 status, and only when limited email domains are enabled, the app
                // settings are loaded to build the message from their email templates. If the
                // settings fail to load, a fixed corporate-address message is shown instead. With
                // the flag off, the server's error is shown.
                if (statusCode == 440) {

                    if(getResources().getBoolean(AppResources.Bool.enableLimitedEmailDomainsForLogin)){
                        AppSettingsLoader.load(activity, new Callback<AppSettings>() {
                            @Override
                            public void onSuccess(CachedResponse<AppSettings> response) {
                                AppSettings data = response.data;
                                // Null settings pass null templates to buildAddressMessage.
                                String messageText = AddressFormatter.buildAddressMessage(activity, data != null ? data.emailTemplates : null);

                                dialog = MessageDialogFragment.newInstance(
                                        5,
                                        2,
                                        activity.getString(AppResources.StringRes.invalid_email_address),
                                        messageText,
                                        activity.getString(AppResources.StringRes.OK));

                                dialog.showIfNotAdded(activity, "message");

                            }

                            @Override
                            public void onError(ErrorResult error, int statusCode) {

                                String messageText = activity.getString(AppResources.StringRes.PleaseLoginWithCorporateAddress);

                                dialog = MessageDialogFragment.newInstance(
                                        5,
                                        2,
                                        activity.getString(AppResources.StringRes.invalid_email_address),
                                        messageText,
                                        activity.getString(AppResources.StringRes.OK));

                                dialog.showIfNotAdded(activity, "message");

                            }
                        });
                    }else {
                        showRequestError(error);
                    }
                } else if (statusCode == 403) {

                    // A 403 here means too many code requests; the dialog offers both OK and
                    // Support.
                    String title = activity.getString(AppResources.StringRes.maximum_requests);
                    String message = activity.getString(AppResources.StringRes.you_have_reached_the_maximum_amount_of_code_requests_please_login_first);

                    dialog = MessageDialogFragment.newInstanceFull(
                            2,
                            2,
                            title,
                            message,
                            activity.getString(AppResources.StringRes.OK),
                            activity.getString(AppResources.StringRes.Support),
                            1);

                    dialog.showIfNotAdded(activity, "message");

                } else {

                    showRequestError(error);
                }
            }
        };

        ServiceUrls urls = new ServiceUrls(activity);

        //set url, body
        String url = null;
        // Both url and bodyJson stay null until one of the login-type branches below sets them.
        JSONObject bodyJson = null;
        SendCodeParser parser = new SendCodeParser();

        String phoneNumber = getPhoneNumber();
        String emailAddress = getEmailAddress();

        if (getLoginType() == LoginType.PHONE) {
            url = urls.getAuthenticationUrl(urls.context.getString(ResourceIds.StringIds.AUTHENTICATION_URL_CODE_REQUEST_PHONE));
            bodyJson = SendCodeParser.buildPhoneRequest(phoneNumber);

            //start code-timer
            codeTimer = new CountDownTimer(120000L, 1000L) {
                // Called once per second for two minutes (120000 ms in 1000 ms steps). Each tick
                // rebuilds the message from the phone number and the remaining time as formatted
                // by DurationFormatter, and styles both.
                @Override
                public final void onTick(long millisUntilFinished) {

                    try {
                        String time = DurationFormatter.formatMinutesSeconds(millisUntilFinished);

                        Phrase helper = Phrase.from(activity.getString(AppResources.StringRes.CodeVerificationCallText));
                        helper.put("phonenumber", getPhoneNumber());
                        helper.put("minutes", time);

                        CharSequence response = helper.format();
                        new LinkSpanBuilder(activity, response.toString())
                                .applyTextAppearance(time, AppResources.FontType.FontTypeT2)
                                .applyTextAppearance(getPhoneNumber(), AppResources.FontType.FontTypeT2)
                                .applyTo(messageText);
                    } catch (Exception e) {
                        // Any exception while building the text stops the timer, so later ticks do
                        // not try again.
                        cancelTimer();
                    }


                }

                @Override
                public final void onFinish() {

                    // At the end the message shows a zero time. Only the time is styled here, and
                    // the text is set straight from the builder instead of through applyTo.
                    String time = DurationFormatter.formatMinutesSeconds(0L);

                    Phrase helper = Phrase.from(activity.getString(AppResources.StringRes.CodeVerificationCallText));
                    helper.put("phonenumber", getPhoneNumber());
                    helper.put("minutes", time);

                    CharSequence response = helper.format();

                    LinkSpanBuilder spanBuilder = new LinkSpanBuilder(activity, response.toString());
                    spanBuilder.applyTextAppearance(time, AppResources.FontType.FontTypeT2);
                    messageText.setText(spanBuilder.builder, TextView.BufferType.SPANNABLE);

                }
            };

            // The timer starts before the send-code request goes out, so the countdown runs while
            // that request is still in flight.
            codeTimer.start();


        } else if (getLoginType() == LoginType.EMAIL) {
            url = urls.getAuthenticationUrl(urls.context.getString(ResourceIds.StringIds.AUTHENTICATION_URL_CODE_REQUEST_EMAIL));
            bodyJson = SendCodeParser.buildEmailRequest(emailAddress);

            // In email mode the message is static: the base text, a space and the address, with
            // only the address styled.
            String baseMessage = activity.getString(AppResources.StringRes.your_code_was_sent_to);
            String message = baseMessage + " " + emailAddress;

            new LinkSpanBuilder(activity, message)
                    .applyTextAppearance(emailAddress, AppResources.FontType.FontTypeT2)
                    .applyTo(messageText);

        }

        CachingRequester<Boolean> requester = new CachingRequester<>(activity);

        requester.callback = callback;
        // One request serves both modes, using the parser and body chosen above and the LOGIN
        // loader id shared with the verify and register requests.
        requester.requestWithBody(url, parser, LoaderIds.LOGIN, bodyJson);

        //track event
        trackEvent("Request server to send code");

        return view;
    }

    /**
     * Reports a failed send-code request in a one-button dialog. The text is the first error
     * description if there is one, otherwise the generic server error string, so descriptions
     * ["Limit", "Retry"] show only "Limit". It then tracks the failure.
     */
    public final void showRequestError(ErrorResult error) {

        String errorMessage = activity.getString(AppResources.StringRes.server_error);

        if (error != null) {
            if (error.descriptions != null && error.descriptions.size() > 0) {

                errorMessage = error.descriptions.get(0);
            }
        }

        dialog = MessageDialogFragment.newInstanceWithOneButton(
                5,
                2,
                errorMessage,
                activity.getString(AppResources.StringRes.OK));

        dialog.showIfNotAdded(activity, "message");

        //track event
        trackEvent("Request server to send code failed");

    }

    /**
     * Reports a failed verification or registration. It hides the progress dialog and joins every
     * description with newlines, so ["Bad code", "Try again"] becomes "Bad code\nTry again" in a
     * one-button dialog, then tracks the failure.
     */
    public final void showVerificationError(ErrorResult error) {

        progressDialog.dismiss();
        StringBuilder builder = new StringBuilder();
        for (String description : error.descriptions) {

            //add newline char if it has content before
            if (builder.length() > 0) {
                builder.append("\n");
            }

            builder.append(description);
        }

        dialog = MessageDialogFragment.newInstanceWithOneButton(
                0,
                2,
                builder.toString(),
                activity.getString(AppResources.StringRes.OK));

        dialog.showIfNotAdded(activity, "message");

        //track event
        trackEvent("Code could not be verified");

    }

    /**
     * Leaves the login flow. The listener is told first, then MainActivity starts with CLEAR_TOP.
     * The login activities held in static fields are finished along with the host activity, so
     * they are removed from the back stack.
     */
    void navigateToMain() {

        //call the interface
        switchListener.onSwitchFragment();


        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        //finish login and accept activity
        if (LoginActivity.activity != null) {
            LoginActivity.activity.finish();
        }
        if (LoginAcceptActivity.activity != null) {
            LoginAcceptActivity.activity.finish();
        }

        activity.finish();

    }

    /**
     * Adds a leading plus when it is missing, so "31612345678" becomes "+31612345678" while "+44…"
     * is kept. Null stays null, which is what makes getLoginType pick email.
     */
    String getPhoneNumber() {

        String number = getArguments().getString("phonenumber");
        if (number != null) {
            if (!number.startsWith("+")) {
                number = "+" + number;
            }
        }

        return number;
    }

    String getEmailAddress() {

        String address = getArguments().getString("emailaddress");
        return address;
    }


    /**
     * Zero means not yet decided, since both LoginType constants are non-zero.
     */
    private int loginType;

    /**
     * Decides once and caches the result. A non-null phone number gives PHONE; anything else gives
     * EMAIL, even when the email argument is null too.
     */
    int getLoginType() {

        if (loginType != 0) {
            return loginType;
        } else {

            String phoneNumber = getPhoneNumber();
            if (phoneNumber != null) {
                loginType = LoginType.PHONE;
            } else {
                loginType = LoginType.EMAIL;
            }
            return loginType;

        }
    }

    /**
     * Every event gets the "Login" category and a suffix for the login type, so "Request server to
     * send code" becomes "Request server to send code - Phone number". That text is sent as the
     * hit's action, and the fixed "Tapped from Login" as its label.
     */
    void trackEvent(String type) {

        String category = "Login";
        String label = type;

        int loginType = getLoginType();
        if (loginType == LoginType.PHONE) {
            label = label + " - Phone number";
        } else {
            label = label + " - Email";
        }

        String action = "Tapped from Login";


        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(label).setLabel(action).build());


    }

    /**
     * Does nothing in email mode, where no timer exists. It may be called again after the timer
     * has already stopped.
     */
    void cancelTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    /**
     * Stopping ends the countdown, and nothing in this class starts it again when the fragment
     * comes back.
     */
    @Override
    public final void onStop() {
        super.onStop();
        cancelTimer();
    }

    /**
     * Only a dialog that is currently visible is dismissed; one already closed is left alone.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }

    /**
     * Both attach overloads route to attachListener. Assigning the same host twice gives the same
     * result, so it does not matter if both run.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        attachListener(activity);

    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        attachListener(activity);
    }

    /**
     * The host must implement OnSwitchFragmentListener; otherwise attaching fails with a
     * ClassCastException that names the host.
     */
    private void attachListener(Context activity) {
        try {
            switchListener = (OnSwitchFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onSwitchFragmentListener");
        }
    }


    /**
     * Implemented by the host activity and called by navigateToMain before MainActivity starts.
     */
    public interface OnSwitchFragmentListener {

        void onSwitchFragment();
    }

    /**
     * Integer constants for the two login modes, kept non-zero so the loginType field can use zero
     * for undecided.
     */
    public static final class LoginType {
        public static final int EMAIL = 1;
        public static final int PHONE = 2;

        private static final int[] VALUES = new int[]{EMAIL, PHONE};

        protected LoginType() {
        }
    }

    /**
     * Dismisses a loading dialog still on screen before the view is destroyed, so it does not
     * outlive the view.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
