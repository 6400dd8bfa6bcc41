/*
 * Builds JSON request bodies that pair a phone number or an email address with a verification
 * code, and reads the token string out of the reply.
 */
package com.dalretec.roadmap.data.verification;

import com.dalretec.roadmap.data.callbacks.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyCodeParser implements ResponseParser {
	@Override
	public final Object parseJSONResponse(final String json) throws JSONException {
		// The reply must be a JSON object with a "token" key; otherwise a JSONException goes to
		// the caller.
		final JSONObject response = new JSONObject(json);
		final String token = response.getString("token");
		return token;
	}
	
	public static JSONObject buildPhoneVerificationRequest(final String mobile, final String code) {
		final JSONObject request = new JSONObject();
		
		// A null or empty contact gives an empty object, and the code is left out too.
		if (mobile == null || mobile.length() == 0) {
			return request;
		}
		
		try {
			request.put("mobilePhoneNumber", mobile);
			// org.json drops a key whose value is null, so a null code leaves only
			// mobilePhoneNumber in the body.
			request.put("verificationCode", code);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		
		return request;
	}
	
	public static JSONObject buildEmailVerificationRequest(final String email, final String code) {
		final JSONObject request = new JSONObject();
		
		if (email == null || email.length() == 0) {
			return request;
		}
		
		try {
			request.put("emailAddress", email);
			request.put("verificationCode", code);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		
		return request;
	}
}
