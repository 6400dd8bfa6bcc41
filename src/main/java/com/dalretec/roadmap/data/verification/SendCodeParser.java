/*
 * Builds single-key JSON request bodies that hold a phone number or an email address, and turns
 * the reply into a Boolean.
 */
package com.dalretec.roadmap.data.verification;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendCodeParser implements ResponseParser {
	@Override
	public final Object parseJSONResponse(final String json) {
		// The reply matches only as a JSON string literal with its quotes, compared ignoring case:
		// "\"success.\"" gives true and a bare Success. gives false; json must not be null.
		final String success = "\"Success.\"";
		return json.equalsIgnoreCase(success);
	}
	
	public static JSONObject buildPhoneRequest(final String mobile) {
		final JSONObject request = new JSONObject();
		
		// A null or empty value yields an empty object, {}, with no key at all.
		if (mobile == null || mobile.length() == 0) {
			return request;
		}
		
		try {
			request.put("mobilePhoneNumber", mobile);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		
		return request;
	}
	
	public static JSONObject buildEmailRequest(final String email) {
		final JSONObject request = new JSONObject();
		
		if (email == null || email.length() == 0) {
			return request;
		}
		
		try {
			request.put("emailAddress", email);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		
		return request;
	}
}
