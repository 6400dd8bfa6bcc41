/*
 * Builds the login hint that lists the accepted mail domains: the localized base message, then a
 * colon and one domain per line. With a single remaining domain the line reads as a sample address
 * (the localized name string, "@", the domain). With several domains only the bare domains are
 * listed. A null or empty list returns the base message alone.
 */
package com.ixsatix.travel.login;

import android.content.Context;

import com.ixsatix.travel.R;

import java.util.ArrayList;

public final class AddressFormatter {

  public static String buildAddressMessage(Context context, ArrayList<String> allowedMailDomains) {
    String allowedEmailAddressesMessage = context.getString(R.string.PleaseLoginWithCorporateAddress);
    int addressCount = allowedMailDomains != null && allowedMailDomains.size() > 0 ? allowedMailDomains.size() : 0;

    if (addressCount > 0) {
      boolean showPrefix;
      if (allowedMailDomains.size() > 1) {
        if (allowedMailDomains.contains("travelapp.example")) {
          // The list is copied before removal so the caller's list is left intact. Example:
          // [travelapp.example, a.com] becomes [a.com], so showPrefix is false and the line shows
          // the sample name before "@a.com".
          allowedMailDomains = new ArrayList<>(allowedMailDomains);
          allowedMailDomains.remove("travelapp.example"); // remove this domain if there are more domains
        }
        showPrefix = allowedMailDomains.size() > 1;
      } else {
        showPrefix = false;
      }
      allowedEmailAddressesMessage += ":\n";

      String emailPrefix = context.getString(R.string.name);
      for (String mailDomain : allowedMailDomains) {
        allowedEmailAddressesMessage += "\n";
        // The flag reads inverted: the name-and-@ prefix is added only when showPrefix is false,
        // that is, when one domain remains.
        if (!showPrefix) {
          allowedEmailAddressesMessage += emailPrefix + "@";
        }
        allowedEmailAddressesMessage += mailDomain;
      }
    }
    return allowedEmailAddressesMessage;
  }
}
