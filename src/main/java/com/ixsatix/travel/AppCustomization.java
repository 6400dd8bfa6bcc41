/*
 * On start, the application launches Urban Airship push with user notifications on and installs a
 * notification factory that uses the app's flight and launcher icons on a transparent color. It
 * then forces the resource locale to the language LocaleUtils picks and sets Calligraphy's default
 * font attribute. The locale is applied again after every configuration change, once the
 * superclass has handled that change. A single analytics Tracker is created on the first request
 * and shared after that.
 */
package com.ixsatix.travel;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.multidex.MultiDexApplication;

import com.ixsatix.travel.utils.NotificationHelper;
import com.google.android.gms.analytics.Tracker;
import com.dalretec.roadmap.data.util.AnalyticsTracker;
import com.dalretec.roadmap.data.util.LocaleUtils;
import com.urbanairship.UAirship;
import com.urbanairship.push.notifications.DefaultNotificationFactory;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppCustomization extends MultiDexApplication {
	private Tracker analytics;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		initLocale();
	}

	@Override
	public void onCreate() {

		super.onCreate();

		// Urban Airship Takeoff
		UAirship.takeOff(this);

		// takeOff has to run before this, because shared() returns the instance that takeOff sets
		// up.
		UAirship.shared().
				getPushManager().
				setUserNotificationsEnabled(true);

		DefaultNotificationFactory helper = new DefaultNotificationFactory(getApplicationContext());
		helper.setSmallIconId(NotificationHelper.getNotificationIcon(AppResources.Drawable2.rm_icon_flight));
		helper.setLargeIcon(AppResources.Drawable2.icon_launcher);
		helper.setColor(Color.TRANSPARENT);
		UAirship.shared().
				getPushManager().
				setNotificationFactory(helper);

		initLocale();

		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setFontAttrId(AppResources.Attr.fontPath).build());
	}

	private void initLocale() {
		String lang = LocaleUtils.getSupportedLanguage(this);
		Locale locale = new Locale(lang);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, null);
	}

	/**
	 * Synchronized so that simultaneous first calls create only one Tracker; the activity passed
	 * on the first call is the one used to build it.
	 */
	synchronized public final Tracker getTracker(Activity activity) {
		if (analytics == null) {
			analytics = AnalyticsTracker.getTracker(activity);
		}
		return analytics;
	}
}
