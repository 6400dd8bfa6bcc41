/*
 * Builds the first introduction page, whose get-started button reports to the host activity
 * through OnIntroductionStartListener. onAttach stores the host as that listener and throws if the
 * host lacks the interface, so the click handler can call it directly. The subtitle joins a "from"
 * string with the app name.
 */
package com.ixsatix.travel.introduction;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseSupportFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;

public final class StartFragment extends BaseSupportFragment {

    public static StartFragment newInstance() {
        StartFragment fragment = new StartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return "Introduction - Start";
    }

    /**
     * Implemented by the hosting activity. IntroductionActivity answers by moving the pager to the
     * timeline page.
     */
    public interface OnIntroductionStartListener {
        void onGetStarted();
    }

    private OnIntroductionStartListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_introduction_start, container, false);

        // Button logic
        RoadmapImageButton button = (RoadmapImageButton) view.findViewById(R.id.introduction_get_started);
        // listener is set in onAttach, which runs before onCreateView, so it is already set when a
        // click arrives.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alert listener so the IntroductionActivity can act slide to timeline slide
                listener.onGetStarted();
            }
        });

        // Subtitle with app name
        TextView subtitle = (TextView) view.findViewById(R.id.introduction_start_subtitle);
        String from = getString(R.string.from);
        String appName = getString(R.string.inAppName);
        // When the app name string is empty, the subtitle keeps the text the layout gives it.
        if (appName != null && !appName.equals(""))
            subtitle.setText(from + " " + appName);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnIntroductionStartListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the host activity, so the failure points at the class
            // missing the interface.
            throw new ClassCastException(activity.toString() + " must implement OnIntroductionStartFragmentListener");
        }
    }

}
