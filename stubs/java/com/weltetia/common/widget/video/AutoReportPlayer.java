// Stand-in for the host SDK's reporting video player, plain: it keeps the path, the position and the
// playing state (no decoding; the duration is unknown, 0), shows the background image, and tells its
// listeners when it is prepared, starts and pauses. Saved positions are kept per item id.
package com.weltetia.common.widget.video;

import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.unification.video.player.AVideoPlayStateListener;
import com.weltetia.common.utils.JDImageUtils;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

public class AutoReportPlayer extends FrameLayout {

    private static final Map<String, Long> POSITIONS = new HashMap<>();

    private final SimpleDraweeView background;
    private final java.util.List<IPlayerControl.OnStatisticsStateListener> statistics = new java.util.ArrayList<>();
    private AVideoPlayStateListener stateListener;
    private String path;
    private long position;
    private long startedAt;
    private long played;
    private boolean playing;
    private boolean voice = true;

    public AutoReportPlayer(Context context) {
        super(context);
        background = new SimpleDraweeView(context);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static long getPlayPosition(String id) {
        Long pos = POSITIONS.get(id);
        return pos == null ? 0 : pos;
    }

    public static void savePlayPosition(String id, long pos) {
        POSITIONS.put(id, pos);
    }

    public void setVideoPath(String url, long startPos) {
        pause();
        path = url;
        position = startPos;
        played = 0;
        if (stateListener != null) {
            stateListener.onPrepared(getDuration());
        }
        start();
    }

    /** The play report's fields; the plain player sends no report. */
    public void setReportParams(String... params) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (path == null || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        for (IPlayerControl.OnStatisticsStateListener l : statistics) {
            l.start();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        settle();
        playing = false;
        for (IPlayerControl.OnStatisticsStateListener l : statistics) {
            l.pause();
        }
    }

    public void seekTo(int ms) {
        settle();
        position = ms;
    }

    /** Moves the time played so far into position and played. */
    private void settle() {
        if (playing) {
            long now = SystemClock.uptimeMillis();
            position += now - startedAt;
            played += now - startedAt;
            startedAt = now;
        }
    }

    /** Time played since the path was set. */
    public long getPlayDuration() {
        return played + (playing ? SystemClock.uptimeMillis() - startedAt : 0);
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return position + (playing ? SystemClock.uptimeMillis() - startedAt : 0);
    }

    public void releaseInThread() {
        pause();
        path = null;
    }

    public void changeVoiceState(boolean on) {
        voice = on;
    }

    public void addOnStatisticsStateListener(IPlayerControl.OnStatisticsStateListener listener) {
        statistics.add(listener);
    }

    public void setOnPlayerStateListener(AVideoPlayStateListener listener) {
        stateListener = listener;
    }

    public void setBgImg(String url) {
        JDImageUtils.displayImage(url, background);
    }

    // The plain player has no control bar or progress line to show or hide.
    public void removeBottomControlView() {
    }

    public void addBottomControlView() {
    }

    public void hideLineStyleProgressText() {
    }

    public void hideControlView() {
    }

    public void showLineStyleProgerss() {
    }

    public void setCouldAutoHide(boolean autoHide) {
    }
}
