/*
 * Row holder for a live item, adding shared item info, a status tag and a like animation view to
 * the base row.
 */
package com.jd.lib.author.content.holder;

import android.view.View;

import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.author.head.ItemInfoBinder;
import com.jd.lib.meme.R;
import com.weltetia.common.widget.LiveStatusTagLayout;

/**
 * 直播
 */

public final class LiveVH extends BaseContentVH {
    private final  ItemInfoBinder infoBinder;
    private final LiveStatusTagLayout statusTag;
    private final View zanAnim;

    public LiveVH(View itemView, String pageId) {
        super(itemView, pageId);
        infoBinder = new ItemInfoBinder(itemView);
        statusTag = find(R.id.live_status);
        zanAnim = find(R.id.zan_anim);
    }

    @Override
    public void bindItem(ContentAuthorListEntity.Item item) {
        super.bindItem(item);
        infoBinder.bindItem(item);
        // Status 1 maps to tag state 1, and any other status maps to 2; for example, 0 and 3 both
        // give 2. The view count text is passed to the tag as well.
        statusTag.init(item.status == 1 ? 1 : 2, item.pageViewStr);
        // The animation view is shown only for status 1.
        zanAnim.setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
    }

}
