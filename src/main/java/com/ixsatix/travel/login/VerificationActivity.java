/*
 * Hosts LoginFragment so the user can enter the verification code for a phone number or email
 * address. A local broadcast receiver listens for the deep-link action; when a dispatch fails for
 * a URI containing "verify", it takes the first four-digit run, brings this activity forward and
 * writes the code into the fragment's input. A preference flag marks whether the screen is
 * started. Every closing path unregisters the receiver first, and dialog buttons can open a
 * feedback email chooser.
 */
package com.ixsatix.travel.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.ToolbarActivity;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.PreferencesManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationActivity extends ToolbarActivity implements MessageDialogFragment.MessageDialogListener, LoginFragment.OnSwitchFragmentListener {

  private LoginFragment fragment;

  private String phoneNumber = null;
  private String emailAddress = null;

  private VerificationReceiver receiver;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_verification);

    final IntentFilter intentFilter = new IntentFilter("com.airbnb.deeplinkdispatch.DEEPLINK_ACTION");
    receiver = new VerificationReceiver();
    // Registered before the fragment exists; the receiver is removed again in onSwitchFragment and
    // onDestroy.
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

    // Restore saved instance state
    if (savedInstanceState != null) {
      phoneNumber = savedInstanceState.getString("phonenumber");
      emailAddress = savedInstanceState.getString("emailaddress");
    }

    // Check for phone number
    Intent intent = getIntent();
    // The intent is read after the saved state and overrides it: an absent extra sets the field
    // back to null.
    if (intent != null) {
      phoneNumber = intent.getStringExtra("phonenumber");
      emailAddress = intent.getStringExtra("emailaddress");
    }

    // No phone number or email address to verify
    if (phoneNumber == null && emailAddress == null) {
      onSwitchFragment();
      finish();
    } else {
      fragment = LoginFragment.newInstance(phoneNumber, emailAddress);
      getFragmentManager().beginTransaction().replace(R.id.fragment_verification, fragment).commit();

      setToolbarTitle(getString(R.string.Verification));
      setCloseButton(DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_arrowback, R.color.secondary),
          new View.OnClickListener() {
            @Override public void onClick(View v) {
              onSwitchFragment();
              finish();
              overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
            }
          });
    }
  }

  @Override public void onSaveInstanceState(Bundle savedInstanceState) {
    // Keeps both values so a recreated activity can restore them before reading the intent.
    savedInstanceState.putString("phonenumber", phoneNumber);
    savedInstanceState.putString("emailaddress", emailAddress);
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override public void onFirstButtonClick(int i, Object payload) {
    switch (i) {
      // Dialog id 3 closes the screen and then opens the feedback mail chooser; id 5 only sets the
      // transition and does not finish.
      case 3:
        onSwitchFragment();
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);

        sendFeedbackEmail();
        break;
      case 5:
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        break;
    }
  }

  @Override public void onSecondButtonClick(int i, Object payload) {
    switch (i) {
      // Only dialog id 2 reacts to the second button, by opening the feedback mail chooser.
      case 2:
        sendFeedbackEmail();
        break;
    }
  }

  private void sendFeedbackEmail() {
    // A mailto URI with the feedback address from resources; the chooser lets the user pick a mail
    // app.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.feedbackMailAddress), null));
    intent = Intent.createChooser(intent, "Send email...");
    startActivity(intent);
  }

  @Override protected void onStart() {
    super.onStart();
    // The flag is true between onStart and onStop, so other code can check whether this screen is
    // currently started.
    new PreferencesManager(getApplicationContext(), getApplication()).putBoolean("verificationActivityActive", true);
  }

  @Override protected void onStop() {
    super.onStop();
    new PreferencesManager(getApplicationContext(), getApplication()).putBoolean("verificationActivityActive", false);

  }

  @Override protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override public void onSwitchFragment() {
    // Called before finish in each closing path so no further codes are delivered to a closing
    // screen.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
  }

  private final class VerificationReceiver extends BroadcastReceiver {
    @Override public final void onReceive(Context context, Intent intent) {
      String uri = intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_URI");
      boolean wasSuccessful = intent.getBooleanExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", false);
      // Acts only when dispatch reports failure; the URI must then be non-null.
      if (!wasSuccessful) {
        intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE");
        if (uri.matches("(.*)verify(.*)")) {
          Pattern p = Pattern.compile("\\d{4}");
          Matcher m = p.matcher(uri);
          String code = m.find() ? m.group() : "";

          Intent verificationIntent = new Intent(context, VerificationActivity.class);
          // SINGLE_TOP reuses this activity when it is already on top, and NEW_TASK is needed
          // because the start comes from a receiver's context.
          verificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(verificationIntent);
          // Writes into this instance's fragment, so the code appears in the input already on
          // screen.
          fragment.codeInput.setText(code);
        }
      }
    }
  }
}
