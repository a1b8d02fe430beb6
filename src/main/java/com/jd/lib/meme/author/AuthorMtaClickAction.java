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
    private final String source;
    private final String keyword;
    private final String eventId;
    private final String pageId;
    private final String pageName;

    public AuthorMtaClickAction(AuthorEntity authorInfo, String source, String keyword, String eventId, String pageName, String pageId) {
        this.entity = authorInfo;
        this.source = source;
        this.keyword = keyword;
        this.eventId = eventId;
        this.pageName = pageName;
        this.pageId = pageId;
    }

    /**
     * Reports nothing when the author is null. Source, keyword, author id and shop are combined in
     * this fixed order, so reordering changes which reported field gets which value.
     */
    @Override
    public final void onClicked(Context context) {
        if (entity != null) {
            JDMtaUtils.onClickWithPageId(context, eventId, pageName, CustomMtaUtil.zuhe(new Object[]{source, keyword, entity.id, entity.shop}), pageId);
        }
    }
}
