/*
 * Feeds a sticky-header list of countries that can be narrowed by a text filter. items keeps the
 * full list given at construction, and filteredItems holds what the list shows. The filter always
 * searches items and then swaps in a new filteredItems before notifying the list. Headers are
 * grouped by the first character of each country name, and a tapped row is passed to listener.
 */
package com.ixsatix.travel.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixsatix.travel.R;
import com.dalretec.roadmap.data.country.Country;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public final class CountryAdapter extends BaseAdapter implements StickyListHeadersAdapter {

  private List<Country> items = null;
  /**
   * Starts as the same list object as items; publishResults later replaces it with a new filtered
   * list.
   */
  private List<Country> filteredItems = null;
  private LayoutInflater inflater;
  CountryAdapter.CountryFilter filter = new CountryFilter();
  /**
   * Assigned by the owner after construction; row clicks call it directly, so it must be set
   * before the list can be tapped.
   */
  CountrySelectionListener listener;
  private boolean showPrefix;

  public CountryAdapter(Context context, List<Country> items, boolean showPrefix) {
    this.items = items;
    filteredItems = items;
    inflater = LayoutInflater.from(context);
    this.showPrefix = showPrefix;
  }

  @Override public final int getCount() {
    return filteredItems.size();
  }

  @Override public final Object getItem(int position) {
    return filteredItems.get(position);
  }

  @Override public final long getItemId(int position) {
    return position;
  }

  /**
   * Reuses a recycled row when one is given, taking its views from the holder stored in the tag,
   * and inflates a new row otherwise.
   */
  @Override public final View getView(int position, View convertView, ViewGroup parent) {
    CountryAdapter.ItemViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.list_item_country, null);
      holder = new CountryAdapter.ItemViewHolder();
      holder.nameView = (TextView) convertView.findViewById(R.id.country);
      holder.codeView = (TextView) convertView.findViewById(R.id.country_code);
      convertView.setTag(holder);
    } else {
      holder = (CountryAdapter.ItemViewHolder) convertView.getTag();
    }

    final Country country = filteredItems.get(position);

    holder.nameView.setText(country.countryName);
    // The flag is fixed per adapter, so when it is off the code view keeps whatever the inflated
    // layout shows.
    if (showPrefix) {
      holder.codeView.setText("+" + country.prefix);
    }

    // The listener is re-bound on every bind so a recycled row reports the country now at its
    // position.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onCountryClicked(country);
      }
    });

    return convertView;
  }

  @Override public final View getHeaderView(int position, View convertView, ViewGroup parent) {
    CountryAdapter.HeaderViewHolder holder;
    if (convertView == null) {
      holder = new HeaderViewHolder();
      convertView = inflater.inflate(R.layout.list_item_country_header, parent, false);
      holder.label = (TextView) convertView.findViewById(R.id.list_item_country_header_text);
      convertView.setTag(holder);
    } else {
      holder = (HeaderViewHolder) convertView.getTag();
    }

    // Turns the numeric header id back into a one-letter label, e.g. 68 becomes "D".
    String headerText = "" + (char) getHeaderId(position);
    holder.label.setText(headerText);

    return convertView;
  }

  @Override public final long getHeaderId(int position) {
    // The first character of the name is the group id, e.g. "Denmark" gives 'D' (68). The name
    // must be non-empty, and case matters, so "d" and "D" form separate groups.
    return filteredItems.get(position).countryName.subSequence(0, 1).charAt(0);
  }

  static final class HeaderViewHolder {
    TextView label;
  }

  static final class ItemViewHolder {
    TextView nameView;
    TextView codeView;
  }

  final class CountryFilter extends Filter {

    /**
     * Runs off the UI thread. The query and each name are lower-cased and matched as a substring,
     * so "an" keeps "France" and "Japan", and an empty query keeps every country.
     */
    @Override protected final FilterResults performFiltering(CharSequence cs) {
      String filterable = cs.toString().toLowerCase();
      FilterResults filterResults = new FilterResults();

      List<Country> mStringFilterList = items;
      int count = mStringFilterList.size();
      ArrayList<Country> nlist = new ArrayList<>(count);

      for (int i = 0; i < count; i++) {
        String filterableString = mStringFilterList.get(i).countryName;

        if (filterableString.toLowerCase().contains(filterable)) {
          nlist.add(mStringFilterList.get(i));
        }
      }

      filterResults.values = nlist;
      filterResults.count = nlist.size();
      return filterResults;
    }

    @Override protected final void publishResults(CharSequence cs, FilterResults filterResults) {
      // Runs on the UI thread after filtering; the shown list is replaced and the list view is
      // refreshed.
      filteredItems = (ArrayList<Country>) filterResults.values;
      notifyDataSetChanged();
    }
  }

  public interface CountrySelectionListener {
    void onCountryClicked(Country country);
  }
}
