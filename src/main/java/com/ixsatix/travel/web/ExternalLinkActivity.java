/*
 * Shows a web page in an ExternalLinkFragment under a toolbar titled with a label, both passed as
 * intent extras by start. onCreate adds the fragment only on first creation and otherwise finds
 * the restored one, then styles the toolbar and wires a menu button. The back key first steps back
 * through the fragment's WebView history before falling back to the default handling. The first
 * dialog button closes the screen.
 */
package com.ixsatix.travel.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.ToolbarActivity;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;

public class ExternalLinkActivity extends ToolbarActivity implements MessageDialogFragment.MessageDialogListener {

    private ExternalLinkFragment webFragment;
    public String linkUrl;

    /**
     * Puts the title under "label" and the URL under "url"; onCreate reads the same keys, so both
     * sides must change together.
     */
    public static void start(Context from, String title, String url){
        Intent intent = new Intent(from, ExternalLinkActivity.class);
        intent.putExtra("label", title);
        intent.putExtra("url", url);
        from.startActivity(intent);
    }

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_external_link);

        Intent intent = getIntent();
        String label = intent.getStringExtra("label");
        linkUrl = intent.getStringExtra("url");

        // Handed to the fragment as its arguments; only used when a new fragment is made below.
        Bundle bundle = new Bundle();
        bundle.putString("url", linkUrl);
        // A recreated screen keeps its restored fragment.
        if (savedInstanceState == null) {
            webFragment = new ExternalLinkFragment();
            webFragment.setArguments(bundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, webFragment)
                    .commit();
        } else {
            webFragment = (ExternalLinkFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        View underlineView = toolbar.findViewById(R.id.underline);
        underlineView.setVisibility(View.GONE);

        setToolbarTitle(label);

        int backgroundColor = ColorUtils2.getColor(this, R.color.white);
        int actionBarBackgroundColor = ColorUtils2.getColor(this, R.color.action_bar_background_external_link);
        // A white action bar gets black text and icon, any other colour gets white; inverseColor
        // is a colour resource id, not a colour value, since it is resolved by getColor and passed
        // to the tint helper below.
        int inverseColor = (backgroundColor == actionBarBackgroundColor) ? R.color.black : R.color.white;
        int actionBarTextColor = ColorUtils2.getColor(this, inverseColor);

        TextView tv = (TextView) toolbar.findViewById(R.id.textView);
        tv.setTextColor(actionBarTextColor);

        Drawable icon2 = DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_menu, inverseColor);
        setRightButton(icon2, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                MenuActivity.launch(ExternalLinkActivity.this);
			}
		});
    }

    @Override
    public final void onFirstButtonClick(int requestCode, Object data) {
        finish();
    }

    @Override
    public final void onSecondButtonClick(int requestCode, Object data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled here only when the WebView has history, after which the fragment is told to
        // update its navigation buttons; otherwise the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webFragment.webView != null && webFragment.webView.canGoBack()) {
            webFragment.webView.goBack();
            webFragment.updateNavigationButtons();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
