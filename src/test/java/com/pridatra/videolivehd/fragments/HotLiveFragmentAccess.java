/*
 * Gives tests in other packages the child at index 1 of HotLiveFragment's list by reaching the
 * fragment's recyclerView from inside its package. It waits until more than one child is laid out,
 * so that index 1 exists, and the test fails through assertTrue if that never happens.
 */
package com.pridatra.videolivehd.fragments;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pridatra.videolivehd.Screens;

import java.util.concurrent.Callable;

/** The first room row of the main screen's hot tab, once it has loaded. */
public class HotLiveFragmentAccess {
    public static View firstRow(FragmentActivity main) throws Exception {
        final HotLiveFragment hot = MainScreenTest.find(main, HotLiveFragment.class);
        assertTrue(Screens.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return hot.recyclerView.getChildCount() > 1;
            }
        }));
        return hot.recyclerView.getChildAt(1);
    }
}
