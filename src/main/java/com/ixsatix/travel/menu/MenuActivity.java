/*
 * Shows the navigation menu as a full-screen activity that hosts a MenuFragment for the screen
 * that opened it. launch records the caller in a static field and passes the caller's class in the
 * intent. onCreate moves that caller into previousActivity and clears the static, so launch has to
 * run before each onCreate. finish can also close that previous screen once a menu action has set
 * shouldFinishPrevious.
 */
package com.ixsatix.travel.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.MainActivity;
import com.ixsatix.travel.base.BaseActivity;

public class MenuActivity extends BaseActivity {
    /**
     * MenuFragment sets this when a tap opens another screen, and only finish reads it.
     */
    boolean shouldFinishPrevious;
    Activity previousActivity;
    private static Activity launchingActivity;

    public static void launch(Activity caller) {
        launchingActivity = caller;

        final Intent intent = new Intent(caller, MenuActivity.class);
        intent.putExtra("ID_CURRENT_ACTIVITY_CLASS", caller.getClass());

        caller.startActivity(intent);
        caller.overridePendingTransition(AppResources.Anim.slide_out_top, AppResources.Anim.fade_out_medium);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_menu);
        // Taking the caller and then nulling the static gives one handoff per launch; a
        // MenuActivity created without launch gets null here.
        previousActivity = launchingActivity;
        launchingActivity = null;

        //Lay the content out behind the status bar
        if (Build.VERSION.SDK_INT >= 19)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Intent intent = getIntent();
        Class currentActivityClass = null;
        if (intent != null)
            currentActivityClass = (Class) intent.getSerializableExtra("ID_CURRENT_ACTIVITY_CLASS");

        getFragmentManager().beginTransaction()
                .replace(AppResources.Id.container, MenuFragment.newInstance(currentActivityClass)).commit();
    }


    @Override
    public void finish() {
        if (shouldFinishPrevious && previousActivity != null) {
            // A previous MainActivity is left running, while any other previous screen is closed
            // together with the menu.
            if (!previousActivity.getClass().equals(MainActivity.class))
                previousActivity.finish();
            previousActivity = null;
        }
        super.finish();
        this.overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_in_top);
    }
}
