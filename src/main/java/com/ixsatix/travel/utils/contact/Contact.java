package com.ixsatix.travel.utils.contact;

import com.google.gson.annotations.SerializedName;

/**
 * A social media contact, given by its type and link.
 */
public final class Contact {

	/**
	 * Field names differ from the JSON keys, so Gson maps them by these annotations.
	 */
	@SerializedName(value = "type")
	public String contactType;
	@SerializedName(value = "link")
	public String contactLink;

	@Override
	public final String toString() {
		// Used only for logging; both fields may be null when absent from the JSON.
		return "Contact{" +
				"type='" + contactType + '\'' +
				", link='" + contactLink + '\'' +
				'}';
	}
}
