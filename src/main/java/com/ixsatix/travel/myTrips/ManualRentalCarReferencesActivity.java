/*
 * Posts a manually entered car rental booking to a rental car service and reports the result in a
 * dialog. start() puts the calling activity in a static field and packs the pick-up and return
 * details into intent extras, and onCreate() takes both back. addToTimeline() combines those
 * details with the confirmation code typed into the hosted fragment into a CarRentalBooking,
 * serializes it with Gson and sends it through a CachingRequester whose results come back to
 * onSuccess()/onError(). The messageDialog field holds the current result dialog so onPause() can
 * dismiss it and onResume() can show it again until its first button clears it.
 */
package com.ixsatix.travel.myTrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixsatix.travel.AppResources.Anim;
import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Drawable2;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.DrawableHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.callbacks.ResponseParser;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.CarRentalBooking;
import com.dalretec.roadmap.data.util.NetworkUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualRentalCarReferencesActivity extends CustomActionBarActivity
    implements MessageDialogFragment.MessageDialogListener, Callback<String> {

  /**
   * These values go to MessageDialogFragment.newInstance as request codes and come back in
   * onFirstButtonClick, where only successStatus closes screens.
   */
  private final int errorStatus   = 0;
  private final int successStatus = 1;
  private final int warningStatus = 2;

  // Handed over from start() to the new instance, which takes it in onCreate()
  public static Activity pendingSourceActivity;
  /**
   * Used only after a successful save, to finish the screen that opened this one and, if that is a
   * ManualRentalCarActivity, its host too.
   */
  private Activity sourceActivity;
  private ProgressDialog progressDialog;
  private ManualRentalCarReferencesFragment referencesFragment;
  /**
   * Non-null while a result or warning dialog is pending; onFirstButtonClick sets it back to null.
   */
  private MessageDialogFragment messageDialog;

  /**
   * Only picks the analytics label in trackEvent.
   */
  private boolean tappedFromTimeline;

  /**
   * Also sent as the booking's carVendorName and inserted into the success and error messages.
   */
  private String pickUpDescription;
  private String pickUpAddressLine1;
  private String pickUpAddressLine2;
  private String pickUpPostalCode;
  private String pickUpCity;
  private String pickUpCountry;
  private LatLng pickUpLatLng;
  private DateTime pickUpDateTime;
  private String returnDescription;
  private String returnAddressLine1;
  private String returnAddressLine2;
  private String returnPostalCode;
  private String returnCity;
  private String returnCountry;
  private LatLng returnLatLng;
  private DateTime returnDateTime;

  /**
   * Extra keys here must match the ones read in onCreate; LatLng goes in as a Parcelable and
   * DateTime as a Serializable, which is how they are read back.
   */
  public static void start (Activity pendingSourceActivity, boolean tappedFromTimeline, String pickUpDescription, String pickUpAddressLine1, String pickUpAddressLine2, String pickUpPostalCode, String pickUpCity, String pickUpCountry, LatLng pickUpLatLng, DateTime pickUpDateTime, String returnDescription, String returnAddressLine1, String returnAddressLine2, String returnPostalCode, String returnCity, String returnCountry, LatLng returnLatLng, DateTime returnDateTime) {
    ManualRentalCarReferencesActivity.pendingSourceActivity = pendingSourceActivity;
    Intent intent = new Intent(pendingSourceActivity, ManualRentalCarReferencesActivity.class);
    intent.putExtra("tappedFromTimeline", tappedFromTimeline);
    intent.putExtra("pickUpDescription", pickUpDescription);
    intent.putExtra("pickUpAddressLine1", pickUpAddressLine1);
    intent.putExtra("pickUpAddressLine2", pickUpAddressLine2);
    intent.putExtra("pickUpPostalCode", pickUpPostalCode);
    intent.putExtra("pickUpCity", pickUpCity);
    intent.putExtra("pickUpCountry", pickUpCountry);
    intent.putExtra("pickUpLatLng", pickUpLatLng);
    intent.putExtra("pickUpDateTime", pickUpDateTime);
    intent.putExtra("returnDescription", returnDescription);
    intent.putExtra("returnAddressLine1", returnAddressLine1);
    intent.putExtra("returnAddressLine2", returnAddressLine2);
    intent.putExtra("returnPostalCode", returnPostalCode);
    intent.putExtra("returnCity", returnCity);
    intent.putExtra("returnCountry", returnCountry);
    intent.putExtra("returnLatLng", returnLatLng);
    intent.putExtra("returnDateTime", returnDateTime);
    pendingSourceActivity.startActivity(intent);
    pendingSourceActivity.overridePendingTransition(Anim.slide_in_right, Anim.stay);
  }

  @Override
  protected void onCreate (Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(Layout.activity_manual_rental_car_references);

    // The static is cleared right after it is read, so any later instance created without a new
    // start() call gets a null sourceActivity and, on success, finishes only itself.
    sourceActivity = pendingSourceActivity;
    pendingSourceActivity = null;

    progressDialog = LoadingDialog.create(this);

    Bundle inputBundle = getIntent().getExtras();
    // With no extras, every field keeps its Java default (null strings and dates).
    if (inputBundle != null) {
      tappedFromTimeline = inputBundle.getBoolean("tappedFromTimeline", false);
      // getString with a default returns "" both when the key is missing and when start() stored
      // null, so the address strings are never null after this block.
      pickUpDescription = inputBundle.getString("pickUpDescription", "");
      pickUpAddressLine1 = inputBundle.getString("pickUpAddressLine1", "");
      pickUpAddressLine2 = inputBundle.getString("pickUpAddressLine2", "");
      pickUpPostalCode = inputBundle.getString("pickUpPostalCode", "");
      pickUpCity = inputBundle.getString("pickUpCity", "");
      pickUpCountry = inputBundle.getString("pickUpCountry", "");
      pickUpDateTime = (DateTime) inputBundle.getSerializable("pickUpDateTime");
      pickUpLatLng = inputBundle.getParcelable("pickUpLatLng");
      returnDescription = inputBundle.getString("returnDescription", "");
      returnAddressLine1 = inputBundle.getString("returnAddressLine1", "");
      returnAddressLine2 = inputBundle.getString("returnAddressLine2", "");
      returnPostalCode = inputBundle.getString("returnPostalCode", "");
      returnCity = inputBundle.getString("returnCity", "");
      returnCountry = inputBundle.getString("returnCountry", "");
      returnDateTime = (DateTime) inputBundle.getSerializable("returnDateTime");
      returnLatLng = inputBundle.getParcelable("returnLatLng");
    }

    setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, Drawable2.rm_icon_rental, Color2.white));

    setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, Drawable2.rm_icon_arrowback, Color2.white), new View.OnClickListener() {
      @Override
      public void onClick (View v) {
        onBackPressed();
      }
    });

  }

  @Override
  protected void onStart () {
    super.onStart();
    // Looked up on every start; addToTimeline needs it non-null to read the confirmation code and
    // dismiss the keyboard.
    referencesFragment = (ManualRentalCarReferencesFragment) getSupportFragmentManager().findFragmentById(Id.fragment);
  }

  @Override
  protected void onResume () {
    super.onResume();
    // Shows the dialog again if onPause dismissed it while it was still pending.
    if (messageDialog != null) {
      messageDialog.showIfNotAdded(this, "message");
    }
  }

  @Override
  protected void onPause () {
    super.onPause();
    // Only the dialog window is dismissed; the reference is kept so onResume can bring it back.
    if (messageDialog != null && messageDialog.isVisible()) {
      messageDialog.dismiss();
    }
  }

  public void addToTimeline (View btn) {

    // Offline path: no request is made, and the warning dialog's request code (warningStatus)
    // falls into the default case of onFirstButtonClick, which just clears the dialog.
    if (!NetworkUtils.isConnected(this)) {
      progressDialog.hide();
      messageDialog = MessageDialogFragment.newInstance(warningStatus, 4, getString(StringRes.no_internet_connection), getString(StringRes.NO_CONNECTION), getString(StringRes.OK));
      messageDialog.showIfNotAdded(this, "message");
    } else {
      progressDialog.show();

      referencesFragment.dismissKeyboard();
      trackEvent("Processed");

      // No zone or offset is printed, so the service gets the local wall-clock fields of each
      // DateTime, for example 09:30 stays "T09:30:00".
      DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

      CarRentalBooking.ReservationData reservationData = new CarRentalBooking.ReservationData();
      reservationData.pickUpDateTime = formatter.print(pickUpDateTime);
      reservationData.pickUpLocationAddressLine1 = pickUpAddressLine1;
      reservationData.pickUpLocationAddressLine2 = pickUpAddressLine2;
      reservationData.pickUpLocationPostalCode = pickUpPostalCode;
      reservationData.pickUpLocationCity = pickUpCity;
      reservationData.pickUpLocationCountry = pickUpCountry;
      reservationData.dropOffDateTime = formatter.print(returnDateTime);
      reservationData.dropOffLocationAddressLine1 = returnAddressLine1;
      reservationData.dropOffLocationAddressLine2 = returnAddressLine2;
      reservationData.dropOffLocationPostalCode = returnPostalCode;
      reservationData.dropOffLocationCity = returnCity;
      reservationData.dropOffLocationCountry = returnCountry;
      reservationData.carVendorName = pickUpDescription;
      // No booking reference is collected on this screen; only the confirmation code from the
      // fragment's input is sent.
      reservationData.bookingReference = "";
      reservationData.confirmationNumber = referencesFragment.confirmationCodeInput.getText().toString();

      CarRentalBooking.Location2 pickUpLocation = new CarRentalBooking.Location2();
      // Without coordinates the location stays as constructed, so the booking is still sent.
      if (pickUpLatLng != null) {
        pickUpLocation.latitude = pickUpLatLng.latitude;
        pickUpLocation.longitude = pickUpLatLng.longitude;
      }
      CarRentalBooking.Location2 dropOffLocation = new CarRentalBooking.Location2();
      if (returnLatLng != null) {
        dropOffLocation.latitude = returnLatLng.latitude;
        dropOffLocation.longitude = returnLatLng.longitude;
      }

      CarRentalBooking carRentalBooking = new CarRentalBooking();
      carRentalBooking.data = reservationData;
      carRentalBooking.locationStart = pickUpLocation;
      carRentalBooking.locationEnd = dropOffLocation;
      // The same formatted times appear both inside data and at the booking's top level.
      carRentalBooking.dateTimeStart = formatter.print(pickUpDateTime);
      carRentalBooking.dateTimeEnd = formatter.print(returnDateTime);
      carRentalBooking.type = "Carrental";

      Gson gson = new Gson();
      // Gson produces a string, which is then parsed into the JSONObject that requestWithBody
      // takes; if parsing fails the user gets the error dialog and nothing is sent.
      String json = gson.toJson(carRentalBooking);

      JSONObject jsonObject;
      try {
        jsonObject = new JSONObject(json);
      } catch (JSONException e) {
        e.printStackTrace();
        showError();
        return;
      }

      ServiceUrls serviceUrls = new ServiceUrls(ManualRentalCarReferencesActivity.this);
      // The endpoint is built from a prefix and a suffix held in string resources.
      String carRentalBookingUrl = serviceUrls.buildServiceUrl(
          serviceUrls.context.getString(ResourceIds.StringIds.RENTAL_CAR_URL_PREFIX),
          serviceUrls.context.getString(ResourceIds.StringIds.RENTAL_CAR_URL_SUFFIX)
      );

      // The service's reply is reduced to its "id" value, which onSuccess then checks for
      // emptiness.
      ResponseParser<String> responseParser = new ResponseParser<String>() {
        @Override
        public String parseJSONResponse (String response) throws JSONException {
          JSONObject jsonObject = new JSONObject(response);
          return jsonObject.getString("id");
        }
      };

      CachingRequester<String> requester = new CachingRequester<>(ManualRentalCarReferencesActivity.this);
      // The callback is set before the request starts so that both outcomes reach this activity
      // under loader id ADD_RENTAL_CAR.
      requester.callback = this;
      requester.requestWithBody(carRentalBookingUrl, responseParser, LoaderIds.ADD_RENTAL_CAR, jsonObject);
    }
  }

  private void trackEvent (String action) {
    String category = "Add rental car";
    // Tells apart entries made from the timeline and from the manual add screen within the same
    // category.
    String label = tappedFromTimeline ? "Tapped from Timeline" : "Tapped from Manually add item";
    tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
  }

  @Override
  public void onSuccess (CachedResponse<String> response) {
    String data = response.data;
    // An empty or null id counts as a failure and takes the same error path as a failed request.
    if (!TextUtils.isEmpty(data)) {
      trackEvent("Successful");
      progressDialog.hide();
      // successStatus is the request code that onFirstButtonClick matches to close the screens.
      messageDialog = MessageDialogFragment.newInstance(successStatus, 1, getString(StringRes.AddedToTimeline), getString(StringRes.SuccessfullyAddedToTimeline, pickUpDescription), getString(StringRes.OK));
      messageDialog.showIfNotAdded(this, "message");
    } else {
      showError();
    }
  }

  @Override
  public void onError (ErrorResult error, int loaderId) {
    showError();
  }

  /**
   * Shared by three failure paths: the JSON conversion, an empty id and a request error; each
   * hides the progress dialog and shows the message naming the vendor.
   */
  private void showError () {
    progressDialog.hide();
    messageDialog = MessageDialogFragment.newInstance(errorStatus, 2, getString(StringRes.oops), getString(StringRes.CouldNotBeAddedToTimeline, pickUpDescription), getString(StringRes.OK));
    messageDialog.showIfNotAdded(this, "message");
  }

  @Override
  public void onFirstButtonClick (int requestCode, Object result) {
    // On success the chain is closed from the outside in: the source's host activity, then the
    // source, then this activity with a slide-out-bottom animation; the source's host is only
    // reached when the source is a ManualRentalCarActivity.
    switch (requestCode) {
      case successStatus:
        if (sourceActivity != null && sourceActivity instanceof ManualRentalCarActivity) {
          Activity hostActivity = ((ManualRentalCarActivity) sourceActivity).hostActivity;
          if (hostActivity != null) {
            hostActivity.finish();
          }
          sourceActivity.finish();
        }
        ManualRentalCarReferencesActivity.this.finish();
        overridePendingTransition(Anim.stay, Anim.slide_out_bottom);
        break;
      default:
        break;
    }
    // Cleared for every request code so onResume does not show the handled dialog again.
    messageDialog = null;
  }

  @Override
  public void onSecondButtonClick (int requestCode, Object result) {
  }

  @Override
  public void onBackPressed () {
    // Pairs with the slide-in used by start(), sliding this screen back out to the right.
    super.onBackPressed();
    overridePendingTransition(Anim.stay, Anim.slide_out_right);
  }
}
