/*
 * Header row above the author results. Its Boolean data decides whether the "more" control is
 * shown, and clicks on that control are passed to AuthorMoreClickListener.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.meme.R;
import com.weltetia.common.listui.ListItem;
import com.weltetia.common.listui.ViewHolder;

/**
 * 更多作者类型列表顶部
 */
public final class AuthorMoreItem extends ListItem<Boolean, ViewHolder> {

  @Override
  public final void onBindViewHolder(Context context, RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    View moreView = viewHolder.getView(R.id.more);
    // The Boolean data is unboxed: true shows the control and false hides it.
    moreView.setVisibility(getData() ? View.VISIBLE : View.GONE);
    // The listener is attached even while the control is hidden.
    moreView.setOnClickListener(new AuthorMoreClickListener(this));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(getViewType(viewType), parent, false));
  }

  @Override
  public final int getViewType(int position) {
    // The layout resource id doubles as the view type.
    return R.layout.layout_search_author_top;
  }
}
