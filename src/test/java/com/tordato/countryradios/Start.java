/*
 * Runs the app end to end under Robolectric and prints what each screen shows. main() starts the
 * station directory server and runs the run() method through JUnitCore with this class's runner.
 * The exit status follows the outcome. run() waits for the country table, hands the media service
 * binder to Robolectric, launches the manifest's launcher activity and then follows each activity
 * the current one starts. Each of these is printed as its visible view tree.
 */
package com.tordato.countryradios;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its manifest's launcher activity under Robolectric and prints each screen
 * that shows. Run by `mvn -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) throws Exception {
        // The station directory stand-in that the app fills its database from on a fresh install.
        stationdirectory.StationDirectoryServer.start();
        // JUnitCore picks up the RunWith annotation, so run() executes inside a Robolectric
        // Android environment.
        final org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Failures' stack traces are printed first; the exit code is 0 only when every test
        // passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric binds only to services it is handed: the manifest's media service, created. */
    public static void bindMediaService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Registers the service's binder under its component name, so a later bindService to that
        // component receives it. The service is built and created anew on each call.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.garlano.ituner.media.service2.MediaService2.class),
                Robolectric.buildService(com.garlano.ituner.media.service2.MediaService2.class).create().get()
                        .onBind(new Intent(androidx.media.MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    @Test
    public void run() throws Exception {
        // The application fills the station database in the background on a fresh install.
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms for up to ten seconds; after that the loop ends whether or not rows
        // arrived.
        while (database.DatabaseProvider.getInstance().getSession().countryDao.count() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        bindMediaService();
        // The package manager supplies the launcher intent, so the first screen is the activity
        // the manifest marks as launcher.
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the lifecycle to resumed and visible. Idling the main looper then runs
        // posted work before the screen is printed.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        Intent next;
        // getNextStartedActivity removes the intent it returns, so the loop keeps polling the
        // current screen and ends once nothing more was started.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // An intent with no component, such as a settings request, is only printed by its
            // action; the same activity is polled again.
            if (next.getComponent() == null) {
                System.out.println("== asked: " + next.getAction());
                continue;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
        }
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        dump(activity.getWindow().getDecorView(), "");
    }

    /**
     * Prints the view tree depth first, two spaces deeper per level. A view that is not visible is
     * skipped along with its whole subtree, and text views also show their text, e.g. a TextView
     * inside a FrameLayout prints as two lines, the second indented by two spaces.
     */
    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + v.getClass().getSimpleName() + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
