/*
 * Splash screen that prepares stored data and preloads content, then forwards to the introduction,
 * login or main screen. onCreate runs in a fixed order: it lays out the splash image, migrates and
 * cleans up preferences, starts several data loaders and caches images from their results, then
 * sets a default temperature unit. A Handler makes the routing decision 1.5 seconds after it is
 * posted, using the same preferences object. When root detection is enabled and the device looks
 * rooted, the message is posted only after the user confirms a warning dialog. If the phone-number
 * migration finds no usable login id, the user is logged out and onCreate returns early, so no
 * routing is ever posted.
 */
package com.ixsatix.travel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.ixsatix.travel.introduction.IntroductionActivity;
import com.ixsatix.travel.login.LoginActivity;
import com.ixsatix.travel.utils.CharSequenceUtils;
import com.ixsatix.travel.utils.DimensionUtils;
import com.ixsatix.travel.utils.LogoutHelper;
import com.ixsatix.travel.utils.RootChecker;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.appSettings.AppSettingsLoader;
import com.dalretec.roadmap.data.azure.AzureFilter;
import com.dalretec.roadmap.data.azure.AzureFilterLoader;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.menuLink.MenuLink;
import com.dalretec.roadmap.data.util.AnalyticsTracker;
import com.dalretec.roadmap.data.util.ContactLoader;
import com.dalretec.roadmap.data.util.DeviceIdProvider;
import com.dalretec.roadmap.data.util.FaqLoader;
import com.dalretec.roadmap.data.util.MenuLinkLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SplashActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.splash_activity);

        final ImageView splashImageView = (ImageView) findViewById(AppResources.Id.splashImageView);

        // A resource flag chooses between cropping the image to fill the screen and insetting it
        // by 50 dp on every side at its natural aspect ratio.
        if(getResources().getBoolean(AppResources.Bool.stretchSplashImage))
        {
            // Streches full-screen
            splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else
        {
           int padding = DimensionUtils.dpToPx(this, 50);
            splashImageView.setPadding(padding, padding, padding, padding);
            // Don't modify aspect ratio of image
        }

        // The device id becomes the analytics tracking dimension before any screen is tracked.
        AnalyticsTracker.trackingDimension = DeviceIdProvider.getDeviceId(this);

        if(getResources().getBoolean(AppResources.Bool.enableLimitedEmailDomainsForLogin))
        {
            // App settings are loaded only when the resource flag for limited e-mail domains is
            // set; the null argument means no result callback here.
            AppSettingsLoader.load(this, null);
        }

        PreferencesManager prefs = new PreferencesManager(this);

        // This applies only to logged-in users in builds that stored e-mail and phone number.
        if(prefs.isLoggedIn() && getResources().getBoolean(AppResources.Bool.storeEmailAndPhoneNumber))
        {
            // Phase out storage of phone number: convert into loginId
            String phoneNr = prefs.getString("phoneNr", "");
            String loginId = prefs.getString("loginId", "");

            // An existing loginId is kept as is; a missing one is filled from the stored phone
            // number, and if neither exists the session is treated as invalid.
            if(TextUtils.isEmpty(loginId))
            {
                if(!TextUtils.isEmpty(phoneNr))
                {
                    prefs.putString("loginId", phoneNr);
                }
                else
                {
                    // No loginId: invalid
                    LogoutHelper.logout(this, false);

                    return;
                }
            }
        }

        // Move values stored in the plain shared preferences into the encrypted ones
        if(prefs.encrypted)
        {
            SharedPreferences plainPrefs = prefs.openPlainPreferences();

            Map<String, ?> entries = plainPrefs.getAll();

            if(entries.size() > 0)
            {
                for(String key : entries.keySet())
                {
                    Object value = entries.get(key);
                    String valueString = "";

                    if(value instanceof String)
                    {
                        valueString = (String) value;
                    }
                    else if (value instanceof Set)
                    {
                        Set<String> valueSet = (Set<String>) value;

                        prefs.editor.putStringSet(key, valueSet);// Encrypt
                        continue;
                    }
                    else
                    {
                        valueString = String.valueOf(value);
                    }

                    prefs.editor.putString(key, valueString);
                }

                // The encrypted copy is committed before the plain store is cleared, so no value
                // is lost if clearing runs.
                prefs.editor.commit();

                // Remove plain values
                plainPrefs.edit().clear().commit();
            }
        }

        // The phone fields are removed on every start, after the loginId migration above has had a
        // chance to read phoneNr.
        prefs.removePreference("phoneCountryName");
        prefs.removePreference("phoneCountryPrefix");
        prefs.removePreference("phoneNr");

        prefs.editor.commit();

        // FAQs, and contacts in multi-office builds, are loaded with null callbacks only to
        // populate local data.
        FaqLoader.loadFaqs(this, null);

        if(getResources().getBoolean(AppResources.Bool.enableMultiOffice))
        {
            ContactLoader.loadContacts(this, null);
        }

        // Preload Menu Link images
        MenuLinkLoader.loadMenuLinks(this, new Callback<ArrayList<MenuLink>>()
        {
            @Override
            public void onSuccess(CachedResponse<ArrayList<MenuLink>> response)
            {
                // Icons are fetched only for links that have a valid url and a non-empty icon url.
                if (response.data != null)
                {
                    for(MenuLink link : response.data)
                    {
                        if(URLUtil.isValidUrl(link.url) && !CharSequenceUtils.isNullOrEmpty(link.iconUrl))
                        {
                            // NetworkPolicy.OFFLINE makes Picasso fulfil this fetch from its
                            // caches without using the network.
                            Picasso.with(SplashActivity.this).load(link.iconUrl).priority(Picasso.Priority.HIGH).networkPolicy(NetworkPolicy.OFFLINE).fetch();
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorResult error, int requestId) {
                // nothing special if not loaded
            }
        }, LoaderIds.MENU_LINKS, false);

        // Preload filter images
        AzureFilterLoader.loadFilters(this, new Callback<AzureFilter[]>()
        {
            @Override
            public void onSuccess(CachedResponse<AzureFilter[]> response)
            {
                if (response.data != null)
                {
                    for(AzureFilter filter : response.data)
                    {
                        String imageUrl = filter.getImageUrl();

                        // Each filter image is fetched with high priority, under the same
                        // offline-only policy as the menu link icons.
                        Picasso.with(SplashActivity.this).load(imageUrl).priority(Picasso.Priority.HIGH).networkPolicy(NetworkPolicy.OFFLINE).fetch();
                    }
                }
            }

            @Override
            public void onError(ErrorResult error, int requestId) {
                // nothing special if not loaded
            }
        }, false);

        PreferencesManager appPrefs = new PreferencesManager(this, getApplication());

        // The unit is written only when absent, so a value set later is never overwritten; the
        // default is false for Locale.US and true for any other default locale, such as Germany.
        if(!appPrefs.prefs.contains("temperatureUnit"))
        {
            // Initial value depends on default Locale
            appPrefs.putBoolean("temperatureUnit", !Locale.getDefault().equals(Locale.US));
        }

        final Activity activity = this;

        final Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Routing checks run in order: introduction not yet shown, then not logged in,
                // then main screen; each branch finishes the splash so back does not return to it.
                if(!prefs.getBoolean("introductionWasShown", false))
                {
                    Intent intent = new Intent().setClass(activity, IntroductionActivity.class);

                    startActivity(intent);
                    finish();
                }
                else if(!prefs.isLoggedIn())
                {
                    Intent intent = new Intent().setClass(activity, LoginActivity.class);

                    startActivity(intent);
                    finish();
                }
                else
                {
                    Intent intent = new Intent().setClass(activity, MainActivity.class);

                    startActivity(intent);
                    finish();
                }
            }
        };

        boolean isDeviceUnsafe = false;

        // Unsafe: test-keys build, a known su binary present, or detected as rooted
        if(getResources().getBoolean(AppResources.Bool.enableRootDetection))
        {
            // When the build tags contain test-keys, the device counts as unsafe at once and the
            // file checks are skipped.
            String buildTags = Build.TAGS;

            if (buildTags == null || !buildTags.contains("test-keys"))
            {
                String[] binaryPaths = {
                        "/system/app/Superuser.apk",
                        "/sbin/su",
                        "/system/bin/su",
                        "/system/xbin/su",
                        "/data/local/xbin/su",
                        "/data/local/bin/su",
                        "/system/sd/xbin/su",
                        "/system/bin/failsafe/su",
                        "/data/local/su"
                };

                boolean foundBinary = false;

                // The loop stops at the first listed path that exists.
                for (String path : binaryPaths)
                {
                    File file = new File(path);

                    if (file.exists())
                    {
                        foundBinary = true;
                        break;
                    }
                }

                // Any binary found or a positive RootChecker result marks the device unsafe.
                if (foundBinary || RootChecker.isDeviceRooted())
                {
                    isDeviceUnsafe = true;
                }
            }
            else
            {
                isDeviceUnsafe = true;
            }
        }

        if(isDeviceUnsafe)
        {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(0, 2, getString(AppResources.StringRes.RootedDeviceDetectedTitle), getString(AppResources.StringRes.UnsafeDeviceDetectedMessage), getString(AppResources.StringRes.OK));

            // Navigation is scheduled only from the first button; the second button does nothing,
            // so the splash stays on screen.
            dialog.showWithListener(getFragmentManager(), "rooted", new MessageDialogFragment.MessageDialogListener()
            {
                @Override
                public void onFirstButtonClick(int requestCode, Object argument)
                {
                    handler.sendEmptyMessageDelayed(0, 1500);
                }

                @Override
                public void onSecondButtonClick(int requestCode, Object argument) {
                    // No special handling
                }
            });
        }
        else
        {
            // On a device not flagged as unsafe, routing runs 1500 ms after this call.
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }
}
