// Stand-in for easyFoursquare4Android's venue photos listener (not on Maven Central).
package br.com.condesales.listeners;

import br.com.condesales.models.PhotosGroup;

public interface VenuePhotosListener extends ErrorListener {
    void onGotVenuePhotos(PhotosGroup photos);
}
