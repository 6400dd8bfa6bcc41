/*
 * Shows a form for entering a rental car confirmation code and brings up the soft keyboard shortly
 * after the view is created. The context stored in onAttach serves both the delayed keyboard call
 * and dismissKeyboard, which also needs the confirmation field found in onCreateView.
 */
package com.ixsatix.travel.myTrips;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.base.BaseSupportFragment;

public class ManualRentalCarReferencesFragment extends BaseSupportFragment {

  Context context;

  EditText confirmationCodeInput;

  @Override
  public void onAttach (Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach (Activity activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(Layout.fragment_manual_rental_car_references, container, false);

    confirmationCodeInput = (EditText) v.findViewById(Id.confirmationCode);

    // The Handler binds to the thread running onCreateView, and the 100 ms delay lets the keyboard
    // call run after the view has been returned.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      public void run() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
      }
    }, 100);

    return v;
  }

  @Override
  protected String getScreenName () {
    return "Add rental car options";
  }

  /**
   * Requires onCreateView to have run so confirmationCodeInput is set; its window token is null
   * until the field is attached to a window.
   */
  void dismissKeyboard() {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    imm.hideSoftInputFromInputMethod(confirmationCodeInput.getWindowToken(), 0);
  }
}
