// Stand-in for the host SDK's comment target (absent here): what a comment list/input is about.
package com.weltetia.common.widget.custom.comment;

public class CommentNetEntity {
    public String from;
    public String eId;
    public String bId;
    public String channelId;
    public String soleTag;
    public int type;

    public static CommentNetEntity getCommentNetEntity(String from, String eId, String bId, String channelId, String soleTag, int type) {
        CommentNetEntity entity = new CommentNetEntity();
        entity.from = from;
        entity.eId = eId;
        entity.bId = bId;
        entity.channelId = channelId;
        entity.soleTag = soleTag;
        entity.type = type;
        return entity;
    }
}
