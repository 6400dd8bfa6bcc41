// Stand-in for Crashlytics (crash reporting SDK, not served by Maven Central).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
