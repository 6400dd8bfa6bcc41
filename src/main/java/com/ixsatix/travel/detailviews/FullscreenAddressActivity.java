/*
 * Shows a name and an address full-screen in FullScreenAddressFragment, taken from the "name" and
 * "address" intent extras; the fragment's close button finishes the activity.
 */
package com.ixsatix.travel.detailviews;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseActivity;

public class FullscreenAddressActivity extends BaseActivity implements FullScreenAddressFragment.OnCloseButtonClickedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before API 16 the window flag hides the status bar. From API 16 on,
        // SYSTEM_UI_FLAG_FULLSCREEN on the decor view does it.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        setContentView(AppResources.Layout.activity_fullscreen_address);
        // Both stay null when the intent lacks the extras, and the fragment receives them as they
        // are.
        String address = null;
        String name = null;
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            address = intent.getStringExtra("address");
        }
        getFragmentManager().beginTransaction().replace(AppResources.Id.container, FullScreenAddressFragment.newInstance(name, address)).commit();
    }

    @Override
    public final void onCloseButtonClicked() {
        finish();
    }
}
