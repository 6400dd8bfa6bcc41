/*
 * Renders one tutorial page: a title and an image chosen by TutorialType, plus an optional OK
 * button. newInstance stores the type and the button flag in the arguments bundle, and
 * onCreateView reads them back to build the views. Both onAttach overloads bind the host as the
 * TutorialDismissListener and throw if the host does not implement it. A button click forwards to
 * that listener, and onDetach clears it, so a click after detaching does nothing.
 */
package com.ixsatix.travel.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapRoundedButton;
import com.ixsatix.travel.utils.DrawableHelper;

public final class TutorialFragment extends BaseSupportFragment {
    /**
     * Set by attachListener and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    TutorialDismissListener listener;
    /**
     * Filled from the arguments in onCreateView; before that, getScreenName yields "Tutorial -
     * null".
     */
    private TutorialType tutorialType;

    /**
     * Values go in the arguments bundle rather than fields so they survive the system recreating
     * the fragment.
     */
    public static TutorialFragment newInstance(TutorialType tutorialType, boolean boolShowDismissButton) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putSerializable("tutorialType", tutorialType);
        args.putBoolean("showButton", boolShowDismissButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final String getScreenName() {
        // The concatenation uses TutorialType.toString, which returns the label, e.g. "Tutorial -
        // Show shortcut".
        return "Tutorial - " + tutorialType;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_tutorial_generic, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            tutorialType = (TutorialType) arguments.getSerializable("tutorialType");
            // Any type the switch does not handle keeps an empty title and no image.
            String title = "";
            Drawable image = null;
            FragmentActivity activity = getActivity();
            switch (tutorialType) {
                case SHORTCUTS:
                    title = getString(AppResources.StringRes.PressAndHoldForShortcuts);
                    image = DrawableHelper.getDrawable2(activity, AppResources.Drawable2.tutorial_shortcuts);
                    break;
            }

            TextView titleView = (TextView) view.findViewById(AppResources.Id.titleView);
            titleView.setText(title);

            ImageView imageView = (ImageView) view.findViewById(AppResources.Id.imageView);
            imageView.setImageDrawable(image);


            boolean boolShowButton = arguments.getBoolean("showButton");
            if(boolShowButton) {
                ViewGroup buttonContainer = (ViewGroup) view.findViewById(AppResources.Id.buttonContainer);
                // Inflated with no parent, so the root's XML layout params are not applied, and
                // the container's default params are used on addView.
                View buttonView = inflater.inflate(AppResources.Layout.roadmap_rounded_button, null);
                RoadmapRoundedButton button = (RoadmapRoundedButton) buttonView.findViewById(AppResources.Id.button);

                // When pressed, the background turns translucent white and the text turns from
                // black to white, while the border stays white.
                button.setBackgroundColorRoadmap(AppResources.Color2.white);
                button.setBackgroundColorPressedRoadmap(AppResources.Color2.white_transparent);

                button.setBorderColorRoadmap(AppResources.Color2.white);

                button.setTextColorRoadmap(AppResources.Color2.black);
                button.setTextColorPressedRoadmap(AppResources.Color2.white);

                button.setText(getString(AppResources.StringRes.OK));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guard covers a click that arrives after onDetach has cleared the
                        // listener.
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });

                buttonContainer.addView(buttonView);
            }
        }
        return view;
    }

    /**
     * The support Fragment's onAttach(Context) calls onAttach(Activity), so attachListener can run
     * twice for one attach; the second call assigns the same host.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        attachListener(activity);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    private void attachListener(Context context) {
        if (context instanceof TutorialDismissListener) {
            listener = (TutorialDismissListener) context;
        } else {
            // Fails at attach time, so a host without the interface crashes at once instead of
            // silently ignoring clicks.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }
}
