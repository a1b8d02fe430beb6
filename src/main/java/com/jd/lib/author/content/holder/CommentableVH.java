/*
 * Adds a bottom bar with a view count and an optional comment count, plus a top marker, to the
 * base content row. Its comment area opens the same jump target as the row, but with the comment
 * keys set to true, and reports a separate comment click.
 */
package com.jd.lib.author.content.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

public class CommentableVH extends BaseContentVH {

    private final TextView readNumTv;
    private final View commentContainer;
    private final View bottomBar;
    private final TextView commentNumTv;
    /**
     * Checked for null before use, so layouts without the set_top_tv view still bind.
     */
    private TextView setTopTv;


    public CommentableVH(View itemView, String pageId) {
        super(itemView, pageId);
        readNumTv = find(R.id.read_num);
        FontsUtil.changeTextFont(readNumTv, 4098);
        commentContainer = find(R.id.comment_content);
        bottomBar = find(R.id.content_author_list_bottom);
        commentNumTv = find(R.id.comment_num);
        setTopTv = find(R.id.set_top_tv);
        FontsUtil.changeTextFont(commentNumTv, 4098);
    }

    @Override
    public void bindItem(ContentAuthorListEntity.Item entity) {
        super.bindItem(entity);
        // The bar is hidden only when there is no view count text and showComment is not 1. For
        // example, empty pageViewStr with showComment 0 hides it. Empty pageViewStr with
        // showComment 1 shows the bar with only the comment area filled.
        if (TextUtils.isEmpty(entity.pageViewStr) && entity.showComment != 1) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            readNumTv.setText(entity.pageViewStr);
            if (entity.showComment == 1) {
                //显示评论
                commentContainer.setVisibility(View.VISIBLE);
                commentNumTv.setText(entity.commentNumStr);
                // A fresh listener on each bind ties the comment click to the current item.
                commentContainer.setOnClickListener(new CommentClickListener(entity));
            } else {
                commentContainer.setVisibility(View.GONE);
            }
        }

        if (setTopTv != null) {
            // Only isTop 1 shows the marker; any other value hides it.
            if (entity.isTop == 1) {
                setTopTv.setVisibility(View.VISIBLE);
            } else {
                setTopTv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the item's jump target with both comment keys set to true and reports the click with
     * id, sub position and style.
     */
    private static final class CommentClickListener implements View.OnClickListener {
        private final ContentAuthorListEntity.Item item;

        public CommentClickListener(ContentAuthorListEntity.Item entity) {
            item = entity;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                if (item.jump != null) {
                    // Written into the item's jump object, replacing the false values a row click
                    // writes for the same keys.
                    item.jump.addParam("comment", true);
                    item.jump.addParam("anchorToComment", true);
                }
                JumpUtil.execJump(v.getContext(), item.jump, 4);
                //mta
                JDMtaUtils.onClickWithPageId(v.getContext(), "DiscoverNewPublisher_Comment", "ContentAuthorActivity",
                        CustomMtaUtil.zuhe(new Object[]{item.id, item.subPosition, item.style}),
                        String.valueOf(CusPageHold.getInstance().get1()), "DiscoverNewPublisher");
            }
        }
    }


}
