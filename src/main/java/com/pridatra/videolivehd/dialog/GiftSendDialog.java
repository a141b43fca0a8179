/*
 * Shows one prop being sent: its name, an optional effect image and a combo count that starts at
 * 1. Each show restarts a 3 s dismiss timer on the main looper. refresh raises the count and
 * redraws it. onSendStart cancels the timer, so the dialog stays up until show is called again to
 * re-arm it. release cancels the timer and closes the dialog at once.
 */
package com.pridatra.videolivehd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.helper.url.ImageUrlHelper;
import com.pridatra.videolivehd.image.DisplayHelper;

/**
 * Shows the prop being sent with its effect and how many were sent in a row; it closes itself
 * 3 s after the last send.
 */
public class GiftSendDialog extends Dialog {
    private static final long SHOW_TIME = 3000;

    private final String giftName;
    private final TextView comboView;
    /**
     * The main-looper handler runs the timed dismiss on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private int combo = 1;

    public GiftSendDialog(Activity activity, String giftName, String effect) {
        super(activity);
        this.giftName = giftName;
        setContentView(R.layout.dialog_gift_send);
        ((TextView) findViewById(R.id.tv_gift_name)).setText(giftName);
        comboView = (TextView) findViewById(R.id.tv_gift_combo);
        ImageView effectView = (ImageView) findViewById(R.id.iv_gift_effect);
        // Without an effect, the image view keeps its layout content.
        if (!TextUtils.isEmpty(effect)) {
            DisplayHelper.display(effectView, ImageUrlHelper.getImageUrl(effect), false, R.mipmap.ic_gift_default);
        }
        showCombo();
    }

    public String getGiftName() {
        return giftName;
    }

    /** Another send began: the dialog stays up. */
    public void onSendStart() {
        handler.removeCallbacks(dismissTask);
    }

    /** The same prop was sent again. */
    public void refresh() {
        combo++;
        showCombo();
    }

    @Override
    public void show() {
        super.show();
        // Removing first leaves only one pending dismiss, 3000 ms after the latest show.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, SHOW_TIME);
    }

    public void release() {
        handler.removeCallbacks(dismissTask);
        dismiss();
    }

    private void showCombo() {
        // Formats the count with gift_combo; after two refreshes combo is 3.
        comboView.setText(getContext().getString(R.string.gift_combo, combo));
    }
}
