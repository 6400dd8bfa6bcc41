package com.dalretec.roadmap.data.contact;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a multi-office response.
 * 
 * The response is in JSON format.
 */
public final class MultiOfficeParser implements ResponseParser {

	@Override
	public final Object parseJSONResponse(String result) throws JSONException {
		// Throws JSONException if the whole response is not a JSON object; only that failure
		// reaches the caller, since each field below is read leniently.
		JSONObject jsonObject = new JSONObject(result);
		
		String phoneNumber, emailAddress, twitter, facebook, phoneNumberOutOfHours;

		// A missing key, a JSON null or the literal text "null" all leave the field null, so
		// callers must check every field before use.
		phoneNumber = getStringOrNull(jsonObject, "PhoneNumber");
		emailAddress = getStringOrNull(jsonObject, "EmailAddress");
		twitter = getStringOrNull(jsonObject, "Twitter");
		facebook = getStringOrNull(jsonObject, "Facebook");
		phoneNumberOutOfHours = getStringOrNull(jsonObject, "PhoneNumberOutOfHours");
		
		// The constructor takes the out-of-hours number second, not in the order the fields are
		// read here.
		return new MultiOffice(phoneNumber, phoneNumberOutOfHours, emailAddress, twitter, facebook);
	}

	/**
	 * Get the string associated with the name "name". If it is the literal string "null", or an exception occurs, returns null.
	 */
	private static String getStringOrNull(JSONObject jsonObject, String name) {
		String retval = null;

		try {
			retval = jsonObject.getString(name);
			// org.json getString returns a JSON null as the text "null", so that text is mapped
			// back to null here.
			if (retval.equals("null")) {
				retval = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}
}
