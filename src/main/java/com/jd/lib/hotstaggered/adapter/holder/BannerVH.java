/*
 * Banner holder that uses the base big image and click handling, queues two exposures on each bind
 * and logs clicks as operation events.
 */
package com.jd.lib.hotstaggered.adapter.holder;

import android.view.View;

import com.jd.lib.hotstaggered.m.entity.HotStaggeredEntity.ListEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.ExposureUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public final class BannerVH extends BaseArticleVH {

    private final String pageId;

    public BannerVH(BaseActivity activity, View itemView, String pageId) {
        super(activity, itemView);
        this.pageId = pageId;
    }

    @Override
    public final void bindEntity(ListEntity entity) {
        super.bindEntity(entity);

        // This record goes under the article key with flag 1, so banners count in the same stream
        // as articles; the next call adds a banner-only record.
        ExposureUtil.getInstance().add(
                "HotStaggeredFragment_Discover_Hot_ArticleExpo",
                CustomMtaUtil.zuheWithFu("$", new Object[]{1, entity.id})
        );
        ExposureUtil.getInstance().add(
                "HotStaggeredFragment_Discover_Hot_BannerExpo",
                entity.id
        );
    }

    @Override
    final void onItemClick(ListEntity entity) {
        // Only the entity id is sent as the click parameter, while article clicks send several
        // fields.
        JDMtaUtils.onClickWithPageId(activity, "Discover_Hot_Operation", "HotFragment", entity.id, pageId, "Discover_Hot");
    }
}
