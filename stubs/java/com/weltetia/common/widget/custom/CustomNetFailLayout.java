// Stand-in for the host SDK's network-failure page: a message and a retry button, hidden until showFail.
package com.weltetia.common.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomNetFailLayout extends LinearLayout {

    private final Button retryButton;

    public CustomNetFailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Covers the content below while shown.
        setClickable(true);
        TextView message = new TextView(context);
        message.setText("网络请求失败，请检查网络设置");
        message.setTextColor(Color.parseColor("#666666"));
        message.setGravity(Gravity.CENTER);
        addView(message);
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        addView(retryButton);
        setVisibility(GONE);
    }

    public void showFail(View.OnClickListener retry) {
        retryButton.setOnClickListener(retry);
        setVisibility(VISIBLE);
    }

    public void closeFail() {
        setVisibility(GONE);
    }
}
