// Stand-in for the host SDK's pull-to-refresh header: a line of text (found by its tag) shown while
// the list refreshes.
package com.weltetia.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingHead extends LinearLayout {

    public LoadingHead(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setTag("com.weltetia.common.widget.LoadingHead.mTextView");
        text.setText("正在刷新...");
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        addView(text);
    }
}
