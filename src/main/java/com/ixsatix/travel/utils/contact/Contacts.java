/*
 * Holds the contact details that Gson maps from JSON: two phone numbers, an email address and a
 * list of social media entries, each read from the key named in its SerializedName annotation.
 */
package com.ixsatix.travel.utils.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A POJO representing Contacts
 */
public class Contacts {

	@SerializedName(value = "phonenumber")
	public String phoneNumber;
	@SerializedName(value = "phonenumber_out_office")
	public String phoneNumberOutOfOffice;
	@SerializedName(value = "email")
	public String email;
	@SerializedName(value = "socialmedia")
	public List<Contact> socialMedia;

	@Override
	public String toString() {
		return "Contacts{" +
				"phoneNumber='" + phoneNumber + '\'' +
				", phoneNumberOutOfOffice='" + phoneNumberOutOfOffice + '\'' +
				", email='" + email + '\'' +
				", socialmedia='" + socialMedia + '\'' +
				'}';
	}
}
