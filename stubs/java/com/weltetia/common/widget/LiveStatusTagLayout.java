// Stand-in for the host SDK's live status tag (absent here): a label "直播中" (state 1) or "回放"
// (other states) followed by the viewer text.
package com.weltetia.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class LiveStatusTagLayout extends TextView {

    public LiveStatusTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(11);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void init(int state, String text) {
        setText((state == 1 ? "直播中" : "回放") + (text == null || text.isEmpty() ? "" : " " + text));
        setBackgroundColor(state == 1 ? Color.parseColor("#f23030") : Color.parseColor("#8c8c8c"));
    }
}
