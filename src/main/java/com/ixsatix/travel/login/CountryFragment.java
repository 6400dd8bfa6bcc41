/*
 * Shows the countries read from the country database and returns the one the user taps to the host
 * activity as its result. When the arguments hold a non-empty "countries" list, the list is
 * narrowed to those codes and "show_prefix" decides whether dialling prefixes appear. Otherwise
 * every country is shown with prefixes. Each change in the search box is passed to the adapter's
 * filter.
 */
package com.ixsatix.travel.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.dalretec.roadmap.data.country.Country;
import com.dalretec.roadmap.data.country.CountryDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class CountryFragment extends BaseSupportFragment implements CountryAdapter.CountrySelectionListener {

  private CountryAdapter adapter;

  @Override protected final String getScreenName() {
    return "Login - country selection";
  }

  public CountryFragment() {
  }

  public static CountryFragment newInstance(ArrayList<? extends Parcelable> allowedCountries, boolean showPrefix) {
    CountryFragment fragment = new CountryFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelableArrayList("countries", allowedCountries);
    arguments.putBoolean("show_prefix", showPrefix);
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Sets no country list, so onCreateView shows every country with prefixes.
   */
  public static CountryFragment newInstance() {
    CountryFragment fragment = new CountryFragment();
    Bundle arguments = new Bundle();
    arguments.putBoolean("show_prefix", true);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_country, container, false);
    CountryDatabaseHelper databaseHelper = new CountryDatabaseHelper(getActivity(),
        CountryDatabaseHelper.selectCountryCodesResource(getActivity()));
    // Copied into an ArrayList so it can be replaced by the filtered list below.
    ArrayList<Country> showCountries = new ArrayList<>(Arrays.asList(databaseHelper.getCountries()));

    boolean prefixView = true;

    // Relies on arguments being present, which both factory methods guarantee.
    ArrayList allowedCountries = getArguments().getParcelableArrayList("countries");
    if (allowedCountries != null && allowedCountries.size() > 0) {
      showCountries = filterAllowedCountries(showCountries, allowedCountries);
      prefixView = getArguments().getBoolean("show_prefix");
    }

    StickyListHeadersListView listView = (StickyListHeadersListView) rootView.findViewById(R.id.country_listview);
    adapter = new CountryAdapter(getActivity(), showCountries, prefixView);
    // Set before the adapter is attached so taps can always reach onCountryClicked.
    adapter.listener = this;
    listView.setAdapter(adapter);

    ((EditText) rootView.findViewById(R.id.country_search)).addTextChangedListener(new TextWatcher() {

      @Override public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
        // When user changed the Text
        adapter.filter.filter(cs.toString());
      }

      @Override public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

      }

      @Override public void afterTextChanged(Editable s) {
      }
    });

    return rootView;
  }

  /**
   * Keeps the database order and compares each country code in lower case, so the allowed codes
   * must be lower case: the code "SE" matches "se" but not "SE".
   */
  private static ArrayList<Country> filterAllowedCountries(ArrayList<Country> allowedCountries,
      ArrayList<String> allowedCountryCodes) {
    ArrayList<Country> filteredCountries = new ArrayList<>(allowedCountryCodes.size());
    for (int i = 0; i < allowedCountries.size(); i++) {
      Country selectedCountry = allowedCountries.get(i);
      if (allowedCountryCodes.contains(selectedCountry.countryCode.toLowerCase())) {
        filteredCountries.add(selectedCountry);
      }
    }
    return filteredCountries;
  }

  /**
   * The tapped country goes back under the "country" extra with RESULT_OK, and the host activity
   * is finished so the caller receives it.
   */
  @Override public final void onCountryClicked(Country country) {
    Intent data = new Intent();
    data.putExtra("country", country);
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }
}
