/*
 * Ends the user session by wiping two preference stores and relaunching the app from its launch
 * intent, optionally after an apology dialog. When the token was not already invalidated, the wipe
 * waits for the dialog's first button; otherwise it runs at once.
 */
package com.ixsatix.travel.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixsatix.travel.AppResources.StringRes;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.MessageDialogFragment;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.travel.storage.PreferencesStore;

public final class LogoutHelper {

    public static void logout(final Activity activity, boolean tokenInvalidated) {
        if (!tokenInvalidated) {
            // show sorry you've been logged out alert
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                    0,
                    2,
                    activity.getString(StringRes.oops),
                    activity.getString(StringRes.SorryYoureLoggedOutPleaseLogin),
                    activity.getString(StringRes.OK)
            );
            // Only the first button clears the session; the second button's handler does nothing.
            dialog.showWithListener(activity.getFragmentManager(), "logout", new MessageDialogFragment.MessageDialogListener() {
                @Override
                public void onFirstButtonClick(int tag, Object data) {
                    clearSessionAndRestart(activity);
                }

                @Override
                public void onSecondButtonClick(int tag, Object data) {

                }
            });
        } else {
            clearSessionAndRestart(activity);
        }
    }

    static void clearSessionAndRestart(Activity activity) {
        PreferencesStore store = new PreferencesStore(activity);
        // commit writes synchronously, so both stores are already empty when the relaunched
        // activity reads them.
        store.editor.clear();
        store.editor.commit();
        PreferencesManager roadmapStore = new PreferencesManager(activity);
        roadmapStore.editor.clear();
        roadmapStore.editor.commit();
        Intent i = activity.getPackageManager().getLaunchIntentForPackage( activity.getPackageName() );
        activity.startActivity(i);

        // The main activity is also finished, unless it is absent or already finishing, so no
        // screen from the old session is left open.
        Activity mainActivity = MainActivity.getInstance();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            mainActivity.finish();
        }

        activity.finish();
    }
}
