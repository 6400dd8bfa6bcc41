/*
 * Opens the login flow with the email fragment when the enableLimitedEmailDomainsForLogin resource
 * is true, and with the phone fragment otherwise. The two fragments call back to switch to each
 * other, and each switch swaps the fragment with a flip animation and logs an event. Confirmation
 * dialog callbacks use id 1 for phone and id 2 for email to open VerificationActivity with the
 * matching extra.
 */
package com.ixsatix.travel.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseActivity;
import com.ixsatix.travel.base.BaseFragment;
import com.google.android.gms.analytics.HitBuilders;

public class LoginActivity extends BaseActivity implements MessageDialogFragment.MessageDialogListener, EmailLoginFragment.OnSwitchToPhoneListener, PhoneLoginFragment.OnSwitchToEmailListener {

    /**
     * Static reference to the latest instance, set in onCreate.
     */
    static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        activity = this;

        BaseFragment fragment;
        if(getResources().getBoolean(R.bool.enableLimitedEmailDomainsForLogin)){
            fragment = EmailLoginFragment.newInstance();
        } else {
            fragment = PhoneLoginFragment.newInstance();
        }
        getFragmentManager().beginTransaction()
            .replace(R.id.fragment_login, fragment)
            .commit();

    }

    /**
     * Every first-button tap is logged as Edit, whatever the dialog id.
     */
    @Override
    public void onFirstButtonClick(int i, Object payload) {
        // Edit
        tracker.send(new HitBuilders.EventBuilder().setCategory("Login details").setAction("Tapped from Login").setLabel("Edit").build());
    }


    @Override
    public void onSecondButtonClick(int i, Object payload) {

        tracker.send(new HitBuilders.EventBuilder().setCategory("Login details ").setAction("Tapped from Login").setLabel("Send").build());

        // Uses the same id-to-extra mapping as LoginAcceptActivity: 1 gives "phonenumber" and 2
        // gives "emailaddress".
        switch(i) {
            case 1:
                // Send
                Intent intent = new Intent(this, VerificationActivity.class);
                intent.putExtra("phonenumber", (String) payload);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                break;
            case 2:
                // Send
                intent = new Intent(this, VerificationActivity.class);
                intent.putExtra("emailaddress", (String) payload);
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                break;
        }
    }

	@Override
	public void onSwitchToPhone() {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Retrieve bookings by phone").setAction("Tapped").setLabel("Tapped from Login").build());
        // The four animators are enter, exit, popEnter and popExit. onSwitchToEmail uses the
        // mirrored set, so the two switches flip in opposite directions.
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.flip_left_in,
				R.animator.flip_left_out, R.animator.flip_right_in, R.animator.flip_right_out)
				.replace(R.id.fragment_login, PhoneLoginFragment.newInstance()).commit();
	}

	@Override
	public void onSwitchToEmail() {
        tracker.send(new HitBuilders.EventBuilder().setCategory("Retrieve bookings by mail").setAction("Tapped").setLabel("Tapped from Login").build());
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.flip_right_in,
				R.animator.flip_right_out, R.animator.flip_left_in, R.animator.flip_left_out)
				.replace(R.id.fragment_login, EmailLoginFragment.newInstance()).commit();
	}
}
