/*
 * Feeds a RecyclerView from a list of floor entities, picking a view holder type from each floor's
 * getFloorType. onCreateViewHolder maps those type codes to holders built from hot-feed layouts, a
 * last-read row, a footer and a banner, with an empty holder for any other code. Binding hands the
 * floor at each position to its holder and records the deepest position bound so far in the shared
 * HotStats.scrollDepth.
 */
package com.jd.lib.hot.store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.hot.viewholder.ArticleItemVH;
import com.jd.lib.hot.viewholder.BigImageVH;
import com.jd.lib.hot.viewholder.HotBannerVH;
import com.jd.lib.hot.viewholder.LiveItemVH;
import com.jd.lib.hot.viewholder.PhotosNumVH;
import com.jd.lib.hot.viewholder.SkuNumVH;
import com.jd.lib.hot.viewholder.VideoVH;
import com.jd.lib.hot.model.HotStats;
import com.jd.lib.meme.R;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;
import com.weltetia.common.widget.custom.pageload.viewholder.EmptyVH;
import com.weltetia.common.widget.custom.pageload.viewholder.FooterVH;
import com.weltetia.common.widget.custom.pageload.viewholder.LastReadVH;

import java.util.List;

public final class FloorAdapter extends RecyclerView.Adapter<BaseVH> {
    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    private final List<IFloorEntity> floors;
    private View.OnClickListener clickListener;
    /**
     * Created on first use from the application context and reused for every later view type.
     */
    private LayoutInflater inflater;

    public final BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext().getApplicationContext());
        }
        // Codes 11 to 16 are feed item layouts, and the large codes are the last-read row, the
        // footer and the banner.
        switch (viewType) {
        case 11:
            return new PhotosNumVH(inflater.inflate(R.layout.layout_hot_threeimg, parent, false), parent.getContext());
        case 12:
            return new BigImageVH(inflater.inflate(R.layout.layout_hot_bigimg, parent, false), parent.getContext());
        case 13:
            return new SkuNumVH(inflater.inflate(R.layout.layout_hot_smallimg, parent, false), parent.getContext());
        case 14:
            return new ArticleItemVH(inflater.inflate(R.layout.layout_hot_threeimg_mark, parent, false), parent.getContext());
        case 15:
            return new VideoVH(inflater.inflate(R.layout.layout_hot_video, parent, false), parent.getContext());
        case 16:
            return new LiveItemVH(inflater.inflate(R.layout.layout_hot_live, parent, false), parent.getContext());
        case 524289:
            // The listener is captured when the holder is created, so setClickListener must run
            // before this row is first built.
            return new LastReadVH(inflater.inflate(R.layout.layout_hot_last_read, parent, false), clickListener);
        case 524290:
            // The footer is built in code from two message strings rather than inflated.
            return new FooterVH(new CustomListFooterView.Builder(parent.getContext().getApplicationContext())
                    .create("没有内容了，稍后点击刷新试试吧", "已经到底了"));
        case 524291:
            return new HotBannerVH(inflater.inflate(R.layout.layout_hot_banner, parent, false), parent);
        }
        // Any unmatched type gets an empty holder, so this method never returns null.
        return EmptyVH.build(parent.getContext().getApplicationContext());
    }

    @Override
    public final void onBindViewHolder(BaseVH holder, int position) {
        // Keeps the highest position ever bound across all adapters, so binding 7 after 12 leaves
        // it at 12.
        HotStats.scrollDepth = Math.max(HotStats.scrollDepth, position);
        holder.bind(floors.get(position));
    }

    @Override
    public final int getItemViewType(int position) {
        return floors.get(position).getFloorType();
    }


    public FloorAdapter(List<IFloorEntity> floors) {
        this.floors = floors;
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public final FloorAdapter setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public final int getItemCount() {
        return floors.size();
    }
}
