/*
 * Shows a modal list of choices as its own activity and reports which one was tapped. A caller
 * uses show or showWithOptions, which park any listener in a static slot, pack the header,
 * optional icon and items into intent extras, and start this activity. onCreate takes the listener
 * and builds one button per item plus a Cancel button, and onPostCreate plays the entry
 * animations. Each button, Cancel and Back end in finishWithResult, which reports through the
 * listener or as the activity result, then plays the exit animations and finishes.
 */
package com.ixsatix.travel.customUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.AppResources.Anim;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.base.BaseActivity;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapRoundedButton;
import com.ixsatix.travel.utils.IconDrawables;

import java.util.ArrayList;

public class ActionSheet extends BaseActivity
{
  /**
   * Hands the listener from showWithOptions to the next onCreate, since an Intent extra cannot
   * carry it; onCreate clears it right after taking it.
   */
  private static ActivityResultListener pendingCallback;
  private ActivityResultListener callback;

  private View container;
  private View iconContainer;

  private static final int REQUEST_CODE = 1337;

  /**
   * Passes zero icon and icon colour, so onCreate leaves the logo image unset, and no listener, so
   * the result arrives through onActivityResult with REQUEST_CODE.
   */
  public static void show(final Activity context, final String header, final ArrayList<ActionSheetItem> buttons)
  {
    showWithOptions(context, 0, 0, null, header, buttons, null);
  }

  public static void showWithOptions(final Activity context,
                                     final int icon,
                                     final int iconBackground,
                                     final String iconLabel,
                                     final String header,
                                     final ArrayList<ActionSheetItem> buttons,
                                     final ActivityResultListener callback)
  {
    // Set before the activity starts so onCreate of the new instance finds it; a null here also
    // replaces any listener left from an earlier call.
    ActionSheet.pendingCallback = callback;

    final Intent intent = new Intent(context, ActionSheet.class);
    intent.putExtra("icon", icon);
    intent.putExtra("icon_color", iconBackground);
    intent.putExtra("icon_title", iconLabel);
    intent.putExtra("title", header);
    intent.putParcelableArrayListExtra("buttonTitle", buttons);

    // Without a listener the caller needs the activity result; with one, finishWithResult calls it
    // directly instead of setting a result.
    if (callback == null)
    {
      context.startActivityForResult(intent, REQUEST_CODE);
    }
    else
    {
      context.startActivity(intent);
    }

    context.overridePendingTransition(Anim.fade_in_quick, Anim.stay);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(Layout.activity_action_sheet);

    // Taking and clearing in one step keeps a later sheet started without a listener from picking
    // up this one.
    callback = pendingCallback;
    pendingCallback = null;

    ArrayList<ActionSheetItem> buttons = null;

    final Intent i = getIntent();
    if (i != null)
    {
      buttons = i.getParcelableArrayListExtra("buttonTitle");

      final String title = i.getStringExtra("title");
      final int icon = i.getIntExtra("icon", 0);
      final int iconColor = i.getIntExtra("icon_color", 0);
      final String iconText = i.getStringExtra("icon_title");

      final TextView titleView = (TextView) findViewById(Id.titleView);
      titleView.setText(title);

      final ImageView logo = (ImageView) findViewById(Id.logo);
      // Both values must be non-zero for the logo to be drawn; show passes zeros, so its sheets
      // have no icon image.
      if (icon != 0 && iconColor != 0)
        logo.setImageDrawable(IconDrawables.createIconFromResourceWithBorder(this, icon, iconColor, AppResources.Color2.white, IconDrawables.IconSize.large));

      final TextView logoText = (TextView) findViewById(Id.logo_text);
      logoText.setText(iconText);
    }

    if (buttons != null && buttons.size() > 0)
    {
      final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      final ViewGroup layout = (ViewGroup) findViewById(Id.buttonContainer);

      for (int idx = 0; idx < buttons.size(); idx++)
      {
        final ActionSheetItem item = buttons.get(idx);
        final String buttonTitle = item.title;

        final View buttonView = inflater.inflate(Layout.roadmap_rounded_button, null);
        final RoadmapRoundedButton button = (RoadmapRoundedButton) buttonView.findViewById(Id.button);

        button.setText(buttonTitle);

        // The result carries the item's own id, not its position in the list, so ids chosen by the
        // caller come back unchanged.
        final int index = item.id;
        button.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            finishWithResult(Activity.RESULT_OK, index);
          }
        });

        layout.addView(buttonView);
      }

      final View spacerView = inflater.inflate(Layout.roadmap_rounded_button_alt, null);
      final RoadmapRoundedButton cancelButton = (RoadmapRoundedButton) spacerView.findViewById(Id.button);

      cancelButton.setText(StringRes.Cancel);
      cancelButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          onBackPressed();

          // Removing the listener makes further taps on Cancel do nothing while the exit animation
          // runs.
          cancelButton.setOnClickListener(null);
        }
      });
      layout.addView(spacerView);

      container = findViewById(Id.container);
      iconContainer = findViewById(Id.icon_container);
    }
  }

  @Override
  public void onBackPressed()
  {
    // Back and Cancel both report RESULT_CANCELED with pressedButton set to -1.
    finishWithResult(RESULT_CANCELED, -1);
  }

  @Override
  protected void onPostCreate(final Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);

    final Animation containerAnimation = AnimationUtils.loadAnimation(this, Anim.slide_in_bottom);
    final Animation iconAnimation = AnimationUtils.loadAnimation(this, Anim.fade_in_medium);

    container.startAnimation(containerAnimation);
    iconContainer.startAnimation(iconAnimation);

    // Making the views visible in onAnimationStart ties their appearance to the start of the slide
    // and fade.
    final AnimationListener animationListener = new AnimationListener()
    {
      @Override
      public void onAnimationStart(Animation animation)
      {
        container.setVisibility(View.VISIBLE);
        iconContainer.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation)
      {
           /* do nothing */
      }

      @Override
      public void onAnimationRepeat(Animation animation)
      {
           /* do nothing */
      }
    };
    containerAnimation.setAnimationListener(animationListener);
    iconAnimation.setAnimationListener(animationListener);
  }

  /**
   * Delivers the result before the exit animation, so the caller learns the choice at once;
   * pressedButton holds the item id or -1.
   */
  private void finishWithResult(final int result, int pressedButton)
  {
    final Intent i = new Intent();
    i.putExtra("pressedButton", pressedButton);

    if (callback == null)
    {
      setResult(result, i);
    }
    else
    {
      callback.deliverResult(result, i);
    }

    final Animation outAnimation = AnimationUtils.loadAnimation(this, Anim.fade_out_quick);
    final Animation containerAnimation = AnimationUtils.loadAnimation(this, Anim.slide_out_bottom_quick);

    container.startAnimation(containerAnimation);
    iconContainer.startAnimation(outAnimation);

    final AnimationListener animationListener = new AnimationListener()
    {
      @Override
      public void onAnimationStart(Animation animation)
      {

      }

      @Override
      public void onAnimationEnd(Animation animation)
      {
        container.setVisibility(View.GONE);
        // Calls the base back handling directly, because this class's onBackPressed would call
        // finishWithResult again and restart the exit.
        ActionSheet.super.onBackPressed();
        // Replaces the default close transition with a fade, matching the fade-in set in
        // showWithOptions.
        overridePendingTransition(Anim.stay, Anim.fade_out_quick);
      }

      @Override
      public void onAnimationRepeat(Animation animation)
      {

      }
    };

    containerAnimation.setAnimationListener(animationListener);
    outAnimation.setAnimationListener(animationListener);
  }
}
