/*
 * Shows a single piece of text in its own layout. newInstance stores the text in the arguments
 * under "description", and onCreateView reads it back into the text view, so the text is still
 * there when the fragment is recreated.
 */
package com.ixsatix.travel.detailviews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.AppResources.Id;
import com.ixsatix.travel.AppResources.Layout;

public final class DescriptionFragment extends Fragment
{
    /**
     * Creating the fragment through this method is what puts the text in the arguments.
     * Constructed any other way, getArguments returns null in onCreateView.
     */
    public static DescriptionFragment newInstance(String text) {
        DescriptionFragment fragmentDescription = new DescriptionFragment();
        Bundle args = new Bundle();
        args.putString("description", text);
        fragmentDescription.setArguments(args);
        return fragmentDescription;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(Layout.fragment_description, container, false);
        ((TextView) view.findViewById(Id.description_text)).setText(getArguments().getString("description"));
        return view;
    }

}
