/*
 * Requests the hot words each time the view is attached and shows them in a two-column grid,
 * staying hidden until showHotWords has words to show. A tap on a word is forwarded through
 * AssociateClickForwarder; the response listener holds the view only through a WeakReference.
 */
package com.jd.lib.meme.search.search;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jd.lib.meme.R;
import com.jd.lib.meme.search.search.entity.SearchAssociateEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Hot words, requested when the view is attached; hidden until words arrive.
 */
public class SearchAssociateView extends BaseSearchView {

    private final RecyclerView keysList;

    public SearchAssociateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(context, R.layout.layout_search_associate, this, true);
        keysList = (RecyclerView) findViewById(R.id.keys_list);
        keysList.setLayoutManager(new GridLayoutManager(context, 2));
        // Hidden until showHotWords makes it visible.
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("discSearchHotWord");
        setting.setHost(Configuration.getPortalHost());
        setting.setListener(new SearchAssociateCallbacks.AssociateResponseListener(new WeakReference<>(this)));
        ((BaseActivity) getContext()).getHttpGroupaAsynPool().add(setting);
    }

    void showHotWords(List<SearchAssociateEntity.HotWord> words) {
        // The adapter gets pageParam as set at this moment; a later setPageParam does not reach
        // it.
        keysList.setAdapter(new SearchAssociateAdapter(words, new AssociateClickForwarder(this), pageParam));
        setVisibility(VISIBLE);
    }
}
