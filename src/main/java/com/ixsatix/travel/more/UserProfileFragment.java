/*
 * Lets the user edit a profile name and, when more than one country is available, an office
 * location. onCreateView loads the stored name and office from PreferencesManager. The country
 * picker's result arrives in onActivityResult and is held in selectedCountry until Save. Save
 * writes the name and any picked office, sends analytics events for added or erased names, and
 * shows a one-button confirmation that onPause dismisses if it is still visible.
 */
package com.ixsatix.travel.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.ixsatix.travel.contact.multi.SupplierLoader;
import com.ixsatix.travel.customUI.RoadmapArrowTextField;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.login.CountryActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.country.Country;

import java.util.ArrayList;

public final class UserProfileFragment extends BaseSupportFragment {

    PreferencesManager preferences;
    EditText nameEditText;
    /**
     * Holds the name stored when the view was created, and Save compares against it to tell an
     * added name from an erased one. It is not updated afterwards, so later saves in the same view
     * compare with the same value.
     */
    String savedName;
    private RoadmapArrowTextField officeLocationField;
    /**
     * Holds the country picked in the picker but not yet saved; it stays null until a picker
     * result with a country arrives.
     */
    Country selectedCountry;
    MessageDialogFragment dialog;

    public static UserProfileFragment newInstance() {
        UserProfileFragment newFragment = new UserProfileFragment();
        Bundle arguments = new Bundle();
        newFragment.setArguments(arguments);
        return newFragment;
    }

    @Override
    protected final String getScreenName() {
        return "Userprofile";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create rootview
        View rootView = inflater.inflate(R.layout.fragment_userprofile, container, false);

        // Init views
        preferences = new PreferencesManager(getActivity(), getActivity().getApplication());
        final SupplierLoader supplierLoader = new SupplierLoader(getActivity(),null);
        final View officeLocationView = rootView.findViewById(R.id.UserProfileOfficeLocation);
        ArrayList<String> countries = supplierLoader.dataSource.contactKeys;
        savedName = preferences.getString("userProfileName","");
        nameEditText = (EditText) rootView.findViewById(R.id.NameEditText);
        nameEditText.setText(savedName);
        // With no country list or a single entry, the office location row is hidden and
        // officeLocationField stays unset; two or more countries show the picker row.
        if (countries == null || countries.size() <= 1) {
            officeLocationView.setVisibility(View.GONE);
        }
        else {
            //set clicklistener
            officeLocationField = (RoadmapArrowTextField) rootView.findViewById(R.id.arrowTextField);
            Country savedOffice = preferences.getOfficeLocation();
            if (savedOffice != null) {
                officeLocationField.setText(savedOffice.countryName);
            }
            officeLocationField.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //add the country names to intent
                    ArrayList<String> countries = supplierLoader.dataSource.contactKeys;
                    Intent i = new Intent(getActivity(), CountryActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("countries", countries);
                    i.putExtra("show_prefix", false);
                    startActivityForResult(i, 34);
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.abc_fade_out);
                }
            });
        }
        ((RoadmapImageButton) rootView.findViewById(R.id.ProfileSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //save name and/or office location and show a message
                String name = nameEditText.getText().toString();
                // A non-empty name is written, and it counts as Added only when the saved name was
                // empty. An empty name is not written, so the stored value stays as it was, and an
                // Erased event is sent only if a name had been saved.
                if (!TextUtils.isEmpty(name)) {
                    preferences.putString("userProfileName", name);
                    if (TextUtils.isEmpty(savedName)) {
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("User name")
                                .setAction("Added")
                                .setLabel("Tapped from Profile")
                                .build());
                    }
                }
                else if (!TextUtils.isEmpty(savedName)) {
                    //erased name
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("User name")
                            .setAction("Erased")
                            .setLabel("Tapped from Profile")
                            .build());
                }
                // The office location is saved only when one was picked since the screen opened.
                if (selectedCountry != null) {
                    preferences.saveOfficeLocation(selectedCountry);
                }
                String message = getString(R.string.ProfileSaveSuccessTitle);
                dialog = MessageDialogFragment.newInstanceWithOneButton(0, 1, message, getString(R.string.OK));
                dialog.showIfNotAdded(getActivity(), "message");
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is used only for request 34 with RESULT_OK and a non-null country. The picker
        // can only be opened from the branch that assigned officeLocationField, so the field is
        // set here.
        if (requestCode == 34) {
            if (resultCode == Activity.RESULT_OK) {
                Country selected = data.getParcelableExtra("country");
                if (selected != null) {
                    officeLocationField.setText(selected.countryName);
                    selectedCountry = selected;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the confirmation from staying up after the user leaves the
        // screen.
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }
}
