/*
 * Click handler for one related-word row: it searches for that word through the adapter's search
 * listener, then logs the click.
 */
package com.jd.lib.meme.search.search;

import android.view.View;

import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class RelativeItemClickListener implements View.OnClickListener {

    final private String keyword;
    final private int position;
    final private SearchRelativeAdapter adapter;

    RelativeItemClickListener(SearchRelativeAdapter adapter, String key, int pos){
        this.adapter = adapter;
        keyword = key;
        position = pos;
    }

    @Override
    final public void onClick(View v) {
        adapter.listener.performSearch(keyword);
        // The logged value joins the adapter's page parameter, the typed keyword the list was
        // built for, the clicked word and its row position.
        JDMtaUtils.onClickWithPageId(v.getContext(), "Discover_SearchSearchAssociate", SearchFragment.class.getSimpleName(), CustomMtaUtil.zuhe(new Object[]{adapter.pageParam, adapter.keyword, keyword, position}),"DiscoverSearch");
    }
}
