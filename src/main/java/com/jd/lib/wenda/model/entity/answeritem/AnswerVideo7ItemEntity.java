/*
 * Video row model: the constructor parses the content JSON into a Video and puts imghost in front
 * of a non-empty videoUrl that has no "://".
 */
package com.jd.lib.wenda.model.entity.answeritem;

import com.jd.framework.json.JDJSON;

/**
 * 视频块，content 为 {"videoUrl":...}
 */
public class AnswerVideo7ItemEntity extends BaseItemEntity {
    /**
     * Null when content could not be parsed.
     */
    public Video data;

    public AnswerVideo7ItemEntity(String imghost, String content) {
        try {
            data = JDJSON.parseObject(content, Video.class);
        } catch (Exception e) {
            data = null;
        }
        if (data != null && data.videoUrl != null && !data.videoUrl.isEmpty() && !data.videoUrl.contains("://")) {
            data.videoUrl = imghost + data.videoUrl;
        }
    }

    @Override
    public int getItemType() {
        return TYPE_VIDEO7;
    }

    public static class Video {
        public String videoUrl;
    }
}
