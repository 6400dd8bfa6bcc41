/*
 * Shows timeline rows where each row is a horizontal pager of actionables. Every bind creates a
 * fresh pager adapter and ActionableSubject, and that subject's events drive the dismiss flow. On
 * DISMISS, the pager scrolls to a neighbouring page and REMOVE is published after the new page is
 * selected. On REMOVED, the pager is reset and a TimelineRow is posted to TimelineBus. On
 * RESTORED, the pager is reset and scrolled back.
 */
package com.ixsatix.travel.timeline.actionables;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.customUI.WrapViewPager;
import com.ixsatix.travel.timeline.TimelineBus;
import com.ixsatix.travel.timeline.RippleCallbacks;
import com.ixsatix.travel.timeline.TimelineRow;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public final class ActionablesAdapter extends com.f.adapter.ItemDelegate {
    private final Activity activity;
    private final com.f.adapter.DelegateAdapter eventSubject;
    /**
     * Holds one ActionableList per timeline row, and getCount returns the number of lists.
     */
    public List<ActionableList> actionables;
    private RippleCallbacks timelineListener;

    public ActionablesAdapter(com.f.adapter.DelegateAdapter eventSubject, Activity activity, RippleCallbacks timelineListener) {
        super(eventSubject);
        this.eventSubject = eventSubject;
        this.activity = activity;

        actionables = new ArrayList<>();
        this.timelineListener = timelineListener;
    }

    @Override
    public int getCount() {
        return actionables.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                AppResources.Layout.list_item_actionablelist, parent, false);

        return new ActionableViewHolder(v);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActionableViewHolder actionableViewHolder = (ActionableViewHolder) holder;
        final ActionableList actions = actionables.get(position);
        final ActionablePagerAdapter pagerAdapter = new ActionablePagerAdapter(activity, actions.actionables, this.timelineListener);
        final ActionableSubject subject = new ActionableSubject();
        pagerAdapter.setListener(subject);
        // This is set to the row's position in the timeline, not to a page index.
        pagerAdapter.selectedIndex = position;

        final WrapViewPager viewPager = actionableViewHolder
                .pagerContainer.getViewPager();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setClipToPadding(false);
        // Up to three pages are kept on each side. Turning off clipping lets neighbouring pages
        // show through the padding.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setClipChildren(false);

        subject.subject.subscribe(new Observer<ActionableEvent>() {
            @Override
            public void onNext(final ActionableEvent event) {
                if (event.kind == ActionableEvent.Kind.DISMISS) {
                    // With several pages, removal waits until the pager has moved off the
                    // dismissed page. With a single page, REMOVE is published at once.
                    if (pagerAdapter.getCount() > 1) {
                        // Clearing first stops a listener left from an earlier dismiss from firing
                        // a second removal.
                        viewPager.clearOnPageChangeListeners();

                        // once the pager has moved away from the page, ask for its removal
                        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrolled(int i, float v, int i2) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                // The listener removes itself, so only the first page selection
                                // after the dismiss triggers removal.
                                viewPager.clearOnPageChangeListeners();
                                // REMOVE is posted 100 ms after the new page is selected, on the
                                // looper of the thread that created this Handler.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A clone is published, so the original DISMISS event
                                            // keeps its kind. The clone also carries the index
                                            // recorded below.
                                            ActionableEvent clone = (ActionableEvent) event.clone();
                                            clone.kind = ActionableEvent.Kind.REMOVE;
                                            subject.publish(clone);
                                        } catch (CloneNotSupportedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 100);

                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        };
                        viewPager.addOnPageChangeListener(listener);
                        // The index is set before setCurrentItem, so the clone made in
                        // onPageSelected already carries the dismissed page's position.
                        event.index = viewPager.getCurrentItem();
                        // Moves forward one page, or back one from the last page. For example,
                        // with 3 pages, current 2 gives 3, which is not less than 3, so it becomes
                        // 1; current 0 gives 1. Because there are at least two pages, the result
                        // is never negative.
                        int nextPage = event.index + 1;
                        if (nextPage >= pagerAdapter.getCount()) {
                            nextPage -= 2;
                        }
                        viewPager.setCurrentItem(nextPage, true);
                    } else {
                        try {
                            ActionableEvent clone = (ActionableEvent) event.clone();
                            clone.kind = ActionableEvent.Kind.REMOVE;
                            subject.publish(clone);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (event.kind == ActionableEvent.Kind.REMOVED) {
                    TimelineRow row;
                    if (pagerAdapter.getCount() > 0) {
                        // Setting the adapter again makes the pager rebuild after the removal. It
                        // then jumps to the stored index without animation.
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(event.index);
                        // The row style depends on whether any pages remain after the removal.
                        row = new TimelineRow(TimelineRow.Style.HAS_ITEMS, actions, ActionablesAdapter.this, event.data, event.actionable, subject);
                    } else {
                        row = new TimelineRow(TimelineRow.Style.EMPTY, actions, ActionablesAdapter.this, event.data, event.actionable, subject);

                    }
                    // The new row is published on the shared TimelineBus for its listeners.
                    TimelineBus.getInstance().listeners.onNext(row);
                } else if (event.kind == ActionableEvent.Kind.RESTORED) {
                    viewPager.setAdapter(pagerAdapter);
                    // Rebuilds the pager and scrolls, animated, to the index carried by the
                    // restore event.
                    viewPager.setCurrentItem(event.index, true);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
