/*
 * Callback through which WeatherForecastRenderer hands over its filled forecast view.
 */
package com.ixsatix.travel.detailviews;

import android.view.View;

public interface ForecastRenderListener
{
    void onForecastRendered(View forecastView);
}
