/*
 * Base row holder for author content items: it binds the release time and title, wires the article
 * click and records an exposure for each bound item. Subclasses find their extra views in their
 * constructors and override bindItem, calling super first so the shared parts are set before their
 * own. The page id fixed in the constructor is used for both click and exposure reporting.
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
import com.weltetia.common.widget.custom.ExposureUtil;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

public class BaseContentVH extends BaseVH {
    protected final TextView timeTv;
    protected final TextView titleTv;
    /**
     * When the adapter passes a null or empty id, the constructor replaces it with the CusPageHold
     * value, converted with String.valueOf.
     */
    protected String pageId;


    public BaseContentVH(View itemView, String pageId) {
        super(itemView);
        timeTv = find(R.id.content_author_list_time);
        FontsUtil.changeTextFont(timeTv, 4098);
        titleTv = find(R.id.content_author_list_title);

        this.pageId = pageId;
        if (TextUtils.isEmpty(this.pageId)) {
            this.pageId = String.valueOf(CusPageHold.getInstance().get1());
        }

    }

    @Override
    public void bind(IFloorEntity e) {
        // Entities of any other type hide the row instead of binding it; an item shows it again.
        if (e instanceof ContentAuthorListEntity.Item) {
            itemView.setVisibility(View.VISIBLE);
            bindItem((ContentAuthorListEntity.Item) e);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty release time text hides the time view, and non-empty text shows it again; recycled
     * rows need both branches.
     */
    public void bindItem(ContentAuthorListEntity.Item entity) {

        if (TextUtils.isEmpty(entity.releaseTimeStr)) {
            timeTv.setVisibility(View.GONE);
        } else {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(entity.releaseTimeStr);
        }
        // A non-empty title gets one trailing tab unless it already ends with one. For example,
        // "Spring" becomes "Spring\t", and rebinding that text adds no second tab. A null title
        // becomes empty.
        String title = entity.title;
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else if (!title.endsWith("\t")) {
            title += "\t";
        }
        titleTv.setText(title);
        // A new listener is made on each bind, so a click always refers to the item currently
        // shown in this recycled row.
        itemView.setOnClickListener(new ArticleClickListener(entity, pageId));
        // add exposure
        ExposureUtil.getInstance().add(pageId, CustomMtaUtil.zuheWithFu("$",
                new Object[]{entity.id, entity.subPosition, entity.style, entity.status, entity.isTop}));

    }

    /**
     * Click handler for the whole row: opens the item's jump target with the comment keys set to
     * false, then reports the click.
     */
    private static final class ArticleClickListener implements View.OnClickListener {
        private final ContentAuthorListEntity.Item item;
        String mtaParams;
        String pageId;

        public ArticleClickListener(ContentAuthorListEntity.Item entity, String pageId) {
            item = entity;
            // Report parameters are built once, when the listener is created, from the item's id,
            // sub position, style, status and top flag.
            mtaParams = CustomMtaUtil.zuhe(new Object[]{item.id,
                    item.subPosition, item.style, item.status, item.isTop});
            this.pageId = pageId;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                if (item.jump != null) {
                    // Both keys are set to false, the opposite of CommentClickListener. Because
                    // they are written into the item's jump object, that object holds whatever the
                    // last click wrote.
                    item.jump.addParam("comment", false);
                    item.jump.addParam("anchorToComment", false);
                }
                JumpUtil.execJump(v.getContext(), item.jump, 4);
                //mta
                JDMtaUtils.onClickWithPageId(v.getContext(), "DiscoverNewPublisher_Article", "ContentAuthorActivity",
                        mtaParams,
                        pageId, "DiscoverNewPublisher");

            }
        }
    }

}
