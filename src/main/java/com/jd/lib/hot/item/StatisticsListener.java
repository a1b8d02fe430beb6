/*
 * Player statistics callback that hides the shared static player's bottom control bar when
 * playback starts and shows it again on pause.
 */
package com.jd.lib.hot.item;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

/**
 * 状态监听
 */
final class StatisticsListener implements IPlayerControl.OnStatisticsStateListener {

    /**
     * ScrollListener
     */
    final VideoPlayManager.ScrollListener owner;

    StatisticsListener(VideoPlayManager.ScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public final void start() {
        // Needed because VideoPlayManager.release sets the shared player to null.
        if (VideoPlayManager.player != null) {
            VideoPlayManager.player.removeBottomControlView();
        }
    }

    @Override
    public final void pause() {
        if (VideoPlayManager.player != null) {
            VideoPlayManager.player.addBottomControlView();
        }
    }
}
