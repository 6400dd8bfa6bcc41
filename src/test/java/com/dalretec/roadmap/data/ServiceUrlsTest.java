/*
 * Checks the URLs that ServiceUrls builds from the app's URL settings under a Robolectric
 * activity. Each expected value is the loopback base address joined with a path, plus query
 * parameters where a user or route search needs them.
 */
package com.dalretec.roadmap.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.location.Location;

import com.dalretec.roadmap.data.rome2Rio.Position;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceUrlsTest {

    /**
     * Every expected URL begins with this base address, on the same port 8089 that the service
     * tests bind.
     */
    private static final String SERVICE = "http://127.0.0.1:8089/";

    private Activity activity;
    private ServiceUrls urls;

    @Before
    public void setUp() {
        // ServiceUrls reads its settings and preferences through a context, so a fully set-up
        // activity is built before it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        urls = new ServiceUrls(activity);
    }

    @Test
    public void serviceUrlsJoinTheSettingsOntoTheBaseUrl() {
        assertEquals(SERVICE + "mytrips/trips", urls.getMyTripsUrl());
        assertEquals(SERVICE + "content/contacts", urls.getContactUrl());
        // the FAQ sits under the upper-cased merchant id, in the supported language
        assertEquals(SERVICE + "content/DEMO/faq/en", urls.getFaqUrl());
        // the review query is added only for a user
        assertEquals(SERVICE + "reviews/reviews", urls.getReviewUrl(null));
        assertEquals(SERVICE + "reviews/reviews?userId=u7&merchantId=DEMO", urls.getReviewUrl("u7"));
    }

    @Test
    public void authenticationUrlsCarryTheMerchantAndTheStoredDeviceId() {
        // The device id is stored in preferences before the URL is built, and the expected path
        // places it right after the merchant id.
        new PreferencesManager(activity).putString("deviceID", "dev-1");

        assertEquals(SERVICE + "auth/merchant/DEMO/dev-1/verification/phone", urls.getVerificationPhoneUrl());
    }

    @Test
    public void rome2RioUrlsNeedADestination() {
        Location from = new Location("test");
        from.setLatitude(52.37);
        from.setLongitude(4.89);

        // Coordinates are written with seven decimals, so 52.37 becomes 52.3700000. Spaces in
        // names become '+', and a null currency still yields currencyCode=EUR. The destination
        // position is appended last as dPos.
        assertEquals(SERVICE + "rome2rio/api/1.2/json/Search?key=local"
                        + "&oPos=52.3700000,4.8900000&oName=Dam+Square&dName=Gare+du+Nord&currencyCode=EUR"
                        + "&dPos=48.8809000,2.3553000",
                urls.getRome2RioUrl(from, "Dam Square", new Position(48.8809, 2.3553), "Gare du Nord", null));
        // With no destination position and an empty destination name, building the URL throws
        // IllegalArgumentException, even though a currency is given.
        try {
            urls.getRome2RioUrl(from, "Dam Square", null, "", "EUR");
            fail("no destination");
        } catch (IllegalArgumentException expected) {
            // neither a destination position nor a name
        }
    }
}
