// Stand-in for the host SDK's text/avatar helpers: text or GONE when empty; a round author avatar.
package com.weltetia.common.widget.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

public class CusTextUtils {

    public static void showOrEmptyGone(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public static void showAuthor(String url, ImageView imageView, int sizePx) {
        JDImageUtils.displayImage(url, imageView,
                new JDDisplayImageOptions().displayer(new JDRoundedBitmapDisplayer(sizePx / 2)));
    }
}
