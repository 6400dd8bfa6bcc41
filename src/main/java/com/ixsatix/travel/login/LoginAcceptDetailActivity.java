/*
 * Shows EulaDetailFragment in a toolbar screen with an empty title. The close button and back both
 * finish the screen with a slide-out-to-bottom animation.
 */
package com.ixsatix.travel.login;

import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.ToolbarActivity;
import com.ixsatix.travel.utils.DrawableHelper;

public class LoginAcceptDetailActivity extends ToolbarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_acceptdetail);

        EulaDetailFragment mFragment = EulaDetailFragment.newInstance();
        getFragmentManager().beginTransaction()
            .replace(R.id.fragment_logindetail, mFragment).commit();


        setToolbarTitle("");
        setCloseButton(DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_close, R.color.secondary), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Applied right after finish so the exit slides down instead of using the default
                // transition.
                overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }
}
