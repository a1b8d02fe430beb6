// Stand-in for the video player library's control interface: only the play/pause statistics callback.
package tv.danmaku.ijk.media.example.widget.media;

public interface IPlayerControl {

    interface OnStatisticsStateListener {
        void start();

        void pause();
    }
}
