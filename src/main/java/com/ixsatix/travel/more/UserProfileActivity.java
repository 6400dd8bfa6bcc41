/*
 * Hosts the profile screen in a support fragment container, with a tinted profile icon and a close
 * button in the toolbar. The close button and the first button of a message dialog call finish.
 * They and back all use the stay and slide-to-bottom exit, which mirrors the slide-in-bottom entry
 * set in start.
 */
package com.ixsatix.travel.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.DrawableHelper;

public class UserProfileActivity extends CustomActionBarActivity implements MessageDialogFragment.MessageDialogListener {

    /**
     * Starts the profile screen from the given activity. The entry transition is set on that
     * activity right after startActivity, so the new screen slides up.
     */
    public static void start(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, UserProfileActivity.class);
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out_medium);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprofile);

        // Display user profile fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, UserProfileFragment.newInstance())
                .commit();

        // Set profile icon in toolbar
        Drawable d = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_my_profile, R.color.white);
        setActionBarIcon(d);

        // Set close icon as right icon
        d = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_close, R.color.white);
        setRightButton(d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Animate activity out
        overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }

    @Override
    public void onFirstButtonClick(int which, Object data) {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }

    /**
     * A second dialog button has no effect.
     */
    @Override
    public void onSecondButtonClick(int which, Object data) {

    }
}
