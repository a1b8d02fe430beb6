/*
 * Colours each occurrence of each highlight word in red without regard to case, then sets the text
 * on the TextView. A null text clears the view, and null or empty words are skipped.
 */
package com.jd.lib.meme.author;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;

/**
 * Sets a text with every occurrence of each highlight word coloured.
 */
public final class HighlightHelper {

    private static final int HIGHLIGHT_COLOR = Color.parseColor("#F23030");

    public static void highlight(TextView textView, String text, List<String> highlights) {
        if (text == null) {
            textView.setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Both text and word are lower-cased, so the indexes found in the lower-cased text are
        // used as span positions in the original text.
        String lowerText = text.toLowerCase();
        if (highlights != null) {
            for (String word : highlights) {
                if (TextUtils.isEmpty(word)) {
                    continue;
                }
                String lowerWord = word.toLowerCase();
                // The next search starts after the end of the match, so overlapping matches are
                // not coloured: "aa" in "aaa" colours only 0 to 2.
                for (int i = lowerText.indexOf(lowerWord); i >= 0; i = lowerText.indexOf(lowerWord, i + lowerWord.length())) {
                    spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), i, i + lowerWord.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(spannable);
    }

    /**
     * Only passes its arguments on to highlight.
     */
    public static void setHighlightText(TextView textView, String text, List<String> highlights) {
        highlight(textView, text, highlights);
    }
}
