/*
 * Builds the web-service URLs the app opens, mostly from string resources. Most getters read a
 * host prefix and a relative path, then pass them to buildServiceUrl, which picks the protocol and
 * environment suffix and fills the base-URL format. The FAQ and authentication URLs first go
 * through buildMerchantUrl, which puts merchant path segments in front of the relative path. The
 * merchant ID and environment suffix are cached in static fields shared by every instance, so the
 * first lookup's resources stay in use for the rest of the process. The Rome2Rio URL is built
 * separately by joining the base URL, search path, key query and an encoded origin and destination
 * query.
 */
package com.dalretec.roadmap.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.dalretec.roadmap.data.rome2Rio.Position;
import com.dalretec.roadmap.data.util.LocaleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

@SuppressWarnings("ALL")
public final class ServiceUrls {

    /**
     * Reused only when non-empty, so an empty MERCHANT_ID resource is read again on every call.
     */
    private static String merchantIdCache = null;
    /**
     * Null means not yet resolved, while an empty string is a valid cached result that selects the
     * https protocol.
     */
    private static String environmentSuffixCache = null;
    public Context context;
    private Application application;

    public ServiceUrls(Activity activity) {
        this(activity, activity.getApplication());
    }

    /**
     * The application is used only to open PreferencesManager when reading the device ID for the
     * authentication URL.
     */
    public ServiceUrls(Context context, Application applicaiton) {
        this.context = context;
        this.application = applicaiton;
    }

    public final String getMerchantId() {
        String result = null;

        if (merchantIdCache != null && merchantIdCache.length() > 0) {
            result = merchantIdCache;
        } else {
            // Upper-casing with Locale.US keeps the ID the same whatever the device locale is.
            result = this.context.getString(ResourceIds.StringIds.MERCHANT_ID).toUpperCase(Locale.US);
            merchantIdCache = result;
        }
        return result;
    }

    /**
     * For example, preMerchantId "auth", merchant "ABC" and suffix "x" give the relative path
     * "auth/ABC/x". An empty preMerchantId gives "ABC/x", and an empty merchant ID leaves the
     * suffix unchanged.
     */
    private String buildMerchantUrl(String prefix, String preMerchantId, String suffix) {
        String merchantId = this.getMerchantId();

        if (preMerchantId.length() > 0) {
            merchantId = new StringBuilder(preMerchantId).append("/").append(merchantId).toString();
        }
        if (merchantId.length() > 0) {
            suffix = new StringBuilder(merchantId).append("/").append(suffix).toString();
        }
        return buildServiceUrl(prefix, suffix);
    }

    public final String buildServiceUrl(String hostnamePrefix, String relativeUrl) {
        String environmentSuffix = null;

        if (!(environmentSuffixCache == null))
            environmentSuffix = environmentSuffixCache;
        else {
            // Values other than "T" and "A", or a null resource, leave the suffix empty, and that
            // result is cached too.
            environmentSuffix = "";
            String environmentString = this.context.getString(ResourceIds.StringIds.SD_ENVIRONMENT);
            if (environmentString != null) {
                if (environmentString.equals("T")) {
                    environmentSuffix = ".tst";
                } else if (environmentString.equals("A")) {
                    environmentSuffix = ".acc";
                }
            }
            environmentSuffixCache = environmentSuffix;
        }
        // A test or acceptance suffix selects http, and an empty suffix selects https.
        String protocol = (environmentSuffix != null && environmentSuffix.length() > 0) ? "http" : "https";

        // SD_BASE_URL is a format string that takes the protocol, host prefix, environment suffix
        // and relative URL, in that order.
        return this.context.getString(ResourceIds.StringIds.SD_BASE_URL, protocol, hostnamePrefix, environmentSuffix, relativeUrl);
    }

    public final String getFaqUrl() {
        Context context = this.context;
        String prefix = context.getString(ResourceIds.StringIds.FAQ_URL_PREFIX);
        String supportedLang = LocaleUtils.getSupportedLanguage(context);
        // The language from LocaleUtils is formatted into the suffix, and no segment goes before
        // the merchant ID.
        String suffix = context.getString(ResourceIds.StringIds.FAQ_URL_SUFFIX, supportedLang);

        return buildMerchantUrl(prefix, "", suffix);

    }

    public final String getAuthenticationUrl(String verificationString) {

        String prefix = this.context.getString(ResourceIds.StringIds.AUTHENTICATION_URL_PREFIX);

        String preMerchantId = this.context.getString(ResourceIds.StringIds.AUTHENTICATION_URL_PRE_MERCHANT_ID);

        // If no device ID is stored, an empty string is formatted into the suffix, so a URL is
        // still returned.
        String deviceId = new PreferencesManager(this.context, this.application).getString("deviceID", "");

        String suffix = context.getString(ResourceIds.StringIds.AUTHENTICATION_URL_SUFFIX, deviceId, verificationString);

        return buildMerchantUrl(prefix, preMerchantId, suffix);
    }

    public final String getVerificationPhoneUrl() {
        // The verification-phone resource goes in as the verification string of the authentication
        // URL.
        String verifiationPhone = this.context.getString(ResourceIds.StringIds.AUTHENTICATION_URL_VERIFICATION_PHONE);
        return getAuthenticationUrl(verifiationPhone);
    }

    public final String getMyTripsUrl() {
        Context context = this.context;
        String prefix = context.getString(ResourceIds.StringIds.MYTRIPS_URL_PREFIX);
        String suffix = context.getString(ResourceIds.StringIds.MYTRIPS_URL_SUFFIX);

        return buildServiceUrl(prefix, suffix);
    }

    public final String getWeatherUrl() {
        Context context = this.context;

        final int days = 4;
        String prefix = context.getString(ResourceIds.StringIds.WEATHER_PREFIX);
        // The day-count query is added right after the forecast path, with days formatted as 4.
        String suffix = context.getString(ResourceIds.StringIds.WEATHER_SUFFIX) + context.getString(ResourceIds.StringIds.WEATHER_QUERY_DAYS, days);
        return buildServiceUrl(prefix, suffix);

    }

    /**
     * Throws IllegalArgumentException when fromLocation is null, or when toLocation is null and
     * toName is null or empty.
     */
    public final String getRome2RioUrl(Location fromLocation, String fromName, Position toLocation, String toName, String currencyCode) {
        Context context = this.context;

        // Build the relative part of the URL
        String suffix = context.getString(ResourceIds.StringIds.ROME2RIO_SEARCH_SUFFIX);

        // Build the query string - currency optional
        final String defaultCurrencyCodeEuro = "EUR";

        // A null or empty currency code becomes EUR.
        if (TextUtils.isEmpty(currencyCode)) {
            currencyCode = defaultCurrencyCodeEuro;
        }

        String queryString = "";

        if (fromLocation == null) {
            throw new IllegalArgumentException("Illegal fromLocation.");
        }
        // Origin coordinates are formatted before the names are encoded and always go into the
        // query.
        String latitude = formatCoordinate(fromLocation.getLatitude());
        String longitude = formatCoordinate(fromLocation.getLongitude());

        if ((fromName != null) && (fromName.length() > 0)) {
            try {
                // Names are URL-encoded as UTF-8 before being formatted into the query. If
                // encoding throws, the name is left as it was.
                fromName = URLEncoder.encode(fromName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (toName != null && toName.length() > 0) {
            try {
                toName = URLEncoder.encode(toName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        queryString = context.getString(ResourceIds.StringIds.ROME2RIO_SEARCH_QUERY, latitude, longitude, fromName, toName, currencyCode);

        // Destination coordinates are appended only when toLocation is given. Without them, the
        // encoded toName in the base query has to identify the destination.
        if (toLocation != null) {
            latitude = formatCoordinate(toLocation.getLatitude());
            longitude = formatCoordinate(toLocation.getLongitude());
            String toLocationPart = context.getString(ResourceIds.StringIds.ROME2RIO_SEARCH_QUERY_DESTINATION, latitude, longitude);
            queryString = new StringBuilder(queryString).append(toLocationPart).toString();
        } else if ((toName == null) || (toName.length() <= 0)) {
            // Generate an error as neither a destination name nor a destination location was specified.
            throw new IllegalArgumentException("Must provide either toLocation or toName, but neither one was found.");
        }

        // Build the absolute part of the URL
        String baseUrl = context.getString(ResourceIds.StringIds.ROME2RIO_BASE_URL);

        String apiKey = context.getString(ResourceIds.StringIds.ROME2RIO_KEY);
        String keyPart = context.getString(ResourceIds.StringIds.ROME2RIO_KEY_QUERY, apiKey);

        // The parts are joined in this order: base URL, search path, key query, then the origin
        // and destination query.
        String absoluteUrl = new StringBuilder(baseUrl).append(suffix).append(keyPart).append(queryString).toString();
        return absoluteUrl;
    }

    public static String formatCoordinate(double coordinate) {
        // Locale.US keeps '.' as the decimal separator, and %.7f rounds to seven decimals, so
        // 52.37 becomes "52.3700000".
        return String.format(Locale.US, "%.7f", coordinate);
    }

    public final String getContactUrl() {
        Context context = this.context;
        String prefix = context.getString(ResourceIds.StringIds.CONTACT_URL_PREFIX);
        String suffix = context.getString(ResourceIds.StringIds.CONTACT_URL_SUFFIX);

        return buildServiceUrl(prefix, suffix);
    }

    public final String getReviewUrl(String userId) {
        Context context = this.context;
        String prefix = context.getString(ResourceIds.StringIds.REVIEW_URL_PREFIX);
        String suffix = context.getString(ResourceIds.StringIds.REVIEW_URL_SUFFIX);

        // The review query, with the user ID and merchant ID, is appended only for a non-empty
        // userId. Otherwise the bare review path is used.
        if (userId != null && userId.length() > 0) {
            String merchantId = this.getMerchantId();
            suffix += context.getString(ResourceIds.StringIds.REVIEW_URL_QUERY, userId, merchantId);
        }

        return buildServiceUrl(prefix, suffix);
    }

    /**
     * A plain prefix-and-path lookup with no merchant or query parts.
     */
    public final String getTimelineManualUrl() {
        Context context = this.context;
        String prefix = context.getString(ResourceIds.StringIds.TIMELINE_MANUAL_URL_PREFIX);
        String suffix = context.getString(ResourceIds.StringIds.TIMELINE_MANUAL_URL_SUFFIX);

        return buildServiceUrl(prefix, suffix);
    }

}
