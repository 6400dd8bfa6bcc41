/*
 * Collects a display name and an email address for login, validates the address, then either opens
 * the agreement screen or shows a confirmation dialog carrying the address. When the
 * limited-domain resource flag is on, creation starts an asynchronous settings load whose
 * onSuccess fills emailDomains and may refine the hint, and the click listener later checks the
 * address's domain against that list. When the flag is off, a switch button hands control to the
 * host activity through OnSwitchToPhoneListener, which onAttach requires the host to implement.
 */
package com.ixsatix.travel.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.EmailValidator;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.appSettings.AppSettings;
import com.dalretec.roadmap.data.appSettings.AppSettingsLoader;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.errors.ErrorResult;

import java.util.ArrayList;

public final class EmailLoginFragment extends BaseFragment implements Callback<AppSettings> {
    /**
     * Allowed domains from the loaded settings. It stays null until onSuccess runs, and the click
     * listener skips the domain check while it is null or empty.
     */
    private ArrayList<String> emailDomains;
    private OnSwitchToPhoneListener switchListener;

    private EditText nameField;
    private EditText emailField;
    /**
     * The last dialog shown by the click listener, kept so onPause can dismiss it if it is still
     * visible.
     */
    private MessageDialogFragment messageDialog;

    public static EmailLoginFragment newInstance() {
        EmailLoginFragment fragment = new EmailLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected String getScreenName() {
        return "Login by email";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_login_email, container, false);
        ImageView loginLogo = (ImageView) view.findViewById(AppResources.Id.login_logo);
        loginLogo.setImageDrawable(DrawableHelper.getDrawable2(getActivity(), AppResources.Drawable2.logo_login));
        nameField = (EditText) view.findViewById(AppResources.Id.login_name);
        emailField = (EditText) view.findViewById(AppResources.Id.login_email_address);
        // In limited-domain mode the hint first gets a generic corporate-address text. The
        // settings load reports back to this fragment's onSuccess, which may replace that hint.
        if (getResources().getBoolean(AppResources.Bool.enableLimitedEmailDomainsForLogin)) {
            String hint = getString(AppResources.StringRes.CorporateEmailAddress);
            emailField.setHint(hint);
            AppSettingsLoader.load(getActivity(), this);
        }
        RoadmapImageButton retrieveButton = (RoadmapImageButton) view.findViewById(AppResources.Id.login_email_retrieve);
        retrieveButton.setOnClickListener(retrieveClickListener);
        // The switch to phone login is made visible only outside limited-domain mode, so a
        // corporate-only setup offers email alone.
        if (!getResources().getBoolean(AppResources.Bool.enableLimitedEmailDomainsForLogin)) {
            final RoadmapImageButton loginSwithButton =
                    (RoadmapImageButton) view.findViewById(AppResources.Id.login_switch_to_phone);
            View loginDivider = view.findViewById(AppResources.Id.login_switch_divider);
            loginDivider.setVisibility(View.VISIBLE);
            loginSwithButton.setVisibility(View.VISIBLE);
            loginSwithButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchListener.onSwitchToPhone();
                }
            });
        }

        return view;
    }

    @Override
    public void onSuccess(CachedResponse<AppSettings> response) {
        if (response.data != null) {
            this.emailDomains = response.data.emailTemplates;
            // A specific hint is shown only when exactly one non-empty domain is allowed. With
            // ["example.com"] the hint becomes the localized name text followed by "@example.com".
            // With several domains the corporate hint stays.
            if (emailDomains != null && emailDomains.size() == 1) {
                String domain = emailDomains.get(0);
                if (domain.length() > 0) {
                    String hint = getString(AppResources.StringRes.name) + "@" + emailDomains.get(0);
                    emailField.setHint(hint);
                }
            }
        }
    }

    /**
     * Load failures are ignored. emailDomains stays null, so any address that passes
     * EmailValidator also passes the domain step.
     */
    @Override
    public void onError(ErrorResult errors, int type) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (messageDialog != null && messageDialog.isVisible()) {
            messageDialog.dismiss();
        }
    }

    public View.OnClickListener retrieveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A non-empty name is stored and reported to analytics before the address is checked,
            // so it is kept even when the address is then rejected.
            String name = nameField.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                PreferencesManager manager = new PreferencesManager(getActivity());
                manager.putString("userProfileName", name);
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("User name")
                        .setAction("Added")
                        .setLabel("Tapped from Login")
                        .build());
            }
            String emailAddress = emailField.getText().toString();
            if (EmailValidator.isValidEmail(emailAddress)) {
                if (getResources().getBoolean(AppResources.Bool.enableLimitedEmailDomainsForLogin)) {
                    ArrayList<String> addresses = emailDomains;
                    boolean emailIsValid = true;
                    if (addresses != null && addresses.size() != 0) {
                        String[] arr = emailAddress.split("@");
                        String domain = arr[1];
                        emailIsValid = false;
                        for (String address : addresses) {
                            if (address.equals(domain)) {
                                emailIsValid = true;
                                break;
                            }
                        }
                    }
                    if (!emailIsValid) {

                        // The rejection message is built from the allowed domain list. Returning
                        // here stops the flow before any agreement screen or confirmation dialog.
                        String msg = AddressFormatter.buildAddressMessage(getActivity(), emailDomains);

                        String title = getString(AppResources.StringRes.invalid_email_address);
                        String button = getString(AppResources.StringRes.OK);
                        messageDialog = MessageDialogFragment.newInstance(
                                0,
                                2,
                                title, msg, button);
                        messageDialog.show(getActivity().getFragmentManager(), "message");
                        return;
                    }
                }
                // When an agreement must be accepted first, the address goes to the agreement
                // activity as the "emailaddress" extra instead of being confirmed here.
                if (getResources().getBoolean(AppResources.Bool.enableEulaRequirement)) {
                    Intent intent = new Intent(getActivity(), LoginAcceptActivity.class);
                    intent.putExtra("emailaddress", emailAddress);
                    startActivity(intent);
                    getActivity().overridePendingTransition(AppResources.Anim.slide_in_right, AppResources.Anim.stay);
                } else {
                    String title = getString(AppResources.StringRes.Confirmation);
                    String msg = getString(AppResources.StringRes.the_confirmation_code_will_be_sent_to_the_mail_address_above,
                            emailAddress);
                    String edit = getString(AppResources.StringRes.Edit);
                    String send = getString(AppResources.StringRes.Send);
                    // Otherwise a two-button edit/send dialog quotes the address, and the address
                    // is attached as the dialog's payload so it travels with the dialog.
                    messageDialog = MessageDialogFragment.newInstanceFull(
                            2, 1,
                            title, msg, edit, send, 1);
                    messageDialog.payload = emailAddress;
                    messageDialog.show(getActivity().getFragmentManager(), "message");
                }
            } else {
                // Addresses that fail EmailValidator get an OK-only dialog quoting what was
                // entered.
                String title = getString(AppResources.StringRes.invalid_email_address);
                String msg = getString(AppResources.StringRes.the_email_address_entered_appears_to_be_invalid,
                        emailAddress);
                String button = getString(AppResources.StringRes.OK);
                messageDialog = MessageDialogFragment.newInstance(
                        0,
                        2,
                       title, msg, button);
                messageDialog.show(getActivity().getFragmentManager(), "message");
            }
        }
    };

    public interface OnSwitchToPhoneListener {
        void onSwitchToPhone();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setSwitchListener(activity);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setSwitchListener(context);
    }
    /**
     * Both onAttach overloads route here, so the host is cast whichever overload the platform
     * calls. A host that does not implement OnSwitchToPhoneListener fails at attach time rather
     * than on the first switch tap.
     */
    private void setSwitchListener(Context context) {
        try {
            this.switchListener = (OnSwitchToPhoneListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onSwitchFragmentListener");
        }
    }
}
