package com.jd.lib.meme.search.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jd.lib.meme.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;

/**
 * Words related to the typed text, shown over the history and the hot words. Only the latest
 * request may show its words: an older pending one is let go.
 */
public class SearchRelativeView extends BaseSearchView {

    private final RecyclerView recycler;
    private SearchRelativeCallbacks.RelativeResponseListener pending;

    public SearchRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(context, R.layout.search_relative_list, this, true);
        recycler = (RecyclerView) findViewById(R.id.search_relative_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        setVisibility(GONE);
    }

    void requestWords(String keyword) {
        release();
        pending = new SearchRelativeCallbacks.RelativeResponseListener(this, keyword);
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("discSearchRelateWord");
        setting.setHost(Configuration.getPortalHost());
        setting.putJsonParam("keyword", keyword);
        setting.setListener(pending);
        ((BaseActivity) getContext()).getHttpGroupaAsynPool().add(setting);
    }

    void showRelativeWords(ArrayList<String> wd, String keyword) {
        recycler.setAdapter(new SearchRelativeAdapter(wd, this, keyword, pageParam));
        setVisibility(VISIBLE);
    }

    void clearWords() {
        release();
        recycler.setAdapter(null);
        setVisibility(GONE);
    }

    /**
     * Lets go of the pending request, whose words then show nowhere.
     */
    void release() {
        if (pending != null) {
            pending.view = null;
            pending = null;
        }
    }
}
