package com.ixsatix.travel.myTrips;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The boarding-pass scanner ManualFligthActivity starts through IntentIntegrator. Its own class lets
 * the manifest lock its orientation; the scan result goes back to ManualFligthActivity.
 */
public class BoardingpassScannerActivity extends CaptureActivity {
}
