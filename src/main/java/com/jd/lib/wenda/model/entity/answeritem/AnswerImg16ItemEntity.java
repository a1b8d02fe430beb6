/*
 * Image row model: the constructor parses the content JSON into an Image, then puts imghost in
 * front of imgUrl when it is a relative path, so host "h/" and "a.jpg" give "h/a.jpg".
 */
package com.jd.lib.wenda.model.entity.answeritem;

import com.jd.framework.json.JDJSON;

/**
 * 图片块，content 为 {"imgUrl":...}
 */
public class AnswerImg16ItemEntity extends BaseItemEntity {
    public Image data;

    public AnswerImg16ItemEntity(String imghost, String content) {
        try {
            data = JDJSON.parseObject(content, Image.class);
        } catch (Exception e) {
            data = null;
        }
        // Only a non-empty URL without "://" gets the host; absolute URLs stay as parsed.
        if (data != null && data.imgUrl != null && !data.imgUrl.isEmpty() && !data.imgUrl.contains("://")) {
            data.imgUrl = imghost + data.imgUrl;
        }
    }

    @Override
    public int getItemType() {
        return TYPE_IMG16;
    }

    public static class Image {
        public String imgUrl;
    }
}
