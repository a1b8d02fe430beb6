/*
 * Article holder for view type 701; it binds and handles clicks exactly as ArticleVH does.
 */
package com.jd.lib.hotstaggered.adapter.holder;

import android.view.View;

import com.weltetia.common.BaseActivity;

public final class Article701VH extends ArticleVH {

    public Article701VH(BaseActivity activity, View itemView, String expoParam, String pageId) {
        super(activity, itemView, expoParam, pageId);
    }
}
