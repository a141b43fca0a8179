/*
 * On any player error, sets the layout's video status to 4 and returns true to mark the error as
 * handled.
 */
package com.pridatra.videolivehd.widgets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class ErrorListener implements IMediaPlayer.OnErrorListener {
    final VideoContainerLayout layout;

    ErrorListener(VideoContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        layout.setVideoStatus(4);

        return true;
    }
}
