/*
 * Notified with a context after a card click is handled.
 */
package com.jd.lib.meme.author;

import android.content.Context;

/**
 * 点击的回调
 */
public interface ClickCallback {
    void onClicked(Context context);
}
