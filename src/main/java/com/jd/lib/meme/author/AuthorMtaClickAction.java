package com.jd.lib.meme.author;

import android.content.Context;

import com.jd.lib.meme.model.AuthorEntity;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 作者列表点击的MTA上报
 */
public final class AuthorMtaClickAction implements ClickCallback {
    private final AuthorEntity entity;
    private final String keyword;
    private final String source;
    private final String pageId;
    private final String eventId;
    private final String pageName;

    public AuthorMtaClickAction(AuthorEntity authorInfo, String keyword, String source, String pageId, String pageName, String eventId) {
        this.entity = authorInfo;
        this.keyword = keyword;
        this.source = source;
        this.pageId = pageId;
        this.pageName = pageName;
        this.eventId = eventId;
    }

    /**
     * Reports nothing when the author is null. Keyword, source, author id and shop are combined in
     * this fixed order, so reordering changes which reported field gets which value.
     */
    @Override
    public final void onClicked(Context context) {
        if (entity != null) {
            JDMtaUtils.onClickWithPageId(context, pageId, pageName, CustomMtaUtil.zuhe(new Object[]{keyword, source, entity.id, entity.shop}), eventId);
        }
    }
}
