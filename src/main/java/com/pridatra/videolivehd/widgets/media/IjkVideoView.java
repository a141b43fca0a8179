/*
 * Wraps at most one IMediaPlayer at a time: setVideoPath releases the current player and builds a
 * new one, handing it the listeners stored so far, so listeners must be set before the path.
 * startWanted records a call to start() and outlives a change of stream, because setVideoPath
 * releases with false. stopPlayback and stopBackgroundPlay drop both the player and that wish.
 */
package com.pridatra.videolivehd.widgets.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pridatra.videolivehd.util.PlayerSettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video view of the live room: it plays one stream address at a time through the player.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * Null before the first setVideoPath and after any release.
     */
    private IMediaPlayer player;
    private boolean startWanted;
    private boolean inBackground;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens path with a new player, dropping the one before. */
    public void setVideoPath(String path) {
        // Keeping startWanted lets a stream switch go on playing without another start() call.
        release(false);
        player = new IjkMediaPlayer();
        player.setOnErrorListener(onErrorListener);
        player.setOnCompletionListener(onCompletionListener);
        player.setOnInfoListener(onInfoListener);
        player.setDataSource(path);
        player.prepareAsync();
        // A start() made earlier starts the new player straight after prepareAsync.
        if (startWanted) {
            player.start();
        }
    }

    public void start() {
        // Remembered even when there is no player yet, so the next setVideoPath starts playback.
        startWanted = true;
        if (player != null) {
            player.start();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Stops playback and releases the player. */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        release(true);
    }

    /** Releases the player; clearTargetState also forgets that playback was asked for. */
    public void release(boolean clearTargetState) {
        if (player != null) {
            player.release();
            player = null;
        }
        if (clearTargetState) {
            startWanted = false;
        }
    }

    /** Whether the settings let the stream play on in the background. */
    public boolean isBackgroundPlayEnabled() {
        // Builds a new PlayerSettings on every call rather than keeping one.
        return new PlayerSettings(getContext()).isBackgroundPlayEnabled();
    }

    /** Keeps the player playing with the view gone. */
    public void enterBackground() {
        inBackground = true;
    }

    /** Ends background playback: the player is released. */
    public void stopBackgroundPlay() {
        inBackground = false;
        release(true);
    }
}
