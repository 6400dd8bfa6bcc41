/*
 * Shows a URL in a CheckInWebFragment under an action bar whose colours and icon come from intent
 * extras, with a close button. start uses the web link colours and website icon with no check-in
 * data, while startWithOptions takes all of them. The fragment gets the URL and check-in data as
 * arguments and is added only on first creation. Closing through finish or the back key plays a
 * slide toward the bottom.
 */
package com.ixsatix.travel.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;

public class WebActivity extends CustomActionBarActivity implements MessageDialogFragment.MessageDialogListener {

    public static void start(Activity from, String url) {
        int mainColor = ColorUtils2.getColor(from, R.color.roadmapWebLink);
        int darkerColor = ColorUtils2.getColor(from, R.color.roadmapWebLinkDark);
        startWithOptions(from, url, R.drawable.rm_icon_website,
                new ActionBarColor(mainColor, darkerColor), null);
    }

    /**
     * colors and checkInOnlineData go in as Parcelable extras that onCreate reads back under the
     * same keys; checkInOnlineData may be null, as start passes it.
     */
    public static void startWithOptions(Activity from, String  url, int iconResId,
                                        ActionBarColor colors, CheckInOnlineData checkInOnlineData) {
        Intent intent = new Intent(from, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("icon", iconResId);
        intent.putExtra("colors", colors);
        intent.putExtra("checkInOnlineData", checkInOnlineData);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out_medium);
    }

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Intent intent = getIntent();
        String urlToLoad = intent.getStringExtra("url");
        // -1 is the fallback when no icon extra is present; both start methods set one.
        int iconResId = intent.getIntExtra("icon", -1);
        ActionBarColor colors = intent.getParcelableExtra("colors");
        CheckInOnlineData checkInOnlineData = intent.getParcelableExtra("checkInOnlineData");

        Bundle bundle = new Bundle();
        bundle.putString("url", urlToLoad);
        bundle.putParcelable("checkInOnlineData", checkInOnlineData);

        // On recreation the restored fragment stays, so the arguments built above go unused.
        if (savedInstanceState == null) {
            CheckInWebFragment webFragment = new CheckInWebFragment();
            webFragment.setArguments(bundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, webFragment)
                    .commit();
        }

        setActionBarColor(colors);

        // Icon and close button are tinted white whatever colours were passed.
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, iconResId, R.color.white));

        Drawable icon2 = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_close, R.color.white);
        setRightButton(icon2, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                    finish();
			}
		});
    }

    @Override
    public final void onFirstButtonClick(int requestCode, Object data) {
    }

    @Override
    public final void onSecondButtonClick(int requestCode, Object data) {
    }

    /**
     * Plays its own exit transition after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }
}
