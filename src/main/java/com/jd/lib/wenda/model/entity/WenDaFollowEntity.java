package com.jd.lib.wenda.model.entity;

import com.jd.lib.wenda.model.list.EntityListLoader;
import com.weltetia.common.entity.JumpEntity;

/**
 * The whole body of discFocusQuesList: a page of followed questions, the unread update count and
 * the time to send with the next request.
 */
public class WenDaFollowEntity extends EntityListLoader.ListEntity<WenDaFollowEntity.FollowListEntity> {
    public String requestTime;
    public String updateNum;

    /** A followed question with its newest answer; jump1 opens the question, jump2 the answer. */
    public static class FollowListEntity {
        public String id;
        public String title;
        public String updateTime;
        public JumpEntity jump1;
        public JumpEntity jump2;
        public Answers answers;

        public static class Answers {
            public String id;
            public String text;
            public String authorName;
        }
    }
}
