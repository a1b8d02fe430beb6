// Stand-in for the host SDK's digits-font helper: the host font is absent, so the text keeps its font.
package com.weltetia.jdsdk.utils;

import android.widget.TextView;

public class FontsUtil {

    public static void changeTextFont(TextView textView, int fontCode) {
    }
}
