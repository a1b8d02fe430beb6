// Stand-in for the host SDK's screen-size helper (dp conversion, screen width).
package com.weltetia.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

public class DPIUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
