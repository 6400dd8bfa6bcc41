/*
 * Runs the introduction pager with its "01/05"-style page counter and decides where the user goes
 * on leaving. onCreate connects a ViewPager to IntroductionPagerAdapter and installs
 * pageChangeListener, which recolours the counter and skip label and switches the label between
 * Skip and Close as pages change. The isFromMore flag is read once from the launching intent and
 * changes three paths: the label reads Close, back on the first page closes with a slide
 * animation, and the skip button only closes instead of recording the first run and opening login
 * or main. StartFragment reaches the activity through onGetStarted.
 */
package com.ixsatix.travel.introduction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.R;
import com.ixsatix.travel.base.BaseActivity;
import com.ixsatix.travel.login.LoginActivity;
import com.ixsatix.travel.utils.ColorUtils2;
import com.dalretec.roadmap.data.PreferencesManager;
import com.google.android.gms.analytics.HitBuilders;

/**
 * The introduction that shows the start page + explanation.
 */
public class IntroductionActivity extends BaseActivity implements StartFragment.OnIntroductionStartListener {

    //*********************************************************************************************
    // region Variables
    //*********************************************************************************************

    /* the current activity */
    private Activity activity;

    /* the viewpager with pages */
    private ViewPager viewPager;

    /* the adapter that shows the pages */
    private IntroductionPagerAdapter pagerAdapter;

    /* the textview that shows current page */
    private TextView pageNumberView;
    /**
     * Zero-pads to two digits, so page 1 shows as "01" and a total of 5 as "/05". Numbers of 100
     * or more print in full.
     */
    private String pageNumberFormat = "%1$02d";

    /* the textview that shows the number of pages */
    private TextView totalPagesView;

    /* the textview that shows the skip button */
    private TextView skipView;

    /**
     * Set only in onCreate from the "isfrommore" extra, and stays false when the intent lacks it.
     */
    boolean isFromMore=false;
    // endregion

    //*********************************************************************************************
    // region Override default methods
    //*********************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        activity = this;

        // get if is from more in order to override skip behavior
        Intent i = getIntent();
        if (i != null) {
            isFromMore = i.getBooleanExtra("isfrommore", false);
        }

        // setup pager (viewers)
        viewPager = (ViewPager) findViewById(R.id.introduction_pager);
        pagerAdapter = new IntroductionPagerAdapter(IntroductionActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // setup number/counter labels
        pageNumberView = (TextView) findViewById(R.id.introduction_page);
        totalPagesView = (TextView) findViewById(R.id.introduction_total);

        // setup skip button & set click listener
        skipView = (TextView) findViewById(R.id.introduction_skip);
        if (isFromMore){
            // Only the label changes here. The Close behaviour comes from skipClickListener and
            // onBackPressed checking the same flag.
            skipView.setText(getResources().getString(R.string.Close));
        }
        skipView.setOnClickListener(skipClickListener);

        // set text to labels
        pageNumberView.setText(String.format(pageNumberFormat, 1));
        // The total comes from the adapter's count, which is four or five depending on the review
        // flags.
        String totalPages = "/" + String.format(pageNumberFormat, pagerAdapter.getCount());
        totalPagesView.setText(totalPages);

    }

    @Override
    public void onBackPressed() {
        // go back to step 1
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
            // Jumps straight to the first page from any later page, rather than stepping back one
            // page.
            viewPager.setCurrentItem(0, true);
        }else if (isFromMore){
            closeActivity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes the activity.
     */
    final void closeActivity() {
        this.finish();
        // Must follow finish so the exit uses the slide-to-bottom animation instead of the default
        // one.
        overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // endregion

    //*********************************************************************************************
    // region Viewpager Methods
    //*********************************************************************************************

    /**
     * Listener for pages with introduction. It is mainly used to update borders/numbers/colors.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int page) {
            // switch color when on first page
            if (page == 0) {
                pageNumberView.setTextColor(ColorUtils2.getColor(activity, R.color.white));
                totalPagesView.setTextColor(ColorUtils2.getColor(activity, R.color.white_transparent));
                skipView.setTextColor(ColorUtils2.getColor(activity, R.color.white));
            } else {
                pageNumberView.setTextColor(ColorUtils2.getColor(activity, R.color.secondary));
                totalPagesView.setTextColor(ColorUtils2.getColor(activity, R.color.secondary_transparent));
                skipView.setTextColor(ColorUtils2.getColor(activity, R.color.secondary));
            }
            // switch text to "close"
            if (page + 1 == pagerAdapter.getCount() || isFromMore) {
                skipView.setText(getResources().getString(R.string.Close));
            } else {
                skipView.setText(getResources().getString(R.string.Skip));
            }

            // page is zero-based, so index 0 shows as "01".
            pageNumberView.setText(String.format(pageNumberFormat, page + 1));
        }

        public void onPageScrollStateChanged(int arg0) {

        }
    };

    // endregion

    //*********************************************************************************************
    // region Click Listeners
    //*********************************************************************************************

    public View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only a first-run introduction sends the event and stores the flag. When isFromMore
            // is set, the button just closes.
            if (!isFromMore) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Move to login page")
                        .setAction("Tapped from Introduction")
                        .build());

                PreferencesManager preferencesManager = new PreferencesManager(getApplicationContext(), getApplication());
                preferencesManager.putBoolean("introductionWasShown", true);

                // Chooses the next screen by login state: LoginActivity when not logged in,
                // MainActivity otherwise.
                if (!preferencesManager.isLoggedIn()) {
                    startActivity(new Intent().setClass(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent().setClass(activity, MainActivity.class));
                }

                // Closes the introduction after starting the next screen so it does not stay on
                // the back stack.
                closeActivity();
            }else{
                closeActivity();
            }
        }
    };

    /*
	 * Interface callback
	 * @See com.ixsatix.travel.introduction.StartFragment$OnIntroductionStartListener
	 */
    @Override
    public final void onGetStarted() {
        // Index 1 is TimelineFragment, the page after StartFragment in the adapter's fixed order.
        viewPager.setCurrentItem(1, true);
    }

    // endregion

}
