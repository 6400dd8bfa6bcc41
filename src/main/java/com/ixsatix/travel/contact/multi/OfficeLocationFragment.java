/*
 * Lets the user pick and save an office location country, and offers a call to an emergency number
 * until a location is saved. The country field opens CountryActivity with the available contact
 * keys, and onActivityResult receives the chosen Country under the shared request code 34. The
 * save button stays disabled until a country comes back; pressing it stores the country in
 * PreferencesManager and shows a confirmation dialog. The emergency button opens a Cancel/Call
 * dialog carrying the emergency number from the loaded contact data.
 */
package com.ixsatix.travel.contact.multi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.RoadmapArrowTextField;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.login.CountryActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.country.Country;

import java.util.ArrayList;

/**
 * <p>Fragment which displays a button for saving the office location country. It also displays a roadmap button
 * with the emergency number. User can click this to call the emergency number.</p>
 */
public final class OfficeLocationFragment extends BaseFragment {

    /**
     * Shows the saved or newly chosen country name; it is set in onCreateView and updated in
     * onActivityResult.
     */
    private RoadmapArrowTextField countryField;
    /**
     * Kept as a field so that onActivityResult can enable it once a country has been chosen.
     */
    private RoadmapImageButton saveButton;
    /**
     * Null until a country is returned from the picker; saving is ignored while it is null.
     */
    private Country selectedCountry;

    /**
     * Instantiates the fragment
     */
    public static OfficeLocationFragment newInstance() {
        // No values are passed, but an empty arguments bundle is still attached.
        OfficeLocationFragment fragment = new OfficeLocationFragment();

        Bundle bundle = new Bundle();

        // Attaching the empty bundle means getArguments returns a bundle and not null.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets screen name for analytics
     */
    @Override
    protected String getScreenName() {
        return "Office Location";
    }

    /**
     * Inflates the layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        //Inflate
        View rootView = inflater.inflate(R.layout.fragment_office_location, container, false);

        //Create data providers
        final PreferencesManager preferences = new PreferencesManager(getActivity(),
            getActivity().getApplication());
        // A null country code is passed because only the data source's country keys and emergency
        // number are used here, not a country group.
        final SupplierLoader loader = new SupplierLoader(getActivity(), null);

        //Emergency layout
        final View emergencyLayout = rootView.findViewById(R.id.emergency_layout);

        //Set country edit text
        countryField = (RoadmapArrowTextField) rootView.findViewById(R.id.country);
        Country office = preferences.getOfficeLocation();
        // A previously saved location is shown, and the emergency offer is hidden, which is only
        // checked when the view is built.
        if (office != null) {
            countryField.setText(office.countryName);

            //Remove emergency layout if country is already entered
            emergencyLayout.setVisibility(View.GONE);
        }
        countryField.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country picker is limited to the countries present in the contact data.
                ArrayList<String> countries = loader.dataSource.contactKeys;

                Intent countryIntent = new Intent(getActivity(), CountryActivity.class);
                // REORDER_TO_FRONT brings an existing CountryActivity forward instead of stacking
                // a new one.
                countryIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                countryIntent.putExtra("countries", countries);
                // Tells the picker not to show the dial prefix next to each country.
                countryIntent.putExtra("show_prefix", false);

                // Request code 34 must match the check in onActivityResult, or the chosen country
                // is ignored.
                startActivityForResult(countryIntent, 34);
                // The picker slides in from the bottom while this screen fades out.
                getActivity().overridePendingTransition(R.anim.slide_in_bottom,
                    R.anim.abc_fade_out);
            }
        });

        //Save button
        saveButton = (RoadmapImageButton) rootView.findViewById(R.id.saveToProfile);
        // Disabled until onActivityResult delivers a country, so a first tap cannot save nothing.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap with no country chosen.
                if (selectedCountry != null) {
                    preferences.saveOfficeLocation(selectedCountry);

                    //Save succesfully dialog
                    String ok = getActivity().getResources().getString(R.string.OK);
                    // The confirmation text is built by inserting the localized word for country
                    // into the saved-successfully string.
                    String saved = getString(R.string.SavedSuccesfully,
                        getString(R.string.country));
                    MessageDialogFragment dialog = MessageDialogFragment
                        .newInstanceWithOneButton(
                            OfficeLocationActivity.countryCode,
                            1, saved, ok);
                    // The chosen country's code is attached to the dialog as its payload.
                    dialog.payload = selectedCountry.countryCode;
                    dialog.show(getActivity().getFragmentManager(), "message");
                }
            }
        });

        //Emergency button
        RoadmapImageButton emergencyBtn = (RoadmapImageButton) rootView.findViewById(R.id.emergency);
        emergencyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Save phone number and alert user
                String cancel = getActivity().getResources().getString(R.string.Cancel);
                String Call = getActivity().getResources().getString(R.string.Call);
                // The emergency number is used both as the message text and as the payload, next
                // to the Cancel and Call labels.
                MessageDialogFragment dialog = MessageDialogFragment
                    .newInstanceWithCancel(OfficeLocationActivity.dialCode,
                        3, loader.dataSource.emergencyNumber, cancel, Call);
                dialog.payload = loader.dataSource.emergencyNumber;
                dialog.show(getFragmentManager(), "message");

                //Track
                tracker.send(new HitBuilders.EventBuilder().setCategory("Emergency").setAction("Tapped from Office location").setLabel("Call")
                    .build());

            }
        });

        return rootView;
    }

    /** Sets the selected country from the country list */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this fragment's request code is handled; a cancelled picker
        // leaves the previous state unchanged.
        if (requestCode == 34 && resultCode == Activity.RESULT_OK) {
            Country country = data.getParcelableExtra("country");
            // A result without a "country" extra is ignored, so the save button stays as it was.
            if (country != null) {
                selectedCountry = country;
                countryField.setText(country.countryName);

                //Enable save button
                saveButton.setEnabled(true);
            }
        }
    }
}
