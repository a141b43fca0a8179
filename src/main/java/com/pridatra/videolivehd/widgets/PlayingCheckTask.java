/*
 * Polls every 200 ms until the video view is playing, then clears its background and sets status
 * 1; after 300 runs, about 60 seconds, it stops reposting.
 */
package com.pridatra.videolivehd.widgets;

class PlayingCheckTask implements Runnable {
    final VideoContainerLayout layout;
    int remainingChecks;

    PlayingCheckTask(VideoContainerLayout layout) {
        this.layout = layout;

        this.remainingChecks = 300;
    }

    @Override
    public void run() {
        if (remainingChecks > 0) {
            if (layout.videoView.isPlaying()) {
                layout.videoView.setBackgroundDrawable(null);
                layout.setVideoStatus(1);
            } else {
                layout.handler.postDelayed(this, 200L);
            }

            remainingChecks--;
        }
    }
}
