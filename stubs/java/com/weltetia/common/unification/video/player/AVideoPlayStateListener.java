// Stand-in for the host SDK's video player state callback: prepared, completed, error.
package com.weltetia.common.unification.video.player;

public class AVideoPlayStateListener {

    public void onPrepared(long duration) {
    }

    public void onCompletion() {
    }

    public boolean onError(int what, int extra) {
        return false;
    }
}
