package com.ixsatix.travel.utils;

import android.text.TextUtils;
import android.util.Patterns;

public final class EmailValidator {

    /**
     * @return true if the target CharSequence is not null and is a properly formatted email address, false otherwise.
     */
    public static boolean isValidEmail(CharSequence target) {
        // The emptiness check comes first, so a null target returns false before the matcher is
        // reached.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
