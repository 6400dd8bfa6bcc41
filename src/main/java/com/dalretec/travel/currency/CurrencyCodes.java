/*
 * Picks a currency code for the device's default locale. It falls back to EUR when the locale
 * yields no currency, or when its currency is not USD, GBP, EUR or ZAR.
 */
package com.dalretec.travel.currency;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CurrencyCodes {
    public static String getSupportedCurrencyCode() {
        String defaultValue = "EUR";
        String netCode = null;

        Locale locale = Locale.getDefault();
        Currency currency;
        try {
            // This throws for a locale whose country is not a supported ISO country, such as a
            // language-only locale, and that case returns EUR.
            currency = Currency.getInstance(locale);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return defaultValue;
        }

        Map<String, String> defaultCurrencyMap = new HashMap<>();
        defaultCurrencyMap.put("USD", "US Dollar");
        defaultCurrencyMap.put("GBP", "British Pounds");
        defaultCurrencyMap.put("EUR", "Euro");
        defaultCurrencyMap.put("ZAR", "South African Rand");
        netCode = currency.getCurrencyCode();

        // Only the keys matter here. A Japanese locale gives JPY, which is not a key, so EUR is
        // returned.
        if (!defaultCurrencyMap.containsKey(netCode)) {
            return defaultValue;
        }

        return netCode;
    }
}
