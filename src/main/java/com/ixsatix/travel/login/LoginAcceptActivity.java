/*
 * Shows the EULA fragment and, once it is accepted, asks the user in a dialog to confirm where the
 * verification code will be sent. A phone number taken from the intent takes precedence; otherwise
 * the email address is used. The dialog carries that value as its payload, and Send opens
 * VerificationActivity with it under the matching extra key, while Edit is only logged. A result
 * with request code 1 ticks the fragment's check box, and an open dialog is dismissed when the
 * screen pauses.
 */
package com.ixsatix.travel.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.ToolbarActivity;
import com.ixsatix.travel.utils.DrawableHelper;
import com.google.android.gms.analytics.HitBuilders;

public class LoginAcceptActivity extends ToolbarActivity implements MessageDialogFragment.MessageDialogListener, EulaFragment.OnAcceptListener{

    EulaFragment loginFragment;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    static Activity activity;

    private String phoneNumber = null;
    private String emailAddress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_accept);
        activity = this;

        // Check for phone number
        Intent intent = getIntent();
        // Either extra may be absent; if both are, onAccept takes the email path with a null
        // address.
        if(intent != null) {
            phoneNumber = intent.getStringExtra("phonenumber");
            emailAddress = intent.getStringExtra("emailaddress");
        }

        loginFragment = EulaFragment.newInstance();
        getFragmentManager().beginTransaction()
            .replace(R.id.fragment_login, loginFragment)
            .commit();

        setToolbarTitle("");
        setCloseButton(DrawableHelper.getTintedDrawableByAttr(this, R.drawable.rm_icon_arrowback, R.color.secondary), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK has an effect; loginFragment is set in onCreate, so
        // it exists by the time a result arrives.
        if(requestCode == 1) {
            if(resultCode == Activity.RESULT_OK) {
                loginFragment.checkBox.setChecked(true);
            }
        }
    }

    private MessageDialogFragment confirmationDialog;

    @Override
    public void onAccept() {
        // Dialog id 1 marks phone and id 2 marks email; the button callbacks use this id to pick
        // the extra key. The phone number is shown with a leading "+".
        if(phoneNumber != null) {
            // PhoneNumber-based login
            confirmationDialog = MessageDialogFragment.newInstanceFull(1, 1, getString(R.string.Confirmation),
                getString(R.string.the_confirmation_code_will_be_sent_to_the_phonenumber_above, "+" + phoneNumber),
                getString(R.string.Edit), getString(R.string.Send), 1);
            // The payload carries the target address so the button callback does not depend on the
            // activity fields.
            confirmationDialog.payload = phoneNumber;
            confirmationDialog.show(getFragmentManager(), "message");
        } else {
            // Email-based login
            confirmationDialog = MessageDialogFragment.newInstanceFull(2, 1, getString(R.string.Confirmation),
                    getString(R.string.the_confirmation_code_will_be_sent_to_the_mail_address_above,
                            emailAddress),
                    getString(R.string.Edit), getString(R.string.Send), 1);
            confirmationDialog.payload = emailAddress;
            confirmationDialog.show(getFragmentManager(), "message");
        }
    }


    /**
     * Both dialog ids log the same Edit event and do nothing more here.
     */
    @Override
    public void onFirstButtonClick(int i, Object payload) {
        switch(i) {
            case 1:
            case 2:
                // Edit
                tracker.send(new HitBuilders.EventBuilder().setCategory("Login details").setAction("Tapped from Login").setLabel("Edit").build());
                break;
        }
    }

    @Override
    public void onSecondButtonClick(int i, Object payload) {

        tracker.send(new HitBuilders.EventBuilder().setCategory("Login details ").setAction("Tapped from Login").setLabel("Send").build());

        // Id 1 sends the payload under "phonenumber" and id 2 under "emailaddress", the keys
        // VerificationActivity reads. Any other id is logged but opens nothing.
        switch(i) {
            case 1:
                // Send - Phone verification
                Intent intent = new Intent(this, VerificationActivity.class);
                intent.putExtra("phonenumber", (String) payload);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                break;
            case 2:
                // Send - Email verification
                intent = new Intent(this, VerificationActivity.class);
                intent.putExtra("emailaddress", (String) payload);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closing the dialog here means it is not left open over a screen that is no longer in
        // front.
        if(confirmationDialog != null && confirmationDialog.isVisible()) {
            confirmationDialog.dismiss();
        }
    }
}
