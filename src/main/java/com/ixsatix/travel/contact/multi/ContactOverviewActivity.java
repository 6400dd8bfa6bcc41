/*
 * Chooses which country's suppliers to show in the contacts section. With more than one contact
 * key, it uses the office location saved in preferences. If none is saved, it opens
 * OfficeLocationActivity with request code 1 and builds the list from the country code that comes
 * back. With a single key, that key is used directly. showSuppliers goes straight to
 * ContactActivity when a country has exactly one supplier, and otherwise hosts
 * ContactOverviewFragment.
 */
package com.ixsatix.travel.contact.multi;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.contact.Supplier;

import java.util.ArrayList;

public class ContactOverviewActivity extends CustomActionBarActivity {

    /**
     * This is set only in onCreate. It decides whether the action bar gets the offices button for
     * changing country.
     */
    private boolean multipleOffices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_contact_overview);

        // A loader with no country is used here only to read the available contact keys.
        SupplierLoader loader = new SupplierLoader(this, null);
        ArrayList<String> countries = loader.dataSource.contactKeys;
        if (countries.size() > 1) {
            multipleOffices = true;
            PreferencesManager pm = new PreferencesManager(this);
            // The empty-string default makes a missing preference count as no saved office.
            boolean hasProfileOffice = !TextUtils.isEmpty(pm.getString("userProfileOfficeLocation", ""));

            if (hasProfileOffice) {
                // The saved country code is lowercased before lookup, as the code returned in
                // onActivityResult is.
                showSuppliers(pm.getOfficeLocation().countryCode.toLowerCase());
            } else {
                Intent intent = new Intent(this, OfficeLocationActivity.class);
                intent.putExtra(OfficeLocationActivity.firstTimeKey, true);
                // Request code 1 is the one onActivityResult checks for the chosen country.
                startActivityForResult(intent, 1);
            }
        } else {
            showSuppliers(countries.get(0));
        }
    }

    private void showSuppliers(String countryCode) {
        SupplierLoader loader = new SupplierLoader(this, countryCode);
        ArrayList<Supplier> suppliers = loader.getSuppliers();
        // With exactly one non-null supplier, this activity finishes and opens the contact
        // directly. ContactActivity then runs in direct mode, with a menu button and a back that
        // just finishes.
        if (suppliers != null && suppliers.size() == 1 && suppliers.get(0) != null) {
            finish();
            ContactActivity.launchDirect(this, suppliers.get(0));
        } else {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(AppResources.Id.container, ContactOverviewFragment.newInstance(countryCode));
            transaction.commit();

            setupActionBar();
        }
    }

    private void setupActionBar() {
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_contact, AppResources.Color2.white));

        setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_menu, AppResources.Color2.white), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuActivity.launch(ContactOverviewActivity.this);
            }
        });

        // The offices button reopens the location picker under the same request code 1.
        if (multipleOffices) {
            setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_offices, AppResources.Color2.white), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ContactOverviewActivity.this, OfficeLocationActivity.class);
                    intent.putExtra(OfficeLocationActivity.firstTimeKey, true);
                    startActivityForResult(intent, 1);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chosen country replaces the fragment and rebuilds the action bar. Unlike onCreate,
        // this path does not apply the single-supplier shortcut.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String countryCode = data.getExtras().getString("countryCode");
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(AppResources.Id.container, ContactOverviewFragment.newInstance(countryCode.toLowerCase()));
            transaction.commit();

            setupActionBar();
        }
    }
}
