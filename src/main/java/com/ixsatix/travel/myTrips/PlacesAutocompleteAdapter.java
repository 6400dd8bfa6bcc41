/*
 * Backs an autocomplete text field with place predictions fetched from the Google Places API. The
 * filter queries the API with the typed text, the stored bounds and the autocomplete filter,
 * copies each result into a PlacePrediction, and publishes the list into the predictions field,
 * which getCount, getItem and getView read. Each row inflates the layout resource passed to the
 * constructor and shows the prediction's primary and secondary text. The GoogleApiClient must
 * already be connected, or queries yield no results.
 */
package com.ixsatix.travel.myTrips;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixsatix.travel.AppResources.Id;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class PlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {

  private LatLngBounds bounds;
  private AutocompleteFilter filter;
  private GoogleApiClient apiClient;
  private int layoutResource;
  /**
   * Null until the first filter result is published, and set back to null when a query fails;
   * getCount treats null as empty.
   */
  private ArrayList<PlacePrediction> predictions;

  public PlacesAutocompleteAdapter (Context context, int textViewResourceId, GoogleApiClient googleApiClient, LatLngBounds bounds, AutocompleteFilter filter) {
    super(context, textViewResourceId);
    // Kept because getView inflates rows itself instead of relying on the superclass.
    layoutResource = textViewResourceId;
    apiClient = googleApiClient;
    this.bounds = bounds;
    this.filter = filter;
  }

  @Override
  public Object getItem (int position) {
    return getPrediction(position);
  }

  @Override
  public int getCount () {
    return predictions == null ? 0 : predictions.size();
  }

  /**
   * Adapter callers stay within getCount, which returns 0 while predictions is null.
   */
  public PlacePrediction getPrediction (int position) {
    return this.predictions.get(position);
  }

  @Override
  public Filter getFilter () {
    return new Filter() {
      @Override
      protected FilterResults performFiltering (CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null) {
          ArrayList<PlacePrediction> prediction = placePredictions(constraint.toString());
          if (prediction != null) {
            results.values = prediction;
            results.count = prediction.size();
          }
        }
        return results;
      }

      @Override
      protected void publishResults (CharSequence constraint, FilterResults results) {
        // A null constraint keeps the previous list; otherwise the list is replaced, possibly with
        // null after a failed query. A zero count invalidates the data set instead of notifying a
        // change.
        if (constraint != null && results != null) {
          predictions = (ArrayList<PlacePrediction>) results.values;
        }
        if (results != null && results.count > 0) {
          notifyDataSetChanged();
        } else {
          notifyDataSetInvalidated();
        }
      }
    };
  }

  @Override
  public View getView (int position, View convertView, ViewGroup parent) {
    PlacePrediction item = getPrediction(position);
    ViewHolder holder;

    // Rows are recycled: a new view caches its two TextViews in a ViewHolder tag so reused views
    // skip findViewById.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
      holder.titleView = (TextView) convertView.findViewById(Id.hotel_autocomplete_item_title);
      holder.subtitleView = (TextView) convertView.findViewById(Id.hotel_autocomplete_item_subtitle);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.titleView.setText(item.primaryText);
    holder.subtitleView.setText(item.secondaryText);

    return convertView;
  }

  private ArrayList<PlacePrediction> placePredictions (String query) {
    ArrayList<PlacePrediction> predictionList = null;

    if (apiClient.isConnected()) {
      Log.i("PlaceAutocomplete", "Starting autocomplete query for: " + query);
      // Blocks the calling thread for up to 60 seconds, which is why it is reached only from
      // performFiltering.
      AutocompletePredictionBuffer autocompletePredictions = Places.GeoDataApi.getAutocompletePredictions(apiClient, query, bounds, filter)
          .await(60, TimeUnit.SECONDS);
      Status status = autocompletePredictions.getStatus();

      if (!status.isSuccess()) {
        Log.e("PlaceAutocomplete", "Error getting autocomplete prediction API call: " + status.toString());
        // Released on the failure path as well, so the buffer is freed on both branches.
        autocompletePredictions.release();
      } else {
        Log.i("PlaceAutocomplete", "Query completed. Received " + autocompletePredictions.getCount() + " predictions.");

        Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
        predictionList = new ArrayList<>(autocompletePredictions.getCount());
        while (iterator.hasNext()) {
          AutocompletePrediction prediction = iterator.next();
          // Each field is converted to a String so the copies stay usable after the buffer is
          // released below; the null argument applies no match highlighting style.
          String fullText = prediction.getFullText(null).toString();
          String placeId = prediction.getPlaceId();
          String primaryText = prediction.getPrimaryText(null).toString();
          String secondaryText = prediction.getSecondaryText(null).toString();
          predictionList.add(new PlacePrediction(placeId, fullText, primaryText, secondaryText));
        }
        autocompletePredictions.release();
      }
    } else {
      Log.e("PlaceAutocomplete", "Google API client is not connected for autocomplete query.");
    }

    return predictionList;
  }

  private static final class ViewHolder {
    TextView titleView;
    TextView subtitleView;
  }

  /**
   * toString returns fullText, which the default Filter.convertResultToString uses when an item is
   * selected.
   */
  final class PlacePrediction {
    public String placeId;
    public String fullText;
    public String primaryText;
    public String secondaryText;

    PlacePrediction (String placeId, String fullText, String primaryText, String secondaryText) {
      this.placeId = placeId;
      this.fullText = fullText;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
    }

    @Override
    public String toString () {
      return fullText.toString();
    }
  }
}
