/*
 * Shows the layout's buffering indicator when the player reports buffering start and hides it at
 * buffering end; other info codes leave it as it is.
 */
package com.pridatra.videolivehd.widgets;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingInfoListener implements IMediaPlayer.OnInfoListener {
    final VideoContainerLayout layout;

    BufferingInfoListener(VideoContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            layout.llBufferingIndicator.setVisibility(View.VISIBLE);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            layout.llBufferingIndicator.setVisibility(View.GONE);
        }

        // Returns false for every code, so no info event is reported as handled here.
        return false;
    }
}
