/*
 * Starts the stub API server, switches to Wi-Fi and builds the intent from system properties, then
 * launches the activity. It follows each activity the current one starts until one stays put for a
 * whole runUntil round. Finally it prints that screen's class, its visible texts and the latest
 * toast.
 */
package com.pridatra.videolivehd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pridatra.videolivehd.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.ApiStubServer;

/**
 * The start command (README), not a test: runs the app in Robolectric against the stub servers
 * and prints what the screen shows. -Dactivity=Name (in .activities) and -Dextras=k=v,k=v choose
 * the screen; WelcomeActivity by default.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStubServer.start();
        Screens.useWifi();
        String name = System.getProperty("activity", "");
        Class<?> type = name.isEmpty() ? WelcomeActivity.class
                : Class.forName("com.pridatra.videolivehd.activities." + name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // "a=b,c=d" adds two string extras. Entries without = are skipped, and split with limit 2
        // keeps any later = in the value, so "u=x=y" gives key u and value x=y.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) intent.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
        }
        Activity activity = Screens.launch(type.asSubclass(Activity.class), intent);
        while (true) {
            final Activity shown = activity;
            // the screen settles when it opens no other one within the time runUntil gives it
            if (!Screens.runUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // peek leaves the intent in place for Screens.next to take.
                    return shadowOf(shown).peekNextStartedActivity() != null;
                }
            })) break;
            activity = Screens.next(activity);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        // Printed only when some toast was shown during the run.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
