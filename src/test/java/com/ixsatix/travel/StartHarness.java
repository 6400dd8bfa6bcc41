package com.ixsatix.travel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.travel.customUI.PinEntryView;
import com.ixsatix.travel.introduction.IntroductionActivity;
import com.ixsatix.travel.login.LoginAcceptActivity;
import com.ixsatix.travel.login.LoginActivity;
import com.ixsatix.travel.login.VerificationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start under its host: starts the travel service stand-in on loopback (with a copy of the sample
 * data), then the manifest's LAUNCHER activity, lets the main looper run, follows each activity the app starts,
 * and for each screen prints its view tree and writes a PNG (target/screens/). Where a screen waits for the
 * user it acts as the sample user: leaves the introduction, logs in by e-mail, accepts the user agreement and
 * types the code the stand-in printed. Run with: mvn -q test -Dtest=StartHarness
 */
public class StartHarness extends AppRun {

    @Test
    public void start() throws Exception {
        startService(true);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // Takes the first LAUNCHER activity declared for this package; get(0) throws if there is
        // none.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Intent intent = main.setClassName(pkg, launchers.get(0).activityInfo.name);
        // Stops when a screen starts nothing, and after 10 screens at most, so screens that start
        // each other in a loop cannot run forever.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity = launch(intent);
            // The screen is shown only after up to 3 s of waiting, so a screen that moves on by
            // itself is captured after it has run.
            intent = nextStarted(activity, 3000);
            show(activity, screen + "");
            // Only a screen that waits for the user gets acted on, and then gets up to 10 s to
            // start the next one.
            if (intent == null && act(activity, screen)) intent = nextStarted(activity, 10000);
        }
    }

    /** The user's part on the screens that wait for input; false where there is none. */
    private boolean act(Activity activity, int screen) throws Exception {
        if (activity instanceof IntroductionActivity) {
            click(activity.findViewById(R.id.introduction_skip));
        } else if (activity instanceof LoginActivity) {
            loginByMail(activity, USER);
            // A second shot of the login screen once the address is in, saved with a "b" suffix.
            show(activity, screen + "b");
        } else if (activity instanceof LoginAcceptActivity) {
            acceptAgreement(activity);
        } else if (activity instanceof VerificationActivity) {
            ((PinEntryView) activity.findViewById(R.id.verification_code)).setText(code(USER));
        } else {
            // Any other screen that starts nothing ends the run.
            return false;
        }
        return true;
    }

    private static void show(Activity activity, String screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("[start] screen " + screen + ": " + activity.getClass().getName());
        dump(root, "  ");
        // A view that was never laid out measures 0, and createBitmap refuses 0, so the size is at
        // least 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named after the screen number and class, for example "3-LoginActivity.png", so the files
        // sort in the order shown.
        File out = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        System.out.println("[start] wrote " + out);
    }

    private static void dump(View v, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("[start]" + indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
