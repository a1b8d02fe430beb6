// Stand-in for the host SDK's list footer: loading / load failed / no more / empty list / idle states.
package com.weltetia.common.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomListFooterView extends LinearLayout {

    private final ProgressBar progress;
    private final TextView textView;
    private String emptyText;
    private String noMoreText;

    CustomListFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPadding(pad / 2, 0, 0, 0);
        addView(textView);
        setFooterState((short) 5);
    }

    /** 1 loading, 2 loading the next page failed, 3 no more (end text), 4 empty list (empty text), 5 idle. */
    public void setFooterState(short state) {
        progress.setVisibility(state == 1 ? VISIBLE : GONE);
        switch (state) {
            case 1:
                textView.setText("加载中...");
                break;
            case 2:
                textView.setText("加载失败，请稍后重试");
                break;
            case 3:
                textView.setText(noMoreText);
                break;
            case 4:
                textView.setText(emptyText);
                break;
            default:
                textView.setText("");
                break;
        }
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomListFooterView create(String emptyText, String noMoreText) {
            CustomListFooterView view = new CustomListFooterView(context);
            view.emptyText = emptyText;
            view.noMoreText = noMoreText;
            return view;
        }
    }
}
