/*
 * Full-screen description page that reads the "description" extra and shows it through
 * DescriptionFragment, with a tinted close icon in the toolbar.
 */
package com.ixsatix.travel.detailviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.ToolbarActivity;
import com.ixsatix.travel.utils.DrawableHelper;

public class DescriptionActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_description);
        setToolbarTitle(getString(AppResources.StringRes.Description));
        setCloseButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable.rm_icon_close, AppResources.Color.secondary), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The exit animation is set right after finish, so this page slides down while the
                // previous screen stays; a back press repeats the same pair.
                finish();
                DescriptionActivity.this.overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_to_bottom);
            }
        });
        // Stays null when there is no intent or no such extra, and is passed to the fragment
        // unchanged.
        String description = null;
        Intent intent = getIntent();
        if (intent != null) {
            description = intent.getStringExtra("description");
        }
        getSupportFragmentManager().beginTransaction().replace(AppResources.Id.container, DescriptionFragment.newInstance(description)).commit();

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_to_bottom);
    }
}
