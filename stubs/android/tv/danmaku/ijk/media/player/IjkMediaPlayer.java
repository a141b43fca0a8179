/*
 * Stand-in for the ijkplayer native player (not served by any registry), with the members the app
 * calls. It decodes nothing: prepareAsync asks the stream address on a background thread; when it answers
 * 200 the player is prepared (buffering start, then end) and plays once started,
 * otherwise onError gets the HTTP status (or -1). Listeners are called on the main thread.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private volatile boolean prepared, startRequested, released;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    status = connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    status = -1;
                }
                final int answer = status;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answered(answer);
                    }
                });
            }
        }).start();
    }

    /**
     * Here a non-200 answer gives onError with what 1 and extra the HTTP status (or -1), and a 200
     * only sends buffering start and end. The real player decodes the stream and reports prepared
     * through its own listener.
     */
    private void answered(int status) {
        if (released) return;
        if (status != 200) {
            if (onError != null) onError.onError(this, 1, status);
            return;
        }
        if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_BUFFERING_START, 0);
        prepared = true;
        if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_BUFFERING_END, 0);
    }

    /**
     * Only a flag in this stub: nothing plays, and onCompletion is never called.
     */
    @Override
    public void start() {
        startRequested = true;
    }

    @Override
    public void stop() {
        startRequested = false;
    }

    @Override
    public void release() {
        released = true;
        prepared = false;
        startRequested = false;
    }

    @Override
    public boolean isPlaying() {
        return prepared && startRequested;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }
}
