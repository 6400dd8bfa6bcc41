/*
 * Shows one tutorial full screen. start launches this activity with the tutorial type as an intent
 * extra and a slide-in animation. onCreate places a TutorialFragment that has a dismiss button,
 * and that button reaches onDismiss, which finishes the activity with a slide-out animation. When
 * the activity is really finishing, onDestroy stores a preference flag showing that the shortcuts
 * tutorial was seen.
 */
package com.ixsatix.travel.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixsatix.travel.AppResources;
import com.ixsatix.travel.base.BaseActivity;
import com.dalretec.roadmap.data.PreferencesManager;

public class TutorialActivity extends BaseActivity implements TutorialDismissListener {

    private TutorialType tutorialType;


    /**
     * Needs the calling activity because the transition override sets that caller's launch
     * animation.
     */
    public static void start(Activity activity, TutorialType tutorialType) {
        Intent intent = new Intent(activity, TutorialActivity.class);
        intent.putExtra("tutorialType", tutorialType);
        activity.startActivity(intent);
        activity.overridePendingTransition(AppResources.Anim.slide_in_bottom, AppResources.Anim.fade_out_medium);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_tutorial);
        Intent intent = getIntent();
        if(intent != null) {
            // This is the only place the field is set, and onDestroy switches on it, so it depends
            // on the extra written by start.
            tutorialType = (TutorialType) intent.getSerializableExtra("tutorialType");
            // true makes the fragment add its OK button; a click reaches onDismiss because this
            // activity implements the listener.
            TutorialFragment tutorialFragment = TutorialFragment.newInstance(tutorialType, true);
            getSupportFragmentManager().beginTransaction()
                    .replace(AppResources.Id.container, tutorialFragment)
                    .commit();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for a configuration change, so the
        // flag is written only when the tutorial is really left.
        if(isFinishing()) {
            PreferencesManager prefsManager = new PreferencesManager(this);
            switch (tutorialType) {
                case SHORTCUTS:
                    prefsManager.putBoolean("tutorialShotcuts", true);
                    break;
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default one.
        overridePendingTransition(AppResources.Anim.stay, AppResources.Anim.slide_out_bottom);
    }


    @Override
    public final void onDismiss() {
        finish();
    }
}
