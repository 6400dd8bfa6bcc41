/*
 * Shows a location name and an address full screen with a close button. newInstance puts both
 * strings into the arguments, and onCreateView copies them into two text views and draws the close
 * icon. A tap on the close button is forwarded to the host activity. onAttach casts that activity
 * to OnCloseButtonClickedListener and throws if it does not implement it, so the listener is set
 * before any tap can arrive.
 */
package com.ixsatix.travel.detailviews;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;
import com.ixsatix.travel.AppResources.color2;
import com.ixsatix.travel.AppResources.drawable2;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.IconDrawables.IconSize;

/*
 * Use FullScreenAddressFragment.newInstance() to create this object.
 */
public final class FullScreenAddressFragment extends BaseFragment {
    /**
     * Set in onAttach from the host activity. The close handler calls it without a null check.
     */
    OnCloseButtonClickedListener listener;

    /**
     * The name and address are stored under the keys "name" and "address", which onCreateView
     * reads back.
     */
    public static FullScreenAddressFragment newInstance(String locationName, String address) {
        FullScreenAddressFragment fragmentFullScreenAddress = new FullScreenAddressFragment();
        Bundle args = new Bundle();
        args.putString("name", locationName);
        args.putString("address", address);
        fragmentFullScreenAddress.setArguments(args);
        return fragmentFullScreenAddress;
    }

    @Override
    protected final String getScreenName() {
        return "Full screen address";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(Layout.fragment_fullscreen_address, container, false);
        TextView nameView = (TextView) view.findViewById(Id.detail_fullscreen_name);
        TextView addressView = (TextView) view.findViewById(Id.detail_fullscreen_address);
        nameView.setText(this.getArguments().getString("name"));
        addressView.setText(this.getArguments().getString("address"));
        ImageButton button = (ImageButton) view.findViewById(Id.detail_fullscreen_close);
        // Passes the transparent colour as a resolved int alongside the secondary colour as a
        // resource id, in the same argument order the car service screen uses for its back icon.
        Drawable addIcon = IconDrawables.createIconFromResourceWithBorder(this.getActivity(), drawable2.rm_icon_close,
                this.getActivity().getResources().getColor(android.R.color.transparent),
                color2.secondary, IconSize.small);
        button.setImageDrawable(addIcon);
        button.setOnClickListener(new DetailButtonClickListener());
        return view;
    }

    public interface OnCloseButtonClickedListener {
        public void onCloseButtonClicked();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Rethrowing keeps the exception type but adds the activity to the message.
            listener = (OnCloseButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCloseButtonClickedListener");
        }
    }

    private class DetailButtonClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            // Dispatches on the view id. Only the close button is registered with this listener,
            // and any other id is ignored.
            switch (view.getId()) {
                case Id.detail_fullscreen_close:
                    FullScreenAddressFragment.this.listener.onCloseButtonClicked();
                    break;
            }
        }
    }
}
