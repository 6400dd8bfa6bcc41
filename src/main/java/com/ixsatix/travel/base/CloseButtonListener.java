/*
 * Callback for a close-button click that receives the clicked view.
 */
package com.ixsatix.travel.base;

import android.view.View;

public interface CloseButtonListener {
    void onCloseButtonClick(View view);
}
