/*
 * Callback that a tutorial fragment uses to ask its hosting activity to close.
 */
package com.ixsatix.travel.tutorial;

public interface TutorialDismissListener {
    void onDismiss();
}
