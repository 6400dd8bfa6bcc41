/*
 * Shows instructions for forwarding booking confirmation emails, with the destination address
 * styled inline, plus a button that copies that address. newInstance stores a tint color in the
 * fragment arguments, and onCreateView reads it back to tint the copy button's icon. The
 * description paragraph and the copy button both use this fragment as their click listener, so
 * tapping either one copies the address to the clipboard and then shows a confirmation dialog. The
 * context captured in onAttach supplies the colors, the button and the clipboard, so these steps
 * need the fragment to be attached.
 */
package com.ixsatix.travel.myTrips;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.AppResources.Color2;
import com.ixsatix.travel.AppResources.Drawable2;
import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.AppResources.Style;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.TintColor;

public final class ForwardEmailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by either onAttach overload, so it is filled whichever one the platform calls.
     */
    private Context context;

    public static Fragment newInstance(int tintColor) {
        Fragment f = new ForwardEmailsFragment();
        Bundle bundle = new Bundle();
        // Read back under the same key in onCreateView, where a missing bundle falls back to 0.
        bundle.putInt("color", tintColor);

        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(Layout.fragment_forward_emails, container, false);

        String email = getString(StringRes.bookingConfirmationMailAddress);

        // The mask drops the alpha byte so the HTML font tag gets exactly six hex digits, e.g.
        // 0xFF3366CC becomes #3366CC.
        String emailLink = "<font color=" + String.format("#%06X",
                (0xFFFFFF & ColorUtils2.getColor(context, Color2.secondary)))+ "><b><u>" + email + "</u></b></font>";
        // The resource string takes the formatted link as its argument, and Html.fromHtml then
        // turns the font, bold and underline tags into styled spans.
        String descriptionText = getString(StringRes.ForwardBookingsDescription2, emailLink);

        TextView secondParagraph = (TextView) v.findViewById(Id.secondParagraph);
        secondParagraph.setText(Html.fromHtml(descriptionText));
        secondParagraph.setOnClickListener(this);

        Bundle bundle = getArguments();
        int tintColor = bundle != null ? bundle.getInt("color") : 0;
        TintColor whiteTintColor = new TintColor(tintColor);

        // Built in code rather than inflated, then appended to the layout's button container
        // below.
        RoadmapImageButton btnFollow = new RoadmapImageButton(context, null);
        btnFollow.setLabelTextView(getString(StringRes.CopyEmailAddress));
        btnFollow.setIconWithTint(context, Drawable2.rm_icon_copy, Color2.white, whiteTintColor, IconDrawables.IconSize.xsmall, true);
        btnFollow.setOnClickListener(this);
        btnFollow.setLabelStyle(Style.FontTypeT1);
        btnFollow.setLabelcolorRes(Color2.secondary);
        btnFollow.setIconPosition(0);

        ViewGroup ll = (ViewGroup) v.findViewById(Id.buttonContainer);
        ll.addView(btnFollow);

        return v;
    }

    @Override
    protected String getScreenName() {
        return "Forward confirmation";
    }

    @Override
    public void onClick(View view) {
        String emailAddress = getString(StringRes.bookingConfirmationMailAddress);
        String title = getString(StringRes.ForwardBookingsDescription2);

        // The clip holds only the plain address, labelled with the description string and marked
        // as plain text.
        ClipDescription clipDescription = new ClipDescription(title, new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN});
        ClipData.Item clipItem = new ClipData.Item(emailAddress);
        ClipData clip = new ClipData(clipDescription, clipItem);

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clip);

        // Confirms the copy with a message dialog shown through the host activity's fragment
        // manager, so the fragment must still be attached to an activity when clicked.
        MessageDialogFragment.newInstance(1, 1, getString(StringRes.EmailAddressCopiedAlertTitle), getString(StringRes.EmailAddressCopiedAlertDescription), getString(StringRes.OK)).show(getActivity().getFragmentManager(), "message");
    }
}
