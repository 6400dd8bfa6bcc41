/*
 * Hosts the country picker by loading a CountryFragment into the container. An optional
 * "countries" list and "show_prefix" flag from the launching intent are handed on to the fragment.
 * When there are no extras, or the list is missing or empty, it falls back to the fragment's
 * unrestricted factory. Leaving by the toolbar close button or by back both slide the screen down.
 */
package com.ixsatix.travel.login;

import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.ToolbarActivity;
import com.ixsatix.travel.utils.DrawableHelper;

import java.util.ArrayList;

public class CountryActivity extends ToolbarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_country);

    Bundle extras = getIntent().getExtras();

    if (extras != null) {
      // The list is read untyped and passed on as is; an empty list is treated the same as no
      // list.
      ArrayList allowedCountries = extras.getParcelableArrayList("countries");
      boolean showCountryCode = extras.getBoolean("show_prefix");
      if (allowedCountries != null && allowedCountries.size() > 0) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CountryFragment.newInstance(allowedCountries, showCountryCode)).commit();
      } else {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CountryFragment.newInstance()).commit();
      }
    } else {
      getSupportFragmentManager().beginTransaction().replace(R.id.container, CountryFragment.newInstance()).commit();
    }

    setToolbarTitle(getString(R.string.Country));
    setCloseButton(DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_close, R.color.secondary),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
            // Called after finish so the exit uses a slide-to-bottom animation instead of the
            // default.
            overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
          }
        });
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
  }
}
