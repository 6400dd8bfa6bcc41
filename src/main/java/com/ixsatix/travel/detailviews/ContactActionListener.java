/*
 * Callbacks that the contact buttons use to call, send mail or open a website.
 */
package com.ixsatix.travel.detailviews;

public interface ContactActionListener {

    public abstract void callPhone(String phoneNumber);

    public abstract void sendMail(String mailAdress);

    public abstract void openWebsite(String Website);
}
