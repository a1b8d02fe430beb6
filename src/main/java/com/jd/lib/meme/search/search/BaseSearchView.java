package com.jd.lib.meme.search.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the history, hot word and related word views: each hands the word it searches to the
 * search listener.
 */
public abstract class BaseSearchView extends LinearLayout {

    SearchTitleView.TitleListener listener;
    String pageParam;
    private String keyword;

    public BaseSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSearchListener(SearchTitleView.TitleListener listener) {
        this.listener = listener;
    }

    public void setPageParam(String pageParam) {
        this.pageParam = pageParam;
    }

    /**
     * The word this view last searched.
     */
    public String getKeyword() {
        return keyword;
    }

    public void saveKeyword(String key) {
    }

    public void performSearch(String key) {
        keyword = key;
        if (listener != null) {
            listener.onSearchSubmit(key);
        }
    }
}
