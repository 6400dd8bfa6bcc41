/*
 * Builds a click action that opens a contact string either as an email draft or in the in-app web
 * view, whichever format the string matches.
 */
package com.ixsatix.travel.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.ixsatix.travel.web.WebActivity;

public final class ContactActionFactory {

    public static LinkSpanBuilder.ClickAction createContactAction(final String contact, final Activity activity) {
        return new LinkSpanBuilder.ClickAction() {
            @Override
            public void perform() {
                // Both checks run on each click. Email wins when it matches, and a contact that
                // matches neither format leaves the click with no effect.
                boolean isEmail = EmailValidator.isValidEmail(contact);
                boolean isWebPage = URLUtil.isValidUrl(contact);
                if (isEmail) {
                    String to = contact;
                    Uri uri = Uri.fromParts("mailto", to, null);
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    activity.startActivity(Intent.createChooser(emailIntent, "Email:"));
                } else if (isWebPage) {
                    WebActivity.start(activity, contact);
                }
            }
        };
    }
}
