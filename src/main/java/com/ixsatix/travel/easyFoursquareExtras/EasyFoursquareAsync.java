package com.ixsatix.travel.easyFoursquareExtras;

import android.app.Activity;
import android.content.Context;

import com.ixsatix.travel.easyFoursquareExtras.criterias.VenuesCriteria;
import com.ixsatix.travel.easyFoursquareExtras.listeners.FoursquareVenuesRequestListener;
import com.ixsatix.travel.easyFoursquareExtras.tasks.venues.FoursquareVenuesExploreRequest;

/**
 * The async version of the Foursquare API wrapper for Android.
 *
 * Every method calls one specific endpoint of Foursquare's API. They receive a
 * Listener, which is passed to the thread which executes the request, so it can
 * return the data to the UI thread when it's ready.
 */
public class EasyFoursquareAsync extends br.com.condesales.EasyFoursquareAsync {

  /**
   * Asynchronous task for the explore request.
   */
  FoursquareVenuesExploreRequest mRequest;

  /**
   * User's token to authenticate actions
   */
  private String mAccessToken = "";
  private Activity mActivity;

  /**
   * Main constructor of the class. It must be instantiated in every activity
   * which it will be used.
   */
  public EasyFoursquareAsync(Activity act) {
    super(act);

    mActivity = act;
  }

  /**
   * Requests a venue explore to Foursquare.
   *
   * @param listener
   *          - Receives the request result.
   * @param criteria
   *          - The indications for the venues explore.
   */
  public void getVenuesExplore(FoursquareVenuesRequestListener listener, VenuesCriteria criteria) {
    if (mRequest != null) {
      mRequest.cancel(true);
    }

    // Cancelling the previous task first means only the latest explore request is in flight on
    // this instance, so an older response cannot reach its listener after a newer call.
    mRequest = new FoursquareVenuesExploreRequest(mActivity, listener, criteria);
    // The token is read on the calling thread and handed to the task as its only argument; an
    // empty token makes the task fall back to client credentials.
    mRequest.execute(getAccessToken());
  }

  /**
   * @return The user's access token retrieved from SharedPreferences or a
   *         empty String if it is not present.
   */
  private String getAccessToken() {
    // An empty cached value means it has not been read yet, so the lookup repeats on every call
    // until a non-empty token is stored.
    if (mAccessToken.equals("")) {
      mAccessToken = mActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).getString(
          "access_token", "");
    }
    return mAccessToken;
  }
}
