/*
 * Hosts the more screen and carries out the logout picked from its action sheet. onCreate adds
 * MoreFragment with the platform fragment manager, unlike the support manager used by the about
 * and profile screens, and sets a toolbar button that opens the menu. onActivityResult reads which
 * action sheet button was pressed. For log out it records an analytics event, shows a loading
 * dialog and sends a deregister request, then logs out whatever the outcome of that request.
 */
package com.ixsatix.travel.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixsatix.travel.LoadingDialog;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.utils.LogoutHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.ServiceUrls;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.CachingRequester;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.LoaderIds;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.parsers.DeviceIdParser;
import com.dalretec.roadmap.data.util.AnalyticsTracker;

/**
 * Hosts the more fragment and handles the logout choice made in its action sheet.
 */
public class MoreActivity extends CustomActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // Display more fragment
        getFragmentManager().beginTransaction()
                .replace(R.id.container, MoreFragment.newInstance())
                .commit();

        // Set dots icon in toolbar
        Drawable d = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_more, R.color.white);
        setActionBarIcon(d);

        // Set 'back to menu' icon as right icon in toolbar
        d = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_menu, R.color.white);
        setRightButton(d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.launch(MoreActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 1337 is handled here; any other result goes to
        // super only.
        if (resultCode == Activity.RESULT_OK && requestCode == 1337) {
            // The "pressedButton" extra falls back to -1 when it is missing, and any negative
            // index ends handling here.
            int index = data.getIntExtra("pressedButton", -1);
            if (index < 0) return;

            switch (index) {
                // Index 0 matches the value 0 that MoreFragment gives its single log-out action
                // sheet item; other indexes fall to the default and do nothing.
                case 0: //log out
                    AnalyticsTracker.getTracker(MoreActivity.this).send(new HitBuilders.EventBuilder()
                            .setCategory("Logout")
                            .setAction("Tapped from More")
                            .build());
                    Log.d("TA", "logout!");
                    LoadingDialog.createWithMessage(MoreActivity.this, "").show();
                    // Both callbacks call LogoutHelper.logout with true, so a failed deregister
                    // request does not keep the user logged in.
                    Callback<String> cb = new Callback<String>() {
                        @Override
                        public void onSuccess(CachedResponse<String> result) {
                            LogoutHelper.logout(MoreActivity.this, true);
                        }

                        @Override
                        public void onError(ErrorResult result, int reason) {
                            LogoutHelper.logout(MoreActivity.this, true);
                        }
                    };
                    ServiceUrls urls = new ServiceUrls(MoreActivity.this);
                    String url = urls.buildServiceUrl(
                            urls.context.getString(ResourceIds.StringIds.DEREGISTER_URL_PREFIX),
                            urls.context.getString(ResourceIds.StringIds.DEREGISTER_URL_SUFFIX));
                    DeviceIdParser parser = new DeviceIdParser();
                    CachingRequester<String> requester = new CachingRequester<>(MoreActivity.this);
                    requester.callback = cb;
                    // The deregister call goes through requestWithBody with a null body under its
                    // own loader id, with DeviceIdParser as the parser for a String result.
                    requester.requestWithBody(url, parser, LoaderIds.DEREGISTER, null);
                    break;
                default:
                    break;
            }
        }
    }
}
