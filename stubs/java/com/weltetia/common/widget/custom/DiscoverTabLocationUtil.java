// Stand-in for the host SDK's Discover-tab geometry helper: the y offset (px) of a point dp below
// the top of the Discover page's content, i.e. under the status bar.
package com.weltetia.common.widget.custom;

import android.content.Context;

public class DiscoverTabLocationUtil {

    public static final DiscoverTabLocationUtil INSTANCE = new DiscoverTabLocationUtil();

    public int getLocationYOffSet(Context context, int dp) {
        int statusBar = 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = context.getResources().getDimensionPixelSize(id);
        }
        return statusBar + (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
