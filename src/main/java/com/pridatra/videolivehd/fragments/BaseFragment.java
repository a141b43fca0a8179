/*
 * Saves the context given to onAttach as an Activity so subclasses can use it. activity is null
 * before the first attach, and the cast fails for a non-Activity context.
 */
package com.pridatra.videolivehd.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Keeps the activity it is attached to for its subclasses.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
