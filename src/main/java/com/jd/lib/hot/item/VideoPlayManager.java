/*
 * Drives autoplay of one shared video player across a RecyclerView feed. ScrollListener, obtained
 * through getScrollListener and attached to the list, works once scrolling stops. It picks the
 * first fully visible item view tagged with an ItemEntity and moves the single AutoReportPlayer
 * into that item's video_content container. It then plays on Wi-Fi when the autoplay setting is
 * on; otherwise a tap on the cover starts it. When the playing item scrolls out of the visible
 * range, the video pauses and its position is saved per item id. The player, current id and the
 * resume and play flags are static and shared with StatisticsListener and the nested listeners;
 * release tears them down and clears the singleton.
 */
package com.jd.lib.hot.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jd.lib.hot.m.entity.HotEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.unification.video.player.AVideoPlayStateListener;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.video.AutoReportPlayer;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * 处理视频播放逻辑
 */
public final class VideoPlayManager {

    /**
     * 实例
     */
    private static VideoPlayManager instance;
    /**
     * 视频播放控件
     */
    static AutoReportPlayer player;
    /**
     * ScrollListener
     */
    private ScrollListener scrollListener;
    /**
     * 当前播放的视频ID
     */
    private static String currentPlayingId;
    /**
     * 是否恢复播放
     */
    private static boolean resumeRequested;
    /**
     * 是否已准备好播放
     */
    private static boolean playRequested;

    /**
     * 播放Item的视频，并隐藏封面
     *
     * @param item      Item
     * @param coverView 视频封面View
     */
    static void playVideo(HotEntity.ItemEntity item, View coverView) {
        // Without a player nothing happens. The player is created only by ScrollListener, so
        // playback needs at least one idle pass first.
        if (player != null) {
            if (coverView != null) {
                // Tells the scroll listener this item was actually started, so settling on it
                // again restarts it. It is set only when a cover is given.
                playRequested = true;
                coverView.setVisibility(View.GONE);
            }

            currentPlayingId = item.id;
            // A fresh play clears resumeRequested so a later restart uses start; onError sets it
            // back to true.
            resumeRequested = false;
            // Starts from the position savePosition stored for this item id, so a paused video
            // continues where it stopped.
            player.setVideoPath(item.videoInfo.playUrl, AutoReportPlayer.getPlayPosition(item.id));
            player.setReportParams(item.vid, "29", item.videoInfo.playUrl, "Discover_Hot",
                    "", item.id, "",
                    "");
        }
    }

    /**
     * 获取实例
     * <p>
     * 控制播放Video的一个VideoView实例，故采用单例方式获取实例
     *
     * @return VideoPlayManager ({@link VideoPlayManager#instance})
     */
    public static final VideoPlayManager getInstance() {
        // Lazily created with no locking. The instance holds only the scroll listener; player and
        // playback state are static fields.
        if (instance == null) {
            instance = new VideoPlayManager();
        }

        return instance;
    }

    /**
     * 视频暂停播放
     */
    public static void pauseIfPlaying() {
        if (player != null && player.isPlaying()) {
            // Saved before pausing so a later playVideo or forced refresh can seek back to it.
            savePosition();
            player.pause();
        }
    }

    /**
     * 刷新滑动状态
     */
    public final void refreshScroll() {
        if (scrollListener != null) {
            RecyclerView recyclerView = scrollListener.recyclerView;

            if (recyclerView != null) {
                // forced makes the replayed idle pass seek to the saved position if the same item
                // is still current and stopped. It is reset right after because the call below
                // runs synchronously.
                scrollListener.forced = true;
                scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                scrollListener.forced = false;
            }
        }
    }

    /**
     * 保存当前播放视频的进度位置
     */
    private static void savePosition() {
        // Saves nothing until the player reports a positive play duration.
        if (player != null && player.getPlayDuration() > 0) {
            long duration = player.getDuration();
            long currentPosition = player.getCurrentPosition();

            // Positions in the last second are not stored. For a 60000 ms video, 58000 is saved
            // but 59500 is not (59500 + 1000 ≥ 60000), so any earlier saved value for that id
            // stays in place.
            if (currentPosition + 1000 < duration) {
                // Without a current id there is no key to store the position under.
                if (!TextUtils.isEmpty(currentPlayingId)) {
                    AutoReportPlayer.savePlayPosition(currentPlayingId, currentPosition);
                }
            }
        }
    }

    /**
     * 获取绑定RecyclerView的滚动监听器
     *
     * @return ScrollListener ({@link VideoPlayManager.ScrollListener})
     */
    public final RecyclerView.OnScrollListener getScrollListener() {
        // Returns the same listener on each call until release drops it.
        if (scrollListener == null) {
            scrollListener = new ScrollListener();
        }

        return scrollListener;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private VideoPlayManager() {
    }

    /**
     * 释放
     */
    public final void release() {
        if (player != null) {
            // Progress is stored before the player is released so the item can continue from there
            // when played again.
            savePosition();
            player.releaseInThread();
            player = null;
        }

        // Clearing instance makes the next getInstance build a new manager with no listener.
        scrollListener = null;
        currentPlayingId = null;
        instance = null;
    }

    /**
     * 视频点击监听
     */
    private static final class VideoClickListener implements View.OnClickListener {

        /**
         * Item
         */
        private final HotEntity.ItemEntity item;
        /**
         * 视频封面View
         */
        private final View view;

        /**
         * Keeps the exact item and its cover so a tap plays that item and hides that cover.
         */
        public VideoClickListener(HotEntity.ItemEntity item, View view) {
            this.item = item;
            this.view = view;
        }

        @Override
        public final void onClick(View v) {
            //视频播放单例
            getInstance();
            // Uses the same path as autoplay, so playRequested is set and the cover hidden.
            playVideo(item, view);
        }
    }

    /**
     * 播放状态监听
     */
    private static final class PlayStateListener extends AVideoPlayStateListener {
        @Override
        public final void onCompletion() {
            super.onCompletion();

            // Shows the bottom controls again once a video finishes.
            if (player != null) {
                player.addBottomControlView();
            }
        }

        @Override
        public final boolean onError(int what, int extra) {
            // Makes the next restart of the same item call resume instead of start.
            resumeRequested = true;
            return super.onError(what, extra);
        }

        @Override
        public final void onPrepared(long duration) {
            super.onPrepared(duration);

            if (player != null) {
                // Hides the bottom controls once a video is ready, matching
                // StatisticsListener.start.
                player.removeBottomControlView();
            }
        }
    }

    /**
     * 滚动状态监听,静止时自动播放第一个完全可见的视频，播放中的视频滑出屏幕时暂停
     */
    final static class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * 正在播放的位置
         */
        private int playingPosition = -1;
        /**
         * 视频封面View
         */
        private View coverView;
        /**
         * RecyclerView
         */
        private RecyclerView recyclerView;
        /**
         * 是否强制刷新播放
         */
        private boolean forced;

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Stored so refreshScroll can replay this method later. Non-idle states return right
            // away, so all work happens once scrolling settles.
            this.recyclerView = recyclerView;
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Only LinearLayoutManager offers the completely-visible lookups used below.
            if (layoutManager instanceof LinearLayoutManager == false) {
                return;
            }

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // 第一个完全可见item
            int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

            // A negative position means no item is fully visible, for example one item taller than
            // the list; then nothing changes.
            if (firstCompletelyVisibleItemPosition < 0) {
                return;
            }

            // 最后一个完全可见item
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

            if (lastCompletelyVisibleItemPosition < 0) {
                return;
            }

            // 遍历完全可见item，播放第一个视频
            for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                // 当前可见的View
                View view = linearLayoutManager.findViewByPosition(i);

                // 判断是不是Item类型,不是则遍历下一个
                if (view == null || view.getTag() instanceof HotEntity.ItemEntity == false) {
                    // Rows whose tag is not an ItemEntity, such as headers, are skipped.
                    continue;
                }
                // 当前播放数据相同，不需要重复播放
                if (playingPosition == i) {
                    // 播放状态处理
                    if (playRequested && player != null && !player.isPlaying()) {
                        // Reached when the same item is settled on again after a play was
                        // requested and the player is stopped, for example after scrolling paused
                        // it.
                        if (coverView != null) {
                            coverView.setVisibility(View.GONE);
                        }
                        // 从保存位置播放
                        if (forced) {
                            // forced is true only during refreshScroll, so only that path seeks
                            // back. An ordinary scroll stop continues from where the player
                            // paused.
                            player.seekTo((int) AutoReportPlayer.getPlayPosition(currentPlayingId));
                        }

                        // resumeRequested is true after an error and false after playVideo.
                        if (resumeRequested) {
                            player.resume();
                        } else {
                            player.start();
                        }
                    }

                    // 处理一次即可退出循环
                    break;
                }

                // The tag was checked to be an ItemEntity above.
                HotEntity.ItemEntity item = (HotEntity.ItemEntity) view.getTag();
                // This is set before the container check, so an item without a video container
                // also becomes the current position.
                playingPosition = i;
                // 视频容器
                View videoContent = view.findViewById(R.id.video_content);
                // 视频封面view
                View videoCover = view.findViewById(R.id.video_cover);

                if (videoContent instanceof ViewGroup) {
                    // Created once from the container's context and configured here. Later items
                    // reuse this player by moving it between containers.
                    if (player == null) {
                        Context context = videoContent.getContext();
                        player = new AutoReportPlayer(context);
                        player.hideLineStyleProgressText();
                        player.hideControlView();
                        player.showLineStyleProgerss();
                        player.setCouldAutoHide(false);
                        player.removeBottomControlView();
                        player.changeVoiceState(false);
                        // Listeners attach only at creation and stay with this player until
                        // release nulls it.
                        player.addOnStatisticsStateListener(new StatisticsListener(this));
                        player.setOnPlayerStateListener(new PlayStateListener());
                    }

                    ViewParent videoParent = player.getParent();
                    // 把视频从之前的容器移除
                    if (videoParent instanceof ViewGroup) {
                        // A view can have only one parent, so the player leaves the previous
                        // item's container before addView below. That item's cover is shown again
                        // in its place.
                        if (coverView != null) {
                            coverView.setVisibility(View.VISIBLE);
                        }

                        ((ViewGroup) videoParent).removeView(player);
                    }

                    // The new cover becomes current, and playRequested is reset, so this item
                    // counts as started only once playVideo runs.
                    coverView = videoCover;
                    playRequested = false;
                    ((ViewGroup) videoContent).addView(player);
                    player.setBgImg(item.indexImage);

                    //视频播放单例
                    getInstance();
                    // currentPlayingId still names the previous video here, since playVideo has
                    // not switched it yet, so the outgoing video's progress is what gets stored.
                    savePosition();

                    // WiFi下自动播放视频
                    if (JDSettingUtils.isWifiVideoAutoPlay() && NetUtils.isWifi()) {
                        // Autoplay needs both the Wi-Fi autoplay setting and a Wi-Fi connection.
                        // Otherwise the cover stays and the click listener below starts playback.
                        getInstance();
                        playVideo(item, videoCover);
                        // Reports an autoplay exposure event carrying the item id and subPosition
                        // combined.
                        JDMtaUtils.sendExposureData(
                                videoContent.getContext(),
                                "HotFragment",
                                "Discover_Hot",
                                CusPageHold.getInstance().get2() + "",
                                "Discover_Hot_VideoAutoPlay",
                                CustomMtaUtil.zuhe(new Object[]{item.id, item.subPosition}),
                                "", "", "");
                    }

                    if (videoCover != null) {
                        // Set whether or not autoplay ran, so a visible cover can always start
                        // this item.
                        videoCover.setOnClickListener(new VideoClickListener(item, videoCover));
                    }
                }

                // 处理至此退出循环
                break;
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 第一次进入时
            if (dx == 0 && dy == 0) {
                // A zero-delta scroll is treated as the first layout. It runs the idle logic so
                // the first visible video can start without a user scroll.
                onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
            } else {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //如果不是线性布局，都不支持所以直接返回
                if (layoutManager instanceof LinearLayoutManager == false) {
                    return;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // 第一个可见item
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // Unlike the idle pass, this uses partly visible items, so the playing video keeps
                // going while any part of it is on screen.
                if (firstVisibleItemPosition < 0) {
                    return;
                }

                // 最后一个可见item
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                if (lastVisibleItemPosition < 0) {
                    return;
                }

                // 正在播放的item滑出屏幕时暂停视频
                if (playingPosition < firstVisibleItemPosition || playingPosition > lastVisibleItemPosition) {
                    // For example, with items 4 to 7 visible and item 3 playing, the video pauses.
                    // A playingPosition of -1 always falls below the range, but pauseIfPlaying
                    // does nothing unless the player is playing.
                    getInstance();
                    pauseIfPlaying();
                }
            }
        }
    }
}
