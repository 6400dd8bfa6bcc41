/*
 * Shows every tutorial as a swipeable page. onCreate builds the list of tutorial types, gives it
 * to a TutorialPagerAdapter on the ViewPager, links a circle page indicator to the pager, and
 * wires a close area to finish. The pages are built without their own OK button, so closing goes
 * through the close area or onDismiss. finish plays the same slide-out animation as
 * TutorialActivity, but this screen stores no preference on exit.
 */
package com.ixsatix.travel.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TutorialPagerActivity extends BaseActivity implements TutorialDismissListener {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TutorialPagerActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.fade_out_medium);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_tutorial_pager);

        // This list's order is the page order; each type added here adds one page and one
        // indicator dot.
        List<TutorialType> tutorialTypeList = new ArrayList<>();
        tutorialTypeList.add(TutorialType.SHORTCUTS);

        TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), tutorialTypeList);
        ViewPager viewPager = (ViewPager) findViewById(AppResources.Id.dealsPager);
        viewPager.setAdapter(pagerAdapter);

        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(AppResources.Id.pageIndicator);
        pageIndicator.setViewPager(viewPager);
        // With snap on, the filled dot moves only when a page settles, not during the swipe.
        pageIndicator.setSnap(true);
        // Zero stroke draws the dots with no outline; other pages are gray and the current page is
        // white.
        pageIndicator.setStrokeWidth(0);
        pageIndicator.setPageColor(Color.GRAY);
        pageIndicator.setFillColor(Color.WHITE);

        View closeButtonContainer = findViewById(AppResources.Id.closeButtonContainer);
        closeButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_bottom);
    }

    @Override
    public final void onDismiss() {
        finish();
    }
}
