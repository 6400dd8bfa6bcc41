/*
 * Turns the JSON asset contactCarouselData.json into one SupplierGroup per entry under its
 * "contacts" object, stored under the lower-cased key, and records those keys in order along with
 * the top-level "emergency" string. parseSupplierGroup builds each group in three passes:
 * suppliers by id first, then the carousel list and the question map, which both look up ids from
 * that first pass. The getXOrY helpers catch JSONException for single fields, print it and yield
 * null, -1 or false, while getJSONObject and getJSONArray lookups still throw out of load.
 */
package com.dalretec.roadmap.data.contact;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This loads the carousel data for each of the contact types from the
 * contactCarouselData.json file.
 */
public final class ContactLoader {
	/**
	 * Keyed by the lower-cased contact key, so two keys that differ only in case share one entry
	 * and the later one wins.
	 */
	private HashMap<String, SupplierGroup> supplierGroups = new HashMap<String, SupplierGroup>();
	/**
	 * Filled in the JSON object's key order; calling load again appends another copy of each key
	 * rather than replacing the list.
	 */
	public ArrayList<String> contactKeys = new ArrayList<String>();
	public String emergencyNumber;
	
	/**
	 * Initialize the contactKeys ArrayList, loading them from the JSON file.
	 */
    public final void load(Context context) throws JSONException {
		String lang = Locale.getDefault().getLanguage();
    	String contactDataRaw = readAssetJson(context);
		JSONObject obj = new JSONObject(contactDataRaw);
    	JSONObject contacts = obj.getJSONObject("contacts");
		emergencyNumber = getStringOrNull(obj, "emergency");
		Iterator<String> keys = contacts.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String name = key.toLowerCase();
			contactKeys.add(name);
			// Look up with the original key; store under the lower-case one
			SupplierGroup supplierGroup = parseSupplierGroup(contacts, key);
			supplierGroups.put(name, supplierGroup);
		}
    }
    
	/**
	 * The suppliers pass must run first because carouselSuppliers and questions refer to suppliers
	 * only by integer id.
	 */
	private static SupplierGroup parseSupplierGroup(JSONObject contacts, String name) throws JSONException {
		SupplierGroup supplierGroup = new SupplierGroup();
		JSONObject contactType = contacts.getJSONObject(name);
		JSONArray suppliers = contactType.getJSONArray("suppliers");
		for (int i = 0; i < suppliers.length(); ++i) {
			JSONObject supplierJSON = suppliers.getJSONObject(i);
			Supplier supplier = new Supplier();
			supplier.id = getIntOrDefault(supplierJSON, "id");
			supplier.name = getStringOrNull(supplierJSON, "name");
			String nameColor = getStringOrNull(supplierJSON, "nameColor");
			// Only a non-empty string is parsed, so a missing colour leaves the supplier's field
			// untouched; Color.parseColor expects forms such as "#RRGGBB".
			if (!TextUtils.isEmpty(nameColor)) {
				supplier.textColor = Color.parseColor(nameColor);
			}
			supplier.logo = getStringOrNull(supplierJSON, "logoUrl").toLowerCase();
			supplier.backgroundImage = getStringOrNull(supplierJSON, "backgroundUrl");
			String backgroundColor = getStringOrNull(supplierJSON, "backgroundColor");
			if (!TextUtils.isEmpty(backgroundColor)) {
				supplier.backgroundColor = Color.parseColor(backgroundColor);
			}
			String actionColor = getStringOrNull(supplierJSON, "actionColor");
			if (!TextUtils.isEmpty(actionColor)) {
				supplier.iconBackgroundColor = Color.parseColor(actionColor);
			}
			String actionTitleColor = getStringOrNull(supplierJSON, "actionTitleColor");
			if (!TextUtils.isEmpty(actionTitleColor)) {
				supplier.labelColor = Color.parseColor(actionTitleColor);
			}			
			supplier.emergency = getBooleanOrFalse(supplierJSON, "emergency");
			supplier.dayOfficeNumber = getStringOrNull(supplierJSON, "phone");
			supplier.outOfHoursNumber = getStringOrNull(supplierJSON, "phoneAfterHours");
			supplier.email = getStringOrNull(supplierJSON, "mail");
			supplier.phoneTitle = getStringOrNull(supplierJSON, "afterHoursText");
			supplier.website = getStringOrNull(supplierJSON, "website");
			
			// A repeated id replaces the earlier supplier but keeps its original position, since
			// re-inserting a key does not change LinkedHashMap order.
			supplierGroup.suppliersById.put(supplier.id, supplier);
		}

		JSONArray carouselSuppliers = contactType.getJSONArray("carouselSuppliers");
		for (int i = 0; i < carouselSuppliers.length(); ++i) {
			// Ids with no matching supplier are skipped, so the carousel can be shorter than this
			// array.
			int supplierId = carouselSuppliers.getInt(i);
			Supplier supplier = supplierGroup.suppliersById.get(supplierId);
			if (supplier != null) {
				supplierGroup.carouselSuppliers.add(supplier);
			}
		}

		JSONArray questions = contactType.getJSONArray("questions");
		for (int i = 0; i < questions.length(); ++i) {
			JSONObject questionElt = questions.getJSONObject(i);
			// A missing supplierId becomes -1; for example, supplierId 7 with no supplier 7 still
			// adds the question, mapped to null.
			int supplierId = getIntOrDefault(questionElt, "supplierId");
			String questionStr = getStringOrNull(questionElt, "question");
			// Duplicate question text appears twice in questions but once in suppliersByQuestion,
			// mapped to the later supplier.
			supplierGroup.questions.add(questionStr);

			Supplier supplier = supplierGroup.suppliersById.get(supplierId);
			supplierGroup.suppliersByQuestion.put(questionStr, supplier);
		}
				
		return supplierGroup;
	}

	public final SupplierGroup getSupplierGroup(String key) {
        
		// Expects the lower-cased key: "Gas" in the JSON is found only as "gas"; returns null for
		// unknown keys or before load.
		return supplierGroups.get(key);
	}

	/**
     * Read the JSON file into a string. Return null if it fails.
     * @return String containing full JSON file.
     */
    private static String readAssetJson(Context context) {
    	InputStream is;
    	String json = null;
        try {
            is = context.getAssets().open("contactCarouselData.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
		return json;
	}

	/**
	 * Get the string associated with the name "name". If it is the literal string "null", or an exception occurs, returns null.
	 */
	private static String getStringOrNull(JSONObject jsonObject, String name) {
		String retval = null;

		try {
			retval = jsonObject.getString(name);
			if (retval.equals("null")) {
				retval = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}

	/**
	 * Get the int associated with the name "name". If an exception throws, return negative 1.
	 */
	private static int getIntOrDefault(JSONObject jsonObject, String name) {
		int retval;

		try {
			retval = jsonObject.getInt(name);
		} catch (JSONException e) {
			e.printStackTrace();
			// load relies on this -1 both for a supplier's missing id and for a question's missing
			// supplierId.
			retval = -1;
		}
		return retval;
	}

	/**
	 * Get the boolean associated with the name "name". If an exception throws, return false.
	 */
	private static boolean getBooleanOrFalse(JSONObject jsonObject, String name) {
		boolean retval;

		try {
			retval = jsonObject.getBoolean(name);
		} catch (JSONException e) {
			e.printStackTrace();
			retval = false;
		}
		return retval;
	}
}
