/*
 * Row holder for a match-buy post: a big image with anchor tags placed over it, plus shared item
 * info and the commentable row parts. The tags are rebuilt from articlePositionSkus on every bind.
 */
package com.jd.lib.author.content.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.author.head.ItemInfoBinder;
import com.jd.lib.author.v.view.AnchorTag;
import com.jd.lib.meme.R;

public final class MatchBuyVH extends CommentableVH {
    private final ItemInfoBinder infoBinder;
    private final View bigImg;
    private final FrameLayout anchorTagContainer;

    public MatchBuyVH(View itemView, String pageId) {
        super(itemView, pageId);
        infoBinder = new ItemInfoBinder(itemView);
        bigImg = find(R.id.big_img);
        anchorTagContainer = find(R.id.anchor_tag_content);

    }

    @Override
    public void bindItem(ContentAuthorListEntity.Item entity) {
        super.bindItem(entity);
        infoBinder.bindItem(entity);
        // Cleared before the empty check, so a recycled row keeps no tags from a previous item,
        // even when the new item has none.
        anchorTagContainer.removeAllViews();
        if (entity.articlePositionSkus == null || entity.articlePositionSkus.size() <= 0) {
            return;
        }

        ContentAuthorListEntity.ArticlePositions position;
        for (int i = 0; i < entity.articlePositionSkus.size(); i++) {
            position = entity.articlePositionSkus.get(i);
            // Positions that AnchorTag rejects are skipped. For example, with three positions
            // where the second is invalid, two tags are added.
            if (!AnchorTag.hasValidPosition(position)) {
                continue;
            }
            // Each tag is added with wrap-content size before bindPosition places it relative to
            // bigImg.
            AnchorTag anchorTag = new AnchorTag(itemView.getContext());
            anchorTagContainer.addView(anchorTag,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            anchorTag.setSmallTextSize();
            anchorTag.bindPosition(position, bigImg);
        }
    }

}
