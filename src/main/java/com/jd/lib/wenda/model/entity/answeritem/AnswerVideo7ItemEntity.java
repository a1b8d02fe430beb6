package com.jd.lib.wenda.model.entity.answeritem;

import com.jd.framework.json.JDJSON;

/**
 * 视频块，content 为 {"videoUrl":...}
 */
public class AnswerVideo7ItemEntity extends BaseItemEntity {
    public Me me;

    public AnswerVideo7ItemEntity(String imghost, String content) {
        try {
            me = JDJSON.parseObject(content, Me.class);
        } catch (Exception e) {
            me = null;
        }
        if (me != null && me.videoUrl != null && !me.videoUrl.isEmpty() && !me.videoUrl.contains("://")) {
            me.videoUrl = imghost + me.videoUrl;
        }
    }

    @Override
    public int getItemType() {
        return TYPE_VIDEO7;
    }

    public static class Me {
        public String videoUrl;
    }
}
