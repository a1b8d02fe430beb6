// Stand-in for the host SDK's click debounce: a tap within 500 ms of the last accepted one is ignored.
package com.weltetia.common.helper;

import android.os.SystemClock;

public class PDHelper {

    private static final long INTERVAL_MS = 500;
    private static long lastClick = -INTERVAL_MS;

    public static synchronized boolean canClick() {
        long now = SystemClock.uptimeMillis();
        if (now >= lastClick && now - lastClick < INTERVAL_MS) { // a clock behind the last tap (a reset) starts afresh
            return false;
        }
        lastClick = now;
        return true;
    }
}
