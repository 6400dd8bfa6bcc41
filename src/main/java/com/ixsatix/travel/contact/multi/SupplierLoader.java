/*
 * Wraps a ContactLoader that is loaded when the object is built, and resolves the carousel
 * suppliers for the country code it was given.
 */
package com.ixsatix.travel.contact.multi;

import android.content.Context;

import com.dalretec.roadmap.data.contact.ContactLoader;
import com.dalretec.roadmap.data.contact.Supplier;

import java.util.ArrayList;

import org.json.JSONException;

public final class SupplierLoader {

    public ContactLoader dataSource;
    String mCountryCode;
    private Context context;

    public SupplierLoader(Context context, String countryCode) {
        this.context = context;
        mCountryCode = countryCode;

        //Instantiate datasource
        dataSource = new ContactLoader();
        try {
            dataSource.load(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Supplier> getSuppliers() {
        // The supplier group is looked up again on each call, using the code fixed at
        // construction.
        return dataSource.getSupplierGroup(mCountryCode).carouselSuppliers;
    }
}
