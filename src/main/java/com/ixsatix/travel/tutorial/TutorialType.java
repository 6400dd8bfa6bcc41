/*
 * Lists the tutorials; each constant carries a display label that toString returns.
 */
package com.ixsatix.travel.tutorial;

public enum TutorialType {
    SHORTCUTS("Show shortcut");

    private String label;

    TutorialType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
