/*
 * Drives a DanmakuFlameMaster view that scrolls text over the player. attach must run first: it
 * finds the view by id in the activity, builds a DanmakuContext, prepares the view with a parser,
 * wires single and double tap handling and leaves the overlay hidden. Later calls add white
 * scrolling text, toggle visibility, pause or resume drawing, and move or fade the view inside its
 * container. The view-based methods skip their work while danmakuView is null.
 */
package com.pridatra.videolivehd.widgets.danmaku;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;

public class DanmakuManager {
    private DanmakuContext config;
    IDanmakuView danmakuView;
    /**
     * Follows show and hide, not the view's drawing pause; starts true to match the hidden state
     * attach leaves.
     */
    private boolean paused = true;
    /**
     * Last index accepted by setPosition, one of 0, 1 or 2.
     */
    private int danmakuPosition = 0;
    private BaseDanmakuParser parser;
    /**
     * Base size kept in 12..48 by setTextSize; addDanmaku scales it by screen density.
     */
    private float textSize = 20.0f;
    /**
     * Held weakly so the manager does not keep the activity or container alive; every use reads
     * get() and may see null.
     */
    private WeakReference<Activity> activityRef = null;
    private WeakReference<LinearLayout> containerRef = null;
    /**
     * Written by DanmakuClickListener on each click to measure the gap between the last two
     * clicks.
     */
    long previousClickTime = 0;
    long lastClickTime = 0;
    /**
     * Double-tap window in milliseconds; static and non-final, so a change applies to every
     * manager.
     */
    static int DEFAULT_CLICK_INTERVAL = 300;
    /**
     * Duration applied to new danmaku; updateTimerDelay changes its value in place once it exists.
     */
    private Duration timer = null;

    DanmakuTapListener tapListener = null;

    public void updateTimerDelay(long delay) {
        // A larger delay gives a shorter duration: delay 4 gives (24-4)*500 = 10000 ms, delay 20
        // gives 2000 ms, and any delay of 23 or more is clamped to 1*500 = 500 ms.
        long interval =  Math.max(24 - delay, 1) * 500;
        if (timer == null) {
            timer = new Duration(interval);
        }
        else {
            timer.setValue(interval);
        }
    }

    /**
     * Encodes the string as UTF-8 bytes in memory for the loader; Java always supports UTF-8, so
     * the declared exception cannot occur here.
     */
    public static InputStream toUtf8Stream(String xmlString) throws UnsupportedEncodingException {
        return new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
    }

    public void attach(Activity activity, LinearLayout container, int id, DanmakuTapListener listener) {
        tapListener = listener;

        activityRef = new WeakReference<>(activity);
        containerRef = new WeakReference<>(container);

        // update danmaku timer
        timer = new Duration(6000);

        // Returns before hide when the activity is gone, leaving danmakuView and config unset.
        if (activityRef.get() == null)
            return;

        danmakuView = (IDanmakuView) activityRef.get().findViewById(id);
        // Duplicate merging is off, and both scroll speed and text scale are raised by a factor of
        // 1.2.
        config = DanmakuContext.create();
        config.setDanmakuStyle(0, 0F)
                .setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f);

        if (danmakuView != null) {
            try {
                // The XML holds only a maxlimit element, so the parser starts with no danmaku and
                // live text arrives through addDanmaku; a failure leaves parser null.
                parser = loadParser(toUtf8Stream("<?xml version=\"1.0\" encoding=\"UTF-8\"?><i><maxlimit>800</maxlimit></i>"));
            } catch (Exception ex) {
                // Ignore
            }
            // The callback is set before prepare so its prepared call can start the view.
            danmakuView.setCallback(new DanmakuCallback(DanmakuManager.this));

            // Without a parser the view is never prepared, so pause and resume skip it and
            // DanmakuCallback never starts it.
            if (parser != null)
                danmakuView.prepare(parser, config);
            danmakuView.enableDanmakuDrawingCache(true);

            // One listener serves both the view and the container, so taps on either share the
            // click times and count toward the same double tap.
            View.OnClickListener clickListener = new DanmakuClickListener(DanmakuManager.this);
            ((View) danmakuView).setOnClickListener(clickListener);
            if (containerRef.get() != null)
                containerRef.get().setOnClickListener(clickListener);
        }

        // Each attach ends hidden; show must be called to display danmaku.
        hide();
    }

    public void hide() {
        // paused changes only when a view exists, here and in show.
        if (danmakuView != null) {
            danmakuView.hide();
            paused = true;
        }
    }

    public void show() {
        if (danmakuView != null) {
            danmakuView.show();
            paused = false;
        }
    }

    public void pause() {
        // Pauses drawing only on a prepared view; the paused field is left alone.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    public void resume() {
        // Resumes only a prepared view that is currently paused.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    public void release() {
        // Drops the reference after release, so later view calls skip until attach finds the view
        // again.
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    /**
     * A null stream gives an EmptyParser; otherwise the Bili loader reads the stream and a
     * BiliDanmukuParser loads its data source. Bad data only prints a stack trace, so a parser is
     * still returned.
     */
    private BaseDanmakuParser loadParser(InputStream stream) {
        if (stream == null) {
            return new EmptyParser(DanmakuManager.this);
        } else {
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
            try {
                loader.load(stream);
            } catch (IllegalDataException e) {
                e.printStackTrace();
            }
            BaseDanmakuParser parser = new BiliDanmukuParser();
            parser.load(loader.getDataSource());
            return parser;
        }
    }

    public void addDanmaku(String text, boolean ownDanmaku) {
        // Right-to-left scrolling item from the context's factory; config is set by attach.
        BaseDanmaku danmu = config.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmu == null || danmakuView == null) {
            return;
        }
        danmu.text = text;
        danmu.padding = 1;
        // Stamped with the view's current time so it appears at once.
        danmu.time = danmakuView.getCurrentTime();
        // Scales by density minus 0.6: textSize 20 at density 2.0 gives 20*1.4 = 28, at density
        // 1.0 gives 20*0.4 = 8.
        danmu.textSize = textSize * (parser.getDisplayer().getDensity() - 0.6f);
        danmu.textColor = Color.WHITE;

        // Each item takes the current timer duration, 6000 ms after attach unless updateTimerDelay
        // changed it.
        if (timer != null)
            danmu.setDuration(timer);
        danmakuView.addDanmaku(danmu);
    }

    public boolean isPaused() {
        return paused;
    }

    public View getView() {
        if (danmakuView != null)
            return danmakuView.getView();
        else
            return null;
    }

    public void setPosition(int i) {
        View view = getView();
        View parent = containerRef.get();
        if (view == null || activityRef.get() == null || parent == null)
            return;

        // Uses the container's shorter side as player height, so portrait and landscape both work.
        // Example: container 1080x608 gives playerHeight 608 and marginBottom 243; case 1 leaves
        // 243 px below the view, case 2 puts it 365 px from the top.
        int playerHeight = Math.min(parent.getWidth(), parent.getHeight());
        int marginBottom = (int) (playerHeight * 0.4);
        // The cast requires the view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Index 0 clears the margins, 1 adds the bottom margin, 2 the top margin; any other index
        // changes nothing, danmakuPosition included.
        switch (i) {
            case 0:
                params.setMargins(0, 0, 0, 0);
                view.setLayoutParams(params);
                danmakuPosition = i;
                return;
            case 1:
                params.setMargins(0, 0, 0, marginBottom);
                view.setLayoutParams(params);
                danmakuPosition = i;
                return;
            case 2:
                params.setMargins(0, playerHeight - marginBottom, 0, 0);
                view.setLayoutParams(params);
                danmakuPosition = i;
                return;
            default:
                return;
        }
    }

    public void setOpacity(int index) {
        // A higher index gives a lower alpha: indices 0 to 5 give 1.0 after the clamp, 10 gives
        // 210/255 ≈ 0.82, and 26 or more give 0.2.
        float opacity = (255f - (float) index * 10f + 55f) / 255f;
        if (opacity < .2f)
            opacity = .2f;

        if (opacity > 1.0f)
            opacity = 1.0f;

        // The alpha is set on the container, so it fades the container and everything drawn inside
        // it.
        if (containerRef.get() != null)
            containerRef.get().setAlpha(opacity);
    }

    public void setTextSize(int index) {
        // Index 0 gives 12 and 20 gives 32; negatives give 12 and 36 or more give 48. Only danmaku
        // added afterwards use the new size.
        float size = index + 12;
        if (size < 12f)
            size = 12f;
        if (size > 48f)
            size = 48f;
        this.textSize = size;
    }
}
