/*
 * Shows the travel office's contact options. onCreate styles the action bar, wires the right
 * button to open the menu, and starts ContactLoader with this activity as the callback. onSuccess
 * shows or hides each call and link button depending on whether its MultiOffice field is empty,
 * and onError reveals an error view. Tapping a call button opens a two-button dialog that carries
 * the number as its payload; the second button opens the dialer, and onPause dismisses the dialog
 * if it is visible.
 */
package com.ixsatix.travel.contact.single;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.ContactActionFactory;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.contact.MultiOffice;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.util.ContactLoader;

/**
 * Contact page of the one travel office: office and out-of-hours phone (dialled after a
 * confirmation), e-mail, Twitter and Facebook. A button shows only when its value is known.
 */
public class ContactActivity extends CustomActionBarActivity implements Callback<MultiOffice>, MessageDialogFragment.MessageDialogListener {

    /**
     * Holds the last call dialog shown so that onPause can dismiss it; it stays null until a call
     * button is tapped.
     */
    private MessageDialogFragment callDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_contact_single);

        setActionBarColor(new ActionBarColor(ColorUtils2.getColor(this, AppResources.Color2.action_bar_background_contact),
                ColorUtils2.getColor(this, AppResources.Color2.action_bar_background_contact_dark)));
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_contact, AppResources.Color2.white));
        setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_menu, AppResources.Color2.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.launch(ContactActivity.this);
            }
        });

        // The activity serves as both the context and the Callback, so results come back through
        // onSuccess or onError.
        ContactLoader.loadContacts(this, this);
    }

    @Override
    public void onSuccess(CachedResponse<MultiOffice> result) {
        MultiOffice office = result.data;
        // Each button follows its own value, so an office with no out-of-hours number shows only
        // the day call button.
        setCallButton(AppResources.Id.contact_single_call, office.phoneNumber, AppResources.StringRes.day_office_number);
        setCallButton(AppResources.Id.contact_single_call_out_of_hours, office.phoneNumberOutOfHours, AppResources.StringRes.out_of_hours_number);
        setLinkButton(AppResources.Id.contact_single_email, office.emailAddress);
        setLinkButton(AppResources.Id.contact_single_twitter, office.twitter);
        setLinkButton(AppResources.Id.contact_single_facebook, office.facebook);
    }

    @Override
    public void onError(ErrorResult error, int responseId) {
        // Only the error view changes; the buttons keep the visibility they already have.
        findViewById(AppResources.Id.contact_single_error).setVisibility(View.VISIBLE);
    }

    private void setCallButton(int buttonId, final String number, final int titleRes) {
        View button = findViewById(buttonId);
        // TextUtils.isEmpty treats null and "" alike, so the button is hidden in both cases.
        button.setVisibility(TextUtils.isEmpty(number) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message puts the label on one line and the number on the next, for example
                // the day-office title above 0123 456.
                callDialog = MessageDialogFragment.newInstanceWithCancel(0, 3,
                        getString(titleRes) + "\n" + number,
                        getString(AppResources.StringRes.Cancel), getString(AppResources.StringRes.Call));
                // The number travels as the dialog payload and comes back to onSecondButtonClick.
                callDialog.payload = number;
                callDialog.showIfNotAdded(ContactActivity.this, "message");
            }
        });
    }

    /** E-mail addresses open a mail chooser, web addresses the in-app web page. */
    private void setLinkButton(int buttonId, final String contact) {
        View button = findViewById(buttonId);
        button.setVisibility(TextUtils.isEmpty(contact) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is built from the contact string at click time, not when the button
                // is set up.
                ContactActionFactory.createContactAction(contact, ContactActivity.this).perform();
            }
        });
    }

    @Override
    public final void onFirstButtonClick(int requestId, Object payload) {
        // Cancel
    }

    /**
     * ACTION_DIAL only opens the dialer and does not place the call; a payload of 0123 becomes
     * tel:0123.
     */
    @Override
    public final void onSecondButtonClick(int requestId, Object payload) {
        // Call: the dialer opens with the number filled in
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + payload)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isVisible check skips dismiss when the dialog is not showing, for example after it
        // has already been closed.
        if (callDialog != null && callDialog.isVisible()) {
            callDialog.dismiss();
        }
    }
}
