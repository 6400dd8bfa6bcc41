/*
 * Shows one supplier's contact card and turns its phone, email and website into actions. The
 * supplier is passed in through the fragment arguments by newInstance and read back by
 * getSupplier. onCreateView applies the supplier's colours, background, logo and name, and hides
 * each action row whose value is empty. The call button shows a two-item action sheet when an
 * out-of-hours number exists, and a single confirm dialog otherwise. The hosting context must
 * implement OnPhoneNumberListener, and this is checked when the fragment attaches.
 */
package com.ixsatix.travel.contact.multi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.ActionSheet;
import com.ixsatix.travel.customUI.ActionSheetItem;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.utils.DrawableHelper;
import com.ixsatix.travel.web.WebActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.contact.Supplier;

import java.util.ArrayList;

/**
 * Displays the contact details of a {@link Supplier}
 */
public final class ContactDetailFragment extends BaseFragment {

    /**
     * Copy of the argument supplier, taken in onCreateView; the click listeners re-read numbers
     * and addresses through getSupplier but take the display name from this field.
     */
    Supplier       supplier;
    /**
     * Holds only the single-number call dialog, so that onPause can dismiss it; the action sheet
     * is not kept here.
     */
    MessageDialogFragment dialog;

    /**
     * Assigned in bindListener on attach; it receives both numbers when the supplier has an
     * out-of-hours number.
     */
    public OnPhoneNumberListener listener;

    private View rootView;

    /**
     * Instantiate the fragment with a supplier
     */
    public static ContactDetailFragment newInstance(Supplier supplier) {
        // The supplier is stored in the arguments bundle under "supplier", the same key
        // getSupplier reads, so it comes back when the framework recreates the fragment.
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("supplier", supplier);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Screen name used to track with analytics manager
     */
    @Override
    protected String getScreenName() {
        return "Contact";
    }

    /**
     * Inflate the fragment
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_contact_multi, viewGroup, false);

        // Must run before any of the supplier reads below, which all go through this field.
        supplier = getSupplier();

        //Background colors
        View container = rootView.findViewById(R.id.contact_background);
        ImageView backgroundImageView = (ImageView) rootView.findViewById(
            R.id.contact_background_image);
        // A named background image wins over the colour; the colour is used only when the name is
        // null or empty, since TextUtils.isEmpty treats both as empty.
        if (TextUtils.isEmpty(supplier.backgroundImage)) {
            container.setBackgroundColor(supplier.backgroundColor);
        } else {
            // The image is looked up by resource name at run time, so the name in the data must
            // match a drawable.
            Drawable drawable = DrawableHelper.getDrawableByName(getActivity(), supplier.backgroundImage);
            backgroundImageView.setImageDrawable(drawable);
        }

        //Logo
        if (supplier.logo != null) {
            ImageView logoImageView = (ImageView) rootView.findViewById(R.id.contact_logo);
            Drawable drawable = DrawableHelper.getDrawableByName(getActivity(), supplier.logo);
            logoImageView.setImageDrawable(drawable);
        }

        //Title
        TextView title = (TextView) rootView.findViewById(R.id.contact_title);
        title.setText(supplier.name);
        title.setTextColor(supplier.textColor);

        //Buttons
        View callLayout = rootView.findViewById(R.id.contact_call_layout);
        View mailLayout = rootView.findViewById(R.id.contact_email_layout);
        View websiteLayout = rootView.findViewById(R.id.contact_web_layout);

        //Call button
        RoadmapImageButton callButton = (RoadmapImageButton) rootView.findViewById(R.id.contact_call);
        callButton.setIconBackground(supplier.iconBackgroundColor);
        callButton.setLabelcolor(supplier.labelColor);
        // Each action row is hidden when its value is null or empty; the click listener is still
        // attached, but a GONE view cannot be tapped.
        if (TextUtils.isEmpty(getSupplier().dayOfficeNumber)) {
            callLayout.setVisibility(View.GONE);
        }
        callButton.setOnClickListener(callClickListener);

        //Email button
        RoadmapImageButton emailButton = (RoadmapImageButton) rootView.findViewById(R.id.contact_email);
        emailButton.setIconBackground(supplier.iconBackgroundColor);
        emailButton.setLabelcolor(supplier.labelColor);
        if (TextUtils.isEmpty(getSupplier().email)) {
            mailLayout.setVisibility(View.GONE);
        }
        emailButton.setOnClickListener(emailClickListener);

        //Web button
        RoadmapImageButton webButton = (RoadmapImageButton) rootView.findViewById(R.id.contact_web);
        webButton.setIconBackground(supplier.iconBackgroundColor);
        webButton.setLabelcolor(supplier.labelColor);
        if (TextUtils.isEmpty(getSupplier().website)) {
            websiteLayout.setVisibility(View.GONE);
        }
        webButton.setOnClickListener(websiteClickListener);

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();

        // A dialog left open would outlive the paused screen, so it is dismissed here, but only
        // while it is visible.
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }

    /**
     * Bind the fragment to an activity that implements OnPhoneNumberListener
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older platform callback; it routes to the same binding as the Context overload, and if
        // both run the listener is just assigned again.
        bindListener(activity);
    }

    /**
     * Bind the fragment to an activity that implements OnPhoneNumberListener
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Newer platform callback; the Context is the host that must implement
        // OnPhoneNumberListener.
        bindListener(context);
    }

    private void bindListener(Context context) {
        try {
            // The cast fails when the host does not implement the interface; it is rethrown with a
            // message naming the host.
            listener = (OnPhoneNumberListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                context.toString() + " must implement OnPhoneNumberListener");
        }
    }


    public View.OnClickListener callClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // The tap is tracked before the branch, so every tap is counted whichever path
            // follows.
            tracker.send(new HitBuilders.EventBuilder().setCategory("Contact").setAction("Call").setLabel("Tapped from Contact").build());
            String dayOfficeNumber = getSupplier().dayOfficeNumber;
            String outOfHoursNumber = getSupplier().outOfHoursNumber;

            // True when the out-of-hours number is non-empty. In that case both numbers are
            // offered in an action sheet; otherwise only the day office number is offered in a
            // confirm dialog.
            boolean hasOfficeHours = !TextUtils.isEmpty(outOfHoursNumber);
            if (hasOfficeHours) {
                // The host is handed both numbers and the supplier name before the sheet is shown;
                // the sheet items carry only a label and the indices 0 and 1, in day, then
                // out-of-hours order.
                listener.onPhoneNumber(dayOfficeNumber, outOfHoursNumber, supplier.name);
                ArrayList<ActionSheetItem> actionSheetItems = new ArrayList<>(3);
                ActionSheetItem dayOfficeActionSheet = new ActionSheetItem(
                    getActivity().getString(R.string.day_office_number), 0);
                ActionSheetItem outOfHoursActionSheet = new ActionSheetItem(
                    getActivity().getString(R.string.out_of_hours_number), 1);
                actionSheetItems.add(dayOfficeActionSheet);
                actionSheetItems.add(outOfHoursActionSheet);

                String title = getSupplier().phoneTitle;
                // A supplier without its own phone title falls back to the generic choose-a-number
                // string.
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.ChoosePhoneNumber);
                }
                ActionSheet.show(getActivity(), title, actionSheetItems);
            } else {
                //Save phone number and alert user
                String cancel = getActivity().getResources()
                    .getString(R.string.Cancel);
                String Call = getActivity().getResources()
                    .getString(R.string.Call);
                // The message reads as the supplier name, a blank line, then the number, with
                // Cancel and Call as the two button labels.
                dialog = MessageDialogFragment
                    .newInstanceWithCancel(0,
                        3,
                        supplier.name + "\n\n" + dayOfficeNumber,
                        cancel, Call);
                // The number is attached to the dialog as its payload, next to the text shown.
                dialog.payload = dayOfficeNumber;
                dialog.show(getActivity().getFragmentManager(), "message");
            }

        }
    };


    public View.OnClickListener emailClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Contact").setAction("Mail").setLabel("Tapped from Contact").build());
            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto; the
            // address is the scheme-specific part and there is no fragment.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getSupplier().email,
                    null));
            // The chooser titled "Email" is shown each time, instead of a remembered default app.
            getActivity().startActivity(Intent.createChooser(emailIntent, "Email"));
        }
    };


    public View.OnClickListener websiteClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Contact").setAction("Website").setLabel("Tapped from Contact")
                .build());
            // The site opens inside the app's WebActivity, not an external browser.
            WebActivity.start(getActivity(), getSupplier().website);

        }
    };

    final Supplier getSupplier() {
        // Reads the arguments on every call; it depends on newInstance having set them, otherwise
        // getArguments returns null.
        return getArguments().getParcelable("supplier");
    }

    /**
     * Implemented by the host activity; it receives the day and out-of-hours numbers plus a title,
     * which is the supplier name.
     */
    interface OnPhoneNumberListener {

        void onPhoneNumber(String dayOfficeNumber, String outOfOfficeNumber, String title);
    }
}
