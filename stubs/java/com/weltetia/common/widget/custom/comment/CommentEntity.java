// Stand-in for the host SDK's comment item (absent here): one comment as the comment service lists it.
package com.weltetia.common.widget.custom.comment;

public class CommentEntity {
    public String id;
    public String eId;
    public String soleTag;
    public String firstLevelCommentId;
    public String userName;
    public String content;
}
