/*
 * Builds a column of buttons for emergency numbers when the screen is created, then dials the
 * number the user confirms. onCreate adds the general number first and then both numbers of every
 * emergency supplier in the chosen country group, each through addNumber. addNumber inflates one
 * button per non-empty number, and a tap on it opens a confirmation dialog that carries the number
 * as its payload. The dialog's second button hands that payload to the dialer, and onPause closes
 * any dialog still open.
 */
package com.ixsatix.travel.emergency;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.contact.multi.SupplierLoader;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.contact.Supplier;
import com.dalretec.roadmap.data.contact.SupplierGroup;
import com.dalretec.roadmap.data.country.Country;

import java.util.ArrayList;

/**
 * Emergency numbers opened from the menu: the general emergency number of the contact data, then
 * the numbers of the emergency suppliers of the office country (or of the only country). Each
 * number is dialled after a confirmation.
 */
public class EmergencyActivity extends CustomActionBarActivity implements MessageDialogFragment.MessageDialogListener {

    private ViewGroup numberContainer;
    /**
     * Holds the last confirmation opened so onPause can close it; each tap replaces it.
     */
    private MessageDialogFragment callDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_emergency);
        numberContainer = (ViewGroup) findViewById(AppResources.Id.emergencyContainer);

        setActionBarColor(new ActionBarColor(ColorUtils2.getColor(this, AppResources.Color2.action_bar_background_emergency),
                ColorUtils2.getColor(this, AppResources.Color2.action_bar_background_emergency_dark)));
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_emergency, AppResources.Color2.white));
        setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_menu, AppResources.Color2.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.launch(EmergencyActivity.this);
            }
        });

        SupplierLoader loader = new SupplierLoader(this, null);
        // Added before the suppliers, so the general number is the top button; addNumber leaves it
        // out if it is empty.
        addNumber(getString(AppResources.StringRes.emergency_number), loader.dataSource.emergencyNumber);

        // The contact groups are keyed by lower-case country code, as in ContactOverviewActivity.
        ArrayList<String> countries = loader.dataSource.contactKeys;
        Country office = new PreferencesManager(this).getOfficeLocation();
        // Stays null when no office is set and there are zero or several contact keys; the null
        // check on the group below then covers a group that is not found.
        String countryCode = null;
        if (office != null)
            countryCode = office.countryCode.toLowerCase();
        else if (countries.size() == 1)
            countryCode = countries.get(0);
        SupplierGroup group = loader.dataSource.getSupplierGroup(countryCode);
        if (group != null) {
            // Buttons follow the iteration order of suppliersById; suppliers without the emergency
            // flag are left out.
            for (Supplier supplier : group.suppliersById.values()) {
                if (supplier.emergency) {
                    addNumber(supplier.name, supplier.dayOfficeNumber);
                    // The label reads as the supplier name, " - ", then the out-of-hours text; the
                    // button is skipped when this number is empty.
                    addNumber(supplier.name + " - " + getString(AppResources.StringRes.out_of_hours_number), supplier.outOfHoursNumber);
                }
            }
        }
    }

    private void addNumber(final String label, final String number) {
        // TextUtils.isEmpty is true for both null and "", so a missing number never gets a button.
        if (TextUtils.isEmpty(number))
            return;
        // The layout is inflated with the container as parent but not attached, so it gets the
        // container's layout params, and the addView at the end attaches it once.
        RoadmapImageButton button = (RoadmapImageButton) getLayoutInflater().inflate(AppResources.Layout.emergency_number_button, numberContainer, false);
        button.setLabelTextView(label);
        button.setLabelSecondLineTextView(number);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request id 0; the message shows the label, a blank line, then the number.
                callDialog = MessageDialogFragment.newInstanceWithCancel(0, 3, label + "\n\n" + number,
                        getString(AppResources.StringRes.Cancel), getString(AppResources.StringRes.Call));
                // The number rides along as payload, so onSecondButtonClick needs no field to know
                // which button was tapped.
                callDialog.payload = number;
                callDialog.showIfNotAdded(EmergencyActivity.this, "message");
            }
        });
        numberContainer.addView(button);
    }

    @Override
    public final void onFirstButtonClick(int requestId, Object payload) {
        // Cancel
    }

    @Override
    public final void onSecondButtonClick(int requestId, Object payload) {
        // Call: the dialer opens with the number filled in
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + payload)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this, a dialog left open would still be showing when the screen returns.
        if (callDialog != null && callDialog.isVisible()) {
            callDialog.dismiss();
        }
    }
}
