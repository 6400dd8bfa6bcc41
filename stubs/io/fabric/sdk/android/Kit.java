// Stand-in for Fabric's Kit (crash reporting SDK, not served by Maven Central).
package io.fabric.sdk.android;

public abstract class Kit {
}
