/*
 * Switches the forecast between its two temperature texts when the unit toggle is tapped. Each
 * click flips the renderer's useFahrenheit flag and stores it under the same preference key that
 * renderForecast reads. It then recolors the two unit labels. Finally it cross-fades every row the
 * renderer recorded in rows, fading one text out and, once that fade ends, fading the other in.
 */
package com.ixsatix.travel.detailviews;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.dalretec.roadmap.data.PreferencesManager;

final class TemperatureToggleListener implements View.OnClickListener {


    final TextView celsiusView;
    final int unselectedColor;
    final TextView fahrenheitView;
    final int selectedColor;
    final WeatherForecastRenderer renderer;

    TemperatureToggleListener(WeatherForecastRenderer renderer, TextView celsiusView, int unselectedColor, TextView fahrenheitView, int selectedColor) {
        this.renderer = renderer;
        this.celsiusView = celsiusView;
        this.unselectedColor = unselectedColor;
        this.fahrenheitView = fahrenheitView;
        this.selectedColor = selectedColor;
    }

    @Override
    public void onClick(View v) {
        renderer.useFahrenheit = !renderer.useFahrenheit;

        final PreferencesManager preferencesManager = new PreferencesManager(renderer.activity, renderer.activity.getApplication());
        preferencesManager.putBoolean("temperatureUnit",renderer.useFahrenheit);

        // As renderForecast passes them, this unselectedColor holds the highlight color and
        // selectedColor the faded one, so a true flag highlights the Celsius label.
        if (renderer.useFahrenheit) {
            celsiusView.setTextColor(unselectedColor);
            fahrenheitView.setTextColor(selectedColor);
        }
        else {
            fahrenheitView.setTextColor(unselectedColor);
            celsiusView.setTextColor(selectedColor);
        }
        // rows stays empty until onSuccess has run. A tap before the forecast arrives therefore
        // changes only the flag, the stored preference and the labels.
        for (final WeatherForecastRenderer.TemperatureViews views : renderer.rows) {
            // A true flag fades out the Fahrenheit text and brings in the Celsius text, the same
            // pairing onSuccess uses when it first shows a row.
            if (renderer.useFahrenheit) {
                views.fahrenheitView.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        views.fahrenheitView.setVisibility(View.INVISIBLE);
                        // Alpha is zeroed before the view is made visible, so it starts
                        // transparent instead of flashing at full opacity.
                        views.celsiusView.setAlpha(0);
                        views.celsiusView.setVisibility(View.VISIBLE);
                        // Clears the listener on this view's animator so that a later animation on
                        // the view does not rerun this swap.
                        views.celsiusView.animate().alpha(1).setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            else {
                views.celsiusView.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        views.celsiusView.setVisibility(View.INVISIBLE);
                        views.fahrenheitView.setAlpha(0);
                        views.fahrenheitView.setVisibility(View.VISIBLE);
                        views.fahrenheitView.animate().alpha(1).setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }
}
