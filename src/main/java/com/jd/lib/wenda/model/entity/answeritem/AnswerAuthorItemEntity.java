/*
 * Holds the author row of an answer page. Only the constructor here sets the public fields, and
 * getItemType marks the entity with TYPE_AUTHOR.
 */
package com.jd.lib.wenda.model.entity.answeritem;

import com.weltetia.common.entity.JumpEntity;

/**
 * 作者
 */
public class AnswerAuthorItemEntity extends BaseItemEntity {
    public String authorId;
    public String pic;
    public String authorName;
    public String showTime;
    public int hasfollowed;
    public JumpEntity authorPageJump;

    /**
     * authorId, pic, authorName and showTime are all Strings, so passing them in the wrong order
     * still compiles.
     */
    public AnswerAuthorItemEntity(String authorId, String pic, String authorName, String showTime, int hasfollowed, JumpEntity authorPageJump) {
        this.authorId = authorId;
        this.pic = pic;
        this.authorName = authorName;
        this.showTime = showTime;
        this.hasfollowed = hasfollowed;
        this.authorPageJump = authorPageJump;
    }

    @Override
    public int getItemType() {
        // TYPE_AUTHOR is inherited from BaseItemEntity.
        return TYPE_AUTHOR;
    }
}
