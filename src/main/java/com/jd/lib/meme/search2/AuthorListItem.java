/*
 * Shows up to three authors from its data list in fixed slots, each bound through a new AuthorCard
 * with an AuthorMtaClickAction that reports the click as a publisher click. Slots past the end of
 * the list are hidden, and a divider appears only in front of each visible slot after the first.
 * setTrackParams supplies the source and keyword that go into those reports.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.meme.R;
import com.jd.lib.meme.author.AuthorCard;
import com.jd.lib.meme.author.AuthorMtaClickAction;
import com.jd.lib.meme.model.AuthorEntity;
import com.weltetia.common.listui.ListItem;
import com.weltetia.common.listui.ViewHolder;

import java.util.List;

/**
 * 作者类型列表
 */
public final class AuthorListItem extends ListItem<List<AuthorEntity>, ViewHolder> {
  private final List<String> highlightWords;
  private String source;
  private String keyword;

  @Override
  public final void onBindViewHolder(Context context, RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    List<AuthorEntity> dataList = getData();
    // The divider group hides both dividers as it is built, so each bind starts from a clean
    // state.
    AuthorDividerGroup dividerGroup = new AuthorDividerGroup(viewHolder.getView(R.id.author1_div),
            viewHolder.getView(R.id.author2_div));
    View[] views = {viewHolder.getView(R.id.author1), viewHolder.getView(R.id.author2), viewHolder.getView(R.id.author3)};
    // The three slots are fixed, so authors after the third are ignored. For example, two authors
    // show slots 1 and 2, hide slot 3 and show only the first divider.
    for (int i = 0; i < 3; i++) {
      View view = views[i];
      view.setVisibility(View.GONE);
      if (i < dataList.size()) {
        // showDivider(i) reveals the divider in front of slot i; slot 0 has none.
        dividerGroup.showDivider(i);
        view.setVisibility(View.VISIBLE);
        // The card and its click action are made again on each bind, so every click reports the
        // author in that slot.
        new AuthorCard(view).bind(dataList.get(i), highlightWords,
                new AuthorMtaClickAction(dataList.get(i), source, keyword, "Discover_SearchResultPublisher", "SearchResultFragment", "DiscoverSearchResult"));
      }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(getViewType(viewType), parent, false));
  }

  public AuthorListItem(List<String> highlights) {
    this.highlightWords = highlights;
  }

  @Override
  public final int getViewType(int position) {
    return R.layout.layout_search_author;
  }

  public final AuthorListItem setTrackParams(String source, String keyword) {
    this.source = source;
    this.keyword = keyword;
    return this;
  }

  private static final class AuthorDividerGroup {
    private final View[] dividers;

    public AuthorDividerGroup(View... dividers) {
      this.dividers = dividers;
      // Only the first two dividers are reset, so the group needs at least two views.
      for (int i = 0; i < 2; i++) {
        dividers[i].setVisibility(View.GONE);
      }
    }

    public final void showDivider(int index) {
      // Index 0 has no divider in front of it, and an index past the end is ignored; index 2 shows
      // dividers[1].
      if (index > 0 && index - 1 < dividers.length) {
        dividers[index - 1].setVisibility(View.VISIBLE);
      }
    }
  }
}
