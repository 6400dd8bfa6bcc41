/*
 * Maps an ISO currency code to the symbol shown in the app, with fixed handling for US dollars and
 * rand.
 */
package com.dalretec.roadmap.data.util;

import java.util.Currency;
import java.util.Locale;

public final class CurrencyUtils {

    public static String getCurrencySymbol(String code) {
        String symbol = "";
        if (code == null) {
            return symbol;
        } else {
            // An unrecognized code makes Currency.getInstance throw IllegalArgumentException; a
            // null code returns the empty symbol above.
            Currency currency = Currency.getInstance(code);
            Locale locale = Locale.getDefault();
            // USD is resolved in the US locale whatever the device locale; ZAR returns before any
            // lookup.
            if(code.equalsIgnoreCase("USD")) {
                locale = Locale.US;
            } else if(code.equalsIgnoreCase("ZAR")) {
                return "R";
            }

            symbol = currency.getSymbol(locale);
            // The generic currency sign is replaced by the euro symbol
            if (symbol != null && symbol.equals("\u00a4") && code.equals("EUR")) {
                symbol = currency.getSymbol(Locale.GERMANY);
            }
            return symbol;
        }
    }
}
