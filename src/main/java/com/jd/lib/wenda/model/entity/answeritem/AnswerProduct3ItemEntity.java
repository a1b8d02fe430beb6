/*
 * Product row model: it keeps unionId, pin and subPosition as passed, parses the content JSON into
 * a Product, and puts imghost in front of a relative imgUrl.
 */
package com.jd.lib.wenda.model.entity.answeritem;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.entity.JumpEntity;

/**
 * 商品块，content 为商品的 JSON 串
 */
public class AnswerProduct3ItemEntity extends BaseItemEntity {
    public Product data;
    public String unionId;
    public String pin;
    public String subPosition;

    public AnswerProduct3ItemEntity(String imghost, String content, String unionId, String pin, String subPosition) {
        this.unionId = unionId;
        this.pin = pin;
        this.subPosition = subPosition;
        try {
            data = JDJSON.parseObject(content, Product.class);
        } catch (Exception e) {
            data = null;
        }
        // Unlike the image and video rows there is no isEmpty check, so an empty imgUrl becomes
        // imghost alone, while a null one is left null.
        if (data != null && data.imgUrl != null && !data.imgUrl.contains("://")) {
            data.imgUrl = imghost + data.imgUrl;
        }
    }

    @Override
    public int getItemType() {
        return TYPE_PRODUCT3;
    }

    /**
     * Target type for the content JSON; all five fields are filled by name from the parsed object.
     */
    public static class Product {
        public String skuId;
        public JumpEntity jump;
        public String imgUrl;
        public String title;
        public String price;
    }
}
