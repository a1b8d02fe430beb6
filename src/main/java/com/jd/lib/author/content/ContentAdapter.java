/*
 * Maps list view types to view holders for an author's content list. Each content holder gets the
 * page id, which it uses for click and exposure reporting. BaseTAdapter supplies the data list and
 * the inflater; this class only chooses the layout and holder for each view type.
 */
package com.jd.lib.author.content;

import android.view.ViewGroup;

import com.jd.lib.author.content.holder.BigImgVH;
import com.jd.lib.author.content.holder.DefaultContentVH;
import com.jd.lib.author.content.holder.LeftImgVH;
import com.jd.lib.author.content.holder.LivePreviewVH;
import com.jd.lib.author.content.holder.LiveVH;
import com.jd.lib.author.content.holder.MatchBuyVH;
import com.jd.lib.author.content.holder.PBigImgVH;
import com.jd.lib.author.content.holder.SkuImageHolder;
import com.jd.lib.meme.R;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.pageload.BaseTAdapter;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;
import com.weltetia.common.widget.custom.pageload.viewholder.FooterVH;

import java.util.List;

public final class ContentAdapter extends BaseTAdapter {
    /**
     * Passed unchanged to every content holder; BaseContentVH replaces an empty value with the
     * CusPageHold page id.
     */
    private String pageId;

    public ContentAdapter(List<IFloorEntity> datas, String pageId) {
        super(datas);
        this.pageId = pageId;
    }

    @Override
    public final BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Called before the switch so BaseTAdapter's own handling of this call still runs; its
        // returned holder is ignored and this method builds its own.
        super.onCreateViewHolder(parent, viewType);
        BaseVH baseVH = null;
        // Types 17 to 23 each pick one layout and holder; for example, 22 inflates the match-buy
        // layout into MatchBuyVH. Any type not listed falls to DefaultContentVH, so this method
        // never returns null.
        switch (viewType) {
            case 17:
                baseVH = new BigImgVH(inflater.inflate(R.layout.layout_content_author_list_hbig_img, parent, false), pageId);
                break;
            case 18:
                baseVH = new LeftImgVH(inflater.inflate(R.layout.layout_content_author_list_leftimg_right_text, parent, false), pageId);
                break;
            case 19:
                baseVH = new SkuImageHolder(inflater.inflate(R.layout.layout_content_author_list_three_img, parent, false), pageId);
                break;
            case 20:
                baseVH = new LiveVH(inflater.inflate(R.layout.layout_content_author_list_live, parent, false), pageId);
                break;
            case 21:
                baseVH = new PBigImgVH(inflater.inflate(R.layout.layout_content_author_list_pbig_img, parent, false), pageId);
                break;
            case 22:
                baseVH = new MatchBuyVH(inflater.inflate(R.layout.layout_content_author_list_match_buy, parent, false), pageId);
                break;
            case 23:
                baseVH = new LivePreviewVH(inflater.inflate(R.layout.layout_content_author_list_live_preview, parent, false), pageId);
                break;
            // The footer is the only holder here that is not inflated from XML and gets no page
            // id; it is built in code from the two fixed messages passed to the builder.
            case 524290:
                // list footer
                baseVH = new FooterVH(new CustomListFooterView.Builder(parent.getContext())
                        .create("Ta还没来得及添加内容哦", "已经到底啦~"));
                break;
            default:
                baseVH = new DefaultContentVH(inflater.inflate(R.layout.layout_content_author_default_vh, parent, false), pageId);
                break;
        }
        return baseVH;
    }

}
