/*
 * Callback contract for reporting changes to a detail view's title, subtitle and description.
 */
package com.ixsatix.travel.detailviews;

public interface DetailCallbacks {
    public void onTitleChanged(String title);
    public void onSubtitleChanged(String subtitle);
    public void onDescriptionChanged(String description);
}
