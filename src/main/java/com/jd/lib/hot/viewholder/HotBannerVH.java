/*
 * Turns a card floor into an image carousel for banner entities. The constructor swaps the
 * inflated CardView's content for a HotCarouseFigureView, sizes it from the screen width and sets
 * up its page indicator dots. Each bind of a TopEntity points a single reused BannerListener at
 * the new banner list and wraps it in a new pager adapter. The carousel then reads counts, image
 * URLs and click actions through that listener. A click opens the banner's jump target and reports
 * a click event.
 */
package com.jd.lib.hot.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.hot.m.entity.HotEntity;
import com.jd.lib.hot.v.view.HotCarouseFigureView;
import com.jd.lib.meme.R;
import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.entity.TopEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class HotBannerVH extends BaseVH {
    private final Context context;
    private final HotCarouseFigureView carouselView;

    private BannerListener listener;

    public HotBannerVH(final View itemView, final ViewGroup parent) {
        super(itemView);
        context = parent.getContext();
        CardView cardView = (CardView) itemView;
        // Drops the inflated children so the card holds only the carousel added below; the cast
        // fails if the item view is not a CardView.
        cardView.removeAllViews();
        carouselView = new HotCarouseFigureView(context);
        cardView.addView(carouselView);
        // the banner keeps a 355:144 aspect ratio
        final int width = DPIUtil.getWidth() - DPIUtil.dip2px(20.0F);
        // Integer math: on a screen 1080 px wide where dip2px(20) gives 60, width is 1020 and
        // height is 1020 * 144 / 355 = 413 after truncation.
        final int height = width * 144 / 355;
        carouselView.init(context, parent, height, true, true, DPIUtil.dip2px(6));
        carouselView.setCursor(DPIUtil.dip2px(8),
                DPIUtil.dip2px(8), 0,
                R.drawable.icon_mall_iconfloor_lightpoint_selected,
                R.drawable.icon_mall_iconfloor_lightpoint_unselect);
    }

    @Override
    public void bind(final IFloorEntity entity) {
        // Entities of any other type are ignored, and the carousel keeps whatever it showed
        // before.
        if (entity instanceof TopEntity) {
            final TopEntity<HotEntity.Banner> item = (TopEntity<HotEntity.Banner>) entity;
            // The listener is created on the first bind and only retargeted after that, so one
            // instance serves every later adapter.
            if (listener == null) {
                listener = new BannerListener(context, item);
            } else {
                listener.setEntity(item);
            }
            // A new adapter is set on every bind, so the carousel is handed the current list even
            // though the listener object is the same.
            carouselView.setAdapter(new CarouseFigureImagePagerAdapter(context, true, listener));
        }
    }

    private static final class BannerListener implements CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener {
        private final Context context;
        private TopEntity<HotEntity.Banner> entity;

        public BannerListener(final Context context, final TopEntity<HotEntity.Banner> entity) {
            this.context = context;
            this.entity = entity;
        }

        public void setEntity(final TopEntity<HotEntity.Banner> entity) {
            this.entity = entity;
        }

        @Override
        public int getCount() {
            // Reads the current entity's list on each call, so a setEntity call changes the count
            // that later adapter calls see.
            return entity.list.size();
        }

        @Override
        public String getImageUrl(final int position) {
            HotEntity.Banner banner = entity.list.get(position);
            // A null slot in the list yields an empty URL rather than null.
            return null != banner ? banner.indexImage : "";
        }

        @Override
        public void onClick(final int position) {
            HotEntity.Banner banner = entity.list.get(position);
            // Null banners are skipped, so clicking such a slot neither jumps nor reports an
            // event.
            if (null != banner) {
                JumpUtil.execJump(context, banner.jump, 4);
                // The event parameter joins the position and the banner id through
                // CustomMtaUtil.zuhe and is sent along with a page value taken from CusPageHold.
                JDMtaUtils.onClickWithPageId(context, "Discover_Hot_Banner", "HotFragment", CustomMtaUtil.zuhe(position, banner.id), String.valueOf(CusPageHold.getInstance().get2()), "Discover_Hot");
            }
        }

        @Override
        public JDDisplayImageOptions getJDDisplayImageOptions() {
            return null;
        }
    }
}
