// Stand-in for easyFoursquare4Android's API wrapper (not on Maven Central): fetches a venue's photos over HTTP.
package br.com.condesales;

import android.app.Activity;
import android.os.AsyncTask;

import br.com.condesales.listeners.VenuePhotosListener;
import br.com.condesales.models.PhotosGroup;

import com.google.gson.Gson;
import com.ixsatix.travel.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Calls the venue API (base URL: the FOURSQUARE_API_URL setting) off the UI thread and hands the
 * result to the listener on the UI thread.
 */
public class EasyFoursquareAsync {
    private final Activity activity;

    public EasyFoursquareAsync(Activity activity) {
        this.activity = activity;
    }

    /**
     * Photos of the venue; a failure, or an answer whose meta code is not 200, reaches onError.
     */
    public void getVenuePhotos(final String venueId, final VenuePhotosListener listener) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    String url = activity.getString(R.string.FOURSQUARE_API_URL) + "venues/"
                            + URLEncoder.encode(venueId, "UTF-8") + "/photos?v=20140714";
                    JSONObject json = new JSONObject(fetch(url));
                    JSONObject meta = json.getJSONObject("meta");
                    if (meta.getInt("code") != 200) {
                        return meta.optString("errorDetail");
                    }
                    String photos = json.getJSONObject("response").getJSONObject("photos").toString();
                    return new Gson().fromJson(photos, PhotosGroup.class);
                } catch (Exception e) {
                    return e.toString();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof PhotosGroup) {
                    listener.onGotVenuePhotos((PhotosGroup) result);
                } else {
                    listener.onError((String) result);
                }
            }
        }.execute();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
