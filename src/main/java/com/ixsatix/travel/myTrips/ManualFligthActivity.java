/*
 * Adds a flight to the user's trips from a flight number and a date, either typed in or read from
 * a scanned boarding-pass barcode. verifyFlight validates the input and looks the flight up; it
 * then posts the first match to an add-flight service. The shared selectedDate is set by the date
 * picker or the scan, and verifyFlight reads it. The fields stay disabled while a request runs and
 * are enabled again only on error paths. The success dialog uses code 1; confirming it closes this
 * screen and, when set, the static launchingActivity that launch records.
 */
package com.ixsatix.travel.myTrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.PermissionHelper;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.ManualFlightItem;
import com.dalretec.roadmap.data.mytrips.ManualFlightParser;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ManualFligthActivity extends CustomActionBarActivity
                                  implements ActivityCompat.OnRequestPermissionsResultCallback, CalendarDatePickerDialog.OnDateSetListener, MessageDialogFragment.MessageDialogListener {

    /**
     * The caller is kept in a static field so that onFirstButtonClick can close it after a flight
     * is added.
     */
    public static void launch(Activity callingActivity) {
        launchingActivity = callingActivity;
        Intent intent = new Intent(callingActivity, ManualFligthActivity.class);
        callingActivity.startActivity(intent);

        callingActivity.overridePendingTransition(AppResources.Anim.slide_in_right, AppResources.Anim.stay);
    }

    public static Activity launchingActivity;

    /**
     * These permissions are requested with code 2, the same code onRequestPermissionsResult
     * matches.
     */
    private static String[] cameraPermissions = new String[] { "android.permission.CAMERA" };
    /**
     * Passed to the scanner so it only decodes this one barcode format.
     */
    public static final Collection<String> barcodeFormats = Collections.singleton("PDF_417");

    /**
     * Starts at the current moment. Only its date part is ever formatted, so the time of day
     * carried along has no effect.
     */
    private LocalDateTime selectedDate = LocalDateTime.now();

    EditText flightNumberField;
    EditText dateField;
    ImageView dateIcon;
    RoadmapImageButton addFlightButton;
    RoadmapImageButton boardingPassButton;
    private ProgressDialog progressDialog;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_manual_fligth);

        progressDialog = LoadingDialog.create(this);
        activity = this;

        flightNumberField = (EditText) findViewById(AppResources.Id.manual_trip_flight_number);
        dateField = (EditText) findViewById(AppResources.Id.manual_trip_flight_date);
        dateIcon = (ImageView)findViewById(AppResources.Id.manual_trip_flight_date_icon);
        addFlightButton = (RoadmapImageButton) findViewById(AppResources.Id.manual_trip_flight_addflight);
        boardingPassButton = (RoadmapImageButton) findViewById(AppResources.Id.manual_trip_flight_boardingpass);

        addFlightButton.setOnClickListener(addFlightClickListener);
        dateField.setOnClickListener(dateClickListener);
        // The field shows today's date until the picker or a scan changes selectedDate.
        dateField.setText(formatDate(selectedDate));

        Drawable calendarIcon = DrawableHelper.getTintedDrawableByAttr(getApplicationContext(), AppResources.Drawable2.rm_icon_action, AppResources.Color2.secondary);
        dateIcon.setImageDrawable(calendarIcon);

        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_flight, AppResources.Color2.white));
        setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_arrowback, AppResources.Color2.white),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
    }

    /**
     * Runs on the add button and after a successful scan. Empty or badly sized input only shows a
     * dialog. Otherwise a lookup request runs, and its first result is sent on to the add-flight
     * request.
     */
    public void verifyFlight() {
        final String flightNumber = flightNumberField.getText().toString();
        DateTimeFormatter dateFormat= DateTimeFormat.forPattern("yyyy-MM-dd");
        final String formattedDate = selectedDate.toString(dateFormat);

        // Error dialogs use code 0, which onFirstButtonClick ignores, so confirming them just
        // closes the dialog.
        if (flightNumber.length() == 0 || flightNumber == null){
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(0,
                    2,
                    getString(AppResources.StringRes.empty_fields),
                    getString(AppResources.StringRes.you_forgot_to_fill_in_the_fields),
                    getString(AppResources.StringRes.OK));
            dialog.showIfNotAdded(ManualFligthActivity.this, "message");
        }
        else if (flightNumber.length() < 4 || flightNumber.length() > 7){
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(0,
                    2,
                    getString(AppResources.StringRes.incorrect_fields),
                    getString(AppResources.StringRes.the_length_of_the_flight_number_needs_to_be_between_4_and_7_characters),
                    getString(AppResources.StringRes.OK));
            dialog.showIfNotAdded(ManualFligthActivity.this, "message");
        } else{
            // Stripping all whitespace turns "AB 1234" into "AB1234" for the service URL.
            final String strippedFlightNumber = flightNumber.replaceAll("\\s+", "");
            progressDialog.show();

            tracker.send(new HitBuilders.EventBuilder().setCategory("Add flight").setAction("Processed").setLabel("Tapped from Manually add item").build());

            // Disabled so the user can't resubmit while the request runs. On success they stay
            // disabled, because confirming the dialog closes the screen.
            setFieldsEnabled(false);

            ServiceUrls serviceUrls = new ServiceUrls(this);
            // The suffix string takes two format arguments: the stripped flight number and the
            // date as yyyy-MM-dd.
            String url = serviceUrls.buildServiceUrl(serviceUrls.context.getString(ResourceIds.StringIds.FLIGHT_URL_PREFIX),
                    serviceUrls.context.getString(ResourceIds.StringIds.FLIGHT_URL_SUFFIX_GETFLIGHTS, strippedFlightNumber, formattedDate));
            Callback<List<ManualFlightItem>> callback = new Callback<List<ManualFlightItem>>() {
                @Override
                public void onSuccess(CachedResponse<List<ManualFlightItem>> response) {
                    // Only the first returned flight is used. A null or empty list is treated as
                    // an unknown flight.
                    if (response.data != null && response.data.size() > 0) {
                        final ManualFlightItem flightItem = response.data.get(0);
                        if (flightItem != null) {
                            final ManualFligthActivity activity = ManualFligthActivity.this;
                            ServiceUrls serviceUrls = new ServiceUrls(activity);
                            // The second call goes to a different suffix with no format arguments;
                            // the flight data travels in the request body instead.
                            String url = serviceUrls.buildServiceUrl(serviceUrls.context.getString(ResourceIds.StringIds.FLIGHT_URL_PREFIX),
                                    serviceUrls.context.getString(ResourceIds.StringIds.FLIGHT_URL_SUFFIX_ADDFLIGHT));
                            Callback<List<ManualFlightItem>> callback = new Callback<List<ManualFlightItem>>() {
                                @Override
                                public void onSuccess(CachedResponse<List<ManualFlightItem>> response) {
                                    if (response.data != null) {
                                        dismissProgress();

                                        MessageDialogFragment dialog =
                                                MessageDialogFragment.newInstance(1,
                                                        1, getString(AppResources.StringRes.great_job),
                                                        getString(AppResources.StringRes.has_successfully_been_added_to_your_itinerary, flightNumberField.getText().toString()),
                                                        getString(AppResources.StringRes.OK));
                                        dialog.showIfNotAdded(ManualFligthActivity.this, "message");
                                    }
                                }

                                @Override
                                public void onError(ErrorResult errorResult, int loaderId) {
                                    dismissProgress();
                                    setFieldsEnabled(true);

                                    MessageDialogFragment dialog =
                                            MessageDialogFragment.newInstance(0,
                                                    2,
                                                    getString(AppResources.StringRes.could_not_verify_flight),
                                                    getString(AppResources.StringRes.sorry_we_were_not_able_to_verify_your_flight_please_try_a_different_flight_number),
                                                    getString(AppResources.StringRes.OK));
                                    // commitAllowingStateLoss lets the dialog be added even if
                                    // this callback arrives after the activity has saved its
                                    // state, where a plain commit would throw.
                                    getFragmentManager()
                                            .beginTransaction()
                                            .add(dialog, "message")
                                            .commitAllowingStateLoss();
                                }
                            };

                            CachingRequester<List<ManualFlightItem>> requester = new CachingRequester<>(activity);
                            ManualFlightParser parser = new ManualFlightParser();
                            requester.callback = callback;
                            // The add request sends the chosen flight's toRequestJson as its body
                            // and uses the same loader id as the lookup.
                            requester.requestWithBody(url, parser, LoaderIds.MANUAL_FLIGHT, flightItem.toRequestJson());
                        }
                    }
                    else{
                        String title = getString(AppResources.StringRes.could_not_verify_flight);

                        String message = getString(AppResources.StringRes.sorry_we_were_not_able_to_verify_your_flight_please_try_a_different_flight_number);

                        dismissProgress();
                        MessageDialogFragment dialog =
                                MessageDialogFragment.newInstance(0,
                                        2, title, message, getString(AppResources.StringRes.OK));
                        dialog.showIfNotAdded(ManualFligthActivity.this, "message");
                        setFieldsEnabled(true);
                    }
                }

                @Override
                public void onError(ErrorResult errorResult, int loaderId) {
                    dismissProgress();
                    MessageDialogFragment dialog =
                            MessageDialogFragment.newInstance(0,
                                    2, getString(AppResources.StringRes.could_not_verify_flight),
                                    getString(AppResources.StringRes.sorry_we_were_not_able_to_verify_your_flight_please_try_a_different_flight_number),
                                    getString(AppResources.StringRes.OK));
                    dialog.showIfNotAdded(ManualFligthActivity.this, "message");
                    setFieldsEnabled(true);
                }
            };

            CachingRequester<List<ManualFlightItem>> requester = new CachingRequester<>(this);
            ManualFlightParser parser = new ManualFlightParser();
            requester.callback = callback;
            // The lookup uses request, which sends no body, unlike the later requestWithBody.
            requester.request(url, parser, LoaderIds.MANUAL_FLIGHT);
        }
    }

    public View.OnClickListener addFlightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            verifyFlight();
        }
    };

    /**
     * With the camera permission already granted, the scan starts at once. Otherwise the
     * permission is requested with code 2, and onRequestPermissionsResult starts the scan if it is
     * granted.
     */
    public void clickScanBoardingPass(View v){
        if (PermissionHelper.hasPermissions(this, cameraPermissions)){
            launchBarcodeScanner();
        } else {
            PermissionHelper.requestPermissionsWithRationale(this, cameraPermissions, 2);
        }
    }

    /**
     * Starts the scan in the custom BoardingpassScannerActivity, locked to PDF_417 and its
     * orientation.
     */
    private void launchBarcodeScanner() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(BoardingpassScannerActivity.class);
        integrator.setDesiredBarcodeFormats(barcodeFormats);
        integrator.setOrientationLocked(true);
        integrator.setPrompt("");
        // The result comes back to onActivityResult under IntentIntegrator.REQUEST_CODE (49374).
        integrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        // parseActivityResult gives null for results that did not come from the scanner, so those
        // go to super.
        IntentResult zxingResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (zxingResult != null) {
            String res = zxingResult.getContents(); // PDF417 string from barcode
            // ZXing returns null contents when the scan is cancelled, and then nothing changes.
            if (res != null) {
                // A barcode whose date can't be read leaves both fields as they were and asks the
                // user to scan again.
                LocalDateTime scannedDate = parseBarcodeDate(res);
                if (scannedDate != null){
                    selectedDate = scannedDate;
                    // Characters 36 to 43 are taken as the flight number. parseBarcodeDate already
                    // needs at least 48 characters, so on this path the length test always passes.
                    String flightNumber = res.length() > 44 ? res.substring(36, 44).trim() : "";
                    flightNumberField.setText(flightNumber);

                    String date = formatDate(selectedDate);
                    if (date != null) dateField.setText(date);

                    // A scan that gives a usable date goes straight to verification, without a tap
                    // on the add button.
                    verifyFlight();
                } else {
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(0,
                            2,
                            getString(AppResources.StringRes.please_try_again),
                            getString(AppResources.StringRes.barcode_is_not_recognized_please_scan_again),
                            getString(AppResources.StringRes.OK));
                    dialog.showIfNotAdded(ManualFligthActivity.this, "message");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Reads a day-of-year from characters 44 to 46 and picks the year that puts it closest in a
     * 28-day window around today. It returns null when the string is too short or the day can't be
     * used.
     */
    private static LocalDateTime parseBarcodeDate(String s){
        LocalDateTime date = null;
        final int DAYS_PER_YEAR = 365;
        final int TOLERANCE = 28;
        // At least 48 characters are needed so that substring(44, 47) is in range.
        if (s.length() > 47) {
            LocalDateTime currentDate = new LocalDateTime();
            String dayOfYearString = s.substring(44, 47);
            int dayOfYear;
            int currentDayOfYear = currentDate.getDayOfYear();
            try {
                // Text such as " 12" throws and gives null. A signed value such as "-01" parses to
                // -1, which the range check below rejects.
                dayOfYear = Integer.valueOf(dayOfYearString);
            } catch (NumberFormatException e){
                return date;
            }
            // The upper bound is the length of the current year, 365 or 366.
            if (dayOfYear < 1 || dayOfYear > currentDate.dayOfYear().getMaximumValue()) {
                return date;
            }
            // withDayOfYear keeps today's time of day and changes only the date.
            LocalDateTime candidateDate = currentDate.withDayOfYear(dayOfYear);

            if (dayOfYear >= currentDayOfYear) {
                // A day more than 28 days ahead is taken as last year. With today as day 100, day
                // 120 stays this year but day 200 moves to the year before.
                if (dayOfYear > currentDayOfYear + TOLERANCE){
                    candidateDate = currentDate.withDayOfYear(dayOfYear).minusYears(1);
                }
            } else {
                // An earlier day that is at most 28 days into next year moves forward a year. With
                // today as day 350, day 5 gives 5+365-350=20 ≤ 28, so it becomes next year. With
                // today as day 100, day 50 gives 315 and stays this year.
                if (dayOfYear + DAYS_PER_YEAR - currentDayOfYear <= TOLERANCE){
                    candidateDate = currentDate.withDayOfYear(dayOfYear).plusYears(1);
                }
            }
            date = candidateDate;
        }
        return date;
    }

    public void setFieldsEnabled(boolean value){
        flightNumberField.setEnabled(value);
        dateField.setEnabled(value);
        addFlightButton.setEnabled(value);
        boardingPassButton.setEnabled(value);
        // The action bar's right-hand container is locked together with the form fields.
        actionBarView.findViewById(AppResources.Id.rightViewContainer).setEnabled(value);
    }

    public View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager manager = getSupportFragmentManager();
            // The tag check keeps a second picker from opening when the field is tapped twice.
            if (manager.findFragmentByTag("calendarDatePickerDialog") == null) {
                CalendarDatePickerDialog.newInstance(
                        ManualFligthActivity.this,
                        selectedDate.getYear(),
                        selectedDate.getMonthOfYear()-1, // Joda Time starts numbering from 1
                        selectedDate.getDayOfMonth())
                        .show(manager, "calendarDatePickerDialog");
            }
        }
    };
    @Override
    public void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Joda Time starts numbering from 1
        selectedDate = selectedDate.withDate(year, monthOfYear+1, dayOfMonth);
        final String text = formatDate(selectedDate);
        dateField.setText(text);
    }

    /**
     * The display format is a short weekday name, a two-digit day, the full month name and a
     * four-digit year, in the device's default locale.
     */
    private static String formatDate(LocalDateTime date){
        DateTimeFormatter dateFormat = DateTimeFormat.forPattern("EEE, dd MMMM yyyy");
        return date.toString(dateFormat);
    }

    @Override
    public void onFirstButtonClick(int code, Object extraData) {
        // Only the success dialog (code 1) does anything. It closes the launching menu without its
        // exit animation when that menu is an AddTripItemMenuActivity that isn't already
        // finishing, then closes this screen downward.
        if (code == 1){
            if (ManualFligthActivity.launchingActivity != null && !ManualFligthActivity.launchingActivity.isFinishing()){
                if (ManualFligthActivity.launchingActivity instanceof AddTripItemMenuActivity){
                    ((AddTripItemMenuActivity) ManualFligthActivity.launchingActivity).exitAnimationEnabled = false;
                    ManualFligthActivity.launchingActivity.finish();
                }
            }
            tracker.send(new HitBuilders.EventBuilder().setCategory("Add flight").setAction("Successful").setLabel("Tapped from Manually add item").build());
            finish();
            overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_bottom);
        }
    }

    @Override
    public void onSecondButtonClick(int code, Object extraData) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String value = "";
        // Code 2 is the camera request from clickScanBoardingPass. The user's choice is recorded
        // in analytics, and the scan starts if the permission was granted.
        switch (requestCode){
            case 2:
                if (PermissionHelper.allGranted(grantResults)) {
                    value = "Allow";
                    launchBarcodeScanner();
                } else {
                    value = "Don't allow";
                }
                tracker.send(new HitBuilders.EventBuilder().setCategory("Request to use camera").setAction(value).setLabel("Tapped from Add flight").build());
                break;
            // Request codes this class did not send go to the parent class.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Guarded by the null and isShowing checks, so every result path and onDestroy can call it
     * whether or not the dialog is up.
     */
    public void dismissProgress(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private MessageDialogFragment dialog;

    @Override
    protected void onDestroy() {
        // Dismissed before super so that a progress dialog still showing when the activity is
        // destroyed does not leak its window.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isVisible()) dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, so the exit animation set just after replaces the default
        // transition.
        super.onBackPressed();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
        tracker.send(new HitBuilders.EventBuilder().setCategory("Add flight").setAction("Dismissed").setLabel("Tapped from Manually add item").build());
    }
}
