/*
 * Row model for the comment section under an answer; the constructor uses one id as both eId and
 * bId and builds soleTag by prefixing it, so id "42" gives "wenda_42".
 */
package com.jd.lib.wenda.model.entity.answeritem;

/**
 * 评论区：评论的对象是这条回答/帖子
 */
public class AnswerCommentItemEntity extends BaseItemEntity {
    public String from = "wenda";
    public String eId;
    public String bId;
    public String channelId = "DiscoverQA_Answer";
    public String soleTag;
    public int type = 1;
    public int commentNum;
    public String commentNumStr;

    public AnswerCommentItemEntity(String id, int commentNum, String commentNumStr) {
        this.eId = id;
        this.bId = id;
        this.soleTag = "wenda_" + id;
        this.commentNum = commentNum;
        this.commentNumStr = commentNumStr;
    }

    @Override
    public int getItemType() {
        return TYPE_COMMENT;
    }
}
