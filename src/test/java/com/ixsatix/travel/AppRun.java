package com.ixsatix.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalretec.roadmap.data.PreferencesManager;
import com.sun.net.httpserver.HttpServer;

import local.travelservice.TravelService;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Shared by the way-in tests and the start harness: the travel service stand-in on 127.0.0.1:8089 serving a
 * copy of the sample data, activities started as the app starts them, the looper run while the app works,
 * and the user's taps and typing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppRun {

    public static final String USER = "demo@example.com";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** What the stand-in printed (login codes among it). */
    protected final ByteArrayOutputStream serviceLog = new ByteArrayOutputStream();
    private HttpServer server;

    /** Starts the stand-in (again after stopService, on the same data); echo also prints its output. */
    protected void startService(boolean echo) throws Exception {
        // The sample is copied into the per-test temporary folder, so the service's writes never
        // touch the stubs.
        Path sample = Paths.get("stubs/travelservice-data"), data = temp.getRoot().toPath();
        if (!Files.exists(data.resolve("users"))) try (Stream<Path> files = Files.walk(sample)) { // a restart keeps the data
            for (Path f : (Iterable<Path>) files::iterator) {
                // Files.walk lists each directory before its contents, so a directory is created
                // before its files are copied into it.
                Files.copy(f, data.resolve(sample.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // With echo, every byte goes both to serviceLog and to standard output.
        OutputStream out = !echo ? serviceLog : new OutputStream() {
            @Override
            public void write(int b) {
                serviceLog.write(b);
                System.out.write(b);
            }
        };
        // Binding is retried every 200 ms for up to five minutes. The loop ends once a server is
        // set.
        for (long end = System.currentTimeMillis() + 300000; server == null; ) {
            try {
                // Autoflush makes each printed line reach serviceLog at once, where code() looks
                // for it.
                server = TravelService.start(data.toFile(), 8089, new PrintStream(out, true, "UTF-8"));
            } catch (BindException busy) { // another build on this machine is running these tests
                if (System.currentTimeMillis() > end) throw busy;
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopService() {
        if (server != null) server.stop(0);
        // Cleared so startService binds again after a stop.
        server = null;
    }

    /** The last login code the stand-in issued for the login id, waiting for it while the app runs. */
    protected String code(String loginId) {
        // The login id is quoted, so its dots and @ match only themselves.
        Pattern p = Pattern.compile("Login code for " + Pattern.quote(loginId) + ": (\\d+)");
        String[] code = new String[1];
        runUntil(() -> {
            Matcher m = p.matcher(new String(serviceLog.toByteArray()));
            while (m.find()) code[0] = m.group(1);
            return code[0] != null;
        }, 10000);
        return code[0];
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity the intent names, as the app asked for it. */
    protected static Activity launch(Intent intent) throws ClassNotFoundException {
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Runs the main looper (and gives background work time) until done or the time (ms of app time) is up. */
    protected static boolean runUntil(BooleanSupplier done, long millis) {
        // Each round advances app time by 100 ms. For example, 10000 ms is 100 rounds with about 2
        // s of real sleep.
        for (long t = 0; t < millis; t += 100) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last check after the time is up.
        return done.getAsBoolean();
    }

    /** The next activity the app starts, waiting for it up to the time given (ms of app time). */
    protected static Intent nextStarted(Activity activity, long millis) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is handed
        // out only once.
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    protected static void click(View v) {
        v.performClick();
        // The condition is never met, so the full 500 ms always runs and the tap's work settles.
        runUntil(() -> false, 500);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The sample user logged in: a session the stand-in knows and the app's stored login. */
    protected void logIn() throws Exception {
        // The session is filed under the same token that is stored at 482.
        Files.write(temp.getRoot().toPath().resolve("sessions.json"),
                ("{\"t0ken\": {\"user\": \"" + USER + "\", \"device\": \"d\"}}").getBytes("UTF-8"));
        PreferencesManager prefs = prefs();
        prefs.putBoolean("introductionWasShown", true);
        prefs.putString("loginToken", "t0ken");
        prefs.putString("loginId", USER);
    }

    protected static PreferencesManager prefs() {
        return new PreferencesManager(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
    }

    /** On the login screen: to the e-mail form (unless it shows first), the address typed, bookings asked for. */
    protected static void loginByMail(Activity login, String address) {
        // The switch is only there when the phone form shows first.
        if (login.findViewById(R.id.login_switch_to_mail) != null) click(login.findViewById(R.id.login_switch_to_mail));
        type(login, R.id.login_email_address, address);
        click(login.findViewById(R.id.login_email_retrieve));
    }

    /** On the agreement screen: ticked, Next, and Send in the confirmation. */
    protected static void acceptAgreement(Activity accept) {
        click(accept.findViewById(R.id.login_accept_checkbox));
        click(accept.findViewById(R.id.login_accept_next));
        click(dialog(accept).findViewById(R.id.message_dialog_right_button));
    }

    /** The app's message dialog shown under the tag "message", or null. */
    protected static View dialog(Activity activity) {
        DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag("message");
        return d == null ? null : d.getView();
    }

    protected static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown view, or the row holding it, that reacts to a tap on the text. */
    protected static View find(View v, String text) {
        return find(v, text::equals);
    }

    /** The same for the first text that passes. */
    protected static View find(View v, Predicate<String> text) {
        // An invisible view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.test(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        // A view that is not a group has no children, so the loop does not run.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
