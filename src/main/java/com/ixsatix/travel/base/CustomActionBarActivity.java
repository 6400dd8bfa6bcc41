/*
 * Activity base that replaces the action bar's contents with an inflated custom view and offers
 * setters for its icon, side buttons, background and status-bar color. onCreate inflates the
 * layout chosen by getCenterLayoutId, which subclasses override to get a bar with more buttons.
 * Because that call happens inside onCreate, an override must not depend on subclass state that is
 * set later. Every setter looks up views by id inside actionBarView, so they work only after
 * onCreate and only if the chosen layout contains those ids.
 */
package com.ixsatix.travel.base;

import android.animation.Animator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.utils.ActionBarColor;

public abstract class CustomActionBarActivity extends BaseActivity {

    public View actionBarView;
    private ActionBar actionBar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        actionBarView = layoutInflater.inflate(getCenterLayoutId(), null);

        // MATCH_PARENT in both directions lets the custom view fill the bar, and hiding home and
        // title leaves it as the only visible content.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(actionBarView, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);

        // The cast relies on appcompat placing the custom view directly inside a Toolbar. Zeroing
        // that Toolbar's content insets removes the start and end gaps, so the view spans the full
        // width.
        Toolbar parent = (Toolbar) actionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    protected int getCenterLayoutId() {
        return AppResources.Layout.action_bar_center_icon;
    }

    public final void setActionBarColor(ActionBarColor actionBarColor) {
        ColorDrawable colorDrawable = new ColorDrawable(actionBarColor.actionBarColor);
        actionBar.setBackgroundDrawable(colorDrawable);

        int SDK_INT = Build.VERSION.SDK_INT;
        // setStatusBarColor exists only from API 21, and it shows only when the
        // system-bar-background flag is set and translucent status is cleared. Below API 21, only
        // the bar background changes.
        if (SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(actionBarColor.statusBarColor);
        }
    }

    public final void setActionBarIcon(Drawable drawable) {
        ImageView img = (ImageView) actionBarView.findViewById(AppResources.Id.iconView);
        img.setImageDrawable(drawable);
    }

    public final void setLeftButton(Drawable drawable, android.view.View.OnClickListener onClickListener) {
        ImageView leftView = (ImageView) actionBarView.findViewById(AppResources.Id.leftView);
        leftView.setImageDrawable(drawable);
        // The listener goes on the container rather than the image, so the whole container is the
        // tap target.
        actionBarView.findViewById(AppResources.Id.leftViewContainer).setOnClickListener(onClickListener);
    }

    public final void setLeftButtonVisible(boolean enabled) {
        final View container = actionBarView.findViewById(AppResources.Id.leftViewContainer);
        if (enabled) {
            // Setting alpha to 0 first makes the fade-in always start from transparent, even if
            // the view was already showing.
            container.setAlpha(0f);
            container.setVisibility(View.VISIBLE);
            // A view's property animator keeps its listener between animations, so clearing it
            // stops a listener left by an earlier hide from making the container invisible when
            // this fade-in ends.
            container.animate().alpha(1f).setListener(null);
        } else {
            container.setAlpha(1f);
            container.animate()
                    .alpha(0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animation) {}
                        @Override public void onAnimationCancel(Animator animation) {}
                        @Override public void onAnimationRepeat(Animator animation) {}
                        @Override public void onAnimationEnd(Animator animation) {
                            // INVISIBLE rather than GONE keeps the container's space in the bar
                            // layout.
                            container.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    public final void setRightButton(Drawable drawable, android.view.View.OnClickListener onClickListener) {
        ImageView rightView = (ImageView) actionBarView.findViewById(AppResources.Id.rightView);
        rightView.setImageDrawable(drawable);
        actionBarView.findViewById(AppResources.Id.rightViewContainer).setOnClickListener(onClickListener);
    }

    public final void setRightButtonVisible(boolean enabled) {
        final View container = actionBarView.findViewById(AppResources.Id.rightViewContainer);
        // Same fade rules as setLeftButtonVisible, applied to the right container.
        if (enabled) {
            container.setAlpha(0f);
            container.setVisibility(View.VISIBLE);
            container.animate().alpha(1f).setListener(null);
        } else {
            container.setAlpha(1f);
            container.animate()
                    .alpha(0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override public void onAnimationStart(Animator animation) {}
                        @Override public void onAnimationCancel(Animator animation) {}
                        @Override public void onAnimationRepeat(Animator animation) {}
                        @Override public void onAnimationEnd(Animator animation) {
                            container.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }
}
