/*
 * A dialog without a title walks a forced update through three views: notify with an update
 * button, a downloading layout, and notify with an install button. Clicks are forwarded to an
 * UpdateListener. Choosing update starts a main-thread poll that falls back to the notify view if
 * the network is lost or time runs out. The handler exists only after onCreate, so showDownloading
 * needs the dialog to have been created. dismissAndRelease drops pending polls and the activity.
 */
package com.pridatra.videolivehd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pridatra.videolivehd.R;

public class UpdateDialog extends Dialog {
    /**
     * Static, so it is shared by every instance. showDownloading resets it and DownloadPollTask
     * advances it in 500 ms steps.
     */
    static long elapsedMillis = 0;
    /**
     * Two minutes: 1000 * 60 * 2 = 120000 ms.
     */
    final long timeoutMillis = 1000 * 60 * 2;
    Activity activity;

    LinearLayout notifyLayout, downloadingLayout;
    Button updateNowBtn, installBtn;
    Handler handler;
    UpdateListener listener = null;

    int clickedId = 0;

    public UpdateDialog(Activity act, Context context, UpdateListener l) {
        super(context);
        this.activity = act;
        this.listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_force_update);
        bindViews();
        // Polls are posted to the main looper, so they run on the same thread as the views.
        handler = new Handler(Looper.getMainLooper());
    }

    public void bindViews() {
        notifyLayout = (LinearLayout) findViewById(R.id.layout_force_update_notify);
        downloadingLayout = (LinearLayout) findViewById(R.id.layout_force_update_downloading);
        updateNowBtn = (Button) findViewById(R.id.button_update_now);
        installBtn = (Button) findViewById(R.id.button_update_install);

        updateNowBtn.setOnClickListener(new UpdateNowClickListener(this));
        installBtn.setOnClickListener(new InstallClickListener(this));
    }

    public void showNotify() {
        notifyLayout.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.GONE);
        updateNowBtn.setVisibility(View.VISIBLE);
        installBtn.setVisibility(View.GONE);
    }

    public void showDownloading() {
        notifyLayout.setVisibility(View.GONE);
        downloadingLayout.setVisibility(View.VISIBLE);
        elapsedMillis = 0;
        // The first poll runs 500 ms later and keeps reposting itself while the downloading layout
        // stays visible.
        handler.postDelayed(new DownloadPollTask(this, activity), 500);
    }

    public void showInstall() {
        notifyLayout.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.GONE);
        updateNowBtn.setVisibility(View.GONE);
        installBtn.setVisibility(View.VISIBLE);
    }

    public void dismissAndRelease() {
        if (isShowing())
            dismiss();
        if (handler != null) {
            // A null token removes every pending poll and message, so no queued poll reaches the
            // dialog after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        this.activity = null;
    }

    public interface UpdateListener {
        void onUpdateNow();

        void onInstall();
    }
}
