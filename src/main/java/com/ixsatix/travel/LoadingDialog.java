/*
 * Shows a full-screen translucent, cancelable loading dialog with a spinning tinted icon and an
 * optional message, and finishes its host activity when the user cancels it. Callers get instances
 * only through the two static factories, which both set up a title-less, indeterminate, cancelable
 * dialog. When the dialog is created, onCreate builds the content view and registers the dialog as
 * its own cancel listener. The overridden show ignores repeated calls while the dialog is already
 * visible.
 */
package com.ixsatix.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.utils.DrawableHelper;

public final class LoadingDialog extends ProgressDialog implements DialogInterface.OnCancelListener
{
    /**
     * Host activity that onCancel finishes; it is set by both constructors.
     */
    private Activity activity;

    /**
     * Optional text for the loading label; it is null when the dialog comes from create.
     */
    private String message;

    private LoadingDialog(Activity aActivity)
    {
        super(aActivity, android.R.style.Theme_Translucent);

        activity = aActivity;
    }

    private LoadingDialog(Activity aActivity, String aMessage)
    {
        super(aActivity, android.R.style.Theme_Translucent);

        activity = aActivity;
        message = aMessage;
    }

    public static ProgressDialog create(Activity activity)
    {
        ProgressDialog dialog = new LoadingDialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);

        return dialog;
    }

    public static ProgressDialog createWithMessage(final Activity activity, final String message)
    {
        ProgressDialog dialog = new LoadingDialog(activity, message);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);

        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Because the dialog is cancelable, a cancel, such as the back key, reaches onCancel and
        // closes the whole host activity rather than only the dialog.
        setOnCancelListener(this);
        setContentView(AppResources.Layout.fragment_loading_dialog);

        final ImageView imageView = (ImageView) findViewById(AppResources.Id.loading_icon);
        imageView.setImageDrawable(DrawableHelper.getTintedDrawableByAttr(getContext(), AppResources.Drawable2.rm_icon_loading, AppResources.Color2.secondary));

        // Pivots at 0.5 relative to the view's own size, so the icon spins around its center: one
        // full 0 to 360 degree turn every 5000 ms, at constant speed, repeating until the view
        // goes away.
        final RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(5000);
        imageView.startAnimation(anim);

        final TextView textView = (TextView) findViewById(AppResources.Id.loading_text);

        // With no message, the label keeps whatever text the layout defines.
        if(message != null)
        {
            textView.setText(message);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if(activity != null)
        {
            activity.finish();
        }
    }

    @Override
    public void show()
    {
        // The guard makes a second show call a no-op while the dialog is visible.
        if(!isShowing())
        {
            super.show();
        }
    }
}
