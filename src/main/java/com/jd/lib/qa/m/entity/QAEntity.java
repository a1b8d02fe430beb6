/*
 * Models one page of the Q&A tab feed: the incremental-paging base holds Item floors, and an
 * optional banner list becomes the page's top entity. Each Item returns its server-sent appearance
 * value as its floor type.
 */
package com.jd.lib.qa.m.entity;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;
import com.weltetia.common.widget.custom.pageload.entity.TopEntity;

import java.util.List;

/**
 * 问答Tab流
 */
public class QAEntity extends IncrementBaseTEntity<QAEntity.Item> {
    public List<Banner> banners;

    /**
     * Returns null when banners is null or empty, so no top section is built; otherwise it wraps
     * the list with the flag true.
     */
    @Override
    public TopEntity getTopEntity() {
        return banners == null || banners.size() <= 0 ? null : new TopEntity(banners, true);
    }

    public static class Item extends IFloorEntity {
        public int appearance;
        public int style;
        public JumpEntity jump;
        public String question;
        public String authorPic;
        public String authorName;
        public String answer;
        public String authorArea;
        public String pvStr;
        public List<String> imgs;
        public String questionId;
        public String authorId;

        @Override
        public int getFloorType() {
            return appearance;
        }
    }

    public static class Banner {
        public String indexImage;
        public String id;
        public JumpEntity jump;
    }
}
