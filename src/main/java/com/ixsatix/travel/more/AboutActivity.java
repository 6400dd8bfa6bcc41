/*
 * Shows the about screen by placing a new AboutFragment in the container and putting tinted about
 * and close icons in the toolbar; it leaves with a slide-down animation whether it is closed by
 * the right button or by back.
 */
package com.ixsatix.travel.more;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.DrawableHelper;

public class AboutActivity extends CustomActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Display about fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, AboutFragment.newInstance())
                .commit();

        // Set about icon in toolbar
        Drawable d = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_about, R.color.white);
        setActionBarIcon(d);

        // Set close icon as right icon
        d = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_close, R.color.white);
        setRightButton(d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The transition is set right after finish so the screen slides down while the one
                // below stays put; onBackPressed uses the same pair.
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
}
