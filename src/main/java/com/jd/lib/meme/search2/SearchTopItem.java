/*
 * Static header row above the article search results. It only inflates its layout; binding does
 * nothing, so its Boolean data is never read.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jd.lib.meme.R;
import com.weltetia.common.listui.ListItem;
import com.weltetia.common.listui.ViewHolder;

/**
 * 文章搜索结果列表顶部
 */
public final class SearchTopItem extends ListItem<Boolean, ViewHolder> {

  @Override
  public final void onBindViewHolder(Context context, RecyclerView.ViewHolder holder, int position) {
    // ignore
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
    // getViewType returns the layout resource id, so the view type is inflated directly as a
    // layout.
    return new ViewHolder(inflater.inflate(getViewType(viewType), parent, false));
  }

  @Override
  public final int getViewType(int position) {
    return R.layout.layout_search_article_top;
  }
}
