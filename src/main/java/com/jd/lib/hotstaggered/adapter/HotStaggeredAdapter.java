/*
 * Creates view holders for a staggered grid from floor entities and records how far the list has
 * been bound. The constructor gives the entity list to BaseTAdapter and keeps the activity and two
 * page strings. onCreateViewHolder picks an article, banner, footer or empty holder by view type
 * and passes those strings to it. onBindViewHolder lets the base class bind, then raises the
 * shared HotStats.scrollDepth.
 */
package com.jd.lib.hotstaggered.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.jd.lib.hot.model.HotStats;
import com.jd.lib.hotstaggered.adapter.holder.Article700VH;
import com.jd.lib.hotstaggered.adapter.holder.Article701VH;
import com.jd.lib.hotstaggered.adapter.holder.BannerVH;
import com.jd.lib.meme.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.pageload.BaseTAdapter;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;
import com.weltetia.common.widget.custom.pageload.viewholder.EmptyVH;
import com.weltetia.common.widget.custom.pageload.viewholder.FooterVH;

import java.util.List;

public final class HotStaggeredAdapter extends BaseTAdapter {

    private final BaseActivity activity;
    private final String pageParam;
    private final String pageId;

    public HotStaggeredAdapter(
            final BaseActivity activity, final List<IFloorEntity> floorEntities,
            String pageParam, String pageId) {
        super(floorEntities, true);
        this.activity = activity;
        this.pageParam = pageParam;
        this.pageId = pageId;
    }

    @Override
    public final BaseVH onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // This runs before the switch, and every case that inflates a layout uses the inherited
        // inflater field.
        super.onCreateViewHolder(viewGroup, viewType);

        switch (viewType) {
            // Types 700 and 701 bind through ArticleVH in the same way and differ only in the
            // layout they inflate.
            case 700: {
                return new Article700VH(activity, inflater.inflate(R.layout.layout_hotstagger_700, viewGroup, false), pageParam, pageId);
            }

            case 701: {
                return new Article701VH(activity, inflater.inflate(R.layout.layout_hotstagger_701, viewGroup, false), pageParam, pageId);
            }

            // Banner holders get only pageId, so their records carry no pageParam.
            case 711: {
                return new BannerVH(activity, inflater.inflate(R.layout.layout_hotstagger_711, viewGroup, false), pageId);
            }

            // Full-width "no more content" footer
            case 524290: {
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT,
                        StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
                );

                // Without full span, the footer would fill one column of the staggered grid
                // instead of the whole row.
                layoutParams.setFullSpan(true);

                CustomListFooterView customListFooterView = new CustomListFooterView.Builder(
                        viewGroup.getContext()
                ).create("没有内容了，等下再来逛", "已经到底了");

                customListFooterView.setLayoutParams(layoutParams);

                return new FooterVH(customListFooterView);
            }

            // Any view type not listed gets an empty holder, so every position still receives a
            // holder rather than failing.
            default: {
                return EmptyVH.build(viewGroup.getContext());
            }
        }
    }

    @Override
    public final void onBindViewHolder(BaseVH holder, int position) {
        // scrollDepth is static and only grows here: binding position 12 and then scrolling back
        // to position 3 leaves it at 12.
        super.onBindViewHolder(holder, position);
        // Remember the furthest position bound so far
        HotStats.scrollDepth = Math.max(HotStats.scrollDepth, position);
    }
}
