// Stand-in for the host SDK's context-free screen-size helper (system display metrics).
package com.weltetia.jdsdk.utils;

import android.content.res.Resources;

public class DPIUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** v is a size taken from a design 720 px wide; scaled to this screen's width. */
    public static int getWidthByDesignValue720(int v) {
        return v * getWidth() / 720;
    }
}
