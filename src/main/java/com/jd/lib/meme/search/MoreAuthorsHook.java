/*
 * Item hook for the more-authors entry in search results: when it fires, it opens the full author
 * search page with the keyword and source as extras and logs a click event.
 */
package com.jd.lib.meme.search;

import android.content.Intent;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.WrapBundle;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class MoreAuthorsHook implements WrapBundle.ItemHook {

    final SearchRequester requester;
    final BaseActivity activity;
    final String keyword;
    final String source;

    MoreAuthorsHook(SearchRequester requester,
                    BaseActivity baseActivity,
                    String keyword,
                    String source) {
        this.requester = requester;
        activity = baseActivity;
        this.keyword = keyword;
        this.source = source;
    }

    @Override
    public final boolean itemHook() {
        // With no activity, nothing is started or logged, but the hook still returns false.
        if (activity != null) {
            Intent intent = new Intent(activity, SearchAuthorsActivity.class);
            // The keys txt and source are the ones SearchAuthorsActivity reads for its request
            // parameter and its page parameter.
            intent.putExtra("txt", keyword).putExtra("source",
                    source);
            activity.startActivity(intent);
            JDMtaUtils.onClickWithPageId(activity,
                    "Discover_SearchResultMore",
                    "SearchResultFragment",
                    CustomMtaUtil.zuhe(new Object[]{source, keyword}),
                    "DiscoverSearchResult");
        }
        return false;
    }
}
