/*
 * Static helpers for Robolectric runs. useWifi sets the active network, launch and next bring
 * activities through their start-up, runUntil advances the main looper while giving other threads
 * real time, and texts walks a view tree. Callers launch an activity, poll with runUntil, then
 * read the screen with texts.
 */
package com.pridatra.videolivehd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app as its host would: starts the activities it asks for, lets the main looper run
 * until the answers of the stub servers have arrived, and reads what the screen shows.
 */
public class Screens {

    /** The device is on Wi-Fi (Robolectric's default network is mobile, where no video plays). */
    public static void useWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Subtype 0, available and connected; this replaces whatever active network Robolectric
        // had.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until done is true; false after 10 s. */
    public static boolean runUntil(Callable<Boolean> done) throws Exception {
        // Runs 500 rounds of 20 ms looper time plus a 20 ms real sleep: 10 s of looper time and at
        // least 10 s of wall time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) return true;
            // The sleep lets background threads, such as those delivering the stub servers'
            // answers, run and post to the looper between rounds.
            Thread.sleep(20);
        }
        return false;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity that from asked for last; null if it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, unlike peekNextStartedActivity, so
        // each started activity is launched only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The texts of the TextViews under view that are on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or off-screen view hides its whole subtree, so the children of a hidden
        // view are never collected.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
