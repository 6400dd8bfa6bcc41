/*
 * Activity base whose action bar shows a custom centered-text view, with setters for the title, a
 * left close button and a right button. onCreate hides the default home and title and installs the
 * inflated view full width. Every setter looks up ids inside toolbar, so call them only after
 * onCreate.
 */
package com.ixsatix.travel.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;

/**
 * Same custom action bar setup as CustomActionBarActivity, but with a fixed centered-text layout that
 * subclasses cannot change.
 */
public abstract class ToolbarActivity extends BaseActivity {

    public View toolbar;
    private ActionBar actionBar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        toolbar = layoutInflater.inflate(AppResources.Layout.action_bar_center_text, null);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(toolbar, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);

        // Relies on the custom view's parent being a Toolbar; zero insets let the view span the
        // full width.
        Toolbar parent = (Toolbar) toolbar.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    public final void setToolbarTitle(String title) {
        // Replaces the text of the textView inside the bar; it works only once onCreate has
        // inflated toolbar.
        TextView textView = (TextView) toolbar.findViewById(AppResources.Id.textView);
        textView.setText(title);
    }

    public final void setCloseButton(Drawable drawable, android.view.View.OnClickListener onClickListener) {
        // Only the image is set on leftView, while the listener goes on leftViewContainer, so a
        // tap anywhere in that container triggers it.
        ImageView leftView = (ImageView) toolbar.findViewById(AppResources.Id.leftView);
        leftView.setImageDrawable(drawable);
        toolbar.findViewById(AppResources.Id.leftViewContainer).setOnClickListener(onClickListener);
    }

    public final void setRightButton(Drawable drawable, android.view.View.OnClickListener onClickListener) {
        // Same split as setCloseButton: the drawable goes on rightView and the listener on
        // rightViewContainer.
        ImageView rightView = (ImageView) toolbar.findViewById(AppResources.Id.rightView);
        rightView.setImageDrawable(drawable);
        toolbar.findViewById(AppResources.Id.rightViewContainer).setOnClickListener(onClickListener);
    }
}
