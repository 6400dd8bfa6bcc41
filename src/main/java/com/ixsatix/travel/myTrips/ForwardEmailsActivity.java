/*
 * Opens a screen that shows ForwardEmailsFragment under an action bar styled by its caller. The
 * launch method packs a color and an icon resource into the intent extras and slides the screen in
 * from the right. onCreate reads them back to color the bar, tint the icon white and create the
 * fragment. The back arrow calls finish, which slides the screen back out to the right. Both
 * dialog callbacks are empty.
 */
package com.ixsatix.travel.myTrips;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.DrawableHelper;

public class ForwardEmailsActivity extends CustomActionBarActivity implements MessageDialogFragment.MessageDialogListener {
    /**
     * The extra keys "actionBarColor" and "actionBarIcon" must match the ones onCreate reads back.
     */
    public static void launch(Activity activity, ActionBarColor actionBarColor, int actionBarIcon) {
        Intent intent = new Intent().setClass(activity, ForwardEmailsActivity.class);
        Bundle alProperties = new Bundle();
        alProperties.putParcelable("actionBarColor", actionBarColor);
        alProperties.putInt("actionBarIcon", actionBarIcon);
        intent.putExtras(alProperties);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.Anim.slide_in_right, AppResources.Anim.stay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_forward_emails);

        // Expects the extras that launch puts in; if the activity is started without them,
        // alarmProperties is null and the next line throws.
        Bundle alarmProperties = getIntent().getExtras();

        final ActionBarColor actionBarColor = alarmProperties.getParcelable("actionBarColor");
        int actionBarIcon = alarmProperties.getInt("actionBarIcon");

        setActionBarColor(actionBarColor);
        // The icon resource from the caller is tinted white to match the back arrow.
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, actionBarIcon, AppResources.Color2.white));
        setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_arrowback, AppResources.Color2.white),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // The fragment gets the color value held inside the parcelable, not the parcelable itself.
        Fragment fragment = ForwardEmailsFragment.newInstance(actionBarColor.actionBarColor);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // replace, not add, so the container never holds more than this one fragment.
        fragmentTransaction.replace(AppResources.Id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onFirstButtonClick(int code, Object extraData) {

    }

    @Override
    public void onSecondButtonClick(int code, Object extraData) {

    }

    @Override
    public void finish() {
        // Every way of closing the screen goes through finish, including the back arrow, so they
        // all get the same slide-out.
        super.finish();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
    }
}
