package com.jd.lib.wenda.model.entity.answeritem;

import com.jd.framework.json.JDJSON;

/**
 * 图片块，content 为 {"imgUrl":...}
 */
public class AnswerImg16ItemEntity extends BaseItemEntity {
    public Me me;

    public AnswerImg16ItemEntity(String imghost, String content) {
        try {
            me = JDJSON.parseObject(content, Me.class);
        } catch (Exception e) {
            me = null;
        }
        if (me != null && me.imgUrl != null && !me.imgUrl.isEmpty() && !me.imgUrl.contains("://")) {
            me.imgUrl = imghost + me.imgUrl;
        }
    }

    @Override
    public int getItemType() {
        return TYPE_IMG16;
    }

    public static class Me {
        public String imgUrl;
    }
}
