// Stand-in for the host SDK's list tip: a line of text shown for two seconds above a list after a
// refresh ("N new items" / "nothing new").
package com.weltetia.common.listui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class HeadTipView extends TextView {

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public HeadTipView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#F23030"));
        setTextSize(13);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setVisibility(View.GONE);
    }

    public void showHeadViewTip(String tip) {
        setText(tip);
        setVisibility(View.VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 2000);
    }
}
