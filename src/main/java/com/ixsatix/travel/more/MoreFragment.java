/*
 * Builds the more screen. The about, feedback, introduction, tutorial and profile buttons each
 * send an analytics event through the inherited tracker and then open their screen. About and
 * introduction start their activities with a slide-in from the bottom, and tutorial and profile
 * use their static start methods. Feedback opens an email chooser with a prefilled message, and
 * logout shows an action sheet whose choice the hosting activity handles. getAppVersionText
 * supplies the version line for both the footer and the feedback mail.
 */
package com.ixsatix.travel.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseFragment;
import com.ixsatix.travel.customUI.ActionSheet;
import com.ixsatix.travel.customUI.ActionSheetItem;
import com.ixsatix.travel.customUI.RoadmapViews.RoadmapImageButton;
import com.ixsatix.travel.introduction.IntroductionActivity;
import com.ixsatix.travel.tutorial.TutorialPagerActivity;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

/**
 * Lists the more options: about, feedback, introduction, tutorial, profile and logout.
 */
public final class MoreFragment extends BaseFragment {

    /**
     * Creates the fragment with an empty arguments bundle, so no options are passed.
     */
    public static MoreFragment newInstance() {
        MoreFragment newFragment = new MoreFragment();
        Bundle arguments = new Bundle();
        newFragment.setArguments(arguments);
        return newFragment;
    }

    @Override
    protected final String getScreenName() {
        return "More";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create rootview
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);

        // Set onClick of buttons
        ((RoadmapImageButton) rootView.findViewById(R.id.more_about)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("About")
                        .setAction("Tapped from More")
                        .build());
                // The slide-in-bottom and fade-out pair matches the stay and slide-to-bottom exit
                // that AboutActivity uses.
                Intent intent = new Intent().setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out_medium);
            }
        });

        ((RoadmapImageButton) rootView.findViewById(R.id.more_feedback)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Give feedback")
                        .setAction("Tapped from More")
                        .build());
                //show an email panel to send feedback text and info
                String sendTo = getResources().getText(R.string.we_would_love_to_know_what_you_think_about_the_app).toString();
                String thankYou = getResources().getText(R.string.thank_you_for_your_feedback_we_read_every_word_of_it).toString();
                String ignoreNowt = getResources().getText(R.string.please_dont_remove_this).toString();
                // The body is a greeting, then six blank lines for the user's text, then a
                // thank-you. After that comes a block between dashed lines with a note, the app
                // version text, the Android release, and the device maker and model.
                StringBuilder builder = new StringBuilder();
                builder.append(sendTo);
                builder.append("\n\n\n\n\n\n"); //space at top to write
                builder.append(thankYou);
                builder.append("\n\n---------------------");
                builder.append("\n");
                builder.append(ignoreNowt);
                builder.append("\nApp version: ");
                builder.append(getAppVersionText());
                builder.append("\nAndroid version: ");
                builder.append(Build.VERSION.RELEASE);
                builder.append("\nDevice name: ");
                builder.append(Build.MANUFACTURER);
                builder.append(" ");
                builder.append(Build.MODEL);
                builder.append("\n---------------------");

                String toEmailAddress = MoreFragment.this.getActivity().getResources().getString(R.string.feedbackMailAddress);
                String subject = MoreFragment.this.getActivity().getResources().getString(R.string.app_feedback) + " - " + MoreFragment.this.getActivity().getResources().getString(R.string.appName);
                String body = builder.toString();

                // A mailto URI with ACTION_SENDTO limits the choice to email apps. The recipient
                // comes from a string resource, and the subject is the feedback label, " - " and
                // the app name.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",toEmailAddress, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                // Wrapping the intent in a chooser titled "Email:" asks the user to pick an email
                // app each time.
                startActivity(Intent.createChooser(emailIntent, "Email:"));
            }
        });

        ((RoadmapImageButton) rootView.findViewById(R.id.more_introduction)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Introduction")
                        .setAction("Tapped from More")
                        .build());
                Intent intent = new Intent().setClass(getActivity(), IntroductionActivity.class);
                // Adds the boolean extra "isfrommore" as true; the tutorial and profile launches
                // carry no such extra.
                intent.putExtra("isfrommore", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out_medium);
            }
        });

        ((RoadmapImageButton) rootView.findViewById(R.id.more_tutorial)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Tutorial")
                        .setAction("Tapped from More")
                        .build());
                TutorialPagerActivity.start(getActivity());
            }
        });

        ((RoadmapImageButton) rootView.findViewById(R.id.more_profile)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Profile")
                        .setAction("Tapped from More")
                        .build());
                UserProfileActivity.start(getActivity());
            }
        });

        ((RoadmapImageButton) rootView.findViewById(R.id.more_logout)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only one item is added, the log-out text with value 0, and the sheet has an
                // empty title; MoreActivity treats index 0 as log out.
                ArrayList<ActionSheetItem> items = new ArrayList<>(2);
                items.add(new ActionSheetItem(getActivity().getString(R.string.log_out),0));
                ActionSheet.show(getActivity(), "", items);
            }
        });

        ((TextView) rootView.findViewById(R.id.hotel_detail_footer)).setText(getAppVersionText());
        return rootView;
    }

    /**
     * Returns the app name, a space and the package versionName. It adds " (Test)" or "
     * (Acceptance)" when the SD_ENVIRONMENT string is "T" or "A"; any other value adds nothing.
     */
    private String getAppVersionText() {
        String result;
        // Read app version
        try {
            result = MoreFragment.this.getActivity().getPackageManager().getPackageInfo(
                    MoreFragment.this.getActivity().getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            // If the package is not found the version is empty, so with an app name of "App" the
            // text becomes "App " before any environment suffix.
            result = "";
            e.printStackTrace();
        }
        String appName = getString(R.string.appName);
        // An empty app name leaves just the version, such as "2.1 (Test)". A name "App" with
        // version "2.1" and environment "A" gives "App 2.1 (Acceptance)".
        if (appName.length() > 0) {
            result = appName + " " + result;
        }
        // Mark test and acceptance builds
        String environment = getString(R.string.SD_ENVIRONMENT);
        StringBuilder builder = new StringBuilder(result);
        if (environment.equals("T")) {
            builder.append(" (Test)");
        }
        else if (environment.equals("A")) {
            builder.append(" (Acceptance)");
        }
        return builder.toString();
    }
}
