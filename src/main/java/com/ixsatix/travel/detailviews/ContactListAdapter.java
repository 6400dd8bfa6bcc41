/*
 * Turns a list of contact items into one button per item for a list view, each labelled and
 * coloured by the item's type: phone, mail or website. Each button gets one of three shared click
 * listeners. That listener searches the whole list for the first item of its type and passes that
 * item's value to the ContactActionListener given at construction. Because of this search, two
 * items of the same type both act on the first one's value.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.AppResources.color2;
import com.ixsatix.travel.AppResources.drawable2;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;

import java.util.ArrayList;
import java.util.List;

public final class ContactListAdapter extends BaseAdapter {
    /**
     * Replaced by the list passed to the constructor, which is kept as the same reference, so
     * later changes to it show through getCount and the listeners.
     */
    private List<ContactItem> items = new ArrayList<ContactItem>();
    private Activity activity;
    private ContactActionListener listener;

    public ContactListAdapter(Activity activity, List<ContactItem> items, ContactActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    /**
     * Uses the first phone-number item in the list, not the row that was tapped. When there is
     * none, callPhone receives null.
     */
    private View.OnClickListener phoneListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String phone = null;
            for (int i = 0; i < items.size(); i++) {
                ContactItem item = items.get(i);
                // Uses equals(), as getView does. An item with a null type
                // throws here.
                if (item.type.equals("phoneNumber")) {
                    phone = item.value;
                    break;
                }
            }
            listener.callPhone(phone);
        }
    };

    /**
     * Like the phone listener: the first "mail" item wins, and with none, sendMail receives null.
     */
    private View.OnClickListener mailListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String mail = null;
            for (int i = 0; i < items.size(); i++) {
                ContactItem item = items.get(i);
                if (item.type.equals("mail")) {
                    mail = item.value;
                    break;
                }
            }
            listener.sendMail(mail);
        }
    };

    /**
     * The first "website" item wins; with none, openWebsite receives null.
     */
    private View.OnClickListener websiteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String website = null;
            for (int i = 0; i < items.size(); i++) {
                ContactItem item = items.get(i);
                if (item.type.equals("website")) {
                    website = item.value;
                    break;
                }
            }
            listener.openWebsite(website);
        }
    };

    @Override
    public View getView(int index, View arg1, ViewGroup parent) {

        RoadmapImageButton button;
        // A recycled view is cast back to RoadmapImageButton, so the list must only ever hand back
        // views made here.
        if (arg1 == null) {
            button = new RoadmapImageButton(activity, null);
        } else {
            button = (RoadmapImageButton) arg1;
        }
        String type = items.get(index).type;

        // The type is compared by value with equals(). Any other type leaves the button as it was, including
        // settings left on a recycled view.
        if ("phoneNumber".equals(type)) {
            button.setLabelTextView(activity.getString(StringRes.Call));
            button.setIconResource(activity, drawable2.rm_icon_call, color2.white, color2.roadmapCallIconBackground);
            button.setLabelcolorRes(color2.secondary);
            button.setOnClickListener(phoneListener);
        } else if ("mail".equals(type)) {
            button.setLabelTextView(activity.getString(StringRes.Email));
            button.setIconResource(activity, drawable2.rm_icon_email, color2.white, color2.roadmapEmailIconBackground);
            button.setLabelcolorRes(color2.secondary);
            button.setOnClickListener(mailListener);
        } else if ("website".equals(type)) {
            button.setLabelTextView(activity.getString(StringRes.Website));
            button.setIconResource(activity, drawable2.rm_icon_website, color2.white, color2.roadmapWebsiteIconBackground);
            button.setLabelcolorRes(color2.secondary);
            button.setOnClickListener(websiteListener);
        }

        // Applied to every row, whatever its type, after the type-specific setup.
        button.setIconPosition(0);

        return button;
    }

}
