/*
 * Collects a display name, a country and a phone number for login, builds an international number,
 * then either opens the agreement screen or shows a confirmation dialog carrying that number. At
 * view creation an AsyncTask looks up the device locale's country in the country database off the
 * main thread. On completion it prefills the country name and dialling code, falling back to the
 * United Kingdom. Tapping the country field or icon opens a picker for a result, which
 * onActivityResult applies to the same two fields for phoneClickListener to read later. The host
 * activity must implement OnSwitchToEmailListener, which onAttach checks.
 */
package com.ixsatix.travel.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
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
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.country.Country;
import com.dalretec.roadmap.data.country.CountryDatabaseHelper;

import java.util.Locale;

public final class PhoneLoginFragment extends BaseFragment {

    private OnSwitchToEmailListener switchListener;
    private EditText nameField;
    /**
     * Holds the dialling code with a leading '+', as written by the prefill and by
     * onActivityResult. The click listener prepends this text as-is to the number.
     */
    EditText phoneCodeField;
    private EditText phoneNumberField;
    EditText countryField;
    private MessageDialogFragment messageDialog;

    public static PhoneLoginFragment newInstance() {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_login_phone, container, false);
        ImageView loginLogo = (ImageView) view.findViewById(AppResources.Id.login_logo);
        loginLogo.setImageDrawable(DrawableHelper.getDrawable2(getActivity(), AppResources.Drawable2.logo_login));
        nameField = (EditText) view.findViewById(AppResources.Id.login_name);
        ImageView countrySelection = (ImageView) view.findViewById(AppResources.Id.login_country_icon);
        countrySelection.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(getActivity(),
                AppResources.Drawable2.rm_icon_action, AppResources.Color2.secondary));
        countrySelection.setOnClickListener(countryClickListener);
        RoadmapImageButton retrieveButton = (RoadmapImageButton) view.findViewById(AppResources.Id.login_retrieve);
        retrieveButton.setOnClickListener(phoneClickListener);
        countryField = (EditText) view.findViewById(AppResources.Id.login_country);
        countryField.setOnClickListener(countryClickListener);
        phoneCodeField = (EditText) view.findViewById(AppResources.Id.login_phone_country);
        phoneNumberField = (EditText) view.findViewById(AppResources.Id.login_phone_number);
        // The switch to email login appears only when email login is enabled in resources, and the
        // host activity handles the switch.
        if (getResources().getBoolean(AppResources.Bool.enableLoginWithEmail)) {
            View v = view.findViewById(AppResources.Id.verticalLine);
            v.setVisibility(View.VISIBLE);
            final RoadmapImageButton loginSwitchButton =
                    (RoadmapImageButton) view.findViewById(AppResources.Id.login_switch_to_mail);
            loginSwitchButton.setVisibility(View.VISIBLE);
            loginSwitchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchListener.onSwitchToEmail();
                }
            });
        }
        // The activity is captured before the task starts, so the background lookup uses the
        // reference taken at view creation.
        final Activity activity = getActivity();

        AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                // The locale's country code is compared, ignoring case, with each entry's
                // countryCode. The first match wins, and no match returns null.
                String countryCode = Locale.getDefault().getCountry();
                String resource = CountryDatabaseHelper.selectCountryCodesResource(activity);
                CountryDatabaseHelper helper = new CountryDatabaseHelper(activity, resource);
                Country[] countries = helper.getCountries();
                Country country = null;

                for (Country c : countries) {
                    if (countryCode.equalsIgnoreCase(c.countryCode)) {
                        country = c;
                        break;
                    }
                }
                return country;
            }

            @Override
            protected void onPostExecute(Object o) {
                Country country = (Country) o;
                if (country != null) {
                    phoneCodeField.setText("+" + country.prefix);
                    countryField.setText(country.countryName);
                } else {
                    String defaultCountry = "United Kingdom";
                    String defaultPrefix = "+44";
                    countryField.setText(defaultCountry);
                    phoneCodeField.setText(defaultPrefix);
                }
                super.onPostExecute(o);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }
        };

        task.execute();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches countryClickListener, which starts the picker from this fragment
        // so the result returns here. A cancelled pick, or a result without a country, leaves the
        // fields unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Country country = (Country) data.getParcelableExtra("country");
            if (country != null) {
                countryField.setText(country.countryName);
                phoneCodeField.setText("+" + country.prefix);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the most recently shown dialog is tracked, so only that one is dismissed when the
        // screen pauses.
        if (messageDialog != null && messageDialog.isVisible()) {
            messageDialog.dismiss();
        }
    }

    public View.OnClickListener countryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), CountryActivity.class);
            // REORDER_TO_FRONT brings an existing picker activity forward instead of stacking a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 1);
            getActivity().overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.abc_fade_out);
        }
    };

    public View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String name = nameField.getText().toString();
            // A non-empty name is saved and reported before the number is validated, so it is kept
            // even if the number is then rejected.
            if (!TextUtils.isEmpty(name)) {
                PreferencesManager manager = new PreferencesManager(getActivity());
                manager.putString("userProfileName", name);
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("User name")
                        .setAction("Added")
                        .setLabel("Tapped from Login")
                        .build());
            }
            String code = phoneCodeField.getText().toString();
            String phoneOnly = PhoneNumberUtils.stripSeparators(phoneNumberField.getText().toString());
            String number = phoneOnly;
            // After separators are stripped, the number needs at least 7 characters and must match
            // the platform's global-number pattern, and one leading 0 is then dropped. For
            // example, "0123 456 789" becomes "0123456789", then "123456789", and with code "+44"
            // gives "+44123456789". A number that fails these checks becomes null and leads to the
            // invalid-number dialog.
            if (number != null) {
                if (number.length() >= 7 && PhoneNumberUtils.isGlobalPhoneNumber(number)) {

                    if (number.charAt(0) == '0') {
                        number = number.substring(1);
                    }
                } else number = null;
            }
            String international = null;
            if (number != null) {
                international = new StringBuilder(code).append(number).toString();
            }
            boolean numberIsTooLong = false;
            if (international != null) {
                // The 15-character limit counts the '+' and the code, so "+44" plus a 12-digit
                // remainder makes 15 characters and is already rejected.
                numberIsTooLong = international.length() >= 15;
            }
            // The combined string is checked again because nothing else validates the code field's
            // content.
            if (international == null || !PhoneNumberUtils.isGlobalPhoneNumber(international) || numberIsTooLong) {
                String title = getString(AppResources.StringRes.invalid_phonenumber);
                // A leading '+', as the code field has when prefilled, is dropped for display.
                String countryCode = code.startsWith("+") ? code.substring(1) : code;
                // The message quotes the separator-stripped number as entered, before any leading
                // 0 is removed, together with the country name.
                String msg = getString(AppResources.StringRes.the_number_entered_appears_to_be_invalid_for,
                        countryCode, phoneOnly, countryField.getText().toString());
                String button = getString(AppResources.StringRes.OK);
                messageDialog = MessageDialogFragment.newInstance(
                        0,
                        2,
                       title, msg, button);
                messageDialog.show(getActivity().getFragmentManager(), "message");
            } else {
                // The stored and sent form has no '+': "+44123456789" becomes "44123456789", and
                // the confirmation message adds the '+' back for display.
                if (international.charAt(0) == '+') {
                    international = international.substring(1);
                }
                // When an agreement is required, the number goes to the agreement activity as the
                // "phonenumber" extra. Otherwise a two-button edit/send dialog shows the number
                // and carries it as its payload.
                if (getResources().getBoolean(AppResources.Bool.enableEulaRequirement)) {
                    Intent intent = new Intent(getActivity(), LoginAcceptActivity.class);
                    intent.putExtra("phonenumber", international);
                    startActivity(intent);
                    getActivity().overridePendingTransition(AppResources.Anim.slide_in_right, AppResources.Anim.stay);
                } else {
                    String title = getString(AppResources.StringRes.Confirmation);
                    String msg = getString(AppResources.StringRes.the_confirmation_code_will_be_sent_to_the_phonenumber_above,
                            "+" + international);
                    String edit = getString(AppResources.StringRes.Edit);
                    String send = getString(AppResources.StringRes.Send);
                    messageDialog = MessageDialogFragment.newInstanceFull(
                            1, 1,
                            title, msg, edit, send, 1);
                    messageDialog.payload = international;
                    messageDialog.show(getActivity().getFragmentManager(), "message");
                }
            }
        }
    };

    public interface OnSwitchToEmailListener {
        void onSwitchToEmail();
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
     * Both onAttach overloads call this, so the cast happens on every platform version. A host
     * lacking OnSwitchToEmailListener throws ClassCastException at attach time.
     */
    private void setSwitchListener(Context context) {
        try {
            this.switchListener = (OnSwitchToEmailListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    protected String getScreenName() {
        return "Login by phone";
    }
}
