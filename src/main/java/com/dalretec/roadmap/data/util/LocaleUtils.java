/*
 * Picks the UI language: the device's default language when it appears in the SUPPORTED_LANGUAGES
 * resource array, otherwise the FALLBACK_LANGUAGE string resource.
 */
package com.dalretec.roadmap.data.util;

import android.content.Context;
import android.content.res.Resources;

import com.dalretec.roadmap.data.R;

import java.util.Locale;

public final class LocaleUtils {

    public static String getSupportedLanguage(Context context) {
        Resources resources = context.getResources();
        String fallbackLanguage = resources.getString(R.string.FALLBACK_LANGUAGE);

        String selectedLanguage = Locale.getDefault().getLanguage();
        if (selectedLanguage != null) {
            boolean supported = false;
            String[] supportedLanguages = resources.getStringArray(R.array.SUPPORTED_LANGUAGES);
            for (String lang : supportedLanguages) {
                // Matching ignores case and the device's own spelling is returned, so a device
                // language de matches an entry DE and de comes back.
                if (lang.equalsIgnoreCase(selectedLanguage)) {
                    supported = true;
                    break;
                }
            }

            if (!supported) {
                selectedLanguage = fallbackLanguage;
            }
        } else {
            selectedLanguage = fallbackLanguage;
        }

        return selectedLanguage;
    }
}
