/*
 * When playback completes, sets the layout's video status to 4 and then calls reloadVideo, in that
 * order.
 */
package com.pridatra.videolivehd.widgets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final VideoContainerLayout layout;

    CompletionListener(VideoContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        layout.setVideoStatus(4);
        layout.reloadVideo();
    }
}
