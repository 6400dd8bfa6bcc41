/*
 * Drives the rating screen for one trip item held in the fragment arguments. Tapping the review
 * view reads its score. Below 8 it starts ReviewFeedbackActivity for result under request code 1
 * and posts once feedback comes back in onActivityResult; otherwise it posts at once with empty
 * feedback. submitReview wraps ReviewPoster.postReview with analytics events. On success it shows
 * a dialog whose request code makes ReviewFullscreenActivity finish on OK, and cancels the pending
 * check-out alarm. On failure it shows an error dialog that leaves the screen open.
 */
package com.ixsatix.travel.detailviews.review;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MessageDialogFragment;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapReview;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.IconDrawables;
import com.ixsatix.travel.utils.NotificationHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.mytrips.EventType;
import com.dalretec.roadmap.data.mytrips.Identifiable;
import com.dalretec.roadmap.data.mytrips.TripItem;
import com.dalretec.roadmap.data.review.PostReviewResponse;
import com.dalretec.roadmap.data.review.ReviewPoster;

/**
 * The fragment containing a {@link com.ixsatix.travel.customUI.RoadmapViews.RoadmapReview} view.
 */
public final class ReviewFragment extends BaseFragment {

    /**
     * Holds the last dialog shown by submitReview; each post result replaces it.
     */
    private MessageDialogFragment dialog;

    @Override
    protected final String getScreenName() {
        return "Review";
    }

    public static ReviewFragment newInstance(TripItem tripItem) {
        ReviewFragment fragment = new ReviewFragment();
        Bundle args = new Bundle();
        // Keeping the trip item in the arguments lets getTripItem() read it again after the
        // fragment is recreated.
        args.putParcelable("tripItem", tripItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.Layout.fragment_review, container, false);
        TextView title = (TextView) rootView.findViewById(AppResources.Id.review_title);
        // The cast requires the trip item to implement Identifiable; otherwise this throws
        // ClassCastException.
        title.setText(((Identifiable) getTripItem()).getDisplayName());

        ImageButton closeButton = (ImageButton) rootView.findViewById(AppResources.Id.review_close);
        closeButton.setImageDrawable(IconDrawables.createIconFromResourceWithBorder(getActivity(), AppResources.Drawable2.rm_icon_close,
                ColorUtils2.getColor(getActivity(), AppResources.Color2.white), AppResources.Color2.black, IconDrawables.IconSize.small));

        // Don't let the close button be drawn under the RoadmapReview view
        closeButton.bringToFront();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside ReviewFullscreenActivity this calls its overridden finish(), which starts
                // MainActivity in a cleared task.
                getActivity().finish();
            }
        });

        final RoadmapReview review = (RoadmapReview) rootView.findViewById(AppResources.Id.review_view);
        review.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Hotel reviewed")
                        .setAction("Tapped from Hotel Review")
                        .build());

                int score = review.getScore();
                // The threshold is strict: a score of 7 opens the feedback screen, and 8 posts
                // directly.
                if (score < 8) {
                    Intent intent = new Intent(getActivity(), ReviewFeedbackActivity.class);
                    intent.putExtra("tripItem", getTripItem());
                    intent.putExtra("score", score);
                    intent.putExtra("colors", new ActionBarColor(
                            ColorUtils2.getColor(getActivity(), AppResources.Color2.action_bar_background_hotel),
                            ColorUtils2.getColor(getActivity(), AppResources.Color2.action_bar_background_hotel_dark)));
                    // Request code 1 is the value onActivityResult checks.
                    startActivityForResult(intent, 1);
                } else {
                    // This path passes getExternalId() as the item id, as the feedback path does.
                    submitReview(getActivity(), getTripItem(), ((Identifiable) getTripItem()).getExternalId(), score, "");
                }
            }
        });

        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // A canceled feedback screen posts nothing, and this screen stays as it was.
            if (resultCode == Activity.RESULT_OK) {
                String feedback = data.getStringExtra("feedback");
                TripItem tripItem = data.getParcelableExtra("tripItem");
                // Score and trip come from the result, which ReviewFeedbackActivity copied from
                // the extras put above.
                int score = data.getIntExtra("score", 0);
                submitReview(getActivity(), tripItem, ((Identifiable) tripItem).getExternalId(), score, feedback);
            }
        }
    }

    final void submitReview(final Activity activity, final TripItem trip, final String itemId, int score, String feedback) {
        // Any source other than POI, hotels included, gets the hotel label.
        final String eventLabel = trip.source == EventType.POI ? "Tapped from POI push" : "Tapped from Hotel push";
        Callback<PostReviewResponse> callback = new Callback<PostReviewResponse>() {
            @Override
            public void onSuccess(CachedResponse<PostReviewResponse> data) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Review")
                        .setAction("Succesful")
                        .setLabel(eventLabel)
                        .build());

                String message = getString(AppResources.StringRes.ReviewsSaveSuccessAlertMessage);
                String okStr = getString(AppResources.StringRes.OK);

                // dialogFinishCode is the value ReviewFullscreenActivity.onFirstButtonClick checks
                // before finishing, so OK here leaves the review screen.
                int requestCode = ReviewFullscreenActivity.dialogFinishCode;
                dialog = MessageDialogFragment.newInstanceWithOneButton(requestCode, 1, message, okStr);

                // Both callbacks run after the post completes; getString and getFragmentManager
                // need the fragment to still be attached.
                dialog.show(getFragmentManager(), "message");

                // pushId must be derived as in ReviewCallback so the PendingIntent matches
                // the scheduled alarm and cancels it.
                int pushId = trip.tripId.hashCode();
                Notification notification = ReviewNotification.buildNotification(activity, trip);
                PendingIntent alarmIntent = NotificationHelper.createNotificationIntent(activity, pushId, notification);

                NotificationHelper.cancelAlarm(activity, alarmIntent);
            }

            @Override
            public void onError(ErrorResult error, int retryAfterSeconds) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Review")
                        .setAction("Failed processing")
                        .setLabel(eventLabel)
                        .build());

                String message = getString(AppResources.StringRes.ReviewsSaveFailureAlertMessage);
                String okStr = getString(AppResources.StringRes.OK);

                // onFirstButtonClick ignores dialogErrorCode, so OK only dismisses the dialog and
                // the screen stays open.
                int requestCode = ReviewFullscreenActivity.dialogErrorCode;
                dialog = MessageDialogFragment.newInstanceWithOneButton(requestCode, 2, message, okStr);

                dialog.show(getFragmentManager(), "message");
            }
        };

        // Sent before posting, so each attempt logs "Processing" followed by "Succesful" or
        // "Failed processing".
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Review")
                .setAction("Processing")
                .setLabel(eventLabel)
                .build());

        Identifiable item = (Identifiable)trip;
        // Feedback is "" on the direct path for scores of 8 and up.
        ReviewPoster.postReview(activity, feedback, item.getTimelineKey(), itemId, item.getTypeName(), score, callback);
    }

    final TripItem getTripItem() {
        // ReviewFullscreenActivity only creates this fragment with a non-null trip item, so this
        // read finds one there.
        return getArguments().getParcelable("tripItem");
    }
}
