/*
 * Shows the FAQ as inflated views. onCreate styles the action bar and asks FaqLoader for the
 * categories, passing the activity as its callback. onSuccess rebuilds faqContainer from scratch,
 * adding each category's title followed by one row for each of its questions. Tapping a row
 * toggles that row's answer view. onError shows the error view only while nothing is listed, and a
 * later success hides it again.
 */
package com.ixsatix.travel.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.CustomActionBarActivity;
import com.ixsatix.travel.menu.MenuActivity;
import com.ixsatix.travel.utils.ActionBarColor;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.callbacks.CachedResponse;
import com.dalretec.roadmap.data.callbacks.Callback;
import com.dalretec.roadmap.data.errors.ErrorResult;
import com.dalretec.roadmap.data.faq.FaqCategory;
import com.dalretec.roadmap.data.faq.FaqItem;
import com.dalretec.roadmap.data.util.FaqLoader;

import java.util.ArrayList;

/**
 * FAQ screen opened from the menu: the loaded categories with their questions; tapping a question
 * shows or hides its answer.
 */
public class HelpActivity extends CustomActionBarActivity implements Callback<ArrayList<FaqCategory>> {

    /**
     * Holds the category titles and question rows; its child count tells onError whether anything
     * is on screen.
     */
    private ViewGroup faqContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_help);
        faqContainer = (ViewGroup) findViewById(AppResources.Id.faqContainer);

        // The help colours give the normal and the dark shade of the bar, and both icons are
        // tinted white.
        setActionBarColor(new ActionBarColor(ColorUtils2.getColor(this, AppResources.Color2.action_bar_background_help),
                ColorUtils2.getColor(this, AppResources.Color2.action_bar_background_help_dark)));
        setActionBarIcon(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_support, AppResources.Color2.white));
        setRightButton(DrawableHelper.getTintedDrawableByAttr(this, AppResources.Drawable2.rm_icon_menu, AppResources.Color2.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.launch(HelpActivity.this);
            }
        });

        // Runs after faqContainer is found, because both callbacks use it.
        FaqLoader.loadFaqs(this, this);
    }

    @Override
    public void onSuccess(CachedResponse<ArrayList<FaqCategory>> result) {
        // A cached and a fresh result may both arrive; the second replaces the first.
        faqContainer.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (FaqCategory category : result.data) {
            // Inflated against the container but not attached, so it gets the container's layout
            // params and addView attaches it once its text is set.
            TextView title = (TextView) inflater.inflate(AppResources.Layout.list_item_faq_category, faqContainer, false);
            title.setText(category.title);
            faqContainer.addView(title);
            for (FaqItem item : category.faqItems) {
                View row = inflater.inflate(AppResources.Layout.list_item_faq, faqContainer, false);
                ((TextView) row.findViewById(AppResources.Id.question)).setText(item.question);
                // Kept final so that this row's click listener toggles this row's own answer.
                final TextView answer = (TextView) row.findViewById(AppResources.Id.answer);
                answer.setText(item.answer);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches between VISIBLE and GONE; an answer in any state other than
                        // VISIBLE becomes VISIBLE.
                        answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                });
                faqContainer.addView(row);
            }
        }
        // Hides an error message left over from an earlier failed load.
        findViewById(AppResources.Id.faqError).setVisibility(View.GONE);
    }

    @Override
    public void onError(ErrorResult error, int responseId) {
        // Keeps what is shown; the message only appears while no FAQ is listed.
        if (faqContainer.getChildCount() == 0)
            findViewById(AppResources.Id.faqError).setVisibility(View.VISIBLE);
    }
}
