/*
 * Joins address parts into up to three display lines: the first line, then the second and third
 * parts together, then the country.
 */
package com.dalretec.roadmap.data.util;

import com.dalretec.roadmap.data.mytrips.Address;

public final class AddressFormatter {
    public static String formatAddress(String addressLine1, String addressLine2, String addressLine3, String addressCountry) {
        // A part counts only when non-empty and not the literal text null.
        boolean p1Valid = !StringUtils.isNullOrEmpty(addressLine1) && !"null".equals(addressLine1);
        boolean p2Valid = !StringUtils.isNullOrEmpty(addressLine2) && !"null".equals(addressLine2);
        boolean p3Valid = !StringUtils.isNullOrEmpty(addressLine3) && !"null".equals(addressLine3);
        boolean p4Valid = !StringUtils.isNullOrEmpty(addressCountry) && !"null".equals(addressCountry);

        StringBuilder builder = new StringBuilder();

        if (p1Valid) { builder.append(addressLine1); }
        // Example: (1 Main St, Springfield, null, US) gives 1 Main St, newline, Springfield with a
        // trailing space, newline, US; separators appear only between present parts.
        if((p2Valid || p3Valid || p4Valid) && p1Valid) { builder.append("\n"); }
        if(p2Valid) { builder.append(addressLine2).append(" "); }
        if(p3Valid) { builder.append(addressLine3); }
        if((p2Valid || p3Valid) && p4Valid){ builder.append("\n"); }
        if(p4Valid) { builder.append(addressCountry); }

        return builder.toString();
    }

    /**
     * Returns null for a null address; the city fills the third slot.
     */
    public static String formatAddress(Address address) {
        return address == null ? null
                : formatAddress(address.addressLine1, address.addressLine2, address.city, address.country);
    }
}
