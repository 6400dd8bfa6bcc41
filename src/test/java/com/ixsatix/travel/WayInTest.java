package com.ixsatix.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalretec.travel.whitelabel.LaunchActivity;
import com.ixsatix.travel.customUI.PinEntryView;
import com.ixsatix.travel.introduction.IntroductionActivity;
import com.ixsatix.travel.login.CountryActivity;
import com.ixsatix.travel.login.LoginAcceptActivity;
import com.ixsatix.travel.login.LoginActivity;
import com.ixsatix.travel.login.VerificationActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The way into the app, screen by screen as the app joins them: start and routing, the introduction, the
 * login by e-mail and by phone with the code the travel service stand-in issues, the user agreement, the
 * country picker and the timeline with the sample user's trips.
 */
public class WayInTest extends AppRun {

    /**
     * Typed without its first two characters, so the login screen must supply the "+1" prefix from
     * its preselected country; code(PHONE) and the stored loginId use the full number.
     */
    private static final String PHONE = "+12025550123";

    @Test
    public void theFirstStartShowsTheIntroduction() {
        // A null intent launches the class with no extras, as a fresh start from the launcher
        // would.
        Activity start = launch(LaunchActivity.class, null);
        assertEquals(IntroductionActivity.class.getName(), nextStarted(start, 3000).getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserStartsOnTheTimeline() throws Exception {
        // Logging in before the launch makes the start screen route past the introduction and the
        // login.
        logIn();
        Activity start = launch(LaunchActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextStarted(start, 3000).getComponent().getClassName());
    }

    @Test
    public void leavingTheIntroductionOpensTheLoginAndIsRemembered() {
        Activity intro = launch(IntroductionActivity.class, null);
        click(intro.findViewById(R.id.introduction_skip));
        assertEquals(LoginActivity.class.getName(), nextStarted(intro, 1000).getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The introduction sets this preference, so the next start can skip the introduction.
        assertTrue(prefs().getBoolean("introductionWasShown", false));
    }

    @Test
    public void theMailedCodeLogsInAndOpensTheTimeline() throws Exception {
        startService(false);
        Activity login = launch(LoginActivity.class, null);
        loginByMail(login, USER);
        // The agreement screen is launched from the exact intent the login started, so the extras
        // the login put on it reach it.
        Activity accept = launch(nextStarted(login, 1000));
        acceptAgreement(accept);
        Activity verification = launch(nextStarted(accept, 1000));
        ((PinEntryView) verification.findViewById(R.id.verification_code)).setText(code(USER));
        assertEquals(MainActivity.class.getName(), nextStarted(verification, 10000).getComponent().getClassName());
        assertTrue(prefs().isLoggedIn());
        assertEquals(USER, prefs().getString("loginId", ""));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        startService(false);
        Activity verification = launch(VerificationActivity.class, new Intent().putExtra("emailaddress", USER));
        PinEntryView input = (PinEntryView) verification.findViewById(R.id.verification_code);
        // For a code of 1234 this types 10000 - 1234 + 999 = 9765; the typed value and the code
        // sum to 10999, an odd number, so the two can never be equal.
        input.setText(String.valueOf(10000 - Integer.parseInt(code(USER)) + 999));  // four digits, never the mailed ones
        // The refusal arrives after the service answers, so the dialog is polled for instead of
        // checked at once.
        runUntil(() -> dialog(verification) != null, 10000);
        assertEquals(verification.getString(R.string.invalid_code), ((TextView) dialog(verification).findViewById(R.id.message_dialog_title)).getText().toString());
        // A refused code empties the pin field for a new try.
        assertEquals("", input.getText().toString());
        assertFalse(prefs().isLoggedIn());
        // Nothing may be started after a refusal, so the user stays on the verification screen.
        assertNull(shadowOf(verification).getNextStartedActivity());
    }

    @Test
    public void thePhoneNumberLogsInWithTheCodeSentToIt() throws Exception {
        startService(false);
        Activity login = launch(LoginActivity.class, null);
        // The phone prefix is filled in after the screen starts; typing before it shows would miss
        // the prefix the login needs.
        runUntil(() -> ((TextView) login.findViewById(R.id.login_phone_country)).length() > 0, 2000);
        type(login, R.id.login_phone_number, PHONE.substring(2));
        click(login.findViewById(R.id.login_retrieve));
        Activity accept = launch(nextStarted(login, 1000));
        acceptAgreement(accept);
        Activity verification = launch(nextStarted(accept, 1000));
        ((PinEntryView) verification.findViewById(R.id.verification_code)).setText(code(PHONE));
        assertEquals(MainActivity.class.getName(), nextStarted(verification, 10000).getComponent().getClassName());
        assertEquals(PHONE, prefs().getString("loginId", ""));
    }

    @Test
    public void theCodeIsSentOnlyOnceTheAgreementIsAccepted() {
        // Started directly with the extra the login screen passes on, without going through the
        // login.
        Activity accept = launch(LoginAcceptActivity.class, new Intent().putExtra("emailaddress", USER));
        // The next button stays disabled until the agreement is accepted, so no code can be
        // requested before that.
        assertFalse(accept.findViewById(R.id.login_accept_next).isEnabled());
        acceptAgreement(accept);
        Intent verification = nextStarted(accept, 1000);
        assertEquals(VerificationActivity.class.getName(), verification.getComponent().getClassName());
        assertEquals(USER, verification.getStringExtra("emailaddress"));
    }

    @Test
    public void thePickedCountrySetsThePhonePrefix() throws Exception {
        Activity login = launch(LoginActivity.class, null);
        runUntil(() -> ((TextView) login.findViewById(R.id.login_phone_country)).length() > 0, 2000);
        click(login.findViewById(R.id.login_country));
        Intent pick = nextStarted(login, 1000);
        Activity countries = launch(pick);
        // A partial name filters the list; the matching row appears after the filter runs, hence
        // the wait.
        type(countries, R.id.country_search, "Nether");
        runUntil(() -> find(countries.getWindow().getDecorView(), "Netherlands") != null, 2000);
        click(find(countries.getWindow().getDecorView(), "Netherlands"));
        assertTrue(countries.isFinishing());
        // Hands the picker's result back to the login screen, using the pick intent as the request
        // it answers.
        shadowOf(login).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("Netherlands", ((TextView) login.findViewById(R.id.login_country)).getText().toString());
        assertEquals("+31", ((TextView) login.findViewById(R.id.login_phone_country)).getText().toString());
    }

    @Test
    @Config(qualifiers = "+h1280dp") // tall enough for the first trips to be laid out
    public void theTimelineShowsTheUsersTrips() throws Exception {
        startService(false);
        logIn();
        Activity main = launch(MainActivity.class, null);
        View root = main.getWindow().getDecorView();
        // runUntil returns whether the condition held within the time; the first trip needs the
        // service answer and a layout.
        assertTrue(runUntil(() -> find(root, "Thames View Hotel") != null, 10000));
        // Checked once the first trip is on screen, so these need no wait of their own.
        for (String trip : new String[] {"Amsterdam/London", "British Museum"}) {
            assertTrue(trip, find(root, trip) != null);
        }
    }
}
