/*
 * Lets the user choose an office location, using OfficeLocationFragment. Dialog callbacks are told
 * apart by request id. The first button of a countryCode dialog returns its String payload as the
 * "countryCode" result and finishes. The second button of a dialCode dialog opens the dialer. The
 * firstTime extra hides the back arrow and sends back presses to MainActivity.
 */
package com.ixsatix.travel.contact.multi;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.DrawableHelper;

public class OfficeLocationActivity extends CustomActionBarActivity implements MessageDialogFragment.MessageDialogListener {

    /**
     * These request ids are compared in the dialog callbacks, and firstTimeKey is the extra name
     * ContactOverviewActivity sets.
     */
    static int dialCode = 53;
    static int countryCode = 43;
    static String firstTimeKey = "firstTime";

    private boolean firstTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_office_location);

        // Handle intent
        Intent i = getIntent();
        if (i != null) {
            firstTime = i.getBooleanExtra(firstTimeKey, false);
        }

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(AppResources.Id.container, OfficeLocationFragment.newInstance());
        transaction.commit();

        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_contact, AppResources.Color2.white));

        if (!firstTime) {
            setLeftButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_arrowback, AppResources.Color2.white), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
                }
            });
        }
    }

    @Override
    public final void onFirstButtonClick(int requestId, Object payload) {
        if (requestId == countryCode) {
            Intent result = new Intent();
            // The key must be "countryCode", because ContactOverviewActivity reads it from the
            // result extras.
            result.putExtra("countryCode", (String)payload);
            setResult(RESULT_OK, result);
            finish();
            overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
        }
    }

    @Override
    public final void onSecondButtonClick(int requestId, Object payload) {
        if (requestId == dialCode) {
            // The payload is turned into a tel: URI, and ACTION_DIAL shows it in the dialer
            // without calling.
            String uri = "tel:" + payload;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            startActivity(intent);
        }
    }

    /**
     * super.onBackPressed finishes with no RESULT_OK, so the caller ignores the result. On first
     * use, CLEAR_TOP brings MainActivity forward and clears any activities above it in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (firstTime) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_right);
        }
    }
}
