package com.ixsatix.travel.detailviews;

/**
 * One row of the hotel contact list: its type ("phoneNumber", "mail" or "website") and the value
 * the row's action uses.
 */
public final class ContactItem {
    /**
     * The type selects what the row does with value.
     */
    public final String type;
    public final String value;

    public ContactItem(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
