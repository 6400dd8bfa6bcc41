/*
 * A Runnable that the fragment posts with a delay. When it runs, it starts the tutorial activity
 * for the given type, but only if the fragment is still visible at that moment.
 */
package com.ixsatix.travel.timeline;

import com.ixsatix.travel.tutorial.TutorialActivity;
import com.ixsatix.travel.tutorial.TutorialType;

final class ShowTutorialTask implements Runnable {
    final TimelineFragment fragment;
    final TutorialType tutorialType;

    ShowTutorialTask(TimelineFragment fragment, TutorialType tutorialType) {
        this.fragment = fragment;
        this.tutorialType = tutorialType;
    }

    @Override
    public final void run() {
        if (fragment.isVisible()) {
            TutorialActivity.start(fragment.activity, tutorialType);
        }
    }
}
