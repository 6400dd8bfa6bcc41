/*
 * Plain holder for the five contact strings of one multi-office response; any of them may be null.
 */
package com.dalretec.roadmap.data.contact;

/**
 * Holds the contact details of a multi-office response.
 * 
 */
public final class MultiOffice {
	public String phoneNumber;
	public String phoneNumberOutOfHours;
	public String emailAddress;
	public String twitter;
	public String facebook;
	
	/**
	 * Stores each argument as given, with no null checks.
	 */
	public MultiOffice(String phoneNumber, String phoneNumberOutOfHours,
			String emailAddress, String twitter, String facebook) {
		super();
		this.phoneNumber = phoneNumber;
		this.phoneNumberOutOfHours = phoneNumberOutOfHours;
		this.emailAddress = emailAddress;
		this.twitter = twitter;
		this.facebook = facebook;
	}
	
	@Override
	public final String toString() {
		// Every value is wrapped in single quotes, so a null field prints as 'null'.
		return "MultiOffice{" + "phoneNumber='" + phoneNumber
				+ "', phoneNumberOutOfHours='" + phoneNumberOutOfHours
				+ "', emailAddress='" + emailAddress + "', twitter='" + twitter
				+ "', facebook='" + facebook + "'}";
	}
}
