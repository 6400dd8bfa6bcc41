/*
 * Collects free-text hotel feedback through an input field with a live "count/500" counter and a
 * send button that hands the current text to the hosting activity. The host is stored as an
 * OnReviewFeedbackListener when the fragment attaches, through onAttach(Context) on API 23 and up
 * and onAttach(Activity) below it. A host that does not implement the interface makes attaching
 * throw a ClassCastException whose message names the host.
 */
package com.ixsatix.travel.detailviews.review;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;

/**
 * The fragment shown when posting feedback on hotel.
 */
public final class ReviewFeedbackFragment extends BaseFragment {

    /**
     * Null until attach; the send button relies on it being set before a click.
     */
    OnReviewFeedbackListener listener;

    public static ReviewFeedbackFragment newInstance() {
        ReviewFeedbackFragment fragment = new ReviewFeedbackFragment();
        // An empty arguments bundle; this fragment reads no arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected final String getScreenName() {
        return "HotelReviewFeedback";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(AppResources.Layout.fragment_hotelreview_feedback, container, false);
        final TextView limit = (TextView) rootView.findViewById(AppResources.Id.hotelreview_feedback_limit);
        final EditText feedbackText = (EditText) rootView.findViewById(AppResources.Id.hotelreview_feedback_text);

        final String maxLength = "/500";
        // Shows the starting length before any typing, e.g. "0/500" for an empty field.
        String text = String.valueOf(feedbackText.getText().length()) + maxLength;
        limit.setText(text);

        feedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The "0/500" set here is replaced in onTextChanged during the same edit, so it is
                // not left on screen.
                limit.setText("0" + maxLength);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's whole current length, not the changed span; typing the 12th
                // character shows "12/500".
                String text = String.valueOf(feedbackText.getText().length()) + maxLength;
                limit.setText(text);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        RoadmapImageButton sendButton = (RoadmapImageButton) rootView.findViewById(AppResources.Id.hotelreview_feedback_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the text as it is, with no length or emptiness check in this fragment.
                listener.onFeedbackSubmitted(feedbackText.getText().toString());
            }
        });

        return rootView;
    }

    @Override
    @TargetApi(23)
    public final void onAttach(Context context) {
        super.onAttach(context);

        attachListener(context);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Pre-23 API calls this method so we need to explicitly attach the listener for 22 or less only
        if (Build.VERSION.SDK_INT < 23) {
            attachListener(activity);
        }
    }

    private void attachListener(Context context) {
        try {
            listener = (OnReviewFeedbackListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnReviewFeedbackListener");
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnReviewFeedbackListener {
        /**
         * Called when feedback is submitted.
         *
         * @param feedback the entered feedback text
         */
        void onFeedbackSubmitted(String feedback);
    }
}
