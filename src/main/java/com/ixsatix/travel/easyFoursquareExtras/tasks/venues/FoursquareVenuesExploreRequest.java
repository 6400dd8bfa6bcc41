/*
 * Fetches nearby venues from Foursquare's venues/explore endpoint as an AsyncTask. doInBackground
 * builds the request URL from the criteria and either the user token or the client credentials,
 * runs the GET and reads meta.code. On code 200 it turns each groups[0].items[].venue entry into a
 * Venue with Gson. onPostExecute then runs on the UI thread: it handles an SSL peer failure by
 * showing a message and opening a browser, and in every case passes the list to the listener. The
 * listener is optional, and each call to it is guarded by a null check.
 */
package com.ixsatix.travel.easyFoursquareExtras.tasks.venues;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsatix.travel.easyFoursquareExtras.criterias.VenuesCriteria;
import com.ixsatix.travel.easyFoursquareExtras.listeners.FoursquareVenuesRequestListener;
import com.ixsatix.travel.easyFoursquareExtras.models.Venue;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AsyncTask to retrieve a list of venues based on location and query from Foursquare
 */
public class FoursquareVenuesExploreRequest extends
        AsyncTask<String, Integer, ArrayList<Venue>> {

    /**
     * Needed for the API base URL string resource, the toast and startActivity, so it must be a
     * live Activity.
     */
    private Activity mActivity;

    /**
     * Search criteria for the explore request.
     */
    private VenuesCriteria mCriteria;

    /**
     * Listener of request result.
     */
    private FoursquareVenuesRequestListener mListener;

    /**
     * Set only in doInBackground on an SSL peer failure and read in onPostExecute. AsyncTask makes
     * background writes visible to onPostExecute.
     */
    private boolean sslExp;

    /**
     * Instantiates a new Foursquare venues request.
     *
     * @param act      the act
     * @param listener the listener
     * @param criteria the criteria
     */
    public FoursquareVenuesExploreRequest(Activity act,
                                          FoursquareVenuesRequestListener listener, VenuesCriteria criteria) {
        mActivity = act;
        mListener = listener;
        mCriteria = criteria;
    }

    /**
     * Leaves mListener null, so errors and results are dropped, and only the SSL toast and browser
     * launch remain visible.
     */
    public FoursquareVenuesExploreRequest(Activity act, VenuesCriteria criteria) {
        mActivity = act;
        mCriteria = criteria;
    }

    @Override
    protected ArrayList<Venue> doInBackground(String... args) {
        // The caller must pass at least one argument. An empty string, which EasyFoursquareAsync
        // passes when no token is stored, selects client credentials below.
        final String accessToken = args[0];
        final ArrayList<Venue> venues = new ArrayList<Venue>();

        // The criteria must carry a location and an intent. If either is null, a
        // NullPointerException here reaches the generic catch and is reported through onError.
        try {
            // A null query is appended as an empty value; only a non-null query is URL-encoded.
            String foursquareRequest = mActivity.getString(com.ixsatix.travel.R.string.FOURSQUARE_API_URL) + "venues/explore?v=20140714&"
                    + "venuePhotos=1"
                    + "&ll="
                    + mCriteria.getLocation().getLatitude() + "," + mCriteria.getLocation()
                    .getLongitude() + "&llAcc=" + mCriteria.getLocation().getAccuracy()
                    + "&query=" + (mCriteria.getQuery() != null
                    ? URLEncoder.encode(mCriteria.getQuery(), "UTF-8") : "")
                    + "&limit=" + mCriteria.getQuantity()
                    + "&intent=" + mCriteria.getIntent().getValue() + "&radius="
                    + mCriteria.getRadius() + "&section=" + mCriteria.getSection();

            // With token "abc" the URL ends "&section=...&oauth_token=abc". With an empty token,
            // client id and secret parameters are appended instead.
            String httpString = !accessToken.equals("") ? foursquareRequest + "&oauth_token="
                    + accessToken : foursquareRequest
                    + "&client_id=YOUR_CLIENT_ID"
                    + "&client_secret=YOUR_CLIENT_SECRET";

            JSONObject meta = executeHttpGet(httpString);
            JSONObject data = null;

            // code is read as a string and parsed, so a non-numeric value throws
            // NumberFormatException, which is caught below.
            int code = Integer.parseInt(meta.getJSONObject("meta").getString(
                    "code"));

            // On a non-200 code the venues list stays empty, and onPostExecute still calls
            // onVenuesFetched with it after onError.
            if (code != 200) {
                if (mListener != null) {
                    String errorDetail = meta.getJSONObject("meta").getString(
                            "errorDetail");
                    mListener.onError(errorDetail);
                }
            } else {
                Gson gson = new Gson();
                data = meta.getJSONObject("response");
                // Only the first group's items are read. A response without groups throws
                // JSONException, which is reported through onError.
                JSONArray itemsArr = data.getJSONArray("groups").getJSONObject(0).getJSONArray("items");

                for (int i = 0; i < itemsArr.length(); i++) {
                    JSONObject venueJson = itemsArr.getJSONObject(i).getJSONObject("venue");
                    // Each venue is re-serialized to text because Gson cannot read org.json
                    // objects directly.
                    Venue v = gson.fromJson(venueJson.toString(), Venue.class);
                    venues.add(v);
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            // An SSL failure deliberately skips onError, and the user is told through
            // onPostExecute instead.
            sslExp = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // onError runs here on the background thread, unlike onVenuesFetched. Venues parsed
            // before the failure are still returned, so a failure at the third item delivers two
            // venues.
            if (mListener != null)
                mListener.onError(e.toString());
        }
        return venues;
    }

    @Override
    protected void onPostExecute(ArrayList<Venue> result) {
        // The message asks the user to sign in to the Wi-Fi network or switch to cellular, and a
        // VIEW intent opens a web page in the browser.
        if (sslExp) {
            Toast.makeText(
                    mActivity,
                    "You must log in to the Wifi network first, or disconnect from it and use cellular connection.",
                    Toast.LENGTH_LONG).show();
            mActivity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://google.com")));
        }

        // Runs after every outcome, including failures, so the listener may get an empty or
        // partial list right after onError.
        if (mListener != null)
            mListener.onVenuesFetched(result);
        super.onPostExecute(result);
    }

    /**
     * Executes a HTTP GET request to an specified url and returns the data as a
     * JSONObject. Any failure is passed on to the caller unchanged.
     */
    private JSONObject executeHttpGet(final String httpString) throws Exception {
        // A new client is created for each request.
        HttpGet request = new HttpGet(httpString);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        String responseString = null;
        response = client.execute(request);
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                response.getEntity().getContent()));
        StringBuilder builder = new StringBuilder();
        // Lines are joined without separators. This does not change the JSON, because raw line
        // breaks may only appear there as whitespace between tokens.
        for (String line = null; (line = reader.readLine()) != null; ) {
            builder.append(line);
        }
        responseString = builder.toString();
        // A body that is not a JSON object throws JSONException to doInBackground, which reports
        // it through onError.
        JSONObject jsonObject = new JSONObject(responseString);
        return jsonObject;
    }
}
